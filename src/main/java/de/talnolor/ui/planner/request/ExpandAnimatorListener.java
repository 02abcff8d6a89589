/*
 * Runs when a sheet animation starts. When expanding, it turns off sheet dragging. It then pads
 * the map bottom by the sheet height minus the offset and records on the planner whether the sheet
 * is expanded.
 */
package de.talnolor.ui.planner.request;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandAnimatorListener extends AnimatorListenerAdapter {
    final ConnectionRequestScreen.TranslationAnimatorProvider holder;
    final float offset;

    ExpandAnimatorListener(ConnectionRequestScreen.TranslationAnimatorProvider holder, float offset) {
        this.holder = holder;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!holder.collapsing) {
            holder.sheet.setDragEnabled(false);
        }
        // Example: a sheet 900 high with an offset of 300 gives a bottom padding of 600. The int
        // cast truncates any fraction toward zero.
        int bottom = (int) (holder.sheet.getHeight() - offset);
        holder.mapScreen.setMapPadding(0, 0, 0, bottom);
        holder.planner.expanded = !holder.collapsing;
    }
}
