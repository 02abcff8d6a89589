package de.talnolor.data.request.options.ui;

import de.talnolor.data.request.RequestParams;
import de.talnolor.gson.annotations.SerializedName;

public class OptionUiElement extends OptionUiDefinition {

    @SerializedName("option")
    private String optionKey;

    @SerializedName("gui")
    private UiElement uiElement;

    private String[] valueDescriptions;

    public enum UiElement {
        CHECKBOX,
        MENU,
        SLIDER
    }

    @Override
    public Type getType() {
        return Type.OPTION;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public String[] getValueDescriptions() {
        return valueDescriptions;
    }

    public void setValueDescriptions(String[] valueDescriptions) {
        this.valueDescriptions = valueDescriptions;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    public void setUiElement(UiElement uiElement) {
        this.uiElement = uiElement;
    }

    /**
     * The element is visible exactly when the request parameters report the referenced option as
     * enabled.
     */
    @Override
    public boolean isVisible(RequestParams params) {
        return params.isOptionEnabled(optionKey);
    }
}
