package de.talnolor.utils;

import de.talnolor.data.Location2;

import java.util.Map;

public class LocationMapMerger implements Resolver<Location2> {

    @Override
    public void collectReferences(Location2 input, Map<String, Location2> target) {
        String key = input.getKey();
        if (key != null) {
            target.put(key, input);
        }
    }

    @Override
    public Location2 resolve(Location2 input, Map<String, Location2> reference, boolean labelUpdate) {
        String key = input.getKey();
        Location2 fromReference = reference.get(key);
        if (fromReference != null) {
            if (labelUpdate) {
                fromReference.setLabel(input.getLabel());
            }
            // The reference location keeps the caller's other name as an alternate label.
            fromReference.setLabelKeepingAlternate(input.getOtherName());
        }
        if (reference.containsKey(key)) {
            return fromReference;
        } else {
            return input;
        }

    }
}
