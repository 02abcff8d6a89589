/*
 * Shows a stored station board request from the relation history: a departure or arrival title,
 * the start location label and an options summary. The icon and availability text come from
 * RelationHistoryItemView. The text views are looked up in updateRects while the parent
 * constructor inflates the layout named by getLayoutResId.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.utils.OptionsDescriptionProvider;
import de.talnolor.utils.ViewHelper;

public class StationTableRelationHistoryItemView extends RelationHistoryItemView {
    /**
     * These fields are assigned in updateRects during the superclass constructor. Adding
     * initializers to them would reset them to null afterwards.
     */
    private TextView titleView;
    private TextView directionView;
    private TextView optionsView;

    public StationTableRelationHistoryItemView(Context context) {
        this(context, null);
    }

    public StationTableRelationHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationTableRelationHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateRects() {
        super.updateRects();
        titleView = findViewById(R.id.text_history_item_title);
        directionView = findViewById(R.id.text_history_item_direction);
        optionsView = findViewById(R.id.text_history_item_options);
    }

    @Override
    protected void onItemClick(View v) {
    }

    @Override
    protected void postSettle() {
        // Removes the request from the relation history store, not from the connection history.
        HistoryProvider.getRelationHistory().remove(item.getValue());
    }

    /**
     * The entry's value must be a StationBoardRequest, or the cast throws ClassCastException.
     * Every view is null-checked, and unlike the connection relation row no content description is
     * set here.
     */
    @Override
    public void setHistoryItem(StoredEntry<RequestParams> item) {
        super.setHistoryItem(item);
        StationBoardRequest value = (StationBoardRequest) item.getValue();
        if (titleView != null) {
            // isActive() returning true selects the departure label, and false selects the arrival
            // label.
            titleView.setText(value.isActive() ? R.string.haf_history_departure_label : R.string.haf_history_arrival_label);
        }

        if (value.getStartLocation() != null && directionView != null) {
            ViewHelper.setTextOrHide(directionView, value.getStartLocation().getLabel());
        }

        if (optionsView != null) {
            OptionsDescriptionProvider ssd = new OptionsDescriptionProvider(getContext(), value);
            String optionsDescription = ssd.getOptionsDescription();
            ViewHelper.setTextOrHide(optionsView, Html.fromHtml(optionsDescription));
        }
    }

    @Override
    protected int iconResFor(boolean onlineRequest) {
        // The station icons are chosen the same way: sync when URL info exists, offline otherwise.
        return onlineRequest ? de.talnolor.android.R.drawable.haf_ic_sync_station : de.talnolor.android.R.drawable.haf_ic_offline_station;
    }

    @Override
    protected int getLayoutResId() {
        return de.talnolor.android.R.layout.haf_view_stationtable_relation_history_item;
    }
}
