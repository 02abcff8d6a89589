package de.talnolor.ui.view;

import de.talnolor.planner.request.waehlscheibe.HighlightingMode;

/**
 * Maps highlighting modes to switch case indices.
 */
class HighlightingOrdinalMapAlt {
    /**
     * Same table as HighlightingOrdinalMap: ordinal to 1 to 4, 0 for anything unmapped.
     */
    static final int[] $SwitchMap$de$talnolor$planner$request$waehlscheibe$HighlightingMode = new int[HighlightingMode.values().length];

    static {
        // Guarded one by one so a missing constant only leaves its own slot at 0.
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$HighlightingMode[HighlightingMode.HIGHLIGHTING_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$HighlightingMode[HighlightingMode.HIGHLIGHTING_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$HighlightingMode[HighlightingMode.HIGHLIGHTING_TARGET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$planner$request$waehlscheibe$HighlightingMode[HighlightingMode.HIGHLIGHTING_EDIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
