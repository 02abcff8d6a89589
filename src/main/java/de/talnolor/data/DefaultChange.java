/*
 * Describes a single stop-and-line entry that is both a change summary and its own connection
 * signature. All four counts are zero, getFrom returns this object, and getTo and getStopTo return
 * null. The name is reported as the start stop and the direction as the line. The three-argument
 * constructor sets the line style to SOLID.
 */
package de.talnolor.data;

public class DefaultChange implements ChangeSummary, ConnectionSignature {
    private final String name;
    private final String direction;
    private final String operator;
    private final TalnolorDataTypes.LineStyle style;

    public DefaultChange(String name, String direction, String operator) {
        this(name, direction, operator, TalnolorDataTypes.LineStyle.SOLID);
    }

    public DefaultChange(String name, String direction, String operator, TalnolorDataTypes.LineStyle style) {
        this.name = name;
        this.direction = direction;
        this.operator = operator;
        this.style = style;
    }

    @Override
    public int getTotal() {
        return 0;
    }

    @Override
    public int getAddedCount() {
        return 0;
    }

    @Override
    public int getRemovedCount() {
        return 0;
    }

    @Override
    public int getModifiedCount() {
        return 0;
    }

    @Override
    public ConnectionSignature getFrom() {
        // Returning itself lets callers read the stop, line and operator through the
        // ConnectionSignature view of the same object.
        return this;
    }

    @Override
    public ConnectionSignature getTo() {
        return null;
    }

    @Override
    public TalnolorDataTypes.LineStyle getLineStyle() {
        return style;
    }

    @Override
    public String getStopFrom() {
        return name;
    }

    @Override
    public String getStopTo() {
        return null;
    }

    @Override
    public String getLine() {
        return direction;
    }

    @Override
    public String getOperator() {
        return operator;
    }
}
