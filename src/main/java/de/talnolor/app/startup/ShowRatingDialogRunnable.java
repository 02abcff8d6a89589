/*
 * Shows the rating dialog with no, remind-later and rate buttons, each wired to a listener that
 * saves the choice. The dismiss listener resumes the startup chain.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;

class ShowRatingDialogRunnable implements Runnable {

    final RatingTask task;

    ShowRatingDialogRunnable(RatingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted by RatingTask.
        Activity activity = task.getActivity();

        if (activity != null) {
            // Title and message insert the app name. Every button dismisses the dialog, so the
            // dismiss listener fires after each choice and the chain continues.
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.haf_rate_app_title,
                            activity.getString(de.talnolor.android.R.string.haf_app_name)))
                    .setMessage(activity.getString(R.string.haf_rate_app_message,
                            activity.getString(de.talnolor.android.R.string.haf_app_name)))
                    .setNegativeButton(R.string.haf_rate_app_no, new RatingNoClickListener(this))
                    .setNeutralButton(R.string.haf_rate_app_remind, new RatingRemindClickListener(this))
                    .setPositiveButton(R.string.haf_rate_app_yes, new RatingRateClickListener(this))
                    .setOnDismissListener(new RatingDismissListener(this))
                    .show();
        }
    }
}
