package de.talnolor.maps.pojo;

/**
 * Settings of the map's location flyouts.
 */
public class FlyoutConfig {

    private Boolean hideFlyoutStationtable;

    /**
     * Whether the departures of a station are left out of its flyout; unset means shown.
     */
    public boolean getHideFlyoutStationtable() {
        return hideFlyoutStationtable != null && hideFlyoutStationtable;
    }
}
