// Stand-in for Firebase Cloud Messaging's InstanceIdResult (Firebase needs Google Play services and Google's servers).
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
