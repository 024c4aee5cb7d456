package com.zallelia.smartvet.Entity.privacy.authentication;

/**
 * Authentication result holding a success flag and a nested Data object with the token. The token
 * is read through getData().getToken().
 */
public class AuthenticationResponse {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
