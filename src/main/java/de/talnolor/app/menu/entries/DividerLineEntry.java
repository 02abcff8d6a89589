/*
 * Separator entry that carries only a line color; it passes background 0 upward, so getBackground
 * falls back to the default item background.
 */
package de.talnolor.app.menu.entries;

import android.content.res.ColorStateList;

import androidx.annotation.NonNull;

/**
 * Divider to separate Menu parts
 */
public class DividerLineEntry extends NonExpandableEntry {

    protected final ColorStateList lineColor;

    public DividerLineEntry(@NonNull String tag, int position, ColorStateList lineColor) {
        super(tag, position, 0);
        this.lineColor = lineColor;
    }

    public ColorStateList getLineColor() {
        return lineColor;
    }
}
