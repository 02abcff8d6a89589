/*
 * Bottom sheet content with a map material toggle and two switches, one for the live map and one
 * for the network layer. Construction inflates the layout and wires the listeners. bind stores the
 * screen and hands the toggle to the mode manager. Attaching to a window sets the switches from
 * the screen's current state. bind must be called with a non-null manager and screen before the
 * view is attached, because the refresh and the switch listeners use the screen directly.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.maps.overlay2.LiveMapSettings;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.MultiStateToggleButton;
import de.talnolor.utils.ViewHelper;

public class MapMaterialBottomSheet extends LinearLayout {

    private MultiStateToggleButton materialToggle;
    private CompoundButton liveMapSwitch;
    private CompoundButton networkSwitch;

    private BasicMapScreen mapScreen;

    public MapMaterialBottomSheet(Context context) {
        super(context);
        initViews();
    }

    public MapMaterialBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MapMaterialBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.haf_view_map_bottom_sheet, this);

        materialToggle = findViewById(de.talnolor.common.R.id.button_map_material);

        liveMapSwitch = findViewById(de.talnolor.common.R.id.button_map_live_map);
        if (liveMapSwitch != null) {
            liveMapSwitch.setOnCheckedChangeListener(new LiveMapSwitchListener());
            // Each switch gets two listeners. The checked-change listener applies the new state,
            // and the click listener reports it. For a CompoundButton the click listener runs
            // after the toggle, so isChecked already holds the new value.
            liveMapSwitch.setOnClickListener(new LayerTrackingClickListener(liveMapSwitch, "livemap"));
        }

        networkSwitch = findViewById(de.talnolor.common.R.id.button_map_network);
        if (networkSwitch != null) {
            networkSwitch.setOnCheckedChangeListener(new NetworkSwitchListener());
            networkSwitch.setOnClickListener(new LayerTrackingClickListener(networkSwitch, "routemap"));
        }
    }

    public void bind(MapModeManager manager, BasicMapScreen screen) {
        // A null manager returns before the screen is stored, so the screen stays unset.
        if (manager == null) {
            return;
        }
        this.mapScreen = screen;

        manager.setupMapModeToggle(materialToggle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshSwitches();
    }

    /**
     * Each switch's group is hidden when its feature is absent, and the switch is only set when
     * its group is shown.
     */
    private void refreshSwitches() {

        MapConfig mapData = mapScreen.getMapConfig();

        if (liveMapSwitch != null) {
            boolean hasLiveData = mapScreen.observeOffline();
            ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.group_map_live_map), hasLiveData);
            if (hasLiveData) {
                // setChecked calls LiveMapSwitchListener when the value changes, so this can call
                // setLocationTracking with the value the screen already has.
                liveMapSwitch.setChecked(mapScreen.isLocationActive());
            }
        }

        if (networkSwitch != null) {
            boolean hasNetworkLayer = mapData != null && mapData.getNetworkLayer() != null;
            ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.group_map_network), hasNetworkLayer);
            if (hasNetworkLayer) {
                // Likewise, a change here runs NetworkSwitchListener, which writes the same value
                // back and notifies.
                networkSwitch.setChecked(mapScreen.getLiveMapManager().getFilterSettings().isNetworkLayerEnabled());
            }
        }
    }

    private class NetworkSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isEnabled) {
            LiveMapSettings settings = mapScreen.getLiveMapManager().getFilterSettings();
            settings.setNetworkLayerEnabled(isEnabled);
            // Notifies after setting the value, so observers read the new layer state.
            settings.notifyChanged();
        }
    }

    private class LiveMapSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mapScreen.setLocationTracking(isChecked);
        }
    }

    private class LayerTrackingClickListener implements OnClickListener {

        private String layerName = null;
        private Checkable checkable = null;

        public LayerTrackingClickListener(Checkable checkable, String layerName) {
            this.layerName = layerName;
            this.checkable = checkable;
        }

        @Override
        public void onClick(View v) {
            // The event name follows the state after the click. For example, turning the network
            // switch on logs "mobilitymap-layer-added" with type "routemap".
            Tracking.trackEvent(checkable.isChecked() ? "mobilitymap-layer-added" : "mobilitymap-layer-removed", new Tracking.Param("type", layerName));
        }

    }

}
