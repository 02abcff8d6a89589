/*
 * Wraps an HCIBookingObjGroup root with an HCIFareCommon block, a string FV, an error code and an
 * error message.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIBookingResult {

	//Values
	@Expose
    private HCIBookingObjGroup BOG;
	@Expose
    @DefaultValue("0")
    private Integer errCode = 0;
	@Expose
    private String errMsg;
	@Expose
    private HCIFareCommon common;

    //OptionalProperty Management (Getter+Setter)
	public HCIBookingObjGroup getBOG() {
		return BOG;
	}
	public void setBOG(HCIBookingObjGroup bOG) {
		BOG = bOG;
	}
	public HCIFareCommon getCommon() {
		return common;
	}
	public void setCommon(HCIFareCommon common) {
		this.common = common;
	}
	  
	//OptionalProperty Management (Getter+Setter)
	@Expose
	private String FV;
	public String getFV() {
		return FV;
	}
	public void setFV(String fV) {
		FV = fV;
	}
	public Integer getErrCode() {
		return errCode;
	}
	public void setErrCode(Integer errCode) {
		this.errCode = errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
}
