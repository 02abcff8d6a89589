/*
 * Describes one fare as stored data. It holds text fields (name, desc, descOverv, dtl, addHint,
 * buttonText, bookStatus, targetCtx, verbundName), a price prc with a currency string cur, five
 * Boolean flags, HCITariffFilterProperties, external content and a list of HCITariffTicket
 * entries. HCITariffFareSet groups these fares in its fareL list. Every accessor is a plain get or
 * set, so the class computes nothing and enforces no rule between price, currency and flags.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffFare {

    /**
     * All text fields are nullable strings with no length or format check.
     */
    @Expose
    private String addHint;
    @Expose
    private String bookStatus;
    @Expose
    private String buttonText;
    /**
     * cur is a plain string and is not linked to prc in any way here. Keeping the two consistent
     * is up to whoever sets them.
     */
    @Expose
    private String cur;
    @Expose
    private String desc;
    @Expose
    private String descOverv;
    @Expose
    private String dtl;
    @Expose
    private HCIExternalContent extCont;
    @Expose
    private HCITariffFilterProperties filterProps;
    /**
     * The five flags are Boolean wrappers, so each can be true, false or null. Code that unboxes
     * one, e.g. if (fare.getIsBookable()), throws NullPointerException while the flag is unset.
     */
    @Expose
    private Boolean hasCity;
    @Expose
    private Boolean isBookable;
    @Expose
    private Boolean isFromPrice;
    @Expose
    private Boolean isPartPrice;
    @Expose
    private Boolean isUpsell;
    @Expose
    private String name;
    /**
     * prc is a boxed Integer, so null means no value was set, which differs from 0. Any int is
     * accepted, including negative values.
     */
    @Expose
    private Integer prc;
    @Expose
    private String targetCtx;
    /**
     * Starts as an empty list, so a fare with no tickets returns an empty list rather than null.
     * The getter returns the live list.
     */
    @Expose
    private List<HCITariffTicket> ticketL = new ArrayList<>();
    @Expose
    private String verbundName;

    public String getAddHint() {
        return addHint;
    }

    public void setAddHint(String addHint) {
        this.addHint = addHint;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescOverv() {
        return descOverv;
    }

    public void setDescOverv(String descOverv) {
        this.descOverv = descOverv;
    }

    public String getDtl() {
        return dtl;
    }

    public void setDtl(String dtl) {
        this.dtl = dtl;
    }

    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    public HCITariffFilterProperties getFilterProps() {
        return filterProps;
    }

    public void setFilterProps(HCITariffFilterProperties filterProps) {
        this.filterProps = filterProps;
    }

    public Boolean getHasCity() {
        return hasCity;
    }

    public void setHasCity(Boolean hasCity) {
        this.hasCity = hasCity;
    }

    public Boolean getIsBookable() {
        return isBookable;
    }

    public void setIsBookable(Boolean isBookable) {
        this.isBookable = isBookable;
    }

    public Boolean getIsFromPrice() {
        return isFromPrice;
    }

    public void setIsFromPrice(Boolean isFromPrice) {
        this.isFromPrice = isFromPrice;
    }

    public Boolean getIsPartPrice() {
        return isPartPrice;
    }

    public void setIsPartPrice(Boolean isPartPrice) {
        this.isPartPrice = isPartPrice;
    }

    public Boolean getIsUpsell() {
        return isUpsell;
    }

    public void setIsUpsell(Boolean isUpsell) {
        this.isUpsell = isUpsell;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrc() {
        return prc;
    }

    public void setPrc(Integer prc) {
        this.prc = prc;
    }

    public String getTargetCtx() {
        return targetCtx;
    }

    public void setTargetCtx(String targetCtx) {
        this.targetCtx = targetCtx;
    }

    public List<HCITariffTicket> getTicketL() {
        return ticketL;
    }

    public void setTicketL(List<HCITariffTicket> ticketL) {
        this.ticketL = ticketL;
    }

    public String getVerbundName() {
        return verbundName;
    }

    public void setVerbundName(String verbundName) {
        this.verbundName = verbundName;
    }

}
