/*
 * Visual highlighting states that dial item views and center views can be given.
 */
package de.talnolor.planner.request.waehlscheibe;

public enum DialHighlighting {
    HIGHLIGHTING_OFF, HIGHLIGHTING_START, HIGHLIGHTING_TARGET, HIGHLIGHTING_EDIT, HIGHLIGHTING_AVATAR_SELECTED, HIGHLIGHTING_AVATAR_NOT_SELECTED
}
