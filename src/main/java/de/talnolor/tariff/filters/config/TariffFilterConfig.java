/*
 * Loads the filter definitions from a raw JSON resource with Gson. The outer list holds rows and
 * each inner list holds the filters shown in that row. A missing resource, an I/O error or a parse
 * failure is rethrown as TariffFilterException with the original cause.
 */
package de.talnolor.tariff.filters.config;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.android.R;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonParseException;
import de.talnolor.tariff.filters.TariffFilterException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Provides definitions for all tariff filters
 */
public class TariffFilterConfig {

    private List<List<TariffFilter>> filters;

    public static TariffFilterConfig load(Context context) {
        // try-with-resources closes the reader and the underlying stream even when parsing fails.
        try (Reader reader = new InputStreamReader(openConfigStream(context))) {
            return new Gson().fromJson(reader, TariffFilterConfig.class);
        } catch (Resources.NotFoundException | IOException | JsonParseException e) {
            throw new TariffFilterException("cannot load filter configuration", e);
        }
    }

    /**
     * Null selects the app's raw resource; any other value makes openConfigStream read that asset
     * from the classpath instead.
     */
    private static String assetTestFileName = null;

    private static InputStream openConfigStream(Context context) {
        if (assetTestFileName == null) {
            return context.getResources().openRawResource(R.raw.haf_tariff_filters);
        }
        // when a test asset file name is set, the configuration is read from that asset via the class loader
        return TariffFilterConfig.class.getClassLoader().getResourceAsStream("assets/" + assetTestFileName);
    }

    public List<List<TariffFilter>> getFilters() {
        return filters;
    }
}
