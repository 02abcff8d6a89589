/*
 * Holds a group request's id and autosend flag as plain get/set properties. Both start null, since
 * neither has an initializer.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIConnectionGroupRequest {

	@Expose
	private Boolean autosend;
	@Expose
	private String id;
	public Boolean getAutosend() {
		return autosend;
	}
	public void setAutosend(Boolean autosend) {
		this.autosend = autosend;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
