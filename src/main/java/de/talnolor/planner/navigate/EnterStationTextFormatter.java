/*
 * Builds the texts for boarding a line at a station from a multi-connection and its grouped
 * alternative connections. It first collects one departure part per connection, beginning with the
 * multi-connection itself. It picks the first departure not earlier than now and renders all
 * departures as one time line with that one in bold. The short form lists the distinct line names
 * of the alternatives as badges. The long form gives only the platform text of the picked
 * departure.
 */
package de.talnolor.planner.navigate;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.text.LineFormatter;
import de.talnolor.ui.span.BadgeSpan;
import de.talnolor.ui.utils.ProductSignet;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.StopTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class EnterStationTextFormatter implements LineFormatter {
    private Context context;
    private StopTimeFormatter formatter;

    public EnterStationTextFormatter(Context context) {
        this.context = context;

        formatter = new StopTimeFormatter(context);
    }

    @Override
    public CharSequence formatLine(MultiConnection next) {
        return context.getString(R.string.haf_kids_navigate_enter_station_instruction, next.getDisplayName());
    }

    @Override
    public CharSequence formatLineWithFlag(MultiConnection next, boolean showPlatform) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // A null connection yields an empty text.
        if (next != null) {
            List<Pair<Connection, Part>> stops = buildStopPairs(next);

            int selectedIndex = findBestIndex(stops, next.getStartTime().getDayNumber());

            CharSequence timeSequence = buildStationLine(context, next, stops, selectedIndex);
            // The heading and platform are added only when the time line has content, so an empty
            // line produces no partial text.
            if (timeSequence.length() > 0) {
                // The heading names the connection of the picked departure, not necessarily the
                // multi-connection itself.
                sb.append(context.getString(R.string.haf_kids_navigate_enter_station_additional_text_line_1, stops.get(selectedIndex).first.getDisplayName()));
                sb.append(timeSequence);
                if (showPlatform) {
                    CharSequence additionalText = buildAdditionalText(stops.get(selectedIndex).second.getDeparturePlatform());
                    if (additionalText != null) {
                        sb.append('\n');
                        sb.append(additionalText);
                    }
                }
            }
        }

        return sb;
    }

    private Spanned buildAdditionalText(Platform platform) {
        // Returns null for a missing platform so callers can leave the platform line out.
        if (platform == null) {
            return null;
        }
        return Html.fromHtml(context.getString(R.string.haf_kids_navigate_enter_station_additional_text_line_3, DisplayFormatter.getPlatformTypeName(platform, context), platform.getText()));
    }

    @Override
    public CharSequence formatLineShort(MultiConnection next) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Without a section group or connection list, the result stays empty.
        ConnectionGroup connectionGroup = next.getSectionsGroup();
        if (connectionGroup != null && connectionGroup.getConnections() != null) {
            List<Connection> connections = connectionGroup.getConnections();
            List<String> products = new ArrayList<>();
            // Seeding the list with the main connection's name keeps that line out of the badges.
            // Example: main line A with alternatives A, B, B, C gives the badges "B C".
            products.add(next.getSignature().getStopFrom());
            for (Connection c : connections) {
                if (products.contains(c.getSignature().getStopFrom())) {
                    continue;
                }

                products.add(c.getSignature().getStopFrom());
                // Spaces go only between badges, never before the first one.
                if (spannableStringBuilder.length() > 0) {
                    spannableStringBuilder.append(" ");
                }
                appendProductSignet(spannableStringBuilder, c);
            }
        }

        return spannableStringBuilder;
    }

    @Override
    public CharSequence formatLineLong(MultiConnection next) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        List<Pair<Connection, Part>> stops = buildStopPairs(next);

        int selectedIndex = findBestIndex(stops, next.getStartTime().getDayNumber());

        // The index check keeps an empty stop list from failing, since findBestIndex returns 0
        // even for an empty list.
        Spanned additionalText = selectedIndex < stops.size() ? buildAdditionalText(stops.get(selectedIndex).second.getDeparturePlatform()) : null;
        if (additionalText != null) {
            spannableStringBuilder.append(additionalText);
        }

        return spannableStringBuilder;
    }

    private List<Pair<Connection, Part>> buildStopPairs(MultiConnection next) {
        // The list is empty only for a null connection. Otherwise the main connection's own
        // departure comes first, then the first section of each alternative, and alternatives with
        // no sections are skipped.
        List<Pair<Connection, Part>> stops = new ArrayList<>();
        if (next != null) {
            stops.add(new Pair<>(next, next.getFrom()));

            ConnectionGroup connectionGroup = next.getSectionsGroup();
            if (connectionGroup != null && connectionGroup.getConnections() != null) {
                List<Connection> connections = connectionGroup.getConnections();
                for (int i = 0; i < connections.size(); i++) {
                    Connection c = connections.get(i);
                    Journey sectionList = c.getSectionList();
                    if (sectionList != null && sectionList.getSectionCount() != 0) {
                        stops.add(new Pair<>(c, sectionList.getSection(0)));
                    }
                }
            }
        }
        return stops;
    }

    private CharSequence buildStationLine(Context context, MultiConnection next, List<Pair<Connection, Part>> stops, int selectedIndex) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        for (int i = 0; i < stops.size(); i++) {
            // The divider goes only between entries, never before the first one.
            if (sb.length() > 0) {
                sb.append(context.getString(de.talnolor.android.R.string.haf_frequency_alternative_divider));
            }

            Part departure = stops.get(i).second;

            int delay = departure.getDuration();
            int operation = departure.getIndex();
            boolean isBefore = departure.isFirst();
            boolean isAfter = departure.isInterchange();

            // The delay mode is set from the service day on every pass, so each entry is formatted
            // against the same day.
            formatter.setDelayMode(next.getStartTime().getDayNumber());
            Spannable spannable = formatter.buildTimeSpannable(delay, operation, isBefore, isAfter, departure.getStopCount());

            if (i == selectedIndex) {
                // The bold span covers the whole entry, marking the departure that findBestIndex
                // picked.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            sb.append(spannable);
        }

        return sb;
    }

    private int findBestIndex(List<Pair<Connection, Part>> stops, int selectedDate) {
        // Takes the first departure, in list order, whose time on the given day is at or after the
        // current minutes, and skips results of zero or less. It falls back to index 0 when none
        // qualifies. Example: now 600 and departures at 590, 605 and 620 give index 1; if all are
        // earlier, it returns 0.
        int now = new TalnolorDateTime().getMinutes();
        int selectedIndex = 0;

        for (int i = 0; i < stops.size(); i++) {
            Part departure = stops.get(i).second;

            int minutes = new TalnolorDateTime(selectedDate, ConnectionUtils.getTimeValue(departure, true)).getMinutes();
            if (minutes > 0 && minutes >= now) {
                selectedIndex = i;
                break;
            }
        }

        return selectedIndex;
    }

    private void appendProductSignet(SpannableStringBuilder sb, LocationInfo lineProduct) {
        ProductPresentation presentation = new ProductPresentation(context, lineProduct);
        String lineName = lineProduct.getSignature().getStopFrom();

        ProductSignet.Config signetConfig = new ProductSignet.Config(context);
        // Colour, line width, dash style and drawable come from the product's presentation; bold
        // text depends on an app option that defaults to false.
        signetConfig.setColors(presentation.getColor(), presentation.getLineWidth(), presentation.getDashStyle());
        signetConfig.setDrawableName(presentation.getName());

        boolean showBold = AppConfig.getInstance().getBooleanOption("PRODUCT_SIGNETS_BOLD_TEXT", false);
        signetConfig.setBold(showBold);

        int padding = context.getResources().getDimensionPixelSize(de.talnolor.style.R.dimen.haf_mini);
        signetConfig.setPadding(0, padding, 0, padding);
        BadgeSpan span = new BadgeSpan(context, signetConfig, null);
        int start = sb.length();
        sb.append(lineName);
        // The badge span covers just the appended name, and exclusive bounds keep later appended
        // text outside the badge.
        sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
