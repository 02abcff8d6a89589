/*
 * Registration request with a user name and password. It extends BaseRequestData directly, so,
 * unlike login, its builder has no client-name or mobile setters. CloudRequest sends it as
 * registerUserReq, next to deleteUserReq.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class RegisterRequestData extends BaseRequestData {
    public static class Builder extends BaseRequestData.Builder<RegisterRequestData, RegisterRequestData.Builder> {

        public Builder() {
            super(new RegisterRequestData());
        }

        @Override
        protected RegisterRequestData.Builder getThis() {
            return this;
        }

        public RegisterRequestData.Builder setUser(String user) {
            data.user = user;
            return this;
        }

        public RegisterRequestData.Builder setPasswd(String passwd) {
            data.passwd = passwd;
            return this;
        }
    }
    @Expose
    private String user;
    @Expose
    private String passwd;
}
