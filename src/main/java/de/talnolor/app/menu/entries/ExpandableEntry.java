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

import java.util.ArrayList;
import java.util.List;

/**
 * Standard impl of an expandable text item with icon in the menu.
 * If you extend from this class it is important to override the {@link #toggleExpand()} and
 * {@link #updateChildren(List)} methods to call the correct constructor (including the correct
 * child class) !
 */
public class ExpandableEntry extends NavigationMenuEntry implements
        ClickableMenuEntry, IconizedMenuEntry, TextualMenuEntry {

    /**
     * Immutable like the other entries. toggleExpand and updateChildren return new instances
     * rather than changing this one.
     */
    protected final int titleRes;
    protected final int textColorRes;
    protected final boolean expanded;
    protected final int iconRes;
    protected final int collapsedIndicatorRes;
    protected final int expandedIndicatorRes;
    /**
     * The list is stored as given, so changes the caller makes to it later show through here.
     */
    protected final List<NonExpandableEntry> children;
    protected final PendingIntent clickIntent;
    protected final boolean clickable;

    public ExpandableEntry(
            @NonNull String tag,
            int position,
            @DrawableRes int backgroundRes,
            @StringRes int titleRes,
            @ColorRes int textColorRes,
            boolean expanded,
            @DrawableRes int iconRes,
            @DrawableRes int collapsedIndicatorRes,
            @DrawableRes int expandedIndicatorRes,
            @NonNull List<NonExpandableEntry> children,
            PendingIntent onClickIntent,
            boolean clickable
    ) {
        super(tag, position, backgroundRes);
        this.titleRes = titleRes;
        this.textColorRes = textColorRes;
        this.expanded = expanded;
        this.iconRes = iconRes;
        this.collapsedIndicatorRes = collapsedIndicatorRes;
        this.expandedIndicatorRes = expandedIndicatorRes;
        this.children = children;
        this.clickIntent = onClickIntent;
        this.clickable = clickable;
    }

    @Override
    public CharSequence getTitle(Context ctx) {
        return ctx.getText(titleRes);
    }

    @Override
    public ColorStateList getTitleTextColor(Context ctx) {
        // A value of 0 falls back to the default drawer text colour.
        int res = textColorRes != 0 ? textColorRes : R.color.haf_drawer_text;
        return ContextCompat.getColorStateList(ctx, res);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public Drawable getIcon(Context ctx) {
        // An icon id of 0 gives null.
        return iconRes == 0 ? null : ContextCompat.getDrawable(ctx, iconRes);
    }

    /**
     * Unlike the icon, there is no fallback for 0 here. Both indicator ids have to be real
     * drawables.
     */
    public Drawable getExpandIndicator(Context ctx) {
        return ContextCompat.getDrawable(ctx, expanded ? expandedIndicatorRes :
                collapsedIndicatorRes);
    }

    /**
     * Callers get a copy, so changes to it do not affect this entry.
     */
    public List<NonExpandableEntry> getChildren() {
        return new ArrayList<>(children);
    }

    @Override
    public PendingIntent getOnClickIntent() {
        return this.clickIntent;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    /**
     * Returns a new ExpandableEntry with same attributes as this instance but with flipped
     * {@link #expanded} attribute.
     */
    public ExpandableEntry toggleExpand() {
        // Subclasses must override this, or toggling turns them back into a plain ExpandableEntry.
        // The children list is shared with the new instance.
        return new ExpandableEntry(tag, priority, backgroundRes, titleRes, textColorRes,
                !expanded, iconRes, collapsedIndicatorRes, expandedIndicatorRes, children,
                clickIntent, clickable);
    }

    /**
     * Returns a new ExpandableEntry with same attributes as this instance but with the given list
     * as child objects.
     */
    public ExpandableEntry updateChildren(@NonNull List<NonExpandableEntry> children) {
        // Only the children differ. The tag, and so the equality of the old and new entry, stays
        // the same.
        return new ExpandableEntry(tag, priority, backgroundRes, titleRes, textColorRes,
                expanded, iconRes, collapsedIndicatorRes, expandedIndicatorRes, children,
                clickIntent, clickable);
    }
}
