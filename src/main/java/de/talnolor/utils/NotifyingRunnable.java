package de.talnolor.utils;

/**
 * Блок кода, из отдельного потока уведомляющий родительский поток о своём завершении
 */
final class NotifyingRunnable implements Runnable {

    final Runnable delegate;
    NotifyingRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.run();
        synchronized (this) {
            // Notifies threads waiting on this object's monitor. A waiter that starts waiting
            // after this point gets no signal.
            notify();
        }
    }
}
