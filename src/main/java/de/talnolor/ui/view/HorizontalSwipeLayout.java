/*
 * Lays out a main view over one or two hidden side views and lets the user drag the main view
 * sideways with a ViewDragHelper to reveal them. swipeMode is a bit set, 1 for the start side and
 * 2 for the end side, read from XML and swapped in right-to-left layouts before onFinishInflate
 * assigns the children. onLayout pins the side views to the edges and calls updateRects, which
 * stores the resting rectangle of the main view and the rectangles it settles into when a side is
 * revealed. Touches go to the drag helper, the settleTo methods animate the main view into one of
 * those rectangles frame by frame through computeScroll, and postSettle queues one finish callback
 * for the SwipeListener.
 */
package de.talnolor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.utils.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class HorizontalSwipeLayout extends ViewGroup {

    /**
     * Assigned by child index in onFinishInflate; with one to three children the main view is the
     * last child, so it is drawn over the side views.
     */
    View mainView;
    View endView;
    View startView;

    /**
     * mainRect is the resting position; startRect and endRect are where the main view rests with
     * the start or end view revealed.
     */
    Rect mainRect = new Rect();
    Rect endRect = new Rect();
    Rect startRect = new Rect();
    private Rect endHitRect = new Rect();
    private Rect startHitRect = new Rect();

    private androidx.customview.widget.ViewDragHelper dragHelper;
    protected boolean swipeEnabled = true;
    /**
     * Bit 1 enables the start side and bit 2 the end side, so 3 enables both.
     */
    protected int swipeMode = 1;
    protected int swipeDuration = 600;
    protected int edgeSize;

    int pendingSwipe = 1;

    SwipeListener swipeListener = null;
    /**
     * Guards postSettle so only one finish runnable is queued at a time.
     */
    AtomicBoolean settling = new AtomicBoolean(false);

    public HorizontalSwipeLayout(Context context) {
        super(context);
        // Default edge size of 8 dp, replaced in initAttributes when the XML sets one.
        edgeSize = AppUtils.dpToPx(getContext(), 8);

        initAttributes(context, null);
    }

    public HorizontalSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = AppUtils.dpToPx(getContext(), 8);

        initAttributes(context, attrs);
    }

    public HorizontalSwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edgeSize = AppUtils.dpToPx(getContext(), 8);

        initAttributes(context, attrs);
    }

    /**
     * The callback that tells the drag helper how the child views are dragged.
     */
    private androidx.customview.widget.ViewDragHelper.Callback dragCallback = new SwipeDragCallback(this);

    /**
     * Initialize all attributes.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Field initializers run before this constructor body, so dragCallback already exists
        // here; sensitivity 1f keeps the helper's default touch slop.
        dragHelper = androidx.customview.widget.ViewDragHelper.create(this, 1f, dragCallback);

        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSwipeLayout, 0, 0);
            // Indices 2, 1 and 0 are the third, second and first attributes of the
            // HorizontalSwipeLayout styleable; absent ones keep the defaults 1, 600 and 8 dp.
            swipeMode = styledAttrs.getInt(2, 1);
            swipeDuration = styledAttrs.getInt(1, 600);
            edgeSize = styledAttrs.getDimensionPixelSize(0, AppUtils.dpToPx(context, 8));
            styledAttrs.recycle();
        }

        // swap the swipe directions in RTL layouts
        if (AppUtils.isRtl(context)) {
            // Mode 3 enables both sides and needs no swap.
            if (swipeMode == 1) {
                swipeMode = 2;
            } else if (swipeMode == 2) {
                swipeMode = 1;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthPadding;
        int heigthPadding;
        int numChildren = getChildCount();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int curWidth = 0;
        int curHeight = 0;
        View child;

        // GONE children take no part in the size; the largest remaining width and height are taken
        // separately, since all children share the same area.
        for (int i = 0; i < numChildren; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                curWidth = Math.max(child.getMeasuredWidth(), curWidth);
                curHeight = Math.max(child.getMeasuredHeight(), curHeight);
            }
        }

        // Example: AT_MOST 300 with children 200 wide and 20 px of horizontal padding gives 220
        // below; children 320 wide give 300; UNSPECIFIED always takes the padded size.
        widthPadding = getPaddingLeft() + getPaddingRight() + curWidth;
        heigthPadding = getPaddingBottom() + getPaddingTop() + curHeight;

        // Clamp to the measure spec constraints
        curWidth = widthSpecMode == MeasureSpec.EXACTLY || (widthSpecMode == MeasureSpec.AT_MOST && widthPadding >= widthSpecSize) ? widthSpecSize : widthPadding;
        curHeight = heightSpecMode == MeasureSpec.EXACTLY || (heightSpecMode == MeasureSpec.AT_MOST && heigthPadding >= heightSpecSize) ? heightSpecSize : heigthPadding;

        setMeasuredDimension(curWidth, curHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // dir starts with all bits set and loses bit 2 once a child is left-aligned. As swipeMode
        // and the child count are fixed in the loop, only child 0 can be left-aligned: it is when
        // the end bit is set or there are three children; every other child is right-aligned.
        for (int i = 0, j = getChildCount(), dir = -1; i < j; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int parentLeft = getPaddingLeft();
            int parentRight = Math.max(r - l - getPaddingRight(), 0);
            int parentTop = getPaddingTop();
            int parentBottom = Math.max(b - t - getPaddingBottom(), 0);

            // MATCH_PARENT children span the padded area instead of their measured size.
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                width = parentRight - parentLeft;
            }
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                height = parentBottom - parentTop;
            }

            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            // Align the child to the left or to the right edge
            if ((swipeMode & 2 & dir) != 0 || (j == 3 && (dir & 2) != 0)) {
                // Left-aligned child: its measured or stretched size, clamped to the padded area.
                left = getPaddingLeft();
                top = getPaddingTop();
                right = Math.min(width + getPaddingLeft(), parentRight);
                bottom = Math.min(height + getPaddingTop(), parentBottom);
                dir ^= 2;
            } else {
                // Right-aligned child: right edge at the right padding and bottom at the bottom
                // padding, so it spans the full padded height whatever its measured height.
                // Example: width 400, no padding, a child 100 wide gets left 300, right 400.
                left = Math.max(r - getPaddingRight() - width - l, parentLeft);
                top = getPaddingTop();
                right = Math.min(r - getPaddingRight() - l, parentRight);
                bottom = Math.min(b - getPaddingBottom() - t, parentBottom);
            }

            // Place the child.
            child.layout(
                    left,
                    top,
                    right,
                    bottom);
        }

        // Rectangles are read from the main view's bounds right after it is placed.
        updateRects();
    }

    private void updateRects() {
        // set bounds
        mainRect.left = mainView.getLeft();
        // Side rectangles share the main view's vertical bounds; only their horizontal offset
        // differs.
        mainRect.top = startRect.top = endRect.top = mainView.getTop();
        mainRect.right = mainView.getRight();
        mainRect.bottom = startRect.bottom = endRect.bottom = mainView.getBottom();
        if (swipeEnabled) {
            if (endView != null) {
                // inverse (right, left)-bounds
                endRect.left = mainRect.left + endView.getWidth();
                endRect.right = mainRect.right + endView.getWidth();
                endView.getHitRect(endHitRect);
            }
            if (startView != null) {
                // Revealing the start view moves the main view left by its width, e.g. 0..400
                // becomes -100..300.
                startRect.left = mainRect.left - startView.getWidth();
                startRect.right = mainRect.right - startView.getWidth();
                startView.getHitRect(startHitRect);
            }
        } else {
            // With swipe disabled the end rectangle collapses onto the main one, so settling there
            // leaves the main view in place; startRect keeps its last values.
            endRect.left = mainRect.left;
            endRect.right = mainRect.right;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // sanity check
        if (getChildCount() < 3 && swipeMode == 3) {
            throw new RuntimeException("3 views must be given when both swipe types are set");
        }

        // assign views according to swipe mode
        if (getChildCount() == 1) {
            mainView = getChildAt(0);
        } else if (getChildCount() == 2) {
            // With two children, child 0 becomes the start or end view according to the single bit
            // set in swipeMode.
            if ((swipeMode & 1) != 0) {
                startView = getChildAt(0);
            }
            if ((swipeMode & 2) != 0) {
                endView = getChildAt(0);
            }
            mainView = getChildAt(1);
        } else if (getChildCount() == 3) {
            // Three children are end, start, main in that order, matching onLayout's left
            // alignment of child 0.
            endView = getChildAt(0);
            startView = getChildAt(1);
            mainView = getChildAt(2);
        }

        // ignore the hidden views
        if (startView != null) {
            // Side views start hidden from accessibility services until a settleTo method reveals
            // one.
            startView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        if (endView != null) {
            endView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper decides when a drag takes the gesture away from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }

        // State 1 is ViewDragHelper.STATE_DRAGGING: during a drag the base view gets a cancelled
        // copy so it drops any press or click state; the copy is recycled right after.
        if (dragHelper.getViewDragState() == 1) {
            MotionEvent newEvent = MotionEvent.obtain(event);
            newEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(newEvent);
            newEvent.recycle();
        } else {
            super.onTouchEvent(event);
        }

        // A down event that arrives here was not intercepted, so it is fed to
        // shouldInterceptTouchEvent to record the gesture start; later events drive the drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragHelper.shouldInterceptTouchEvent(event);
        } else {
            dragHelper.processTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void settleToMain() {
        // smoothSlideViewTo only starts the settle; the invalidate makes computeScroll advance it
        // on later frames.
        dragHelper.smoothSlideViewTo(mainView, mainRect.left, mainRect.top);
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);

        // disable accessibility
        if (startView != null) {
            startView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        if (endView != null) {
            endView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public void settleToEnd() {
        // Does nothing unless the end side is enabled; settleToStart checks bit 1 the same way.
        if ((swipeMode & 2) == 0) {
            return;
        }

        dragHelper.smoothSlideViewTo(mainView, endRect.left, endRect.top);
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);

        // update accessibility of the side views
        if (startView != null) {
            startView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        if (endView != null) {
            endView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    public void settleToStart() {
        if ((swipeMode & 1) == 0) {
            return;
        }

        dragHelper.smoothSlideViewTo(mainView, startRect.left, startRect.top);
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);

        // update accessibility of the side views
        if (startView != null) {
            startView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        if (endView != null) {
            endView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    void postSettle() {
        // Without a listener nothing is posted; otherwise only the call that flips settling from
        // false to true posts, and later calls post nothing until settling is false again. The
        // runnable runs later on the view's message queue.
        if (swipeListener != null && settling.compareAndSet(false, true)) {
            post(new SwipeFinishRunnable(this));
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) returns true while the view is still moving, so another frame is
        // requested; once it settles the cycle stops.
        if (dragHelper.continueSettling(true)) {
            androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * @param swipeEnabled truth value to indicate whether swipe is enabled
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        // Rects are recomputed first so settling with swipe disabled uses the collapsed end rect.
        // They are taken from the resting position, not from the current drag offset.
        int offset = mainView.getLeft() - mainRect.left;
        mainView.offsetLeftAndRight(-offset);
        updateRects();
        mainView.offsetLeftAndRight(offset);
        settleToMain();
    }

    public void setOnSwipeListener(SwipeListener listener) {
        // Replaces any previous listener; null stops postSettle from queuing callbacks.
        swipeListener = listener;
    }

    /**
     * Listener for swipe events.
     */
    public interface SwipeListener {

        void onSwiped(View endView);
    }

}
