/*
 * Computes one summary for a group of option definitions, once, at construction. Each child is
 * described through OptionDescriptions.forDefinition, and the non-empty parts are joined with the
 * options divider. Nested groups recurse through the same factory.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionsDescribable;

public class GroupDescription implements OptionsDescribable {

    GroupDescription(Context ctx, OptionUiGroup group, RequestParams request, boolean openGroup) {
        StringBuilder sb = new StringBuilder();

        for (OptionUiDefinition def : group.getChildren()) {
            String countPartForDefinition = OptionDescriptions.forDefinition(ctx, def, request, openGroup).getOptionsDescription();
            // Empty child parts are skipped, so the divider never appears at either end or twice
            // in a row.
            if (!countPartForDefinition.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(getDivider(ctx));
                }
                sb.append(countPartForDefinition);
            }
        }

        description = sb.toString();
    }

    /**
     * Shared divider lookup.
     */
    static String getDivider(Context ctx) {
        return ctx.getString(R.string.haf_options_divider);
    }

    /**
     * Fixed after construction, so later changes to the request need a new instance.
     */
    private final String description;

    @Override
    public String getOptionsDescription() {
        return description;
    }


}
