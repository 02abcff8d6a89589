/*
 * Common base of dialog screen items: a caption, keyed string, int and drawable setters, a view
 * factory and a tap action. Each subclass acts on the keys it handles and ignores the rest, and
 * the int and drawable setters do nothing by default.
 */
package de.talnolor.ticketing.dialogitems;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class DialogItem {

    private String caption;

    /**
     * @return Returns the caption.
     */
    public String getCaption() {
        return caption;
    }

    /**
     * @param caption The caption to set.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public abstract View createView();

    public abstract void setValue(DialogItem.Key key, String value);

    public void setIntValue(DialogItem.Key key, int value) {
    }

    public void setDrawable(DialogItem.Key key, Drawable value) {
    }

    public abstract String getValue(DialogItem.Key key);

    /**
     * By default the tap is reported as unhandled; subclasses that react return true.
     */
    public boolean performAction() {
        return false;
    }

    public enum Key {
        Label, Variable, Preset, Type, MaxLength, VarStatNo, ReqData, Earliest, Latest, SubLabel, NextKey, EndUrl,
        IconRight, IconLeft, Url, Background, TextColor, Gravity
    }
}
