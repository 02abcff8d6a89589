package de.talnolor.data;

import java.util.List;

/**
 * Table that gives names, descriptions and items for string keys.
 */
public interface Lookup {

    /**
     * @return number of items in lookup table
     */
    int getCount();

    /**
     * @param key
     * @return long name for key
     */
    String getName(String key);

    /**
     * Label lookup, beside getName.
     */
    String getLabel(String key);

    /**
     * @return keys of lookup table
     */
    List<String> getNames();

    /**
     * @param key
     * @return description for key
     */
    String getDescription(String key);

    /**
     * @param key
     * @return list of matching items for key in this table
     */
    List<PushAbo> getItems(String key);
}
