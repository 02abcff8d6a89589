/*
 * Request to store dataSafeValue under dataSafeKey, together with the user token and the auth key.
 * CloudRequest marks it as zipable. The nested builder's chained setters fill the instance that
 * create returns.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class DataSaveRequestData extends BaseRequestData {

    /**
     * Same generic binding as the other builders, so inherited setters return this Builder and
     * chaining can continue into setDataSafeValue.
     */
    public static class Builder extends BaseRequestData.Builder<DataSaveRequestData, DataSaveRequestData.Builder> {

        public Builder() {
            super(new DataSaveRequestData());
        }

        @Override
        protected DataSaveRequestData.Builder getThis() {
            return this;
        }

        public DataSaveRequestData.Builder setUserToken(String token) {
            data.userToken = token;
            return this;
        }

        public DataSaveRequestData.Builder setDataSafeKey(String dataSafeKey) {
            data.dataSafeKey = dataSafeKey;
            return this;
        }

        public DataSaveRequestData.Builder setAuthKey(String authKey) {
            data.authKey = authKey;
            return this;
        }

        public DataSaveRequestData.Builder setDataSafeValue(String dataSafeValue) {
            data.dataSafeValue = dataSafeValue;
            return this;
        }

    }
    @Expose
    private String userToken;
    @Expose
    private String dataSafeKey;
    @Expose
    private String authKey;
    /**
     * Has no default, so it stays null until setDataSafeValue is called.
     */
    @Expose
    private String dataSafeValue;

}
