package de.talnolor.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * The entrance layer of the AR view: draws a line ("kraken") from the selected stop at the head
 * position to each entrance; positions holds x0, y0, x1, y1 per line.
 */
public class KrakenLayout extends AbsoluteLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Point head = new Point();
    private float[] krakens;

    public KrakenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        // The stroke is 3 dp wide, so on a screen of density 2 the lines are 6 pixels wide.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void clearKrakens() {
        krakens = null;
        invalidate();
    }

    public void setKrakens(float[] positions) {
        krakens = positions;
        invalidate();
    }

    /**
     * Returns the live point, not a copy; changing it directly skips the redraw that
     * setHeadPosition triggers.
     */
    public Point getHeadPosition() {
        return head;
    }

    public void setHeadPosition(int x, int y) {
        head.set(x, y);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (krakens != null) {
            // Each line takes four consecutive values, so two lines need eight.
            canvas.drawLines(krakens, paint);
        }
        // The lines are drawn before the children, so the entrance views lie on top of them.
        super.dispatchDraw(canvas);
    }
}
