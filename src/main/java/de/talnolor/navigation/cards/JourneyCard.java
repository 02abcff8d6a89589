/*
 * Shows one ride section of a trip as a swipe card: a coloured headline with stops and time, the
 * origin label, the line signet, the direction, departure and arrival times with platforms, and a
 * list of the section's stops. The constructor stores the connection, and onAttach derives the
 * ChangeInfo that supplies icon and colour. createContentView then binds, fills and describes the
 * views. Between onStart and onStop a JourneyListener registered with the NavigationManager
 * recolours the headline on progress and refills every view on any other event. Auto refresh from
 * the base class redraws the headline once a minute.
 */
package de.talnolor.navigation.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.MultiConnection;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.FragmentTracker;

public class JourneyCard extends SwipeCardBase {
    /**
     * Position of this section in the navigation progress. It is compared with getProgress to
     * decide whether the section is finished (progress greater) or currently ridden (progress
     * equal).
     */
    private int sectionIndex;

    private MultiConnection journey;
    /**
     * Null until onAttach. The head colour, product icon and stop rows all read it, so views must
     * not be filled before attach.
     */
    private ChangeInfo changeInfo;
    /**
     * Created once in the constructor, so the instance removed in onStop is the same one added in
     * onStart.
     */
    private final JourneyListener navigationListener;
    /**
     * When true, the headline is wrapped in the last-section string.
     */
    private boolean showLastSection;

    private TextView headText;
    private TextView locationText;
    private ImageView productIcon;
    private ProductSignetView productSignet;
    private TextView destinationText;
    private StopTimeView departureTime;
    private TextView departurePlatform;
    private StopTimeView arrivalTime;
    private TextView arrivalPlatform;
    private CustomListView stopList;
    private TableRow departureRow;
    private TableRow arrivalRow;

