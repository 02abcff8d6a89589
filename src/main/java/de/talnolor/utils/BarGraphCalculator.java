package de.talnolor.utils;

import android.util.Log;

/**
 * Sizes the sections of a route bar diagram. Each section should be as wide as its share of the
 * time scale, but at least as wide as its icon (and the minimum section width), and wide enough
 * for its label where there is room. Candidate layouts are rated with the penalties of
 * {@link RouteDiagramSettings}; the cheapest one wins.
 */
public class BarGraphCalculator {

    /**
     * The sections to size and the room they have.
     */
    public interface BarData {
        int sectionCount();

        /** travel plus waiting time of the section, in minutes */
        int sectionDuration(int n);

        /** width of the section's icon */
        int innerWidth(int n);

        /** width the section's label needs */
        int labelWidth(int n);

        int minSectionWidth();

        int totalWidth();

        /** the duration that the total width stands for */
        int minDuration();
    }

    private final BarData data;
    private final RouteDiagramSettings settings;
    /**
     * Statistics of the last solve() run, only for logStatistics(). bestCost is -1 before the
     * first run.
     */
    private int candidates;
    private int bestCost = -1;
    private int[] result;

    public BarGraphCalculator(BarData data, RouteDiagramSettings settings) {
        this.data = data;
        this.settings = settings;
    }

    /**
     * @return the width of each section, or null when there is no room to lay out
     */
    public int[] solve() {
        int total = data.totalWidth();
        if (total <= 0) {
            return null;
        }
        int count = data.sectionCount();
        // The widths are rounded down, so their sum can fall a few pixels short of total.
        int[] proportional = proportionalWidths(count, total);

        // candidate 1: icons fit, otherwise in proportion; candidate 2: labels fit as well
        int[] iconsOnly = fit(proportional, minimumWidths(count, false), total);
        int[] withLabels = fit(proportional, minimumWidths(count, true), total);

        // Reset so that a repeated solve() rates only this run's candidates.
        candidates = 0;
        bestCost = -1;
        result = null;
        // On equal cost the first candidate wins, because rate() replaces only on a strictly lower
        // cost.
        rate(iconsOnly, proportional, total);
        rate(withLabels, proportional, total);
        return result;
    }

    public void logStatistics() {
        Log.d("BarGraphCalculator", "sections=" + data.sectionCount() + " width=" + data.totalWidth()
                + " candidates=" + candidates + " cost=" + bestCost);
    }

    private int[] proportionalWidths(int count, int total) {
        // If minDuration() is not positive, the sum of the section durations is the scale, so the
        // sections together fill the width.
        int scale = data.minDuration();
        if (scale <= 0) {
            for (int i = 0; i < count; i++) {
                scale += Math.max(data.sectionDuration(i), 0);
            }
        }
        int[] widths = new int[count];
        for (int i = 0; i < count; i++) {
            // The long product avoids int overflow, and negative durations count as 0. Example:
            // total 300, durations 10 and 20, scale 60 gives 50 and 100. Without any scale, each
            // section gets total / count.
            widths[i] = scale > 0 ? (int) ((long) total * Math.max(data.sectionDuration(i), 0) / scale) : total / Math.max(count, 1);
        }
        return widths;
    }

    private int[] minimumWidths(int count, boolean withLabels) {
        int[] widths = new int[count];
        for (int i = 0; i < count; i++) {
            widths[i] = Math.max(data.minSectionWidth(), data.innerWidth(i));
            if (withLabels) {
                widths[i] = Math.max(widths[i], data.labelWidth(i));
            }
        }
        return widths;
    }

    /**
     * Every section gets at least its minimum; what goes beyond the total width is taken from the
     * sections wider than their minimum, in proportion to that extra width. When even the minimums
     * don't fit, the sections overlap.
     */
    private static int[] fit(int[] wanted, int[] minimum, int total) {
        int count = wanted.length;
        int[] widths = new int[count];
        int sum = 0;
        int extra = 0;
        for (int i = 0; i < count; i++) {
            // Example: wanted {50, 100}, minimum {80, 40}, total 120 gives {80, 100}, sum 180,
            // extra 60, excess 60. The second section gives up all 60 and ends as {80, 40}.
            widths[i] = Math.max(wanted[i], minimum[i]);
            sum += widths[i];
            extra += widths[i] - minimum[i];
        }
        int excess = sum - total;
        if (excess > 0 && extra > 0) {
            // No section is cut below its minimum. When excess exceeds extra, the sum stays above
            // total and the sections overlap.
            int cut = Math.min(excess, extra);
            int taken = 0;
            for (int i = 0; i < count; i++) {
                // Shares round down, so taken may fall short of cut by less than count pixels.
                int share = (int) ((long) cut * (widths[i] - minimum[i]) / extra);
                widths[i] -= share;
                taken += share;
            }
            // rounding rest from the last sections that still have extra width
            for (int i = count - 1; i >= 0 && taken < cut; i--) {
                int more = Math.min(cut - taken, widths[i] - minimum[i]);
                widths[i] -= more;
                taken += more;
            }
        }
        return widths;
    }

    private void rate(int[] widths, int[] proportional, int total) {
        candidates++;
        long cost = 0;
        int sum = 0;
        int proportionalSum = 0;
        for (int i = 0; i < widths.length; i++) {
            sum += widths[i];
            proportionalSum += proportional[i];
            if (widths[i] < data.labelWidth(i)) {
                cost += settings.noLabelPenalty();
            }
            // The deviation is measured in percent of the total width, times the penalty.
            cost += (long) settings.nonProportionalPenalty() * Math.abs(widths[i] - proportional[i]) * 100 / total;
            // a longer section drawn narrower than a shorter one
            for (int j = 0; j < widths.length; j++) {
                // For each pair only one order can match, so every inverted pair is charged once.
                // Equal durations are never charged.
                if (data.sectionDuration(i) > data.sectionDuration(j) && widths[i] < widths[j]) {
                    cost += settings.nonMonotonicPenalty();
                }
            }
        }
        if (sum > total) {
            // The overlap is also charged per percent of the total width.
            cost += (long) settings.overlapPenalty() * (sum - total) * 100 / total;
        }
        cost += (long) settings.globalNonProportionalPenalty() * Math.abs(sum - proportionalSum) * 100 / total;

        // Clamped so the cost fits the int bestCost. Costs above the clamp compare as equal.
        int rated = (int) Math.min(cost, Integer.MAX_VALUE);
        if (result == null || rated < bestCost) {
            result = widths;
            bestCost = rated;
        }
    }
}
