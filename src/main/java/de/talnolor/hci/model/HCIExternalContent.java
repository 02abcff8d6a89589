/*
 * Holds external content as a main HCIContent plus a list of alternatives, an Integer iconX,
 * provider and providerName strings, and text and textS, all Expose-marked fields with plain
 * getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIExternalContent {

    /**
     * content is a single reference and stays null until set, while contentAlt below begins empty
     * rather than null.
     */
    @Expose
    private HCIContent content;
    /**
     * getContentAlt returns this same list, so adding to the result adds to the object;
     * setContentAlt stores whatever list it is given, null included.
     */
    @Expose
    private List<HCIContent> contentAlt = new ArrayList<>();
    @Expose
    private Integer iconX;
    @Expose
    private String provider;
    @Expose
    private String providerName;
    @Expose
    private String text;
    @Expose
    private String textS;

    public HCIContent getContent() {
        return content;
    }

    public void setContent(HCIContent content) {
        this.content = content;
    }

    public List<HCIContent> getContentAlt() {
        return contentAlt;
    }

    public void setContentAlt(List<HCIContent> contentAlt) {
        this.contentAlt = contentAlt;
    }

    public Integer getIconX() {
        return iconX;
    }

    public void setIconX(Integer iconX) {
        this.iconX = iconX;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextS() {
        return textS;
    }

    public void setTextS(String textS) {
        this.textS = textS;
    }

}
