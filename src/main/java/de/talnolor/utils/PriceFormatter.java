/*
 * Turns price data into display strings. formatOverviewPrice first reads the trip's product info;
 * for versions below 1.24 it instead scans nested price entries. Both paths end in formatCurrency,
 * which formats cents as a decimal and wraps the result in a per-currency string resource when one
 * exists. formatCurrencyWithPrefix and formatAmount put an optional label in front.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.ProductInfo;
import de.talnolor.data.TripData;
import de.talnolor.data.result.HciUtils;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

public class PriceFormatter {
    /**
     * Formats the price contained in the given {@link TripData}.
     *
     * @param context  Context to access resources.
     * @param tripData The TripData.
     * @return Formatted price depending on the content of the TripData,
     * or null if no price is available.
     */
    public static String formatOverviewPrice(Context context, TripData tripData) {
        if (tripData != null && tripData.getInfo() != null) {
            StringBuilder sb = new StringBuilder();

            ProductInfo info = tripData.getInfo();
            String label = info.getLabel();
            int amount = info.getCode();
            String currency = info.getShortLabel();

            if (label != null) { // overview price label
                // The non-breaking space keeps the label and the amount on one line.
                sb.append(label).append('\u00A0'); // append non-breaking space
            }

            // An amount of -1 means none, so a currency alone still shows. If label, amount and
            // currency are all missing, the result is an empty string rather than null.
            if (amount != -1 || currency != null) { // overview price amount
                sb.append(formatCurrency(context, amount, currency));
            }

            return sb.toString();
        } else if (tripData != null && tripData.getCount() != 0 && HciUtils.getHciVersion() < 1.24) {
            // for HCI < 1.24
            for (int u = 0; u < tripData.getCount(); u++) {
                // Walks parts, then their stop entries, then each entry's price offsets in order,
                // and returns the first price that qualifies.
                int section = tripData.getPartCount(u);
                for (int sc = 0; sc < tripData.getStopIndex(section); sc++) {
                    int part = tripData.getPartIndex(section, sc);
                    for (int k = 0; k < tripData.getTimeAt(part); k++) {
                        int priceIndex = tripData.getOffset(part, k);
                        // show only price if tripData contains "ShowInOverview"-field and it's not equal to "false"
                        Hashtable<String, String> tripDataTable = tripData.getAttributesAt(priceIndex);
                        if (!tripDataTable.containsKey("ShowInOverview") || tripDataTable.get("ShowInOverview").equals("false")) {
                            continue;
                        }

                        int amount = tripData.getPlatformAt(priceIndex);
                        // Zero or negative amounts are passed over and the scan moves on; if
                        // nothing qualifies, the method falls through to null.
                        if (amount > 0) {
                            StringBuilder priceText = new StringBuilder();
                            // "1" = from price
                            if ("1".equals(tripData.getAttributesAt(priceIndex).get("fromPrice"))) {
                                priceText.append(context.getString(R.string.haf_price_from));
                                priceText.append(" ");
                            }
                            priceText.append(formatCurrency(context, amount, tripData.getTypeAt(priceIndex)));
                            return priceText.toString();
                        }
                    }
                }
            }
        }
        return null;
    }

    public static String formatCurrency(Context context, int amount, String currency) {
        // Uses the default-locale format with at least two fraction digits, so 1250 cents becomes
        // 12.50, or 12,50 in a German locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(2);
        String formattedAmount;
        // Negative amounts, such as the -1 marker, give an empty amount.
        if (amount >= 0) {
            formattedAmount = format.format(amount / 100f);
        } else {
            formattedAmount = "";
        }
        try {
            // The resource named haf_currency_ plus the upper-cased code receives the formatted
            // amount as its format argument. A null currency throws here; the catch then lets the
            // fallback below run.
            String formatId = "haf_currency_" + currency.toUpperCase(Locale.ROOT);
            int id = context.getResources().getIdentifier(formatId, "string", context.getPackageName());
            if (id != 0) {
                return context.getResources().getString(id, formattedAmount);
            }
        } catch (Throwable ignored) {
        }
        // Without a matching resource, the code follows after a space, e.g. "12.50 EUR"; with no
        // currency, only the amount remains.
        return (currency != null) ? (formattedAmount + " " + currency) : formattedAmount;
    }

    public static String formatCurrencyWithPrefix(Context context, int amount, String currency, String overviewPriceLabel) {
        // The label is joined with a plain space, unlike the non-breaking space in
        // formatOverviewPrice.
        if (overviewPriceLabel != null) {
            return overviewPriceLabel + " " + formatCurrency(context, amount, currency);
        }
        return formatCurrency(context, amount, currency);
    }

    public static String formatAmount(Context context, ProductInfo info) {
        // Null info gives an empty string rather than null.
        if (info != null) {
            return formatCurrencyWithPrefix(context, info.getCode(), info.getShortLabel(), info.getLabel());
        }

        return "";
    }
}
