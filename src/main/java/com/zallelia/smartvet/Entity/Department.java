/*
 * Serializable pair of a department's short ID and its name, with plain getters and setters.
 */
package com.zallelia.smartvet.Entity;

import java.io.Serializable;

public class Department implements Serializable {
    private short IDDepartment;
    private String Name;

    public short getIDDepartment() {
        return IDDepartment;
    }

    public void setIDDepartment(short IDDepartment) {
        this.IDDepartment = IDDepartment;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

}
