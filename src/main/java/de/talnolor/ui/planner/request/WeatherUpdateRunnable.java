/*
 * Runs on the UI thread and writes the weather values fetched by WeatherThread into the labels of
 * its fragment.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;
import de.talnolor.ui.planner.weather.WeatherData;

class WeatherUpdateRunnable implements Runnable {
    final WeatherThread thread;
    final WeatherData weather;

    WeatherUpdateRunnable(WeatherThread thread, WeatherData weather) {
        this.thread = thread;
        this.weather = weather;
    }

    @Override
    public void run() {
        // A null result means no weather for that time, so all labels keep their earlier text.
        if (this.weather != null) {
            // Each call passes the target label, a string resource, the value and a unit suffix;
            // the five labels always change together.
            this.thread.fragment.setLabelText(this.thread.fragment.temperatureText, R.string.haf_weather_temp, this.weather.temperature, "\u00b0C");
            this.thread.fragment.setLabelText(this.thread.fragment.humidityText, R.string.haf_weather_humidity, this.weather.humidity, "%");
            this.thread.fragment.setLabelText(this.thread.fragment.windSpeedText, R.string.haf_weather_windSpeed, this.weather.windSpeed, "mps");
            this.thread.fragment.setLabelText(this.thread.fragment.cloudinessText, R.string.haf_weather_cloudiness, this.weather.cloudiness, "%");
            this.thread.fragment.setLabelText(this.thread.fragment.fogText, R.string.haf_weather_fog, this.weather.fog, "%");
        }
    }
}
