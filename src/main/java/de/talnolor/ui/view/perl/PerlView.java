/*
 * A custom View that forwards every style, color and progress setting to a PerlRenderer and
 * redraws when asked. During inflation, loadAttributes reads the XML attributes, calling
 * setLineColors first so that single color mode has its default color. On attach, the view
 * resolves an optional reference view by id among its ancestors and registers a global layout
 * listener; the listener tracks the view's top summed through its ancestors and refreshes the
 * StopAnchor, and it is removed on detach. onMeasure passes the measured size to the renderer,
 * which skips drawing until that size is nonzero.
 */
package de.talnolor.ui.view.perl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;

/**
 * View that draws a TalnoLor like perl
 */
public class PerlView extends View {

    public enum MarkerStyle {
        NONE(0), BIG(1), SMALL(2), GAP(3);

        private final int value;

        MarkerStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values throw, so an out-of-range markerStyle attribute fails during inflation.
         */
        public static MarkerStyle fromValue(int value) {
            for (MarkerStyle markerStyle : MarkerStyle.values()) {
                if (markerStyle.getValue() == value) {
                    return markerStyle;
                }
            }
            throw new IllegalArgumentException("Invalid MarkerStyle! ID was " + value);
        }
    }

    protected final PerlRenderer renderer;

    /**
     * Copies of the renderer's progress values, kept for the getters and for the equality check in
     * setProgress.
     */
    protected int minProgress = 0;
    protected int maxProgress = 100;
    protected int centerProgress = 50;
    protected int progress = 0;

    /**
     * Resource id of the reference view from XML, or -1 when none was given.
     */
    private int stopMarkerId;

    private final LayoutListener layoutListener = new LayoutListener();
    /**
     * Field initializers run before the constructor body, so this default half-height anchor
     * exists when the renderer is created.
     */
    private StopAnchor anchor = StopAnchor.create(this, null);

    public PerlView(Context context) {
        this(context, null, 0);
    }

    public PerlView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PerlView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        renderer = new PerlRenderer(context, anchor);
        loadAttributes(attributeSet);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        // Styled attributes are read with no default style attribute or resource; the TypedArray
        // is recycled in finally even if a lookup throws.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.PerlView, 0, 0);

