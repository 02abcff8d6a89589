/*
 * Holds one tariff via point as a location and a zoneId string; both start null, since nothing is
 * set by default.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCITariffVia {

    @Expose
    private HCILocation loc;
    @Expose
    private String zoneId;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation value) {
        loc = value;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String value) {
        zoneId = value;
    }

}
