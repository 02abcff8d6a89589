package de.talnolor.utils;

import android.content.Context;
import android.net.Uri;

import de.talnolor.common.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConnectionUriBuilder {

    /**
     * Builds the inter-app uri that reconstructs a connection
     *
     * @param ctx              context for the app scheme
     * @param connectionString the connection reconstruction string
     * @return the uri, or null if the string could not be encoded
     */
    public static Uri buildConnectionUri(Context ctx, String connectionString) {
        String baseUrl = ctx.getString(R.string.haf_inter_app_scheme) + "://";
        String connPart = "trip?mode=conrec&recon=";

        Uri uri = null;

        try {
            String encodedConnectionString = URLEncoder.encode(connectionString, "UTF-8");
            uri = Uri.parse(baseUrl + connPart + encodedConnectionString);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }

        return uri;
    }
}
