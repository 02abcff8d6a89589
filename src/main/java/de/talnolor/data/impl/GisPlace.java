/*
 * Holds a place with three names, two integer coordinates, a scale and an orientation, and returns
 * them through the TimedSection accessors under other names. getName returns the first name,
 * getCode the short name and getType the full name. getDelay and getCount return the X and Y
 * coordinates, and getIndex returns the scale. It carries no messages and no attributes.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.TimedSection;

public class GisPlace implements TimedSection {

    private String name;
    private String shortName;
    private String fullName;
    private int coordX;
    private int coordY;
    private int scale;
    private TalnolorDataTypes.GisOrientation orientation;

    public GisPlace(String idx, String ubi, String nam, int cX, int cY, int cR, TalnolorDataTypes.GisOrientation ori) {
        this.name = idx;
        this.shortName = ubi;
        this.fullName = nam;
        this.coordX = cX;
        this.coordY = cY;
        this.scale = cR;
        this.orientation = ori;
    }

    /**
     * Sets only the full name; the first name and the short name stay null, and all the numbers
     * stay zero.
     */
    public GisPlace(String nam) {
        this(null, null, nam, 0, 0, 0, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return shortName;
    }

    @Override
    public String getType() {
        return fullName;
    }

    @Override
    public int getDelay() {
        return coordX;
    }

    @Override
    public int getCount() {
        return coordY;
    }

    @Override
    public int getIndex() {
        return scale;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        // Returns a fresh empty list on every call, so items added to it are not kept.
        return new ValueList<>();
    }

    @Override
    public int messageCount() {
        return 0;
    }

    @Override
    public Message getMessage(int index) {
        return null;
    }


}
