package de.talnolor.ui.planner.weather;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import de.talnolor.app.ConfigOptions;

/**
 * Loads the hourly forecast for a position (latitude, longitude and height above sea level in
 * metres) from the weather service named by the URL_WEATHER option. The service answers with
 * {@code <time from=".." to="..">} entries whose {@code <location>} holds temperature, humidity,
 * windSpeed, cloudiness and fog elements.
 */
public class WeatherRequest {
    private final String latitude;
    private final String longitude;
    private final String altitude;
    /**
     * Entries are keyed by the from time of each time entry, in epoch milliseconds. Entries are
     * added on each parse and never removed here.
     */
    private final Map<Long, WeatherData> forecast = new HashMap<>();

    public WeatherRequest(String latitude, String longitude, String altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    /**
     * Loads the forecast; runs the network request on the calling thread. Fails with a
     * RuntimeException when no service is configured or the answer cannot be read.
     */
    public void execute(Context context) {
        String base = ConfigOptions.getInstance().getStringOption("URL_WEATHER", null);
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("no weather service configured");
        }
        // The parameters start with & if the configured URL already has a query, otherwise with ?.
        // For example, a base ending in ?key=1 gets &lat=..&lon=..&msl=... The values are inserted
        // as given, with no encoding.
        String url = base + (base.contains("?") ? "&" : "?") + "lat=" + latitude + "&lon=" + longitude + "&msl=" + altitude;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The stream is closed before the finally block disconnects.
            try (InputStream in = connection.getInputStream()) {
                parse(in);
            } finally {
                connection.disconnect();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("weather request failed", e);
        }
    }

    /** The forecast for the hour that starts at the given date, or null if there is none. */
    public WeatherData getWeather(Date date) {
        // This needs the exact millisecond of an entry's from time. A date one second off returns
        // null.
        return forecast.get(date.getTime());
    }

    private void parse(InputStream in) throws Exception {
        // From values must match this pattern exactly, with a literal Z, and are read as UTC. Any
        // other form throws ParseException, which execute wraps.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take the encoding from the document.
        parser.setInput(in, null);
        WeatherData current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("time".equals(name)) {
                // A time entry without from sets current to null, so its values are skipped until
                // the next time entry.
                current = forecastFor(iso, parser.getAttributeValue(null, "from"));
            } else if (current != null) {
                if ("temperature".equals(name)) {
                    current.temperature = parser.getAttributeValue(null, "value");
                } else if ("humidity".equals(name)) {
                    current.humidity = parser.getAttributeValue(null, "value");
                } else if ("windSpeed".equals(name)) {
                    // Wind speed comes from the mps attribute, not from value.
                    current.windSpeed = parser.getAttributeValue(null, "mps");
                } else if ("cloudiness".equals(name)) {
                    current.cloudiness = parser.getAttributeValue(null, "percent");
                } else if ("fog".equals(name)) {
                    current.fog = parser.getAttributeValue(null, "percent");
                }
            }
        }
    }

    /** Entries of several time spans may start at the same hour; they share one forecast. */
    private WeatherData forecastFor(SimpleDateFormat iso, String from) throws ParseException {
        if (from == null) {
            return null;
        }
        long start = iso.parse(from).getTime();
        WeatherData data = forecast.get(start);
        // The first entry for a start time creates the forecast. Later entries with the same start
        // fill the same object, and the last value read wins.
        if (data == null) {
            data = new WeatherData();
            forecast.put(start, data);
        }
        return data;
    }
}
