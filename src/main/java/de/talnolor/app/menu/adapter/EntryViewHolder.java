/*
 * Holds the views of one drawer row and fills them from a navigation entry. The constructor
 * inflates the layout and looks up the title, icon, expand toggle and badge views, any of which
 * the layout may lack. bind then applies background, title, icon, click, expand, marker and
 * activated state in that order. Each step checks the entry's interface type and skips missing
 * views, so one holder class serves every row layout. Listeners reach the adapter through the same
 * weak reference the holder keeps.
 */
package de.talnolor.app.menu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.entries.ClickableMenuEntry;
import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.IconizedMenuEntry;
import de.talnolor.app.menu.entries.MarkerEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.TextualMenuEntry;
import de.talnolor.common.R;
import de.talnolor.utils.ViewHelper;

import java.lang.ref.WeakReference;

class EntryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Weak, so rows and their listeners do not keep the adapter alive; once it is gone, rows are
     * never activated and taps are ignored.
     */
    protected final WeakReference<TalnolorDrawerAdapter> adapterRef;

    /**
     * These stay null when the inflated layout has no view with the matching id, which is why
     * every bind step checks them.
     */
    private TextView titleView;
    private ImageView iconView;
    private ImageView expandToggle;

    private TextView badgeView;

    /**
     * Creates a new ViewHolder for the given
     * view's layout type.
     *
     * @param parent  the parent view
     * @param layout  the layout res of the view to create
     * @param adapter a reference to the adapter to get the entry click
     *                listener from and to determine the active item
     */
    EntryViewHolder(TalnolorDrawerAdapter adapter, ViewGroup parent, int layout) {
        super(inflateLayout(parent, layout));

        this.adapterRef = new WeakReference<>(adapter);

        bindViews();
    }

    /**
     * Callable by subclasses after they inflate more content; each call overwrites all four fields
     * with fresh lookups.
     */
    protected final void bindViews() {
        titleView = itemView.findViewById(R.id.drawer_item_text);
        iconView = itemView.findViewById(R.id.drawer_item_image);
        expandToggle = itemView.findViewById(R.id.drawer_item_toggle_expand);
        badgeView = itemView.findViewById(R.id.drawer_item_badge);
    }

    /**
     * Called from the adapter's onBindViewHolder. Holders are recycled, so each step must set or
     * reset any state left by the previous entry.
     */
    void bind(NavigationMenuEntry entry) {
        Context context = itemView.getContext();
        if (context != null) {
            bindEntry(context, entry);
        }
    }

    private void bindEntry(Context context, NavigationMenuEntry entry) {
        bindBackground(context, entry);
        bindTitle(context, entry);
        bindIcon(context, entry);
        bindClick(entry);
        bindExpand(context, entry);
        // Runs after the title and icon steps so that a highlight can override the colour and icon
        // they set.
        bindMarker(context, entry);
        TalnolorDrawerAdapter adapter = adapterRef.get();
        // The entry tag must be non-null. The activated state is set on every bind, so a recycled
        // row drops the state of its former entry.
        itemView.setActivated(adapter != null
                && entry.getTag().equals(adapter.getActiveItemTag()));
    }

    private void bindBackground(Context context, NavigationMenuEntry entry) {
        // A background without a constant state is dropped, and the row is then left with no
        // background.
        Drawable background = entry.getBackground(context);
        if (background != null && background.getConstantState() != null) {
            // use a fresh drawable instance for this view
            background = background.getConstantState().newDrawable();
        } else {
            background = null;
        }
        itemView.setBackground(background);
    }

    private void bindTitle(Context context, NavigationMenuEntry entry) {
        // Entries without text leave the title view as it was.
        if (entry instanceof TextualMenuEntry && titleView != null) {
            TextualMenuEntry textualMenuEntry = (TextualMenuEntry) entry;
            titleView.setText(textualMenuEntry.getTitle(context));
            titleView.setTextColor(textualMenuEntry.getTitleTextColor(context));
        }
    }

    private void bindIcon(Context context, NavigationMenuEntry entry) {
        if (entry instanceof IconizedMenuEntry && iconView != null) {
            IconizedMenuEntry iconizedMenuEntry = (IconizedMenuEntry) entry;
            Drawable icon = loadIcon(context, iconizedMenuEntry);
            iconView.setImageDrawable(icon);
            // The icon view is collapsed whenever loadIcon yields null, for example when the entry
            // has no icon or its drawable has no constant state.
            ViewHelper.setVisibleOrGone(iconView, icon != null);
        }
    }

    /**
     * Shared with the unhighlighted marker path, so both use the same copy-or-null rule.
     */
    private Drawable loadIcon(Context context, IconizedMenuEntry iconizedMenuEntry) {
        Drawable drawable = iconizedMenuEntry.getIcon(context);
        if (drawable != null && drawable.getConstantState() != null) {
            // use a fresh drawable instance for this view
            drawable = drawable.getConstantState().newDrawable();
        } else {
            drawable = null;
        }
        return drawable;
    }

    private void bindClick(NavigationMenuEntry entry) {
        if (entry instanceof ClickableMenuEntry) {
            // A clickable entry that reports itself not clickable gets no listener. Otherwise a
            // new listener is built with the shared weak adapter reference.
            itemView.setOnClickListener(((ClickableMenuEntry) entry).isClickable()
                    ? new EntryClickListener(adapterRef, (ClickableMenuEntry) entry)
                    : null);
            itemView.setClickable(((ClickableMenuEntry) entry).isClickable());
        } else {
            // Rows whose entry cannot be clicked at all are made non-clickable.
            itemView.setClickable(false);
        }
    }

    private void bindExpand(Context context, NavigationMenuEntry entry) {
        if (entry instanceof ExpandableEntry && expandToggle != null) {
            expandToggle.setImageDrawable(((ExpandableEntry) entry).getExpandIndicator(context));
            // A new listener on each bind ties the toggle to the entry now shown, not to an entry
            // from an earlier bind.
            expandToggle.setOnClickListener(new ExpandClickListener(adapterRef, (ExpandableEntry) entry));
        }
    }

    private void bindMarker(Context context, NavigationMenuEntry entry) {
        if (entry instanceof MarkerEntry) {
            bindMarkerHighlight(context, (MarkerEntry) entry);
            bindBadge((MarkerEntry) entry);
        } else if (badgeView != null) {
            // Non-marker rows hide the badge, so a recycled row does not keep a badge from an
            // earlier marker entry.
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * A highlighted entry gets a fixed highlight colour and drawable. Otherwise the entry's own
     * colour and icon are restored. That path casts to IconizedMenuEntry, so marker entries are
     * expected to implement it.
     */
    private void bindMarkerHighlight(Context context, MarkerEntry entry) {
        if (entry.isHighlighted()) {
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(titleView.getContext(),
                        de.talnolor.style.R.color.haf_drawer_text_push_highlight));
            }
            if (iconView != null) {
                iconView.setImageResource(de.talnolor.android.R.drawable.haf_menu_push_highlight);
            }
        } else {
            if (titleView != null) {
                titleView.setTextColor(entry.getTitleTextColor(context));
            }
            if (iconView != null) {
                iconView.setImageDrawable(loadIcon(context, (IconizedMenuEntry) entry));
            }
        }
    }

    private void bindBadge(MarkerEntry entry) {
        if (badgeView != null) {
            // The zero defaults are reached only in cases where showBadge ends up false, so no
            // zero resource id is passed to setBackgroundResource or getString.
            int badgeDrawable = 0;
            int contentDescription = 0;
            boolean showBadge = true;
            // badge states: 1 = unread, 2 = read, 3 = no badge; others leave the badge untouched
            switch (entry.getBadgeState()) {
                case 3:
                    showBadge = false;
                    break;
                case 1:
                    badgeDrawable = de.talnolor.android.R.drawable.haf_ic_push_badge_unread;
                    contentDescription = de.talnolor.android.R.string.haf_descr_push_new_messages_available;
                    break;
                case 2:
                    // Read messages get a badge only while this option is true; it counts as true
                    // when unset.
                    if (AppConfig.getInstance().getBooleanOption("PUSH_SHOW_BADGE_FOR_READ_MESSAGE", true)) {
                        badgeDrawable = de.talnolor.android.R.drawable.haf_ic_push_badge_read;
                        contentDescription = de.talnolor.android.R.string.haf_descr_push_messages_available;
                    } else {
                        showBadge = false;
                    }
                    break;
                default:
                    return;
            }
            if (showBadge) {
                badgeView.setBackgroundResource(badgeDrawable);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setContentDescription(badgeView.getContext().getString(contentDescription));
            } else {
                badgeView.setVisibility(View.GONE);
                // Cleared so that accessibility services do not announce a hidden badge.
                badgeView.setContentDescription(null);
            }
        }
    }

    private static View inflateLayout(ViewGroup parent, int layout) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent
        // only supplies layout parameters.
        return LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
    }

}
