/*
 * Login request with a user name and password. The nested builder also offers the client-name and
 * mobile setters from MobileRequestData and the common base setters. CloudRequest sends it as
 * loginReq.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class LoginRequestData extends MobileRequestData {
    public static class Builder extends MobileRequestData.Builder<LoginRequestData, LoginRequestData.Builder> {

        public Builder() {
            super(new LoginRequestData());
        }

        @Override
        protected LoginRequestData.Builder getThis() {
            return this;
        }

        public LoginRequestData.Builder setUser(String user) {
            data.user = user;
            return this;
        }

        public LoginRequestData.Builder setPasswd(String passwd) {
            data.passwd = passwd;
            return this;
        }
    }
    @Expose
    private String user;
    @Expose
    private String passwd;
}
