/*
 * Wraps one Part with the flags and formatters needed to show it as a stop, and caches every
 * derived text. Time texts go through getOrCompute, which keys a SparseArray by the arrival and
 * realtime combination and fills it with RealtimeTextCallable or ScheduleTextCallable. Details and
 * platform texts are kept in their own fields. Once a non-null text is stored it is reused, so
 * flags or formatters changed later do not alter texts already produced.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.SparseArray;

import de.talnolor.description.DescriptionBuilder;
import de.talnolor.common.R;
import de.talnolor.data.ItemList;
import de.talnolor.data.Part;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;

import java.util.concurrent.Callable;

public class StopWrapper {
    /**
     * Package-visible so the callables can read it directly.
     */
    final Part stop;
    private ChangeInfo stopLabels;
    private boolean departureFlag;
    private boolean arrivalFlag;
    private boolean cancelledFlag;
    private boolean platformChangedFlag;
    /**
     * Package-visible for the callables; it must be set before time texts are requested, see
     * checkFormatter.
     */
    StopTimeFormatter formatter;
    private boolean realtimeFlag;
    /**
     * Keys 1 to 4 hold realtime texts and keys 5 to 8 hold scheduled texts, one per arrival and
     * realtime combination.
     */
    private final SparseArray<CharSequence> cache = new SparseArray<>();
    private Context context;
    private DataAdapter<? extends ItemList> headerFormatter;
    private AbstractIconProvider<? extends ItemList> textFormatter;
    private SpannableStringBuilder detailsText;

    private String platformStartText;

    private String platformEndText;

    /**
     * Leaves all flags false and the labels, header formatter and text formatter null.
     */
    public StopWrapper(Context context, Part stop, StopTimeFormatter formatter) {
        this.context = context;
        this.stop = stop;
        this.formatter = formatter;
    }

    public StopWrapper(Context context, Part stop, ChangeInfo stopLabels, boolean departureFlag, boolean arrivalFlag, boolean cancelledFlag, boolean platformChangedFlag, boolean realtimeFlag, DataAdapter<? extends ItemList> headerFormatter, AbstractIconProvider<? extends ItemList> textFormatter, StopTimeFormatter formatter) {
        this(context, stop, formatter);
        this.stopLabels = stopLabels;
        this.departureFlag = departureFlag;
        this.arrivalFlag = arrivalFlag;
        this.cancelledFlag = cancelledFlag;
        this.platformChangedFlag = platformChangedFlag;
        this.realtimeFlag = realtimeFlag;
        this.headerFormatter = headerFormatter;
        this.textFormatter = textFormatter;
    }

    public ChangeInfo getStopLabels() {
        return this.stopLabels;
    }

    public Part getStop() {
        return this.stop;
    }

    public boolean isDepartureFlag() {
        return this.departureFlag;
    }

    public void setDepartureFlag(boolean departureFlag) {
        this.departureFlag = departureFlag;
    }

    public boolean isArrivalFlag() {
        return this.arrivalFlag;
    }

    public void setArrivalFlag(boolean arrivalFlag) {
        this.arrivalFlag = arrivalFlag;
    }

    public boolean isCancelledFlag() {
        return this.cancelledFlag;
    }

    public boolean isPlatformChangedFlag() {
        return this.platformChangedFlag;
    }

    public StopTimeFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(StopTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public DataAdapter<? extends ItemList> getHeaderFormatter() {
        return headerFormatter;
    }

    public CharSequence getNameText() {
        // The origin label, followed by the text formatter's title when there is one.
        SpannableStringBuilder nameText = new SpannableStringBuilder(getStop().getOrigin().getLabel());
        if (textFormatter != null) {
            nameText.append(textFormatter.getTitle());
        }
        return nameText;
    }

    public CharSequence getDetailsText() {
        // Built once from describeStop and the text formatter's subtitle, each followed by a
        // newline, then the header formatter's description.
        if (detailsText == null) {
            detailsText = new SpannableStringBuilder(DescriptionBuilder.describeStop(context, stop, departureFlag, arrivalFlag, realtimeFlag))
                    .append("\n");
            if (textFormatter != null) {
                detailsText.append(textFormatter.getSubtitle()).append("\n");
            }

            if (headerFormatter != null) {
                detailsText.append(headerFormatter.getDescription());
            }
        }
        return detailsText;
    }

    /**
     * True only when each departure value equals its arrival counterpart and both the departure
     * and arrival flags are set.
     */
    public boolean isSameAsTimetable() {
        return stop.getMinutesDelay() == stop.getDuration() && stop.getCapacity() == stop.getIndex() && stop.isTerminal() == stop.isInterchange() && departureFlag && arrivalFlag;
    }

    public String getPlatformStart() {
        // Cached after the first call; a null result is computed again on the next call.
        if (platformStartText == null) {
            platformStartText = DisplayFormatter.formatShortPlatform(context, stop.getArrivalPlatform(), R.string.haf_descr_platform);
        }
        return platformStartText;
    }

    public String getPlatformEnd() {
        if (platformEndText == null) {
            platformEndText = DisplayFormatter.formatShortPlatform(context, stop.getDeparturePlatform(), R.string.haf_descr_platform);
        }
        return platformEndText;
    }

    public CharSequence getRealtimeText(boolean arrival, boolean realtime) {
        checkFormatter();
        // For example, arrival with realtime gives key 2, arrival without it gives 3, departure
        // with realtime gives 1, and departure without it gives 4.
        return this.getOrCompute(arrival ? (realtime ? 2 : 3) : (realtime ? 1 : 4), new RealtimeTextCallable(this, arrival, realtime));
    }

    /**
     * Runs before the cache lookup, so a null formatter throws even when the text was cached
     * earlier.
     */
    private void checkFormatter() {
        if (formatter == null) {
            throw new IllegalStateException("RealtimeFromatter is null");
        }
    }

    public CharSequence getScheduledText(boolean arrival, boolean realtime) {
        checkFormatter();
        // Keys 5 to 8 keep scheduled texts apart from realtime ones; for example, departure
        // without realtime uses key 8.
        return this.getOrCompute(arrival ? (realtime ? 6 : 7) : (realtime ? 5 : 8), new ScheduleTextCallable(this, arrival, realtime));
    }

    CharSequence getOrCompute(int key, Callable<CharSequence> callable) {
        CharSequence text = this.cache.get(key);
        if (text == null) {
            // A failing computation is logged and stored as an empty string, so it is not retried.
            try {
                text = callable.call();
            } catch (Exception e) {
                Log.e("StopWrapper", "computeIfAbsent: ", e);
                text = "";
            }
            // A null result is stored too, but it reads back as a miss and is computed again next
            // time.
            this.cache.put(key, text);
        }

        return text;

    }
}
