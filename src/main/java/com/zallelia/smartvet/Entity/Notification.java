/*
 * Holds one notification sent to an account: its ID, the account ID, the action date, and a name,
 * title and body. Each field has a plain getter and setter.
 */
package com.zallelia.smartvet.Entity;

public class Notification {

    private int IDNotification;
    private int IDAccount;
    /**
     * Kept as a string; nothing here parses it or checks its format.
     */
    private String ActionDate;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Held apart from Title, and each has its own accessor pair.
     */
    private String Name;

    public int getIDNotification() {
        return IDNotification;
    }

    public void setIDNotification(int IDNotification) {
        this.IDNotification = IDNotification;
    }

    public int getIDAccount() {
        return IDAccount;
    }

    public void setIDAccount(int IDAccount) {
        this.IDAccount = IDAccount;
    }

    public String getActionDate() {
        return ActionDate;
    }

    public void setActionDate(String actionDate) {
        ActionDate = actionDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    private String Title;
    private String Body;
}
