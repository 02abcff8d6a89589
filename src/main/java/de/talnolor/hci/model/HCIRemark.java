package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * A remark structure.
 * 
 */
public class HCIRemark {

    /**
     * User-defined remark short texts
     * 
     * VDV-Code: MDV_REM_CODE
     * 
     * 
     */
    @Expose
    private String code;

    /**
     * Small picture index
     * 
     * VDV-Code: ICO_X
     * 
     * 
     */
    @Expose
    private Integer icoX;

    /**
     * Annotation and initializer both give false so the flag is never null unless set so through
     * the setter.
     */
    @DefaultValue("false")
    @Expose
    @Extension(value = {
        "SAM.3.0"
    })
    private Boolean isImp = false;

    /**
     * VDV-Code: MDV_REM_JID
     * 
     * 
     */
    @Expose
    private String jid;

    /**
     * Priority (0 = very low, 100=normal, 200=high)
     * 
     * VDV-Code: MDV_REM_PRIO
     * 
     * 
     */
    @DefaultValue("100")
    @Expose
    private Integer prio = 100;

    /**
     * Index of an adjacent stop (stop of the section where the remark is linked) to
     * which this remark applies. If this is a run, each stop applies (all stops are then
     * subject to remark display).
     * 
     * 
     */
    @Expose
    @Extension(value = {
        "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"
    })
    private Integer sIdx;

    /**
     * Long text (only `TXT_L` is visible otherwise behind `TXT_N`, `TXT_S`)
     * 
     * VDV-Code: MDV_REM_TXT
     * 
     * 
     */
    @Expose
    private String txtL;

    /**
     * Normal text
     * 
     * VDV-Code: MDV_REM_TXN
     * 
     * 
     */
    @Expose
    private String txtN;

    /**
     * Short text (not for gateway)
     * 
     * 
     */
    @Expose
    private String txtS;

    /**
     * Type of remark:
     * 
     * DP: Replacement bus, ad hoc and paper entry
     * 
     * L: form listing or supplementary information
     * 
     * TC: interruption timework tables switching
     * 
     * CR: Warnlisten entry
     * 
     * HI: Entrydaten information (= Hinweiszeichen)
     * 
     * HO: Information header
     * 
     * I: information text
     * 
     * P: Piktogrammverweise or a kind piktogramm legend
     * 
     * S: Tariff Information
     * 
     * U: from the database (BIS) underg leaden text
     * 
     * HZ : Reference to legends of icons (`TYPE` only for NVBW output)
     * 
     * VDV-Code: MDV_REM_TYP
     * 
     * 
     */
    @DefaultValue("U")
    @Expose
    private HCIRemarkType type = HCIRemarkType.U;

    /**
     * Internet address
     * 
     * VDV-Code: MDV_REM_URL
     * 
     * 
     */
    @Expose
    private String url;

    /**
     * User-defined remark short texts
     * 
     * VDV-Code: MDV_REM_CODE
     * 
     */
    public String getCode() {
        return code;
    }

    /**
     * User-defined remark short texts
     * 
     * VDV-Code: MDV_REM_CODE
     * 
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Small picture index
     * 
     * VDV-Code: ICO_X
     * 
     */
    public Integer getIcoX() {
        return icoX;
    }

    /**
     * Small picture index
     * 
     * VDV-Code: ICO_X
     * 
     */
    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    /**
     * Returns the boxed value; unboxing throws NullPointerException if the setter stored null.
     */
    public Boolean getIsImp() {
        return isImp;
    }

    public void setIsImp(Boolean isImp) {
        this.isImp = isImp;
    }

    /**
     * VDV-Code: MDV_REM_JID
     * 
     */
    public String getJid() {
        return jid;
    }

