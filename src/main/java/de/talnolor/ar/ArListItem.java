package de.talnolor.ar;

import android.view.View;

import de.talnolor.data.Place;
import de.talnolor.data.Route;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Class that represents stations on the UI
 */
public class ArListItem {

    /**
     * View, screen position, departure and category link of one station marker. There is no
     * constructor, so all fields start as null or 0.
     */
    private View view;
    private int positionX;
    private int positionY;
    private Place departure;
    private int index;
    private Route station;
    private String[] sortedNames;
    private ArCategory linkedItem;

    /**
     * Associates a View to this item
     *
     * @param v View of this item
     */
    public void setView(View v) {
        view = v;
    }

    /**
     * Returns the View of this item
     *
     * @return view
     */
    public View getView() {
        return view;
    }

    /**
     * Returns the Y-Position of this items view
     *
     * @return current y-position
     */
    public int getPositionY() {
        return positionY;
    }

    /**
     * Returns the X-Position of this items view
     *
     * @return current x-position
     */
    public int getPositionX() {
        return positionX;
    }

    /**
     * Sets (or changes) this items target departure
     *
     * @param dep new target departure
     */
    public void setDeparture(Place dep) {
        departure = dep;
    }

    /**
     * # Returns item's departure
     *
     * @return departure
     */
    public Place getDeparture() {
        return departure;
    }

    /**
     * Sets item's current index in list
     *
     * @param i index
     */
    public void setIndex(int i) {
        index = i;
    }

    /**
     * Returns item's current index
     *
     * @return current index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets this item's position in pixels on the UI
     *
     * @param x x-position in pixels
     * @param y y-position in pixels
     */
    public void setPosition(int x, int y) {
        positionX = x;
        positionY = y;
    }

    /**
     * # Item's origin Station
     *
     * @return Location
     */
    public Route getStation() {
        return station;
    }

    /**
     * Sets item's origin Station
     *
     * @param s Station
     */
    public void setStation(Route s) {
        station = s;
    }

    /**
     * Sets list of sorted names
     *
     * @param sortedNames list of sorted names
     */
    public void setSortedNames(HashSet<String> sortedNames) {
        if (sortedNames == null) {
            this.sortedNames = null;
            return;
        }

        String[] names = new String[sortedNames.size()];

        sortedNames.toArray(names);
        Arrays.sort(names);
        this.sortedNames = names;
    }

    /**
     * Returns list of sorted names that depart from this item's station
     *
     * @return list of sorted names
     */
    public String[] getSortedNames() {
        return sortedNames;
    }

    /**
     * sets a linked catetegory
     *
     * @param category over which this item is active
     */
    public void setLinkedItem(ArCategory category) {
        linkedItem = category;
    }

    /**
     * returns the linked category
     *
     * @return linked category
     */
    public ArCategory getLinkedItem() {
        return linkedItem;
    }
}
