/*
 * Measures its children normally and takes the resulting measured width or height as the side of a
 * square. It caps that side at maxSize when maxSize is positive, then measures again with the side
 * as an exact size in both dimensions. The first measure pass is needed because getSquareSize
 * reads getMeasuredWidth or getMeasuredHeight, which only that pass sets.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.talnolor.common.R;

/**
 * A simple extension to {@link FrameLayout} that measures itself as a square based on its measured width or height,
 * limited to the maximum size given in the layout attributes.
 */
public class SquareFrameLayout extends FrameLayout {
    /**
     * A calculationBase of 1 bases the square on the width and 2 on the height; a maxSize of 0 or
     * less means no cap.
     */
    private int calculationBase, maxSize;

    public SquareFrameLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        final Theme theme = getContext().getTheme();
        final TypedArray a = theme.obtainStyledAttributes(
                attrs, R.styleable.SquareFrameLayout, 0, 0);
        try {
            // The defaults take the width as the base and apply no size cap.
            calculationBase = a.getInteger(R.styleable.SquareFrameLayout_calculationBase, 1);
            maxSize = a.getDimensionPixelSize(R.styleable.SquareFrameLayout_maxSize, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Values other than 1 and 2 are accepted here but make the next measure throw
     * IllegalArgumentException.
     */
    public void setCalculationBase(int calculationBase) {
        if (this.calculationBase != calculationBase) {
            this.calculationBase = calculationBase;
            requestLayout();
        }
    }

    /**
     * Calls requestLayout only on a change, since the cap takes effect only in onMeasure.
     */
    public void setMaxSize(int maxSize) {
        if (this.maxSize != maxSize) {
            this.maxSize = maxSize;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int squareSize = getSquareSize();
        int exactHeightMeasureSpec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
        int exactWidthMeasureSpec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
        super.onMeasure(exactWidthMeasureSpec, exactHeightMeasureSpec);
    }

    private int getSquareSize() {
        int squareSize;
        switch (calculationBase) {
            case 1:
                squareSize = getMeasuredWidth();
                break;
            case 2:
                squareSize = getMeasuredHeight();
                break;
            default:
                throw new IllegalArgumentException("calculationBase had unknown value! " + calculationBase);
        }
        return clampToMaxSize(squareSize);
    }

    /**
     * Example: a measured width of 500 with maxSize 300 yields a 300 by 300 square; with maxSize 0
     * the side stays 500.
     */
    private int clampToMaxSize(int squareSize) {
        if (maxSize > 0) {
            squareSize = Math.min(squareSize, maxSize);
        }
        return squareSize;
    }
}
