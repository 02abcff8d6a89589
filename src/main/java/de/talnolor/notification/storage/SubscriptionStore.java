package de.talnolor.notification.storage;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.CodedException;
import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.Place;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.json.TalnolorGson;
import de.talnolor.data.json.JsonLineConnection;
import de.talnolor.data.push.JsonSubscription;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonParser;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.handler.connection.ConnectionFilterMatcher;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.StringTools;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

/**
 * Persistent storage for subscribed journeys.
 *
 */
public class SubscriptionStore {

	// Key names for KeyValueStore
	private final static String KEY_PARTDESC = ".PARTDESC";
	/**
	 * Every per-subscription key is the subscription id followed by one of these suffixes, so
	 * removeSubscription has to remove each suffix that saveSubscription or updateMessages can
	 * write.
	 */
	private final static String KEY_STATUS = ".status";
	/**
	 * Suffixes ending in a dot are followed by a message index starting at 0, giving keys such as
	 * id + ".MESSAGE.0".
	 */
	private final static String KEY_RELEVANTDATE = ".RELEVANTDATE.";
	private final static String KEY_MESSAGES = ".MESSAGE.";
	private final static String KEY_CONNECTION = ".CONNECTION";
	private final static String KEY_RECEIVED = ".RECEIVED.";
	private final static String KEY_JSON = ".JSON";
	private final static String KEY_TIMESTAMP = ".TIMESTAMP";
	private final static String KEY_COUNT = ".COUNT";

	private final static String KEY_NOSOUND = ".NOSOUND";
	private final static String KEY_INITIALDELAY = ".INITIALDELAY";
	private final static String KEY_LEADTIME = ".LEADTIME";
	private final static String KEY_MONITORFLAGS = ".MONITORFLAGS";
	private final static String KEY_SELECTEDWEEKDAYS = ".SELECTEDWEEKDAYS";
	private final static String KEY_PAUSE = ".PAUSE";
	private final static String KEY_CHECKSUMANYDAY = ".CHECKSUMANYDAY";
	private final static String KEY_CHECKSUM = ".CHECKSUM";
	private final static String KEY_VTAGETEXT = ".VTAGETEXT";
	private final static String KEY_RP = ".RP";
	private final static String KEY_JOURNEY = ".JOURNEY";

	private final static String KEY_DESTINATIONSTATION = ".DESTINATIONSTATION";
	private final static String KEY_STARTSTATION = ".STARTSTATION";
	private final static String KEY_REGION = ".REGION";
	private final static String KEY_REGIONNAME = ".REGIONNAME";
	private final static String KEY_JNYSTARTTIME = ".JNYSTARTTIME";
	private final static String KEY_JNYDESTTIME = ".JNYDESTTIME";
	private final static String KEY_NO_RT_INFO_MSG = ".NO_RT_INFO_MSG";
	private final static String KEY_NAVIGATIONABO = ".NAVIGATIONABO";
	private final static String KEY_SILENTABO = ".SILENTABO";
	private final static String KEY_SUBSCRIBEDCHANNELS = ".SUBSCRIBEDCHANNELS";

	/**
	 * Stores the count as a decimal string, like the other counters in the "push" store.
	 */
	public synchronized static void setLineAboCount(int iCount) {
		KeyValueStore store = Storage.open("push");
		store.putString("LINE_ABO_COUNT", String.valueOf(iCount));
	}

	/**
	 * get Timestamp of an event
	 *
	 * @param context
	 *            Current application context
	 * @param strKey
	 *            unique id for journey
	 * @return the event timestamp
	 */
	public synchronized static TalnolorDateTime getEventTimestamp(Context context, String strKey) {
		// Besides returning the time, this persists it under the id's timestamp key and recomputes
		// the totals, so calling it has side effects.
		KeyValueStore store = Storage.open("push");
		TalnolorDateTime now;
		PushSubscription trip = loadSubscription(context, strKey);
		if (trip != null) {
			now = trip.getPlannedDeparture();
		} else {
			// Falls back to the current time when the id is not subscribed or cannot be loaded.
			now = new TalnolorDateTime();
		}
		store.putString(strKey + ".TIMESTAMP", Long.toString(now.getMillis()));
		updateTotalCounts(context);
		return now;

	}

	/**
	 * Update the total new event / total event counters.
	 */
	private static void updateTotalCounts(Context context) {
		// The totals only cover non-silent subscriptions, so hasNewEvents and hasEvents ignore
		// silent ones.
		int iCount = 0;
		int iTotal = 0;
		// Count all the new events of the non-silent subscriptions
		Vector<String> vExistingKeys = getNonSilentIds(context);
		for (String strKey : vExistingKeys) {
			PushSubscription trip = loadSubscription(context, strKey);
			if (trip != null) {
				iCount += trip.getFrequency();
				iTotal += trip.getLoad();
			}
		}

		// save the new event counts to the shared preferences
		KeyValueStore store = Storage.open("push");
		store.putString("TOTAL_NEW_EVENT_COUNT", String.valueOf(iCount));
		store.putString("TOTAL_EVENT_COUNT", String.valueOf(iTotal));
	}

