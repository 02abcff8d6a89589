/*
 * Carries the settings of one map: a name, many optional on/off flags, a list of modes, two
 * bounding boxes, and nested objects for reachability, the network layer, the flyout, the live map
 * and the mobility map. All fields are exposed only through getters. Most getters return the raw
 * value, including null, while getSaveSettingsPersistent and getLiveMapDrawRealtimeHint turn null
 * into false and true respectively. equals and hashCode compare the raw fields, so null and an
 * explicit false are different values even where a getter reports them alike. The modes list
 * starts empty so getModes is non-null.
 */
package de.talnolor.maps.pojo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Map {

    private String name;

    private Boolean tiltEnabled;

    private Boolean rotationEnabled;

    private Boolean locationSearchEnabled;

    private Boolean settingsScreenEnabled;

    private Boolean settingsScreenSinglePage;

    private Boolean settingsButtonBarShortcut;

    private Boolean clearOnDestroy;

    private Boolean markPositionEnabled;

    private Boolean showBoundingBoxEnabled;

    private Boolean currentPositionEnabled;

    private Boolean externalProductFilterEnabled;

    private Boolean showListFlyoutEnabled;

    private Boolean initialZoomCurrentPositionEnabled;

    /**
     * Unlike most flags, this one is read through a primitive getter that maps null to false.
     */
    private Boolean saveSettingsPersistent;

    /**
     * Read through getAugmentedRealityEnabled, whose name differs from the field's.
     */
    private Boolean augmentedReality;

    private Boolean showTakeMeThere;

    private NetworkHaitiLayer networkLayer;

    private List<MapMode> modes = new ArrayList<>();

    private BoundingBox boundingBox;

    /**
     * Kept separate from boundingBox, and equals and hashCode treat the two as independent fields,
     * so swapping their values makes two maps unequal.
     */
    private BoundingBox boundingBoxMax;

    private Reachability reachability;

    /**
     * Read through a getter that maps null to true, the opposite of saveSettingsPersistent.
     */
    private Boolean liveMapDrawRealtimeHint;

    private Boolean flyoutsInitiallyExpanded;

    private FlyoutConfig flyout;

    private Boolean longClickEnabled;

    private LiveMap livemap;

    private MobilityMap mobilitymap;

    public Map() {
    }

    @Nullable
    public LiveMap getLivemap() {
        return livemap;
    }

    @Nullable
    public MobilityMap getMobilitymap() {
        return mobilitymap;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Boolean getTiltEnabled() {
        return tiltEnabled;
    }

    @Nullable
    public Boolean getRotationEnabled() {
        return rotationEnabled;
    }

    @Nullable
    public Boolean getLocationSearchEnabled() {
        return locationSearchEnabled;
    }

    @Nullable
    public Boolean getSettingsScreenEnabled() {
        return settingsScreenEnabled;
    }

    @Nullable
    public Boolean getSettingsScreenSinglePage() {
        return settingsScreenSinglePage;
    }

    @Nullable
    public Boolean getMarkPositionEnabled() {
        return markPositionEnabled;
    }

    @Nullable
    public Boolean getShowBoundingBoxEnabled() {
        return showBoundingBoxEnabled;
    }

    @Nullable
    public Boolean getCurrentPositionEnabled() {
        return currentPositionEnabled;
    }

    @Nullable
    public Boolean getSettingsButtonBarShortcut() {
        return settingsButtonBarShortcut;
    }

    @Nullable
    public Boolean getExternalProductFilterEnabled() {
        return externalProductFilterEnabled;
    }

    @Nullable
    public Boolean getClearOnDestroy() {
        return clearOnDestroy;
    }

    @Nullable
    public Boolean getShowListFlyoutEnabled() {
        return showListFlyoutEnabled;
    }

    @Nullable
    public Boolean getInitialZoomCurrentPositionEnabled() {
        return initialZoomCurrentPositionEnabled;
    }

    @NonNull
    public List<MapMode> getModes() {
        // Returns the stored list itself, so changes made through it alter this map's equality and
        // hash.
        return modes;
    }

    @Nullable
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    @Nullable
    public BoundingBox getBoundingBoxMax() {
        return boundingBoxMax;
    }

    @Nullable
    public Reachability getReachability() {
        return reachability;
    }

    /**
     * Null and false both give false, and only an explicit true gives true. Because equals still
     * compares the raw field, a map holding null here and one holding false are not equal.
     */
    public boolean getSaveSettingsPersistent() {
        // The null check must come first, since unboxing a null Boolean throws
        // NullPointerException.
        return saveSettingsPersistent != null && saveSettingsPersistent;
    }

    @Nullable
    public Boolean getAugmentedRealityEnabled() {
        return augmentedReality;
    }

    @Nullable
    public Boolean getShowTakeMeThere() {
        return showTakeMeThere;
    }

    @Nullable
    public NetworkHaitiLayer getNetworkLayer() {
        return networkLayer;
    }

    /**
     * Declared to return Boolean but never returns null. A missing value counts as true, so only
     * an explicit false turns the hint off.
     */
    @Deprecated
    public Boolean getLiveMapDrawRealtimeHint() {
        // For example, null gives true, TRUE gives true and FALSE gives false. The null test
        // short-circuits before any unboxing.
        return liveMapDrawRealtimeHint == null || liveMapDrawRealtimeHint;
    }

    @Nullable
    public Boolean getFlyoutsInitiallyExpanded() {
        return flyoutsInitiallyExpanded;
    }

    @Nullable
    public FlyoutConfig getFlyout() {
        return flyout;
    }

    @Nullable
    public Boolean getLongClickEnabled() {
        return longClickEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Map.
        if (o == null || getClass() != o.getClass()) return false;

        Map map = (Map) o;

        // Nested objects are compared with their own equals, so a map's equality depends on those
        // classes' definitions. Both null counts as a match.
        if (livemap != null ? !livemap.equals(map.livemap) : map.livemap != null) return false;
        if (mobilitymap != null ? !mobilitymap.equals(map.mobilitymap) : map.mobilitymap != null) return false;
        if (name != null ? !name.equals(map.name) : map.name != null) return false;
        if (tiltEnabled != null ? !tiltEnabled.equals(map.tiltEnabled) : map.tiltEnabled != null) return false;
        if (rotationEnabled != null ? !rotationEnabled.equals(map.rotationEnabled) : map.rotationEnabled != null)
            return false;
        if (locationSearchEnabled != null ? !locationSearchEnabled.equals(map.locationSearchEnabled) : map.locationSearchEnabled != null)
            return false;
        if (settingsScreenEnabled != null ? !settingsScreenEnabled.equals(map.settingsScreenEnabled) : map.settingsScreenEnabled != null)
            return false;
        if (settingsScreenSinglePage != null ? !settingsScreenSinglePage.equals(map.settingsScreenSinglePage) : map.settingsScreenSinglePage != null)
            return false;
        if (settingsButtonBarShortcut != null ? !settingsButtonBarShortcut.equals(map.settingsButtonBarShortcut) : map.settingsButtonBarShortcut != null)
            return false;
        if (markPositionEnabled != null ? !markPositionEnabled.equals(map.markPositionEnabled) : map.markPositionEnabled != null)
            return false;
        if (showBoundingBoxEnabled != null ? !showBoundingBoxEnabled.equals(map.showBoundingBoxEnabled) : map.showBoundingBoxEnabled != null)
            return false;
        if (currentPositionEnabled != null ? !currentPositionEnabled.equals(map.currentPositionEnabled) : map.currentPositionEnabled != null)
            return false;
        if (externalProductFilterEnabled != null ? !externalProductFilterEnabled.equals(map.externalProductFilterEnabled) : map.externalProductFilterEnabled != null)
            return false;
        if (clearOnDestroy != null ? !clearOnDestroy.equals(map.clearOnDestroy) : map.clearOnDestroy != null)
            return false;
        if (showListFlyoutEnabled != null ? !showListFlyoutEnabled.equals(map.showListFlyoutEnabled) : map.showListFlyoutEnabled != null)
            return false;
        if (initialZoomCurrentPositionEnabled != null ? !initialZoomCurrentPositionEnabled.equals(map.initialZoomCurrentPositionEnabled) : map.initialZoomCurrentPositionEnabled != null)
            return false;
        // List equality compares elements in order, so the same modes in a different order make
        // two maps unequal.
        if (modes != null ? !modes.equals(map.modes) : map.modes != null) return false;
        if (boundingBox != null ? !boundingBox.equals(map.boundingBox) : map.boundingBox != null) return false;
        if (boundingBoxMax != null ? !boundingBoxMax.equals(map.boundingBoxMax) : map.boundingBoxMax != null)
            return false;
        if (reachability != null ? !reachability.equals(map.reachability) : map.reachability != null) return false;
        // Compares the raw field, not the getter: null here and false in the other map count as
        // different.
        if (saveSettingsPersistent != null ? !saveSettingsPersistent.equals(map.saveSettingsPersistent) : map.saveSettingsPersistent != null)
            return false;
        if (augmentedReality != null ? !augmentedReality.equals(map.augmentedReality) : map.augmentedReality != null)
            return false;
        if (showTakeMeThere != null ? !showTakeMeThere.equals(map.showTakeMeThere) : map.showTakeMeThere != null)
            return false;
        if (networkLayer != null ? !networkLayer.equals(map.networkLayer) : map.networkLayer != null) return false;
        // As with saveSettingsPersistent, null and TRUE are unequal here even though the getter
        // returns true for both.
        if (liveMapDrawRealtimeHint != null ? !liveMapDrawRealtimeHint.equals(map.liveMapDrawRealtimeHint) : map.liveMapDrawRealtimeHint != null)
            return false;
        if (longClickEnabled != null ? !longClickEnabled.equals(map.longClickEnabled) : map.longClickEnabled != null)
            return false;
        if (flyout != null ? !flyout.equals(map.flyout) : map.flyout != null) return false;
        return flyoutsInitiallyExpanded != null ? flyoutsInitiallyExpanded.equals(map.flyoutsInitiallyExpanded) : map.flyoutsInitiallyExpanded == null;

    }

    @Override
    public int hashCode() {
        // Folds in the same 28 fields that equals checks, each as result × 31 plus the field's
        // hash, with 0 for null. The order differs from equals, which does not affect consistency.
        // For example, Boolean TRUE hashes as 1231 and FALSE as 1237, so maps differing only in
        // tiltEnabled get different sums, while a null flag adds 0 at its step.
        int result = livemap != null ? livemap.hashCode() : 0;
        result = 31 * result + (mobilitymap != null ? mobilitymap.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (tiltEnabled != null ? tiltEnabled.hashCode() : 0);
        result = 31 * result + (rotationEnabled != null ? rotationEnabled.hashCode() : 0);
        result = 31 * result + (locationSearchEnabled != null ? locationSearchEnabled.hashCode() : 0);
        result = 31 * result + (settingsScreenEnabled != null ? settingsScreenEnabled.hashCode() : 0);
        result = 31 * result + (settingsScreenSinglePage != null ? settingsScreenSinglePage.hashCode() : 0);
        result = 31 * result + (settingsButtonBarShortcut != null ? settingsButtonBarShortcut.hashCode() : 0);
        result = 31 * result + (markPositionEnabled != null ? markPositionEnabled.hashCode() : 0);
        result = 31 * result + (showBoundingBoxEnabled != null ? showBoundingBoxEnabled.hashCode() : 0);
        result = 31 * result + (currentPositionEnabled != null ? currentPositionEnabled.hashCode() : 0);
        result = 31 * result + (externalProductFilterEnabled != null ? externalProductFilterEnabled.hashCode() : 0);
        result = 31 * result + (clearOnDestroy != null ? clearOnDestroy.hashCode() : 0);
        result = 31 * result + (showListFlyoutEnabled != null ? showListFlyoutEnabled.hashCode() : 0);
        result = 31 * result + (initialZoomCurrentPositionEnabled != null ? initialZoomCurrentPositionEnabled.hashCode() : 0);
        // An empty modes list adds 1 rather than 0. A map with no field set therefore ends with 31
        // raised to the eleventh power, wrapped to int. That number is odd and so non-zero.
        result = 31 * result + (modes != null ? modes.hashCode() : 0);
        result = 31 * result + (boundingBox != null ? boundingBox.hashCode() : 0);
        result = 31 * result + (boundingBoxMax != null ? boundingBoxMax.hashCode() : 0);
        result = 31 * result + (reachability != null ? reachability.hashCode() : 0);
        result = 31 * result + (saveSettingsPersistent != null ? saveSettingsPersistent.hashCode() : 0);
        result = 31 * result + (augmentedReality != null ? augmentedReality.hashCode() : 0);
        result = 31 * result + (showTakeMeThere != null ? showTakeMeThere.hashCode() : 0);
        result = 31 * result + (networkLayer != null ? networkLayer.hashCode() : 0);
        result = 31 * result + (liveMapDrawRealtimeHint != null ? liveMapDrawRealtimeHint.hashCode() : 0);
        result = 31 * result + (flyoutsInitiallyExpanded != null ? flyoutsInitiallyExpanded.hashCode() : 0);
        result = 31 * result + (longClickEnabled != null ? longClickEnabled.hashCode() : 0);
        result = 31 * result + (flyout != null ? flyout.hashCode() : 0);
        return result;
    }
}
