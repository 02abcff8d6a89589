/*
 * Wraps a list of Map entries that starts empty, so getMap never returns null.
 */
package de.talnolor.maps.pojo;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MapConfigurations {

    private List<Map> map = new ArrayList<>();

    public MapConfigurations() {
    }

    @NonNull
    public List<Map> getMap() {
        return map;
    }
}
