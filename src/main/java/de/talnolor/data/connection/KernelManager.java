/*
 * Manages the native offline timetable kernel through static state. initKernel loads the native
 * library once, picks a plan directory (an external one named in the config, or a copy of the
 * bundled assets in app storage), opens it and records the outcome in initialized. Kernel log
 * messages are shown in a dialog that blocks the reporting thread until it is dismissed. Once
 * loaded, the kernel serves name searches, nearby searches and a plan info text. Plan updates run
 * in two steps around kernel loading, using marker files: applyPendingUpdate swaps directories,
 * and cleanupAfterUpdate confirms the update or asks for a restart.
 */
package de.talnolor.data.connection;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import de.talnolor.android.NativeBridge;
import de.talnolor.android.NativeLogCallback;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.jni.HLibKernelStationBoard;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibNGramSearch;
import de.talnolor.jni.HLibNearSearch;
import de.talnolor.jni.HLibString;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GeoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;

public class KernelManager {
	/**
	 * Set only by initKernel after the kernel accepts its options; other methods check it to tell
	 * whether the kernel can be queried.
	 */
	public static boolean initialized = false;
	/**
	 * Chosen by selectPlanDir; null when the candidate directory holds neither planb nor pooldir.
	 */
	private static String planDir;
	/**
	 * -2 means initKernel never succeeded, and -1 means it succeeded but reading the planb length
	 * threw. Otherwise this is the file length in bytes, which File.length gives as 0 for a
	 * missing file.
	 */
	private static long planbLength = -2;


	/**
	 * Synchronized so only one thread loads the library; later calls only pass the current
	 * language index to the kernel and return the stored result.
	 */
	public static synchronized boolean initKernel(Context context) {
		if (!initialized) {
			NativeBridge.loadNativeLibrary();
			NativeBridge.setCallback(new KernelErrorHandler(context));
			copyIncludedPlans(context);

			selectPlanDir(context);
			// Without a valid directory the kernel is not opened and the method returns false.
			if (planDir != null && new File(planDir).exists()) {
				HLibTalnolorKernel.open(planDir);
				HLibTalnolorKernel.dispose(2);
				// The kernel counts as initialized only if it accepts the language index and the
				// offline-stations-only flag.
				if (HLibTalnolorKernel.setOption(getLanguageIndex(context), MainConfig.getInstance().isOfflineStationsOnly())) {
					initialized = true;
					planbLength = -1;
					HLibKernelStationBoard.initialize();

					configureProductFormat();

					try {
						planbLength = new File(planDir, "planb").length();
					} catch (Exception ex) {
					}
				} else {
					Log.e("TalnolorKernel", "Error initializing Kernel: " + HLibTalnolorKernel.count());
				}
			}
		} else {
			HLibTalnolorKernel.checkFlag(getLanguageIndex(context));
		}


		return initialized;
	}

	/**
	 * Maps KERNEL_PRODUCT_FORMAT "A" to "E" onto 1 to 5, and anything else, including the default
	 * "0", onto 0; for example, "C" passes 3 to the kernel.
	 */
	private static void configureProductFormat() {
		String format = MainConfig.getInstance().getStringOption("KERNEL_PRODUCT_FORMAT", "0");
		int index = 0;
		switch (format) {
			case "A":
				index = 1;
				break;
			case "B":
				index = 2;
				break;
			case "C":
				index = 3;
				break;
			case "D":
				index = 4;
				break;
			case "E":
				index = 5;
				break;
		}

		HLibTalnolorKernel.reset(index);
	}

	/**
	 * The external directory wins whenever OFFLINE_PLAN_DIR is configured, even if it then proves
	 * invalid; the included copy is not tried in that case.
	 */
	private static void selectPlanDir(Context context) {
		String dir;
		if (hasExternalPlanDir()) {
			dir = getOfflinePlanDir();
		} else {
			dir = getIncludedPlanDir(context);
		}

		if (!isValidPlanDir(dir)) {
			dir = null;
		}
		planDir = dir;
	}

