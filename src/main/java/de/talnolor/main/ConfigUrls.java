/*
 * Builds and caches a table of service hosts, paths and settings, then expands placeholder tokens
 * in URL templates from it. Each entry comes from the stored online configuration when its key is
 * present there and the OVERRIDE_ONLINECONFIG option does not disable it. Otherwise it comes from
 * the matching BASE_ option of MainConfig, and entries with neither source are left out. The
 * single instance is created lazily under a lock, and resolve and reload rebuild the table on
 * every call, so changes to either source show up on the next resolve.
 */
package de.talnolor.main;

import de.talnolor.app.MainConfig;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConfigUrls {

    private static ConfigUrls instance = null;

    /**
     * Raw Hashtable of String keys to String values, replaced whole by each loadUrls run.
     */
    private Hashtable urls;

    private ConfigUrls() {
        urls = null;

        loadUrls();
    }

    public static synchronized ConfigUrls getInstance() {
        if (instance == null) {
            instance = new ConfigUrls();
        }

        return instance;
    }

    private void putHostAndPath(Hashtable<String, String> table, String prefix, String url) {
        String host;
        String path;

        int index = url.indexOf('/', 10);
        if (index == -1) {
            host = url;
            path = "";
        } else {
            host = url.substring(0, index);
            path = url.substring(index, url.length());
        }

        table.put(prefix + "-HOST", host);
        table.put(prefix + "-PATH", path);
    }

    private void loadUrls() {
        // Online values are used unless OVERRIDE_ONLINECONFIG is present and set to false; when
        // the option is absent, the online values win.
        boolean loadOnlineconfig = true;
        if (MainConfig.getInstance().getBooleanPresence("OVERRIDE_ONLINECONFIG")) {
            loadOnlineconfig = MainConfig.getInstance().getBooleanOption("OVERRIDE_ONLINECONFIG", true);
        }

        Hashtable<String, String> table = new Hashtable<>();
        KeyValueStore onlineconfig = Storage.open("ONLINECONFIG");
        String value;

        // Only the HOST key is checked; the PATH key is read alongside it from the same store.
        if (loadOnlineconfig && onlineconfig.contains("QUERY-HOST")) {
            table.put("QUERY-HOST", onlineconfig.getString("QUERY-HOST"));
            table.put("QUERY-PATH", onlineconfig.getString("QUERY-PATH"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_QUERY");
            if (value != null) {
                putHostAndPath(table, "QUERY", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("QUERYSECURE-HOST")) {
            table.put("QUERYSECURE-HOST", onlineconfig.getString("QUERYSECURE-HOST"));
            table.put("QUERYSECURE-PATH", onlineconfig.getString("QUERYSECURE-PATH"));
        } else {
            // The secure entry falls back to the same BASE_QUERY option as the plain query entry.
            value = MainConfig.getInstance().getStringOrNull("BASE_QUERY");
            if (value != null) {
                putHostAndPath(table, "QUERYSECURE", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("QUERYP2W-HOST")) {
            table.put("QUERYP2W-HOST", onlineconfig.getString("QUERYP2W-HOST"));
            table.put("QUERYP2W-PATH", onlineconfig.getString("QUERYP2W-PATH"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_QUERYP2W");
            if (value != null) {
                putHostAndPath(table, "QUERYP2W", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("DEEPLINKMOBIL-HOST")) {
            table.put("DEEPLINKMOBIL-HOST", onlineconfig.getString("DEEPLINKMOBIL-HOST"));
            table.put("DEEPLINKMOBIL-PATH", onlineconfig.getString("DEEPLINKMOBIL-PATH"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_DEEPLINKMOBIL");
            if (value != null) {
                putHostAndPath(table, "DEEPLINKMOBIL", value);
            }
        }

        // Flag-like entries are copied as single values, without a host and path split.
        if (loadOnlineconfig && onlineconfig.contains("WALLET")) {
            table.put("WALLET", onlineconfig.getString("WALLET"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_WALLET_ENABLE");
            if (value != null) {
                table.put("WALLET", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("ESUITEPUSH-HOST")) {
            table.put("ESUITEPUSH-HOST", onlineconfig.getString("ESUITEPUSH-HOST"));
            table.put("ESUITEPUSH-PATH", onlineconfig.getString("ESUITEPUSH-PATH"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_ESUITEPUSH");
            if (value != null) {
                putHostAndPath(table, "ESUITEPUSH", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("ESUITE")) {
            table.put("ESUITE", onlineconfig.getString("ESUITE"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_ESUITE_ENABLE");
            if (value != null) {
                table.put("ESUITE", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("MVVTEASER")) {
            table.put("MVVTEASER", onlineconfig.getString("MVVTEASER"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_MVVTEASER_ENABLE");
            if (value != null) {
                table.put("MVVTEASER", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("TRACKING")) {
            table.put("TRACKING", onlineconfig.getString("TRACKING"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_TRACKING");
            if (value != null) {
                table.put("TRACKING", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("LAGEPLAN")) {
            table.put("LAGEPLAN", onlineconfig.getString("LAGEPLAN"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_LAGEPLAN");
            if (value != null) {
                table.put("LAGEPLAN", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("BHFPLAENEKONFIG")) {
            table.put("BHFPLAENEKONFIG", onlineconfig.getString("BHFPLAENEKONFIG"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_BHFPLAENEKONFIG");
            if (value != null) {
                table.put("BHFPLAENEKONFIG", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("BIKECAR")) {
            table.put("BIKECAR", onlineconfig.getString("BIKECAR"));
        } else {
            value = MainConfig.getInstance().getStringOrNull("BASE_BIKECAR");
            if (value != null) {
                table.put("BIKECAR", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("GISHOST")) {
            table.put("GISHOST", onlineconfig.getString("GISHOST"));
        } else {
            // Read via getStringOption with a null default; a null result leaves the key out.
            value = MainConfig.getInstance().getStringOption("BASE_GISHOST", null);
            if (value != null) {
                table.put("GISHOST", value);
            }
        }

        if (loadOnlineconfig && onlineconfig.contains("HAITI")) {
            table.put("HAITI", onlineconfig.getString("HAITI"));
        } else {
            value = MainConfig.getInstance().getStringOption("BASE_HAITI", null);
            if (value != null) {
                table.put("HAITI", value);
            }
        }
        // The table is published only after it is complete.
        urls = table;
    }

    /**
     * Reloads the table, then for each key replaces the first '<KEY>' and the first '__KEY__'
     * occurrence; later occurrences stay. Keys are visited in Hashtable order, which is
     * unspecified, so a value that itself contains a token is expanded only if its key comes
     * later.
     */
    public synchronized String resolve(String url) {
        loadUrls();

        Enumeration keys = urls.keys();

        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) urls.get(key);

            String tag = "<" + key + ">";
            int index = url.indexOf(tag);

            if (index >= 0) {
                url = replaceToken(url, tag, value, index);
            }

            String alternativeTag = "__" + key + "__";
            index = url.indexOf(alternativeTag);

            if (index >= 0) {
                url = replaceToken(url, alternativeTag, value, index);
            }
        }

        if (url.indexOf("://") != url.lastIndexOf("://")) {
            url = url.substring(url.indexOf("://") + 3);
        }

        return url;
    }

    /**
     * Trims one slash from each end of the value where the template already has a slash next to
     * the tag, which avoids doubled slashes. Example: template 'x/<T>/y' with value '/p/' gives
     * 'x/p/y'.
     */
    private String replaceToken(String url, String tag, String value, int index) {
        // if the url has a / right before the tag and the value begins with a /, drop it from the value
        if ((value.length() > 0) && (value.charAt(0) == '/') && (index > 0) && (url.charAt(index - 1) == '/')) {
            value = value.substring(1);
        }
        // if the url has a / right after the tag and the value ends with a /, drop it from the value
        if ((value.length() > 0)
                && (value.charAt(value.length() - 1) == '/')
                && ((index + tag.length()) < url.length())
                && (url.charAt(index + tag.length()) == '/')) {
            value = value.substring(0, value.length() - 1);
        }

        return url.substring(0, index) + value + url.substring(index + tag.length());
    }

    /**
     * Clears every stored online-configuration entry, so the rebuilt table uses only MainConfig
     * values until the store is written again.
     */
    public synchronized void reload() {
        KeyValueStore store = Storage.open("ONLINECONFIG");
        store.clear();

        loadUrls();
    }
}
