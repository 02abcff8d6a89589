/*
 * A swipe card that shows one navigation section. It fills a coloured head line with start time
 * and duration, the origin label, the leg's product, direction, departure time and platform, and a
 * list of timed sub-sections. onAttach prepares the style and product resources before the view is
 * built. createContentView binds the views and fills them through scheduleRefresh, which runs
 * again for every navigation event or progress change received between onStart and onStop. Tapping
 * a list row collapses the sliding panel and moves the map screen, held only weakly, to that row's
 * part of the trip's points.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.TimedSection;
import de.talnolor.data.Trip;
import de.talnolor.data.ConSection;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.IVNavigationLineView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.FragmentTracker;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class NavigateWalkCard extends SwipeCardBase {
    /**
     * May be null; scheduleRefresh then hides the product signet and the departure heading instead
     * of filling them.
     */
    protected MultiConnection leg;
    /**
     * Compared with the manager's progress to decide whether the head shows the pending or the
     * completed colour.
     */
    protected int sectionIndex;
    protected ProductPresentation productResources;
    /**
     * Read without null checks in scheduleRefresh, the head texts and the list adapter, so it must
     * be non-null.
     */
    protected IvGisStop navigation;
    protected ProductPresentation styleHelper;

    private View changeDepartureView;
    private TextView headText;
    private TextView locationText;
    private ImageView productIcon;
    private ProductSignetView productSignet;
    private TextView destinationText;
    private StopTimeView departureTime;
    private TextView platformText;
    private TextView departureHeadText;
    private TextView stopsHeadText;
    private CustomListView stopList;

    private boolean isLastSection;
    private final NavigationUpdateListener navigationListener;
    /**
     * The weak reference does not keep the map screen alive; a tap after it is cleared skips the
     * zoom.
     */
    private WeakReference<BasicMapScreen> mapScreenRef;

    public NavigateWalkCard(NavigationManager navigationHandler, IvGisStop navigation, int sectionIndex, MultiConnection section, boolean lastSection, WeakReference<BasicMapScreen> mapScreenRef) {
        super(navigationHandler);
        this.navigation = navigation;
        this.sectionIndex = sectionIndex;
        isLastSection = lastSection;
        leg = section;
        navigationListener = new NavigationUpdateListener();
        this.mapScreenRef = mapScreenRef;
        FragmentTracker.getInstance().trackFragment(this);
    }

    /*
     * Lifecycle overrides
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here because scheduleRefresh and the list rows read its colour once views exist.
        styleHelper = ProductPresentation.forWalk(getContext());
        // Only built for a non-null leg; scheduleRefresh reads it only inside its leg branch.
        if (leg != null)
            productResources = new ProductPresentation(getContext(), (ConSection) leg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so refreshes arrive only while the card is started.
        if(getNavigation() != null)
            getNavigation().addListener(navigationListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getNavigation() != null)
            getNavigation().removeListener(navigationListener);
    }

    /*
     * Creating the view and initializing its members
     */

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        final View contentView = inflater.inflate(de.talnolor.android.R.layout.haf_navigate_swipe_card_walk, container, false);
        bindViews(contentView);
        // Runs before updateChangeDepartureDescription so departureTime already holds the leg's
        // departure stop when its content description is read.
        scheduleRefresh();

        updateChangeDepartureDescription();

        if(stopList != null) {
            stopList.setAdapter(new StopListAdapter());
            stopList.setOnItemClickListener(new StopClickListener());
        }
        return contentView;
    }

    /**
     * scheduleRefresh checks most of these for null, so a layout without some of the ids leaves
     * those parts empty.
     */
    protected void bindViews(View v) {
        headText = v.findViewById(de.talnolor.common.R.id.text_navigate_card_head);
        locationText = v.findViewById(de.talnolor.common.R.id.text_navigate_card_location);
        productIcon = v.findViewById(de.talnolor.common.R.id.image_product_icon);
        productSignet = v.findViewById(de.talnolor.common.R.id.text_product_name);
        destinationText = v.findViewById(de.talnolor.common.R.id.text_navigate_card_product_destination);
        departureTime = v.findViewById(de.talnolor.common.R.id.text_navigate_card_departure);
        platformText = v.findViewById(de.talnolor.common.R.id.text_navigate_card_departure_platform);
        departureHeadText = v.findViewById(de.talnolor.common.R.id.text_navigate_card_departure_head);
        stopsHeadText = v.findViewById(de.talnolor.common.R.id.text_navigate_card_stops_head);
        stopList = v.findViewById(de.talnolor.common.R.id.list_navigate_card_stops);
        changeDepartureView = v.findViewById(de.talnolor.common.R.id.text_navigate_change_departure);
    }



    /*
     * Filling the views with the current section and navigation state
     */

    protected void scheduleRefresh() {
        if (getContext() == null)
            return;

        if (headText != null) {
            NavigationManager nav = getNavigation();
            // With a background drawable only the pending case is tinted: for sectionIndex 2,
            // progress 2 tints it with the walk colour while progress 3 leaves it unchanged.
            // Without a drawable, progress 3 sets the completed colour and progress 2 the walk
            // colour.
            if (headText.getBackground() != null && (nav == null || !nav.isStarted() || nav.getProgress() <= sectionIndex)) {
                // OR-ing 0xFF000000 sets the alpha byte to FF, so the tint is fully opaque even if
                // getColor has no alpha bits.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(0xFF000000 | styleHelper.getColor(), PorterDuff.Mode.SRC_IN);
                headText.getBackground().setColorFilter(colorFilter);
            } else if (headText.getBackground() == null) {
                headText.setBackgroundColor((nav != null && nav.isStarted() && (nav.getProgress() > sectionIndex)) ?
                        ContextCompat.getColor(getContext(), de.talnolor.common.R.color.haf_navigation_head_complete) : styleHelper.getColor());
            }
            headText.setText(buildHeadText());
        }

        if (locationText != null)
            locationText.setText(navigation.getFrom().getOrigin().getLabel());

        if (leg != null) {
            if (productIcon != null)
                productIcon.setImageDrawable(productResources.icon());
            if (productSignet != null) {
                productSignet.setText(leg.getSignature().getStopFrom());
                productSignet.setProductResourceProvider(productResources);
            }
            if (destinationText != null)
                destinationText.setText(leg.getDirection());
            if (departureTime != null)
                departureTime.setStop(leg.getFrom(), true);
            if (departureHeadText != null)
                departureHeadText.setVisibility(View.VISIBLE);

            if (platformText!=null) {
                String departurePlatform = de.talnolor.utils.DisplayFormatter.formatShortPlatform(getContext(),
                        leg.getFrom().getDeparturePlatform(),
                        de.talnolor.android.R.string.haf_descr_platform);
                // The separator is added only to a non-empty platform, so a missing platform
                // leaves the text empty instead of a lone comma.
                if (!TextUtils.isEmpty(departurePlatform))
                    departurePlatform = ", " + departurePlatform;
                platformText.setText(departurePlatform);
            }
        } else {
            ViewHelper.setVisibleOrGone(productSignet, false);
            if (departureHeadText != null)
                departureHeadText.setVisibility(View.INVISIBLE);
        }

        if (stopsHeadText != null) {
            stopsHeadText.setText(buildListHeadText());
            // Shown only when hasAlerts is true, matching the adapter, which then has rows.
            stopsHeadText.setVisibility(navigation.hasAlerts() ? View.VISIBLE : View.GONE);
        }
    }

    /*
     * Building the head text
     */
    protected CharSequence buildHeadText() {
        String time = DisplayFormatter.formatTimeOrPlaceholder(getContext(), navigation.getFrom().getDuration(), false);

        if (isWalkSection()) {
            String format;
            // Both head formats take the same time and duration arguments; only the string
            // resource differs for the last section.
            if (isLastSection)
                format = getResources().getString(de.talnolor.common.R.string.haf_navigate_card_walk_head_last_section, time, buildDurationText());
            else
                format = getResources().getString(de.talnolor.common.R.string.haf_navigate_card_walk_head, time, buildDurationText());
            return format;
        }

        // Sections that are neither walk nor transfer use the generic event title instead of the
        // duration format.
        return DisplayFormatter.getEventTitle(getContext(), navigation);
    }

    private boolean isWalkSection() {
        // Transfers count as walking here, so they get the walk head and the walk list heading.
        return navigation.getIvGisType() == TalnolorDataTypes.IVGisType.WALK
                || navigation.getIvGisType() == TalnolorDataTypes.IVGisType.TRANSFER;
    }

    protected String buildDurationText() {
        int dura = navigation.getPlannedDuration();
        // The last argument is true only for durations above 60.
        String durationString = DisplayFormatter.formatDuration(getContext(),
                dura,
                true,
                    dura > 60);
        return getString(de.talnolor.common.R.string.haf_navigate_card_head_duration_format, durationString);
    }

    protected CharSequence buildListHeadText() {
        // Picks the walk or drive heading with the same isWalkSection test as the head text.
        return getContext().getText(isWalkSection() ? de.talnolor.common.R.string.haf_navigate_walklist_head : de.talnolor.common.R.string.haf_navigate_drivelist_head);
    }

    /**
     * Sets the content description of the change-departure view for screen readers.
     */
    private void updateChangeDepartureDescription() {
        if(changeDepartureView != null) {
            String departureString = DescriptionBuilder.describeDepartureArrival(getContext(), leg, departureTime.getContentDescription(), true);
            changeDepartureView.setContentDescription(departureString);
        }
    }


    /*
     * Receiver for updates from the manager
     */

    @Override
    protected boolean isAutoRefresh() {
        // This card is refreshed through navigation events instead
        return false;
    }

    /**
     * Both callbacks refresh all views; no event or index is inspected.
     */
    private class NavigationUpdateListener implements NavigationEventListener {
        @Override
        public boolean onEvent(NavigationEvent e) {
            scheduleRefresh();
            return true;
        }

        @Override
        public void onProgressChanged(int sectionIndex, int position) {
            scheduleRefresh();
        }
    }

    /*
     * Adapter for the stop list
     */

    private class StopListAdapter extends CustomListAdapter {
        @Override
        public int getCount() {
            // The count is zero when navigation.hasAlerts() is false, so A() is not read in that case.
            return navigation.hasAlerts() ? navigation.getTimedSections().size() : 0;
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            // Returns no row without a context because building a line view needs one.
            if (getContext() == null)
                return null;

            // A new view is built for each row and nothing is recycled; createView is not used for
            // rows and returns null.
            IVNavigationLineView line = new IVNavigationLineView(getContext());
            line.setNavigationElement(navigation, navigation.getTimedSections().get(position), styleHelper.getColor());
            line.setMinimumHeight(getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_navigate_card_stop_line_min_height));
            line.getPerlView().setVisibility(View.GONE);
            return line;
        }

        @Override
        public View createView(ViewGroup parent) {
            return null;
        }
    }

    private class StopClickListener implements CustomListView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup adapter, View view, int position) {
            // The panel collapses even when the zoom below is skipped.
            if (panel != null)
                panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            final BasicMapScreen mapScreen = mapScreenRef.get();
            if(mapScreen == null) return;

            final Trip trip = navigation.getTrip();
            if(trip == null) return;

            final TimedSection section = navigation.getTimedSections().get(position);

            // calculate start and end index of the section within the trip's points
            int startIndex = section.getDelay();
            if (startIndex < 0) {
                startIndex = 0;
            }

            Vector<GeoPoint> allPoints = trip.getAllPoints();
            if(allPoints == null || allPoints.size() == 0) return;
            int endIndex = section.getCount();
            // A negative count selects the last point; for 50 points with delay -1 and count -1
            // the range is 0 to 49, the whole trip.
            if (endIndex < 0) {
                endIndex = allPoints.size() - 1;
            }

            // zoom to the calculated section
            if (allPoints.size() > startIndex && allPoints.size() > endIndex) {
                GeoPoint from = allPoints.elementAt(startIndex);
                GeoPoint to = allPoints.elementAt(endIndex);

                // Marks the start point and then fits the map to both points, with traffic shown.
                mapScreen.setSelectedCoordinate(from);

                mapScreen.animateToBounds(
                        new MapOptions().setTrafficEnabled(true)
                                .setPolygons(from, to));
            }
        }
    }
}
