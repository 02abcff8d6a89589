/*
 * Holds a list of HCIFareNamedValue entries plus three optional strings, VEX, VCO and VEN.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIBookingVehicle {

	//Values
	@Expose
    private List<HCIFareNamedValue> VNV = new ArrayList<HCIFareNamedValue>();

    //Value List Management (Getter+Setter)
    public List<HCIFareNamedValue> getVNV() {
		return VNV;
	}
	/**
	 * VNV starts as an empty list; this setter stores the caller's list by reference, so later
	 * changes to that list show here.
	 */
	public void setVNV(List<HCIFareNamedValue> vNV) {
		VNV = vNV;
	}
	
	//OptionalProperties
	@Expose
    private String VEX;
	/**
	 * VEX, VCO and VEN have no initializer and read null until set.
	 */
	@Expose
    private String VCO;
	@Expose
    private String VEN;

    //OptionalProperty Management (Getter+Setter)
	public String getVCO() {
		return VCO;
	}
	public void setVCO(String vCO) {
		VCO = vCO;
	}
	public String getVEN() {
		return VEN;
	}
	public void setVEN(String vEN) {
		VEN = vEN;
	}
	public String getVEX() {
		return VEX;
	}
	public void setVEX(String vEX) {
		VEX = vEX;
	}
	
}
