package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Message entry whose defaults mirror the DefaultValue annotations, so a freshly built object
 * matches what a reader assumes when a field is omitted.
 */
public class HCIMessage {

    /**
     * List fields start empty rather than null; the setters accept null, after which callers
     * iterating the getter must check for it.
     */
    @Expose
    private List<HCIMessageContentType> cntL = new ArrayList<HCIMessageContentType>();
    /**
     * Index fields are boxed Integers with no default, so null means not supplied, distinct from
     * index zero.
     */
    @Expose
    private Integer extCX;
    /**
     * Extension lists the protocol extensions this field belongs to; fIdx and tIdx share the same
     * set and should stay in step.
     */
    @Expose
    @Extension({"DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer fIdx;
    @Expose
    private Integer fLocX;
    @Expose
    private Integer himX;
    @Expose
    private Integer remX;
    @Expose
    private HCIMessageStyleType sty;
    @Expose
    @Extension({"DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer tIdx;
    @Expose
    private Integer tLocX;
    @Expose
    private HCIMessageType type;
    @Expose
    private List<HCIMessageFormatType> frmL = new ArrayList<HCIMessageFormatType>();
    @Expose
    private List<HCIMessageTagType> tagL = new ArrayList<HCIMessageTagType>();
    /**
     * Field initializer and DefaultValue must agree; changing one alone makes constructed objects
     * differ from deserialized ones that omit the field.
     */
    @DefaultValue("U")
    @Expose
    private HCIMessageDisplayType dspl = HCIMessageDisplayType.U;
    /**
     * Starts at 0 so unboxing via getMinor is safe until a caller sets null.
     */
    @DefaultValue("0")
    @Expose
    private Integer minor = 0;
    /**
     * Persist defaults to true; only an explicit false turns it off.
     */
    @DefaultValue("true")
    @Expose
    private Boolean persist = true;
    @DefaultValue("0")
    @Expose
    private Integer prio = 0;
    @Expose
    private HCIColor txtC;
    /**
     * Sort starts at 30000 rather than 0, leaving room for values on both sides of the default.
     */
    @DefaultValue("30000")
    @Expose
    private Integer sort = 30000;

    /**
     * 
     * @return
     *     The cntL
     */
    public List<HCIMessageContentType> getCntL() {
        return cntL;
    }

    /**
     * 
     * @param cntL
     *     The cntL
     */
    public void setCntL(List<HCIMessageContentType> cntL) {
        this.cntL = cntL;
    }

    /**
     * 
     * @return
     *     The frmL
     */
    public List<HCIMessageFormatType> getFrmL() {
        return frmL;
    }

    /**
     * 
     * @param frmL
     *     The frmL
     */
    public void setFrmL(List<HCIMessageFormatType> frmL) {
        this.frmL = frmL;
    }

    /**
     * 
     * @return
     *     The tagL
     */
    public List<HCIMessageTagType> getTagL() {
        return tagL;
    }

    /**
     * 
     * @param tagL
     *     The tagL
     */
    public void setTagL(List<HCIMessageTagType> tagL) {
        this.tagL = tagL;
    }

    /**
     * 
     * @return
     *     The txtC
     */
    public HCIColor getTxtC() {
        return txtC;
    }

    /**
     * 
     * @param txtC
     *     The txtC
     */
    public void setTxtC(HCIColor txtC) {
        this.txtC = txtC;
    }

    /**
     * 
     * @return
     *     The dspl
     */
    public HCIMessageDisplayType getDspl() {
        return dspl;
    }

    /**
     * 
     * @param dspl
     *     The dspl
     */
    public void setDspl(HCIMessageDisplayType dspl) {
        this.dspl = dspl;
    }

    /**
     * 
     * @return
     *     The extCX
     */
    public Integer getExtCX() {
        return extCX;
    }

    /**
     * 
     * @param extCX
     *     The extCX
     */
    public void setExtCX(Integer extCX) {
        this.extCX = extCX;
    }

    /**
     * 
     * @return
     *     The fIdx
     */
    public Integer getFIdx() {
        return fIdx;
    }

    /**
     * 
     * @param fIdx
     *     The fIdx
     */
    public void setFIdx(Integer fIdx) {
        this.fIdx = fIdx;
    }

    /**
     * 
     * @return
     *     The fLocX
     */
    public Integer getFLocX() {
        return fLocX;
    }

    /**
     * 
     * @param fLocX
     *     The fLocX
     */
    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    /**
     * 
     * @return
     *     The himX
     */
    public Integer getHimX() {
        return himX;
    }

    /**
     * 
     * @param himX
     *     The himX
     */
    public void setHimX(Integer himX) {
        this.himX = himX;
    }

    /**
     * 
     * @return
     *     The minor
     */
    public Integer getMinor() {
        return minor;
    }

    /**
     * 
     * @param minor
     *     The minor
     */
    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    /**
     * 
     * @return
     *     The persist
     */
    public Boolean getPersist() {
        return persist;
    }

    /**
     * 
     * @param persist
     *     The persist
     */
    public void setPersist(Boolean persist) {
        this.persist = persist;
    }

    /**
     * 
     * @return
     *     The prio
     */
    public Integer getPrio() {
        return prio;
    }

    /**
     * 
     * @param prio
     *     The prio
     */
    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    /**
     * 
     * @return
     *     The remX
     */
    public Integer getRemX() {
        return remX;
    }

    /**
     * 
     * @param remX
     *     The remX
     */
    public void setRemX(Integer remX) {
        this.remX = remX;
    }

    /**
     * 
     * @return
     *     The sort
     */
    public Integer getSort() {
        return sort;
    }

    /**
     * 
     * @param sort
     *     The sort
     */
    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * 
     * @return
     *     The sty
     */
    public HCIMessageStyleType getSty() {
        return sty;
    }

    /**
     * 
     * @param sty
     *     The sty
     */
    public void setSty(HCIMessageStyleType sty) {
        this.sty = sty;
    }

    /**
     * 
     * @return
     *     The tIdx
     */
    public Integer getTIdx() {
        return tIdx;
    }

    /**
     * 
     * @param tIdx
     *     The tIdx
     */
    public void setTIdx(Integer tIdx) {
        this.tIdx = tIdx;
    }

    /**
     * 
     * @return
     *     The tLocX
     */
    public Integer getTLocX() {
        return tLocX;
    }

    /**
     * 
     * @param tLocX
     *     The tLocX
     */
    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

    /**
     * 
     * @return
     *     The type
     */
    public HCIMessageType getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(HCIMessageType type) {
        this.type = type;
    }

}
