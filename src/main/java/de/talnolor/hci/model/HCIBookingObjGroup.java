/*
 * Recursive booking structure: a group holds nested groups in BOGL alongside lists of
 * HCIBookingObj, HCIBookingVehicle and description strings, an optional HCIFarePrice, a string P
 * and three Boolean flags, so one root can carry a whole tree.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIBookingObjGroup {

	//Values
	@Expose
    private List<HCIBookingObjGroup> BOGL = new ArrayList<HCIBookingObjGroup>();
	@Expose
    private List<HCIBookingObj> BOL = new ArrayList<HCIBookingObj>();
	@Expose
    private List<HCIBookingVehicle> BVL = new ArrayList<HCIBookingVehicle>();
	@Expose
    private List<String> DESCR = new ArrayList<String>();
	@Expose
    private HCIFarePrice PRC;
	@Expose
    @DefaultValue("false")
    private Boolean ALT = false;
	@Expose
    @DefaultValue("false")
    private Boolean OPT = false;
	@Expose
    private String P;
	@Expose
    @DefaultValue("false")
    private Boolean SEQ = false;

    //Value List Management (Getter+Setter)
    public List<HCIBookingObjGroup> getBOGL() {
		return BOGL;
	}
	/**
	 * Setter parameters differ from the fields only in case, so a bare assignment such as BOGL =
	 * bOGL writes the field; the list is stored by reference, not copied.
	 */
	public void setBOGL(List<HCIBookingObjGroup> bOGL) {
		BOGL = bOGL;
	}
	public List<HCIBookingObj> getBOL() {
		return BOL;
	}
	public void setBOL(List<HCIBookingObj> bOL) {
		BOL = bOL;
	}
	public List<HCIBookingVehicle> getBVL() {
		return BVL;
	}
	public void setBVL(List<HCIBookingVehicle> bVL) {
		BVL = bVL;
	}
	public List<String> getDESCR() {
		return DESCR;
	}
	public void setDESCR(List<String> dESCR) {
		DESCR = dESCR;
	}
	    
	//OptionalProperty Management (Getter+Setter)
	public HCIFarePrice getPRC() {
		return PRC;
	}
	public void setPRC(HCIFarePrice PRC) {
		this.PRC = PRC;
	}
	public Boolean getALT() {
		return ALT;
	}
	public void setALT(Boolean aLT) {
		ALT = aLT;
	}
	public Boolean getOPT() {
		return OPT;
	}
	public void setOPT(Boolean oPT) {
		OPT = oPT;
	}
	public String getP() {
		return P;
	}
	public void setP(String p) {
		P = p;
	}
	public Boolean getSEQ() {
		return SEQ;
	}
	public void setSEQ(Boolean sEQ) {
		SEQ = sEQ;
	}
	  
}
