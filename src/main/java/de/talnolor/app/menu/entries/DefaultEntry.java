/*
 * Immutable drawer item with title, icon and click data that stores resource ids and resolves them
 * against a Context only when asked: the title through getText, the text color and icon through
 * ContextCompat. The tag, position and background go to the base class, where the position becomes
 * the priority that orders entries.
 */
package de.talnolor.app.menu.entries;

import android.app.PendingIntent;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import de.talnolor.style.R;

/**
 * Standard impl of a simple text item with icon in the menu.
 */
public class DefaultEntry extends NonExpandableEntry implements
        ClickableMenuEntry, IconizedMenuEntry, TextualMenuEntry {

    protected final int titleRes;
    protected final int textColorRes;
    protected final int iconRes;
    protected final PendingIntent clickIntent;
    /**
     * Kept apart from clickIntent, so an entry can be clickable while its intent is null, which is
     * how DrawerConfigParser builds every entry.
     */
    protected final boolean clickable;

    public DefaultEntry(
            @NonNull String tag,
            int position,
            @DrawableRes int backgroundRes,
            @StringRes int titleRes,
            @ColorRes int textColorRes,
            @DrawableRes int iconRes,
            PendingIntent onClickIntent,
            boolean clickable
    ) {
        super(tag, position, backgroundRes);
        this.titleRes = titleRes;
        this.textColorRes = textColorRes;
        this.iconRes = iconRes;
        this.clickIntent = onClickIntent;
        this.clickable = clickable;
    }

    @Override
    public CharSequence getTitle(Context ctx) {
        return ctx.getText(titleRes);
    }

    @Override
    public ColorStateList getTitleTextColor(Context ctx) {
        // A textColorRes of 0 means no color was given and selects the shared drawer text color;
        // the parser passes 0 for every entry when its text color array is empty.
        int res = textColorRes != 0 ? textColorRes : R.color.haf_drawer_text;
        return ContextCompat.getColorStateList(ctx, res);
    }

    @Override
    public Drawable getIcon(Context ctx) {
        // Returns null instead of loading resource 0, so an entry without an icon shows none.
        return iconRes == 0 ? null : ContextCompat.getDrawable(ctx, iconRes);
    }

    @Override
    public PendingIntent getOnClickIntent() {
        return this.clickIntent;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }
}
