/*
 * Plain data holder with two lists and two optional Integer fields, every one marked @Expose.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIAnnotationSegment {

	//Values
	@Expose
    private List<HCIMessage> msgL = new ArrayList<HCIMessage>();
	@Expose
    private List<Integer> rRefL = new ArrayList<Integer>();
	/**
	 * polyE and polyS are Integer wrappers with no initializer, so they read null until set,
	 * unlike the two lists, which start as empty ArrayLists and so never read null unless a setter
	 * stores null.
	 */
	@Expose
    private Integer polyE;
	@Expose
    private Integer polyS;

    //Value List Management (Getter+Setter)
    public List<HCIMessage> getMsgL() {
		return msgL;
	}
	public void setMsgL(List<HCIMessage> msgL) {
		this.msgL = msgL;
	}
	    
	public List<Integer> getRRefL() {
		return rRefL;
	}
	public void setRRefL(List<Integer> rRefL) {
		this.rRefL = rRefL;
	}
	    
	//OptionalProperty Management (Getter+Setter)
	public Integer getPolyE() {
		return polyE;
	}
	public void setPolyE(Integer polyE) {
		this.polyE = polyE;
	}
	public Integer getPolyS() {
		return polyS;
	}
	public void setPolyS(Integer polyS) {
		this.polyS = polyS;
	}
	
}
