package de.talnolor.navigation.countdown;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.utils.DateTimeUtils;
import de.talnolor.utils.DisplayFormatter;

/**
 * A utility class for general logic evolved around formating the countdown text.
 */
public class CountdownFormatter {

    private Context context;
    private FullConnection connections;

    /**
     * @param connections the real time connection
     */
    public CountdownFormatter(Context context, FullConnection connections) {
        this.context = context;
        this.connections = connections;
    }

    /**
     * Return a countdown text for the section at {@code sectionIndex}.
     *
     * @return a countdown text like "<i>15m</i>", "<i>3 days</i>" or the date according to the
     * departure time of the section.
     */
    public CharSequence getCountdownText(int sectionIndex, TalnolorDateTime currentTime) {
        // The countdown always reads departure data from the section at sectionIndex, so the index
        // must be a valid part index of the connection.
        ConSection section = connections.getPartAt(sectionIndex);
        TalnolorDateTime departureTime = DateTimeUtils.createDateTime(connections, section, true);

        // The value from getDelayAtSection is treated as whole days until the section. 0 gives
        // minutes, 1 gives "tomorrow", up to 7 gives a day count, and anything above 7 gives the
        // full date.
        int daysToSection = NavigationUtil.getDelayAtSection(connections, sectionIndex, currentTime);
        if (daysToSection == 0) {
            //show exact minutes to departure
            int minutesTillDeparture = ConnectionUtils.toTimeFormat(NavigationUtil.getTimeToSectionEnd(section, currentTime));
            // The last flag is set only above 60 minutes. For example, 45 minutes passes false and
            // 90 minutes passes true.
            return DisplayFormatter.formatDuration(context, minutesTillDeparture, true, minutesTillDeparture > 60);
        } else if (daysToSection == 1) {
            //show "tomorrow"
            return context.getString(R.string.haf_navigation_countdown_tomorrow);
        } else if (daysToSection <= 7) {
            //show number of days one week or less prior the departure
            return context.getString(R.string.haf_navigation_countdown_in_days, daysToSection);
        } else {
            //show full date
            return DisplayFormatter.formatDate(context, departureTime);
        }
    }

    /**
     * Return a countdown text for the section at {@code sectionIndex} wrapped in a text
     * decorating the date and countdown.
     * <p>
     * E.g. "<i>in 15m</i>", "<i>in 3 days</i>", "<i>for the next train</i>",
     * "<i>for the train the day after tomorrow</i>" or "<i>until 12.12.2018</i>"
     *
     * @return the wrapped countdown text.
     */
    public CharSequence getWrappedCountdownText(int sectionIndex, TalnolorDateTime currentTime) {

        CharSequence countdownText = getCountdownText(sectionIndex, currentTime);
        // The same day buckets as getCountdownText are used here, so each wrapper string matches
        // the kind of text it wraps. The day count is computed a second time, and both calls must
        // keep the same thresholds.
        int daysToSection = NavigationUtil.getDelayAtSection(connections, sectionIndex, currentTime);
        if (daysToSection == 0) {
            return context.getString(R.string.haf_navigation_countdown_wrap_countdown, countdownText);
        } else if (daysToSection == 1) {
            return context.getString(R.string.haf_navigation_countdown_wrap_tomorrow, countdownText);
        } else if (daysToSection <= 7) {
            return context.getString(R.string.haf_navigation_countdown_wrap_countdown_days, countdownText);
        } else {
            return context.getString(R.string.haf_navigation_countdown_wrap_date, countdownText);
        }
    }
}
