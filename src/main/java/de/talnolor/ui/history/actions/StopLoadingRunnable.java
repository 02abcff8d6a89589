/*
 * Clears the loading state of a RelationResultCallback's row; RelationResultCallback posts it to
 * the UI thread.
 */
package de.talnolor.ui.history.actions;

class StopLoadingRunnable implements Runnable {
    final RelationHistoryClickListener.RelationResultCallback owner;

    StopLoadingRunnable(RelationHistoryClickListener.RelationResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() { owner.view.setLoading(false); }
}
