/*
 * Background thread that fetches weather for one coordinate and date, logs the steps, and posts
 * the result to the fragment's UI thread.
 */
package de.talnolor.ui.planner.request;

import android.util.Log;

import java.util.Date;

import de.talnolor.ui.planner.weather.WeatherData;
import de.talnolor.ui.planner.weather.WeatherRequest;

class WeatherThread
extends Thread {
    final ConnectionDetailFragment fragment;
    final double latitude;
    final double longitude;
    final Date date;

    WeatherThread(ConnectionDetailFragment fragment, double latitude, double longitude, Date date) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
    }

    @Override
    public void run() {
        String lat = String.valueOf(this.latitude);
        Log.i("WEATHER-LAT", lat);
        String lon = String.valueOf(this.longitude);
        Log.i("WEATHER-LON", lon);
        // Coordinates are passed as decimal strings made by String.valueOf.
        WeatherRequest request = new WeatherRequest(lat, lon, "20");
        // Any RuntimeException during the request ends the thread after logging, so no UI update
        // is posted.
        try {
            request.execute(this.fragment.getContext());
        }
        catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
            Log.e("WEATHER-ERROR", String.valueOf(runtimeException.getMessage()));
            return;
        }
        // The lookup uses the date after ConnectionDetailFragment.roundUpToHour; the result may be
        // null.
        WeatherData weather = request.getWeather(ConnectionDetailFragment.roundUpToHour(this.date));
        String message = weather == null ? "null" : weather.toString();
        Log.i("WEATHER", message);
        // A null result is still posted, and WeatherUpdateRunnable then leaves the labels
        // unchanged.
        this.fragment.runOnUiThread(new WeatherUpdateRunnable(this, weather));
    }
}