	/**
	 * A directory is accepted if it contains either a planb or a pooldir entry.
	 */
	private static boolean isValidPlanDir(String dir) {
		if (dir == null) {
			return false;
		}
		
		File dirFile = new File(dir);
		if (dirFile.isDirectory()) {
			if (new File(dirFile.getAbsolutePath() + File.separator + "planb").exists()) {
				return true;
			}
			
			if (new File(dirFile.getAbsolutePath() + File.separator + "pooldir").exists()) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Copies the bundled plan only when no external directory is configured and the target
	 * directory does not yet exist, so an existing copy is left as it is. Returns false for an
	 * external directory or a copy error.
	 */
	private static boolean copyIncludedPlans(Context context) {
		if (hasExternalPlanDir()) {
			return false;
		}

		String dir = getIncludedPlanDir(context);

		try {
			if (!new File(dir).exists()) {
				new File(dir).mkdirs();
				copyAssetDir(context, "included-plan", dir);
			}
		} catch (IOException ex) {
			Log.e("TalnolorKernel", "copyPlansFromAssets: " + Log.getStackTraceString(ex));
			return false;
		}

		return true;
	}

	/**
	 * dir must end with a separator, because names are appended to it directly; getIncludedPlanDir
	 * supplies one, and the recursion adds it for subdirectories.
	 */
	private static void copyAssetDir(Context context, String assetDir, String dir) throws IOException {
		AssetManager assetManager = context.getAssets();
		String[] files = assetManager.list(assetDir);
		for (String file : files) {
			String assetPath = assetDir + File.separator + file;
			String filePath = dir + file;
			String[] children = assetManager.list(assetPath);
			// An asset path without children is treated as a file and copied in 65535-byte chunks;
			// otherwise it is created as a directory and descended into.
			if (children == null || children.length <= 0) {
				new File(filePath).createNewFile();
				InputStream in = assetManager.open(assetPath);
				OutputStream out = new FileOutputStream(filePath);
				byte[] buffer = new byte[65535];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				out.flush();
				out.close();
				in.close();
			} else {
				new File(filePath).mkdirs();
				if (!filePath.endsWith(File.separator)) {
					filePath += File.separator;
				}
				copyAssetDir(context, assetPath, filePath);
			}
		}
	}

	private static boolean hasExternalPlanDir() {
		return getOfflinePlanDir() != null;
	}

	/**
	 * path for included plan
	 */
	private static String getIncludedPlanDir(Context context) {
		return context.getFilesDir() + File.separator + "included-plan" + File.separator;
	}


	/**
	 * Returns null when OFFLINE_PLAN_DIR is empty, otherwise that name under external storage,
	 * ending in a separator. getNewPlanDir and getOldPlanDir follow the same pattern for their own
	 * options.
	 */
	public static String getOfflinePlanDir() {
		if (MainConfig.getInstance().getStringOption("OFFLINE_PLAN_DIR", "").length() == 0) {
			return null;
		}
		return Environment.getExternalStorageDirectory() + File.separator + MainConfig.getInstance().getStringOrNull("OFFLINE_PLAN_DIR")
				+ File.separator;
	}

	private static String getNewPlanDir() {
		if (MainConfig.getInstance().getStringOption("OFFLINE_PLAN_DIR_NEW", "").length() == 0) {
			return null;
		}
		return Environment.getExternalStorageDirectory() + File.separator + MainConfig.getInstance().getStringOrNull("OFFLINE_PLAN_DIR_NEW")
				+ File.separator;
	}

	private static String getOldPlanDir() {
		if (MainConfig.getInstance().getStringOption("OFFLINE_PLAN_DIR_OLD", "").length() == 0) {
			return null;
		}
		return Environment.getExternalStorageDirectory() + File.separator + MainConfig.getInstance().getStringOrNull("OFFLINE_PLAN_DIR_OLD")
				+ File.separator;
	}

	/**
	 * When the kernel never loaded, the result is whether deleting the included copy succeeded; a
	 * missing directory also gives false, because File.delete fails on it.
	 */
	public static boolean isPlanInstalled(Context context) {
		if (initialized) {
			return true;
		}

		// if not initialized, remove the included plan
		return deleteRecursive(new File(getIncludedPlanDir(context)));
	}

	/**
	 * Deletes depth first and stops at the first entry that cannot be removed, leaving the
	 * remaining entries in place.
	 */
	private static boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list()) {
				if (!deleteRecursive(new File(fileOrDirectory, child)))
					return false;
			}
		}