	/**
	 * check if there are new events for any journey
	 *
	 * @param context
	 *            Current application context
	 * @return true if there are new events for any journey in any case
	 */
	public synchronized static boolean hasNewEvents(Context context) {
		// Reads the cached total written by updateTotalCounts rather than recounting, so it is
		// only as current as the last save, update or remove.
		KeyValueStore store = Storage.open("push");
		String countString = store.getString("TOTAL_NEW_EVENT_COUNT");
		if (countString == null) {
			return false;
		}
		int count = 0;
		try {
			// A missing or unparsable value counts as zero, so the result is false rather than an
			// exception.
			count = Integer.parseInt(countString);
		} catch (NumberFormatException nfe) {
		}
		return count > 0;
	}

	/**
	 * check if there are any events for any journey
	 * 
	 * @param context
	 *            Current application context
	 * @return true if there are any events for any journey in any case
	 */
	public synchronized static boolean hasEvents(Context context) {
		KeyValueStore store = Storage.open("push");
		// Same rule as hasNewEvents: a missing or unparsable total means no events.
		String countString = store.getString("TOTAL_EVENT_COUNT");
		if (countString == null) {
			return false;
		}

		int count = 0;
		try {
			count = Integer.parseInt(countString);
		} catch (NumberFormatException nfe) {
		}
		return (count > 0);
	}

	/**
	 * get the id for a given connection, if available
	 *
	 * @param context
	 *            Current application context
	 * @param connection
	 *            Connection to search for
	 * @return The existing AboId if found otherwise null
	 */
	public synchronized static String findSubscriptionId(Context context, FullConnection connection) {
		String strChecksum, strAnyday;
		Vector<String> vExistingKeys;
		String strKey;
		KeyValueStore store;

		// In push-HCI mode a match is either the exact checksum or the any-day checksum on a
		// weekday the subscription selects; otherwise only the display name is compared with the
		// stored checksum.
		if (MainConfig.getInstance().isPushHciEnabled()) {
			strChecksum = connection.getChecksum();
			strAnyday = connection.getDisplayName();
			// search for existing connection
			vExistingKeys = getNonSilentIds(context);
			store = Storage.open("push");
			// Silent subscriptions are never matched, and the first match in IDLIST order wins, so
			// the most recently saved one wins.
			for (int iKey = 0; iKey < vExistingKeys.size(); iKey++) {
				strKey = vExistingKeys.get(iKey);
				if ((strChecksum.equals(store.getString(strKey + ".CHECKSUM")))) {
					return strKey;
				} else {
					if ((strAnyday.equals(store.getString(strKey + ".CHECKSUMANYDAY")))) {
						// check day of journey
						int iDay = connection.getStart().getDayNumber() % 7;

						// The day number modulo 7 indexes the seven-character weekday string, e.g.
						// day number 15 gives index 1. A subscription without a stored weekday
						// string fails here.
						if (store.getString(strKey + ".SELECTEDWEEKDAYS").charAt(iDay) == '1') {
							return strKey;
						}
					}
				}
			}
			return null;
		}

		strChecksum = connection.getDisplayName();
		// search for existing connection
		vExistingKeys = getNonSilentIds(context);
		store = Storage.open("push");

		for (int iKey = 0; iKey < vExistingKeys.size(); iKey++) {
			strKey = vExistingKeys.get(iKey);
			if ((strChecksum.equals(store.getString(strKey + ".CHECKSUM")))) {
				return strKey;
			}
		}
		return null;
	}

	/**
	 * The stored subscription matching the connection (as findSubscriptionId finds it), or null.
	 */
	public synchronized static PushSubscription findSubscription(Context context, FullConnection connection) {
		String strKey = findSubscriptionId(context, connection);
		return strKey != null ? loadSubscription(context, strKey) : null;
	}