    public JourneyCard(NavigationManager navigationCallback, MultiConnection connection, int sectionIndex, boolean showLastSection) {
        super(navigationCallback);
        this.journey = connection;
        this.sectionIndex = sectionIndex;
        this.showLastSection = showLastSection;
        navigationListener = new JourneyListener();

        FragmentTracker.getInstance().trackFragment(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Computed here rather than in the constructor because it needs a Context. Fragments
        // attach before onCreateView, so changeInfo is set by the time createContentView fills the
        // views.
        this.changeInfo = ChangeInfo.forConnectionAlt(getContext(), journey);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getNavigation() != null) {
            getNavigation().addListener(navigationListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getNavigation() != null) {
            getNavigation().removeListener(navigationListener);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(de.talnolor.android.R.layout.haf_navigate_swipe_card_journey, container, false);

        bindViews(v);
        hideLinePrefix(v);
        // Fills the views before the accessibility text is built, so updateContentDescriptions
        // reads the time views after setStop has run on them.
        updateJourneyViews();

        updateContentDescriptions();

        if (stopList != null) {
            stopList.setAdapter(new StopListAdapter());
        }

        return v;
    }

    /**
     * Views absent from the layout come back null; the update methods check each field before
     * writing to it.
     */
    private void bindViews(View v) {
        headText = v.findViewById(R.id.text_navigate_card_head);
        locationText = v.findViewById(R.id.text_navigate_card_location);
        productIcon = v.findViewById(R.id.image_product_icon);
        productSignet = v.findViewById(R.id.text_product_name);
        destinationText = v.findViewById(R.id.text_navigate_card_product_destination);
        departureTime = v.findViewById(R.id.text_navigate_card_departure);
        departurePlatform = v.findViewById(R.id.text_navigate_card_departure_platform);
        arrivalTime = v.findViewById(R.id.text_navigate_card_arrival);
        arrivalPlatform = v.findViewById(R.id.text_navigate_card_arrival_platform);
        stopList = v.findViewById(R.id.list_navigate_card_stops);
        departureRow = v.findViewById(R.id.tablerow_navigate_departure);
        arrivalRow = v.findViewById(R.id.tablerow_navigate_arrival);
    }

    private void hideLinePrefix(View v) {
        View prefixTextView = v.findViewById(R.id.text_navigate_product_line_prefix);
        if (prefixTextView != null) {
            prefixTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the card is detached, since the string and drawable lookups below need a
     * Context.
     */
    private void updateJourneyViews() {
        if (getContext() == null) {
            return;
        }
        updateHeadText();
        if (locationText != null) {
            locationText.setText(buildDestinationText());
        }
        if (productIcon != null) {
            productIcon.setImageDrawable(changeInfo.icon());
        }
        if (productSignet != null) {
            productSignet.setText(journey.getSignature().getStopFrom());
            productSignet.setProduct(journey);
        }
        if (destinationText != null) {
            destinationText.setText(journey.getDirection());
        }
        if (departureTime != null) {
            departureTime.setStop(journey.getFrom(), true);
        }
        if (arrivalTime != null) {
            arrivalTime.setStop(journey.getTo(), false);
        }
        if (departurePlatform != null) {
            departurePlatform.setText(buildPlatformText(true));
        }
        if (arrivalPlatform != null) {
            arrivalPlatform.setText(buildPlatformText(false));
        }
    }

    private void updateHeadText() {
        if (getContext() == null) {
            return;
        }
        if (headText != null) {
            NavigationManager navigation = getNavigation();
            // There are three cases. With no background yet, a plain colour is set: the completed
            // colour if the section is passed, otherwise the section colour. With a background and
            // the section passed, the colour is left as it was. With a background and the section
            // not passed, the drawable is tinted. Example: sectionIndex 2 with progress 3 counts
            // as passed; with progress 2 it does not.
            if (headText.getBackground() == null || (navigation != null && navigation.isStarted() && navigation.getProgress() > sectionIndex)) {
                if (headText.getBackground() == null) {
                    int color = (navigation != null && navigation.isStarted() && navigation.getProgress() > sectionIndex) ? ContextCompat.getColor(getContext(), R.color.haf_navigation_head_complete) : changeInfo.getIconSmallSize();
                    headText.setBackgroundColor(color);
                }
            } else {
                // OR-ing with 0xff000000 forces alpha to 255, so the tint is opaque even if the
                // colour carries transparency. SRC_IN keeps the drawable's shape and replaces its
                // colour.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(changeInfo.getIconSmallSize() | 0xff000000, PorterDuff.Mode.SRC_IN);
                headText.getBackground().setColorFilter(colorFilter);
            }
            headText.setText(buildRideHeadline());
        }
    }

    private CharSequence buildRideHeadline() {
        NavigationManager navigation = getNavigation();
        // The section counts as in progress only when navigation has reached exactly this section
        // and reports a positive progress maximum.
        boolean inProgress = navigation != null && navigation.isStarted() && navigation.getProgress() == sectionIndex && navigation.getProgressMax() > 0;
        // Example with 5 sections: in progress with progressMax 2, there are 3 stops remaining;
        // otherwise the overall count is 4, because the first entry is the boarding stop.
        int stopsLeft = inProgress ? (journey.getSectionCount() - navigation.getProgressMax()) : journey.getSectionCount() - 1;
        int resid = inProgress ? R.plurals.haf_navigate_card_ride_x_stops_remaining : R.plurals.haf_navigate_card_ride_x_stops_overall;
        // stopsLeft both selects the plural form and fills the first placeholder; the formatted
        // duration fills the second.
        CharSequence headtext = getContext().getResources().getQuantityString(resid, stopsLeft, stopsLeft, formatDuration(inProgress));
        if (showLastSection)
            headtext = getContext().getString(R.string.haf_navigate_card_journey_last_section_wrapper, headtext);
        return headtext;
    }

    protected String formatDuration(boolean inProgress) {
        // Seconds from now until the section; inProgress is passed on to choose how NavigationUtil
        // measures it. The last formatter flag is true only above one minute, for example false at
        // 45 seconds and true at 120.
        int secondsLeft = NavigationUtil.getTimeUntilSection(journey, new TalnolorDateTime(), inProgress);
        return getString(R.string.haf_navigate_card_head_duration_format, DisplayFormatter.formatDuration(getContext(), ConnectionUtils.toTimeFormat(secondsLeft), true, secondsLeft > 60));
    }

    private CharSequence buildDestinationText() {
        return journey.getTo().getOrigin().getLabel();
    }

    private CharSequence buildPlatformText(boolean dep) {
        String platform;
        if (dep) {
            platform = DisplayFormatter.formatShortPlatform(getContext(), journey.getFrom().getDeparturePlatform(), de.talnolor.android.R.string.haf_descr_platform);
        } else {
            platform = DisplayFormatter.formatShortPlatform(getContext(), journey.getTo().getArrivalPlatform(), de.talnolor.android.R.string.haf_descr_platform);
        }
        // The comma prefix is added only to a non-empty platform, so a missing platform leaves no
        // dangling separator; a null or empty value is returned unchanged.
        return (TextUtils.isEmpty(platform) ? platform : ", " + platform);
    }

    @Override
    protected void refresh() {
        // Called each minute by the base class. Only the headline depends on the clock, so only it
        // is redrawn.
        super.refresh();

        updateHeadText();
    }

    private void updateContentDescriptions() {
        if (departureRow != null) {
            // Combines each row's time view description with journey details so screen readers
            // announce the row as one item.
            CharSequence accessibilityText = DescriptionBuilder.describeDepartureArrival(getContext(), journey, departureTime.getContentDescription(), true);
            departureRow.setContentDescription(accessibilityText);
        }
        if (arrivalRow != null) {
            CharSequence accessibilityText = DescriptionBuilder.describeDepartureArrival(getContext(), journey, arrivalTime.getContentDescription(), false);
            arrivalRow.setContentDescription(accessibilityText);
        }
    }

    @Override
    protected boolean isAutoRefresh() {
        // Makes the base class schedule refresh at every full minute while the card is started.
        return true;
    }

    /**
     * One row per section of the journey. The first and last rows use the stop layout, and the
     * rows between use the stopover layout.
     */
    private class StopListAdapter extends CustomListAdapter {
        @Override
        public int getCount() {
            return journey.getSectionCount();
        }

        @Override
        public View createView(ViewGroup container) {
            return null;
        }

        @Override
        public View getView(int position, ViewGroup container) {
            if (getContext() == null) {
                return null;
            }
            // Example with 4 sections: positions 0 and 3 are stops and 1 and 2 are stopovers. Only
            // position 3 is flagged as interchange, and it draws no line below it.
            boolean showAsStop = position == 0 || position == journey.getSectionCount() - 1;
            boolean isInterchange = position == journey.getSectionCount() - 1;
            boolean drawLine = position != journey.getSectionCount() - 1;

            StopLineView item = (StopLineView) LayoutInflater.from(getContext())
                    .inflate(showAsStop ? de.talnolor.android.R.layout.haf_view_journey_stop : de.talnolor.android.R.layout.haf_view_journey_stopover,
                            container, false);
            item.setStop(journey.getSection(position), changeInfo, isInterchange, drawLine, !showAsStop, null, false,
                    null, null);
            // Gives every row the same minimum height, whichever of the two layouts it uses.
            item.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.haf_navigate_card_stop_line_min_height));
            item.setClickable(false);
            return item;
        }
    }

    private class JourneyListener implements NavigationEventListener {
        @Override
        public void onProgressChanged(int newProgress, int newMax) {
            // Progress only affects the headline's colour and remaining-stop count, so the other
            // views are left alone.
            updateHeadText();
        }

        @Override
        public boolean onEvent(NavigationEvent e) {
            // Any other navigation event refills all views, headline included. It returns true
            // without inspecting the event.
            updateJourneyViews();
            return true;
        }
    }
}
