/*
 * Builds a descriptive text for a StopWrapper's stop, cached through getOrCompute. The arrival
 * flag picks which time and platform values are read. With realtime set it yields the
 * station-table description, otherwise the accessibility description.
 */
package de.talnolor.ui.adapter;

import java.util.concurrent.Callable;

class ScheduleTextCallable implements Callable {
    final StopWrapper owner;
    final boolean arrival;
    final boolean realtime;


    ScheduleTextCallable(StopWrapper owner, boolean arrival, boolean realtime) {
        this.owner = owner;
        this.arrival = arrival;
        this.realtime = realtime;
    }

    public Object call() throws Exception {
        return compute();
    }

    public CharSequence compute() {
        // Uses the same arrival and departure value pairs for time and platform as
        // RealtimeTextCallable.
        int time = this.arrival ? owner.stop.getDuration() : owner.stop.getMinutesDelay();
        int platform = this.arrival ? owner.stop.getIndex() : owner.stop.getCapacity();
        return this.realtime ? this.owner.formatter.getStationTableDescription(time, platform) : this.owner.formatter.getAccessibilityDescription(time, platform);
    }
}