	/**
	 * Check if the given journey descriptor already exists as another subscription.
	 *
	 * @param context
	 *            Current application context
	 * @param journey
	 *            The journey descriptor
	 * @return <code>true</code> the abo already exists
	 */
	public static boolean hasDuplicate(Context context, PushSubscription journey) {
		// Request-based comparison is used for capacity 3; the checksum comparison further down
		// only runs in push-HCI mode with capacity 2. Every other case reports no duplicate.
		if (!MainConfig.getInstance().isPushHciEnabled() || journey.getCapacity() != 2) {
			if (journey.getCapacity() == 3) {
				final ConnectionRequest rp = journey.getRequest();
				final String weekdays = encodeWeekdays(journey.getFlags());
				if (rp != null) {
					final int period = rp.getPeriod();
					final int offset = rp.getTime().getHourMinute();

					final Place start = rp.getStartLocation();
					final Place end = rp.getTarget();
					final Place[] vias = rp.getVias();

					final Vector<String> keys = getNonSilentIds(context);
					final KeyValueStore store = Storage.open("push");
					for (final String key : keys) {
						// The journey's own title is skipped so that re-saving a subscription is
						// not reported as a duplicate of itself.
						if (!key.equals(journey.getTitle())) {
							// Weekdays are checked first because it is a cheap string compare; the
							// stored request is only parsed for entries that pass.
							if (weekdays.equals(store.getString(key + KEY_SELECTEDWEEKDAYS))) {
								// weekdays match
								final ConnectionRequest existingrp = RequestParams.parseAs(ConnectionRequest.class,
										store.getString(key + KEY_RP));
								final Map<String, HciOptionHandler> systemHandlers = HciHandlerFactory.getOptionHandlers(context);

								// All of start, target, vias, system filters, period and time
								// offset must match for a duplicate; any difference means a
								// separate subscription.
								if (existingrp != null &&
										// same start
										existingrp.getStartLocation().equals(start) &&
										// same end
										existingrp.getTarget().equals(end) &&
										// same vias
										Arrays.equals(existingrp.getVias(), vias) &&
										// all system filters set
										ConnectionFilterMatcher.containsAllFilters(existingrp, rp, systemHandlers) &&
										// same interval
										existingrp.getPeriod() == period &&
										// same time offset
										existingrp.getTime().getHourMinute() == offset) {
									return true;
								}
							}
						}
					}
				}
			}
			return false;
		}
		final String checksum = journey.getLineLabel();
		final String anyday = journey.getTrainNumber();
		final String weekdays = encodeWeekdays(journey.getFlags());

		final Vector<String> keys = getNonSilentIds(context);
		final KeyValueStore store = Storage.open("push");

		for (final String key : keys) {
			if (!key.equals(journey.getTitle())) {
				// "0000000" means no weekday is selected, so only the exact checksum is compared.
				// With any weekday set, the any-day checksum and the identical weekday string are
				// both required.
				if (checksum.equals(store.getString(key + KEY_CHECKSUM))
						&& ("0000000".equals(weekdays))) {
					return true;
				} else if (anyday.equals(store.getString(key + KEY_CHECKSUMANYDAY))
						&& (!"0000000".equals(weekdays))
						&& store.getString(key + KEY_SELECTEDWEEKDAYS).equals(weekdays)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * encode boolean representation of weekdays as string of "1" and "0" characters
	 */
	private static String encodeWeekdays(boolean[] flags) {
		// One character per flag in array order, e.g. {true,false,false,false,false,false,true}
		// gives "1000001". The length follows the array, and lookups elsewhere index it by
		// position 0 to 6.
		final StringBuilder weekdays = new StringBuilder();
		for (final boolean flag : flags)
			weekdays.append(flag ? "1" : "0");
		return weekdays.toString();
	}

	/**
	 * save a journey under a given unique id
	 *
	 * @param context
	 *            Current application context
	 * @param strKey
	 *            unique id for journey
	 * @param trip
	 *            trip object of the journey
	 */
	public synchronized static void saveSubscription(Context context, String strKey, PushSubscription trip) {
		// The key is written into the trip before saving, so the stored object and its id stay in
		// step.
		trip.setRouteName(strKey);

		KeyValueStore store = Storage.open("push");
		// first we prepend the key to the ID list
		prependToIdList(store, strKey);
		// then we need to store the subscription itself

		if (!MainConfig.getInstance().isPushHciEnabled()) {
			// Without push HCI the trip must be a JsonSubscription; with it, a PushAbo. Any other
			// type fails the cast.
			final JsonSubscription sub = (JsonSubscription) trip;

			store.putString(strKey + KEY_JSON, sub.getJsonText());

			if (sub.getAlarmTime() != null) {
				store.putString(strKey + KEY_PAUSE, "" + sub.getAlarmTime().getMinutes());
			} else {
				store.remove(strKey + KEY_PAUSE);
			}

			if (trip.getLineLabel() != null) {
				// The line label is only the condition here; the value stored is the train number.
				store.putString(strKey + KEY_CHECKSUM, trip.getTrainNumber());
			}

			if (trip.getDirection() != null) {
				store.putString(strKey + KEY_VTAGETEXT, trip.getDirection());
			}
		}
		else {
			PushAbo abo = (PushAbo) trip;

			if (abo.getReminderTime() != null)
				store.putString(strKey + KEY_PAUSE, "" + abo.getReminderTime().getMinutes());
			else
				store.remove(strKey + KEY_PAUSE);

			// Both checksums are written only when the line label is set. Otherwise the keys from
			// an earlier save are left as they were.
			if (trip.getLineLabel() != null)
				store.putString(strKey + KEY_CHECKSUM, trip.getLineLabel());

			if (trip.getLineLabel() != null)
				store.putString(strKey + KEY_CHECKSUMANYDAY, trip.getTrainNumber());

			// selected weekdays
			final boolean[] flags = abo.getFlags();
			store.putString(strKey + KEY_SELECTEDWEEKDAYS, encodeWeekdays(flags));

			// monitor flags as comma separated list
			StringBuffer strFlags = new StringBuffer();
			// Filters are joined with commas, e.g. ["A","B"] gives "A,B". A null list removes the
			// key, while an empty list stores "".
			Vector<String> vMonitorFlags = abo.getFilters();
			if (vMonitorFlags != null) {
				for (int iKey = 0; iKey < vMonitorFlags.size(); iKey++) {
					if (iKey > 0) {
						strFlags.append(",");
					}
					strFlags.append(vMonitorFlags.get(iKey));

				}

				store.putString(strKey + KEY_MONITORFLAGS, strFlags.toString());
			} else {
				store.remove(strKey + KEY_MONITORFLAGS);
			}

			// inital delay
			store.putString(strKey + KEY_INITIALDELAY, "" + abo.getPriority());

			// lead time
			store.putString(strKey + KEY_LEADTIME, "" + abo.getIndex());

			// Store StartStation
			if (abo.getDepartureInfo() != null) {
				store.putString(strKey + KEY_STARTSTATION, abo.getDepartureInfo().getPrimaryName());
			} else {
				store.remove(strKey + KEY_STARTSTATION);
			}

			// Store EndStation
			if (abo.getArrivalInfo() != null) {
				store.putString(strKey + KEY_DESTINATIONSTATION, abo.getArrivalInfo().getPrimaryName());
			} else {
				store.remove(strKey + KEY_DESTINATIONSTATION);
			}

			// Store StartTime
			if (abo.getDepartureTime() != null) {
				store.putString(strKey + KEY_JNYSTARTTIME, "" + abo.getDepartureTime().getMillis());
			} else {
				store.remove(strKey + KEY_JNYSTARTTIME);
			}

			// Store DestinationTime
			if (abo.getLatestTime() != null) {
				store.putString(strKey + KEY_JNYDESTTIME, "" + abo.getLatestTime().getMillis());
			} else {
				store.remove(strKey + KEY_JNYDESTTIME);
			}

			// Store a region id
			if (abo.getDelayMinutes() != -1) {
				store.putString(strKey + KEY_REGION, "" + abo.getDelayMinutes());
			} else {
				store.remove(strKey + KEY_REGION);
			}

			// repeat amount
			if (abo.getRepeatCount() != -1) {
				store.putString(strKey + KEY_NO_RT_INFO_MSG, "" + abo.getRepeatCount());
			} else {
				store.remove(strKey + KEY_NO_RT_INFO_MSG);
			}

			// region name
			if (abo.getOperatorName() != null) {
				store.putString(strKey + KEY_REGIONNAME, "" + abo.getOperatorName());
			} else {
				store.remove(strKey + KEY_REGIONNAME);
			}

			// no sound
			if (trip.isPartial()) {
				store.putString(strKey + KEY_NOSOUND, "1");
			} else {
				store.remove(strKey + KEY_NOSOUND);
			}

		}

		if (trip.getProduct() != null) {
			store.putString(strKey + KEY_JOURNEY, new JsonLineConnection(trip.getProduct()).getJson().toString());
		} else {
			store.remove(strKey + KEY_JOURNEY);
		}

		if (trip.getTrainCategory() != null) {
			store.putString(strKey + KEY_CONNECTION, TalnolorGson.toJson(trip.getTrainCategory()));
		} else {
			store.remove(strKey + KEY_CONNECTION);
		}

		if (trip.getRequest() != null) {
			store.putString(strKey + KEY_RP, "" + trip.getRequest().serialize());
		} else {
			store.remove(strKey + KEY_RP);
		}

		if (trip.getTime() != null) {
			store.putString(strKey + KEY_TIMESTAMP, "" + trip.getTime().getMillis());
		} else {
			store.remove(strKey + KEY_TIMESTAMP);
		}

		// Status and the joined notes are always written. Part description is written only when
		// non-null, so an older value can stay behind.
		store.putString(strKey + KEY_STATUS, trip.getSummary());
		if (trip.getOperatorCode() != null) {
			store.putString(strKey + KEY_PARTDESC, trip.getOperatorCode());
		}

		// Realtime and canceled are stored as the navigation and silent flags. Presence of "1"
		// means true, and absence means false.
		if (trip.isRealtime()) {
			store.putString(strKey + KEY_NAVIGATIONABO, "1");
		} else {
			store.remove(strKey + KEY_NAVIGATIONABO);
		}

		if (trip.isCanceled()) {
			store.putString(strKey + KEY_SILENTABO, "1");
		} else {
			store.remove(strKey + KEY_SILENTABO);
		}

		// Notes are joined with ";", and loadSubscription splits on ";" again, so a note
		// containing ";" comes back as several tags.
		store.putString(strKey + KEY_SUBSCRIBEDCHANNELS, TextUtils.join(";", trip.getNotes()));

		// Totals are recomputed last so they include this subscription's current state.
		updateTotalCounts(context);
	}

	/**
	 * Parse update messages from the response returned by the push server and store them in the persistent message
	 * storage.
	 */
	public synchronized static void updateMessages(Context context, KeyedDataSource jp) throws CodedException,
			JSONException {
		KeyValueStore store = Storage.open("push");
		Vector<String> keys;

		keys = jp.getKeys();

		for (int iKey = 0; iKey < keys.size(); iKey++) {
			String key = keys.get(iKey);
			// Keys in the response that are not subscribed are ignored, so an update cannot create
			// a new subscription.
			if (isSubscribed(context, key) && jp.getStatus(key) != null) {
				// first store some data
				store.putString(key + KEY_STATUS, jp.getStatus(key)); // STATUS
				// next store the messages
				store.putString(key + KEY_COUNT, "" + jp.getEventCount(key));
				// Message indexes are 0 to count-1. A missing message or time leaves any older
				// value at that index in place.
				for (int iIdx = 0; iIdx < jp.getEventCount(key); iIdx++) {
					String strMessage = jp.optString(key, iIdx);
					if (strMessage != null) {
						store.putString(key + KEY_MESSAGES + iIdx, strMessage); // MESSAGE
					}
					TalnolorDateTime received = jp.getTime(key, iIdx); // RECEIVED
					if (received != null) {
						store.putString(key + KEY_RECEIVED + iIdx, "" + received.getMillis());
					}
					TalnolorDateTime relevantDate = jp.optTime(key, iIdx); // relevantdate
					if (relevantDate != null) {
						store.putString(key + KEY_RELEVANTDATE + iIdx, "" + relevantDate.getMillis());
					}

				}
				// remove stale messages beyond the current count
				int iIdx = jp.getEventCount(key);
				while (store.contains(key + KEY_MESSAGES + iIdx)) {
					store.remove(key + KEY_MESSAGES + iIdx);
					store.remove(key + KEY_RELEVANTDATE + iIdx);
					store.remove(key + KEY_RECEIVED + iIdx);
					iIdx++;
				}
			}
		}

		// and now store the total counts
		updateTotalCounts(context);
	}

	/**
	 * remove an existing subscription entry
	 *
	 * @param context
	 *            Current application context
	 * @param strKey
	 *            unique id for journey
	 */
	public synchronized static void removeSubscription(Context context, String strKey) {
		KeyValueStore store = Storage.open("push");

		String sStored = store.getString("IDLIST");
		if (sStored == null)
			return;

		// Commas are added at both ends so the first and last ids match the ",id," pattern too.
		// Example: "a,b,c" with b becomes ",a,b,c,", then ",a,c,", then "a c" after trimming, and
		// finally "a,c".
		String sList = "," + sStored + ",";
		sList = sList.replace("," + strKey + ",", ",");
		sList = sList.replace(",", " ");
		sList = sList.trim();
		sList = sList.replace(" ", ",");
		store.putString("IDLIST", sList);

		// If the id was not in IDLIST, the list is rewritten unchanged but its keys are still
		// removed.
		store.remove(strKey + KEY_JSON);
		store.remove(strKey + KEY_CHECKSUM);
		store.remove(strKey + KEY_CHECKSUMANYDAY);
		store.remove(strKey + KEY_CONNECTION);
		store.remove(strKey + KEY_RP);
		store.remove(strKey + KEY_VTAGETEXT);
		store.remove(strKey + KEY_TIMESTAMP);
		store.remove(strKey + KEY_STATUS);
		store.remove(strKey + KEY_PARTDESC);
		store.remove(strKey + KEY_PAUSE);
		store.remove(strKey + KEY_SELECTEDWEEKDAYS);
		store.remove(strKey + KEY_MONITORFLAGS);
		store.remove(strKey + KEY_LEADTIME);
		store.remove(strKey + KEY_INITIALDELAY);
		store.remove(strKey + KEY_NAVIGATIONABO);
		store.remove(strKey + KEY_SILENTABO);
		store.remove(strKey + KEY_NOSOUND);
		store.remove(strKey + KEY_JOURNEY);

		store.remove(strKey + KEY_STARTSTATION);
		store.remove(strKey + KEY_DESTINATIONSTATION);
		store.remove(strKey + KEY_REGION);
		store.remove(strKey + KEY_REGIONNAME);
		store.remove(strKey + KEY_JNYSTARTTIME);
		store.remove(strKey + KEY_JNYDESTTIME);
		store.remove(strKey + KEY_NO_RT_INFO_MSG);

		// remove the event data when there is some
		store.remove(strKey + KEY_COUNT);
		int iIdx = 0;
		// Message keys are removed up to the first missing index; the same stop rule applies as in
		// updateMessages.
		while (store.contains(strKey + KEY_MESSAGES + iIdx)) {
			// iterate over all possible stored messages (without an upper limit)
			store.remove(strKey + KEY_MESSAGES + iIdx);
			store.remove(strKey + KEY_RELEVANTDATE + iIdx);
			store.remove(strKey + KEY_RECEIVED + iIdx);
			iIdx++;
		}

		updateTotalCounts(context);
	}

	/**
	 * Helper method for maintaining the IDLIST. This list contains all the IDs currently referenced inside the
	 * KeyValueStore. The given key is moved to the first position of the list.
	 *
	 * @param store
	 *            KeyValueStore where to store the new entry
	 * @param strKey
	 *            The key of the new entry
	 */
	private static void prependToIdList(KeyValueStore store, String strKey) {
		String[] sList;
		String sNewIdList;
		Vector<String> vNewList;

		// get current ID list
		sList = StringTools.split(store.getString("IDLIST"), ",");
		// A missing or empty IDLIST gives just the new key, so the stored list never begins with a
		// comma.
		if (sList == null || sList.length == 0 || sList[0].length() == 0) {
			// if nothing has been previously stored, then just store the current
			// key
			sNewIdList = strKey;
		} else {
			// otherwise create a new vector to store the result
			sNewIdList = strKey;
			vNewList = new Vector<String>();
			for (int iKey = 0; iKey < sList.length; iKey++) {
				// add elements from the current list to the Vector, if they are
				// not equal to the new key
				if (!sList[iKey].equals(strKey)) {
					vNewList.addElement(sList[iKey]);
				}
			}
			// insert the new entry at the very first position
			vNewList.insertElementAt(strKey, 0);

			// create a new list with all the list elements
			for (int iKey = 1; iKey < vNewList.size(); iKey++) {
				sNewIdList += "," + vNewList.elementAt(iKey);
			}
		}
		// store the list in the KeyValueStore
		store.putString("IDLIST", sNewIdList);
	}

	/**
	 * Check, if a journey is subscribed
	 *
	 * @param context
	 *            Current application context
	 * @param strKey
	 *            unique id for journey
	 * @return true if journey is already subscribed
	 */
	public synchronized static boolean isSubscribed(Context context, String strKey) {
		return getSubscriptionIds(context).contains(strKey);
	}

	/**
	 * Check, if a journey subscription is silent
	 *
	 * @param context
	 *            Current application context
	 * @param strKey
	 *            unique id for journey
	 * @return true if journey is subscribed and marked as silent
	 */
	public synchronized static boolean isSilent(Context context, String strKey) {
		// Ids not in IDLIST count as not silent, whatever keys are left for them.
		if (!isSubscribed(context, strKey)) {
			return false;
		}

		KeyValueStore store = Storage.open("push");
		try {
			return "1".equals(store.getString(strKey + KEY_SILENTABO));
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Get IDs for all subscribed journeys
	 *
	 * @param context
	 *            Current application context
	 * @return vector including all subscribed journey ids
	 */
	public synchronized static Vector<String> getSubscriptionIds(Context context) {
		String[] ids;
		Vector<String> vReturn;

		vReturn = new Vector<String>();
		KeyValueStore store = Storage.open("push");
		ids = StringTools.split(store.getString("IDLIST"), ",");
		// An empty IDLIST gives an empty vector, never one holding a single empty string.
		if (ids != null && ids.length > 0 && ids[0].length() > 0) {
			for (int iKey = 0; iKey < ids.length; iKey++) {
				vReturn.addElement(ids[iKey]);
			}
		}
		return vReturn;
	}

	/**
	 * Get IDs for all subscribed journeys which are not silent
	 *
	 * @param context
	 *            Current application context
	 * @return vector including all non-silent subscribed journey ids
	 */
	public synchronized static Vector<String> getNonSilentIds(Context context) {
		String[] ids;
		Vector<String> vReturn;

		vReturn = new Vector<String>();
		KeyValueStore store = Storage.open("push");
		ids = StringTools.split(store.getString("IDLIST"), ",");
		if (ids != null && ids.length > 0 && ids[0].length() > 0) {
			// isSilent re-reads IDLIST for every id, so each call costs one lookup per listed id.
			for (int iKey = 0; iKey < ids.length; iKey++)
				if (!isSilent(context, ids[iKey])) {
					vReturn.addElement(ids[iKey]);
				}
		}
		return vReturn;
	}

	/**
	 * load a subscription object from the persistent storage
	 *
	 * @param context
	 *            Current application context
	 * @param strKey
	 *            unique id for subscription
	 * @return subscription or null if none exists
	 */
	public synchronized static PushSubscription loadSubscription(Context context, String strKey) {
		// Only ids in IDLIST load. Stray keys for an unlisted id return null.
		if (!isSubscribed(context, strKey)) {
			return null;
		}
		KeyValueStore csPersistenStorage = Storage.open("push");

		if (!MainConfig.getInstance().isPushHciEnabled()) {
			// load all required values
			JsonSubscription sub = new JsonSubscription(csPersistenStorage.getString(strKey + KEY_STATUS),
					csPersistenStorage.getString(strKey + KEY_JSON),
					RequestParams.parseAs(ConnectionRequest.class, csPersistenStorage.getString(strKey + KEY_RP)),
					csPersistenStorage.getString(strKey + KEY_VTAGETEXT),
					csPersistenStorage.getString(strKey + KEY_CHECKSUM));
			// Each optional field is read in its own try, so one missing or malformed value leaves
			// only that field unset and the rest still loads.
			try {
				sub.setArrivalTime((new TalnolorDateTime().setMillis(Long.parseLong(csPersistenStorage.getString(strKey
						+ KEY_TIMESTAMP)))));
			} catch (Exception nee) {
			}

			try {
				int iCount = Integer.parseInt(csPersistenStorage.getString(strKey + KEY_COUNT));
				Vector<String> strMessageBodyArray = new Vector<String>();
				Vector<TalnolorDateTime> receivedDateArray = new Vector<TalnolorDateTime>();
				// Every index below COUNT must have a parsable received time, or all messages are
				// dropped and null is passed in.
				for (int iIdx = 0; iIdx < iCount; iIdx++) {
					long received = Long.parseLong(csPersistenStorage.getString(strKey + KEY_RECEIVED
							+ iIdx));
					receivedDateArray.add(new TalnolorDateTime().setMillis(received));
					strMessageBodyArray.add(csPersistenStorage.getString(strKey + KEY_MESSAGES + iIdx));
				}
				sub.setTimes(receivedDateArray, strMessageBodyArray);

			} catch (Exception e) {
				// in case of any error we pass a null and not the incorrect data
				sub.setTimes(null, null);
			}

			try {
				sub.setTrack((csPersistenStorage.getString(strKey + KEY_PARTDESC)));
			} catch (Exception npe) {
			}
			try {
				sub.setAlarmTime(new TalnolorDateTime(Integer.parseInt(
						csPersistenStorage.getString(strKey + KEY_PAUSE))));
			} catch (Exception npe) {
			}
			try {
				sub.setTrainCategory(TalnolorGson
								.fromJson(csPersistenStorage.getString(strKey + KEY_CONNECTION)));
			} catch (Exception npe) {
			}
			try {
				sub.setRealtime("1".equals(csPersistenStorage.getString(strKey + KEY_NAVIGATIONABO)));
			} catch (Exception npe) {
			}
			try {
				sub.setCancelable("1".equals(csPersistenStorage.getString(strKey + KEY_SILENTABO)));
			} catch (Exception npe) {
			}
			sub.setRouteName(strKey);
			return sub;
		}
		else {
			// load all required values
			PushAbo.PushAboBuilder oBuilder = new PushAbo.PushAboBuilder();

			oBuilder.withDescription(csPersistenStorage.getString(strKey + KEY_STATUS));

			try {
				oBuilder.withNote(csPersistenStorage.getString(strKey + KEY_PARTDESC));
			} catch (Exception npe) {
			}

			try {
				oBuilder.withConnection(TalnolorGson
								.fromJson(csPersistenStorage.getString(strKey + KEY_CONNECTION)));
			} catch (Exception npe) {
			}

			try {
				JsonElement jse = new JsonParser().parse(csPersistenStorage.getString(strKey + KEY_JOURNEY));
				oBuilder.withJourney(new JsonLineConnection(
				jse.getAsJsonObject()));
			} catch (Exception npe) {
			}

			try {
				oBuilder.withStartStop(Place.parseSimple(csPersistenStorage.getString(strKey
						+ KEY_STARTSTATION)));
			} catch (Exception npe) {
			}

			try {
				oBuilder.withEndStop(Place.parseSimple(csPersistenStorage.getString(strKey
						+ KEY_DESTINATIONSTATION)));
			} catch (Exception npe) {
			}

			try {
				// The region value is passed to withTimeOffset, and the region name to
				// withServiceId.
				oBuilder.withTimeOffset(Integer.parseInt(csPersistenStorage.getString(strKey + KEY_REGION)));
			} catch (Exception npe) {
			}

			try {
				oBuilder.withServiceId(csPersistenStorage.getString(strKey + KEY_REGIONNAME));
			} catch (Exception npe) {
			}

			try {
				oBuilder.withEarliest(new TalnolorDateTime().setMillis(Long.parseLong(csPersistenStorage
						.getString(strKey + KEY_JNYSTARTTIME))));
			} catch (Exception npe) {
			}

			try {
				oBuilder.withLatest(new TalnolorDateTime().setMillis(Long.parseLong(csPersistenStorage
						.getString(strKey + KEY_JNYDESTTIME))));
			} catch (Exception npe) {
			}

			try {
				oBuilder.withRequest(RequestParams.parseAs(ConnectionRequest.class,
								csPersistenStorage.getString(strKey + KEY_RP)));
			} catch (Exception npe) {
			}

			try {
				String strTags = csPersistenStorage.getString(strKey + KEY_SUBSCRIBEDCHANNELS);
				if (!TextUtils.isEmpty(strTags)) {
					oBuilder.withTags(Arrays.asList(strTags.split(";")));
				}
			} catch (Exception npe) {
			}

			// Builder fields must be set before build(); the rest are set on the built object.
			PushAbo sub = oBuilder.build();

			try {
				int iCount = Integer.parseInt(csPersistenStorage.getString(strKey + KEY_COUNT));
				Vector<String> strMessageBodyArray = new Vector<String>();
				Vector<TalnolorDateTime> receivedDateArray = new Vector<TalnolorDateTime>();
				for (int iIdx = 0; iIdx < iCount; iIdx++) {
					long received = Long.parseLong(csPersistenStorage.getString(strKey + KEY_RECEIVED
							+ iIdx));
					receivedDateArray.add(new TalnolorDateTime().setMillis(received));
					strMessageBodyArray.add(csPersistenStorage.getString(strKey + KEY_MESSAGES + iIdx));
				}
				sub.setTimesAndLabels(receivedDateArray, strMessageBodyArray);
			} catch (Exception e) {
				// in case of any error we pass a null and not the incorrect data
				sub.setTimesAndLabels(null, null);
			}

			try {
				sub.setArrivalTime(new TalnolorDateTime().setMillis(Long.parseLong(csPersistenStorage.getString(strKey
						+ KEY_TIMESTAMP))));
			} catch (Exception npe) {
			}

			try {
				sub.setReminderTime(new TalnolorDateTime(Integer.parseInt(
						csPersistenStorage.getString(strKey + KEY_PAUSE))));
			} catch (Exception npe) {
			}

			try {
				sub.setOperatorName((csPersistenStorage.getString(strKey + KEY_MONITORFLAGS)));
			} catch (Exception npe) {
			}

			try {
				sub.setPriority(Integer.parseInt(csPersistenStorage.getString(strKey + KEY_LEADTIME)));
			} catch (Exception npe) {
			}

			try {
				sub.setTrackNumber(Integer.parseInt(
						csPersistenStorage.getString(strKey + KEY_INITIALDELAY)));
			} catch (Exception npe) {
			}

			try {
				sub.setRepeatCount(Integer.parseInt(
						csPersistenStorage.getString(strKey + KEY_NO_RT_INFO_MSG)));
			} catch (Exception npe) {
			}

			// use the stored weekday string
			try {
				// The string needs at least seven characters. A shorter or missing one skips
				// setWeekdays completely.
				String strWeekdays = csPersistenStorage.getString(strKey + KEY_SELECTEDWEEKDAYS);
				boolean[] flags = new boolean[7];
				for (int iIdx = 0; iIdx < flags.length; iIdx++) {
					flags[iIdx] = (strWeekdays.charAt(iIdx) == '1');
				}
				sub.setFlags(flags);
			} catch (Exception npe) {
			}

			try {
				sub.setRealtime("1".equals(csPersistenStorage.getString(strKey + KEY_NAVIGATIONABO)));
			} catch (Exception npe) {
			}

			try {
				// The stored silent flag is passed to setEnabled unchanged.
				sub.setEnabled("1".equals(csPersistenStorage.getString(strKey + KEY_SILENTABO)));
			} catch (Exception npe) {
			}

			try {
				sub.setSupplemented("1".equals(csPersistenStorage.getString(strKey + KEY_NOSOUND)));
			} catch (Exception npe) {
			}

			sub.setRouteName(strKey);

			return sub;
		}
	}

	/**
	 * replace existing array of push locations
	 *
	 * @param context
	 *            Current application context
	 * @param hashtable
	 *            containing new push locations
	 */
	public synchronized static void replaceSubscriptions(Context context, Hashtable<String, String> hashtable) {
		// first get all existing
		Hashtable<String, PushSubscription> mapArray = new Hashtable<String, PushSubscription>();
		Hashtable<String, String> messageData = new Hashtable<String, String>();
		KeyValueStore store = Storage.open("push");
		Enumeration<String> e;
		e = hashtable.keys();
		// Every old entry is loaded and removed before any save, so swapped ids such as a→b and
		// b→a do not overwrite each other.
		while (e.hasMoreElements()) {
			String strKey = e.nextElement();
			PushSubscription propertyItem = loadSubscription(context, strKey);
			if (propertyItem != null) {
				String strNewKey = hashtable.get(strKey);
				mapArray.put(strNewKey, propertyItem);
				// keep the stored messages so they can be written under the new id
				String strCount = store.getString(strKey + KEY_COUNT);
				if (strCount != null) {
					messageData.put(strNewKey + KEY_COUNT, strCount);
				}
				for (int iIdx = 0; store.contains(strKey + KEY_MESSAGES + iIdx)
						|| store.contains(strKey + KEY_RECEIVED + iIdx); iIdx++) {
					for (String strSuffix : new String[] { KEY_MESSAGES, KEY_RELEVANTDATE, KEY_RECEIVED }) {
						String strValue = store.getString(strKey + strSuffix + iIdx);
						if (strValue != null) {
							messageData.put(strNewKey + strSuffix + iIdx, strValue);
						}
					}
				}
			}
			removeSubscription(context, strKey);
		}
		e = hashtable.elements();
		while (e.hasMoreElements()) {
			String strKey = e.nextElement();
			// A new id whose old id was not subscribed has no trip and is skipped.
			PushSubscription trip = mapArray.get(strKey);
			if (trip != null) {
				saveSubscription(context, strKey, trip);
			}
		}
		for (Map.Entry<String, String> entry : messageData.entrySet()) {
			store.putString(entry.getKey(), entry.getValue());
		}
		updateTotalCounts(context);
	}

	@Deprecated
	public synchronized static boolean isGlobalPause(Context context) {
		return "1".equals(Storage.open("push").getString("GLOBAL_PAUSE"));
	}

	@Deprecated
	public synchronized static void setGlobalPause(Context context, boolean pause) {
		Storage.open("push").putString("GLOBAL_PAUSE", pause ? "1" : "0");
	}

	/**
	 * Clear all pending stuff
	 */
	public static void clearStorage() {
		// Removes everything in the "push" store, including IDLIST, totals and the global pause
		// flag.
		Storage.open("push").clear();
	}
}
