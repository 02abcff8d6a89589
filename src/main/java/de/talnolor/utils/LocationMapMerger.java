/*
 * Resolver for Places keyed by getKey: collectReferences indexes each keyed place, and resolve
 * swaps a place for the instance stored under its key, first copying the label (only with
 * labelUpdate) and the other name onto it.
 */
package de.talnolor.utils;

import de.talnolor.data.Place;

import java.util.Map;

public class LocationMapMerger implements Resolver<Place> {

    @Override
    public void collectReferences(Place input, Map<String, Place> target) {
        String key = input.getKey();
        if (key != null) {
            target.put(key, input);
        }
    }

    @Override
    public Place resolve(Place input, Map<String, Place> reference, boolean labelUpdate) {
        String key = input.getKey();
        Place fromReference = reference.get(key);
        if (fromReference != null) {
            if (labelUpdate) {
                fromReference.setLabel(input.getLabel());
            }
            fromReference.setLabelKeepingAlternate(input.getOtherName());
        }
        // A key mapped to null yields null, not the input.
        if (reference.containsKey(key)) {
            return fromReference;
        } else {
            return input;
        }

    }
}
