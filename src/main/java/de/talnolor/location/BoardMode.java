/*
 * Enumerates the three station board tabs and maps each tab's label string back to its constant
 * through a lookup table filled once when the class loads.
 */
package de.talnolor.location;

import java.util.HashMap;
import java.util.Map;

public enum BoardMode
{
    DEPARTURE("DEPARTURE"), ARRIVAL("ARRIVAL"), INFO("INFO");

    private final String label;

    BoardMode(String label)
    {
        this.label = label;
    }

    @Override
    public String toString()
    {
        return this.label;
    }

    private static Map<String, BoardMode> lookup = new HashMap<String, BoardMode>();
    static
    {
        for (BoardMode mode : BoardMode.values())
        {
            lookup.put(mode.toString(), mode);
        }
    }

    /**
     * Lookup is exact and case-sensitive; an unknown or null name throws IllegalArgumentException
     * with that name as its message.
     */
    public static BoardMode fromName(String name)
    {
        BoardMode mode = lookup.get(name);
        if (mode == null)
        {
            throw new IllegalArgumentException(name);
        }
        return mode;
    }
}
