/*
 * Shows a stored station board request as a history entry. After the superclass has set up the
 * item, setHistoryItem fills a title, a direction and an options line from the request, each only
 * if its view was found in the layout. Swiping or confirming calls postSettle, which removes the
 * request from the station board favorites, and tapping the favorite button flips the stored
 * favorite flag through HistoryManager.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.utils.OptionsDescriptionProvider;
import de.talnolor.utils.ViewHelper;

/**
 * Special case of the {@link HistoryItemView} for the StationBoard.
 */
public class StationTableRequestHistoryItemView extends HistoryItemView<StationBoardRequest> {

    private TextView titleView;
    private TextView directionView;
    private TextView optionsView;

    public StationTableRequestHistoryItemView(Context context) {
        this(context, null);

        inflateLayout(R.layout.haf_view_stationtable_request_history_item);
    }

    public StationTableRequestHistoryItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        inflateLayout(R.layout.haf_view_stationtable_request_history_item);
    }

    public StationTableRequestHistoryItemView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);

        inflateLayout(R.layout.haf_view_stationtable_request_history_item);
    }

    /**
     * Resolves the three text views after the superclass update; findViewById yields null for any
     * id absent from the inflated layout, which is why every later use checks for null.
     */
    @Override
    protected void updateRects() {
        super.updateRects();

        titleView = findViewById(de.talnolor.common.R.id.text_history_item_title);
        directionView = findViewById(de.talnolor.common.R.id.text_history_item_direction);
        optionsView = findViewById(de.talnolor.common.R.id.text_history_item_options);
    }

    @Override
    public void setHistoryItem(StoredEntry<StationBoardRequest> item) {
        super.setHistoryItem(item);

        // The station board entry shows the favorite control on every call.
        favoriteView.setShowFavorite(true);

        StationBoardRequest req = item.getValue();

        if (this.titleView != null) {
            // isActive() true selects the departure label, false the arrival label.
            this.titleView.setText(req.isActive() ? de.talnolor.common.R.string.haf_history_departure_label : de.talnolor.common.R.string.haf_history_arrival_label);
        }

        // Only the first direction filter's label is shown; with a null or empty filter array the
        // direction view is left as it was.
        if (req.getDirectionFilters() != null && req.getDirectionFilters().length > 0 && this.directionView != null) {
            ViewHelper.setTextOrHide(directionView, (CharSequence) req.getDirectionFilters()[0].getLabel());
        }

        if (this.optionsView != null) {
            OptionsDescriptionProvider optionsDescriptionProvider = new OptionsDescriptionProvider(getContext(), req);
            // The provider returns markup, so it is parsed into a Spanned before display.
            Spanned optionsSpanned = Html.fromHtml(optionsDescriptionProvider.getOptionsDescription());
            ViewHelper.setTextOrHide(optionsView, optionsSpanned);
        }
    }

    /**
     * Runs after a swipe or a confirmed dialog and removes the request from the history.
     */
    @Override
    protected void postSettle() {
        HistoryManager.getStboardFavorites().remove(item.getValue());
    }

    @Override
    protected void onItemClick(View u) {
        // Writes the negation of the current flag, so a favorite becomes a non-favorite and the
        // other way round.
        HistoryManager.setStboardFavorite(item.getValue(), !item.isFavorite());
    }
}
