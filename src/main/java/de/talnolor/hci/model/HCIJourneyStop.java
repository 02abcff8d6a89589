/*
 * Holds the data for one stop as a plain mutable bean. It has a no-argument constructor and one
 * getter and one setter per field, and no logic ties the fields together. Most fields come in a-
 * and d-prefixed pairs that mirror each other. Every field is marked @Expose. Where a field has a
 * @DefaultValue, its Java initializer holds the same value, so a new instance already has that
 * default. Fields without one start as null. No call order is required, and nothing validates or
 * copies what is stored.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIJourneyStop
{
	@Expose
	private HCIPlatform aPltfR;
	@Expose
	private HCIPlatform aPltfS;
	@Expose
	private HCIJourneyStatistics aStat;
	@Expose
	private HCITrainComposition aTrnCmpSX;
	@Expose
	private HCIPlatform dPltfR;
	@Expose
	private HCIPlatform dPltfS;
	@Expose
	private HCIJourneyStatistics dStat;
	@Expose
	private HCITrainComposition dTrnCmpSX;
	@Expose
	private HCILocation mcp;
	/**
	 * Starts as an empty ArrayList rather than null, so a new instance can be iterated or appended
	 * to straight away. setMsgL can still replace it with null.
	 */
	@Expose
	private List<HCIMessage> msgL = new ArrayList<>();
	@DefaultValue("false")
	@Expose
	private Boolean aCaS = false;
	@DefaultValue("false")
	@Expose
	private Boolean aCncl = false;
	@DefaultValue("0")
	@Expose
	private Integer aDirGeo = 0;
	@DefaultValue("false")
	@Expose
	private Boolean aHide = false;
	/**
	 * Has no default, so it stays null until set, and unboxing it to int before then throws
	 * NullPointerException. The same holds for dLocX, locX, aProdX, dProdX and idx.
	 */
	@Expose
	private Integer aLocX;
	/**
	 * Unlike aOutS, which starts true, this field has no default and stays null until set. dInR
	 * and dInS split the same way.
	 */
	@Expose
	private Boolean aOutR;
	@DefaultValue("true")
	@Expose
	private Boolean aOutS = true;
	@DefaultValue("false")
	@Expose
	private Boolean aPlatfCh = false;
	@Expose
	private Integer aProdX;
	/**
	 * Null until set. Nothing here ties it to any other field.
	 */
	@Expose
	private HCIJourneyProgType aProgType;
	@DefaultValue("0")
	@Expose
	private Integer aTZOffset = 0;
	@Expose
	private String aTimeR;
	@Expose
	private String aTimeS;
	@DefaultValue("false")
	@Expose
	private Boolean aTimeSCh = false;
	@DefaultValue("false")
	@Expose
	private Boolean border = false;
	@DefaultValue("false")
	@Expose
	private Boolean dCaS = false;
	@DefaultValue("false")
	@Expose
	private Boolean dCncl = false;
	@DefaultValue("0")
	@Expose
	private Integer dDirGeo = 0;
	@DefaultValue("false")
	@Expose
	private Boolean dHide = false;
	@Expose
	private Boolean dInR;
	@DefaultValue("true")
	@Expose
	private Boolean dInS = true;
	@Expose
	private Integer dLocX;
	@DefaultValue("false")
	@Expose
	private Boolean dPlatfCh = false;
	@Expose
	private Integer dProdX;
	@Expose
	private HCIJourneyProgType dProgType;
	@DefaultValue("0")
	@Expose
	private Integer dTZOffset = 0;
	@Expose
	private String dTimeR;
	@Expose
	private String dTimeS;
	@DefaultValue("false")
	@Expose
	private Boolean dTimeSCh = false;
	@Expose
	private Integer idx;
	@DefaultValue("false")
	@Expose
	private Boolean isAdd = false;
	@DefaultValue("false")
	@Expose
	private Boolean isImp = false;
	@Expose
	private Integer locX;
	/**
	 * Holds one of the HCIJourneyStopType constants, or null until a setter or deserialization
	 * fills it.
	 */
	@Expose
	private HCIJourneyStopType type;
	@Expose
	private String aDirFlg;
	@Expose
	private String aDirTxt;
	@Expose
	private String dDirFlg;
	@Expose
	private String dDirTxt;

	@Extension({"ZVV.1","ZVV.2","DB.R18.06.b","DB.R19.04.a"})
	@Expose
	private Integer aIconRX;

	@Extension({"ZVV.1","ZVV.2","DB.R18.06.b","DB.R19.04.a"})
	@Expose
	private Integer dIconRX;

	/**
	 * Does no work of its own, so an instance holds exactly the initializer values above: an empty
	 * msgL, the listed defaults and null elsewhere.
	 */
	public HCIJourneyStop()
	{

	}

	public HCIPlatform getAPltfR()
	{
		return this.aPltfR;
	}

	public void setAPltfR(HCIPlatform value)
	{
		this.aPltfR = value;
	}

	public HCIPlatform getAPltfS()
	{
		return this.aPltfS;
	}

	public void setAPltfS(HCIPlatform value)
	{
		this.aPltfS = value;
	}

	public HCIJourneyStatistics getAStat()
	{
		return this.aStat;
	}

	public void setAStat(HCIJourneyStatistics value)
	{
		this.aStat = value;
	}

	public HCITrainComposition getATrnCmpSX()
	{
		return this.aTrnCmpSX;
	}

	public void setATrnCmpSX(HCITrainComposition value)
	{
		this.aTrnCmpSX = value;
	}

	public HCIPlatform getDPltfR()
	{
		return this.dPltfR;
	}

	public void setDPltfR(HCIPlatform value)
	{
		this.dPltfR = value;
	}

	public HCIPlatform getDPltfS()
	{
		return this.dPltfS;
	}

	public void setDPltfS(HCIPlatform value)
	{
		this.dPltfS = value;
	}

	public HCIJourneyStatistics getDStat()
	{
		return this.dStat;
	}

	public void setDStat(HCIJourneyStatistics value)
	{
		this.dStat = value;
	}

	public HCITrainComposition getDTrnCmpSX()
	{
		return this.dTrnCmpSX;
	}

	public void setDTrnCmpSX(HCITrainComposition value)
	{
		this.dTrnCmpSX = value;
	}

	public HCILocation getMcp()
	{
		return this.mcp;
	}

	public void setMcp(HCILocation value)
	{
		this.mcp = value;
	}

	/**
	 * Returns the held list itself, not a copy, so adding to or clearing the result changes this
	 * stop's messages directly.
	 */
	public List<HCIMessage> getMsgL()
	{
		return this.msgL;
	}

	/**
	 * Keeps the given reference as is: later changes the caller makes to that list show through
	 * here, and null is accepted.
	 */
	public void setMsgL(List<HCIMessage> value)
	{
		this.msgL = value;
	}

	/**
	 * Boolean getters like this return the boxed field. The defaulted flags are non-null after
	 * construction, but any setter may store null, so code that unboxes should check first.
	 */
	public Boolean getACaS()
	{
		return this.aCaS;
	}

	public void setACaS(Boolean value)
	{
		this.aCaS = value;
	}

	public Boolean getACncl()
	{
		return this.aCncl;
	}

	public void setACncl(Boolean value)
	{
		this.aCncl = value;
	}

	public String getADirFlg()
	{
		return this.aDirFlg;
	}

	public void setADirFlg(String value)
	{
		this.aDirFlg = value;
	}

	public Integer getADirGeo()
	{
		return this.aDirGeo;
	}

	public void setADirGeo(Integer value)
	{
		this.aDirGeo = value;
	}

	public String getADirTxt()
	{
		return this.aDirTxt;
	}

	public void setADirTxt(String value)
	{
		this.aDirTxt = value;
	}

	public Boolean getAHide()
	{
		return this.aHide;
	}

	public void setAHide(Boolean value)
	{
		this.aHide = value;
	}

	public Integer getAIconRX()
	{
		return this.aIconRX;
	}

	public void setAIconRX(Integer value)
	{
		this.aIconRX = value;
	}

	public Integer getALocX()
	{
		return this.aLocX;
	}

	public void setALocX(Integer value)
	{
		this.aLocX = value;
	}

	/**
	 * Returns null if nothing ever set this field, because there is no initializer.
	 */
	public Boolean getAOutR()
	{
		return this.aOutR;
	}

	public void setAOutR(Boolean value)
	{
		this.aOutR = value;
	}

	public Boolean getAOutS()
	{
		return this.aOutS;
	}

	public void setAOutS(Boolean value)
	{
		this.aOutS = value;
	}

	public Boolean getAPlatfCh()
	{
		return this.aPlatfCh;
	}

	public void setAPlatfCh(Boolean value)
	{
		this.aPlatfCh = value;
	}

	public Integer getAProdX()
	{
		return this.aProdX;
	}

	public void setAProdX(Integer value)
	{
		this.aProdX = value;
	}

	public HCIJourneyProgType getAProgType()
	{
		return this.aProgType;
	}

	public void setAProgType(HCIJourneyProgType value)
	{
		this.aProgType = value;
	}

	/**
	 * Defaults to 0 rather than null. No range or unit is enforced on what a setter stores.
	 */
	public Integer getATZOffset()
	{
		return this.aTZOffset;
	}

	public void setATZOffset(Integer value)
	{
		this.aTZOffset = value;
	}

	/**
	 * Times are kept as raw strings, and nothing in this class parses or checks their format,
	 * including for aTimeS, dTimeR and dTimeS.
	 */
	public String getATimeR()
	{
		return this.aTimeR;
	}

	public void setATimeR(String value)
	{
		this.aTimeR = value;
	}

	public String getATimeS()
	{
		return this.aTimeS;
	}

	public void setATimeS(String value)
	{
		this.aTimeS = value;
	}

	public Boolean getATimeSCh()
	{
		return this.aTimeSCh;
	}

	public void setATimeSCh(Boolean value)
	{
		this.aTimeSCh = value;
	}

	public Boolean getBorder()
	{
		return this.border;
	}

	public void setBorder(Boolean value)
	{
		this.border = value;
	}

	public Boolean getDCaS()
	{
		return this.dCaS;
	}

	public void setDCaS(Boolean value)
	{
		this.dCaS = value;
	}

	public Boolean getDCncl()
	{
		return this.dCncl;
	}

	public void setDCncl(Boolean value)
	{
		this.dCncl = value;
	}

	public String getDDirFlg()
	{
		return this.dDirFlg;
	}

	public void setDDirFlg(String value)
	{
		this.dDirFlg = value;
	}

	public Integer getDDirGeo()
	{
		return this.dDirGeo;
	}

	public void setDDirGeo(Integer value)
	{
		this.dDirGeo = value;
	}

	public String getDDirTxt()
	{
		return this.dDirTxt;
	}

	public void setDDirTxt(String value)
	{
		this.dDirTxt = value;
	}

	public Boolean getDHide()
	{
		return this.dHide;
	}

	public void setDHide(Boolean value)
	{
		this.dHide = value;
	}

	public Integer getDIconRX()
	{
		return this.dIconRX;
	}

	public void setDIconRX(Integer value)
	{
		this.dIconRX = value;
	}

	public Boolean getDInR()
	{
		return this.dInR;
	}

	public void setDInR(Boolean value)
	{
		this.dInR = value;
	}

	public Boolean getDInS()
	{
		return this.dInS;
	}

	public void setDInS(Boolean value)
	{
		this.dInS = value;
	}

	public Integer getDLocX()
	{
		return this.dLocX;
	}

	public void setDLocX(Integer value)
	{
		this.dLocX = value;
	}

	public Boolean getDPlatfCh()
	{
		return this.dPlatfCh;
	}

	public void setDPlatfCh(Boolean value)
	{
		this.dPlatfCh = value;
	}

	public Integer getDProdX()
	{
		return this.dProdX;
	}

	public void setDProdX(Integer value)
	{
		this.dProdX = value;
	}

	public HCIJourneyProgType getDProgType()
	{
		return this.dProgType;
	}

	public void setDProgType(HCIJourneyProgType value)
	{
		this.dProgType = value;
	}

	public Integer getDTZOffset()
	{
		return this.dTZOffset;
	}

	public void setDTZOffset(Integer value)
	{
		this.dTZOffset = value;
	}

	public String getDTimeR()
	{
		return this.dTimeR;
	}

	public void setDTimeR(String value)
	{
		this.dTimeR = value;
	}

	public String getDTimeS()
	{
		return this.dTimeS;
	}

	public void setDTimeS(String value)
	{
		this.dTimeS = value;
	}

	public Boolean getDTimeSCh()
	{
		return this.dTimeSCh;
	}

	public void setDTimeSCh(Boolean value)
	{
		this.dTimeSCh = value;
	}

	/**
	 * Returns null until set. No uniqueness or range is checked.
	 */
	public Integer getIdx()
	{
		return this.idx;
	}

	public void setIdx(Integer value)
	{
		this.idx = value;
	}

	public Boolean getIsAdd()
	{
		return this.isAdd;
	}

	public void setIsAdd(Boolean value)
	{
		this.isAdd = value;
	}

	public Boolean getIsImp()
	{
		return this.isImp;
	}

	public void setIsImp(Boolean value)
	{
		this.isImp = value;
	}

	public Integer getLocX()
	{
		return this.locX;
	}

	public void setLocX(Integer value)
	{
		this.locX = value;
	}

	public HCIJourneyStopType getType()
	{
		return this.type;
	}

	public void setType(HCIJourneyStopType value)
	{
		this.type = value;
	}

}
