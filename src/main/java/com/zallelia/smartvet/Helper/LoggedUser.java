/*
 * Holds the signed-in account's data behind one static instance that callers set and read: id,
 * token, name, survey id, contact details and the Hasvet API settings. getInstance returns null
 * until setInstance has been called.
 */
package com.zallelia.smartvet.Helper;

public class LoggedUser {
    /**
     * Shared across the process. setInstance replaces it, and passing null clears it.
     */
    private static LoggedUser instance;

    /**
     * No code in this class assigns these fields, so they hold whatever is filled in from outside,
     * or else 0 or null.
     */
    private int IDAccount;
    private String Token;
    private String Name;
    private int IDSurvey;
    private String Gsm;
    private String Address;
    private String HasvetApiUrl;
    private String HasvetApiSecret;
    private String HasvetApiKey;

    public static LoggedUser getInstance() {
        return instance;
    }

    public static void setInstance(LoggedUser loggedUser) {
        instance = loggedUser;
    }

    public int getIDAccount() {
        return IDAccount;
    }

    public String getToken() {
        return Token;
    }

    public String getName() {
        return Name;
    }

    public int getIDSurvey() {
        return IDSurvey;
    }

    public String getGsm() {
        return Gsm;
    }

    public String getAddress() {
        return Address;
    }

    public String getHasvetApiUrl() {
        return HasvetApiUrl;
    }

    public String getHasvetApiSecret() {
        return HasvetApiSecret;
    }

    public String getHasvetApiKey() {
        return HasvetApiKey;
    }
}
