/*
 * One time slot with a Clock value and the TimeRange text that DateTimeGridViewAdapter shows.
 */
package com.zallelia.smartvet.Entity;

import java.io.Serializable;

public class Time implements Serializable {
    private String Clock;
    private String TimeRange;

    public String getClock() {
        return Clock;
    }

    public String getTimeRange() {
        return TimeRange;
    }
}
