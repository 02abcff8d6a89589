/*
 * Resumes the startup chain when the rating dialog closes, whichever button or cancel closed it.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class RatingDismissListener implements DialogInterface.OnDismissListener {

    final ShowRatingDialogRunnable thread;

    RatingDismissListener(ShowRatingDialogRunnable thread) {
        this.thread = thread;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        thread.task.runTasks();
    }
}
