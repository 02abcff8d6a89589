/*
 * Applies a change of the layout's drag-enabled flag. Enabling attaches the start and target icons
 * if missing, visible but fully transparent; disabling zeroes the drag coordinates, clears the
 * tracked views and hides the icons.
 */
package de.talnolor.ui.draganddrop;

import android.view.View;

class LayoutUpdater implements Runnable {
    final DragAndDropLayout layout;

    LayoutUpdater(DragAndDropLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.dragEnabled) {
            if (layout.indexOfChild(layout.startIcon) == -1) {
                layout.addView(layout.startIcon);
            }
            if (layout.indexOfChild(layout.targetIcon) == -1) {
                layout.addView(layout.targetIcon);
            }
            layout.startIcon.setVisibility(View.VISIBLE);
            layout.targetIcon.setVisibility(View.VISIBLE);
            // Fully transparent so the icons stay unseen until ViewHelper.fadeIn shows them.
            layout.startIcon.setAlpha(0f);
            layout.targetIcon.setAlpha(0f);
        } else {
            layout.rawY = layout.rawX = layout.currentY = layout.downY = layout.startY = layout.downX = layout.currentX = layout.startX = 0;
            layout.hoverTarget = layout.previousHoverTarget = layout.dropTarget = layout.dragSource = null;
            layout.startIcon.setVisibility(View.GONE);
            layout.targetIcon.setVisibility(View.GONE);
        }
        if (layout.style == 3) {
            // In style 3 the avatar shows only while drag is enabled.
            layout.avatar.setVisibility(layout.dragEnabled ? View.VISIBLE : View.GONE);
        }
        layout.invalidate();
    }
}
