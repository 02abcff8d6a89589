/*
 * Builds the same ordinal-to-case table as HighlightingOrdinalMap: each DialHighlighting
 * constant's ordinal maps to 1 through 4 during class initialisation, and unassigned ordinals keep
 * 0.
 */
package de.talnolor.ui.view;

import de.talnolor.planner.request.waehlscheibe.DialHighlighting;

/**
 * Maps highlighting modes to switch case indices.
 */
class HighlightingOrdinalMapAlt {
    static final int[] $SwitchMap$de$talnolor$planner$request$waehlscheibe$DialHighlighting = new int[DialHighlighting.values().length];

    static {
        // A separate try per constant means a constant absent at run time skips only its own entry
        // through NoSuchFieldError, leaving class initialisation intact.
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
