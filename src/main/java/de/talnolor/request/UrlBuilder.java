package de.talnolor.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.main.ConfigUrls;
import de.talnolor.tls.PinningHostnameVerifier;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.UrlParams;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Builder to create a URL for HTTP requests. This class converts the URL parts it gets to a
 * final URL.
 *
 */

public class UrlBuilder {

    private String host;
    private String path;

    /**
     * Every built URL uses https; nothing shown changes the scheme, and isSecure still reports the
     * separate secure flag, which stays false.
     */
    private String scheme = "https";
    private boolean secure = false;
    private String fragment = null;

    /**
     * Hashtable rejects null keys and values and has no defined iteration order, so parameter
     * order in the URL is not stable.
     */
    private Hashtable<String, String> params = new Hashtable<>();

    /**
     * Create a URL by a prepared URL. The URL will be splitted in the parts that are needed to create the final url.
     *
     * @param _host the host-part of the url after the scheme.
     * @param path the path-part of the url without any parameters.
     */
    public UrlBuilder(final String _host, final String path) {
        this.host = _host;
        this.path = path;
    }

    /**
     * Add a parameter to the URL which will be added automatically.
     *
     * @param key   The key of the value without any URI-encoding.
     * @param value The value for the specified key without any URI-encoding.
     */
    public final void addParam(final String key, final String value) {
        // Checked here so the failure message names the incomplete pair instead of Hashtable's
        // bare NullPointerException.
        if ((key == null) || (value == null))
            throw new IllegalArgumentException("Incomplete URI parameter: " + key + "=" + value);
        params.put(key, value);
    }

    /**
     * Maps the URL parts and parameters into a string.
     *
     * @return The URL as String.
     */
    public final String buildUrl() {
        StringBuilder builder = new StringBuilder(scheme);
        builder.append("://");
        if (!TextUtils.isEmpty(host)) {
            builder.append(host);
            // A separating '/' is added only when a non-empty path does not already start with one.
            if (!TextUtils.isEmpty(path) && path.charAt(0) != '/') {
                builder.append("/");
            }
        }
        if (path != null) {
            builder.append(path);
        }
        if (params.size() > 0 || !TextUtils.isEmpty(fragment)) {
            // If the path already ends in '?' or '&', no separator is added; otherwise '&' is used
            // when a query already exists, e.g. "doc?a=1" becomes "doc?a=1&".
            if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
                boolean newParameters = builder.indexOf("?") >= 0;
                builder.append(newParameters ? '&' : '?');
            }
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(encodeValue(entry.getKey()));
            // A parameter with an empty value is written as the bare key, without '='.
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.append('=');
                builder.append(encodeValue(entry.getValue()));
            }
            // Every parameter is followed by '&', so the URL ends with a trailing '&' whenever
            // parameters exist.
            builder.append('&');
        }
        // The fragment is appended verbatim, with no '#' and no encoding.
        if (fragment != null)
            builder.append(fragment);

        return builder.toString();
    }

    /**
     * @return true if the build URL will fetch http-secure.
     */
    public boolean isSecure() {
        return secure;
    }

    /**
     * Address the specific Context to be able to read the Resources. This is needed to include
     * Paramters like Application-Version.
     *
     * @param context - Specific Context for the Application or current Activity.
     */
    public void initDefaults(final Context context) {
        addParam("androidversion", AppUtils.getVersionString(true));
        UrlParams.addClientParams(context, this);

    }

    /**
     * Converts the tags &lt;LANG&gt;, &lt;LANG2&gt; and &lt;LANG3&gt; to the corresponding language-tag. This tag is needed in some TalnolorServers to
     * address the correct language for the result.
     *
     * @param url The URL-String to be converted. The tag &lt;LANG&gt; will be replaced by the TALNOLOR-Languagetag.
     * @return URL-String with the correct language-tag for TALNOLOR-Servers.
     */
    public static String localizeUrl(final Context context, final String url) {

        if (url == null) {
            return null;
        }
        // Placeholders are replaced in this fixed order, and the encoded form of LANG2 is handled
        // as well; each call replaces only the first occurrence.
        String tmpLocalizedUrl = localizeUrl(context, url, "<LANG>", R.string.haf_config_language_key);
        tmpLocalizedUrl = localizeUrl(context, tmpLocalizedUrl, "<LANG2>", R.string.haf_config_language_key2);
        tmpLocalizedUrl = localizeUrl(context, tmpLocalizedUrl, "%3cLANG2%3e", R.string.haf_config_language_key2);
        tmpLocalizedUrl = localizeUrl(context, tmpLocalizedUrl, "<LANG3>", R.string.haf_config_language_key3);
        // Configured URL aliases are resolved only after the language tags have been substituted.
        tmpLocalizedUrl = ConfigUrls.getInstance().resolve(tmpLocalizedUrl);
        return tmpLocalizedUrl;
    }

    /**
     * Localizes the passed URL by the corresponding language tag
     *
     * @param context     the context, needed to substitute the correct language tag
     * @param url         the original url which might contain a language tag
     * @param tag         the tag/placeholder in the url, which will be replaced by the given language tag
     * @param langJContext the id of the language tag in strings.xml (string res)
     * @return a new localized url
     */
    private static String localizeUrl(final Context context, final String url, final String tag, final int langJContext) {
        String newUrl = url;
        int offset = newUrl.indexOf(tag);
        // Offset 0 is skipped, so a tag at the very start of the URL is left in place.
        if (offset > 0) {
            String lang = context.getString(langJContext);
            newUrl = newUrl.substring(0, offset) + lang + newUrl.substring(offset + tag.length());
        }
        return newUrl;
    }

    public static String encodeValue(final String value) {
        return Uri.encode(value);
    }

    public static String decodeValue(final String value) {
        return Uri.decode(value);
    }

    public static URLConnection openConnection(final Context context, final String url) throws IOException {
        URLConnection urlConnection = new URL(url).openConnection();
        // The pinning verifier is installed only on HTTPS connections and only when pinning is
        // enabled in the config.
        if (MainConfig.getInstance().isSslPinningEnabled() && urlConnection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) urlConnection).setHostnameVerifier(new PinningHostnameVerifier(context));
        }
        return urlConnection;
    }
}
