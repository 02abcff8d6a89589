/*
 * Holds the live map configuration as nullable Boolean flags, one station filter string and two
 * lists, one of mode names and one of per-product settings. Each boolean getter turns an unset
 * flag into a fixed default so callers never get null from it. That default is false for every
 * flag except drawRealtimeHint, which reads as true when unset. The class declares no setters, and
 * equals and hashCode work on the raw field values, not on what the getters return, so an unset
 * flag and an explicit value differ there.
 */
package de.talnolor.maps.pojo;

import java.util.LinkedList;
import java.util.List;

/**
 * POJO holding the livemap configuration
 */
public class LiveMap {

    // General Livemap settings
    private Boolean enabled;
    private Boolean optionTrainsWithoutRealtime;    // show the option train without realtime
    private Boolean trainsWithoutRealtimeActivated; // show trains without realtime as default
    private Boolean optionTrainNumbers;
    private Boolean multiTrainClick;                // allow multi train click
    private Boolean historicMode;                   // allow historic mode

    /**
     * Starts as an empty list rather than null, and getZugposModes hands out this same list
     * object, so anything a caller adds or removes changes this configuration and its equals and
     * hashCode results.
     */
    private List<String> zugposModes = new LinkedList<>();
    /**
     * Deprecated, but still compared in equals and folded into hashCode, so two configurations
     * that differ only in this reference are unequal.
     */
    @Deprecated
    private NetworkHaitiLayer networkLayerRef;

    // 3D Map Settings
    private Boolean followTrain2D; // follow train mode in 2D
    private Boolean followTrain3D; // follow train mode in 3D

    // Train Info Popup Settings
    private Boolean stationInfos;    // show station details for a trip
    private Boolean showDialogHint; // shows dialog hint when you click on a train

    // Filters
    private Boolean journeyFilter;
    private Boolean connectionFilter;

    private Boolean livemapButton; // show the livemap button inside the 2D and 3D view

    // Station Filter
    private String uicFilter; // the station uic to filter
    private Boolean stationFilter; // enable the station filter
    private Boolean stationFilterAsButton; // show the station filter as button inside the map

    // Route Fetching
    private Boolean forceOnlyTrainsWithRealtime; // only trains with realtime are send

    private Boolean autoShowRoute; // show the route of the trip after fetching

    // Popup Settings
    private Boolean hideRouteDetailsButton; // hide the show train details button
    private Boolean showTrainNumberOption;
    /**
     * Unlike every other flag here, a null value reads as true in getDrawRealtimeHint.
     */
    private Boolean drawRealtimeHint;

    /**
     * Starts empty, never null from construction; the list is compared element by element with
     * LiveMapProduct.equals and hashed with LiveMapProduct.hashCode.
     */
    private List<LiveMapProduct> products = new LinkedList<>();

    /**
     * Null and FALSE both give false, so a missing setting acts as switched off; the getters below
     * follow the same rule unless noted.
     */
    public boolean isEnabled() {
        return enabled != null && enabled;
    }

    public boolean getOptionTrainsWithoutRealtime() {
        return optionTrainsWithoutRealtime != null && optionTrainsWithoutRealtime;
    }

    public boolean getTrainsWithoutRealtimeActivated() {
        return trainsWithoutRealtimeActivated != null && trainsWithoutRealtimeActivated;
    }

    public boolean getOptionTrainNumbers() {
        return optionTrainNumbers != null && optionTrainNumbers;
    }

    public boolean getMultiTrainClick() {
        return multiTrainClick != null && multiTrainClick;
    }

    public boolean getHistoricMode() {
        return historicMode != null && historicMode;
    }

    /**
     * Returns the field itself, not a copy, so the caller shares the list with this object.
     */
    public List<String> getZugposModes() {
        return zugposModes;
    }

    @Deprecated
    public NetworkHaitiLayer getNetworkLayerRef() {
        return networkLayerRef;
    }

    /**
     * Returns the live list; mutating it changes this configuration, including its equality and
     * hash.
     */
    public List<LiveMapProduct> getProducts() {
        return products;
    }

    public boolean getFollowTrain2D() {
        return followTrain2D != null && followTrain2D;
    }

    public boolean getFollowTrain3D() {
        return followTrain3D != null && followTrain3D;
    }

    public boolean getStationInfos() {
        return stationInfos != null && stationInfos;
    }

