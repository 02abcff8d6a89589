/*
 * Entry that holds a ready title and Drawable instead of resource ids. getTitle and getIcon ignore
 * the Context and return the stored objects as passed, including null.
 */
package de.talnolor.app.menu.entries;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.talnolor.style.R;

/**
 * Simple Entry with text and icon
 */
public class SimpleEntry extends NonExpandableEntry implements IconizedMenuEntry,
        TextualMenuEntry {

    private final Drawable icon;
    private final int textColorRes;
    private final CharSequence title;

    public SimpleEntry(@NonNull String tag, int position, @DrawableRes int backgroundRes,
            CharSequence title, @ColorRes int titleColorRes, Drawable icon) {
        super(tag, position, backgroundRes);
        this.title = title;
        this.textColorRes = titleColorRes;
        this.icon = icon;
    }

    @Override
    public Drawable getIcon(Context ctx) {
        return this.icon;
    }

    @Override
    public CharSequence getTitle(Context ctx) {
        return this.title;
    }

    @Override
    public ColorStateList getTitleTextColor(Context ctx) {
        // Only the text color is still a resource id and is resolved on each call; 0 selects the
        // tab text color, unlike the drawer text fallback in DefaultEntry.
        int res = textColorRes != 0 ? textColorRes : R.color.haf_tab_text;
        return ContextCompat.getColorStateList(ctx, res);
    }
}
