/*
 * Describes one text instruction: an id, a mode and a type from their enums, and three integer
 * fields locX, prodX and urlX. Every field is tagged VAO.10, none has a default, and the class
 * relies on the implicit no-argument constructor, so all six start as null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCITextInstruction {

    @Expose
    @Extension("VAO.10")
    private String id;
    @Expose
    @Extension("VAO.10")
    private Integer locX;
    @Expose
    @Extension("VAO.10")
    private HCITextInstructionMode mode;
    @Expose
    @Extension("VAO.10")
    private Integer prodX;
    @Expose
    @Extension("VAO.10")
    private HCITextInstructionType type;
    @Expose
    @Extension("VAO.10")
    private Integer urlX;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    /**
     * Returns an Integer, not an int, so an unset value reads as null; unbox it only after
     * checking.
     */
    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer value) {
        locX = value;
    }

    public HCITextInstructionMode getMode() {
        return mode;
    }

    public void setMode(HCITextInstructionMode value) {
        mode = value;
    }

    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer value) {
        prodX = value;
    }

    public HCITextInstructionType getType() {
        return type;
    }

    public void setType(HCITextInstructionType value) {
        type = value;
    }

    public Integer getUrlX() {
        return urlX;
    }

    public void setUrlX(Integer value) {
        urlX = value;
    }

}
