/*
 * Resumes the startup chain when the automatically shown news item dialog is closed.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

class RssDismissListener implements DialogInterface.OnDismissListener {

    final ShowRssItemRunnable runnable;

    RssDismissListener(ShowRssItemRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        runnable.task.runTasks();
    }
}
