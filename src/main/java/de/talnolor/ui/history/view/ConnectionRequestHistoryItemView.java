/*
 * Shows a favorite connection request with from and to labels and an options summary, and turns on
 * the favorite star. onItemClick flips the entry's favorite flag through HistoryManager.
 * postSettle tracks the deletion and removes the request from the connection favorites. The text
 * views are found by updateRects, which inflateLayout calls from the constructors.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.description.DescriptionFormatter;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.ViewHelper;

public class ConnectionRequestHistoryItemView extends HistoryItemView<ConnectionRequest> {
    private TextView fromView;
    private TextView toView;
    private TextView timeView;
    private TextView optionsView;

    /**
     * Delegates to the two-argument constructor, so the layout is inflated once per instance.
     */
    public ConnectionRequestHistoryItemView(Context context) {
        this(context, null);
    }

    public ConnectionRequestHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_connection_request_history_item);
    }

    public ConnectionRequestHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_connection_request_history_item);
    }

    @Override
    protected void updateRects() {
        super.updateRects();
        fromView = findViewById(de.talnolor.common.R.id.text_history_item_from);
        toView = findViewById(de.talnolor.common.R.id.text_history_item_to);
        optionsView = findViewById(de.talnolor.common.R.id.text_history_item_options);
        timeView = findViewById(de.talnolor.common.R.id.text_history_item_time);
    }

    @Override
    public void setHistoryItem(StoredEntry<ConnectionRequest> item) {
        super.setHistoryItem(item);
        // By this point super.setHistoryItem has already applied the entry's favorite state to
        // favoriteView.
        favoriteView.setShowFavorite(true);
        ConnectionRequest value = item.getValue();

        if (value.getStartLocation() != null) {
            ViewHelper.setTextOrHide(fromView, value.getStartLocation().getLabel());
        }

        if (value.getTarget() != null) {
            ViewHelper.setTextOrHide(toView, value.getTarget().getLabel());
        }

        ConnectionOptionsDescription ocd = new ConnectionOptionsDescription(getContext(), value);
        // This summary sets suppressProfile to true, which the relation-history connection row
        // does not do.
        ocd.setSuppressProfile(true);
        String optionsDescription = ocd.getOptionsDescription();
        ViewHelper.setTextOrHide(optionsView, Html.fromHtml(optionsDescription));

        // The time view always gets null text from this class.
        ViewHelper.setTextOrHide(timeView, (CharSequence) null);

        setContentDescription(DescriptionFormatter.getHistoryDescription(getContext(), item));
    }

    @Override
    protected void onItemClick(View v) {
        // The negated current flag is passed, so a favorite becomes a non-favorite and a
        // non-favorite becomes a favorite.
        HistoryManager.setFavoriteConnection(item.getValue(), !item.isFavorite());
    }

    @Override
    protected void postSettle() {
        Tracking.trackEvent("history-connection-deleted");
        HistoryManager.getConnectionFavorites().remove(item.getValue());
    }
    
}
