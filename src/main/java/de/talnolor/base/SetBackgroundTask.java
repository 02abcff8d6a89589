/*
 * Sets the support action bar background on the UI thread; BaseFragment passes its stored drawable
 * on resume and null in onDestroy.
 */
package de.talnolor.base;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import de.talnolor.style.R;

class SetBackgroundTask implements Runnable {
    final BaseFragment owner;
    private final Drawable backgroundDrawable;

    SetBackgroundTask(BaseFragment owner, Drawable backgroundDrawable) {
        this.owner = owner;
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public void run() {
        // Reads talnolorContext at run time, which must be set by then.
        ActionBar actionBar = owner.talnolorContext.getActivity().getSupportActionBar();
        if (actionBar != null) {
            // A null drawable restores the default toolbar background resource, so passing null
            // resets the background rather than removing it.
            actionBar.setBackgroundDrawable(backgroundDrawable == null ? ContextCompat.getDrawable(owner.getContext(), R.drawable.haf_background_toolbar) : backgroundDrawable);
        }
    }
}
