/*
 * Describes a boolean request option for display. A true value uses the element's second value
 * description, and a false value uses its first. Each case has a fallback when the descriptions
 * are missing.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.DisplayFormatter;

public class BoolOptionDescription extends ElementOptionDescription {

    BoolOptionDescription(Context ctx, OptionUiElement el, RequestParams request) {
        super(ctx, el, request);
    }

    @Override
    protected String buildDescription(Context ctx, OptionUiElement element, RequestParams request) {
        Object o = request.findOption(element.getOptionKey());
        if (o instanceof Boolean) {
            String descriptionResId;
            if ((Boolean) o) {
                // True uses valueDescriptions[1] when there are at least two entries. Otherwise it
                // falls back to the element's name, so an option without value descriptions reads
                // as its name when on.
                if (element.getValueDescriptions() != null && element.getValueDescriptions().length > 1) {
                    descriptionResId = element.getValueDescriptions()[1];
                } else {
                    descriptionResId = element.getNameId();
                }
            } else {
                // False uses valueDescriptions[0] when there is one. Otherwise the id stays null,
                // and the lookup below has an empty-string default.
                if (element.getValueDescriptions() != null && element.getValueDescriptions().length > 0) {
                    descriptionResId = element.getValueDescriptions()[0];
                } else {
                    descriptionResId = null;
                }
            }
            return DisplayFormatter.getStringResourceOrDefault(ctx, descriptionResId, "");
        }

        // A missing or non-Boolean option value gives an empty string.
        return "";
    }

}
