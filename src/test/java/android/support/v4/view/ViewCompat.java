// Runner-only stand-in until the libs jar is re-installed with its android.support -> AndroidX
// relocation (build/libs/pom.xml); afterwards nothing references it and it can go.
package android.support.v4.view;
import android.view.View;
public final class ViewCompat {
    public static boolean canScrollHorizontally(View v, int d) { return v.canScrollHorizontally(d); }
    public static boolean canScrollVertically(View v, int d) { return v.canScrollVertically(d); }
    public static void postInvalidateOnAnimation(View v) { v.postInvalidateOnAnimation(); }
    public static void setTranslationY(View v, float y) { v.setTranslationY(y); }
}
