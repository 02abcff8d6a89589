/*
 * Shows one MatchedJourney as a row: product icon, a line badge tinted with the product color, the
 * station, a distance, and the departure and arrival times with their stops. init inflates the
 * layout and looks up the child views; setJourney then fills them from the journey and a
 * ProductPresentation built for it. getJourney returns the journey last passed to setJourney, or
 * null before the first call.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.MatchedJourney;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ProductPresentation;

public class NearbyJourneyView extends LinearLayout {

    private TextView lineNameView;
    private TextView stationView;
    private TextView distanceView;
    private TextView departureView;
    private TextView departureStopView;
    private TextView arrivalView;
    private TextView arrivalStopView;
    private ImageView productIconView;

    private MatchedJourney journey;

    public NearbyJourneyView(Context context) {
        super(context);
        init();
    }

    public NearbyJourneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearbyJourneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_near_journey, this, true);

        lineNameView = findViewById(de.talnolor.common.R.id.text_line_name);
        stationView = findViewById(de.talnolor.common.R.id.text_anabstation);
        distanceView = findViewById(de.talnolor.common.R.id.text_distance);
        departureView = findViewById(de.talnolor.common.R.id.text_departure);
        departureStopView = findViewById(de.talnolor.common.R.id.text_departure_stop);
        arrivalView = findViewById(de.talnolor.common.R.id.text_arrival);
        arrivalStopView = findViewById(de.talnolor.common.R.id.text_arrival_stop);
        productIconView = findViewById(de.talnolor.common.R.id.image_product_icon);

        // The row takes clicks and press states even though no listener is set here.
        setClickable(true);
    }

    /**
     * get current journey
     *
     * @return MatchedJourney object
     */
    public MatchedJourney getJourney() {
        return journey;
    }

    /**
     * set the journey to present in this view
     *
     * @param accessor app accessor providing the context
     * @param trip     journey for presentation
     */
    public void setJourney(AppAccessor accessor, MatchedJourney trip) {
        // Stored first because the presentation and every text below read it.
        journey = trip;
        ProductPresentation productPresentation = new ProductPresentation(getContext(), journey);
        productIconView.setImageDrawable(productPresentation.icon());
        int color = productPresentation.getColor();
        // The badge background is tinted with the product color; that drawable is mutated first so
        // views sharing its state keep their own color.
        lineNameView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        lineNameView.setText(productPresentation.getName());
        stationView.setText(journey.getLastPart().getOrigin().getLabel());
        // The distance is the journey's count value, formatted with the accessor's context rather
        // than this view's.
        distanceView.setText(DisplayFormatter.formatDistance(accessor.getContext(), journey.getCount()));
        Part part = journey.getPreviousStop();
        // The departure time is built with 0 as first argument and the previous stop part's
        // duration as second.
        departureView.setText(DisplayFormatter.formatTimeOnly(getContext(), new TalnolorDateTime(0, part.getDuration())));
        departureStopView.setText(part.getOrigin().getLabel());
        Part summary = journey.getNextStop();
        // The arrival time is built the same way from the next stop part's minutes delay.
        arrivalView.setText(DisplayFormatter.formatTimeOnly(getContext(), new TalnolorDateTime(0, summary.getMinutesDelay())));
        // Both stop names come from getOrigin, of the previous stop part and of the summary part.
        arrivalStopView.setText(summary.getOrigin().getLabel());
    }

}
