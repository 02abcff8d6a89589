package de.talnolor.utils;

import de.talnolor.data.Place;

import java.util.Map;

/**
 * Finds the locations an item refers to and puts updated ones back in (see
 * {@link de.talnolor.data.history.AbstractHistoryStore#buildMap} and {@code applyMap}); the map
 * is keyed by location key.
 */
public interface Resolver<T> {

    /**
     * Fills target with the places the input refers to, under their location keys; resolve later
     * reads the same map.
     */
    void collectReferences(T input, Map<String, Place> target);

    /**
     * The item with its locations taken from the reference map where present; labelUpdate keeps
     * the item's own labels on them.
     */
    T resolve(T input, Map<String, Place> reference, boolean labelUpdate);
}
