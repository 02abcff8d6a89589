package de.talnolor.ui.dialog;

/**
 * Marks the screens of the "my train" stack; their menu offers the trip planner instead of "my
 * train".
 */
public interface MyTrainMarker {
}
