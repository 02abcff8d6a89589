/*
 * DefaultEntry variant that adds a badge state and a highlight flag. Both are final, so
 * setBadgeState and activateHighlighting build a new MarkerEntry that copies every other field,
 * and callers must keep the returned instance.
 */
package de.talnolor.app.menu.entries;

import android.app.PendingIntent;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Special menu entry that is highlighted when active and may show a small badge when new content
 * arrives
 */
public class MarkerEntry extends DefaultEntry {

    /**
     * The retention is SOURCE, so these values are checked only by lint at compile time; the
     * constructor stores any int unchanged.
     */
    @IntDef({BADGE_UNREAD, BADGE_READ, BADGE_OFF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BadgeState {}

    public static final int BADGE_UNREAD = 1;
    public static final int BADGE_READ = 2;
    public static final int BADGE_OFF = 3;
    private final boolean highlighted;
    private final @BadgeState int badgeState;

    public MarkerEntry(@NonNull String tag,
            int position,
            @DrawableRes int backgroundRes,
            @StringRes int titleRes,
            @ColorRes int textColorRes,
            @DrawableRes int iconRes,
            PendingIntent onClickIntent,
            boolean clickable,
            @BadgeState int badgeState, boolean highlighted) {
        super(tag, position, backgroundRes, titleRes, textColorRes, iconRes, onClickIntent,
                clickable);
        this.badgeState = badgeState;
        this.highlighted = highlighted;
    }

    public MarkerEntry setBadgeState(@BadgeState int badgeState) {
        // The base priority goes back in as the position, so the copy keeps its sort order; with
        // the same class and tag it also equals the original.
        return new MarkerEntry(tag, priority, backgroundRes, titleRes, textColorRes, iconRes,
                clickIntent, clickable, badgeState, highlighted);
    }

    public MarkerEntry activateHighlighting(boolean highlighting) {
        return new MarkerEntry(tag, priority, backgroundRes, titleRes, textColorRes, iconRes,
                clickIntent, clickable, badgeState, highlighting);
    }

    public @BadgeState int getBadgeState() {
        return this.badgeState;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }
}
