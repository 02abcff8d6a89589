package de.talnolor.data;

/**
 * The view of a service graph that a connection is shown in: graph, subgraph and view index, as
 * a reconstruction request sends them.
 */
public class DataView {

    /**
     * Integer rather than int, so each index can be null when it is not given.
     */
    private final Integer graphIdx;
    private final Integer subGraphIdx;
    private final Integer viewIdx;

    public DataView(Integer graphIdx, Integer subGraphIdx, Integer viewIdx) {
        this.graphIdx = graphIdx;
        this.subGraphIdx = subGraphIdx;
        this.viewIdx = viewIdx;
    }

    public Integer getGraphIdx() {
        return graphIdx;
    }

    public Integer getSubGraphIdx() {
        return subGraphIdx;
    }

    public Integer getViewIdx() {
        return viewIdx;
    }
}
