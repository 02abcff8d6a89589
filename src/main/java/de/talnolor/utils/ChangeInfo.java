/*
 * Pairs a product presentation with a change summary taken from a connection or a section, and
 * chooses between the presentation's own values and the summary's. The static factories pick the
 * summary: forConnection uses the section's overview style, while forConnectionAlt and forJourney
 * use the detail style. forNewChange builds a default summary under the "change" key. When the
 * summary is a DefaultChange or the reported version is below 1.24, loadProductTable and
 * getIconSmallSize answer from this object; otherwise they read from the summary.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.Connection;
import de.talnolor.data.ConSection;
import de.talnolor.data.DefaultChange;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.hci.support.VersionInfo;

public class ChangeInfo extends ProductPresentation {
    /**
     * Set once by each constructor; forNewChange always stores a new DefaultChange, while the
     * other paths store whatever the connection's style getter returned.
     */
    private final ChangeSummary changeInfo;

    private ChangeInfo(Context context, Connection connection, ChangeSummary changeInfo) {
        super(context, connection);

        this.changeInfo = changeInfo;
    }

    private ChangeInfo(Context context, ConSection connection, ChangeSummary changeInfo) {
        super(context, connection);

        this.changeInfo = changeInfo;
    }

    private ChangeInfo(Context context) {
        super(context, "change");

        // The default summary gets the configured default line style, which is dotted unless the
        // walk-dotted option is switched off.
        changeInfo = new DefaultChange(null, null, null, LineStyles.getDefaultLineStyle());
    }

    public static ChangeInfo forConnection(Context context, ConSection connection) {
        return new ChangeInfo(context, connection, connection.getOverviewStyle());
    }

    /**
     * Uses the detail style of the connection, while forConnection uses the overview style.
     */
    public static ChangeInfo forConnectionAlt(Context context, ConSection connection) {
        return new ChangeInfo(context, connection, connection.getDetailStyle());
    }

    public static ChangeInfo forJourney(Context context, Connection connection) {
        return new ChangeInfo(context, connection, connection.getDetailStyle());
    }

    public static ChangeInfo forNewChange(Context context) {
        return new ChangeInfo(context);
    }

    private static boolean usesFixedTime(ChangeSummary changeInfo) {
        // True for the default summary from forNewChange, and for any summary while the reported
        // version is below 1.24.
        return changeInfo instanceof DefaultChange || VersionInfo.getVersion() < 1.24;
    }

    public ProductPresentation loadProductTable() {
        // Only the non-fixed case builds a new presentation from the summary's origin, so each
        // such call allocates a fresh object.
        return usesFixedTime(changeInfo) ? this : new ProductPresentation(context, changeInfo.getFrom());
    }

    public int getIconSmallSize() {
        // The line colour: this presentation's own for fixed-time summaries, else the summary's.
        return usesFixedTime(changeInfo) ? getColor() : changeInfo.getRemovedCount();
    }
    
    public TalnolorDataTypes.LineStyle findProductKey() {
        return changeInfo.getLineStyle();
    }
}
