/*
 * Shows a location on the mobility map as a flyout with a header and an optional footer. The
 * header is a LocationView backed by a view model that disables products and text shadow, and its
 * coordinate is filled in once a throttled request returns location info. The footer's start,
 * destination and station board buttons appear only when the flags bitmask, app config and the
 * place allow them. All buttons share one click listener, which also receives the connection
 * context from setConnection.
 */
package de.talnolor.maps.flyout;

import android.content.Context;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.location3.LocationInfo;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.DirectionLocationViewModel;
import de.talnolor.utils.ThrottledRequestLoader;
import de.talnolor.utils.ViewHelper;

public class MobilityMapLocationFlyout extends MapFlyoutContent {
    private LocationView locationView;
    private DirectionLocationViewModel viewModel;
    private View footerView;

    private final AppAccessor host;
    private final Place location;
    /**
     * Shared by the close button and every footer button, so it also carries the connection
     * section passed to setConnection.
     */
    private MobilityMapClickListener clickListener;

    public MobilityMapLocationFlyout(AppAccessor host, Place location, BasicMapScreen mapScreen, int flags) {
        super(host.getContext());

        this.host = host;
        this.location = location;

        clickListener = new MobilityMapClickListener(host, mapScreen, location);

        setupViews();
        setupFooter(flags);
    }

    private void setupViews() {
        locationView = new LocationView(context);
        // The inner view model turns off products and text shadow for this header.
        viewModel = new LocationViewModel(context, location);
        locationView.setViewModel(viewModel);
        new ThrottledRequestLoader(context).fetchRequest(locationInfo -> {
            onLocationLoaded(locationInfo);
        });
    }

    private void onLocationLoaded(LocationInfo locationInfo) {
        // A null result clears the coordinate instead of keeping a stale one, and the view is then
        // refreshed.
        viewModel.setCoordinate(locationInfo != null ? locationInfo.getCoordinate() : null);
        if (locationView != null) {
            locationView.updateState();
        }
    }

    private void setupFooter(int startMode) {
        footerView = View.inflate(host.getContext(), R.layout.haf_flyout_mobilitymap_location_footer, null);

        View closeButton = footerView.findViewById(de.talnolor.common.R.id.button_map_flyout_mobilitymap_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }

        // Show buttons according to config and location capabilities (flags: 1 = start, 2 = destination, 4 = station board)
        boolean tripAllowed = !AppConfig.getInstance().isTripSearchCallPrevented();
        // Start and destination need the bit, trip search not to be prevented, and an enabled
        // place. For example, flags 5 enables start and station board but not destination.
        boolean showStart = hasFlag(startMode, 1) && tripAllowed && location.isEnabled();
        boolean showDestination = hasFlag(startMode, 2) && tripAllowed && location.isEnabled();
        boolean multiStBoardAllowed = !AppConfig.getInstance().isStationTableCallPrevented();
        // The station board needs place type 1 unless multi station tables are enabled.
        boolean showStBoard = hasFlag(startMode, 4) && multiStBoardAllowed && (location.getType() == 1 || MainConfig.getInstance().isMultiStationTableEnabled());
        boolean hasVisible = false;
        // The setupButton call comes before || so that every button is configured. Swapping the
        // operands would skip the remaining buttons once one is visible.
        hasVisible = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_stboard, showStBoard) || hasVisible;
        hasVisible = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_as_destination, showDestination) || hasVisible;
        hasVisible = setupButton(de.talnolor.common.R.id.button_map_flyout_mobilitymap_as_start, showStart) || hasVisible;

        // These buttons are always hidden in this flyout
        ViewHelper.setVisibleOrGone(footerView.findViewById(de.talnolor.common.R.id.button_map_flyout_mobilitymap_reachability), false);
        ViewHelper.setVisibleOrGone(footerView.findViewById(de.talnolor.common.R.id.button_map_flyout_mobilitymap_livemap_filter), false);

        // If no buttons were shown, hide the complete footer
        if (!hasVisible) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the listener only to visible buttons and returns the button's actual visibility
     * after the change. A missing button counts as not visible.
     */
    private boolean setupButton(int buttonId, boolean visible) {
        View button = footerView.findViewById(buttonId);
        if (button == null) {
            return false;
        }
        if (visible) {
            button.setOnClickListener(clickListener);
        }
        ViewHelper.setVisibleOrGone(button, visible);
        return button.getVisibility() == View.VISIBLE;
    }

    @Override
    public TalnolorDataTypes.FlyoutType getFlyoutType() {
        return TalnolorDataTypes.FlyoutType.LOCATION;
    }

    @Override
    public String getFlyoutName() {
        return location.getTypeName();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return locationView;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    @Override
    public void setConnection(RequestCallback connection, int index, int position) {
        // After the superclass call, this forwards the inherited connectionIndex and sectionIndex
        // fields, not the raw index and position arguments.
        super.setConnection(connection, index, position);
        clickListener.setConnectionSection(connection, connectionIndex, sectionIndex);
    }

    @Override
    public androidx.fragment.app.Fragment getFragment() {
        return null;
    }

    @Override
    public int[] getPadding() {
        return new int[]{
                0, 0, 0, 0
        };
    }

    private boolean hasFlag(int bitset, int flag) {
        // True only when all bits of flag are set. For example, flags 5 with flag 2 gives 5 & 2 =
        // 0, so false.
        return (bitset & flag) == flag;
    }

    private class LocationViewModel extends DirectionLocationViewModel {

        LocationViewModel(Context context, Place location) {
            super(context, location);
        }

        @Override
        public boolean hasProducts() {
            return false;
        }

        @Override
        public boolean isTextShadowed() {
            return false;
        }
    }
}
