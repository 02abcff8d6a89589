/*
 * Notified when a startup task finishes, receiving any follow-up tasks to queue.
 */
package de.talnolor.app.startup2;

public interface TaskCallback {
    void onDone(StartupTask... followUp);
}
