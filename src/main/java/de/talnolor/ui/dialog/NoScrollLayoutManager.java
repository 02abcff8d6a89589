package de.talnolor.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Returns false from canScrollVertically, which is overridden here with no other behaviour added.
 */
class NoScrollLayoutManager extends LinearLayoutManager {
    final CalendarEventsFragment owner;

    NoScrollLayoutManager(CalendarEventsFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
