/*
 * Exposed holder for twelve context values: the calcDate and calcTime strings, five Integer
 * fields, the jid, masterCon and tName strings, and two enum modes. Every field carries the same
 * @Extension list of fourteen tags, and each is reached only through a plain getter and setter
 * pair without checks. The two mode fields start as UNKNOWN through their initializers, matching
 * their @DefaultValue annotations, while all other fields start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCISOTContext {

    /**
     * calcDate and calcTime are kept as raw strings; nothing here parses or checks their format,
     * so any value given to the setter is stored as is.
     */
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private String calcDate;
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private String calcTime;
    /**
     * The five Integer fields are boxed, so on a fresh instance they read as null rather than 0,
     * letting callers tell an unset value apart from zero.
     */
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private Integer cnLocX;
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private Integer ctLocX;
    /**
     * ctSectX and sectX are separate fields with separate accessors; setting one never changes the
     * other.
     */
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private Integer ctSectX;
    /**
     * jid and masterCon are opaque strings to this class; it neither trims nor validates them.
     */
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private String jid;
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private String masterCon;
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private Integer pLocX;
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private Integer sectX;
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private String tName;
    /**
     * Unlike the other fields, locMode and reqMode start as UNKNOWN, so reading them on a new
     * instance gives a constant rather than null.
     */
    @DefaultValue("UNKNOWN")
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private HCISOTMode locMode = HCISOTMode.UNKNOWN;
    @DefaultValue("UNKNOWN")
    @Expose
    @Extension({"DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"})
    private HCISOTRequestMode reqMode = HCISOTRequestMode.UNKNOWN;

    /**
     * Returns whatever string was last set, or null if setCalcDate was never called.
     */
    public String getCalcDate() {
        return calcDate;
    }

    public void setCalcDate(String calcDate) {
        this.calcDate = calcDate;
    }

    public String getCalcTime() {
        return calcTime;
    }

    public void setCalcTime(String calcTime) {
        this.calcTime = calcTime;
    }

    /**
     * Hands back the boxed value; a caller unboxing a null result into an int gets a
     * NullPointerException.
     */
    public Integer getCnLocX() {
        return cnLocX;
    }

    public void setCnLocX(Integer cnLocX) {
        this.cnLocX = cnLocX;
    }

    public Integer getCtLocX() {
        return ctLocX;
    }

    public void setCtLocX(Integer ctLocX) {
        this.ctLocX = ctLocX;
    }

    public Integer getCtSectX() {
        return ctSectX;
    }

    public void setCtSectX(Integer ctSectX) {
        this.ctSectX = ctSectX;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public HCISOTMode getLocMode() {
        return locMode;
    }

    /**
     * Accepts null, which replaces the UNKNOWN default; nothing in this class restores it
     * afterwards.
     */
    public void setLocMode(HCISOTMode locMode) {
        this.locMode = locMode;
    }

    public String getMasterCon() {
        return masterCon;
    }

    public void setMasterCon(String masterCon) {
        this.masterCon = masterCon;
    }

    /**
     * Named getPLocX although the field is pLocX; the setter follows the same capitalization as
     * setPLocX.
     */
    public Integer getPLocX() {
        return pLocX;
    }

    public void setPLocX(Integer pLocX) {
        this.pLocX = pLocX;
    }

    public HCISOTRequestMode getReqMode() {
        return reqMode;
    }

    /**
     * As with setLocMode, a null argument overwrites the UNKNOWN default.
     */
    public void setReqMode(HCISOTRequestMode reqMode) {
        this.reqMode = reqMode;
    }

    /**
     * Like the other Integer getters, returns null until setSectX is called.
     */
    public Integer getSectX() {
        return sectX;
    }

    public void setSectX(Integer sectX) {
        this.sectX = sectX;
    }

    /**
     * Its accessors are getTName and setTName, capitalizing the letter after the leading t, the
     * same pattern as getPLocX for pLocX.
     */
    public String getTName() {
        return tName;
    }

    public void setTName(String tName) {
        this.tName = tName;
    }

}
