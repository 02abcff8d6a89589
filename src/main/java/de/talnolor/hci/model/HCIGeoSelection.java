/*
 * Holds an optional HCIGeoRect and an optional HCIGeoRing, both @Expose with @Extension("VAO.10")
 * and null by default; nothing in the class stops both from being set at once.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIGeoSelection {

    @Expose
    @Extension("VAO.10")
    private HCIGeoRect rect;
    @Expose
    @Extension("VAO.10")
    private HCIGeoRing ring;

    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    public HCIGeoRing getRing() {
        return ring;
    }

    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

}
