package de.talnolor.ui;

/**
 * The listener types of the request screen's map input layout (RequestScreenMapInputLayout),
 * which hands on its SlidingPanel's state and drag events.
 */
public final class RequestScreenInputLayout {
    /**
     * Holds only the listener types; the private constructor keeps it from being instantiated.
     */
    private RequestScreenInputLayout() {
    }

    public interface StateListener extends SlidingPanel.StateListener {
    }

    public interface DragListener extends SlidingPanel.DragListener {
    }
}
