package de.talnolor.app.startup;

import android.app.Activity;

import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.screen.NewsItemFragment;

/**
 * Shows the chosen news item in a dialog on the UI thread, or resumes the startup chain if the
 * activity is gone.
 */
class ShowRssItemRunnable implements Runnable {

    final RssSyncTask task;
    final RssItem rssItem;

    ShowRssItemRunnable(RssSyncTask task, RssItem rssItem) {
        this.task = task;
        this.rssItem = rssItem;
    }

    @Override
    public void run() {
        Activity activity = task.getActivity();
        // A finishing activity can't host the dialog, so the chain continues at once instead of
        // waiting for a dismiss.
        if (activity != null && !activity.isFinishing()) {
            // The chain resumes from RssDismissListener when the dialog closes.
            NewsItemFragment.showItemDialog(activity, rssItem, new RssDismissListener(this));
        } else {
            task.runTasks();
        }
    }
}
