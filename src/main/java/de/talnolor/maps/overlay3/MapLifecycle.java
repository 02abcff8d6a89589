/*
 * Map object carrying one lifecycle event, fixed at construction, for whatever consumes map
 * objects.
 */
package de.talnolor.maps.overlay3;

public class MapLifecycle extends MapObject {
    public enum Event {
        PAUSE, RESUME, START, STOP, ONDESTROY, DETACH
    }
    
    private Event event;

    public MapLifecycle(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