        try {
            int defaultColor = ContextCompat.getColor(getContext(), R.color.haf_perl_default);
            int replacementColor = ContextCompat.getColor(getContext(), R.color.haf_perl_replacement);

            TalnolorDataTypes.LineStyle defaultLineStyle = TalnolorDataTypes.LineStyle.SOLID;
            MarkerStyle defaultMarkerStyle = MarkerStyle.NONE;

            // setLineColors must come before the color setters, since in single color mode those
            // setters store the default color set here.
            setLineColors(defaultColor, replacementColor);
            setUpperLineColor(attributes.getColor(R.styleable.PerlView_upperLineColor, defaultColor));
            setLowerLineColor(attributes.getColor(R.styleable.PerlView_lowerLineColor, defaultColor));
            setMarkerColor(attributes.getColor(R.styleable.PerlView_markerColor, defaultColor));

            setUpperLineStyle(TalnolorDataTypes.LineStyle.getLineStyle(
                    attributes.getInteger(R.styleable.PerlView_upperLineStyle, defaultLineStyle.getValue())));
            setLowerLineStyle(TalnolorDataTypes.LineStyle.getLineStyle(
                    attributes.getInteger(R.styleable.PerlView_lowerLineStyle, defaultLineStyle.getValue())));

            setMarkerStyle(MarkerStyle.fromValue(
                    attributes.getInteger(R.styleable.PerlView_markerStyle, defaultMarkerStyle.getValue())));

            stopMarkerId = attributes.getResourceId(R.styleable.PerlView_stopMarkerReference, -1);
        } finally {
            attributes.recycle();
        }
    }

    public void setUpperLineStyle(TalnolorDataTypes.LineStyle upperLineStyle) {
        renderer.setUpperLineStyle(upperLineStyle);
        postInvalidate();
    }

    public void setLowerLineStyle(TalnolorDataTypes.LineStyle lowerLineStyle) {
        renderer.setLowerLineStyle(lowerLineStyle);
        postInvalidate();
    }

    /**
     * Sets both segments and requests a single redraw.
     */
    public void setLineStyle(TalnolorDataTypes.LineStyle lineStyle) {
        renderer.setUpperLineStyle(lineStyle);
        renderer.setLowerLineStyle(lineStyle);
        postInvalidate();
    }

    public void setMarkerStyle(MarkerStyle markerStyle) {
        renderer.setMarkerStyle(markerStyle);
        postInvalidate();
    }

    public void setUpperLineColor(int upperLineColor) {
        renderer.setUpperLineColor(upperLineColor);
        postInvalidate();
    }

    public void setLowerLineColor(int lowerLineColor) {
        renderer.setLowerLineColor(lowerLineColor);
        postInvalidate();
    }

    public void setMarkerColor(int markerColor) {
        renderer.setMarkerColor(markerColor);
        postInvalidate();
    }

    /**
     * Applies one color to both segments and the marker; each renderer call resets the gradient,
     * and draw rebuilds it once.
     */
    public void setColor(int color) {
        renderer.setUpperLineColor(color);
        renderer.setMarkerColor(color);
        renderer.setLowerLineColor(color);
        postInvalidate();
    }

    private void setLineColors(int defaultColor, int replacementColor) {
        renderer.setLineColors(defaultColor, replacementColor);
        // The invalidation runs later on the view's message queue rather than right away.
        post(new ColorChangeInvalidator(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup walks the parent chain, which is in place by the time the view is attached.
        attachToViewById(stopMarkerId);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Searches each ancestor's subtree from the nearest outward and takes the first match, so a
     * matching id closer to this view wins; if nothing matches, the current anchor stays.
     */
    private void attachToViewById(int viewId) {
        if (viewId == -1) {
            return;
        }
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup) {
            View targetView = ((ViewGroup) parent).findViewById(viewId);
            if (targetView != null) {
                setReferenceView(targetView);
                return;
            }
            parent = parent.getParent();
        }
    }

    public int getMinProgress() {
        return minProgress;
    }

    /**
     * Takes effect at the next draw; unlike setProgress, this does not post a redraw.
     */
    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        renderer.setMinProgress(minProgress);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        renderer.setMaxProgress(maxProgress);
    }

    public int getCenterProgress() {
        return centerProgress;
    }

    public void setCenterProgress(int centerProgress) {
        this.centerProgress = centerProgress;
        renderer.setCenterProgress(centerProgress);
    }

    public final void setProgress(int progress) {
        // An unchanged value returns early, keeping the cached gradient and skipping the redraw.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        renderer.setProgress(progress);
        post(new ProgressInvalidator(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured size that the renderer and its anchor read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        renderer.setSize(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The suggested minimum always covers the space the renderer needs for its marker.
        return Math.max(super.getSuggestedMinimumHeight(), renderer.getMinimumHeight());
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return Math.max(super.getSuggestedMinimumWidth(), renderer.getMinimumWidth());
    }

    /**
     * Sets a new reference view to align with
     * Setting this to {@code null} will return to default
     *
     * @param referenceView the new target
     */
    public void setReferenceView(View referenceView) {
        // A null view yields the default half-height anchor; the renderer then passes the new
        // anchor its marker extent, which also computes the anchor's offset.
        anchor = StopAnchor.create(this, referenceView);
        renderer.setAnchor(anchor);
    }

    private void onAbsoluteTopChanged(int absoluteTop) {
        // Redraws only when the summed top changed, since dotted segments align to it.
        if (renderer.updateTop(absoluteTop)) {
            postInvalidate();
        }
    }

    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Adds the top of this view and of each ViewGroup ancestor, each relative to its own
            // parent, giving a top in root coordinates without scroll offsets.
            int absoluteTop = getTop();
            ViewParent parent = getParent();
            while (parent instanceof ViewGroup) {
                absoluteTop += ((ViewGroup) parent).getTop();
                parent = parent.getParent();
            }
            onAbsoluteTopChanged(absoluteTop);
            // The anchor is recomputed after every layout pass, since a reference view may have
            // moved.
            anchor.refresh();
        }

    }

}
