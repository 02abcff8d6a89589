/*
 * Builds one stop line per section of a multi-part connection. Each line is labelled with its
 * section's origin, flagged as first or last, and given the same item style.
 */
package de.talnolor.planner.stoplines;

import de.talnolor.data.MultiConnection;
import de.talnolor.planner.navigate.viewmodels.StopLineViewModel;

import java.util.ArrayList;
import java.util.List;

public class StopLineBuilder {
    private final int style;

    public StopLineBuilder(final int itemStyle) {
        style = itemStyle;
    }

    public List<StopLineViewModel> buildStopLines(final MultiConnection connection) {
        List<StopLineViewModel> result = new ArrayList<>(connection.getSectionCount());

        for (int i = 0; i < connection.getSectionCount(); i++) {
            // Example: three sections give the first/last flags (true, false), (false, false) and
            // (false, true). A single section is both first and last, and no sections give an
            // empty list.
            result.add(new StopLineViewModel(connection.getSection(i).getOrigin().getLabel(), i == 0, i == connection.getSectionCount() - 1, style));
        }
        return result;
    }
}