    public boolean getShowDialogHint() {
        return showDialogHint != null && showDialogHint;
    }

    public boolean getJourneyFilter() {
        return journeyFilter != null && journeyFilter;
    }

    public boolean getConnectionFilter() {
        return connectionFilter != null && connectionFilter;
    }

    public boolean getLivemapButton() {
        return livemapButton != null && livemapButton;
    }

    public boolean getStationFilter() {
        return stationFilter != null && stationFilter;
    }

    /**
     * No default is applied here, so this returns null when no station UIC was configured.
     */
    public String getUicFilter() {
        return uicFilter;
    }

    public boolean getStationFilterAsButton() {
        return stationFilterAsButton != null && stationFilterAsButton;
    }

    public boolean getForceOnlyTrainsWithRealtime() {
        return forceOnlyTrainsWithRealtime != null && forceOnlyTrainsWithRealtime;
    }

    /**
     * Declared as Boolean, but the expression always yields TRUE or FALSE, never null, so unboxing
     * the result cannot throw a NullPointerException.
     */
    public Boolean getAutoShowRoute() {
        return autoShowRoute != null && autoShowRoute;
    }

    /**
     * Same as above: a non-null Boolean, false when the field is unset.
     */
    public Boolean getHideRouteDetailsButton() {
        return hideRouteDetailsButton != null && hideRouteDetailsButton;
    }

    public boolean getShowTrainNumberOption() {
        return showTrainNumberOption != null && showTrainNumberOption;
    }

    /**
     * Inverted default: null gives true, TRUE gives true, and only an explicit FALSE gives false.
     */
    public Boolean getDrawRealtimeHint() {
        return drawRealtimeHint == null || drawRealtimeHint;
    }


