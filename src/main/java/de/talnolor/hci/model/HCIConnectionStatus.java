/*
 * Holds status details of a connection: eight Boolean properties and a free-text hint. Each
 * Boolean starts false, matching its @DefaultValue, while hint starts null. Accessors read and
 * write the fields directly, with no checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIConnectionStatus {
	
	/**
	 * Boxed Booleans here and below: a setter can store null, and unboxing that getter result into
	 * a boolean then throws NullPointerException.
	 */
	@DefaultValue("false")
	@Expose
	private Boolean convenient = false;

	@DefaultValue("false")
	@Expose
	private Boolean daily = false;
	
	@DefaultValue("false")
	@Expose
	private Boolean detour = false;

	@DefaultValue("false")
	@Expose
	private Boolean direct = false;

	@DefaultValue("false")
	@Expose
	private Boolean economic = false;
	
	/**
	 * The only field without a start value, so getHint returns null until set.
	 */
	@Expose
	private String hint;
	
	@DefaultValue("false")
	@Expose
	private Boolean specialtrain = false;
	

	@DefaultValue("false")
	@Expose
	private Boolean subOptimalDirect = false;
	
	
	/**
	 * Like the other flags, its initializer and its annotation are separate copies of false, and
	 * both must be changed together.
	 */
	@DefaultValue("false")
	@Expose
	private Boolean ukNationalRouteingGuideFailure = false;

	public Boolean getConvenient() {
		return convenient;
	}

	public void setConvenient(Boolean convenient) {
		this.convenient = convenient;
	}

	public Boolean getDaily() {
		return daily;
	}

	public void setDaily(Boolean daily) {
		this.daily = daily;
	}

	public Boolean getDetour() {
		return detour;
	}

	public void setDetour(Boolean detour) {
		this.detour = detour;
	}

	public Boolean getDirect() {
		return direct;
	}

	public void setDirect(Boolean direct) {
		this.direct = direct;
	}

	public Boolean getEconomic() {
		return economic;
	}

	public void setEconomic(Boolean economic) {
		this.economic = economic;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public Boolean getSpecialtrain() {
		return specialtrain;
	}

	public void setSpecialtrain(Boolean specialtrain) {
		this.specialtrain = specialtrain;
	}

	public Boolean getSubOptimalDirect() {
		return subOptimalDirect;
	}

	public void setSubOptimalDirect(Boolean subOptimalDirect) {
		this.subOptimalDirect = subOptimalDirect;
	}

	public Boolean getUkNationalRouteingGuideFailure() {
		return ukNationalRouteingGuideFailure;
	}

	public void setUkNationalRouteingGuideFailure(
			Boolean ukNationalRouteingGuideFailure) {
		this.ukNationalRouteingGuideFailure = ukNationalRouteingGuideFailure;
	}


}
