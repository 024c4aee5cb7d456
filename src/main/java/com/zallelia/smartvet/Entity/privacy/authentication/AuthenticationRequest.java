/*
 * Carries the app id for an authentication request, set once by the constructor.
 */
package com.zallelia.smartvet.Entity.privacy.authentication;

public class AuthenticationRequest {
    private String appId;

    public AuthenticationRequest(String appId) {
        this.appId = appId;
    }
}
