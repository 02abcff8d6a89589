/*
 * Creates the TicketSystem through TicketingProvider when the library backend is active, then
 * continues startup.
 */
package de.talnolor.app.startup;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;

public class TicketingTask extends StartupTask {

    public TicketingTask(TaskCallback callback) {
        super(StartupPhase.HIGH, callback);
    }

    @Override
    public void run() {
        if (TicketingProvider.isActive(TicketingProvider.Backend.LIB)) {
            TicketingProvider.create(TicketSystem.class, getActivity());
        }

        // Startup continues whether or not a ticket system was created.
        runTasks();
    }
}
