package de.talnolor.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.talnolor.request.UrlBuilder;
import de.talnolor.tracking.data.TrackingEntry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Tracks usage data with http requests.
 */
class HttpUsageTracker implements UsageTracker {

    /**
     * The base URL where to send the tracking data to.
     */
    private String baseUrl;
    /**
     * A context where to get data from,
     * such as the app version
     */
    private Context context;

    /**
     * Creates a new HttpUsageTracker with the given configuration.
     *
     * @param context The context which to get data from
     * @param baseUrl The base URL where to send tracking data to
     */
    public HttpUsageTracker(Context context, String baseUrl)
    {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * Sends a tracking request to url + data.getName().
     */
    @Override
    public void trackScreen(TrackingEntry data)
    {
        send(data);
    }

    /**
     * Sends a tracking request to url + data.getName().
     */
    @Override
    public void trackEvent(TrackingEntry data)
    {
        send(data);
    }

    /**
     * Sends a tracking request for the given entry in a background thread.
     * Entries with an empty name are not sent.
     *
     * @param data The trackingEntry to send
     */
    private void send(TrackingEntry data)
    {
        String name = data.getName();
        // The name is compared without a null check, so a null name throws here.
        if (!name.equals(""))
        {
            String url = baseUrl + name;
            url = substituteVersion(context, url);
            // Each entry gets its own thread, so the caller never blocks on the network and
            // requests are not ordered.
            Thread pingThread = new Thread(new PingTask(url));
            pingThread.start();
        }
    }

    /**
     * The &lt;WBVERSION&gt; is replaced with the current app version, with all
     * dots replaced by minus
     *
     * @param context The context to get the package information from
     * @param url     The url, which may contain &lt;WBVERSION&gt;. If not,
     *                the url is returned as is
     * @return The url with all instances of &lt;WBVERSION&gt; substituted by the current app version
     */
    private static String substituteVersion(Context context, String url)
    {
        // Example: version name "4.2.1" turns "x<WBVERSION>" into "x4-2-1"; if the package lookup
        // fails the placeholder becomes empty.
        final String key = "<WBVERSION>";
        if (url.contains(key))
        {
            String version = "";
            try
            {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                version = pInfo.versionName;
                version = version.replace('.', '-');
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Don't add version
            }
            url = url.replace(key, version);
        }
        return url;
    }


    /**
     * Empty implementations
     */


    @Override
    public void endSession()
    {
    }

    @Override
    public void startSession(TrackingEntry data)
    {
    }

    /**
     * Loads a given URL in a background task
     */
    private class PingTask implements Runnable {
        private String url;

        public PingTask(String url)
        {
            this.url = url;
        }

        @Override
        public void run()
        {
            InputStream is = null;
            try
            {
                URLConnection connection = UrlBuilder.openConnection(context, url);
                // 10 000 ms for both connect and read, so a stalled ping thread ends after roughly
                // 20 seconds at most.
                int timeout = 10 * 1000;
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                is = connection.getInputStream();

                // read the whole response
                int n = 1024;
                byte[] b = new byte[n];
                // The response body is read to the end and discarded; only the request itself
                // matters.
                while ((n = is.read(b)) != -1)
                {

                }
            }
            catch (Exception e)
            {
                // Just ignore
            }
            finally
            {
                // Failures of any kind are swallowed, so a tracking ping can never surface an
                // error to the app.
                try
                {
                    if (is != null)
                    {
                        is.close();
                        is = null;
                    }
                }
                catch (IOException e)
                {
                    // Just ignore
                }
            }
        }
    }

}
