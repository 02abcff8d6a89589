/*
 * Checks the section widths BarGraphCalculator.solve returns, feeding fixed arrays through the
 * Bars adapter and the shared RouteDiagramSettings instance. The cases are widths scaled to
 * duration, a short section raised to the minimum, label room decided by the no-label penalty, and
 * null when there is no width.
 */
package de.talnolor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BarGraphCalculatorTest {

    /**
     * Serves BarData from parallel arrays indexed by section; sectionCount reads durations only,
     * so icons and labels need at least that many entries or the index methods throw.
     */
    private static class Bars implements BarGraphCalculator.BarData {
        final int[] durations;
        final int[] icons;
        final int[] labels;
        final int minWidth;
        final int width;
        final int scale;

        Bars(int[] durations, int[] icons, int[] labels, int minWidth, int width, int scale) {
            this.durations = durations;
            this.icons = icons;
            this.labels = labels;
            this.minWidth = minWidth;
            this.width = width;
            this.scale = scale;
        }

        @Override public int sectionCount() { return durations.length; }
        @Override public int sectionDuration(int n) { return durations[n]; }
        @Override public int innerWidth(int n) { return icons[n]; }
        @Override public int labelWidth(int n) { return labels[n]; }
        @Override public int minSectionWidth() { return minWidth; }
        @Override public int totalWidth() { return width; }
        @Override public int minDuration() { return scale; }
    }

    @Test
    public void widthsFollowTheTimeScale() {
        // Durations sum to 60 over 600 pixels, so 10 pixels a unit: 10, 20 and 30 give 100, 200
        // and 300.
        Bars bars = new Bars(new int[]{10, 20, 30}, new int[]{0, 0, 0}, new int[]{0, 0, 0}, 20, 600, 60);
        assertArrayEquals(new int[]{100, 200, 300}, new BarGraphCalculator(bars, RouteDiagramSettings.getInstance()).solve());
    }

    @Test
    public void shortSectionKeepsItsMinimumAndTheRestStillFits() {
        // Scaled alone, section 0 would get 1 × 10 = 10 pixels, under the 50 minimum, so the other
        // two must shrink to keep the total at 600.
        Bars bars = new Bars(new int[]{1, 29, 30}, new int[]{0, 0, 0}, new int[]{0, 0, 0}, 50, 600, 60);
        int[] widths = new BarGraphCalculator(bars, RouteDiagramSettings.getInstance()).solve();
        assertEquals(50, widths[0]);
        assertEquals(600, widths[0] + widths[1] + widths[2]);
    }

    @Test
    public void labelGetsRoomOnlyWhenAMissingLabelCostsMore() {
        Bars bars = new Bars(new int[]{30, 30}, new int[]{0, 0}, new int[]{150, 0}, 10, 200, 60);
        RouteDiagramSettings settings = RouteDiagramSettings.getInstance();
        // The settings instance is shared by every test, so the penalty is restored in finally
        // even when an assertion fails.
        int before = settings.noLabelPenalty();
        try {
            settings.setNoLabelPenalty(100);
            // At penalty 100 the time-scaled 100/100 split leaves the 150-wide label short; at
            // 1000 section 0 takes 150 and section 1 the remaining 50.
            assertArrayEquals(new int[]{100, 100}, new BarGraphCalculator(bars, settings).solve());
            settings.setNoLabelPenalty(1000);
            assertArrayEquals(new int[]{150, 50}, new BarGraphCalculator(bars, settings).solve());
        } finally {
            settings.setNoLabelPenalty(before);
        }
    }

    @Test
    public void noRoomNoLayout() {
        Bars bars = new Bars(new int[]{30}, new int[]{0}, new int[]{0}, 10, 0, 60);
        assertNull(new BarGraphCalculator(bars, RouteDiagramSettings.getInstance()).solve());
    }
}
