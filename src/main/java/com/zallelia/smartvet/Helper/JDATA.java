/*
 * Holds a web service reply's status code and content text, exposed through getters only.
 */
package com.zallelia.smartvet.Helper;

public class JDATA {
    private int Status;
    private String Content;

    public int getStatus() {
        return Status;
    }

    public String getContent() {
        return Content;
    }
}
