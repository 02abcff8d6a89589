/*
 * Request body for a station board query: a flat set of fields on top of HCIServiceRequest, each
 * marked @Expose, with getters and setters that read and write them directly and add no validation
 * or derived values. Fields with @DefaultValue are also initialised to that same value, so a
 * freshly built request already carries the annotated default, and the two must be kept in step
 * when a default changes. Location, time, filter and passlist settings are independent here, and
 * no rule linking them is enforced by this class.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_StationBoard extends HCIServiceRequest
{
  @Expose
  private String aTimeS;

  @Expose
  private String dTimeS;

  @Expose
  private String date;

  @Expose
  private String dateB;

  @Expose
  private String dateE;

  @DefaultValue("0")
  @Expose
  private Integer dur = 0;

  @DefaultValue("true")
  @Expose
  private Boolean getJnySameTime = true;

  @DefaultValue("false")
  @Expose
  private Boolean getSimpleTrainComposition = false;

  @DefaultValue("false")
  @Expose
  private Boolean getTrainComposition = false;

  @DefaultValue("NONE")
  @Expose
  private HCIStationBoardGroupMode grpMode = HCIStationBoardGroupMode.NONE;

  @Expose
  private String jid;

  /**
   * Starts as an empty list, so getJnyFltrL never returns null unless setJnyFltrL is given null.
   * Filters can be appended to the returned list in place.
   */
  @Expose
  private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();

  @Expose
  private List<HCILocationFilter> locFltrL = new ArrayList<>();

  /**
   * Defaults to 50 in both the initializer and the annotation.
   */
  @DefaultValue("50")
  @Expose
  private Integer maxJny = 50;

  @DefaultValue("-1")
  @Expose
  private Integer minDur = -1;

  @DefaultValue("false")
  @Expose
  private Boolean per = false;

  @DefaultValue("-1")
  @Expose
  private Integer pslMaxStops = -1;

  /**
   * OFF in both the initializer and the annotation, so pslMode is non-null on a new request.
   */
  @DefaultValue("OFF")
  @Expose
  private HCIPasslistMode pslMode = HCIPasslistMode.OFF;

  @Expose
  private String qrCode;

  @DefaultValue("PT")
  @Expose
  private HCIStationBoardSortType sort = HCIStationBoardSortType.PT;

  @Expose
  private HCILocation stbLoc;

  @Expose
  private String time;

  @DefaultValue("DEP")
  @Expose
  private HCIStationBoardType type = HCIStationBoardType.DEP;

  /**
   * Returns dirLoc, which is declared further down next to the filter accessors and starts as
   * null.
   */
  public HCILocation getDirLoc()
  {
    return dirLoc;
  }

  public void setDirLoc(HCILocation dirLoc)
  {
    this.dirLoc = dirLoc;
  }

  /**
   * Returns the live list, not a copy, so changes made through it show up in this request.
   */
  public List<HCIJourneyFilter> getJnyFltrL()
  {
    return jnyFltrL;
  }

  /**
   * Replaces the list reference outright, dropping the previous list along with any filters added
   * to it. A null argument is stored as given.
   */
  public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL)
  {
    this.jnyFltrL = jnyFltrL;
  }

  public List<HCILocationFilter> getLocFltrL()
  {
    return locFltrL;
  }

  public void setLocFltrL(List<HCILocationFilter> locFltrL)
  {
    this.locFltrL = locFltrL;
  }

  @Expose
  private HCILocation dirLoc;

  public HCILocation getStbLoc()
  {
    return stbLoc;
  }

  public void setStbLoc(HCILocation stbLoc)
  {
    this.stbLoc = stbLoc;
  }

  public String getATimeS()
  {
    return aTimeS;
  }

  public void setATimeS(String aTimeS)
  {
    this.aTimeS = aTimeS;
  }

  public String getDTimeS()
  {
    return dTimeS;
  }

  public void setDTimeS(String dTimeS)
  {
    this.dTimeS = dTimeS;
  }

  public String getDate()
  {
    return date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public String getDateB()
  {
    return dateB;
  }

  public void setDateB(String dateB)
  {
    this.dateB = dateB;
  }

  public String getDateE()
  {
    return dateE;
  }

  public void setDateE(String dateE)
  {
    this.dateE = dateE;
  }

  public Integer getDur()
  {
    return dur;
  }

  public void setDur(Integer dur)
  {
    this.dur = dur;
  }

  public Boolean getGetJnySameTime()
  {
    return getJnySameTime;
  }

  public void setGetJnySameTime(Boolean getJnySameTime)
  {
    this.getJnySameTime = getJnySameTime;
  }

  public Boolean getGetSimpleTrainComposition()
  {
    return getSimpleTrainComposition;
  }

  public void setGetSimpleTrainComposition(Boolean getSimpleTrainComposition)
  {
    this.getSimpleTrainComposition = getSimpleTrainComposition;
  }

  public Boolean getGetTrainComposition()
  {
    return getTrainComposition;
  }

  public void setGetTrainComposition(Boolean getTrainComposition)
  {
    this.getTrainComposition = getTrainComposition;
  }

  public HCIStationBoardGroupMode getGrpMode()
  {
    return grpMode;
  }

  public void setGrpMode(HCIStationBoardGroupMode grpMode)
  {
    this.grpMode = grpMode;
  }

  public String getJid()
  {
    return jid;
  }

  public void setJid(String jid)
  {
    this.jid = jid;
  }

  public Integer getMaxJny()
  {
    return maxJny;
  }

  public void setMaxJny(Integer maxJny)
  {
    this.maxJny = maxJny;
  }

  public Integer getMinDur()
  {
    return minDur;
  }

  public void setMinDur(Integer minDur)
  {
    this.minDur = minDur;
  }

  public Boolean getPer()
  {
    return per;
  }

  public void setPer(Boolean per)
  {
    this.per = per;
  }

  public Integer getPslMaxStops()
  {
    return pslMaxStops;
  }

  public void setPslMaxStops(Integer pslMaxStops)
  {
    this.pslMaxStops = pslMaxStops;
  }

  public HCIPasslistMode getPslMode()
  {
    return pslMode;
  }

  public void setPslMode(HCIPasslistMode pslMode)
  {
    this.pslMode = pslMode;
  }

  public String getQrCode()
  {
    return qrCode;
  }

  public void setQrCode(String qrCode)
  {
    this.qrCode = qrCode;
  }

  public HCIStationBoardSortType getSort()
  {
    return sort;
  }

  public void setSort(HCIStationBoardSortType sort)
  {
    this.sort = sort;
  }

  public String getTime()
  {
    return time;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  public HCIStationBoardType getType()
  {
    return type;
  }

  public void setType(HCIStationBoardType type)
  {
    this.type = type;
  }
}
