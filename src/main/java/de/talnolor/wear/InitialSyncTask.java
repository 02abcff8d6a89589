/*
 * Runs the full wear data sync off the listener's thread.
 */
package de.talnolor.wear;

class InitialSyncTask implements Runnable {

    final WearCommunicationListener listener;

    InitialSyncTask(WearCommunicationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WearDataSender.syncAllWearData();
    }

}
