package de.talnolor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import de.talnolor.app.MainConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class AppUtils {

    public static boolean sDebugMode;

    public static boolean sLocaleChanged;

    public static boolean sHasWear;

    private static final String[] rtlLanguages = {"iw", "he"};

    private static LocaleListCompat localeHelper;

    public static Context applyLocale(Context context) {
        Locale loc = getAppLocale();
        Configuration conf = context.getResources().getConfiguration();

        // From API 24 the process-wide default locale list is replaced too, so later Locale
        // lookups everywhere follow the app locale.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList ll = new LocaleList(loc);
            LocaleList.setDefault(ll);
            conf.setLocales(ll);
            conf.setLocale(loc);
            return context.createConfigurationContext(conf);
        } else {
            conf.setLocale(loc);
            return context.createConfigurationContext(conf);
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        Resources res = context.getResources();
        final float scale = res.getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 → 27.5 → 28 px.
        return Math.round(dpValue * scale);
    }

    public static float pxToDp(Context context, float px) {
        Resources res = context.getResources();
        final float densityDpi = res.getDisplayMetrics().densityDpi;
        // densityDpi / 160 gives the density factor, e.g. 480 dpi → 3, so 30 px → 10 dp.
        final float scalingFactor = densityDpi / 160;
        return px / scalingFactor;
    }

    /**
     * Shares a text message by an implicit send-intent. The "receiver" address will be given to all apps that
     * get the intent and support to get this information. Normally this should be an email-address.
     *
     * @param context  the context
     * @param subject  the subject intent
     * @param strText  the message
     * @param receiver the receiver information
     */
    public static void shareTextByEmail(Context context, String subject, String strText, String receiver) {
        // Without a resolvable activity startActivity throws ActivityNotFoundException, which this
        // method does not catch; when receiver is null, no EXTRA_EMAIL is set at all.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        if (receiver != null) {
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
        }
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, strText);
        context.startActivity(i);
    }

    /**
     * Share a text message by an implicit send-intent.
     * Leaves the receiver open.
     *
     * @param context  the context
     * @param subject  the subject
     * @param strText  the message
     */
    public static void shareText(Context context, String subject, String strText) {
        shareTextByEmail(context, subject, strText, null);
    }

    /**
     * Opens an SMS composer with the given text and no recipient.
     */
    public static void composeSms(Context context, String text) {
        // "smsto:" with an empty number lets the messaging app ask for the recipient; a missing
        // SMS app is silently ignored here, unlike sendSmsTo.
        Uri uri = Uri.parse("smsto:");
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", text);
        try {
            context.startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Writes a sms to a given phone number.
     */
    public static void sendSmsTo(Context context, String text, String number) {
        // The number is appended unencoded, so characters with URI meaning such as '#' or '?'
        // change what the parsed Uri holds.
        Uri uri = Uri.parse("smsto:" + number);
        Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", text);
        context.startActivity(smsIntent);
    }

    /**
     * Provides a phone-call to a given phone number [string]
     * Opens up the Phone-App of the system.
     */
    public static void dialNumber(Context context, String number) {
        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
        String uri = "tel:" + number;
        intentPhone.setData(Uri.parse(uri));
        context.startActivity(intentPhone);
    }

    public static String getFileProviderAuthority(Context context) {
        String packageName = context.getApplicationContext()
                .getPackageName();
        return packageName + ".haf_fileprovider";
    }

    public static String getBuildVersionLabel() {
        String labelBuildVersion = getBuildConstant("BUILD_VERSION_LABEL");
        return labelBuildVersion;
    }

    public static String getVersionString(boolean addFlavor) {
        String ret;

        if (addFlavor) {
            Object name = getBuildConstant("VERSION_NAME");
            Object extra = getBuildConstant("FLAVOR");
            ret = String.valueOf(name) + " " + String.valueOf(extra);
        } else {
            // Null when the VERSION_NAME constant cannot be read; with addFlavor the same case
            // yields the text "null".
            ret = getBuildConstant("VERSION_NAME");
        }

        return ret;
    }

    public static int getVersionCode() {
        Integer code = getBuildConstant("VERSION_CODE");
        // A missing VERSION_CODE maps to 0.
        return code == null ? 0 : code;
    }

    public static String getBuildDevelopInfo() {
        String res = getBuildConstant("BUILD_DEVELOP_INFO");
        return res;
    }


    public static String getBuildYear() {
        String res = getBuildConstant("BUILD_YEAR");
        return res;
    }

    public static String getUserAgent(Context context) {
        // The system "http.agent" property wins; the hand-built string is only the fallback when
        // that property is absent.
        String userAgent = System.getProperty("http.agent", buildUserAgent());
        String uaVersionString;
        // Prefix with "<UAVERSIONSTRING>/<versionCode> (Android_<release>) " only when the option
        // is present and the own package info can be read; otherwise the plain agent is returned.
        if (MainConfig.getInstance().getBooleanPresence("UAVERSIONSTRING")) {
            PackageInfo pInfo = null;
            PackageManager pm = context.getPackageManager();
            String appPackageName = context.getPackageName();
            try {
                pInfo = pm.getPackageInfo(appPackageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (pInfo != null) {
                uaVersionString = MainConfig.getInstance().getStringOrNull("UAVERSIONSTRING") + "/" + pInfo.versionCode +
                        " (Android_" + Build.VERSION.RELEASE + ") " + userAgent;
                return uaVersionString;
            }
        }

        return userAgent;

    }

    /**
     * Builds a proper Android default User-Agent string.
     */
    private static String buildUserAgent() {
        final String systemVersion = System.getProperty("java.vm.version");
        final String version = Build.VERSION.RELEASE;
        final String model = Build.MODEL;
        final String id = Build.ID;

        final StringBuilder buffer = new StringBuilder(64);
        buffer.append("Dalvik/");
        buffer.append(systemVersion);
        buffer.append(" (Linux; U; Android ");

        // An empty release string is reported as "1.0" so the agent always carries a version.
        buffer.append(version.length() > 0 ? version : "1.0");

        // add the model for the release build
        if ("REL".equals(Build.VERSION.CODENAME)) {
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }
        buffer.append(")");
        return buffer.toString();
    }

    // debug-mode for this build
    public static boolean isDebugBuild() {
        String buildType = getBuildConstant("BUILD_TYPE");
        return buildType != null && buildType.toUpperCase().equals("DEBUG");
    }

    /**
     * Registers a receiver for the app's own broadcasts; from Android 13 on, other apps can't
     * reach it.
     */
    public static void registerOwnReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static boolean hasWear() {
        Boolean hasWear = getBuildConstant("HAS_WEAR");
        return hasWear != null && hasWear;
    }

    /**
     * Boolean if a certain app is installed or not
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // expected, thrown by pm.getPackageInfo -> package was not found
        }
        return false;
    }

    public static void openInPlayStore(Context context, String packageName) {
        try {
            // Falls back to the store web page when no store app handles market: links; that
            // second start is not guarded.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static boolean launchApp(Context context, String packageName, boolean openStoreOtherwise) {
        if (AppUtils.isPackageInstalled(context, packageName)) {
            try {
                // A package without a launcher activity gives a null intent; launchApp then
                // returns false, as it does when no activity is found.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                    return true;
                }
            }
            catch (ActivityNotFoundException ignored) { };
        } else if (openStoreOtherwise) {
            openInPlayStore(context, packageName);
        }

        return false;
    }

    public static boolean hasPermission(Context context, String perm) {
        return context.getPackageManager().checkPermission(perm, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads a public static field of de.talnolor.android.BuildConfig by reflection, so a field that
     * is missing, renamed or of another type yields null rather than a compile error; the
     * unchecked cast means a wrong caller type only fails where the value is used.
     */
    private static <T> T getBuildConstant(String fieldname) {
        Class<?> buildConfig;
        try {
            String packageName = "de.talnolor.android";
            buildConfig = Class.forName(packageName + ".BuildConfig");
            Field field;
            field = buildConfig.getField(fieldname);
            @SuppressWarnings("unchecked")
            T ret = (T) field.get(null);
            return ret;
        } catch (Exception e) {
            // a missing or unreadable constant yields null
        }
        return null;
    }

    /**
     * Resolves a classpath-style name to a raw resource: a leading slash and the last extension
     * are stripped, e.g. "/data/stops.bin" becomes the raw resource "stops".
     */
    public static byte[] readRawResourceBytes(Context c, String resname) {
        byte[] ret = null;
        InputStream is = null;
        try {
            is = c.getClass().getResourceAsStream(resname);

            if (resname.startsWith("/")) {
                resname = resname.substring(1);
            }
            // dotpos > 0 keeps a name that starts with a dot, such as ".cfg", unchanged.
            int dotpos = resname.lastIndexOf(".");
            if (dotpos > 0) {
                resname = resname.substring(0, dotpos);
            }

            Resources res = c.getApplicationContext().getResources();
            int resId = res.getIdentifier(resname, "raw", c.getPackageName());
            // A name with no matching raw resource gives null, as does any read error; an empty
            // resource gives an empty array.
            if (resId == 0) {
                return null;
            } else {
                is = res.openRawResource(resId);
                if (is != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[65535];
                    while (true) {
                        int read = is.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        baos.write(buffer, 0, read);
                    }
                    ret = baos.toByteArray();
                    baos.close();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            ret = null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, String> loadRawProperties(Context c, String name) {
        Resources res = c.getResources();
        int resId = res.getIdentifier(name, "raw", c.getPackageName());
        if (resId == 0) {
            return null;
        } else {
            Hashtable<String, String> ret;
            Properties props = new Properties();
            try {
                InputStream fi = res.openRawResource(resId);
                InputStreamReader isr = new InputStreamReader(fi, "UTF-8");
                props.load(isr);
                // Properties is a Hashtable of Object pairs; the cast holds because load only
                // stores strings, but later non-string entries would break callers.
                ret = (Hashtable<String, String>) ((Hashtable<?, ?>) props);
            } catch (Exception ex) {
                ret = null;
            }
            return ret;
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread the runnable runs synchronously; otherwise it is queued and
        // this returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(runnable);
        }
    }

    /**
     * Blocks at most 4 seconds; after a timeout or interrupt it returns while the runnable may
     * still be pending or running.
     */
    public static void runOnUiThreadAndWait(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            Runnable nr = new NotifyingRunnable(runnable);
            // The lock is taken before posting so that a notify from the main thread cannot happen
            // before wait starts.
            synchronized (nr) {
                runOnUiThread(nr);
                try {
                    //Maximal 4 Sekunden warten.
                    nr.wait(4000);
                } catch (InterruptedException ex) {
                    //Just continue
                }
            }
        }
    }

    private static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean isNetworkConnected(Context c) {
        ConnectivityManager mgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is assumed to be online.
        if (mgr == null) {
            return true;
        }

        Network[] networkList = mgr.getAllNetworks();
        for (Network network : networkList) {
            NetworkInfo networkInfo = mgr.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gibt zurück, ob die App eingeschränkte Datenverbindung hat.
     * Implementierungshinweis: Nur möglich auf API >= 24, da sonst
     * keine Info verfügbar.
     *
     * @param c Ein beliebiger Context.
     * @return true, falls Verbindung eingschränkt ist, sonst false.
     */
    public static boolean isBackgroundDataRestricted(Context c) {
        // Below API 24 there is no restrict-background status, so false is reported.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        // else
        ConnectivityManager mgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        return mgr != null && mgr.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /**
     * Öffnet die App-Seite in den Einstellungen.
     *
     * @param c Ein beliebiger Context.
     */
    public static void openAppSettings(Context c) {
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + c.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets this start from a non-activity context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void showSoftInput(Context context, View focussedView) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)
            im.showSoftInput(focussedView, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View focussedView) {
        if (focussedView == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)
            im.hideSoftInputFromWindow(focussedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Creates a file to store an picture.
     *
     * @throws IOException if it is not possible to create an image file.
     */
    public static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        // The file goes into the shared public pictures directory, and createTempFile appends a
        // random part so two calls in the same second still get distinct names.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public static void updateLocaleHelper(Configuration configuration) {
        // Must be called before getAppLocale or applyLocale, which dereference localeHelper.
        localeHelper = ConfigurationCompat.getLocales(configuration);
    }

    /**
     * Picks the first system locale that matches one of the LANGS option entries.
     */
    public static Locale getAppLocale() {
        List<String> langs = Arrays.asList(MainConfig.getInstance().getStringArrayOption("LANGS", ""));

        return localeHelper.getFirstMatch(langs.toArray(new String[langs.size()]));
    }

    public static boolean isRtl(Context context) {
        return context.getResources()
                .getConfiguration()
                .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Check whether there is an app which reacts to this uri
     *
     * @param context Context to get the packagemanager
     * @param uri     to check
     * @return true if at least one app can oben this uri
     */
    public static boolean canOpenUri(Context context, String uri) {
        if (context == null || uri == null) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

        // MATCH_DEFAULT_ONLY counts only activities that accept implicit intents.
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return locMgr != null && locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void restartActivity(final Activity a) {
        if (a != null) {
            // CLEAR_TASK with NEW_TASK rebuilds the task so the new instance is its only activity.
            a.finish();

            Intent intent = new Intent(a, a.getClass());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.startActivity(intent);
        }
    }

    /**
     * Starts the provided intent if and only if there is a component registered on the system which is willing to handle it.
     *
     * @return True if the intent has been started, false otherwise.
     */
    public static boolean startActivityIfResolvable(Context c, Intent i) {
        // Only start activity if it can be resolved, otherwise a ActivityNotFoundException will be thrown
        if (i.resolveActivity(c.getPackageManager()) != null) {
            c.startActivity(i);
            return true;
        }
        return false;
    }
}
