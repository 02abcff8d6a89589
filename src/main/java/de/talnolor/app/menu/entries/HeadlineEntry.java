/*
 * Group heading with a title and no icon or click action, whose title string resource is looked up
 * on each getTitle call.
 */
package de.talnolor.app.menu.entries;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import de.talnolor.style.R;

/**
 * Headline for groups within the Menu entries
 */
public class HeadlineEntry extends NonExpandableEntry implements TextualMenuEntry {

    protected final int titleRes;
    protected final int textColorRes;

    public HeadlineEntry(@NonNull String tag,
            int position,
            @DrawableRes int backgroundRes,
            @StringRes int titleRes,
            @ColorRes int textColorRes) {
        super(tag, position, backgroundRes);
        this.titleRes = titleRes;
        this.textColorRes = textColorRes;
    }

    @Override
    public CharSequence getTitle(Context ctx) {
        return ctx.getText(titleRes);
    }

    @Override
    public ColorStateList getTitleTextColor(Context ctx) {
        // When textColorRes is 0 this falls back to the title color resource rather than the
        // drawer text color that DefaultEntry uses, so headings get their own default style.
        int res = textColorRes != 0 ? textColorRes : R.color.haf_draweritem_title;
        return ContextCompat.getColorStateList(ctx, res);
    }
}
