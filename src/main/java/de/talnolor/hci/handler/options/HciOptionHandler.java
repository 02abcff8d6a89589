/*
 * Stores per-option settings of type T: an omit-default flag, a trigger value, a replacement value
 * and two filter lists; it compares or substitutes nothing itself.
 */
package de.talnolor.hci.handler.options;

import de.talnolor.hci.model.HCIGisFilter;
import de.talnolor.hci.model.HCIJourneyFilter;

import java.util.ArrayList;
import java.util.List;

public class HciOptionHandler<T> {
	private boolean omitDefault;
	private T triggerValue;
	private T replaceByValue;
	
	/**
	 * Both lists start empty, not null; the getters hand back the stored list, so adding to it
	 * changes this handler, and the setters swap in the caller's list, null included.
	 */
	private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
	private List<HCIGisFilter> gisFltrL = new ArrayList<HCIGisFilter>();

	public boolean isOmitDefault() {
		return omitDefault;
	}

	public void setOmitDefault(boolean omitDefault) {
		this.omitDefault = omitDefault;
	}

	public T getTriggerValue() {
		return triggerValue;
	}

	public void setTriggerValue(T triggerValue) {
		this.triggerValue = triggerValue;
	}

	public T getReplaceByValue() {
		return replaceByValue;
	}

	public void setReplaceByValue(T replaceByValue) {
		this.replaceByValue = replaceByValue;
	}

	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}
	
	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public List<HCIGisFilter> getGisFltrL() {
		return gisFltrL;
	}
	
	public void setGisFltrL(List<HCIGisFilter> gisFltrL) {
		this.gisFltrL = gisFltrL;
	}
	
	
}
