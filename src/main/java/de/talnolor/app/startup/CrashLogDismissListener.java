/*
 * Dismiss listener for the crash log prompt that continues the crashlytics task's startup chain
 * once the dialog goes away, however it was closed.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

import de.talnolor.crashreport.CrashReporter;

class CrashLogDismissListener
    implements DialogInterface.OnDismissListener {
    final CrashLogPromptRunnable prompt;

    CrashLogDismissListener(CrashLogPromptRunnable prompt) {
        this.prompt = (prompt);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        CrashReporter reporter = prompt.task.reporter;

        prompt.task.runTasks();
    }
}
