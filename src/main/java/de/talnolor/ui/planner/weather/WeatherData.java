package de.talnolor.ui.planner.weather;

/**
 * Weather forecast for one hour at one place. Values are kept as the service sends them; a missing
 * value is null.
 */
public class WeatherData {
    public String temperature;
    public String humidity;
    /**
     * Wind speed is in metres per second (the mps attribute). Cloudiness and fog are percentages.
     */
    public String windSpeed;
    public String cloudiness;
    public String fog;

    @Override
    public String toString() {
        return "temperature=" + temperature + ", humidity=" + humidity + ", windSpeed=" + windSpeed
                + ", cloudiness=" + cloudiness + ", fog=" + fog;
    }
}
