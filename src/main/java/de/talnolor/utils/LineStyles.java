package de.talnolor.utils;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;

public class LineStyles {
    /**
     * Returns which line style to use to connect the from and to location of the
     * supplied ivGisStop.
     *
     * @param ivGisStop The stop to inspect or {@code null}.
     * @return The line style to use, never {@code null}.
     */
    public static TalnolorDataTypes.LineStyle getLineStyle(IvGisStop ivGisStop) {
        if (ivGisStop == null) {
            return TalnolorDataTypes.LineStyle.NONE;
        }

        TalnolorDataTypes.IVGisType type = ivGisStop.getIvGisType();
        // Only walk and transfer legs can become dotted, and only while PERL_WALK_DOTTED is on
        // (default true). Every other type is drawn solid.
        if ((type == TalnolorDataTypes.IVGisType.WALK || type == TalnolorDataTypes.IVGisType.TRANSFER)
                && ConfigOptions.getInstance().getBooleanOption("PERL_WALK_DOTTED", true)) {
            return TalnolorDataTypes.LineStyle.DOTTED;
        }

        return TalnolorDataTypes.LineStyle.SOLID;
    }

    /**
     * Falls back to the same option as getLineStyle, so a new line is dotted unless
     * PERL_WALK_DOTTED is set to false.
     */
    public static TalnolorDataTypes.LineStyle getDefaultLineStyle() {
        boolean showDotted = ConfigOptions.getInstance().getBooleanOption("PERL_WALK_DOTTED", true);
        if (showDotted) {
            return TalnolorDataTypes.LineStyle.DOTTED;
        }

        return TalnolorDataTypes.LineStyle.SOLID;
    }
}
