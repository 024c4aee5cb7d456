/*
 * Holds one order placed by an account: its ID, account ID, action date, title, contents, GSM
 * number, address and an int status. Each field has a plain getter and setter.
 */
package com.zallelia.smartvet.Entity;

public class Order {


    private int IDOrder;
    private int IDAccount;
    private String Title;

    public int getIDOrder() {
        return IDOrder;
    }

    public String getActionDate() {
        return ActionDate;
    }

    public int getIDAccount() {
        return IDAccount;
    }

    public String getTitle() {
        return Title;
    }

    public String getContents() {
        return Contents;
    }

    public String getGsm() {
        return Gsm;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Returned as a raw int; no values are defined or checked here.
     */
    public int getStatus() {
        return Status;
    }

    private String Contents;
    private String Gsm;
    private String Address;

    public void setIDOrder(int IDOrder) {
        this.IDOrder = IDOrder;
    }

    public void setIDAccount(int IDAccount) {
        this.IDAccount = IDAccount;
    }

    public void setActionDate(String ActionDate) {
        this.ActionDate = ActionDate;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setGsm(String Gsm) {
        this.Gsm = Gsm;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    private int Status;
    /**
     * Declared after the setters that use it; Java field order does not matter here.
     */
    private String ActionDate;

}
