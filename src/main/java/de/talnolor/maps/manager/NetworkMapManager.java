/*
 * Keeps an in-memory list of offline network map plans and their groups. The list is filled from a
 * bundled asset, from the stored copy of the last downloaded index, or from migrated older store
 * entries, and is then refreshed from the configured index server. The public static methods all
 * reach one lazily created instance. Loading runs through MapLoadTask, which always loads local
 * data before trying the download. The downloaded JSON, its download time and the last error are
 * kept in the "NETWORKMAPLIST" store, and parsePlans swaps in new plan and group lists under their
 * own locks.
 */
package de.talnolor.maps.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.overlay2.LocalizedMapInfo;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.UrlBuilder;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkMapManager {

	private static NetworkMapManager instance = null;
	/**
	 * Tags of all plans from the last parse that read the whole plans array; the set is replaced
	 * as a whole, not merged.
	 */
	private static Set<String> hashes = new HashSet<String>();

	private Context context;
	private KeyValueStore store;

	/**
	 * Guarded by synchronizing on the list itself in parsePlans and findPlans; callers only ever
	 * get copies.
	 */
	private final List<OfflineMap> plans;
	/**
	 * Guarded by synchronizing on the list itself in parsePlans and getGroupMap.
	 */
	private final List<LocalizedMapInfo> groups;

	/**
	 * Holds the arguments of one load request, so the same work can run on a new thread in
	 * loadInBackground or on the caller's thread in loadNow.
	 */
	private static class MapLoadTask implements Runnable {

		private final Context context;
		private final RequestListener callback;
		private final boolean forceUpdate;

		public MapLoadTask(Context context, RequestListener callback, boolean forceUpdate) {
			this.context = context;
			this.callback = callback;
			this.forceUpdate = forceUpdate;
		}

		@Override
		public void run() {
			// Local data is loaded before the download, so plans exist even when the download is
			// skipped or fails.
			NetworkMapManager plans = getInstance(context);

			// vorhandene Pläne laden
			plans.loadPlans();

			// download new plans
			plans.downloadIndex(callback, forceUpdate);
		}

	}

	/**
	 * Creates the instance on first use with the application context, so the cached instance does
	 * not keep the caller's context; later calls ignore their context argument.
	 */
	private static NetworkMapManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkMapManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Laedt den Index der Liniennetzplaene herunter.
	 * Der Vorgang wird in einem eigenen Thread ausgefuehrt und blockiert nicht.
	 *
	 * @param context  Application context
	 * @param callback Ein RequestListener der ueber den Erfolg/Misserfolg informiert
	 */
	public static void loadInBackground(Context context, RequestListener callback, boolean forceUpdate) {
		// With no index server configured, nothing is loaded, not even local plans, and the
		// callback is never called.
		if (AppConfig.getInstance().getStringOption("NETWORKMAP_SERVER_URL", "").isEmpty()) {
			return;
		}

		new Thread(new MapLoadTask(context, callback, forceUpdate)).start();
	}

	/**
	 * Laedt die Offlineplaene synchron. Kann sehr lange dauern und blockiert den aufrufenden Thread!
	 *
	 * @param context  Application context
	 * @param callback Ein RequestListener der ueber den Erfolg/Misserfolg informiert
	 */
	public static void loadNow(Context context, RequestListener callback, boolean forceUpdate) {
		if (AppConfig.getInstance().getStringOption("NETWORKMAP_SERVER_URL", "").isEmpty()) {
			return;
		}

		// run() is called directly, so both loading and the network request block the calling
		// thread.
		new MapLoadTask(context, callback, forceUpdate).run();
	}

	/**
	 * Same as the three-argument form with no tag filter.
	 */
	public static List<OfflineMap> getPlans(Context context, String group) {
		return getPlans(context, group, null);
	}


	public static List<OfflineMap> getPlans(Context context, String group, String tag) {
		return getInstance(context).findPlans(group, tag);
	}

	public static Map<String, LocalizedMapInfo> getGroups(Context context) {
		return getInstance(context).getGroupMap();
	}

	/**
	 * Empties the whole store, including the downloaded JSON, the download time and the error;
	 * plan lists already in memory stay as they are.
	 */
	public static void clearStoredData(Context context) {
		Storage.open("NETWORKMAPLIST").clear();
	}

	/**
	 * Only the lists are created here; nothing is read until loadPlans runs.
	 */
	private NetworkMapManager(Context context) {
		this.context = context;
		store = Storage.open("NETWORKMAPLIST");
		plans = new LinkedList<OfflineMap>();
		groups = new LinkedList<LocalizedMapInfo>();
	}

	/**
	 * For example, a store holding JSON_DATA, onlinedownloadtime and ERROR has size 3, so this
	 * returns 2.
	 */
	private int getEntryCount() {
		// error-Eintrag nicht mitzählen
		return store.size() - (store.contains("ERROR") ? 1 : 0);
	}

	/**
	 * load plans either from preloaded data or from last update,
	 * or migrate legacy entries.
	 */
	private void loadPlans() {
		// The bundled asset is used only when the store holds nothing but possibly an error entry
		// and no plans are in memory yet.
		if (getEntryCount() == 0 && plans.size() == 0) {
			AssetManager mng = context.getAssets();
			BufferedReader br = null;
			// A missing asset or unparseable JSON is ignored and leaves the lists unchanged.
			try {
				br = new BufferedReader(new InputStreamReader(mng.open("tiles/networkmaps.json")));
				StringBuilder sb = new StringBuilder();
				String s;
				// readLine drops line breaks, so the lines are joined directly before parsing.
				while ((s = br.readLine()) != null) {
					sb.append(s);
				}
				parsePlans(new JSONObject(sb.toString()));
			} catch (Exception e) {
				// Ignore errors
			} finally {
				StreamUtils.closeQuietly(br);
			}
		} else if (store.contains("JSON_DATA") && plans.size() == 0){
			try {
				// Parses the index saved by the last successful download or by
				// migrateLegacyEntries.
				parsePlans(new JSONObject(store.getString("JSON_DATA")));
			} catch (Exception e) {
				// Ignore errors
			}
		} else if (store.contains("MEDIA_LINE_NETWORK_DOC1")) {
			// Migration only writes JSON_DATA; the plans are parsed from it by a later loadPlans
			// call that still finds the plan list empty.
			migrateLegacyEntries();
		}
	}

	/**
	 * Download the index and parse the resulting planlist JSON into the
	 * internal data structures. Also stores network errors in the store.
	 *
	 * @param callback callback for update events
	 * @param forceUpdate indicates if an update will be done immediately, regardless if no updates are required
	 */
	private void downloadIndex(RequestListener callback, boolean forceUpdate) {

		// Offline-only mode reports success without any network access.
		if (AppConfig.getInstance().getBooleanOption("OFFLINE_ONLY", false)) {
			if (callback != null) callback.onFinished();
			return;
		}

		// Returns without calling the callback when no server URL is configured.
		if (!AppConfig.getInstance().getBooleanPresence("NETWORKMAP_SERVER_URL")) {
			return;
		}

		String src = AppConfig.getInstance().getStringOption("NETWORKMAP_SERVER_URL", null);
		src = UrlBuilder.localizeUrl(context, src);

		// check whether the index changed since the last download
		String data = null;
		byte[] result = null;
		String error = null;

		long lastContentModificationTime = 0;

		try {
			// The stored value is the minute count written after the last successful download.
			if (store.contains("onlinedownloadtime")){
				lastContentModificationTime = Long.parseLong(store.getString("onlinedownloadtime"));
			}
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// getLastModified returns 0 when the response has no Last-Modified header, and that 0
			// is still converted and compared.
			long lastModifiedDate = connection.getLastModified();
			TalnolorDateTime webtime = new TalnolorDateTime(new Date(lastModifiedDate));
			int minutes = webtime.getMinutes();

			// Runs only when the stored minute count exceeds the header's minutes, both compared
			// as TalnolorDateTime minute values, so equal values still download. A failed probe falls
			// through and downloads anyway.
			if (lastContentModificationTime > minutes && !forceUpdate) {
				if (callback != null) callback.onFinished();
				return;
			}

		} catch (Exception ex) {
			// ignore errors
		}

		// Text that is not valid JSON throws here and ends in the generic catch. Errors inside
		// single plan entries are swallowed by parsePlans, and the downloaded text is still
		// stored.
		try {
			result = HttpTransportFactory.create(context).getBytes(src);
			data = new String(result, "UTF-8");

			parsePlans(new JSONObject(data));

			if (callback != null) {
				callback.onFinished();
			}

			// Written only after parsing and the callback, so a download that fails before this
			// point keeps the previous JSON_DATA and download time.
			store.putString("JSON_DATA", data);

			// Store the time of the last update.
			TalnolorDateTime now = new TalnolorDateTime();
			store.putString("onlinedownloadtime", Integer.toString(now.getMinutes()));
			// A success clears any error left by an earlier attempt.
			store.remove("ERROR");
		} catch (NetworkException e) {
			// For example, status code 404 looks up the string resource "haf_error_inet_404".
			// getIdentifier returns 0 when no such resource exists, and then no error text is
			// stored.
			int errorId = context.getResources().getIdentifier(
					"haf_error_inet_" + e.getStatusCode(),
					"string",
					context.getApplicationInfo().packageName
			);
			if (errorId != 0) {
				error = context.getResources().getString(errorId);
				store.putString("ERROR", error);
			}
			if (callback != null) {
				// Every NetworkException is reported as DEVICE_OFFLINE, whatever its status code.
				callback.onRequestChanged(new RequestError(RequestError.ErrorCode.DEVICE_OFFLINE, null));
			}
		} catch (Exception e) {
			// Any other failure, such as invalid JSON or a failed UTF-8 conversion, stores the
			// exception message as the error and reports RESULT_INVALID.
			store.putString("ERROR", e.getMessage());
			if (callback != null) {
				callback.onRequestChanged(new RequestError(RequestError.ErrorCode.RESULT_INVALID, e.getMessage()));
			}
			Log.i("NetworkMapManager", "Error loading network map index: " + e.toString());
		}
	}

	/**
	 * The new lists are built locally and swapped into the fields only at the end, so readers
	 * never see a half-filled list. If an entry throws, the entries read before it still replace
	 * the old lists. With null data, both lists are emptied.
	 */
	private void parsePlans(JSONObject data) {
		List<OfflineMap> plans = new LinkedList<OfflineMap>();
		List<LocalizedMapInfo> groups = new LinkedList<LocalizedMapInfo>();

		if (data != null) {
			try {
				Set<String> newHashes = new HashSet<String>();
				JSONArray planArray = data.optJSONArray("plans");
				if (planArray != null) {
					for (int i = 0; i < planArray.length(); i++) {
						JSONObject planJson = planArray.getJSONObject(i);

						OfflineMap m = new OfflineMap(context, planJson.toString());

						// vorhandene, aber ungueltige Dateien loeschen
						if (m.isAvailable() && !m.isZipValid()) {
							m.deleteFiles();
						}

						// Hash als aktuellen Hash uebernehmen
						if (planJson.has("hash")) {
							planJson.put("currenthash", planJson.optString("hash"));
						}

						plans.add(m);

						newHashes.addAll(m.getTags());
					}
				}
				// Reached only if every plan entry was read; otherwise the previous tag set stays.
				NetworkMapManager.hashes = newHashes;

				JSONArray groupArray = data.optJSONArray("groups");
				if (groupArray != null) {
					for (int i = 0; i < groupArray.length(); i++) {
						// A group entry may be a JSON object, which is passed on as its JSON text,
						// or a plain string.
						String name = groupArray.optJSONObject(i) == null ? groupArray.optString(i) : groupArray.optJSONObject(i).toString();
						groups.add(new LocalizedMapInfo(context, name));
					}
				}

			} catch (Exception e) {
				// Ignore errors
			}
		}

		// Clearing and refilling happen under the same lock that findPlans takes.
		synchronized (this.plans) {
			this.plans.clear();
			this.plans.addAll(plans);
		}

		synchronized (this.groups) {
			this.groups.clear();
			this.groups.addAll(groups);
		}
	}

	/**
	 * Collects the numbered legacy plan and group entries into one JSON object with "plans" and
	 * "groups" arrays, and stores it as JSON_DATA.
	 */
	private void migrateLegacyEntries() {
		JSONObject completeJson = new JSONObject();
		JSONArray planJson = new JSONArray();
		JSONArray groupJson = new JSONArray();

		// Plan Datenmigration fuer alte Implementation
		for (int i=1; ; i++) {
			String string = store.getString("MEDIA_LINE_NETWORK_DOC" + i);
			if (string == null) {
				break;
			}

			JSONObject plan = null;
			try {
				plan = new JSONObject(string);
			} catch (JSONException e) {

			}

			if (plan != null) {
				planJson.put(plan);
				store.remove("MEDIA_LINE_NETWORK_DOC" + i);
			}
		}
		// Gruppen Datenmigration fuer alte Implementation
		for (int i=1; ; i++) {
			String string = store.getString("MEDIA_LINE_NETWORK_GROUP" + i);
			if (string == null) {
				break;
			}

			JSONObject plan = null;
			try {
				plan = new JSONObject(string);
			} catch (JSONException e) {

			}

			if (plan != null) {
				groupJson.put(plan);
				store.remove("MEDIA_LINE_NETWORK_GROUP" + i);
			}
		}

		try {
			completeJson.putOpt("plans", planJson);
			completeJson.putOpt("groups", groupJson);
			// Written even when no entry parsed, which gives empty arrays.
			store.putString("JSON_DATA", completeJson.toString());
		} catch (Exception e) {

		}

	}

	/**
	 * Returns a new map in list order, keyed by group name. For duplicate names, the later group
	 * replaces the earlier value, but the key keeps its first position.
	 */
	private Map<String, LocalizedMapInfo> getGroupMap() {
		LinkedHashMap<String, LocalizedMapInfo> map = new LinkedHashMap<String, LocalizedMapInfo>();
		synchronized (groups) {
			for (LocalizedMapInfo group : groups) {
				map.put(group.getName(), group);
			}
		}
		return map;
	}

	/**
	 * A null tag skips the tag filter, and a null group matches every group. For example, group
	 * "A" with tag "x" returns only plans of group A whose tags contain x, in list order, as a new
	 * list.
	 */
	private List<OfflineMap> findPlans(String group, String tag) {
		List<OfflineMap> result = new LinkedList<OfflineMap>();

		synchronized (plans) {
			for (OfflineMap plan : plans) {
				boolean add = true;
				if (tag != null) {
					add = plan.getTags().contains(tag);
				}

				// group "null" meint alle gruppen
				if ((group == null || group.equals(plan.getGroup())) && add) {
					result.add(plan);
				}
			}
		}

		return result;
	}

}
