/*
 * A Lookup that holds nothing: both lists come back empty and immutable, the count is 0, and each
 * name, label or description lookup returns null.
 */
package de.talnolor.data;

import java.util.Collections;
import java.util.List;

public class NullDataProvider implements Lookup {
    @Override
    public List<String> getNames() {
        return Collections.emptyList();
    }

    @Override
    public List<PushAbo> getItems(String key) {
        return Collections.emptyList();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getName(String key) {
        return null;
    }

    @Override
    public String getLabel(String key) {
        return null;
    }

    @Override
    public String getDescription(String key) {
        return null;
    }
}