    /**
     * Compares raw fields, so enabled null on one side and Boolean.FALSE on the other makes the
     * objects unequal although both report isEnabled() as false. Lists compare in order, so the
     * same products in a different order are also unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means an instance of a subclass never equals a
        // plain LiveMap.
        if (o == null || getClass() != o.getClass()) return false;

        LiveMap liveMap = (LiveMap) o;

        if (enabled != null ? !enabled.equals(liveMap.enabled) : liveMap.enabled != null) return false;
        if (optionTrainsWithoutRealtime != null ? !optionTrainsWithoutRealtime.equals(liveMap.optionTrainsWithoutRealtime) : liveMap.optionTrainsWithoutRealtime != null) return false;
        if (trainsWithoutRealtimeActivated != null ? !trainsWithoutRealtimeActivated.equals(liveMap.trainsWithoutRealtimeActivated) : liveMap.trainsWithoutRealtimeActivated != null)
            return false;
        if (optionTrainNumbers != null ? !optionTrainNumbers.equals(liveMap.optionTrainNumbers) : liveMap.optionTrainNumbers != null) return false;
        if (multiTrainClick != null ? !multiTrainClick.equals(liveMap.multiTrainClick) : liveMap.multiTrainClick != null) return false;
        if (historicMode != null ? !historicMode.equals(liveMap.historicMode) : liveMap.historicMode != null) return false;
        if (followTrain2D != null ? !followTrain2D.equals(liveMap.followTrain2D) : liveMap.followTrain2D != null) return false;
        if (followTrain3D != null ? !followTrain3D.equals(liveMap.followTrain3D) : liveMap.followTrain3D != null) return false;
        if (zugposModes != null ? !zugposModes.equals(liveMap.zugposModes) : liveMap.zugposModes != null) return false;
        if (networkLayerRef != null ? !networkLayerRef.equals(liveMap.networkLayerRef) : liveMap.networkLayerRef != null) return false;
        if (products != null ? !products.equals(liveMap.products) : liveMap.products != null) return false;
        if (stationInfos != null ? !stationInfos.equals(liveMap.stationInfos) : liveMap.stationInfos != null) return false;
        if (showDialogHint != null ? !showDialogHint.equals(liveMap.showDialogHint) : liveMap.showDialogHint != null) return false;
        if (journeyFilter != null ? !journeyFilter.equals(liveMap.journeyFilter) : liveMap.journeyFilter != null) return false;
        if (connectionFilter != null ? !connectionFilter.equals(liveMap.connectionFilter) : liveMap.connectionFilter != null) return false;
        if (livemapButton != null ? !livemapButton.equals(liveMap.livemapButton) : liveMap.livemapButton != null) return false;
        if (stationFilter != null ? !stationFilter.equals(liveMap.stationFilter) : liveMap.stationFilter != null) return false;
        if (uicFilter != null ? !uicFilter.equals(liveMap.uicFilter) : liveMap.uicFilter != null) return false;
        if (stationFilterAsButton != null ? !stationFilterAsButton.equals(liveMap.stationFilterAsButton) : liveMap.stationFilterAsButton != null)
            return false;
        if (forceOnlyTrainsWithRealtime != null ? !forceOnlyTrainsWithRealtime.equals(liveMap.forceOnlyTrainsWithRealtime) : liveMap.forceOnlyTrainsWithRealtime != null)
            return false;
        if (autoShowRoute != null ? !autoShowRoute.equals(liveMap.autoShowRoute) : liveMap.autoShowRoute != null) return false;
        if (hideRouteDetailsButton != null ? !hideRouteDetailsButton.equals(liveMap.hideRouteDetailsButton) : liveMap.hideRouteDetailsButton != null)
            return false;
        if (showTrainNumberOption != null ? !showTrainNumberOption.equals(liveMap.showTrainNumberOption) : liveMap.showTrainNumberOption != null)
            return false;
        // The last field's comparison is returned directly instead of through another if, ending
        // the chain.
        return drawRealtimeHint != null ? drawRealtimeHint.equals(liveMap.drawRealtimeHint) : liveMap.drawRealtimeHint == null;
    }

    /**
     * Folds each field into a running value with the multiply-by-31 step, with null counting as 0.
     * It covers the same fields as equals, so equal objects hash alike even though the order
     * differs. A fresh instance does not hash to 0: at the zugposModes step the result becomes 31
     * times 0 plus 1, since an empty list hashes to 1, and is then multiplied by 31 for each later
     * field.
     */
    @Override
    public int hashCode() {
        int result = enabled != null ? enabled.hashCode() : 0;
        result = 31 * result + (optionTrainsWithoutRealtime != null ? optionTrainsWithoutRealtime.hashCode() : 0);
        result = 31 * result + (trainsWithoutRealtimeActivated != null ? trainsWithoutRealtimeActivated.hashCode() : 0);
        result = 31 * result + (optionTrainNumbers != null ? optionTrainNumbers.hashCode() : 0);
        result = 31 * result + (multiTrainClick != null ? multiTrainClick.hashCode() : 0);
        result = 31 * result + (historicMode != null ? historicMode.hashCode() : 0);
        result = 31 * result + (followTrain2D != null ? followTrain2D.hashCode() : 0);
        result = 31 * result + (followTrain3D != null ? followTrain3D.hashCode() : 0);
        result = 31 * result + (zugposModes != null ? zugposModes.hashCode() : 0);
        result = 31 * result + (networkLayerRef != null ? networkLayerRef.hashCode() : 0);
        result = 31 * result + (products != null ? products.hashCode() : 0);
        result = 31 * result + (stationInfos != null ? stationInfos.hashCode() : 0);
        result = 31 * result + (showDialogHint != null ? showDialogHint.hashCode() : 0);
        result = 31 * result + (journeyFilter != null ? journeyFilter.hashCode() : 0);
        result = 31 * result + (connectionFilter != null ? connectionFilter.hashCode() : 0);
        result = 31 * result + (livemapButton != null ? livemapButton.hashCode() : 0);
        result = 31 * result + (stationFilter != null ? stationFilter.hashCode() : 0);
        result = 31 * result + (uicFilter != null ? uicFilter.hashCode() : 0);
        result = 31 * result + (stationFilterAsButton != null ? stationFilterAsButton.hashCode() : 0);
        result = 31 * result + (forceOnlyTrainsWithRealtime != null ? forceOnlyTrainsWithRealtime.hashCode() : 0);
        result = 31 * result + (autoShowRoute != null ? autoShowRoute.hashCode() : 0);
        result = 31 * result + (hideRouteDetailsButton != null ? hideRouteDetailsButton.hashCode() : 0);
        result = 31 * result + (drawRealtimeHint != null ? drawRealtimeHint.hashCode() : 0);
        result = 31 * result + (showTrainNumberOption != null ? showTrainNumberOption.hashCode() : 0);
        return result;
    }
}
