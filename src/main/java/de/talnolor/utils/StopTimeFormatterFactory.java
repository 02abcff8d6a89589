package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The formatter of a StopTimeView; its attributes hold nothing for the formatter, so every view
 * gets a plain one.
 */
public final class StopTimeFormatterFactory {

    private StopTimeFormatterFactory() {
    }

    public static StopTimeFormatter create(Context context, TypedArray attributes) {
        // The attributes are not read; each call gives a new formatter with the config's defaults.
        return new StopTimeFormatter(context);
    }
}
