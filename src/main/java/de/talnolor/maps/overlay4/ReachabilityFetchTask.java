/*
 * Runs the reachability request that ReachabilityOverlay builds. It fetches the URL and copies the
 * reply's style, ld value and bounding box into the overlay's fields. Depending on the bounds, it
 * then triggers either the error dialog or the layer.
 */
package de.talnolor.maps.overlay4;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.UrlBuilder;

import org.json.JSONObject;

class ReachabilityFetchTask implements Runnable {
    final ReachabilityOverlay owner;
    final String url;

    ReachabilityFetchTask(ReachabilityOverlay owner, String text) {
        this.owner = owner;
        this.url = text;
    }

    @Override
    public void run() {
        try {
            byte[] response = HttpTransportFactory.create(owner.context).request(UrlBuilder.localizeUrl(owner.context, url), null, TalnolorDataTypes.HttpMethod.GET);
            // A null response, or any exception from the network, the UTF-8 decoding or the JSON
            // parsing, ends the task silently, and neither the dialog nor the layer appears.
            if (response != null) {
                JSONObject json = new JSONObject(new String(response, "UTF-8"));
                // optString with a null fallback leaves style or ldParam null when the key is
                // absent. A null style later stops every tile request.
                owner.style = json.optString("style", null);
                owner.ldParam = json.optString("ld", null);
                owner.parseBounds(json, "bbox");
                if (owner.hasInvalidBounds()) {
                    owner.showError();
                } else {
                    owner.showLayer();
                }
            }
        } catch (Exception e) {
        }
    }
}
