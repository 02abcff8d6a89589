// Runner-only stand-in until the libs jar is re-installed with its android.support -> AndroidX
// relocation (build/libs/pom.xml); afterwards nothing references it and it can go.
package android.support.v4.view;
import android.view.VelocityTracker;
public final class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker t, int id) { return t.getXVelocity(id); }
    public static float getYVelocity(VelocityTracker t, int id) { return t.getYVelocity(id); }
}
