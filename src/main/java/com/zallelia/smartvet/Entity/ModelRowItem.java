/*
 * One display row for a lab test, copied field by field from a LabRequestItem.
 */
package com.zallelia.smartvet.Entity;

public class ModelRowItem {

    public String Test;
    public String LabValue;
    public String Result;
    public String MinValue;
    public String MaxValue;
    public String TextValue;
    public String Unit;

    /**
     * Free slot of any type; this constructor leaves it null.
     */
    public Object value;


    /**
     * Starts every text field as an empty string, so an unset field is not null. A field set later
     * from a getter can still be null.
     */
    public ModelRowItem() {

        this.Test="";
        this.LabValue = "";
        this.Result = "";
        this.MinValue = "";
        this.MaxValue = "";
        this.TextValue = "";
        this.Unit = "";
    }
}
