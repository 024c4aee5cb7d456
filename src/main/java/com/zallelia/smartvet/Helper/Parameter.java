/*
 * Holds a key and value set once in the constructor. Utility.CreateUrlString joins a list of these
 * into a query string.
 */
package com.zallelia.smartvet.Helper;

public class Parameter {
    private String Key;
    private String Value;

    public Parameter(String key, String value) {
        Key = key;
        Value = value;
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