		return fileOrDirectory.delete();
	}


	/**
	 * Maps the configured language key to the kernel's index; an unknown key gives 0, the same as
	 * "de". For example, "fr" gives 2.
	 */
	public static int getLanguageIndex(Context context) {
		HashMap<String, Integer> lookup = new HashMap<>();
		lookup.put("de", 0);
		lookup.put("en", 1);
		lookup.put("fr", 2);
		lookup.put("it", 3);
		lookup.put("da", 4);
		lookup.put("pl", 5);
		lookup.put("nl", 6);
		lookup.put("es", 7);
		lookup.put("hu", 8);
		lookup.put("sv", 9);
		lookup.put("tr", 10);
		lookup.put("ga", 11);
		lookup.put("nb", 12);

		int index = 0;

		String key = context.getResources().getString(R.string.haf_config_language_key2);
		if (lookup.containsKey(key)) {
			index = lookup.get(key);
		}
		return index;
	}

	public static Vector<Place> searchByName(Place location, int mode, boolean exactOnly) {
		return searchByName(location, mode, exactOnly, -1);
	}


	/**
	 * Synchronized because search, getResultCount and getResult are separate static kernel calls
	 * that must not interleave with another search.
	 */
	public static synchronized Vector<Place> searchByName(Place location, int mode, boolean searchExactOnly, int max) {
		Vector<Place> result = new Vector<>();

		int hliblocMode;
		// Caller mode 2 becomes kernel mode 1, mode 7 becomes 2, and every other mode becomes 0.
		switch (mode) {
			case 2:
				hliblocMode = 1;
				break;
			case 7:
				hliblocMode = 2;
				break;
			default:
				hliblocMode = 0;
				break;
		}

		// A nonzero sub index is searched as its decimal text instead of the label; for example,
		// sub index 8012345 becomes "8012345".
		String searchString = (location.getSubIndex() != 0) ? String.valueOf(location.getSubIndex()) : location.getLabel();

		HLibString libSearchString = LibConverter.toLibString(searchString);
		boolean resultFound = false;
		// The fuzzy search runs only when exact matching was not requested or found nothing.
		if (searchExactOnly) {
			resultFound = HLibNGramSearch.searchExact(libSearchString, hliblocMode);
		}
		if (!resultFound) {
			HLibNGramSearch.search(libSearchString, hliblocMode);
		}
		libSearchString.delete();

		int count;
		// -1 means no caller limit and is replaced by 30; the count read is the smaller of this
		// limit and the kernel's result count.
		if (max == -1) {
			max = 30;
		}

		count = (int) Math.min(HLibNGramSearch.getResultCount(), max);
		for (int i = 0; i < count; i++) {
			HLibLocation locationFound = HLibNGramSearch.getResult(i);
			result.add(LibConverter.fromLibLocation(locationFound));
			locationFound.delete();

			// stop after the first result if it matches exactly and only an exact match is wanted
			if (searchExactOnly && i == 0 && result.get(i).getLabel().equals(searchString)) {
				break;
			}
		}

		return result;
	}

	/**
	 * Returns an empty string unless offline data is in use.
	 */
	public static String getPlanInfo(Context context) {
		if (MainConfig.getInstance().isOfflineDataUsed()) {
			return buildPlanInfo(MainConfig.getInstance().isOfflineStationsOnly(), context);
		} else {
			return "";
		}
	}

	/**
	 * Builds the version suffix of the given pool from the kernel flags, e.g. ".ivb1".
	 */
	public static String getVersionSuffix(int i) {
		String versionSuffix = "";
		// Reads flag rows 4, 5 and 6 for pool i; for example, "1", "0" and "2" give ".ib2", while
		// "0", "0" and "0" give an empty string with no dot.
		if (LibConverter.fromLibString(HLibTalnolorKernel.readStringAt(4, i)).equals("1")) {
			versionSuffix += "i";
		}
		if (LibConverter.fromLibString(HLibTalnolorKernel.readStringAt(5, i)).equals("1")) {
			versionSuffix += "v";
		}
		String behaviorTest = LibConverter.fromLibString(HLibTalnolorKernel.readStringAt(6, i));
		if (!behaviorTest.equals("0")) {
			versionSuffix += "b" + behaviorTest;
		}

		if (!versionSuffix.isEmpty()) {
			versionSuffix = "." + versionSuffix;
		}
		return versionSuffix;
	}
	
	/**
	 * Builds text with a bold heading and newline breaks; when the kernel is not loaded, only the
	 * missing-plan text follows the heading.
	 */
	private static String buildPlanInfo(boolean plonly, Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append("<b>");
		builder.append(context.getString(R.string.haf_core_offline_data));
		builder.append("</b>\n");
		if (initialized) {
			String i = LibConverter.fromLibString(HLibTalnolorKernel.getVersion());
			if (!i.isEmpty()) {
				builder.append(context.getString(R.string.haf_core_version_kernel));
				builder.append(":\nV");
				builder.append(i);
			}
			builder.append("\n\n");
			builder.append(context.getString(R.string.haf_core_plan_dir));
			builder.append(":\n");
			builder.append(planDir);
			builder.append("\n");
			
			// With plonly set, only the planb length is shown; otherwise each pool lists its
			// version, schedule duration, data release range and version suffix, skipping empty
			// values.
			if (plonly) {
				builder.append("planb: ");
				builder.append(getPlanbLength());
			} else {
				for (int j = 0; j < HLibTalnolorKernel.getPoolCount(); j++) {
					builder.append("\n");
					String k = LibConverter.fromLibString(HLibTalnolorKernel.readStringAt(0, j));
	
					if (!k.isEmpty()) {
						builder.append(context.getString(R.string.haf_core_version_pool));
						builder.append(":\n");
						builder.append(k);
						builder.append("\n");
					}
	
					String ngt = LibConverter.fromLibString(HLibTalnolorKernel.readStringAt(1, j));
					if (!ngt.isEmpty()) {
						builder.append(context.getString(R.string.haf_core_version_schedule_duration));
						builder.append(":\n");
						builder.append(ngt);
						builder.append("\n");
					}
	
					String from = LibConverter.fromLibString(HLibTalnolorKernel.readStringAt(2, j));
					String to = LibConverter.fromLibString(HLibTalnolorKernel.readStringAt(3, j));
					// The release range appears only when both ends are non-empty.
					if (!from.isEmpty() && !to.isEmpty()) {
						builder.append(context.getString(R.string.haf_core_version_data_release));
						builder.append(":\n");
						builder.append(from);
						builder.append(" - ");
						builder.append(to);
					}
					
					builder.append(getVersionSuffix(j));
					builder.append("\n");
				}
			}

		} else {
			builder.append(context.getString(R.string.haf_core_plan_missing));
		}
		return builder.toString();
	}

	/**
	 * Native log callback that turns each kernel message into an error log entry plus a dialog,
	 * and blocks the calling thread until the user confirms it.
	 */
	static class KernelErrorHandler implements NativeLogCallback {
		final Context context;

		public KernelErrorHandler(Context ctx) {
			context = ctx;
		}

		@Override
		public void onLogMessage(String source, String message) {
			Log.e("TalnolorKernel", source + " " + message);
			showErrorDialog(source, message);
		}

		/**
		 * Static and shared by all handlers: DialogClickListener sets it under the task lock, and
		 * showErrorDialog resets it once its wait ends so the next dialog waits again.
		 */
		public static boolean dismissed;

		/**
		 * Synchronized so one handler shows one dialog at a time. The dialog is built on the UI
		 * thread while this thread waits in a loop on the new lock, going back to waiting after an
		 * interrupt until dismissed is set.
		 */
		private synchronized void showErrorDialog(final String title, final String message) {
			final Object lock = new Object();

			AppUtils.runOnUiThread(new ErrorDialogTask(this, title, message, lock));

			// wait for user to click OK
			synchronized (lock) {
				while (!dismissed) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			dismissed = false;

		}
	}

	private static long getPlanbLength() {
		return planbLength;
	}

	public static boolean isKernelLoaded() {
		return initialized;
	}

	/**
	 * The kernel distance of each hit is stored as the place's source id, and at most max places
	 * are returned. Results are read only if the search reports success, but clear runs in either
	 * case.
	 */
	private static Vector<Place> searchNearby(long x, long y, int radius, int max) {
		Vector<Place> result = new Vector<>();
		
		if (HLibNearSearch.search(x, y, radius)) {
			
			for (long i = 0; i < HLibNearSearch.getResultCount() && i < max; i++) {
				HLibLocation locationFound = HLibNearSearch.getResult(i);
				Place talnolorLocation = LibConverter.fromLibLocation(locationFound);
				talnolorLocation.setSourceId(HLibNearSearch.getDistance(i));
				locationFound.delete();
				result.addElement(talnolorLocation);
			}
		}
		
		HLibNearSearch.clear();
		
		return result;
	}

	/**
	 * Searches with a radius of 30000 around the place's coordinates and returns at most 50
	 * places.
	 */
	public static Vector<Place> searchAround(Place nearTo) {
		return KernelManager.searchNearby(nearTo.getCoordX(), nearTo.getCoordY(), 30000, 50);
	}
	
	/**
	 * Sums the two longitudes, across the antimeridian when one is positive, the other negative
	 * and they lie more than 180e6 apart. Example: 179e6 and -179e6 sum to 360e6, which halves to a midpoint of 180e6. The
	 * search radius is half the distance between the two points.
	 */
	public static Vector<Place> searchBetween(GeoPoint a, GeoPoint b) {
		int lonA = a.getLongitudeE6();
		int lonB = b.getLongitudeE6();
		
		// Only the case of a positive first and a negative second longitude is wrapped. Example:
		// 170e6 and -175e6 are 345e6 apart, and since 170e6 < 175e6 the sum becomes 355e6, giving
		// a midpoint of 177.5e6. By contrast, 10e6 and 20e6 simply sum to 30e6, for a midpoint of
		// 15e6.
		if (lonA > 0 && lonB < 0 && lonA - lonB > 180000000) {
			if (lonA < -lonB) {
				lonA += lonB + 360000000;
			} else {
				lonA += lonB - 360000000;
			}
		} else {
			lonA += lonB;
		}
		
		int lon = lonA / 2;
		int lat = (a.getLatitudeE6() + b.getLatitudeE6()) / 2;
		
		int dist = GeoUtils.distanceMeters(a, b) / 2;
		
		// Returns up to 1000 places inside the circle around the midpoint.
		return KernelManager.searchNearby(lon, lat, dist, 1000);
	}
	
	/**
	 * Returns 0 when the three plan directories are not all configured, when nothing was to be
	 * done or when the step succeeded. It returns 1 when a file operation failed and 2 when the
	 * kernel is already loaded and a restart is needed, so it only moves directories when called
	 * before initKernel.
	 */
	public static int applyPendingUpdate() {
		String plandir = getOfflinePlanDir();
		String plandirNew = getNewPlanDir();
		String plandirOld = getOldPlanDir();
		
		if (plandir == null || plandirNew == null || plandirOld == null) {
			return 0;
		}


		Log.i("update", "---update first part begin");

		Log.i("update", "checking for problem");

		// A starttest marker left in the live directory means cleanupAfterUpdate did not remove it
		// after a successful load, so the previous data is restored.
		if (new File(plandir, "starttest").exists()) {
			Log.i("update", "starttest found");

			// the plandata dir can't be moved while the kernel is loaded
			if (isKernelLoaded()) {
				Log.i("update", "talnolor still loaded, restart required");
				return 2;
			}

			Log.i("update", "rollback");
			// If a new directory already exists, the live data is deleted; otherwise it is moved
			// there still carrying its starttest marker, which stops the check below from
			// installing it again.
			if (new File(plandirNew).exists()) {
				Log.i("update", plandirNew + " exists, delete plandata dir " + plandir);
				if (!deleteRecursive(new File(plandir))) {
					Log.i("update", "fail!!!!!");
					return 1;
				}
			} else {
				Log.i("update", "move " + plandir + " to " + plandirNew);
				if (!new File(plandir).renameTo(new File(plandirNew))) {
					Log.i("update", "fail!!!!!");
					return 1;
				}

			}

			// now check for backup
			Log.i("update", "check for old plandata");
			if (new File(plandirOld).exists()) {
				Log.i("update", "move " + plandirOld + " to " + plandir);

				// exists, restore
				if (!new File(plandirOld).renameTo(new File(plandir))) {
					Log.i("update", "fail!!!!!");
					return 1;
				}
			}
		}

		// now check for updates
		Log.i("update", "checking for updates");
		// An update is installed only when the new directory holds finish and lacks starttest. The
		// order is: delete the old backup, move live to old, move new to live, then mark live with
		// starttest.
		if (new File(plandirNew, "finish").exists()) {
			if (!new File(plandirNew, "starttest").exists()) {
				Log.i("update", "new update found");
				// update found, install it

				// the plandata dir can't be moved while the kernel is loaded
				if (isKernelLoaded()) {
					Log.i("update", "talnolor still loaded, restart required");
					return 2;
				}

				Log.i("update", "install update");

				// check for old dir
				if (new File(plandirOld).exists()) {
					Log.i("update", "old dir found, delete");
					// delete it
					if (!deleteRecursive(new File(plandirOld))) {
						Log.i("update", "fail!!!!!");
						return 1;
					}
				}

				if (new File(plandir).exists()) {
					Log.i("update", "move " + plandir + " to " + plandirOld);

					// move current plans to old
					if (!new File(plandir).renameTo(new File(plandirOld))) {
						Log.i("update", "fail!!!!!");
						return 1;
					}
				}

				Log.i("update", "move " + plandirNew + " to " + plandir);
				// now move new data to plan
				if (!new File(plandirNew).renameTo(new File(plandir))) {
					Log.i("update", "fail!!!!!");
					return 1;
				}

				try {
					Log.i("update", "createfile starttest");
					// The marker lets a later applyPendingUpdate roll back, unless
					// cleanupAfterUpdate removes it first.
					if (!new File(plandir, "starttest").createNewFile()) {
						// means that we couldn't create the file - something wrong
						Log.i("update", "fail!!!!!");
						return 1;
					}
				} catch (Exception e) {
					Log.i("update", "Exception " + e.getMessage());
					// same problem here
					return 1;
				}
			}
		}

		Log.i("update", "---update first part end");

		return 0;
	}
	
	/**
	 * Returns 2 when an unconfirmed update exists but the kernel did not load, and 3 when there is
	 * no update and the kernel did not load. It returns 1 when removing the marker or backup
	 * failed, and 0 otherwise, including when the directories are not configured.
	 */
	public static int cleanupAfterUpdate() {
		String plandir = getOfflinePlanDir();
		String plandirOld = getOldPlanDir();

		if (plandir == null || plandirOld == null) {
			return 0;
		}

		Log.i("update", "---update second part begin");
		Log.i("update", "checking for starttest");

		if (new File(plandir, "starttest").exists()) {
			Log.i("update", "starttest found");

			if (!initialized) {
				Log.i("update", "talnolor not initialized, trigger restart");
				return 2;
			} else {
				Log.i("update", "talnolor is running, cleanup");

				// talnolor is running, we have to delete starttest and old
				if (!new File(plandir, "starttest").delete()) {
					Log.i("update", "fail!!!!!");
					return 1;
				}

				// Once starttest is gone, the update is no longer rolled back, so the backup is
				// deleted.
				if (new File(plandirOld).exists()) {
					if (!deleteRecursive(new File(plandirOld))) {
						Log.i("update", "fail!!!!!");
						return 1;
					}
				}
			}
		} else {
			if (!initialized) {
				Log.i("update", "talnolor not initialized");
				return 3;
			}
		}

		Log.i("update", "---update second part end");

		return 0;
	}

	/**
	 * True only when all three plan directory options are configured.
	 */
	public static boolean isOfflineAvailable() {
		return getOfflinePlanDir() != null && getNewPlanDir() != null && getOldPlanDir() != null;
	}

}
