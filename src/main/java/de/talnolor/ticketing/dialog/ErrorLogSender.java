/*
 * Queues log lines through ServiceLogger and sends the pending entries as HTTP requests from a
 * Timer. logEntry stores an entry and calls start, which runs the one shared instance on a new
 * thread. run schedules attempt 0 only when no timer is active. onIndexSelected drains the queue,
 * then either stops the timer or retries 20 seconds later, for up to three attempts.
 */
package de.talnolor.ticketing.dialog;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.base.DelayedTask;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.IndexListener;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.AppUtils;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Timer;

public class ErrorLogSender implements IndexListener, Runnable {

	private static ErrorLogSender esl;

	private Timer timer = null;
	private DelayedTask tt = null;
	private Context context;

	private ErrorLogSender(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * Builds "YYYY-MM-DD Www HH:MM:SS" with two-digit padding; Calendar.MONTH counts from 0, hence
	 * the +1, so index 2 gives "03".
	 */
	private static String buildTimestamp() {

		TalnolorDateTime dt = new TalnolorDateTime();
		String test = dt.getField(Calendar.YEAR) + "-";
		int month = dt.getField(Calendar.MONTH) + 1;
		if (month < 10) test += "0" + month + "-";
		else test += month + "-";
		int day = dt.getField(Calendar.DAY_OF_MONTH);
		if (day < 10) test += "0" + day + " ";
		else test += day + " ";

		// append weekofday
		int dow = dt.getDayNumber() % 7;
		test += (dow == 0 ? "Mon" : dow == 1 ? "Tue" : dow == 2 ? "Wed" : dow == 3 ? "Thu"
				: dow == 4 ? "Fri" : dow == 5 ? "Sat" : "Sun")
				+ ' ';

		int hour = dt.getField(Calendar.HOUR_OF_DAY);
		if (hour < 10) test += "0" + hour + ":";
		else test += hour + ":";
		int minute = dt.getField(Calendar.MINUTE);
		if (minute < 10) test += "0" + minute + ":";
		else test += minute + ":";
		int second = dt.getField(Calendar.SECOND);
		if (second < 10) test += "0" + second;
		else test += second;
		return test;
	}

	public static void log(Context context, String message) {
		logEntry(context, null, message, 0);
	}

	public static void logEntry(Context ctx, String serviceExcept, String message, int level) {
		String url = serviceExcept;
		// A null URL marks an app log line: the URL comes from HACONLOG_URL and the message gets a
		// timestamp prefix. Level is forced to 0 so that delivering the line never logs a success
		// or failure of its own.
		if (url == null) {
			url = AppConfig.getInstance().getStringOrNull("HACONLOG_URL");
			String prefix = buildTimestamp() + " a ";
			message = prefix + message;
			level = 0;
		}

		if (url == null) { return; }
		String b = "addLogUrl " + url + "?" + message;

		ServiceLogger.logEntry(ctx, url, message, level);

		start(ctx);
	}

	/**
	 * Synchronized so concurrent callers cannot create two instances. Each call starts a thread,
	 * but run schedules only when no timer exists.
	 */
	public static synchronized void start(Context context) {
		if (esl == null) {
			esl = new ErrorLogSender(context);
		} else {
			esl.updateContext(context);
		}
		new Thread(esl).start();
	}

	private void updateContext(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Starts the timer that sends the pending log entries, if it is not active yet
	 */
	@Override
	public void run() {
		// Locked together with the end of onIndexSelected, so cancelling the timer and creating a
		// new one cannot interleave.
		synchronized (this) {
			if (timer == null) {
				timer = new Timer();
				tt = new DelayedTask(this, 0, false);
				timer.schedule(tt, 0);
			}
		}
	}

	@Override
	public void onIndexSelected(int index) {
		String log = "----execute try" + index;
		// Without a network nothing is sent, yet the retry logic below still counts this attempt.
		if (AppUtils.isNetworkConnected(context)) {
			LogCursor entry = null;
			entry = ServiceLogger.consume(null);
			while (entry != null) {
				String paramAppend = "";
				String urlAppend = "";

				urlAppend = entry.getUrl();
				if (!entry.getParams().equals("")) {
					paramAppend = entry.getParams();
					urlAppend += "?" + paramAppend;
				}

				try {
					Hashtable hashtable = new Hashtable();
					hashtable.put("Content-Type", "application/json");
					hashtable.put("User-Agent", AppUtils.getUserAgent(context));
					hashtable.put("Accept-Language",
							context.getResources().getString(R.string.haf_config_language_key2));
					HttpTransportFactory.create(context).getBytesWithHeaders(urlAppend, hashtable);

				} catch (Exception e) {
					// Only levels 1 and 2 report failures. The report goes through log, which
					// queues a level 0 entry and calls start, whose run finds the timer already
					// set.
					if (entry.getLevel() == 1 || entry.getLevel() == 2) {
						log(context, "ERROR " + e.getMessage() + " FOR " + entry.getUrl() + " - "
								+ entry.getParams());
					}
					// A failed entry goes to seek instead of consume, and the loop continues with
					// the entry that seek returns.
					entry = ServiceLogger.seek(entry);
					continue;
				}
				if (entry.getLevel() == 2) {
					log(context, "SUCCESS FOR " + entry.getUrl() + " - " + entry.getParams());
				}
				entry = ServiceLogger.consume(entry);
			}
		}
		synchronized (this) {
			LogCursor pending = ServiceLogger.consume(null);
			// Attempts are numbered 0, 1 and 2. The timer stops once nothing is pending, or after
			// attempt 2, since 2 + 1 reaches 3.
			if (pending == null || index + 1 >= 3) {
				timer.cancel();
				timer = null;
			} else {
				tt = new DelayedTask(this, index + 1, false);
				timer.schedule(tt, 20000);
			}
		}
	}
}
