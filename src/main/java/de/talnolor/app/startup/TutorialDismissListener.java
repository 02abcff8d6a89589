/*
 * Dismiss listener for the tutorial dialog that continues the tutorial task's startup chain once
 * the dialog is closed.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class TutorialDismissListener
    implements DialogInterface.OnDismissListener {
    final TutorialRunnable runnable;

    TutorialDismissListener(TutorialRunnable runnable) {
        this.runnable = (runnable);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        runnable.task.runTasks();
    }
}
