/*
 * Holds one test row like LabRequestItem, but with no TextValue. It has the test group, order
 * number, test name, value, result, reference range and unit, all as strings. It is Serializable
 * so it can be stored or passed whole.
 */
package com.zallelia.smartvet.Entity;

import java.io.Serializable;

public class PacRequestItem implements Serializable {
    public int getIDLabRequest() {
        return IDLabRequest;
    }

    public void setIDLabRequest(int IDLabRequest) {
        this.IDLabRequest = IDLabRequest;
    }

    /**
     * Named like the lab request ID and used the same way, as the owning request's ID.
     */
    private int IDLabRequest;

    public String getTestGroup() {
        return TestGroup;
    }

    public void setTestGroup(String testGroup) {
        TestGroup = testGroup;
    }

    private String TestGroup;

    public String getOrderNr() {
        return OrderNr;
    }

    public void setOrderNr(String orderNr) {
        OrderNr = orderNr;
    }

    private String OrderNr;

    public String getTest() {
        return Test;
    }

    public void setTest(String test) {
        Test = test;
    }

    private String Test;

    public String getLabValue() {
        return LabValue;
    }

    public void setLabValue(String labValue) {
        LabValue = labValue;
    }

    /**
     * A string, so nothing here checks the value against MinValue and MaxValue.
     */
    private String LabValue;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    private String Result;

    public String getMinValue() {
        return MinValue;
    }

    public void setMinValue(String minValue) {
        MinValue = minValue;
    }

    private String MinValue;

    public String getMaxValue() {
        return MaxValue;
    }

    public void setMaxValue(String maxValue) {
        MaxValue = maxValue;
    }

    private String MaxValue;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    /**
     * Last field; unlike LabRequestItem, this class has no free-text value after it.
     */
    private String Unit;

}
