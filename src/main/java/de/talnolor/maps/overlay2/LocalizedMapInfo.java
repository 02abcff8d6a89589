/*
 * Wraps a map name string that may be JSON: getName returns its "name" field or, if parsing
 * failed, the raw string, and getDescription picks the "description" entry for the configured
 * language key.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;

import de.talnolor.android.R;

import org.json.JSONObject;

public class LocalizedMapInfo {
    private Context context;
    private JSONObject json;
    private String rawName;

    public LocalizedMapInfo(Context applicationContext, String rawName) {
        this.context = applicationContext;
        try {
            this.json = new JSONObject(rawName);
        } catch (Exception e) {
            // rawName is set only when parsing fails, so valid JSON without a name makes getName
            // return null.
            this.rawName = rawName;
            this.json = new JSONObject();
        }
    }

    public String getName() {
        String name = json.optString("name");
        if (!"".equals(name)) {
            return name;
        }
        return rawName;
    }

    public String getDescription() {
        JSONObject descriptions = json.optJSONObject("description");
        String description = null;
        if (descriptions != null) {
            // optString gives an empty string when that language key is absent.
            description = descriptions.optString(context.getString(R.string.haf_config_language_key));
        }
        return description;
    }
}
