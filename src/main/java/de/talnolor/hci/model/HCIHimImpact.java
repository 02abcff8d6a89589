/*
 * Data holder with six fields, three String and three Integer, each reached by a plain getter and
 * setter. Every field carries @Expose together with the same ten-tag @Extension list, so all six
 * share one tagging.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIHimImpact {

    /**
     * When adding or removing a tag, update all six fields, since each currently carries the
     * identical set of ten strings.
     */
    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2",
        "POSTAUTO.3",
        "POSTAUTO.4",
        "POSTAUTO.5",
        "POSTAUTO.6",
        "POSTAUTO.7",
        "POSTAUTO.8",
        "POSTAUTO.9",
        "HCSS.1.11"})
    private String addImpact;
    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2",
        "POSTAUTO.3",
        "POSTAUTO.4",
        "POSTAUTO.5",
        "POSTAUTO.6",
        "POSTAUTO.7",
        "POSTAUTO.8",
        "POSTAUTO.9",
        "HCSS.1.11"})
    private Integer icoX;
    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2",
        "POSTAUTO.3",
        "POSTAUTO.4",
        "POSTAUTO.5",
        "POSTAUTO.6",
        "POSTAUTO.7",
        "POSTAUTO.8",
        "POSTAUTO.9",
        "HCSS.1.11"})
    private String impact;
    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2",
        "POSTAUTO.3",
        "POSTAUTO.4",
        "POSTAUTO.5",
        "POSTAUTO.6",
        "POSTAUTO.7",
        "POSTAUTO.8",
        "POSTAUTO.9",
        "HCSS.1.11"})
    private Integer prio;
    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2",
        "POSTAUTO.3",
        "POSTAUTO.4",
        "POSTAUTO.5",
        "POSTAUTO.6",
        "POSTAUTO.7",
        "POSTAUTO.8",
        "POSTAUTO.9",
        "HCSS.1.11"})
    private String prodCode;
    /**
     * Same ten tags as the other fields, only listed in another order; the set matches, the order
     * does not.
     */
    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2",
        "HCSS.1.11",
        "POSTAUTO.3",
        "POSTAUTO.4",
        "POSTAUTO.5",
        "POSTAUTO.6",
        "POSTAUTO.7",
        "POSTAUTO.8",
        "POSTAUTO.9"})
    private Integer products;

    /**
     * No field has a default, so each getter returns null until a setter or the mapping fills it.
     */
    public String getAddImpact() {
        return addImpact;
    }

    public void setAddImpact(String addImpact) {
        this.addImpact = addImpact;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public String getImpact() {
        return impact;
    }

    public void setImpact(String impact) {
        this.impact = impact;
    }

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public Integer getProducts() {
        return products;
    }

    public void setProducts(Integer products) {
        this.products = products;
    }

}
