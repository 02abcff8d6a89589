/*
 * Element description whose value text comes from DisplayFormatter.formatDistance; everything else
 * is inherited.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.DisplayFormatter;

// integer option values are formatted as distances
public class IntOptionDescription extends ElementOptionDescription {

    IntOptionDescription(Context ctx, OptionUiElement el, RequestParams request) {
        super(ctx, el, request);
    }

    @Override
    protected String valueToString(Context ctx, Object value) {
        // The cast requires the stored value to be an Integer; any other type throws
        // ClassCastException.
        return DisplayFormatter.formatDistance(ctx, (Integer) value);
    }


}
