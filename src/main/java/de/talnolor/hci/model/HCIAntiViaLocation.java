/*
 * Pairs an optional HCILocation with an HCIAntiViaStatus.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIAntiViaLocation {

	//OptionalProperties
	@Expose
    private HCILocation loc;
	@Expose
	@DefaultValue("NCAVM")
    private HCIAntiViaStatus stat = HCIAntiViaStatus.NCAVM;

    //OptionalProperty Management (Getter+Setter)
	public HCILocation getLoc() {
		return loc;
	}
	public void setLoc(HCILocation loc) {
		this.loc = loc;
	}
	public HCIAntiViaStatus getStat() {
		return stat;
	}
	public void setStat(HCIAntiViaStatus stat) {
		this.stat = stat;
	}
	
}
