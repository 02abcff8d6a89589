/*
 * Keeps all geometry in one shared viewport of columns by minutes and maps it onto the pixel area
 * contentRect, which stays empty until onSizeChanged sets it. setMatrixConnections stores the
 * columns and raises maxMinute, and clampViewport then keeps the viewport inside those ranges.
 * Touches go to a scale detector and a gesture detector whose listeners receive this view. Flings
 * run in pixels on the OverScroller, and computeScroll maps each step back through moveViewport.
 * Animated column jumps run a ValueAnimator over rectangles.
 */
package de.talnolor.ui.planner.matrix;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows connections side by side as columns over a vertical time axis. The viewport is measured in
 * columns (x) and in minutes from the start of the search day (y, growing downwards); the time
 * column on the left holds the "earlier" control at the top and the "later" control at the bottom.
 */
public class MatrixView extends View {

    public interface OnColumnTapListener {
        void onColumnTap(int column);
    }

    public interface OnEarlierTapListener {
        void onEarlierTap();
    }

    public interface OnLaterTapListener {
        void onLaterTap();
    }

    /**
     * Lower bound of maxMinute, so the time axis always reaches at least the end of the search
     * day.
     */
    final int minutesPerDay = 24 * 60;
    /** Smallest number of minutes the viewport may show. */
    final int visibleColumns = 3;

    /**
     * Starts three columns wide and 180 minutes tall from midnight. clampViewport later sets the
     * width to the column count capped at visibleColumns, while the height is only capped by
     * maxMinute.
     */
    final RectF viewport = new RectF(0, 0, visibleColumns, 180);
    final RectF tempViewport = new RectF();
    final RectF contentRect = new RectF();
    final OverScroller overScroller;
    final Scroller scroller;
    final float timeColumnWidth;
    final float headerHeight;
    boolean userTouching;
    boolean earlierVisible = true;
    boolean laterVisible = true;
    List<MatrixTileList> connections = new ArrayList<>();
    OnColumnTapListener columnTapListener;
    OnEarlierTapListener earlierTapListener;
    OnLaterTapListener laterTapListener;

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final RectF tileRect = new RectF();
    private final RectF scrollStart = new RectF();
    private ValueAnimator animator;
    private Calendar searchDate = Calendar.getInstance();
    private Calendar currentTime;
    private boolean loading;
    private boolean errorVisible;
    private String errorText;
    /**
     * Bottom limit of the time axis in minutes after midnight; setMatrixConnections recomputes it.
     */
    private float maxMinute = minutesPerDay;

