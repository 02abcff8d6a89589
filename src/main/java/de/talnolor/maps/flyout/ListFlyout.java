/*
 * Provides flyout content of type LIST whose body is a DistanceListFragment returned from
 * getFragment, with a header inflated from a layout that holds close, expand and collapse icons.
 * The flyout closes itself by clearing the map screen's flyout on three triggers: the close icon,
 * a selection in the list, and the first map move. Expand and collapse only swap the two header
 * icons after the base class tracks the event.
 */
package de.talnolor.maps.flyout;

import de.talnolor.maps.label.MapEventListener;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.label.NoOpMapEventListener;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.DistanceListFragment;
import de.talnolor.tracking.Tracking;

/**
 * Flyout showing a list fragment as its content.
 *
 */
public class ListFlyout extends MapFlyoutContent {

    private View header;
    private ImageView expandIcon;
    private ImageView collapseIcon;
    private BasicMapScreen mapScreen;
    /**
     * Inside this class the type name resolves to the nested MapEventListener below, which shadows
     * the imported one, so the constructor creates the listener that closes the flyout.
     */
    private MapEventListener mapEventListener;
    private DistanceListFragment listFragment;

    public ListFlyout(Context context, BasicMapScreen mapScreen, MapModeManager mapModeManager) {
        super(context);

        // close the flyout on map events
        this.mapScreen = mapScreen;
        this.mapEventListener = new MapEventListener();
        // Registered here and removed again either by the listener itself on the first map move or
        // by onVisibilityChanged.
        mapScreen.addMapEventListener(this.mapEventListener);

        listFragment = new DistanceListFragment(context, mapScreen, mapModeManager);

        // A feature change reported by the list fragment counts as a selection.
        listFragment.setSelectionListener(new ManagerCallback());

        // fill header view
        header = View.inflate(context, R.layout.haf_flyout_listview_header, null);

        setupHeader();
    }

    private void setupHeader() {

        // Each header id is looked up with a null check, so a layout without one of the icons
        // simply skips it.
        View button = header.findViewById(de.talnolor.common.R.id.image_map_flyout_train_close);
        if (button != null) {
            button.setOnClickListener(new CloseClickListener());
        }

        // Starts in the collapsed look, with the expand icon visible and the collapse icon gone;
        // trackExpanded and trackCollapsed swap them.
        expandIcon = header.findViewById(de.talnolor.common.R.id.image_map_flyout_train_expand);
        if (expandIcon != null) {
            expandIcon.setVisibility(View.VISIBLE);
        }

        collapseIcon = header.findViewById(de.talnolor.common.R.id.image_map_flyout_train_collapse);
        if (collapseIcon != null) {
            collapseIcon.setVisibility(View.GONE);
        }


    }

    @Override
    public TalnolorDataTypes.FlyoutType getFlyoutType() {
        return TalnolorDataTypes.FlyoutType.LIST;
    }

    @Override
    public View getHeaderView() {
        return header;
    }

    @Override
    public View getContentView() {
        // The list is delivered as a fragment instead, so the base hasContent returns false for
        // this flyout.
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getFragment() {
        return listFragment;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void trackExpanded() {
        super.trackExpanded();
        if (expandIcon != null) {
            expandIcon.setVisibility(View.GONE);
        }
        if (collapseIcon != null) {
            collapseIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void trackCollapsed() {
        super.trackCollapsed();

        if (expandIcon != null) {
            expandIcon.setVisibility(View.VISIBLE);
        }
        if (collapseIcon != null) {
            collapseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on any visibility change, whether visible is true or false, and detaches both the map
     * listener and the fragment's selection callback.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        mapScreen.removeMapEventListener(mapEventListener);
        listFragment.setSelectionListener(null);
    }

    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mapScreen.setFlyout(null);
            Tracking.trackEvent("mapflyout-closed");
        }

    }

    private class ManagerCallback implements MapSettings.FeatureChangeListener {

        @Override
        public void onFeatureChanged(String id) {
            // close flyout after selection
            mapScreen.setFlyout(null);

        }

    }

    private class MapEventListener extends NoOpMapEventListener {

        @Override
        public void onMapMoved(MapElement center) {
            // The listener unregisters itself before clearing the flyout, so later map moves do
            // not call setFlyout again.
            super.onMapMoved(center);
            mapScreen.removeMapEventListener(mapEventListener);
            mapScreen.setFlyout(null);
        }

    }

}
