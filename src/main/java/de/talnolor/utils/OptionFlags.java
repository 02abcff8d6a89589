/*
 * Mutable bundle of five independent boolean switches and a text label, read and written through
 * plain getters and setters with no checks. The empty constructor sets nothing, so a new instance
 * has every flag false and the label null. Nothing here keeps the flags consistent; for example,
 * selected may be true while enabled is false.
 */
package de.talnolor.utils;

public class OptionFlags {

    private boolean enabled;
    private boolean visible;
    private boolean selected;
    private boolean expanded;
    private boolean required;
    private String label;

    public OptionFlags() {
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean getRequired() {
        return this.required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
