/*
 * Unregister request carrying only a user token plus the common fields. CloudRequest sends it as
 * deleteUserReq, either alone or next to a register request.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class UnregisterRequestData extends BaseRequestData {

    public static class Builder extends BaseRequestData.Builder<UnregisterRequestData, UnregisterRequestData.Builder> {

        public Builder() {
            super(new UnregisterRequestData());
        }

        @Override
        protected UnregisterRequestData.Builder getThis() {
            return this;
        }

        public UnregisterRequestData.Builder setUserToken(String token) {
            data.userToken = token;
            return this;
        }
    }
    @Expose
    private String userToken;

}
