package de.talnolor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.groups.ConnectionGroupOptions;

/**
 * One connection group of the group toggle or list: its title and subtitle, and a progress
 * indicator until the group's connections have been loaded.
 */
public class ConnectionGroupItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;
    private final ProgressBar progress;
    private ConnectionGroupOptions group;

    public ConnectionGroupItemView(Context context) {
        this(context, null);
    }

    public ConnectionGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectionGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        progress = new ProgressBar(context);
        // The texts copy the pressed and selected state of this item, which is the clickable view,
        // so their colour selectors follow the touch on the whole item.
        titleView.setDuplicateParentStateEnabled(true);
        subtitleView.setDuplicateParentStateEnabled(true);
        addView(titleView);
        addView(subtitleView);
        addView(progress);
    }

    public void setSelectionGroup(ConnectionGroupOptions group) {
        this.group = group;
        titleView.setText(group != null ? group.getTitle() : null);
        String subtitle = group != null ? group.getSubtitle() : null;
        subtitleView.setText(subtitle);
        // An empty or null subtitle takes no space, so the title is centred on its own.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    /** The loaded connections of the group, or null while they are being loaded. */
    public void setConnectionHolder(ConnectionList connections) {
        // The indicator also stays while the list reports hasEarlier(). Only a loaded list without
        // it hides the indicator.
        progress.setVisibility(connections == null || connections.hasEarlier() ? View.VISIBLE : View.GONE);
    }

    /** Tells screen readers which of the groups this is. */
    public void setSelectedItemPosition(int position, int count) {
        CharSequence title = group != null ? group.getTitle() : "";
        // The position is zero-based but spoken from 1. For example, position 0 of 3 gives
        // "<title>, 1/3". Without a group the title part is empty.
        setContentDescription(title + ", " + (position + 1) + "/" + count);
    }
}