    public MatrixView(Context context) {
        this(context, null);
    }

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        timeColumnWidth = 48 * density;
        headerHeight = 48 * density;
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.LTGRAY);
        overScroller = new OverScroller(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new MatrixGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new MatrixScaleListener(this));
    }

    public void setOnColumnTapListener(OnColumnTapListener listener) {
        columnTapListener = listener;
    }

    public void setOnEarlierTapListener(OnEarlierTapListener listener) {
        earlierTapListener = listener;
    }

    public void setOnLaterTapListener(OnLaterTapListener listener) {
        laterTapListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setErrorVisible(boolean visible) {
        errorVisible = visible;
        invalidate();
    }

    public void setErrorText(String text) {
        errorText = text;
        invalidate();
    }

    public void setCurrentTime(Calendar time) {
        currentTime = time;
        invalidate();
    }

    /** The day whose midnight is minute 0 of the time axis. */
    public void setSearchDate(Calendar date) {
        // Works on a clone, so the caller's Calendar is not moved to midnight.
        searchDate = (Calendar) date.clone();
        searchDate.set(Calendar.HOUR_OF_DAY, 0);
        searchDate.set(Calendar.MINUTE, 0);
        searchDate.set(Calendar.SECOND, 0);
        searchDate.set(Calendar.MILLISECOND, 0);
    }

    public void setMatrixConnections(List<MatrixTileList> columns) {
        // A null list is replaced by an empty one; a non-null list is kept by reference, not
        // copied.
        connections = columns != null ? columns : new ArrayList<MatrixTileList>();
        maxMinute = minutesPerDay;
        for (MatrixTileList column : connections) {
            for (MatrixTile tile : column.tiles) {
                // Each tile's columnId is read as its end time, and the axis reaches one hour past
                // the latest end. For example, an end at minute 1530 (01:30 the next day) gives
                // maxMinute 1590.
                maxMinute = Math.max(maxMinute, minuteOf(tile.columnId) + 60);
            }
        }
        clampViewport();
        invalidate();
    }

    /**
     * @param earlier true when the columns are the result of an "earlier" search, so the
     *                "earlier" control stays offered; otherwise the "later" control stays offered
     */
    public void setMatrixConnections(List<MatrixTileList> columns, boolean earlier) {
        setMatrixConnections(columns);
        // These flags are only switched on here. An earlier search keeps the earlier control shown
        // and leaves the later flag as it was, and a later search does the reverse.
        earlierVisible = earlier || earlierVisible;
        laterVisible = !earlier || laterVisible;
    }

    public void setVisibilityEarlier(boolean visible) {
        earlierVisible = visible;
        invalidate();
    }

    public void setVisibilityLater(boolean visible) {
        laterVisible = visible;
        invalidate();
    }

    /** Removes all columns. */
    public void clear() {
        setMatrixConnections(new ArrayList<MatrixTileList>());
    }

    public void refreshLayout() {
        clampViewport();
        requestLayout();
        invalidate();
    }

    public void scrollToColumn(int column) {
        stopAnimations();
        RectF target = targetFor(column);
        viewport.set(target);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void scrollToColumnAnimated(int column, int duration) {
        stopAnimations();
        if (connections.isEmpty()) {
            return;
        }
        scrollStart.set(viewport);
        // The animator gets its own copy of the start rectangle, so later writes to scrollStart do
        // not move the animation's start.
        animator = ValueAnimator.ofObject(new RectEvaluator(this), new RectF(scrollStart), targetFor(column));
        animator.setDuration(duration);
        animator.addUpdateListener(new RectUpdateListener(this));
        animator.start();
    }

    /** The viewport that starts at the column and at the first departure of that column. */
    private RectF targetFor(int column) {
        // Out-of-range columns snap to the ends. With 5 columns, column 7 becomes 4; if its first
        // tile starts at 08:00 (minute 480), the top is 465, 15 minutes earlier.
        column = clamp(0, column, Math.max(0, connections.size() - 1));
        float top = viewport.top;
        if (column < connections.size() && !connections.get(column).tiles.isEmpty()) {
            top = minuteOf(connections.get(column).tiles.get(0).rowId) - 15;
        }
        RectF target = new RectF(column, top, column + viewport.width(), top + viewport.height());
        // Borrows the live viewport to run clampViewport on the target, then restores it, so
        // computing a target never moves what is shown. With 5 columns and width 3, column 4 is
        // pulled back to left edge 2.
        RectF saved = new RectF(viewport);
        viewport.set(target);
        clampViewport();
        target.set(viewport);
        viewport.set(saved);
        return target;
    }

    void stopAnimations() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        overScroller.forceFinished(true);
        scroller.forceFinished(true);
    }

    static int clamp(int min, int value, int max) {
        return Math.max(min, Math.min(value, max));
    }

    int columnAt(float viewportX) {
        // Uses floor rather than a cast, so a point left of column 0, such as -0.5, gives -1
        // instead of 0.
        return (int) Math.floor(viewportX);
    }

    float screenToViewportX(float x) {
        // Linear map from pixels to columns. With contentRect left 48, width 300 and a viewport
        // three columns wide from column 1, x = 148 gives 1 + 100 * 3 / 300 = 2.
        return viewport.left + (x - contentRect.left) * viewport.width() / contentRect.width();
    }

    void screenToViewport(float x, float y, PointF out) {
        out.set(screenToViewportX(x), viewport.top + (y - contentRect.top) * viewport.height() / contentRect.height());
    }

    /** Moves the viewport so its left edge is x and its bottom edge is y, keeping its size. */
    void moveViewport(float x, float y) {
        float w = viewport.width();
        float h = viewport.height();
        // Callers pass the bottom edge, so computeScroll adds the height to the top it computes.
        viewport.set(x, y - h, x + w, y);
        clampViewport();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    void clampViewport() {
        // Left stays within 0 to count minus width, and top within 0 to maxMinute minus height.
        // For example, 2 columns give width 2 and left 0.
        float w = Math.min(visibleColumns, Math.max(1, connections.size()));
        float h = Math.min(viewport.height(), maxMinute);
        float left = Math.max(0, Math.min(viewport.left, Math.max(0, connections.size() - w)));
        float top = Math.max(0, Math.min(viewport.top, maxMinute - h));
        viewport.set(left, top, left + w, top + h);
    }

    void fling(int velocityX, int velocityY) {
        stopAnimations();
        scrollStart.set(viewport);
        // The scroller works in pixels: its ranges and start position are the viewport's columns
        // and minutes multiplied by the current pixel sizes.
        int rangeX = (int) (Math.max(1, connections.size()) * columnWidthPx());
        int rangeY = (int) (maxMinute * minuteHeightPx());
        overScroller.fling((int) (viewport.left * columnWidthPx()), (int) (viewport.top * minuteHeightPx()),
                velocityX, velocityY, 0, rangeX, 0, rangeY);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (overScroller.computeScrollOffset()) {
            float left = overScroller.getCurrX() / columnWidthPx();
            float top = overScroller.getCurrY() / minuteHeightPx();
            moveViewport(left, top + viewport.height());
        }
    }

    private float columnWidthPx() {
        // With 300 px of content and a three-column viewport, one column is 100 px; the max keeps
        // the divisor at least 1.
        return contentRect.width() / Math.max(1f, viewport.width());
    }

    private float minuteHeightPx() {
        return contentRect.height() / Math.max(1f, viewport.height());
    }

    private float minuteOf(long millis) {
        // Minutes since the search day's midnight: 09:30 that day gives 570, and 23:00 the day
        // before gives -60.
        return (millis - searchDate.getTimeInMillis()) / 60000f;
    }

    private float yOf(float minute) {
        // Pixel row of a minute. With the viewport top at 465 and 2 px per minute, minute 480 lies
        // 30 px below contentRect.top.
        return contentRect.top + (minute - viewport.top) * minuteHeightPx();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Leaves the time column on the left, a header row on top and a footer row of the same
        // height at the bottom.
        contentRect.set(timeColumnWidth, headerHeight, w - getPaddingRight(), h - headerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called first in this expression, so it sees every event even
        // when the scale detector already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            userTouching = false;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading || errorVisible) {
            // While loading, only an ellipsis is drawn; otherwise only the error text is drawn, if
            // there is one.
            String text = loading ? "\u2026" : errorText;
            if (text != null) {
                canvas.drawText(text, contentRect.left, contentRect.centerY(), textPaint);
            }
            return;
        }
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar label = (Calendar) searchDate.clone();
        // Starts at the full hour at or above the viewport top, so top 465 gives 420; rows above
        // contentRect.top are skipped.
        for (int minute = (int) (viewport.top / 60) * 60; minute <= viewport.bottom; minute += 60) {
            float y = yOf(minute);
            if (y < contentRect.top) {
                continue;
            }
            label.setTimeInMillis(searchDate.getTimeInMillis() + minute * 60000L);
            canvas.drawLine(contentRect.left, y, contentRect.right, y, linePaint);
            canvas.drawText(hours.format(label.getTime()), 0, y + textPaint.getTextSize() / 2, textPaint);
        }
        if (earlierVisible) {
            canvas.drawText("\u25B2", timeColumnWidth / 3, headerHeight / 2, textPaint);
        }
        if (laterVisible) {
            canvas.drawText("\u25BC", timeColumnWidth / 3, contentRect.bottom + headerHeight / 2, textPaint);
        }
        float columnWidth = columnWidthPx();
        canvas.save();
        // Columns are clipped horizontally to the content area but keep the full height, so titles
        // and footers can draw in the header and footer rows.
        canvas.clipRect(contentRect.left, 0, contentRect.right, getHeight());
        for (int c = 0; c < connections.size(); c++) {
            float x = contentRect.left + (c - viewport.left) * columnWidth;
            if (x + columnWidth < contentRect.left || x > contentRect.right) {
                continue;
            }
            MatrixTileList column = connections.get(c);
            canvas.drawText(column.title, x + 4, headerHeight / 2, textPaint);
            canvas.drawText(column.subtitle, x + 4, headerHeight - 4, textPaint);
            canvas.drawText(column.footer, x + 4, contentRect.bottom + headerHeight / 2, textPaint);
            canvas.save();
            canvas.clipRect(contentRect);
            for (MatrixTile tile : column.tiles) {
                // A tile spans from rowId to columnId, both read as millisecond times; the inner
                // clip cuts tiles that reach past the content area.
                tileRect.set(x + 4, yOf(minuteOf(tile.rowId)), x + columnWidth - 4, yOf(minuteOf(tile.columnId)));
                tilePaint.setColor(tile.zoom);
                canvas.drawRoundRect(tileRect, 8, 8, tilePaint);
                float textX = tileRect.left + 4;
                if (tile.bitmap != null) {
                    canvas.drawBitmap(tile.bitmap, textX, tileRect.top + 4, null);
                    // The tag text starts to the right of the bitmap, shifted by tile.width plus a
                    // 4 px gap.
                    textX += tile.width + 4;
                }
                if (tile.tag != null) {
                    canvas.drawText(tile.tag, textX, tileRect.top + textPaint.getTextSize() + 4, textPaint);
                }
            }
            canvas.restore();
        }
        canvas.restore();
        if (currentTime != null) {
            float y = yOf(minuteOf(currentTime.getTimeInMillis()));
            // The red current-time line is drawn only when that time falls inside the visible
            // rows.
            if (y >= contentRect.top && y <= contentRect.bottom) {
                tilePaint.setColor(Color.RED);
                canvas.drawLine(contentRect.left, y, contentRect.right, y, tilePaint);
            }
        }
    }
}
