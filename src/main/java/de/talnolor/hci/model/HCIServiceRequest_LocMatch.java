/*
 * Request to match a location input, with a country field, a data source and a products flag. It
 * declares no constructor; an instance initializer sets the defaults instead, and cntry and dts
 * carry an @Extension annotation listing identifiers.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceRequest_LocMatch extends HCIServiceRequest 
{

	@Expose
	private HCILocationInput input;

	/**
	 * cntry has no default and stays null until setCntry is called.
	 */
	@Expose
	@Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private String cntry;

	@DefaultValue("GS")
	@Expose
	@Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private HCILocMatchDataSource dts;

	@DefaultValue("true")
	@Expose
	private Boolean getProducts;

	public HCILocMatchDataSource getDts() {
		return dts;
	}

	public void setDts(HCILocMatchDataSource dts) {
		this.dts = dts;
	}

	public Boolean getGetProducts() {
		return getProducts;
	}

	public void setGetProducts(Boolean getProducts) {
		this.getProducts = getProducts;
	}

	{
		// This instance initializer runs on every construction, after the superclass constructor,
		// and sets dts to GS and getProducts to true, the values in their @DefaultValue
		// annotations.
		dts = HCILocMatchDataSource.GS;

		getProducts = true;
	}

	/**
	 * input starts null; nothing here checks that it is set before the request is used.
	 */
	public HCILocationInput getInput() {
		return input;
	}

	public void setInput(HCILocationInput input) {
		this.input = input;
	}

	public String getCntry() {
		return cntry;
	}

	public void setCntry(String cntry) {
		this.cntry = cntry;
	}

}
