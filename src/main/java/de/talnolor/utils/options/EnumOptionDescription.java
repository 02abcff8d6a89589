/*
 * Describes an enumerable option's current value. The raw value is first turned into text by
 * valueToString. That text is then replaced by the element's per-value description at the value's
 * ordinal, if one exists. Finally the base class formats the result.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.DisplayFormatter;

public class EnumOptionDescription extends ElementOptionDescription {

    EnumOptionDescription(Context ctx, OptionUiElement el, RequestParams request) {
        super(ctx, el, request);
    }

    @Override
    protected String buildDescription(Context ctx, OptionUiElement element, RequestParams request) {
        Object value = request.findOption(element.getOptionKey());

        if (value == null) {
            return "";
        }

        EnumerableRequestOption option = OptionUiDefinitions.getEnumOption(request, element.getOptionKey());

        // When the request has no enum definition for this key, the base class's general
        // description is used.
        if (option == null) {
            return super.buildDescription(ctx, element, request);
        }

        String valueString = valueToString(ctx, value);
        int ordinal = option.getValueOrdinal(value);

        // The ordinal indexes valueDescriptions; for example, ordinal 2 with three descriptions
        // uses the third. A negative or out-of-range ordinal keeps the plain value text, which is
        // also the lookup's fallback.
        if (ordinal >= 0 && element.getValueDescriptions() != null
                && ordinal < element.getValueDescriptions().length) {
            String resourceId = element.getValueDescriptions()[ordinal];
            valueString = DisplayFormatter.getStringResourceOrDefault(ctx, resourceId, valueString);
        }

        return formatDescription(ctx, element, valueString);
    }

}
