/*
 * Response wrapper matching CloudRequest: deserialization fills the field whose key appears in the
 * JSON, and the caller reads the getter for the operation it sent. Getters for operations that are
 * absent from the response return null.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

public class CloudResult {

    @Expose
    private LoginResultData loginResp;
    @Expose
    private RefreshLoginResultData refreshLoginResp;
    @Expose
    private LogoutResultData logoutResp;
    @Expose
    private RegisterResultData registerUserResp;
    @Expose
    private UnregisterResultData deleteUserResp;
    @Expose
    private ResetPasswordResultData resetPasswordResp;
    @Expose
    private DataSaveResultData dataSafeDepositResp;
    @Expose
    private DataReadResultData dataSafeLookUpResp;

    /**
     * Holds null unless the response JSON carried a loginResp object.
     */
    public LoginResultData getLoginResp() {
        return loginResp;
    }

    public RefreshLoginResultData getRefreshLoginResp() {
        return refreshLoginResp;
    }

    public LogoutResultData getLogoutResp() {
        return logoutResp;
    }

    public RegisterResultData getRegisterUserResp() {
        return registerUserResp;
    }

    public UnregisterResultData getDeleteUserResp() {
        return deleteUserResp;
    }

    public ResetPasswordResultData getResetPasswordResp() {
        return resetPasswordResp;
    }

    public DataSaveResultData  getDataSafeDepositResp() {
        return dataSafeDepositResp;
    }

    public DataReadResultData getDataSafeLookUpResp() {
        return dataSafeLookUpResp;
    }
}
