/*
 * Frame layout that can draw all of its content in grey. Every constructor prepares a colour
 * filter with saturation 0, and setGreyscale switches between a hardware layer painted through
 * that filter and no layer.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GreyscaleLayout extends FrameLayout {
    private Paint paint;

    public GreyscaleLayout(Context context) {
        super(context);
        initPaint();
    }

    public GreyscaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GreyscaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        ColorMatrix grayscaleMatrix = new ColorMatrix();
        grayscaleMatrix.setSaturation(0);

        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));
        // Every instance starts in colour.
        setGreyscale(false);
    }

    public void setGreyscale(boolean activate) {
        if (activate) {
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            // Removing the layer also drops the filter, so normal colours return.
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
