/*
 * Holds the input of a one-field autocompletion search: the typed text, an optional position, a
 * list of request types, a language flag and a result cap. The constructor sets type to an empty
 * list, ignoreLang to false and maxLoc to 5, matching the @DefaultValue annotations.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  Search for autocompletion of a single input field
 */
public class HCIServiceRequest_OneFieldSearch extends HCIServiceRequest
{

	public HCIServiceRequest_OneFieldSearch()
	{
		this.type = new ArrayList<>();
		this.ignoreLang = false;
		// maxLoc defaults to 5 here, against 1000 in the location search and position requests.
		this.maxLoc = 5;
	}

	/**
	 * input and pos have no default and start null.
	 */
	@Expose
	private String input;

	@Expose
	private HCICoord pos;

	@Expose
	private List<HCIOneFieldSearchRequestType> type;

	@DefaultValue("false")
	@Expose
	private Boolean ignoreLang;

	@DefaultValue("5")
	@Expose
	private Integer maxLoc;

	public HCICoord getPos() {
		return pos;
	}

	public void setPos(HCICoord value) {
		this.pos = value;
	}

	public List<HCIOneFieldSearchRequestType> getType() {
		return type;
	}

	public void setType(List<HCIOneFieldSearchRequestType> value) {
		this.type = value;
	}

	public Boolean getIgnoreLang() {
		return ignoreLang;
	}

	public void setIgnoreLang(Boolean value) {
		this.ignoreLang = value;
	}





	public String getInput() {
		return input;
	}

	public void setInput(String value) {
		this.input = value;
	}

	public Integer getMaxLoc() {
		return maxLoc;
	}

	public void setMaxLoc(Integer value) {
		this.maxLoc = value;
	}
}
