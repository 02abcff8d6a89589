/*
 * Holds one connection result as a mutable bean: stops, status, tariff data, messages, sections
 * and many flags. Each sits in a private field behind a getter and setter that do no validation or
 * copying. Every List field starts as an empty ArrayList. Each scalar field carrying @DefaultValue
 * starts at the value that annotation names, so a fresh instance reads 0, false, U, OK or -1 for
 * those instead of null. parConL holds further HCIConnection objects, so instances nest. Getters
 * hand out live lists, and setters keep whatever reference they are given, null included.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIConnection {

	@Expose
	private HCIJourneyStop arr;

	@Expose
	private HCIConnectionStatus conStatus;

	@Expose
	@Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private HCIDBReiseplanStorageData dbReiseplanStorageData;

	@Expose
	private HCIJourneyStop dep;

	@Expose
	private HCIEco eco;

	@Expose
	private HCIJourneyFreq freq;

	@Expose
	private HCIJourneyFreq freqRT;

	/**
	 * Starts empty rather than null, so reading code can iterate without a null check unless
	 * setMsgL has stored null.
	 */
	@Expose
	private List<HCIMessage> msgL = new ArrayList<HCIMessage>();

	@Expose
	private List<HCITariffRef> ovwTrfRefL = new ArrayList<HCITariffRef>();

	/**
	 * Elements are HCIConnection instances themselves, so the type is recursive, and this class
	 * puts no depth limit on code that walks the nested lists.
	 */
	@Expose
	private List<HCIConnection> parConL = new ArrayList<HCIConnection>();

	@Expose
	private HCIServiceDays sDays;

	@Expose
	private List<HCIConSection> secL = new ArrayList<HCIConSection>();

	/**
	 * Its tag list matches the one on isSotCon, showARSLink and sotRating, except that it lacks
	 * the first tag those three carry.
	 */
	@Expose
	@Extension({"DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a",
			"DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private HCISOTContext sotCtxt;

	@Expose
	private HCITariffResult trfRes;

	@Expose
	private List<HCIUser> userL = new ArrayList<HCIUser>();

	@Expose
	private Integer badSecRefX;

	/**
	 * The initializer 0 repeats the annotation's "0". The two are separate sources, so a change to
	 * one has to be copied to the other by hand.
	 */
	@DefaultValue("0")
	@Expose
	private Integer chg = 0;

	/**
	 * Shares its single tag with combinedMinDuration. The count starts at 0, while the duration
	 * string starts null.
	 */
	@Expose
	@Extension("SBB.ZPS.1")
	@DefaultValue("0")
	private Integer combinedCount = 0;

	@Expose
	@Extension("SBB.ZPS.1")
	private String combinedMinDuration;

	/**
	 * The annotation text "U" equals the name of the constant the initializer picks, as with
	 * recState and resState below.
	 */
	@DefaultValue("U")
	@Expose
	private HCIConSubscriptionState conSubscr = HCIConSubscriptionState.U;

	@Expose
	private String cid;

	@Expose
	private String cksum;

	@Expose
	private String cksumDti;

	@Expose
	private String ctxRecon;

	/**
	 * date and dur are kept as raw strings. Nothing here parses or checks their format, so any
	 * text set is returned unchanged.
	 */
	@Expose
	private String date;

	@DefaultValue("0")
	@Expose
	private Integer dist = 0;

	@Expose
	private String dur;

	@Expose
	private String ecoEntryUrl;

	/**
	 * Starts at OK, whose serialized name in HCIConnectionErrorType is the same "OK" the
	 * annotation gives.
	 */
	@DefaultValue("OK")
	@Expose
	private HCIConnectionErrorType err = HCIConnectionErrorType.OK;

	/**
	 * Boxed Boolean: the false start holds only until a setter stores null. After that, unboxing
	 * the getter's result throws NullPointerException.
	 */
	@DefaultValue("false")
	@Expose
	private Boolean hasAlt = false;

	@Expose
	@Extension("SAM.3.0")
	@DefaultValue("false")
	private Boolean hasImpRem = false;

	@DefaultValue("false")
	@Expose
	private Boolean hasIndividualChangeTimes = false;

	@DefaultValue("false")
	@Expose
	private Boolean isAlt = false;

	@DefaultValue("false")
	@Expose
	private Boolean isNotRdbl = false;

	@DefaultValue("false")
	@Expose
	private Boolean isPref = false;

	/**
	 * Carries the same tag list as showARSLink and sotRating.
	 */
	@DefaultValue("false")
	@Expose
	@Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
			"DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private Boolean isSotCon = false;

	@DefaultValue("U")
	@Expose
	private HCIReconstructionState recState = HCIReconstructionState.U;

	/**
	 * Its tag list is isSotCon's list without the first four tags.
	 */
	@DefaultValue("U")
	@Expose
	@Extension({"DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a",
			"DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private HCIReservationState resState = HCIReservationState.U;

	@DefaultValue("false")
	@Expose
	@Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
			"DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private Boolean showARSLink = false;

	@DefaultValue("0")
	@Expose
	@Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
			"DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private Integer sotRating = 0;

	/**
	 * Starts at -1, the only negative start value in the class, so -1, not 0 or null, is what an
	 * instance holds when nothing assigns it.
	 */
	@DefaultValue("-1")
	@Expose
	private Integer useableTime = -1;

	/**
	 * aTrnCmpSX and dTrnCmpSX share one tag, which is the last entry in every multi-tag list
	 * above, and both fields start null.
	 */
	@Expose
	@Extension("DB.R19.04.a")
	private HCITrainComposition aTrnCmpSX;

	@Expose
	@Extension("DB.R19.04.a")
	private HCITrainComposition dTrnCmpSX;

	/**
	 * Returns the live list, not a copy, so a caller that adds or removes sections changes this
	 * connection.
	 */
	public List<HCIConSection> getSecL() {
		return secL;
	}
	/**
	 * Keeps the given reference as is. Passing null undoes the empty-list start, and getSecL then
	 * returns null.
	 */
	public void setSecL(List<HCIConSection> secL) {
		this.secL = secL;
	}
	public Boolean getIsNotRdbl() {
		return isNotRdbl;
	}
	public void setIsNotRdbl(Boolean isNotRdbl) {
		this.isNotRdbl = isNotRdbl;
	}
	public String getEcoEntryUrl() {
		return ecoEntryUrl;
	}
	public void setEcoEntryUrl(String ecoEntryUrl) {
		this.ecoEntryUrl = ecoEntryUrl;
	}
	public HCITariffResult getTrfRes() {
		return trfRes;
	}
	public void setTrfRes(HCITariffResult trfRes) {
		this.trfRes = trfRes;
	}
	public List<HCIMessage> getMsgL() {
		return msgL;
	}
	public void setMsgL(List<HCIMessage> msgL) {
		this.msgL = msgL;
	}
	public Boolean getShowARSLink() {
		return showARSLink;
	}
	public void setShowARSLink(Boolean showARSLink) {
		this.showARSLink = showARSLink;
	}
	public Boolean getIsSotCon() {
		return isSotCon;
	}
	public void setIsSotCon(Boolean isSotCon) {
		this.isSotCon = isSotCon;
	}
	public HCISOTContext getSotCtxt() {
		return sotCtxt;
	}
	public void setSotCtxt(HCISOTContext sotCtxt) {
		this.sotCtxt = sotCtxt;
	}

	public HCIJourneyStop getArr() {
		return arr;
	}
	public void setArr(HCIJourneyStop arr) {
		this.arr = arr;
	}
	public HCIConnectionStatus getConStatus() {
		return conStatus;
	}
	public void setConStatus(HCIConnectionStatus conStatus) {
		this.conStatus = conStatus;
	}
	public HCIDBReiseplanStorageData getDbReiseplanStorageData() {
		return dbReiseplanStorageData;
	}
	public void setDbReiseplanStorageData(
			HCIDBReiseplanStorageData dbReiseplanStorageData) {
		this.dbReiseplanStorageData = dbReiseplanStorageData;
	}
	public HCIJourneyStop getDep() {
		return dep;
	}
	public void setDep(HCIJourneyStop dep) {
		this.dep = dep;
	}
	public HCIEco getEco() {
		return eco;
	}
	public void setEco(HCIEco eco) {
		this.eco = eco;
	}
	public HCIJourneyFreq getFreq() {
		return freq;
	}
	public void setFreq(HCIJourneyFreq freq) {
		this.freq = freq;
	}
	public HCIJourneyFreq getFreqRT() {
		return freqRT;
	}
	public void setFreqRT(HCIJourneyFreq freqRT) {
		this.freqRT = freqRT;
	}
	public List<HCITariffRef> getOvwTrfRefL() {
		return ovwTrfRefL;
	}
	public void setOvwTrfRefL(List<HCITariffRef> ovwTrfRefL) {
		this.ovwTrfRefL = ovwTrfRefL;
	}
	public List<HCIConnection> getParConL() {
		return parConL;
	}
	public void setParConL(List<HCIConnection> parConL) {
		this.parConL = parConL;
	}

	/**
	 * The accessor pair uses SDays for field sDays. JavaBeans introspection keeps a name that
	 * starts with two capitals unchanged, so tools built on it see property SDays, not sDays.
	 */
	public HCIServiceDays getSDays() {
		return sDays;
	}
	public void setSDays(HCIServiceDays sDays) {
		this.sDays = sDays;
	}
	public List<HCIUser> getUserL() {
		return userL;
	}
	public void setUserL(List<HCIUser> userL) {
		this.userL = userL;
	}
	/**
	 * May return null; see the field.
	 */
	public Integer getBadSecRefX() {
		return badSecRefX;
	}
	public void setBadSecRefX(Integer badSecRefX) {
		this.badSecRefX = badSecRefX;
	}
	public Integer getChg() {
		return chg;
	}
	public void setChg(Integer chg) {
		this.chg = chg;
	}
	public Integer getCombinedCount() {
		return combinedCount;
	}
	public void setCombinedCount(Integer combinedCount) {
		this.combinedCount = combinedCount;
	}
	public String getCombinedMinDuration() {
		return combinedMinDuration;
	}
	public void setCombinedMinDuration(String combinedMinDuration) {
		this.combinedMinDuration = combinedMinDuration;
	}
	public HCIConSubscriptionState getConSubscr() {
		return conSubscr;
	}
	public void setConSubscr(HCIConSubscriptionState conSubscr) {
		this.conSubscr = conSubscr;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCksum() {
		return cksum;
	}
	public void setCksum(String cksum) {
		this.cksum = cksum;
	}
	public String getCksumDti() {
		return cksumDti;
	}
	public void setCksumDti(String cksumDti) {
		this.cksumDti = cksumDti;
	}
	public String getCtxRecon() {
		return ctxRecon;
	}
	public void setCtxRecon(String ctxRecon) {
		this.ctxRecon = ctxRecon;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public Integer getDist() {
		return dist;
	}
	public void setDist(Integer dist) {
		this.dist = dist;
	}
	public String getDur() {
		return dur;
	}
	public void setDur(String dur) {
		this.dur = dur;
	}
	public HCIConnectionErrorType getErr() {
		return err;
	}
	public void setErr(HCIConnectionErrorType err) {
		this.err = err;
	}
	public Boolean getHasAlt() {
		return hasAlt;
	}
	public void setHasAlt(Boolean hasAlt) {
		this.hasAlt = hasAlt;
	}
	public Boolean getHasImpRem() {
		return hasImpRem;
	}
	public void setHasImpRem(Boolean hasImpRem) {
		this.hasImpRem = hasImpRem;
	}
	public Boolean getHasIndividualChangeTimes() {
		return hasIndividualChangeTimes;
	}
	public void setHasIndividualChangeTimes(Boolean hasIndividualChangeTimes) {
		this.hasIndividualChangeTimes = hasIndividualChangeTimes;
	}
	public Boolean getIsAlt() {
		return isAlt;
	}
	public void setIsAlt(Boolean isAlt) {
		this.isAlt = isAlt;
	}
	public Boolean getIsPref() {
		return isPref;
	}
	public void setIsPref(Boolean isPref) {
		this.isPref = isPref;
	}

	public HCIReconstructionState getRecState() {
		return recState;
	}
	public void setRecState(HCIReconstructionState recState) {
		this.recState = recState;
	}
	public HCIReservationState getResState() {
		return resState;
	}
	public void setResState(HCIReservationState resState) {
		this.resState = resState;
	}
	public Integer getSotRating() {
		return sotRating;
	}
	public void setSotRating(Integer sotRating) {
		this.sotRating = sotRating;
	}
	public Integer getUseableTime() {
		return useableTime;
	}
	public void setUseableTime(Integer useableTime) {
		this.useableTime = useableTime;
	}

	/**
	 * As with getSDays, bean introspection reads this pair as property ATrnCmpSX, and the pair
	 * below as DTrnCmpSX.
	 */
	public HCITrainComposition getATrnCmpSX() {
		return aTrnCmpSX;
	}

	public void setATrnCmpSX(HCITrainComposition aTrnCmpSX) {
		this.aTrnCmpSX = aTrnCmpSX;
	}

	public HCITrainComposition getDTrnCmpSX() {
		return dTrnCmpSX;
	}

	public void setDTrnCmpSX(HCITrainComposition dTrnCmpSX) {
		this.dTrnCmpSX = dTrnCmpSX;
	}

}
