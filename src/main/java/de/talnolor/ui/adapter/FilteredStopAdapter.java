/*
 * Lists the attributes of a Journey, optionally limited to an allowed set, and appends each
 * attribute's range text. setStopFilter rebuilds the inherited attributes list from the journey.
 * getAttributeText then reads that list by position together with the stored journey.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Describable;
import de.talnolor.data.Journey;
import de.talnolor.data.ValueEntry;
import de.talnolor.data.impl.ValueList;
import de.talnolor.utils.DisplayFormatter;

import java.util.List;

/*
 * Attribute adapter that shows the attributes of a journey. If a list of allowed entries is given,
 * only attributes contained in that list are shown.
 */
public class FilteredStopAdapter extends CompleteAttributeAdapter {

    private Journey stopFilter;
    private List<ValueEntry<Describable>> allowedProducts;

    public FilteredStopAdapter(Context context, List<ValueEntry<Describable>> allowedProducts) {
        // Starts from an empty ValueList, so attributes only appear once a journey is set.
        super(context, new ValueList<>(), allowedProducts);
        this.allowedProducts = allowedProducts;
    }

    public FilteredStopAdapter(Context context, Journey stopFilter, List<ValueEntry<Describable>> allowedProducts) {
        this(context, allowedProducts);
        setStopFilter(stopFilter);
    }

    public void setStopFilter(Journey stopFilter) {
        this.stopFilter = stopFilter;
        // A null journey leaves the current attributes in place instead of clearing them.
        if (this.stopFilter != null) {
            // Cleared first so repeated calls replace the list rather than append to it.
            attributes.clear();
            for (int i = 0; i < this.stopFilter.getAttributes().size(); i++) {
                // A null allowed list lets every attribute through; otherwise the list's contains
                // decides membership.
                if (allowedProducts == null || allowedProducts.contains(this.stopFilter.getAttributes().get(i))) {
                    attributes.add(this.stopFilter.getAttributes().get(i));
                }
            }
        }
    }

    @Override
    protected String getAttributeText(int position) {
        ValueEntry<Describable> entry = attributes.get(position);
        // The stored journey is passed along and is null when none was ever set.
        return super.getAttributeText(position) + DisplayFormatter.buildRangeText(context, entry.getRange(), stopFilter, " (", "; ", ")");
    }
}
