/*
 * Turns its tagged children into drag sources and drop targets, and draws a straight line, arrow
 * or dashed curve from the drag start to the finger, optionally with an avatar view following the
 * finger. Touch events go from dispatchTouchEvent through onInterceptTouchEvent or onTouchEvent
 * into onTouchDown, onTouchMove, onTouchUp and onTouchCancel. These share the coordinate, view and
 * flag fields that dispatchDraw reads on every frame. On release the source and then the target
 * are asked through DragAndDropTarget.onDragDrop, and the DropListener receives both Place tags.
 * setDragEnabled must run before any drag is handled, and LayoutUpdater attaches the start and
 * target icons when it does.
 */
package de.talnolor.ui.draganddrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A layout with drag and drop support
 * Important: Each view that is draggable or an drop target, should
 * be tagged with the tag `tag_drag_and_drop`.
 * For drop targets, the `DragAndDropTarget` interface should be implemented
 */
public class DragAndDropLayout extends FrameLayout {

    /**
     * Selects the drawing. 0 and unknown values draw a straight line, 1 an arrow, 2 a dashed
     * curve, and 3 a dashed curve with the avatar and without start or target icons.
     */
    int style;
    float startX;//the real start x position of the dragging line
    float startY;
    float downX;//the x of the initial touch on the drag source
    float downY;
    float currentX;//the dragging end point x
    float currentY;
    /**
     * Screen coordinates from the last move past the drag threshold; onTouchUp looks up the drop
     * target here, because the up event's own position is never read.
     */
    float rawX;//the raw x-value of touch input
    float rawY;
    /**
     * Both icons are inflated unattached in the constructor and only added as children by
     * LayoutUpdater once drag is enabled.
     */
    View startIcon;
    View targetIcon;
    View avatar;
    View dragSource;//the initial view being dragged
    View dropTarget;//the view the drag was released on
    /**
     * Compared with previousHoverTarget on each move, so onHoverEnter and onHoverExit fire only
     * when the tagged view under the finger changes.
     */
    View hoverTarget;
    View previousHoverTarget;
    /**
     * Package-visible so LayoutUpdater can read it; while false, every touch handler and the drag
     * drawing are skipped.
     */
    boolean dragEnabled;
    private int strokeWidth;
    private int dashWidth;
    private int curveStrokeWidth;
    private int startRadius;
    /**
     * Fraction of the start-to-end distance by which drawCurve pushes the control point sideways,
     * 0.2 unless set.
     */
    private float curvature;
    /**
     * Half the arrowhead's opening angle in radians, converted from degrees (15 unless set).
     */
    private double arrowAngle;
    private int arrowStrokeWidth;
    private int arrowDotSize;
    private int arrowLength;
    private Paint paint;
    private int color;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here; 3dp dashes serve the base paint of styles 2 and 3, and the 5dp dashes the curve
     * itself.
     */
    private DashPathEffect shortDash = new DashPathEffect(new float[]{AppUtils.dpToPx(getContext(), 3), AppUtils.dpToPx(getContext(), 3)}, 0);
    private DashPathEffect longDash = new DashPathEffect(new float[]{AppUtils.dpToPx(getContext(), 5), AppUtils.dpToPx(getContext(), 5)}, 0);
    /**
     * Makes onDragStart fire once per gesture; onTouchUp only asks the source to accept the drop
     * when this is set.
     */
    private boolean dragStarted = false;
    /**
     * Set once the finger has moved more than 8dp; dispatchDraw and hover tracking only act while
     * it is true.
     */
    private boolean moving = false;
    private boolean avatarVisible;
    private boolean snapToView;
    private final Map<View, Integer> viewIds = new HashMap<>();
    /**
     * Where the avatar returns after a cancel or a release outside any other tagged view; 0,0
     * until setAvatarDefaultPosition is called.
     */
    private float avatarDefaultX = 0;
    private float avatarDefaultY = 0;
    private Object dragTag;
    private Object dropTag;
    private DropListener<Place> dropListener;
    private int avatarFaceRes;

