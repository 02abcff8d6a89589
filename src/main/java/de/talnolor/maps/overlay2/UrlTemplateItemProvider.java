/*
 * Loads places by filling a URL template with a bounding box and fetching it. The from and to
 * coordinates fill the min and max corners in E6 units, $(z) takes the time offset, the URL is
 * localized, and $(layer) becomes the via stops joined with "+". The GET response is parsed as an
 * HCI result and converted to location matches; a missing coordinate, empty template, null
 * response or any exception yields an empty list.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.UrlBuilder;
import de.talnolor.hci.support.GsonProvider;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UrlTemplateItemProvider implements ItemProvider {
    private String urlTemplate;

    /**
     * ProviderRegistry's newInstance needs a no-argument constructor like this one; it leaves
     * urlTemplate null, so loadItems returns an empty list.
     */
    public UrlTemplateItemProvider() {
    }

    public UrlTemplateItemProvider(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }

    @Override
    public List<Place> loadItems(Context context, SearchRequestConfig config) {
        // Checked first, so the replacements below never dereference a null coordinate or
        // template.
        if (config.getFromCoord() == null || config.getToCoord() == null || TextUtils.isEmpty(urlTemplate)) {
            return new LinkedList<>();
        }

        // Example: a from coordinate with longitude 13400000 and latitude 52500000 gives bbox_minx
        // 13400000 and bbox_miny 52500000; x is longitude, y latitude.
        String url = urlTemplate.replace("$(z)", "" + config.getTimeOffset())
                .replace("$(bbox_minx)", "" + config.getFromCoord().getLongitudeE6())
                .replace("$(bbox_miny)", "" + config.getFromCoord().getLatitudeE6())
                .replace("$(bbox_maxx)", "" + config.getToCoord().getLongitudeE6())
                .replace("$(bbox_maxy)", "" + config.getToCoord().getLatitudeE6());

        // Localization runs before $(layer) is filled, so stop names do not pass through it.
        url = UrlBuilder.localizeUrl(context, url);

        if (url.contains("$(layer)")) {
            StringBuilder stb = new StringBuilder();

            String separator = "";

            Iterator<String> stops = null;

            if (config.getViaStops() != null) {
                stops = config.getViaStops().iterator();
            }

            // Example: via stops A, B, C give "A+B+C"; none or null gives an empty string.
            while (stops != null && stops.hasNext()) {
                stb.append(separator);
                stb.append(stops.next());
                separator = "+";
            }

            url = url.replace("$(layer)", stb.toString());
        }


        try {

            // The filled template is fetched as it is (GET) and read as an HCI answer.
            byte[] answer = HttpTransportFactory.create(context).request(url, null, TalnolorDataTypes.HttpMethod.GET);
            // The bytes are decoded as UTF-8 before Gson parsing.
            HCIResult hciResult = answer == null ? null
                    : GsonProvider.createGson().fromJson(new String(answer, StandardCharsets.UTF_8), HCIResult.class);

            if (hciResult != null) {
                HciResultConverter conv = new HciResultConverter();
                return conv.parseLocationMatches(hciResult, true);
            }

        } catch (Exception e) {
            // ignore
        }
        // Reached on a null result or response, or after any exception, which is swallowed.
        return new LinkedList<>();
    }

    /**
     * Every callback is empty.
     */
    private class EmptyRequestCallback implements RequestListener {
        @Override
        public void onRequestFinished() {
        }

        @Override
        public void onError(RequestError error) {
        }

        @Override
        public void onRequestCancelled() {
        }

        @Override
        public void onNetworkError(NetworkException e) {
        }

        @Override
        public void onData(byte[] data) {
        }
    }
}
