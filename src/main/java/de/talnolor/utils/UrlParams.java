/*
 * Reads the VH parameter from a link and adds client description parameters to a request builder.
 */
package de.talnolor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import de.talnolor.app.MainConfig;
import de.talnolor.request.UrlBuilder;

public class UrlParams {
    /**
     * Extracts the decoded value of the VH query parameter, with plus signs
     * replaced by spaces.
     */

    public static String getVhParam(Uri uri) {
        String queryValue = null;
        String query = uri.getEncodedQuery();
        // Splits the still-encoded query, so encoded ampersands inside values cannot break pairs;
        // if VH appears more than once, the last one wins.
        String[] tab = StringTools.split(query, "&");
        for (int i = 0; i < tab.length; i++) {
            if (tab[i].startsWith("VH=")) {
                queryValue = UrlBuilder.decodeValue(tab[i].substring("VH=".length()));
            }
        }
        if (queryValue != null) {
            // Plus signs become spaces, e.g. VH=Main+Street gives "Main Street".
            queryValue = queryValue.replaceAll("\\+", " ");
        }
        return queryValue;
    }


    public static void addClientParams(Context context, UrlBuilder ub) {
        // All client parameters depend on the microedition.platform property; without it, the
        // builder is left unchanged.
        if (System.getProperty("microedition.platform") != null) {
            ub.addParam("htype", System
                    .getProperty("microedition.platform"));
            if (MainConfig.getInstance().getBooleanPresence("CLIENTLAYOUT"))
                ub.addParam("clientLayout", MainConfig.getInstance()
                        .getStringOrNull("CLIENTLAYOUT"));
            ub.addParam("clientType", "ANDROID");
            ub.addParam("clientDevice", System
                    .getProperty("microedition.platform"));
            // Joins "Android" with the API level, e.g. Android33.
            ub
                    .addParam("clientSystem", "Android"
                            + Build.VERSION.SDK_INT);
        }

    }
}
