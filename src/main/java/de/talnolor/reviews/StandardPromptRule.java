/*
 * Decides whether to show a review prompt by summarising the stored trigger events per event type
 * in a single SQL query, then checking the counts against configured thresholds. The thresholds
 * are read from the config once per instance, while the update-check flag is read again on every
 * query. Unless that flag is set, only events from the current app version count, and only while
 * no prompt has been logged for this or a later version. Any failure in the query or in reading
 * the results yields false.
 */
package de.talnolor.reviews;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.utils.AppUtils;

import java.util.Locale;

class StandardPromptRule extends PromptRule {
    /**
     * With the defaults, the rule needs 10 starts spread over 3 distinct days, and no connection
     * request.
     */
    private final boolean connRequestNecessary = AppConfig.getInstance().getBooleanOption("SMARTREVIEW_CONNREQUEST_NECESSARY", false);
    private final int minAppStarts = AppConfig.getInstance().getIntOption("SMARTREVIEW_MIN_APPSTARTS", 10);
    private final int minDays = AppConfig.getInstance().getIntOption("SMARTREVIEW_MIN_DAYS", 3);

    protected StandardPromptRule() {
    }

    @Override
    public boolean shouldPrompt(SQLiteDatabase database, ReviewManager reviewManager) {
        boolean result = false;
        // try-with-resources closes the cursor even when reading the results throws.
        try (Cursor cursor = database.rawQuery(buildQuery(), null)) {
            result = meetsRuleConditions(cursor);
        } catch (Exception e) {
            // evaluation failed, but since nothing is at stake, just log this.
            if (AppUtils.isDebugBuild()) {
                Log.e("StandardRulesetEval", "Error checking review prompt rules!", e);
            }
        }

        return result;
    }

    /**
     * The query returns one row per event type, holding its total count and the number of distinct
     * UTC calendar days it occurred on.
     */
    private String buildQuery() {
        // the timestamp is saved in milliseconds since Epoch, but SQLite expects seconds, so divide.
        if (AppConfig.getInstance().getBooleanOption("SMARTREVIEW_DISABLE_UPDATE_CHECK", false)) {
            return String.format(Locale.US,
                    "SELECT %1$s, count(*) AS %2$s, count(DISTINCT date(%3$s.%4$s / 1000, 'unixepoch')) AS %5$s" +
                            " FROM %3$s" +
                            " GROUP BY %1$s",
                    "eventtype",
                    "eventcount",
                    "triggerevents",
                    "timestamp",
                    "days");
        } else {
            // A one-row derived table that holds the highest version ever prompted, or NULL when
            // the log is empty.
            String latestReviewVersion = String.format(Locale.US,
                    "(SELECT max(%1$s.%2$s) AS lastVersion FROM %1$s) lastPrompt",
                    "FeedbackPromptLog",
                    "appversion");
            // The cross join with that single row lets each event be filtered against it. For
            // example, with current version 42 and a last prompt at 41, the version-42 events
            // count. If the last prompt was at 42, no rows come back and the rule fails.
            return String.format(Locale.US,
                    "SELECT %1$s, count(*) AS %2$s, count(DISTINCT date(%3$s.%4$s / 1000, 'unixepoch')) AS %5$s" +
                            " FROM %3$s, %6$s" +
                            " WHERE (lastPrompt.lastVersion is NULL OR %7$s > lastPrompt.lastVersion)" +
                            " AND %7$s == %8$s" +
                            " GROUP BY %1$s",
                    "eventtype",
                    "eventcount",
                    "triggerevents",
                    "timestamp",
                    "days",
                    latestReviewVersion,
                    "appversion",
                    AppUtils.getVersionCode());
        }
    }

    private boolean meetsRuleConditions(Cursor resultSet) {
        int appstartCount = 0;
        int days = 0;
        boolean successAction = false;
        boolean connRequestAction = false;

        // Only event types 1, 2 and 3 are read, and rows of any other type are skipped. Types with
        // no rows keep their zero or false defaults, so an empty result fails unless both minimums
        // are configured at 0 or below.
        if (resultSet.moveToFirst()) {
            do {
                // iterate over each datarow, which is a summary row for a given event type.
                final int eventType = resultSet.getInt(resultSet.getColumnIndex("eventtype"));

                switch (eventType) {
                    case 1:
                        appstartCount = resultSet.getInt(resultSet.getColumnIndex("eventcount"));
                        days = resultSet.getInt(resultSet.getColumnIndex("days"));
                        break;
                    case 2:
                        successAction = resultSet.getInt(resultSet.getColumnIndex("eventcount")) > 0;
                        break;
                    case 3:
                        connRequestAction = resultSet.getInt(resultSet.getColumnIndex("eventcount")) > 0;
                        break;
                }
            }
            while (resultSet.moveToNext());
        }

        // test the conditions and return the result.
        boolean conditionMet = appstartCount >= minAppStarts && days >= minDays;
        // When a connection request is required, events of type 3 and type 2 must both exist as
        // well. For example, 12 starts over 4 days with no type 2 event still returns false.
        if (connRequestNecessary) {
            conditionMet &= connRequestAction && successAction;
        }

        return conditionMet;
    }
}
