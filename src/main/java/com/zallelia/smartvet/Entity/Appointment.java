/*
 * Holds one appointment as a Serializable record with getters only and no setters. Serializable
 * lets lists of these travel in fragment arguments.
 */
package com.zallelia.smartvet.Entity;

import java.io.Serializable;

public class Appointment implements Serializable {
    public int getIDTask() {
        return IDTask;
    }

    private String TaskDate;

    public int getIDAccount() {
        return IDAccount;
    }

    private int IDTask,IDAccount;
    /**
     * Integer, unlike the int IDs, so an appointment can carry no animal and the getter may return
     * null.
     */
    private Integer IDAnimal;
    private String Patient,TaskType,Description;

    public Integer getIDAnimal() {
        return IDAnimal;
    }

    public String getPatient() {
        return Patient;
    }


    public String getTaskDate() {
        return TaskDate;
    }


    public String getTaskType() {
        return TaskType;
    }

    public String getDescription() {
        return Description;
    }

    public byte getStatus() {
        return Status;
    }

    private byte Status;

}