    public DragAndDropLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public DragAndDropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DragAndDropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Without attrs every numeric field and flag keeps its Java default of zero or false, so the
     * drag stays disabled and draws in style 0 until setters change it.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        if (attrs != null && context != null) {
            typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DragAndDropLayout, 0, 0);
            if (typedArray != null) {
                // Values are read by their index in the styleable array, each with the fallback
                // shown when the attribute is absent.
                style = typedArray.getInteger(12, 0);
                snapToView = typedArray.getBoolean(13, false);
                arrowAngle = toRadians(typedArray.getFloat(0, 15));
                dashWidth = typedArray.getDimensionPixelSize(6, AppUtils.dpToPx(getContext(), 1));
                curveStrokeWidth = typedArray.getDimensionPixelSize(8, AppUtils.dpToPx(getContext(), 3));
                startRadius = typedArray.getDimensionPixelSize(5, AppUtils.dpToPx(getContext(), 20));
                curvature = typedArray.getFloat(7, 0.2f);
                dragEnabled = typedArray.getBoolean(9, false);
                color = typedArray.getColor(10, Color.RED);
                strokeWidth = typedArray.getDimensionPixelSize(11, AppUtils.dpToPx(getContext(), 3));
                arrowStrokeWidth = typedArray.getDimensionPixelSize(3, AppUtils.dpToPx(getContext(), 3));
                arrowDotSize = typedArray.getDimensionPixelSize(2, AppUtils.dpToPx(getContext(), 5));
                arrowLength = typedArray.getDimensionPixelSize(1, AppUtils.dpToPx(getContext(), 5));
                avatarFaceRes = typedArray.getResourceId(4, de.talnolor.android.R.drawable.haf_avatar_one);
                typedArray.recycle();
            }
        }
        // Must come after the attributes are read, because the paint takes its color, width and
        // dash from style.
        updatePaint();
        inflateIcons();
        if (style == 3) {
            setAvatarVisible(true);
            ImageView avatarFaceView = avatar.findViewById(de.talnolor.common.R.id.drag_and_drop_avatar_face);
            // The face is only set when attributes were read; otherwise the avatar keeps the image
            // of its inflated layout.
            if (typedArray != null && avatarFaceView != null) {
                setAvatarFace(avatarFaceRes);
            }
        }
    }

    /**
     * Reuses one Paint across styles. Case 1 sets no style or width because drawArrow sets both on
     * every draw.
     */
    private void updatePaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint.setColor(color);
        switch (style) {
            case 2:
            case 3:
                // This width and the short dash are used for the start circle; drawCurve then
                // switches the same paint to the curve width and long dash.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dashWidth);
                paint.setPathEffect(shortDash);
                paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            case 1:
                paint.setPathEffect(null);
                paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            case 0:
            default:
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    private void inflateIcons() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        startIcon = inflater.inflate(R.layout.haf_view_drag_and_drop_start_icon, this, false);
        targetIcon = inflater.inflate(R.layout.haf_view_drag_and_drop_target_icon, this, false);
    }

    /**
     * Showing inflates the avatar only once, since avatarVisible blocks a second call to
     * inflateAvatar; hiding only changes visibility.
     */
    private void setAvatarVisible(boolean isVisible) {
        if (isVisible) {
            if (!avatarVisible) {
                avatarVisible = isVisible;
                inflateAvatar();
            }
        } else {
            if (this.avatar != null) {
                this.avatar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflated with attachToRoot false and then added by hand; bringToFront keeps it drawn above
     * the other children.
     */
    private void inflateAvatar() {
        if (this.avatar == null) {
            this.avatar = LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_view_drag_and_drop_avatar, this, false);
            if (indexOfChild(avatar) == -1) {
                addView(avatar);
            }
            this.avatar.setVisibility(View.VISIBLE);
            this.avatar.bringToFront();
            requestLayout();
            invalidate();
        }
    }

    /**
     * Does nothing until the avatar exists, which only happens in style 3.
     */
    public void setAvatarFace(@DrawableRes int drawable) {
        if (avatar != null) {
            ImageView avatarFaceView = avatar.findViewById(de.talnolor.common.R.id.drag_and_drop_avatar_face);
            avatarFaceView.setImageResource(drawable);
        }
    }

    public void setAvatarFace(Drawable drawable) {
        if (avatar != null) {
            ImageView avatarFaceView = avatar.findViewById(de.talnolor.common.R.id.drag_and_drop_avatar_face);
            avatarFaceView.setImageDrawable(drawable);
        }
    }

    public void resetAvatarPosition() {
        moveAvatar(avatarDefaultX, avatarDefaultY);
    }

    public void setAvatarDefaultPosition(float x, float y) {
        this.avatarDefaultX = x;
        this.avatarDefaultY = y;
    }

    /**
     * Requires the avatar to be inflated; callers check avatarVisible first.
     */
    private void moveAvatar(float newX, float newY) {
        this.avatar.setX(newX);
        this.avatar.setY(newY);
        this.avatar.bringToFront();
        requestLayout();
        invalidate();
    }

    private void updateAvatarToPointer() {
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int[] avatarLocation = new int[2];
        avatar.getLocationOnScreen(avatarLocation);
        // Centers the avatar horizontally on the finger and puts its bottom edge at the finger: a
        // 40x60 avatar at pointer (200,300) is placed at (180,240).
        avatar.setX(currentX - avatar.getWidth() / 2.0f);
        avatar.setY(currentY - avatar.getHeight());
        avatar.bringToFront();
        requestLayout();
        invalidate();
    }

    public View getAvatar() {
        return this.avatar;
    }

    public void setStyle(int style) {
        this.style = style;
        updatePaint();
        if (style == 3) {
            setAvatarVisible(true);
        } else {
            setAvatarVisible(false);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDragAndDropEventListener(DropListener<Place> listener) {
        this.dropListener = listener;
    }

    /**
     * The icon changes run through LayoutUpdater on the UI thread, which also clears the drag
     * state when drag is turned off.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        AppUtils.runOnUiThread(new LayoutUpdater(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // All four coordinates are zero after resetDragState, so nothing is drawn between
        // gestures; drawing also waits for the move threshold.
        if (((startX != 0 || startY != 0) || (currentX != 0 || currentY != 0))
                && dragEnabled && moving) {
            switch (style) {
                case 1:
                    drawArrow(canvas, startX, startY, currentX, currentY);
                    break;
                case 2:
                case 3:
                    drawCurve(canvas, startX, startY, currentX, currentY);
                    // Children are drawn by super before the curve, so the avatar is drawn a
                    // second time to stay above the curve.
                    if (avatar != null && avatar.getVisibility() == View.VISIBLE) {
                        canvas.save();
                        canvas.translate(avatar.getX(), avatar.getY());
                        avatar.draw(canvas);
                        canvas.restore();

                    }
                    break;
                case 0:
                default:
                    canvas.drawLine(startX, startY, currentX, currentY, paint);
            }
        }
    }

    /**
     * The handlers return true only for a move past the threshold, so the layout takes the gesture
     * from its children only once a drag really starts; down and up still reach the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onTouchDown(event);
                case MotionEvent.ACTION_UP:
                    return onTouchUp();
                case MotionEvent.ACTION_MOVE:
                    return onTouchMove(event);
                case MotionEvent.ACTION_CANCEL:
                    onTouchCancel();
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Reached when a child left the event unconsumed or after interception; any other event is
     * reported unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onTouchDown(event);
                case MotionEvent.ACTION_UP:
                    return onTouchUp();
                case MotionEvent.ACTION_MOVE:
                    return onTouchMove(event);
                case MotionEvent.ACTION_CANCEL:
                    onTouchCancel();
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a down over a tagged view the event is reported consumed even if no child took it, so
        // the rest of the gesture keeps coming to this layout.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View evTarget = findDropTarget(this, (int) event.getRawX(), (int) event.getRawY(), de.talnolor.common.R.id.tag_drag_and_drop);
            if (evTarget != null) {
                super.dispatchTouchEvent(event);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean onTouchDown(MotionEvent event) {
        // getX and getY are relative to this layout, while findDropTarget compares screen
        // coordinates, hence getRawX and getRawY here.
        dragSource = findDropTarget(this, (int) event.getRawX(), (int) event.getRawY(), de.talnolor.common.R.id.tag_drag_and_drop);
        if (dragSource != null) {
            dragTag = dragSource.getTag(de.talnolor.common.R.id.tag_drag_and_drop);
            if (dragTag != null) {
                // Snapping starts the line at the center of the found start view, not at the
                // finger. With the view at screen (100,400), size 80x40, and this layout at
                // (0,300), the start is (140,120).
                if (snapToView || dragSource.getTag(de.talnolor.common.R.id.tag_drag_and_drop_snap_to_view) != null) {
                    int[] parentLocation = new int[2];
                    getLocationOnScreen(parentLocation);
                    View startView = ViewHelper.findMostTaggedView(dragSource);
                    if (startView == null) {
                        startView = dragSource;
                    }
                    int[] startLocation = new int[2];
                    startView.getLocationOnScreen(startLocation);
                    startX = startLocation[0] - parentLocation[0] + (startView.getWidth() / 2);
                    startY = startLocation[1] - parentLocation[1] + (startView.getHeight() / 2);
                } else {
                    startX = event.getX();
                    startY = event.getY();
                }
                // The 8dp threshold is measured from the finger's down position, not from a
                // snapped start point.
                downX = event.getX();
                downY = event.getY();
                currentX = startX;
                currentY = startY;
            } else {
                dragSource = null;
            }
        } else {
            dragSource = null;
            dragTag = null;
        }
        // Returns false so the down event still reaches the children.
        return false;
    }

    private boolean onTouchMove(MotionEvent event) {
        if (dragSource != null) {
            // Hover checks only run when moving was already set, which means from the second move
            // past the threshold.
            if (moving) {
                previousHoverTarget = hoverTarget;
                hoverTarget = findDropTarget(this, (int) event.getRawX(), (int) event.getRawY(), de.talnolor.common.R.id.tag_drag_and_drop);
                // The source itself never gets hover callbacks, even while the finger is still
                // over it.
                if (hoverTarget != previousHoverTarget && previousHoverTarget instanceof DragAndDropTarget && previousHoverTarget != dragSource) {
                    ((DragAndDropTarget) previousHoverTarget).onHoverExit();

                    if (style != 3) {
                        ViewHelper.fadeOut(targetIcon);
                    }
                }
                if (previousHoverTarget != hoverTarget && hoverTarget instanceof DragAndDropTarget && hoverTarget != dragSource) {
                    ((DragAndDropTarget) hoverTarget).onHoverEnter();

                    if (style != 3) {
                        showTargetIcon(hoverTarget);
                    }
                }
            }
            if (Math.abs(event.getX() - downX) > AppUtils.dpToPx(getContext(), 8)
                    || Math.abs(event.getY() - downY) > AppUtils.dpToPx(getContext(), 8)) {
                // A source that does not implement DragAndDropTarget never sets dragStarted, so
                // its drop is never accepted.
                if (dragSource instanceof DragAndDropTarget && !dragStarted) {
                    ((DragAndDropTarget) dragSource).onDragStart();

                    if (style != 3) {
                        showStartIcon();
                    }

                    dragStarted = true;
                }
                rawX = event.getRawX();
                rawY = event.getRawY();
                currentX = event.getX();
                currentY = event.getY();
                moving = true;
                if (avatarVisible) {
                    updateAvatarToPointer();
                }
                invalidate();
                // Returning true from the intercept path takes over the gesture from the children.
                return true;
            }
        }
        return false;
    }

    private void showStartIcon() {
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int[] startLocation = new int[2];
        dragSource.getLocationOnScreen(startLocation);
        // The start icon sits at the source's top-left corner, inset by this dimension on both
        // axes.
        float drawOffset = getResources().getDimension(de.talnolor.style.R.dimen.haf_small);
        startIcon.setX(startLocation[0] - parentLocation[0] + drawOffset);
        startIcon.setY(startLocation[1] - parentLocation[1] + drawOffset);
        ViewHelper.fadeIn(startIcon);
    }

    private void showTargetIcon(View target) {
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int[] startLocation = new int[2];
        target.getLocationOnScreen(startLocation);
        float drawOffset = getResources().getDimension(de.talnolor.style.R.dimen.haf_small);
        // Aligns the icon with the target's right edge: target right minus icon width minus the
        // inset.
        targetIcon.setX(startLocation[0] - parentLocation[0] + target.getWidth() - targetIcon.getWidth() - drawOffset);
        targetIcon.setY(startLocation[1] - parentLocation[1] + drawOffset);
        ViewHelper.fadeIn(targetIcon);
    }

    /**
     * The drop target gets onDragDrop only when the source accepted the drop, and onDragCancel
     * otherwise. The listener is called only when both accepted and both tags are Place.
     */
    private boolean onTouchUp() {
        if (dragSource != null && dragTag != null) {
            boolean sourceOk = false;
            boolean targetOk = false;
            if (dragSource instanceof DragAndDropTarget && dragStarted) {
                sourceOk = ((DragAndDropTarget) dragSource).onDragDrop();

                if (style != 3) {
                    ViewHelper.fadeOut(startIcon);
                }
            }
            // The position comes from the last qualifying move; without one, rawX and rawY are
            // still zero from the last reset.
            dropTarget = findDropTarget(this, (int) rawX, (int) rawY, de.talnolor.common.R.id.tag_drag_and_drop);
            // Releasing over no tagged view, or over the source itself, sends the avatar back to
            // its default position.
            if (dropTarget != null && dragSource != dropTarget) {
                if (dropTarget instanceof DragAndDropTarget) {
                    if (sourceOk) {
                        targetOk = ((DragAndDropTarget) dropTarget).onDragDrop();
                    } else {
                        ((DragAndDropTarget) dropTarget).onDragCancel();
                    }

                    if (style != 3) {
                        ViewHelper.fadeOut(targetIcon);
                    }
                }
                dropTag = dropTarget.getTag(de.talnolor.common.R.id.tag_drag_and_drop);
                // The drop is reported only when both sides accepted, the target carries a tag, a
                // listener is set, and both tags are Place.
                if (sourceOk && targetOk && dropTag != null && dropListener != null) {
                    if (dragTag instanceof Place && dropTag instanceof Place) {
                        Tracking.trackEvent("tripplanner-dragdrop-gesture-completed");
                        dropListener.onDrop((Place) dragTag, (Place) dropTag);
                    }
                }
            } else if (avatarVisible) {
                moveAvatar(avatarDefaultX, avatarDefaultY);
            }
            resetDragState();
            invalidate();
        }
        // These flags are cleared even when no drag was in progress.
        dragStarted = false;
        moving = false;
        return false;
    }

    /**
     * Each of the source, last drop target and current hover view that implements
     * DragAndDropTarget gets onHoverExit.
     */
    private void onTouchCancel() {
        if (dragSource != null) {
            if (dragSource instanceof DragAndDropTarget) {
                ((DragAndDropTarget) dragSource).onHoverExit();
            }
        }
        if (dropTarget != null) {
            if (dropTarget instanceof DragAndDropTarget) {
                ((DragAndDropTarget) dropTarget).onHoverExit();
            }
        }
        if (hoverTarget != null) {
            if (hoverTarget instanceof DragAndDropTarget) {
                ((DragAndDropTarget) hoverTarget).onHoverExit();
            }
        }
        if (avatarVisible) {
            resetAvatarPosition();
        }
        if (style != 3) {
            ViewHelper.fadeOut(targetIcon);
            ViewHelper.fadeOut(startIcon);
        }
        dragStarted = false;

        resetDragState();
        invalidate();
    }

    /**
     * Zeroing the coordinates also stops dispatchDraw from drawing; dragStarted is left for the
     * callers to clear.
     */
    private void resetDragState() {
        rawX = downX = startX = currentX = 0;
        rawY = downY = startY = currentY = 0;
        dragSource = null;
        dragTag = null;
        dropTarget = null;
        dropTag = null;
        hoverTarget = previousHoverTarget = null;
        moving = false;
    }

    /**
     * Depth-first search in child index order using screen coordinates, returning the first view
     * that contains the point and has the tag. A matching ViewGroup is returned without searching
     * inside it, a non-matching one is searched, and only GONE views are skipped; searchedTag 0
     * accepts any view.
     */
    private View findDropTarget(ViewGroup parentView, int x, int y, int searchedTag) {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int[] childLocation = new int[2];
                child.getLocationOnScreen(childLocation);
                Rect childRect = new Rect(childLocation[0], childLocation[1], childLocation[0] + child.getWidth(), childLocation[1] + child.getHeight());
                boolean match = childRect.contains(x, y) && (searchedTag == 0 || child.getTag(searchedTag) != null);

                if (child instanceof ViewGroup && !match) {
                    View result = findDropTarget((ViewGroup) child, x, y, searchedTag);
                    if (result != null) {
                        return result;
                    }
                } else if (match) {
                    return child;
                }
            }
        }
        return null;
    }


    /**
     * Draws a quadratic curve whose control point is the midpoint shifted sideways by curvature
     * times the length. From (0,0) to (100,0), d is 20 and the control point is (50,-20). From
     * (100,0) to (0,0) the else branch gives (50,-20) too, so both directions bow the same way.
     */
    private void drawCurve(Canvas canvas, float startX, float startY, float endX, float endY) {
        if (style != 3) {
            canvas.drawCircle(startX, startY, startRadius, paint);
        }
        // Changes the shared paint; it stays this way until updatePaint runs again.
        paint.setStrokeWidth(curveStrokeWidth);
        paint.setPathEffect(longDash);

        double dx = endX - startX;
        double dy = endY - startY;
        double d = Math.sqrt(dx * dx + dy * dy) * curvature;
        double angle = Math.atan2(dy, dx);
        double controlPointX = endX - (dx / 2);
        double controlPointY = endY - (dy / 2);
        if (dx > 0) {
            controlPointX = controlPointX + Math.sin(angle) * d;
            controlPointY = controlPointY - Math.cos(angle) * d;
        } else {
            controlPointX = controlPointX - Math.sin(angle) * d;
            controlPointY = controlPointY + Math.cos(angle) * d;
        }

        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((float) controlPointX, (float) controlPointY, endX, endY);
        path.setLastPoint(endX, endY);

        canvas.drawPath(path, paint);
    }

    /**
     * The arrowhead is a triangle with its tip at the end point and sides at plus and minus
     * arrowAngle from the reversed line direction.
     */
    private void drawArrow(Canvas canvas, float startX, float startY, float endX, float endY) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.startX, this.startY, arrowDotSize / 2, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arrowStrokeWidth);
        canvas.drawLine(startX, startY, endX, endY, paint);

        double angle = Math.atan2(endY - startY, endX - startX);
        // Makes the arrowhead's base equal arrowLength, since the base is 2*len*sin(arrowAngle);
        // with 15px and 15 degrees, len is about 29px.
        double len = Math.abs(arrowLength / (2 * Math.sin(arrowAngle)));
        double angle0 = (angle + Math.PI) + arrowAngle;
        double angle1 = (angle + Math.PI) - arrowAngle;
        double arrowPoint0X = endX + Math.cos(angle0) * len;
        double arrowPoint0Y = endY + Math.sin(angle0) * len;
        double arrowPoint1X = endX + Math.cos(angle1) * len;
        double arrowPoint1Y = endY + Math.sin(angle1) * len;

        Path path = new Path();
        // The triangle is drawn with the stroke style, so it is outlined rather than filled.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(endX, endY);
        path.lineTo((float) arrowPoint0X, (float) arrowPoint0Y);
        path.lineTo((float) arrowPoint1X, (float) arrowPoint1Y);
        path.lineTo(endX, endY);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * For example, 15 degrees gives about 0.2618 radians.
     */
    private double toRadians(float degrees) {
        return (degrees * Math.PI) / 180;
    }
}
