package de.talnolor.utils;

/**
 * The weights the route diagram's bar layout uses when it sizes sections (penalties for
 * overlapping and unlabelled sections, for widths out of time order or out of proportion), and
 * whether the diagram fills the whole width. One shared instance; the penalty editor changes it.
 */
public final class RouteDiagramSettings {
    private static RouteDiagramSettings instance;

    /**
     * The defaults rank the goals: an overlap costs 10 times a missing label or an out-of-order
     * width, 100 times a disproportionate section and 1000 times the global proportion penalty.
     */
    private int overlapPenalty = 1000;
    private int noLabelPenalty = 100;
    private int nonMonotonicPenalty = 100;
    private int nonProportionalPenalty = 10;
    private int globalNonProportionalPenalty = 1;
    /**
     * Off by default.
     */
    private boolean useFullWidth;

    /**
     * Created on the first call; every caller gets the same object, so a change from the penalty
     * editor applies to every later layout.
     */
    public static synchronized RouteDiagramSettings getInstance() {
        if (instance == null) {
            instance = new RouteDiagramSettings();
        }
        return instance;
    }

    public int overlapPenalty() {
        return overlapPenalty;
    }

    public void setOverlapPenalty(int overlapPenalty) {
        this.overlapPenalty = overlapPenalty;
    }

    public int noLabelPenalty() {
        return noLabelPenalty;
    }

    public void setNoLabelPenalty(int noLabelPenalty) {
        this.noLabelPenalty = noLabelPenalty;
    }

    public int nonMonotonicPenalty() {
        return nonMonotonicPenalty;
    }

    public void setNonMonotonicPenalty(int nonMonotonicPenalty) {
        this.nonMonotonicPenalty = nonMonotonicPenalty;
    }

    public int nonProportionalPenalty() {
        return nonProportionalPenalty;
    }

    public void setNonProportionalPenalty(int nonProportionalPenalty) {
        this.nonProportionalPenalty = nonProportionalPenalty;
    }

    public int globalNonProportionalPenalty() {
        return globalNonProportionalPenalty;
    }

    public void setGlobalNonProportionalPenalty(int globalNonProportionalPenalty) {
        this.globalNonProportionalPenalty = globalNonProportionalPenalty;
    }

    public boolean isUseFullWidth() {
        return useFullWidth;
    }

    public void setUseFullWidth(boolean useFullWidth) {
        this.useFullWidth = useFullWidth;
    }
}
