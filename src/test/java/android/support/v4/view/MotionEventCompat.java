// Runner-only stand-in until the libs jar is re-installed with its android.support -> AndroidX
// relocation (build/libs/pom.xml); afterwards nothing references it and it can go.
package android.support.v4.view;
import android.view.MotionEvent;
public final class MotionEventCompat {
    public static int findPointerIndex(MotionEvent e, int id) { return e.findPointerIndex(id); }
    public static int getActionIndex(MotionEvent e) { return e.getActionIndex(); }
    public static int getActionMasked(MotionEvent e) { return e.getActionMasked(); }
    public static int getPointerCount(MotionEvent e) { return e.getPointerCount(); }
    public static int getPointerId(MotionEvent e, int i) { return e.getPointerId(i); }
    public static float getX(MotionEvent e, int i) { return e.getX(i); }
    public static float getY(MotionEvent e, int i) { return e.getY(i); }
}
