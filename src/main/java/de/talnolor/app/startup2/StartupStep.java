package de.talnolor.app.startup2;

/**
 * Callback of the {@link StartupCoordinator} that is notified once all startup tasks are done.
 */
public interface StartupStep {

    /** Called when the startup has finished. */
    void execute();

}
