// Runner-only stand-in until the libs jar is re-installed with its android.support -> AndroidX
// relocation (build/libs/pom.xml); afterwards nothing references it and it can go.
package android.support.v4.widget;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
public final class ScrollerCompat {
    private final OverScroller s;
    private ScrollerCompat(OverScroller s) { this.s = s; }
    public static ScrollerCompat create(Context c, Interpolator i) { return new ScrollerCompat(new OverScroller(c, i)); }
    public void abortAnimation() { s.abortAnimation(); }
    public boolean computeScrollOffset() { return s.computeScrollOffset(); }
    public void fling(int a, int b, int c, int d, int e, int f, int g, int h) { s.fling(a, b, c, d, e, f, g, h); }
    public int getCurrX() { return s.getCurrX(); }
    public int getCurrY() { return s.getCurrY(); }
    public int getFinalX() { return s.getFinalX(); }
    public int getFinalY() { return s.getFinalY(); }
    public boolean isFinished() { return s.isFinished(); }
    public void startScroll(int a, int b, int c, int d, int e) { s.startScroll(a, b, c, d, e); }
}
