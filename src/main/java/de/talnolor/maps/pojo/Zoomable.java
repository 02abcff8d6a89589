/*
 * Holds a zoom range and compares it by value, so equal ranges can be matched or used as map keys.
 */
package de.talnolor.maps.pojo;

/**
 * The zoom range of a configured layer; absent bounds stay null.
 */
public class Zoomable {

    private Integer minZoomlevel;
    private Integer maxZoomlevel;

    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }

    public Integer getMaxZoomlevel() {
        return maxZoomlevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Zoomable other = (Zoomable) o;
        // Two ranges are equal when both bounds match, with null matching only null; hashCode
        // mixes the same two bounds and counts a null bound as 0.
        return (minZoomlevel != null ? minZoomlevel.equals(other.minZoomlevel) : other.minZoomlevel == null)
                && (maxZoomlevel != null ? maxZoomlevel.equals(other.maxZoomlevel) : other.maxZoomlevel == null);
    }

    @Override
    public int hashCode() {
        int result = minZoomlevel != null ? minZoomlevel.hashCode() : 0;
        return 31 * result + (maxZoomlevel != null ? maxZoomlevel.hashCode() : 0);
    }
}
