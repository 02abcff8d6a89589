/*
 * Builds one time text for a StopWrapper's stop and is run through StopWrapper.getOrCompute, which
 * caches the result. The arrival flag selects which five values are read from the stop. The
 * realtime flag picks the owner formatter's countdown or plain time output.
 */
package de.talnolor.ui.adapter;

import java.util.concurrent.Callable;

class RealtimeTextCallable implements Callable {
    final StopWrapper owner;
    final boolean arrival;
    final boolean realtime;


    RealtimeTextCallable(StopWrapper owner, boolean arrival, boolean realtime) {
        this.owner = owner;
        this.arrival = arrival;
        this.realtime = realtime;
    }

    public Object call() throws Exception {
        return compute();
    }

    public CharSequence compute() {
        // Arrival reads getDuration, getIndex, isLast, isInterchange and getStopCount; departure
        // reads getMinutesDelay, getCapacity, isFirst, isTerminal and getChangeCount.
        int time = this.arrival ? owner.stop.getDuration() : owner.stop.getMinutesDelay();
        int platform = this.arrival ? owner.stop.getIndex() : owner.stop.getCapacity();
        boolean alt = this.arrival ? owner.stop.isLast() : owner.stop.isFirst();
        boolean virtual = this.arrival ? owner.stop.isInterchange() : owner.stop.isTerminal();
        int trip = this.arrival ? this.owner.stop.getStopCount() : this.owner.stop.getChangeCount();
        return this.realtime ? this.owner.formatter.buildCountdownSpannable(time, platform, alt, virtual, trip) : this.owner.formatter.buildTimeSpannable(time, platform, alt, virtual, trip);
    }
}
