/*
 * Chooses which map mode is shown and wires the two toggle buttons that pick it. ModeState sorts
 * the configured modes into content and list modes, remembers the last selection in each list and
 * maps a mode to its position on the type toggle (AR, MAP, LIST). Toggle listeners call
 * setMapMode, which updates the map data provider, saves settings if persistence is on, and then
 * switches to native map, satellite, list view or a custom tile source. The AR entry launches AR
 * directly or after a permission request that ArPermissionCallback completes. A toggle gets
 * listeners only after its setup method has stored it.
 */
package de.talnolor.maps.manager;

import android.content.Context;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.permission.ActivityPermissionRationale;
import de.talnolor.app.permission.CompositePermissionSource;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionRequester;
import de.talnolor.base.ARLauncher;
import de.talnolor.maps.MapType;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.infowindow.TileDownloader;
import de.talnolor.maps.label.LabelProvider;
import de.talnolor.maps.overlay2.LiveMapPreferences;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.overlay2.OfflinePathManager;
import de.talnolor.maps.overlay4.TileLayerFactory;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.MultiStateToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapModeManager {

    //member variables
    Context context;
    BasicMapScreen mapScreen;
    private MapControl mapComponent;
    /**
     * Built once in the constructor from the screen's config. It is package-visible so
     * ArPermissionCallback can map the current mode back to a toggle position.
     */
    ModeState modeState;
    /**
     * Switches the screen between list content and map content.
     */
    private BasicMapScreen.ContentModeSwitcher callback;
    /**
     * Fetched again from the screen on every setMapMode call, and null until the first call.
     */
    private MapSettings mapController;

    /**
     * The type toggle (AR, MAP, LIST) and the toggle listing content modes. Each stays null until
     * its setup method runs.
     */
    private MultiStateToggleButton typeToggle;
    private MultiStateToggleButton mapModeToggle;

    /**
     * Labels a tile source with the offline path of its mode. Constructing it starts a tile
     * download for the mode's base package and registers the mode's offline support, so every new
     * provider starts its own downloader.
     */
    private class TileSourceProvider implements LabelProvider {
        private MapMode mode;

        TileSourceProvider(MapMode mode) {
            this.mode = mode;
            TileDownloader downloader = new TileDownloader(context, null, new OfflineTileCallback(mode));
            downloader.start();
            OfflinePathManager.getInstance().register(mode.getId(), mode.getOfflineSupport());
        }

        @Override
        public String getLabel() {
            return OfflinePathManager.getInstance().getOfflinePath(mode.getId(), context);
        }
    }

    /**
     * Describes a mode's offline base package for the downloader. Its folder sits in the app's
     * external "tiles" directory and is named after the base package.
     */
    private class OfflineTileCallback implements TileDownloader.TileDownloadSpec {
        private File tileDir;
        private MapMode mode;

        public OfflineTileCallback(MapMode mode) {
            this.mode = mode;
            tileDir = new File(context.getExternalFilesDir("tiles"), mode.getOfflineSupport().getBasePackage());
        }

        @Override
        public boolean hasAsset() {
            // Returns true exactly when that package folder does not exist yet.
            return !tileDir.exists();
        }

        @Override
        public String getFileName() {
            return mode.getOfflineSupport().getBasePackage();
        }

        @Override
        public String getOverlayFileName() {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        /**
         * No overlay file, URL or size is supplied; the size is reported as -1.
         */
        @Override
        public int getSize() {
            return -1;
        }
    }

    /**
     * Restores the last mode saved in the "mobilitymapsettings" preferences under "currentmode" by
     * looking up its name key. Only the selection in modeState changes; the map itself is not
     * switched here.
     */
    public MapModeManager(Context c, BasicMapScreen activity, MapControl map, BasicMapScreen.ContentModeSwitcher callback) {
        this.context = c;
        this.mapScreen = activity;
        this.mapComponent = map;
        this.callback = callback;

        modeState = new ModeState(activity.getMapConfig());

        // With initial zoom to the current position, the screen's online selection runs; otherwise
        // only its search buttons are refreshed.
        if (activity.getMapConfig().isInitialZoomCurrentPositionEnabled()) {
            activity.onOnlineSelected();
        } else {
            activity.refreshSearchButtons();
        }

        String currentModeString = LiveMapPreferences.openSettings(activity.getMapConfig(), "mobilitymapsettings").getString("currentmode");
        if (currentModeString != null) {
            MapMode currentMode = activity.getMapConfig().getModeByNameKey(currentModeString);
            modeState.selectMode(currentMode);
        }
    }

    private void setMapType(MapType type) {
        MapControl map = mapComponent;
        map.setMapType(type);
    }

    /**
     * Does nothing when the new mode has the same id as the current one. The method is
     * synchronized on the manager.
     */
    public synchronized void setMapMode(MapMode mode) {
        mapController = mapScreen.getMapDataProvider();

        MapMode oldMode = mapController.getMapMode();

        // Modes are compared by id, so a different MapMode instance with the same id counts as
        // unchanged.
        if (oldMode == null || !oldMode.getId().equals(mode.getId())) {
            mapController.setMapMode(mode);
            // Records the mode the provider reports after the switch, not the argument itself.
            modeState.selectMode(mapScreen.getMapDataProvider().getMapMode());

            if (mapScreen.getMapConfig().isSaveSettingsPersistent()) {
                mapController.saveFeatureList();
            }

            // clear existing tile source, if mode has changed
            if (mapController.getTileSource() != null && !mapController.getTileSource().getId().equals(mode.getId())) {
                mapController.getTileSource().removeLayers();
                mapController.setTileSource(null);
            }

            // Flags are checked in order: native map, then satellite, then list, then custom
            // tiles. A mode flagged for both map and satellite is shown as a native map, and null
            // flags count as false.
            if (mode.getSystemModeMap() != null && mode.getSystemModeMap()) {
                setMapType(MapType.NORMAL);
                Tracking.trackEvent("mobilitymap-displayed", new Tracking.Param("type", "native-map"));
            } else if (mode.getSystemModeSatellite() != null && mode.getSystemModeSatellite()) {
                setMapType(MapType.SATELLITE);
                Tracking.trackEvent("mobilitymap-displayed", new Tracking.Param("type", "native-satellite"));
            } else if (mode.getSystemModeList() != null && mode.getSystemModeList()) {
                Tracking.trackEvent("mobilitymap-displayed", new Tracking.Param("type", "list"));
                callback.showListMode();
            } else if (mapController.getTileSource() == null || !mapController.getTileSource().getId().equals(mode.getId())) {
                String name = mode.getId().toLowerCase();
                Tracking.trackEvent("mobilitymap-displayed", new Tracking.Param("type", name));
                setMapType(MapType.EMPTY);
                // Modes with offline support get a TileSourceProvider, which also starts their
                // offline download.
                if (mode.getOfflineSupport() != null) {
                    mapController.setTileSource(new TileLayerFactory(context, mode,
                            mapScreen, new TileSourceProvider(mode)));
                } else {
                    mapController.setTileSource(new TileLayerFactory(context, mode,
                            mapScreen));
                }
                mapController.getTileSource().addLayers();
            }
            // Switches back from the list view once the old mode was a list mode and the new one
            // is not. A null list flag on the old mode counts as unset.
            if (oldMode != null && Boolean.TRUE.equals(oldMode.getSystemModeList()) && mode.getSystemModeList() != null && !mode.getSystemModeList()) {
                callback.showMapMode();
            }
        }
    }

    public boolean isArAvailable() {
        return modeState.isArEnabled();
    }

    public boolean isListAvailable() {
        return modeState.hasListModes();
    }

    public void refreshMapContent() {
        mapComponent.recenterOnCameraPosition();
    }

    /**
     * Builds the type toggle entries in the fixed order AR, MAP, LIST, each only when available,
     * and preselects MAP. A null button is ignored and leaves typeToggle unchanged.
     */
    public void setupModeToggle(MultiStateToggleButton switchButton) {
        if (switchButton != null) {
            typeToggle = switchButton;

            List<String> keys = new ArrayList<>();
            List<Integer> icons = new ArrayList<>();
            List<String> descriptions = new ArrayList<>();

            if (modeState.isArEnabled()) {
                keys.add("AR");
                icons.add(R.drawable.haf_ic_ar);
                descriptions.add(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_chooser_augmented_reality));
            }
            // MAP's index: 1 with AR enabled, otherwise 0. Without content modes it stays 0.
            int defaultPosition = 0;
            if (modeState.hasContentModes()) {
                defaultPosition = icons.size();
                keys.add("MAP");
                icons.add(R.drawable.haf_map_map);
                descriptions.add(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_chooser_map));
            }

            if (modeState.hasListModes()) {
                keys.add("LIST");
                icons.add(R.drawable.haf_map_list);
                descriptions.add(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_chooser_list));
            }
            // Also attaches a new ModeSelectionListener to the mode toggle if that toggle has
            // already been set up.
            setListenersEnabled(true);

            switchButton.setIcons(keys, icons, descriptions, new int[]{defaultPosition});

            // With one entry or none there is nothing to choose between, so the toggle is hidden.
            if (icons.size() <= 1) {
                switchButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stores the button even when it is null or there are no content modes. In that case no
     * elements are set, and a null stored here makes setListenersEnabled skip the mode toggle.
     */
    public void setupMapModeToggle(MultiStateToggleButton switchButton) {
        this.mapModeToggle = switchButton;

        if (switchButton != null && modeState.hasContentModes()) {
            String[] mapKeys = new String[modeState.contentModes.size()];
            String[] mapModeNames = new String[mapKeys.length];
            String[] mapModeDescriptions = new String[mapKeys.length];
            boolean[] enabledButtons = new boolean[mapKeys.length];

            for (int i = 0; i < mapKeys.length; i++) {
                MapMode mode = modeState.contentModes.get(i);
                mapKeys[i] = mode.getId();
                mapModeNames[i] = getModeLabel(mode);
                // Each description is formatted with the label, the 1-based position and the
                // total. The second of three modes gets 2 and 3.
                mapModeDescriptions[i] = context.getResources()
                        .getString(
                                de.talnolor.common.R.string.haf_descr_map_mapmaterial_bottomsheet_suffix,
                                mapModeNames[i], i + 1, mapKeys.length
                        );
                // True only for the mode equal to the one the provider currently reports.
                enabledButtons[i] = mode.equals(mapScreen.getMapDataProvider().getMapMode());
            }

            switchButton.setElements(mapKeys, mapModeNames, mapModeDescriptions, null,
                    enabledButtons);
            setListenersEnabled(true);

            // Hidden when there is only one content mode.
            if (mapKeys.length <= 1) {
                switchButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up a string resource named by the mode's name key in the app package. An identifier of
     * 0 means none was found, and the raw name key is shown instead.
     */
    private String getModeLabel(MapMode mode) {
        final int messageResource = context.getResources()
                .getIdentifier(mode.getNameKey(),
                        "string", context.getApplicationInfo().packageName);
        return messageResource != 0 ?
                MapModeManager.this.context.getResources().getString(messageResource) :
                mode.getNameKey();
    }

    /**
     * Counts content modes only; modes that are only list modes are not included.
     */
    public int getModeCount() {
        return modeState != null ? modeState.contentModes.size() : 0;
    }

    public boolean hasMapModes() {
        return modeState.hasContentModes();
    }

    /**
     * The last selected content mode, or the first one if none was selected, or null when there
     * are none.
     */
    public MapMode getCurrentMode() {
        return modeState.getSelectedContentMode();
    }

    /**
     * A mode can be in both lists. Content modes are native map or satellite modes, or modes with
     * tile config keys; list modes are those with the list flag. A null flag counts as unset.
     */
    class ModeState {
        /**
         * Kept in config order. Indexes here match the element positions in the mode toggle.
         */
        private List<MapMode> contentModes = new ArrayList<>();
        private List<MapMode> listModes = new ArrayList<>();
        private boolean arEnabled = false;
        /**
         * -1 means nothing has been selected yet, and the getters then fall back to the first
         * mode.
         */
        private int selectedContentIndex = -1;
        private int selectedListIndex = -1;

        ModeState(MapConfig cfg) {
            arEnabled = cfg.isAugmentedRealityEnabled();
            for (MapMode mode : cfg.getModes()) {
                // getConfigKeys and getRetinaConfigKeys must return non-null lists here, since
                // isEmpty is called on them.
                if (Boolean.TRUE.equals(mode.getSystemModeMap()) || Boolean.TRUE.equals(mode.getSystemModeSatellite())
                        || !mode.getConfigKeys().isEmpty() || !mode.getRetinaConfigKeys().isEmpty()) {
                    contentModes.add(mode);
                }
                if (Boolean.TRUE.equals(mode.getSystemModeList())) {
                    listModes.add(mode);
                }
            }
        }

        boolean isArEnabled() {
            return arEnabled;
        }

        boolean hasListModes() {
            return !listModes.isEmpty();
        }

        boolean hasContentModes() {
            return !contentModes.isEmpty();
        }

        MapMode getSelectedListMode() {
            if (selectedListIndex != -1) {
                return listModes.get(selectedListIndex);
            } else if (listModes.size() > 0) {
                return listModes.get(0);
            } else {
                return null;
            }
        }

        MapMode getSelectedContentMode() {
            if (selectedContentIndex != -1) {
                return contentModes.get(selectedContentIndex);
            } else if (contentModes.size() > 0) {
                return contentModes.get(0);
            } else {
                return null;
            }
        }

        /**
         * Updates the index of each list that contains the mode, possibly both. A null mode, or
         * one in neither list, leaves both indexes unchanged.
         */
        void selectMode(MapMode mode) {
            if (mode != null) {
                if (contentModes.contains(mode)) {
                    selectedContentIndex = contentModes.indexOf(mode);
                }
                if (listModes.contains(mode)) {
                    selectedListIndex = listModes.indexOf(mode);
                }
            }
        }

        // position of the mode's entry in the type toggle (AR, MAP, LIST)
        int indexOfMode(MapMode mode) {
            if (mode == null) {
                return -1;
            }

            // With AR and content modes, a content mode maps to 1 and a list-only mode to 2;
            // without AR they map to 0 and 1. A mode in both lists gets the MAP position. No mode
            // ever maps to the AR entry.
            int index = isArEnabled() ? 1 : 0;
            if (hasContentModes()) {
                if (contentModes.contains(mode)) {
                    return index;
                }
                index++;
            }
            if (hasListModes() && listModes.contains(mode)) {
                return index;
            }

            return -1;
        }
    }

    /**
     * Listens to the type toggle. AR starts the AR flow, LIST shows the last list mode and MAP
     * shows the last content mode. When the toggle becomes visible, it selects the entry of the
     * mode currently shown.
     */
    class ToggleListener implements MultiStateToggleButton.OnSelectionChangedListener, MultiStateToggleButton.OnVisibilityChangedListener {
        final MapModeManager manager = MapModeManager.this;

        MultiStateToggleButton button;

        ToggleListener(MultiStateToggleButton button) {
            this.button = button;
        }

        @Override
        public void onSelectionChanged(String... ids) {
            // Only single selections are handled, and LIST is ignored when there are no list
            // modes.
            if (ids != null && ids.length == 1) {
                if (ids[0].equals("AR")) {
                    startArFlow();
                } else if (ids[0].equals("LIST") && manager.modeState.getSelectedListMode() != null) {
                    manager.setMapMode(manager.modeState.getSelectedListMode());
                } else if (ids[0].equals("MAP")) {
                    manager.setMapMode(manager.modeState.getSelectedContentMode());
                }
            }
        }

        @Override
        public void onVisibilityChanged(MultiStateToggleButton toggle, int newValue) {
            // Synced only when the toggle becomes visible and a map data provider exists.
            if (manager.mapScreen.getMapDataProvider() != null && newValue == View.VISIBLE) {
                toggle.setValue(manager.modeState.indexOfMode(manager.mapScreen.getMapDataProvider().getMapMode()));
            }
        }

        /**
         * Tracks the AR event, then starts AR at once if the composite permission source reports
         * it is granted. Otherwise it asks for permissions only when the activity is a
         * PermissionRequestHost, and ArPermissionCallback decides what happens next. For any other
         * activity nothing further happens.
         */
        private void startArFlow() {
            Tracking.trackEvent("mobilitymap-displayed", new Tracking.Param("type", "augmented"));
            CompositePermissionSource permissionSource = new CompositePermissionSource(manager.context);
            if (permissionSource.isGranted()) {
                ARLauncher.start(manager.context);
            } else {
                if (manager.mapScreen.getActivity() instanceof PermissionRequestHost) {
                    PermissionRequester requester = new PermissionRequester(manager.mapScreen,
                            permissionSource,
                            new ActivityPermissionRationale(manager.mapScreen.getActivity()),
                            new ArPermissionCallback(this));
                    requester.start();
                }
            }
        }
    }

    /**
     * Maps the selected id to the first content mode with that id. An unknown id is ignored.
     */
    private class ModeSelectionListener implements MultiStateToggleButton.OnSelectionChangedListener {
        @Override
        public void onSelectionChanged(String... selection) {
            if (selection != null && selection.length == 1) {
                for (MapMode mode : modeState.contentModes) {
                    if (mode.getId().equals(selection[0])) {
                        setMapMode(mode);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Passing false detaches the toggles' listeners by setting them to null; passing true creates
     * new listener instances on every call. One ToggleListener handles both selection and
     * visibility on the type toggle.
     */
    public void setListenersEnabled(boolean enabled) {
        if (typeToggle != null) {
            ToggleListener listener = enabled ? new ToggleListener(typeToggle) : null;
            typeToggle.setOnSelectionChangedListener(listener);
            typeToggle.setOnMapContentVisibilityChangedListener(listener);
        }
        if (mapModeToggle != null) {
            ModeSelectionListener listener = enabled ? new ModeSelectionListener() : null;
            mapModeToggle.setOnSelectionChangedListener(listener);
        }
    }
}
