/*
 * Loads and caches one named map configuration per key, read with Gson from JSON raw resources.
 * Construction first merges shared definitions (modes, haiti layers, location groups and layers,
 * bounding boxes) from the common resource files into per-instance maps. It then searches the
 * default, preview, picker and UI test map files, in that order, for an entry whose name equals
 * the key. The getters expose that entry and turn missing booleans into defaults. Instances are
 * kept in a static map by key, so later calls with the same key return the same object.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonParseException;
import de.talnolor.maps.MissingConfigException;
import de.talnolor.maps.adapter.BoundingBoxAdapter;
import de.talnolor.maps.adapter.HaitiLayerAdapter;
import de.talnolor.maps.adapter.LocationGroupAdapter;
import de.talnolor.maps.adapter.LocationLayerAdapter;
import de.talnolor.maps.adapter.MapModeAdapter;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.pojo.HaitiLayer;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.LocationGroup;
import de.talnolor.maps.pojo.LocationLayer;
import de.talnolor.maps.pojo.MapCommons;
import de.talnolor.maps.pojo.MapConfigurations;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.pojo.MobilityMap;
import de.talnolor.maps.pojo.NetworkHaitiLayer;
import de.talnolor.maps.pojo.Reachability;
import de.talnolor.utils.StringTools;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapConfig {

    /**
     * Shared by every caller and keyed by map name; entries are never removed in this class.
     */
    private static Map<String, MapConfig> instances = new HashMap<String, MapConfig>();
    private Map<String, MapMode> modes = new HashMap<String, MapMode>();
    private Map<String, HaitiLayer> haitiLayers = new HashMap<String, HaitiLayer>();
    private Map<String, LocationGroup> locationGroups = new HashMap<String, LocationGroup>();
    private Map<String, LocationLayer> locationLayers = new HashMap<String, LocationLayer>();
    private Map<String, BoundingBox> boundingBoxes = new HashMap<String, BoundingBox>();

    /**
     * The matching map entry; a constructed instance always has it non-null, so the getters use it
     * without checks.
     */
    private de.talnolor.maps.pojo.Map config;
    private String key;

    public static MapConfig getInstance(Context context, String key) {
        MapConfig instance = instances.get(key);
        if (instance == null) {
            instance = new MapConfig(context, key);
        }
        // Runs on a cache hit too, storing the same instance again; if the constructor throws,
        // nothing is cached and the next call tries again.
        instances.put(key, instance);
        return instance;
    }

    private MapConfig(Context context, String key) {

        this.key = key;
        GsonBuilder builder = new GsonBuilder();
        // Each adapter is handed one of this instance's definition maps by reference;
        // loadCommonConfigs fills those maps before the first map file is parsed, so they are
        // populated while the adapters run.
        builder.registerTypeHierarchyAdapter(MapMode.class, new MapModeAdapter(modes));
        builder.registerTypeHierarchyAdapter(HaitiLayer.class, new HaitiLayerAdapter(haitiLayers));
        builder.registerTypeHierarchyAdapter(LocationGroup.class, new LocationGroupAdapter(locationGroups));
        builder.registerTypeHierarchyAdapter(LocationLayer.class, new LocationLayerAdapter(locationLayers));
        builder.registerTypeHierarchyAdapter(BoundingBox.class, new BoundingBoxAdapter(boundingBoxes));
        Gson gson = builder.create();

        try {
            loadCommonConfigs(context);

            // default map configuration
            MapConfigurations mapConfig = gson.fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.haf_map_config)), MapConfigurations.class);
            // Later entries with the same name overwrite earlier ones, so the last match in a file
            // wins.
            for (de.talnolor.maps.pojo.Map conf : mapConfig.getMap()) {
                if (conf.getName().equals(key)) {
                    config = conf;
                }
            }

            // map configuration for preview images
            if (config == null) {
                // Each further file is read only when no earlier file had a matching name, so a
                // name in the default file hides the same name in the preview, picker and UI test
                // files.
                mapConfig = gson.fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.haf_map_preview_config)), MapConfigurations.class);
                for (de.talnolor.maps.pojo.Map conf : mapConfig.getMap()) {
                    if (conf.getName().equals(key)) {
                        config = conf;
                    }
                }
            }

            // map configuration for the map picker
            if (config == null) {
                mapConfig = gson.fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.haf_map_picker_config)), MapConfigurations.class);
                for (de.talnolor.maps.pojo.Map conf : mapConfig.getMap()) {
                    if (conf.getName().equals(key)) {
                        config = conf;
                    }
                }
            }

            // map configuration for UI tests
            if (config == null) {
                mapConfig = gson.fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.haf_map_ui_test_config)), MapConfigurations.class);
                for (de.talnolor.maps.pojo.Map conf : mapConfig.getMap()) {
                    if (conf.getName().equals(key)) {
                        config = conf;
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while loading the common files or the map files is rethrown as a
            // JsonParseException that names the key.
            throw new JsonParseException("invalid configuration for key: " + key, e);
        }

        if (config == null) {
            // Reached when all four files were parsed without an entry for this name.
            throw new MissingConfigException(key);
        }
    }

    private void loadCommonConfigs(Context context) {
        Gson gson = new Gson();
        // load basic configuration
        loadResource(gson, context, "haf_map_common_base");
        // load application wide configuration
        loadResource(gson, context, "haf_map_common");
        // load a configuration for each part of the variant name, then one for all parts joined
        String[] split = StringTools.split("rbs-prod", "-");
        // With "rbs-prod" the split yields rbs and prod, so haf_map_common_rbs and
        // haf_map_common_prod load, then haf_map_common_rbs_prod; each file can override ids from
        // the ones before it, going from base to the most specific.
        for (String part : split) {
            loadResource(gson, context, "haf_map_common_" + part);
        }
        // The joined name is skipped for a single part, since it would repeat the file already
        // loaded in the loop.
        if (split.length > 1) {
            loadResource(gson, context, "haf_map_common_" + StringTools.join(split, "_"));
        }
    }

    private void loadResource(Gson gson, Context context, String fileName) {
        // Every common file is optional: an empty name, or a name with no raw resource
        // (getIdentifier returns 0), is skipped without error.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        Resources res = context.getResources();
        int resId = res.getIdentifier(fileName, "raw", context.getPackageName());
        if (resId == 0) {
            return;
        }
        MapCommons mapConfig = gson.fromJson(new InputStreamReader(res.openRawResource(resId)), MapCommons.class);
        // Entries without an id are dropped; an id already present, from this file or an earlier
        // one, is replaced by the newer definition.
        if (mapConfig != null && mapConfig.getModes() != null) {
            for (MapMode mode : mapConfig.getModes()) {
                if (!TextUtils.isEmpty(mode.getId())) {
                    modes.put(mode.getId(), mode);
                }
            }
        }
        if (mapConfig != null && mapConfig.getHaitiLayers() != null) {
            for (HaitiLayer layer : mapConfig.getHaitiLayers()) {
                if (!TextUtils.isEmpty(layer.getId())) {
                    haitiLayers.put(layer.getId(), layer);
                }
            }
        }
        if (mapConfig != null && mapConfig.getLocationGroups() != null) {
            for (LocationGroup group : mapConfig.getLocationGroups()) {
                if (!TextUtils.isEmpty(group.getId())) {
                    locationGroups.put(group.getId(), group);
                }
                // location layer in location group
                if (group.getLocationLayer() != null) {
                    for (LocationLayer layer : group.getLocationLayer()) {
                        if (!TextUtils.isEmpty(layer.getId())) {
                            locationLayers.put(layer.getId(), layer);
                        }
                    }
                }
            }
        }
        // location layer outside location group
        if (mapConfig != null && mapConfig.getLocationLayers() != null) {
            // Top-level layers go into the same map after the grouped ones, so when both share an
            // id in one file the top-level layer wins.
            for (LocationLayer layer : mapConfig.getLocationLayers()) {
                if (!TextUtils.isEmpty(layer.getId())) {
                    locationLayers.put(layer.getId(), layer);
                }
            }
        }
        // bounding boxes
        if (mapConfig != null && mapConfig.getBoundingBoxes() != null) {
            for (BoundingBox box : mapConfig.getBoundingBoxes()) {
                if (!TextUtils.isEmpty(box.getId())) {
                    boundingBoxes.put(box.getId(), box);
                }
            }
        }

    }

    public String getKey() {
        return key;
    }

    public MobilityMap getMobilityMap() {
        return config.getMobilitymap();
    }

    public LiveMap getLiveMap() {
        return config.getLivemap();
    }

    public List<MapMode> getModes() {
        // Never returns null; a config without modes yields a new empty list that is not stored.
        return config.getModes() != null ? config.getModes() : new ArrayList<>();
    }

    public MapMode getModeByNameKey(String nameKey) {
        // Example: with modes whose name keys are A and B, nameKey B gives B, nameKey C falls back
        // to A, the first mode, and with no modes the result is null.
        List<MapMode> modes = getModes();
        if (modes != null) {
            for (MapMode mode : modes) {
                if (nameKey.equals(mode.getNameKey())) {
                    return mode;
                }
            }
        }
        return modes != null && !modes.isEmpty() ? modes.get(0) : null;
    }

    public boolean isTiltEnabled() {
        // Opt-in flag: a missing value counts as false here and in the other getters written with
        // != null &&.
        return config.getTiltEnabled() != null && config.getTiltEnabled();
    }

    public boolean isRotationEnabled() {
        return config.getRotationEnabled() != null && config.getRotationEnabled();
    }

    public boolean isSettingsScreenEnabled() {
        return config.getSettingsScreenEnabled() != null && config.getSettingsScreenEnabled();
    }

    public boolean isSettingsScreenSinglePage() {
        return config.getSettingsScreenSinglePage() != null && config.getSettingsScreenSinglePage();
    }

    public boolean isLocationSearchEnabled() {
        // Opt-out flag: a missing value counts as true here and in the other getters written with
        // == null ||, such as current position, initial zoom, clear on destroy and long click.
        return config.getLocationSearchEnabled() == null || config.getLocationSearchEnabled();
    }

    public boolean isMarkPositionEnabled() {
        return config.getMarkPositionEnabled() != null && config.getMarkPositionEnabled();
    }

    public boolean isShowBoundingBoxEnabled() {
        return config.getShowBoundingBoxEnabled() != null && config.getShowBoundingBoxEnabled();
    }

    public boolean isCurrentPositionEnabled() {
        return config.getCurrentPositionEnabled() == null || config.getCurrentPositionEnabled();
    }

    public boolean isSettingsButtonBarShortcut() {
        return config.getSettingsButtonBarShortcut() != null && config.getSettingsButtonBarShortcut();
    }

    public boolean isExternalProductFilterEnabled() {
        return config.getExternalProductFilterEnabled() != null && config.getExternalProductFilterEnabled();
    }

    public boolean isShowListFlyoutEnabled() {
        return config.getShowListFlyoutEnabled() != null && config.getShowListFlyoutEnabled();
    }

    public boolean isInitialZoomCurrentPositionEnabled() {
        return config.getInitialZoomCurrentPositionEnabled() == null || config.getInitialZoomCurrentPositionEnabled();
    }

    public boolean isClearOnDestroy() {
        return config.getClearOnDestroy() == null || config.getClearOnDestroy();
    }

    public BoundingBox getBoundingBox() {
        return config.getBoundingBox();
    }

    public BoundingBox getBoundingBoxMax() {
        return config.getBoundingBoxMax();
    }

    public Reachability getReachability() {
        return config.getReachability();
    }

    public de.talnolor.maps.pojo.FlyoutConfig getFlyoutConfig() {
        return config.getFlyout();
    }

    public boolean isSaveSettingsPersistent() {
        return config.getSaveSettingsPersistent();
    }

    public NetworkHaitiLayer getNetworkLayer() {
        // A network layer set on the map itself takes precedence over the one referenced by its
        // live map; with neither, the result is null.
        if (config.getNetworkLayer() != null) {
            return config.getNetworkLayer();
        }
        if (config.getLivemap() != null && config.getLivemap().getNetworkLayerRef() != null) {
            return config.getLivemap().getNetworkLayerRef();
        }
        return null;
    }

    public boolean isAugmentedRealityEnabled() {
        return config.getAugmentedRealityEnabled() != null && config.getAugmentedRealityEnabled();
    }

    @Deprecated
    public boolean isLiveMapDrawRealtimeHint() {
        return config.getLiveMapDrawRealtimeHint();
    }

    public boolean isShowTakeMeThere() {
        return config.getShowTakeMeThere() != null && config.getShowTakeMeThere();
    }

    public boolean isFlyoutsInitiallyExpanded() {
        return config.getFlyoutsInitiallyExpanded() != null && config.getFlyoutsInitiallyExpanded();
    }

    public String getConfigHash() {
        // Taken from the config object's hashCode and passed around as a decimal string.
        return String.valueOf(config.hashCode());
    }

    public boolean matchesConfigHash(String hash) {
        try {
            // Example: "-17" matches a config whose hashCode is -17; non-numeric text or null
            // throws NumberFormatException and yields false. The int hashCode is widened to long
            // for the comparison.
            long otherHash = Long.valueOf(hash);
            return otherHash == config.hashCode();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getName() {
        return config.getName();
    }

    public boolean isLongClickEnabled() {
        return config.getLongClickEnabled() == null || config.getLongClickEnabled();
    }
}
