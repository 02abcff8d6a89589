/*
 * Logout request carrying a user token along with the mobile client fields; CloudRequest sends it
 * as logoutReq.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class LogoutRequestData extends MobileRequestData {
    public static class Builder extends MobileRequestData.Builder<LogoutRequestData, LogoutRequestData.Builder> {

        public Builder() {
            super(new LogoutRequestData());
        }

        @Override
        protected LogoutRequestData.Builder getThis() {
            return this;
        }

        /**
         * Writes userToken, because the class has no field named token.
         */
        public LogoutRequestData.Builder setToken(String token) {
            data.userToken = token;
            return this;
        }
    }
    @Expose
    private String userToken;
}
