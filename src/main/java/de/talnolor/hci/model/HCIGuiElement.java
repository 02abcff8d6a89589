/*
 * Data holder for one element with a type, a state, texts, two Integer indexes and two lists,
 * annotated for the JSON mapping. Apart from state and the two lists, every field starts null;
 * getters and setters pass references straight through without checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIGuiElement {

    @Expose
    private String caption;
    @Expose
    private Integer defOptX;
    @Expose
    private Integer icoX;
    @Expose
    private String id;
    @Expose
    private String text;
    @Expose
    private HCIGuiElementType type;
    /**
     * Both lists start empty, and the getter returns the stored list itself, so adding options
     * through it changes this element.
     */
    @Expose
    private List<HCIGuiElementOption> optL = new ArrayList<>();
    @Expose
    private List<Integer> subElmL = new ArrayList<>();
    /**
     * The annotation value and the initializer both name A, so a new instance already holds that
     * default; change both together to keep them in step.
     */
    @DefaultValue(value = "A")
    @Expose
    private HCIGuiElementState state = HCIGuiElementState.A;

    public List<HCIGuiElementOption> getOptL() {
        return optL;
    }

    public void setOptL(List<HCIGuiElementOption> optL) {
        this.optL = optL;
    }

    public List<Integer> getSubElmL() {
        return subElmL;
    }

    public void setSubElmL(List<Integer> subElmL) {
        this.subElmL = subElmL;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Integer getDefOptX() {
        return defOptX;
    }

    public void setDefOptX(Integer defOptX) {
        this.defOptX = defOptX;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HCIGuiElementState getState() {
        return state;
    }

    public void setState(HCIGuiElementState state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public HCIGuiElementType getType() {
        return type;
    }

    public void setType(HCIGuiElementType type) {
        this.type = type;
    }

}
