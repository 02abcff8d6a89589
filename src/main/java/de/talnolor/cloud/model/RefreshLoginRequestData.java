/*
 * Refresh-login request carrying a user token along with the mobile client fields. CloudRequest
 * sends it as refreshLoginReq, and the reply comes back as RefreshLoginResultData.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class RefreshLoginRequestData extends MobileRequestData {

    public static class Builder extends MobileRequestData.Builder<RefreshLoginRequestData, RefreshLoginRequestData.Builder> {

        public Builder() {
            super(new RefreshLoginRequestData());
        }

        @Override
        protected RefreshLoginRequestData.Builder getThis() {
            return this;
        }

        public RefreshLoginRequestData.Builder setToken(String token) {
            data.userToken = token;
            return this;
        }
    }
    @Expose
    private String userToken;

}
