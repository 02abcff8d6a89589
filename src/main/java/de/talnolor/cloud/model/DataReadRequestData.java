/*
 * Request to read a data-safe entry, carrying a user token, a data-safe key and an auth key on top
 * of the common fields. The nested builder sets them and also inherits the base setters.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class DataReadRequestData extends BaseRequestData {

    /**
     * Binding T and S to this class and this builder lets inherited setters such as setdId return
     * this Builder, so a chain can continue into setUserToken and the others.
     */
    public static class Builder extends BaseRequestData.Builder<DataReadRequestData, DataReadRequestData.Builder> {

        public Builder() {
            super(new DataReadRequestData());
        }

        @Override
        protected DataReadRequestData.Builder getThis() {
            return this;
        }

        public DataReadRequestData.Builder setUserToken(String token) {
            // The builder can write the outer class's private fields directly because it is nested
            // in the same class.
            data.userToken = token;
            return this;
        }

        public DataReadRequestData.Builder setDataSafeKey(String dataSafeKey) {
            data.dataSafeKey = dataSafeKey;
            return this;
        }

        public DataReadRequestData.Builder setAuthKey(String authKey) {
            data.authKey = authKey;
            return this;
        }

    }
    @Expose
    private String userToken;
    @Expose
    private String dataSafeKey;
    @Expose
    private String authKey;
}
