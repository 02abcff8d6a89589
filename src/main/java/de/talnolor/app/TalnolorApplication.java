/*
 * Sets up application-wide state. attachBaseContext prepares core config, locale and storage.
 * onCreate then calls initialize, which repeats that core setup and goes on to start wear data
 * sending, build the menu providers, open a tracking session and apply the optional ticket-shop
 * settings. externalMenuProvider is static state shared by initialize, getExternalMenuProvider and
 * shutdown. On a configuration change, the app locale is written into a copy of the new
 * configuration before the framework sees it.
 */
package de.talnolor.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import de.talnolor.app.config.ConfigStore;
import de.talnolor.app.menu.NavigationMenuProvider;
import de.talnolor.app.menu.factory.XmlBasedMenuFactory;
import de.talnolor.tracking.Tracking;
import de.talnolor.tracking.TrackerConfig;
import de.talnolor.ticketing.TicketChecker;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.utils.AppUtils;
import de.talnolor.storage.Storage;
import de.talnolor.wear.WearDataSender;

public class TalnolorApplication extends Application {
    /**
     * Stays null when the one-argument initialize is used, and shutdown sets it back to null.
     */
    private static NavigationMenuProvider externalMenuProvider;

    public static NavigationMenuProvider getExternalMenuProvider() {
        return externalMenuProvider;
    }

    /**
     * Runs initializeCore first so AppConfig and Storage are set up before the steps below read
     * configuration.
     */
    public static void initialize(Context context, final NavigationMenuProvider menuProvider) {
        initializeCore(context);

        if (AppUtils.hasWear()) {
            WearDataSender.init(context.getApplicationContext());
        }

        externalMenuProvider = menuProvider;

        createDrawerMenuProvider(context);
        createBottomMenuProvider(context);

        Tracking.startSession(context.getApplicationContext());

        // init ticket-shop if needed
        if (TicketingProvider.isActive(TicketingProvider.Backend.EOS) &&
                (TicketChecker) TicketingProvider.create(TicketChecker.class) != null &&
                AppConfig.getInstance().getBooleanPresence("EOS_BACKENDKEY")) {

            AppConfig.getInstance().getStringOrNull("EOS_BACKENDKEY");
            AppConfig.getInstance().getStringOrNull("EOS_CLIENTNAME");
            AppConfig.getInstance().getStringOrNull("EOS_APIKEY");
            // Turns off the ticketing station finder in ConfigStore only when the EOS backend is
            // active, a TicketChecker can be created and the backend key is present.
            ConfigStore.getInstance().putValue("TICKETING_STATIONFINDER_ENABLED", "false");

            // fails if the eos library does not support tracking
            try {
                new TrackerConfig("ticket-shop");
                AppConfig.getInstance().getStringOrNull("EOS_BACKENDKEY");
            } catch (Exception e) {
                // The exception is swallowed so startup carries on; only debug builds log it.
                if (AppUtils.isDebugBuild()) {
                    Log.i("TalnolorApp", "Tracking not supported with this eos library.");
                }
            }
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    static NavigationMenuProvider createDrawerMenuProvider(Context context) {
        return new XmlBasedMenuFactory(context, "drawer")
                .createNavigationMenuProvider();
    }

    static NavigationMenuProvider createBottomMenuProvider(Context context) {
        // Gives null unless USE_BOTTOM_NAVIGATION is set, because the default passed here is
        // false.
        if (MainConfig.getInstance().getBooleanOption("USE_BOTTOM_NAVIGATION", false)) {
            return new XmlBasedMenuFactory(context, "bottom")
                    .createNavigationMenuProvider();
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so core setup has to happen here for
        // AppUtils.applyLocale to work on the base context. The AppConfig null check stops the
        // later call from onCreate from initializing it twice.
        initializeCore(base);
        super.attachBaseContext(AppUtils.applyLocale(base));
    }

    private static void initializeCore(Context context) {

        // AppConfig is only initialized once
        if (AppConfig.getInstance() == null) {
            AppConfig.init(context);
        }

        Configuration config = context.getResources().getConfiguration();
        AppUtils.updateLocaleHelper(config);

        Storage.init(context);
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void handleConfigurationChange(Context context, Configuration config) {
        AppUtils.updateLocaleHelper(config);

        // Replaces the locale in the passed configuration with the app locale, so the app's choice
        // wins over the system's.
        config.setLocale(AppUtils.getAppLocale());
    }

    public static void shutdown(Context context) {
        externalMenuProvider = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initialize(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Works on a copy, so the framework's newConfig object is not changed when its locale is
        // replaced.
        Configuration configuration = new Configuration(newConfig);
        handleConfigurationChange(getApplicationContext(), configuration);

        // Pushes the locale-adjusted configuration into the base context's resources before the
        // superclass handles the change.
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

        super.onConfigurationChanged(configuration);
    }


}
