/*
 * Wraps one operation's request data in the field named for that operation, so serializing the
 * wrapper gives an object keyed by that name while the other fields stay null. The register
 * constructor is the one case that fills two fields. Each constructor also fixes isZipable, which
 * is true only for the data-safe save and read requests.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Wrapper class for cloud request data contents
 */
public class CloudRequest {

    @Expose
    private LoginRequestData loginReq;
    @Expose
    private LogoutRequestData logoutReq;
    @Expose
    private RefreshLoginRequestData refreshLoginReq;
    @Expose
    private RegisterRequestData registerUserReq;
    @Expose
    private UnregisterRequestData deleteUserReq;
    @Expose
    private ResetPasswordRequestData resetPasswordReq;
    @Expose
    private DataSaveRequestData dataSafeDepositReq;
    @Expose
    private DataReadRequestData dataSafeLookUpReq;
    @Expose
    private UserTokenLoginRequestData loginByUserTokenReq;
    @Expose
    private IMEILoginRequestData loginByLoginTokenReq;

    private boolean isZipable;

    public CloudRequest(LoginRequestData data) {
        isZipable = false;
        this.loginReq = data;
    }

    public CloudRequest(RefreshLoginRequestData data){
        isZipable = false;
        this.refreshLoginReq = data;
    }

    /**
     * Chooses the field by runtime subtype: a UserTokenLoginRequestData goes into
     * loginByUserTokenReq and an IMEILoginRequestData into loginByLoginTokenReq. Any other subtype
     * leaves both fields null.
     */
    public CloudRequest(TokenizedLoginRequestData data) {
        isZipable = false;
        if(data instanceof UserTokenLoginRequestData) {
            this.loginByUserTokenReq = (UserTokenLoginRequestData) data;
        }else if(data instanceof IMEILoginRequestData) {
            this.loginByLoginTokenReq = (IMEILoginRequestData) data;
        }
    }

    public CloudRequest(LogoutRequestData data) {
        isZipable = false;
        this.logoutReq = data;
    }

    public CloudRequest(UnregisterRequestData data) {
        isZipable = false;
        this.deleteUserReq = data;
    }

    /**
     * Fills both registerUserReq and deleteUserReq, so one wrapper carries the two requests side
     * by side.
     */
    public CloudRequest(RegisterRequestData regData, UnregisterRequestData delData) {
        isZipable = false;
        this.registerUserReq = regData;
        this.deleteUserReq = delData;
    }

    public CloudRequest(ResetPasswordRequestData data) {
        isZipable = false;
        this.resetPasswordReq = data;
    }

    /**
     * This constructor and the data-read one are the only two that set the flag to true.
     */
    public CloudRequest(DataSaveRequestData data) {
        isZipable = true;
        this.dataSafeDepositReq = data;
    }

    public CloudRequest(DataReadRequestData data) {
        isZipable = true;
        this.dataSafeLookUpReq = data;
    }

    public boolean isZipable() {
        return isZipable;
    }

}
