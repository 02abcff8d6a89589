package de.talnolor.tariff.filters;

import android.content.Context;

import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.utils.DisplayFormatter;

import java.util.List;

/**
 * Provides text for the label and options of tariff filters.
 * uses resource identifiers to find the texts for options and filters or provides default texts.
 */
public class TariffFilterTexts {

    /**
     * retrieves the display labels from resources.
     * Resource identifiers haf_tariff_filter_option_label_<category>_<value>
     * are expected, where <category> and <value> are filter categories and options in lowercase.
     * If no such label could be found, the display label will match the option identifier.
     */
    public static CharSequence[] getOptionLabels(Context context, TariffFilter filter) {
        // Labels keep the order of getOptions(), so label i belongs to option index i.
        CharSequence[] optionLabels = new CharSequence[filter.getOptions().size()];
        List<String> options = filter.getOptions();

        for (int i = 0; i < options.size(); i++) {
            String optionCode = options.get(i);
            // The whole name is lowercased, e.g. category "Zone" and option "AB" give
            // haf_tariff_filter_option_label_zone_ab.
            String resourceName = String.format("haf_tariff_filter_option_label_%s_%s", filter.getCategory(), optionCode).toLowerCase();
            String defaultLabel = optionCode;

            // Both the resource text and the fallback code pass through fromHtmlCompat, so HTML
            // markup in either is interpreted.
            optionLabels[i] = DisplayFormatter.fromHtmlCompat(DisplayFormatter.getStringResourceOrDefault(context, resourceName, defaultLabel));
        }
        return optionLabels;
    }

    public static CharSequence getOptionDescription(Context context, TariffFilter filter, int i) {
        String resourceName = String.format(
                "haf_tariff_filter_option_desc_%s_%s",
                filter.getCategory(),
                filter.getOptions().get(i)
        ).toLowerCase();
        // Unlike the labels, no fallback text is passed here.
        return DisplayFormatter.getStringResource(context, resourceName, -1);
    }

    public static CharSequence getFilterLabel(Context context, TariffFilter filter) {
        // Same lowercase naming rule as the option labels; the category itself is the fallback
        // label.
        String resourceName = String.format("haf_tariff_filter_label_%s", filter.getCategory()).toLowerCase();
        String defaultFilterLabel = filter.getCategory();
        return DisplayFormatter.fromHtmlCompat(DisplayFormatter.getStringResourceOrDefault(context, resourceName, defaultFilterLabel));
    }
}
