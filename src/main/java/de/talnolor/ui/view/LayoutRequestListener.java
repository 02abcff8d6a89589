/*
 * One-shot global layout listener that asks a transition scene's root view for exactly one further
 * layout pass.
 */
package de.talnolor.ui.view;

import android.view.ViewTreeObserver;

class LayoutRequestListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MagicalTransitionLayout layout;

    final androidx.transition.Scene transition;

    LayoutRequestListener(MagicalTransitionLayout layout, androidx.transition.Scene transition) {
        this.layout = layout;
        this.transition = transition;
    }

    @Override
    public void onGlobalLayout() {
        // request one more layout pass, then stop listening
        transition.getSceneRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The removal must come first, because requestLayout causes another global layout that
        // would otherwise call this listener again without end.
        transition.getSceneRoot().requestLayout();
    }
}
