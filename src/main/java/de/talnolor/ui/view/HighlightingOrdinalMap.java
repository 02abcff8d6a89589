/*
 * Builds a static lookup table from each DialHighlighting constant's ordinal to a fixed case
 * number from 1 to 4, filled once during class initialisation. Any ordinal not assigned below
 * keeps the default 0.
 */
package de.talnolor.ui.view;

import de.talnolor.planner.request.waehlscheibe.DialHighlighting;

/**
 * Maps highlighting modes to switch case indices.
 */
class HighlightingOrdinalMap {
    static final int[] $SwitchMap$de$talnolor$planner$request$waehlscheibe$DialHighlighting = new int[DialHighlighting.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError only for that entry; the rest still fill and class
        // initialisation does not fail.
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$DialHighlighting[DialHighlighting.HIGHLIGHTING_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$DialHighlighting[DialHighlighting.HIGHLIGHTING_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$DialHighlighting[DialHighlighting.HIGHLIGHTING_TARGET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$DialHighlighting[DialHighlighting.HIGHLIGHTING_EDIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
