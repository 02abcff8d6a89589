package de.talnolor.maps.pojo;

/**
 * Settings of the map's location flyouts.
 */
public class FlyoutConfig {

    /**
     * These are boxed so an absent setting stays null. Each getter reads null as false.
     */
    private Boolean hideFlyoutStationtable;
    private Boolean stationInfos;
    private Boolean autoShowRoute;
    private Boolean hideRouteDetailsButton;

    /**
     * Whether the departures of a station are left out of its flyout; unset means shown.
     */
    public boolean getHideFlyoutStationtable() {
        return hideFlyoutStationtable != null && hideFlyoutStationtable;
    }

    /**
     * Whether a journey flyout can be expanded to the previous and next stop; unset means no.
     */
    public boolean getStationInfos() {
        return stationInfos != null && stationInfos;
    }

    /**
     * Whether a journey flyout draws the journey's route at once; unset means no.
     */
    public boolean getAutoShowRoute() {
        return autoShowRoute != null && autoShowRoute;
    }

    /**
     * Whether the button to the journey details is left out; unset means shown.
     */
    public boolean getHideRouteDetailsButton() {
        return hideRouteDetailsButton != null && hideRouteDetailsButton;
    }
}
