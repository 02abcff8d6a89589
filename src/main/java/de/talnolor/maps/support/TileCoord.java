package de.talnolor.maps.support;

/**
 * A unique identification of a map tile consisting of a name, the zoom level and the tile's
 * x and y coordinates.
 *
 */
public class TileCoord implements Comparable {

    private final int zoom;
    private final int x;
    private final int y;
    private final String name;
    /**
     * The tag takes no part in equality, hashing or ordering.
     */
    private Object tag;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for anything that is not a TileCoord.
        return compareKeys((TileCoord)another);
    }

    /**
     * Creates a new reference to a given tile.
     * @param name The tile's name
     * @param zoom The tile's zoom level
     * @param x The tile's x coordinate
     * @param y The tile's y coordinate
     */
    public TileCoord(String name, int zoom, int x, int y) {
        this.name = name;
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }

    /**
     * Gets the tile's zoom level.
     * @return the zoom level
     */
    public int getZoom() {
        return zoom;
    }

    /**
     * Gets the tile's x coordinate.
     * @return the x coordinate
     */
    public int getX() {
        return x;
    }

    /**
     * Gets the tile's y coordinate.
     * @return the y coordinate
     */
    public int getY() {
        return y;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Sets a tag for external association
     * @param tag
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean matchesTag(Object tag) {
        // Compares by reference, not equals. A null argument matches a coord whose tag was never
        // set.
        return this.tag == tag;
    }

    @Override
    public String toString() {
        return name+"/"+zoom+"/"+x+"/"+y;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object != null && object instanceof TileCoord) {
            TileCoord other = (TileCoord) object;
            // The name must be non-null. A null name throws NullPointerException here, in hashCode
            // and in compareKeys.
            return name.equals(other.name) && zoom == other.zoom &&
                    x == other.x && y == other.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the four key fields, so it stays consistent with equals while the tag changes.
        return (name.hashCode() + 37) * 17 * (zoom + 37) * (x + 37) * (y + 37);
    }

    /**
     * Compares the keys of two TileCoord objects. A key consists of the tuple (name, zoom
     * level, x coordinate, y coordinate). It is the same as what is used for equality.
     * @param other The other tile to compare this tile to
     * @return A negative value if this tile is smaller, zero if they are equal,
     *         a positive value if this tile is greater. Conforms to Comperator.compare(T, T)
     */
    public int compareKeys(TileCoord other) {
        // The name decides first, so all tiles of one name sort together. Zoom, x and y only break
        // ties, so "a"/9/0/0 sorts before "b"/1/0/0.
        if (!getName().equals(other.getName())) {
            return getName().compareTo(other.getName());
        } else if (getZoom() != other.getZoom()) {
            return getZoom() - other.getZoom();
        } else if (getX() != other.getX()) {
            return getX() - other.getX();
        } else {
            return getY() - other.getY();
        }
    }

}
