/*
 * Adapts a drawable line style to the ChangeSummary interface. Background and border colours come
 * from the style, the foreground slot is always transparent, and the style kind is converted
 * through HciUtils. Start and end icons are looked up by index in the common icon list and wrapped
 * as IconInfo objects that share the same optional product. The no-argument constructor leaves
 * everything null, so colours fall back to transparent and getFrom and getTo return null.
 */
package de.talnolor.data.result;

import android.graphics.Color;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIDrawableLineStyle;
import de.talnolor.hci.model.HCIProduct;

public class LineStyleInfo implements ChangeSummary {

    private HCIDrawableLineStyle lineStyle;
    private ConnectionSignature startIcon;
    private ConnectionSignature endIcon;

    public LineStyleInfo() {
    }

    public LineStyleInfo(HCICommon common, HCIDrawableLineStyle lineStyle) {
        this(common, lineStyle, null);
    }

    /**
     * When lineStyle is non-null, common must be non-null because its icon list is read. The icon
     * indices are resolved with getItemOrNull, and IconInfo copes with a null icon by using the
     * product's names and transparent colours.
     */
    public LineStyleInfo(HCICommon common, HCIDrawableLineStyle lineStyle, HCIProduct product) {
        this.lineStyle = lineStyle;

        // With a null style both icons stay null.
        if (lineStyle != null) {
            startIcon = new IconInfo(HciUtils.getItemOrNull(common.getIcoL(), lineStyle.getSIcoX()), product);
            endIcon = new IconInfo(HciUtils.getItemOrNull(common.getIcoL(), lineStyle.getEIcoX()), product);
        }
    }

    /* (non-Javadoc)
     * @see de.talnolor.data.ChangeSummary#getBackgroundColor()
     */
    @Override
    public int getRemovedCount() {
        return lineStyle != null ? HciUtils.convertColor(lineStyle.getBg()) : Color.TRANSPARENT;
    }

    /* (non-Javadoc)
     * @see de.talnolor.data.ChangeSummary#getForegroundColor()
     */
    @Override
    public int getAddedCount() {
        return Color.TRANSPARENT;
    }

    /* (non-Javadoc)
     * @see de.talnolor.data.ChangeSummary#getBorderColor()
     */
    @Override
    public int getModifiedCount() {
        return lineStyle != null ? HciUtils.convertColor(lineStyle.getBrd()) : Color.TRANSPARENT;
    }

    /* (non-Javadoc)
     * @see de.talnolor.data.ChangeSummary#getLineStyle()
     */
    @Override
    public TalnolorDataTypes.LineStyle getLineStyle() {
        return HciUtils.convertLineStyle(lineStyle);
    }

    /* (non-Javadoc)
     * @see de.talnolor.data.ChangeSummary#getFrom()
     */
    @Override
    public ConnectionSignature getFrom() {
        return startIcon;
    }

    /* (non-Javadoc)
     * @see de.talnolor.data.ChangeSummary#getTo()
     */
    @Override
    public ConnectionSignature getTo() {
        return endIcon;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing go through ChangeSummary's static helpers, so any object
        // implementing that interface can compare equal to this one.
        if (o instanceof ChangeSummary) {
            return ChangeSummary.isEqualChange(this, (ChangeSummary) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ChangeSummary.hashChange(this);
    }

    @Override
    public int getTotal() {
        // Always 0; a line style has no total.
        return 0;
    }

}
