/*
 * One-shot layout listener that places the drag layout's avatar over the dial's center view once
 * the circle has been laid out. It converts screen coordinates into coordinates inside the drag
 * layout.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.view.View;
import android.view.ViewTreeObserver;

import de.talnolor.ui.draganddrop.DragAndDropLayout;
import de.talnolor.ui.view.CircularLayout;
import de.talnolor.utils.ViewHelper;

class DialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialRequestFragment fragment;
    final CircularLayout layout;
    final DragAndDropLayout dragLayout;

    DialLayoutListener(DialRequestFragment fragment, CircularLayout layout, DragAndDropLayout dragLayout) {
        this.fragment = fragment;
        this.layout = layout;
        this.dragLayout = dragLayout;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the placement runs on only one layout pass per registration.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        View center = layout.getCenterView();

        if (center != null) {
            // Uses the center's most tagged child as the anchor for the vertical position when
            // there is one, and the center view itself otherwise.
            View img = ViewHelper.findMostTaggedView(center);

            if (img != null) {
                int[] parentPos = new int[2];
                dragLayout.getLocationOnScreen(parentPos);
                int[] chidPos = new int[2];
                center.getLocationOnScreen(chidPos);
                // Centers the avatar horizontally on the center view and puts its bottom edge at
                // the anchor's vertical middle. Example: center at x 300, layout at x 100, avatar
                // 80 wide, center 120 wide gives 200 - (80 - 120) / 2 = 220; center at y 500,
                // layout at y 100, avatar 90 high, anchor 60 high gives 400 - 90 + 30 = 340.
                dragLayout.setAvatarDefaultPosition(
                        chidPos[0] - parentPos[0] - (dragLayout.getAvatar().getWidth() - center.getWidth()) / 2,
                        chidPos[1] - parentPos[1] - dragLayout.getAvatar().getHeight() + img.getHeight() / 2
                );
                dragLayout.resetAvatarPosition();
            } else {
                int[] parentPos = new int[2];
                dragLayout.getLocationOnScreen(parentPos);
                int[] childPos = new int[2];
                center.getLocationOnScreen(childPos);
                dragLayout.setAvatarDefaultPosition(
                        childPos[0] - parentPos[0] - (dragLayout.getAvatar().getWidth() - center.getWidth()) / 2,
                        childPos[1] - parentPos[1] - dragLayout.getAvatar().getHeight() + center.getHeight() / 2
                );
                dragLayout.resetAvatarPosition();
            }
        }

        // Runs even when there is no center view, moving the avatar to whatever default position
        // it already has.
        dragLayout.resetAvatarPosition();
    }
}
