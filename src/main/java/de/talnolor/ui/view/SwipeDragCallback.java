/*
 * Drives horizontal swiping in a HorizontalSwipeLayout through ViewDragHelper. Only the main view
 * can be dragged. While it moves, the clamp step decides which side view to reveal, records that
 * in the layout's pendingSwipe and limits the position to that side's width. On release, the same
 * pendingSwipe picks between opening that side and returning to rest, by fling speed or by
 * distance dragged. The callback reads and writes the layout's fields directly, so pendingSwipe
 * set during clamping is what the release step acts on.
 */
package de.talnolor.ui.view;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import de.talnolor.utils.AppUtils;

class SwipeDragCallback extends ViewDragHelper.Callback {

    final HorizontalSwipeLayout swipeLayout;

    SwipeDragCallback(HorizontalSwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }


    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the main view is captured, and only while swipeEnabled is set; side views cannot be
        // dragged directly.
        return swipeLayout.swipeEnabled && child == swipeLayout.mainView;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (state == ViewDragHelper.STATE_DRAGGING) {
            // Once a drag begins, the parent is asked to stop intercepting touches so an enclosing
            // scroller cannot take over the gesture mid-swipe.
            swipeLayout.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        if (child == swipeLayout.mainView) {
            // Any positive range marks the main view as horizontally draggable for ViewDragHelper;
            // the actual bounds come from clampViewPositionHorizontal.
            return 1000;
        } else {
            return 0;
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        //  Only one layout? -> We cannot swipe anywhere but the position of that child and only in case when scrolling
        if (swipeLayout.getChildCount() == 1) {
            // left - dx equals the child's current left, so the view stays where it is.
            return left - dx;
        }

        //  Two (or more) children -> User can swipe both ways depending-
        //  on the position and direction we will set the pending swipe type
        // swipe modes: 1 = start, 2 = end, 3 = both
        if (swipeLayout.swipeMode == 3) {
            // With both sides allowed, the side is chosen from where the proposed left lies
            // relative to the main rest position; exactly at rest, a positive dx selects side 2,
            // otherwise side 1.
            if (left > swipeLayout.mainRect.left) {
                swipeLayout.pendingSwipe = 2;
            } else if (left < swipeLayout.mainRect.left) {
                swipeLayout.pendingSwipe = 1;
            } else {
                if (dx > 0) {
                    swipeLayout.pendingSwipe = 2;
                } else {
                    swipeLayout.pendingSwipe = 1;
                }
            }
        } else {
            //  Set the only possible swipe mode as pending and perform swipe.
            swipeLayout.pendingSwipe = swipeLayout.swipeMode;
        }


        switch (swipeLayout.pendingSwipe) {
            case 1:
                // Side 1 keeps left between width - main - paddingRight - startView width and
                // width - main - paddingRight; with width 500, main 500, no padding and a start
                // view of 100, -30 stays -30, -150 becomes -100 and 20 becomes 0.
                int rightBound = swipeLayout.getWidth() - swipeLayout.mainView.getWidth() - swipeLayout.getPaddingRight();
                int resultStart = Math.max(left, swipeLayout.getWidth() - swipeLayout.startView.getWidth() - swipeLayout.mainView.getWidth() - swipeLayout.getPaddingRight());
                resultStart = Math.min(resultStart, rightBound);

                if (swipeLayout.endView != null){
                    swipeLayout.endView.setVisibility(View.GONE);
                }
                if (swipeLayout.startView != null) {
                    swipeLayout.startView.setVisibility(View.VISIBLE);
                }

                return resultStart;
            case 2:
                int leftBound = swipeLayout.getPaddingLeft();
                // Side 2 keeps left between paddingLeft and paddingLeft plus the end view's width,
                // e.g. padding 0 and width 120 clamp 150 to 120 and -10 to 0.
                int resultEnd = Math.min(left, leftBound + swipeLayout.endView.getWidth());
                resultEnd = Math.max(resultEnd, swipeLayout.getPaddingLeft());
                if (swipeLayout.endView != null){
                    swipeLayout.endView.setVisibility(View.VISIBLE);
                }
                if (swipeLayout.startView != null) {
                    swipeLayout.startView.setVisibility(View.GONE);
                }
                return resultEnd;
        }
        return left;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Velocity becomes dp per second so it compares with swipeDuration, which is used here as
        // a velocity threshold, independent of screen density.
        float xvelDp = AppUtils.pxToDp(swipeLayout.getContext(), xvel);

        int distanceToSettle;
        if (swipeLayout.pendingSwipe == 1) {
            distanceToSettle = Math.abs(swipeLayout.mainRect.left - swipeLayout.startRect.left);
        } else {
            distanceToSettle = Math.abs(swipeLayout.mainRect.left - swipeLayout.endRect.left);
        }

        // Flings only count when the side's open position lies farther than edgeSize from rest. A
        // fast enough fling toward the open side opens it, one the other way returns to main, and
        // a slower release falls through to the position test.
        if (distanceToSettle > swipeLayout.edgeSize) {
            //  Make sure we settled each edge depending from the swipe direction.
            //  Settle the view when the velocity is above (or below) our swipe duration.
            if (swipeLayout.pendingSwipe == 2) {
                if (xvelDp > swipeLayout.swipeDuration) {
                    swipeLayout.settleToEnd();
                    return;
                } else if (xvelDp < -swipeLayout.swipeDuration) {
                    swipeLayout.settleToMain();
                    return;
                }
            } else {
                if (xvelDp < -swipeLayout.swipeDuration) {
                    swipeLayout.settleToStart();
                    return;
                } else if (xvelDp > swipeLayout.swipeDuration) {
                    swipeLayout.settleToMain();
                    return;
                }
            }
        }


        // The halfway point decides: with mainRect.left 0 and endRect.left 200 the distance is
        // 200, so a release at left 90 settles to main and one at 120 to the pending side.
        if (Math.abs(releasedChild.getLeft()) <= swipeLayout.mainRect.left + (distanceToSettle / 2)) {
            swipeLayout.settleToMain();
        } else {
            if (swipeLayout.pendingSwipe == 2) {
                swipeLayout.settleToEnd();
            } else {
                swipeLayout.settleToStart();
            }
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (changedView == swipeLayout.mainView) {
            if (swipeLayout.swipeListener != null) {
                // With a swipe listener set, reaching or passing the open position posts a settle:
                // endRect applies for mode 2, startRect for any other mode.
                if (swipeLayout.swipeMode == 2) {
                    if (left >= swipeLayout.endRect.left) {
                        swipeLayout.postSettle();
                    }
                } else if (left <= swipeLayout.startRect.left) {
                    swipeLayout.postSettle();
                }
            }
        }

        // A redraw is requested for the next animation frame after every position change.
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(swipeLayout);
    }
}