    /**
     * VDV-Code: MDV_REM_JID
     * 
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * Priority (0 = very low, 100=normal, 200=high)
     * 
     * VDV-Code: MDV_REM_PRIO
     * 
     */
    public Integer getPrio() {
        // Boxed Integer: compare with equals or unbox after a null check, since setPrio accepts
        // null.
        return prio;
    }

    /**
     * Priority (0 = very low, 100=normal, 200=high)
     * 
     * VDV-Code: MDV_REM_PRIO
     * 
     */
    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    /**
     * Index of an adjacent stop (stop of the section where the remark is linked) to
     * which this remark applies. If this is a run, each stop applies (all stops are then
     * subject to remark display).
     * * 
     */
    public Integer getSIdx() {
        // May be null when the remark is not tied to one stop; unboxing without a check would
        // throw.
        return sIdx;
    }

    /**
     * Index of an adjacent stop (stop of the section where the remark is linked) to
     * which this remark applies. If this is a run, each stop applies (all stops are then
     * subject to remark display).
     * * 
     */
    public void setSIdx(Integer sIdx) {
        this.sIdx = sIdx;
    }

    /**
     * Long text (only `TXT_L` is visible otherwise behind `TXT_N`, `TXT_S`)
     * 
     * VDV-Code: MDV_REM_TXT
     * 
     */
    public String getTxtL() {
        return txtL;
    }

    /**
     * Long text (only `TXT_L` is visible otherwise behind `TXT_N`, `TXT_S`)
     * 
     * VDV-Code: MDV_REM_TXT
     * 
     */
    public void setTxtL(String txtL) {
        this.txtL = txtL;
    }

    /**
     * Normal text
     * 
     * VDV-Code: MDV_REM_TXN
     * 
     */
    public String getTxtN() {
        return txtN;
    }

    /**
     * Normal text
     * 
     * VDV-Code: MDV_REM_TXN
     * 
     */
    public void setTxtN(String txtN) {
        this.txtN = txtN;
    }

    /**
     * Short text (not for gateway)
     * 
     */
    public String getTxtS() {
        return txtS;
    }

    /**
     * Short text (not for gateway)
     * 
     */
    public void setTxtS(String txtS) {
        this.txtS = txtS;
    }

    /**
     * Type of remark:
     * 
     * DP: Replacement bus, ad hoc and paper entry
     * 
     * L: form listing or supplementary information
     * 
     * TC: interruption timework tables switching
     * 
     * CR: Warnlisten entry
     * 
     * HI: Entrydaten information (= Hinweiszeichen)
     * 
     * HO: Information header
     * 
     * I: information text
     * 
     * P: Piktogrammverweise or a kind piktogramm legend
     * 
     * S: Tariff Information
     * 
     * U: from the database (BIS) underg leaden text
     * 
     * HZ : Reference to legends of icons (`TYPE` only for NVBW output)
     * 
     * VDV-Code: MDV_REM_TYP
     * 
     */
    public HCIRemarkType getType() {
        return type;
    }

    /**
     * Type of remark:
     * 
     * DP: Replacement bus, ad hoc and paper entry
     * 
     * L: form listing or supplementary information
     * 
     * TC: interruption timework tables switching
     * 
     * CR: Warnlisten entry
     * 
     * HI: Entrydaten information (= Hinweiszeichen)
     * 
     * HO: Information header
     * 
     * I: information text
     * 
     * P: Piktogrammverweise or a kind piktogramm legend
     * 
     * S: Tariff Information
     * 
     * U: from the database (BIS) underg leaden text
     * 
     * HZ : Reference to legends of icons (`TYPE` only for NVBW output)
     * 
     * VDV-Code: MDV_REM_TYP
     * 
     */
    public void setType(HCIRemarkType type) {
        this.type = type;
    }

    /**
     * Internet address
     * 
     * VDV-Code: MDV_REM_URL
     * 
     */
    public String getUrl() {
        return url;
    }

    /**
     * Internet address
     * 
     * VDV-Code: MDV_REM_URL
     * 
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
