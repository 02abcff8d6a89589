/*
 * Hosts the app's screens in one activity. Named stacks of BaseFragment screens live in
 * screenStacks, and one of them (currentStack) is on display. Intents, notification taps, menu and
 * drawer choices and back presses all become stack changes made through pushWithTag or
 * removeByTag. Stack edits go through indexOfScreen inside a lock on screenStacks. The screen to
 * show is then posted by pushAt and postScreen to the main-thread handler, and showFragment swaps
 * it into the content container. The activity implements every host interface it hands out, so
 * those accessors return this. Startup runs once through a StartupCoordinator begun in onStart,
 * and onNewIntent only calls handleIntent after that startup has set started.
 */
package de.talnolor.app;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.talnolor.android.LinkHandler;
import de.talnolor.app.content.ContentViewManager;
import de.talnolor.app.content.ContentViewManagerFactory;
import de.talnolor.app.menu.TalnolorMenuProvider;
import de.talnolor.app.menu.NavigationDrawerManager;
import de.talnolor.app.menu.NavigationMenuProvider;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.app.startup2.StartupCoordinator;
import de.talnolor.app.startup2.StartupStep;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.LegendFragment;
import de.talnolor.base.NoViewFragment;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.emergencycontact.overview.EmergencyContactFragment;
import de.talnolor.home.fragments.HomeFragment;
import de.talnolor.location.BoardMode;
import de.talnolor.location.LocationFactory;
import de.talnolor.location.StationTableFragment.TabConfig;
import de.talnolor.location.request2.RequestLauncher;
import de.talnolor.location.request2.RequestViewModel;
import de.talnolor.location.request2.StationTableRequestFragment;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.main.ConfigUrls;
import de.talnolor.main.Marker;
import de.talnolor.main.PushWidgetFragment;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.NetworkMapScreen;
import de.talnolor.navigation.NavigationService;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.navigation.view.NavigationBannerView;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.planner.ConnectionRequestAdapter;
import de.talnolor.planner.KidsAppFactory;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.planner.ServiceFactory;
import de.talnolor.planner.kidsapp.onboarding.OnboardingFragment;
import de.talnolor.planner.kidsapp.onboarding.OnboardingHelper;
import de.talnolor.planner.request.waehlscheibe.DialEditFragment;
import de.talnolor.planner.request.waehlscheibe.DialRequestFragment;
import de.talnolor.request.UrlBuilder;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.shortcuts.ShortcutType;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.ticketing.dialog.DialogFactory;
import de.talnolor.tracking.ExternalUsageTracker;
import de.talnolor.tracking.Tracking;
import de.talnolor.trainsearch.search.TrainSearchRequestScreen;
import de.talnolor.ui.dialog.JourneyDetailsScreen;
import de.talnolor.ui.dialog.MyTrainEmptyFragment;
import de.talnolor.ui.dialog.NearbyJourneysScreen;
import de.talnolor.ui.dialog.SettingsFragment;
import de.talnolor.ui.events.EventOverviewFragment;
import de.talnolor.ui.history.quickinput.SavedTripsQuickInputFragment;
import de.talnolor.ui.history.quickinput.StandaloneQuickInputFragment;
import de.talnolor.ui.login.LoginScreen;
import de.talnolor.ui.news.screen.NewsFeedFragment;
import de.talnolor.ui.news.screen.NewsFeedListFragment;
import de.talnolor.ui.notification.push.PushCenterFragment;
import de.talnolor.ui.notification.push.PushMessagesScreen;
import de.talnolor.ui.planner.request.ConnectionOptionsFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.takemethere.screen.TakeMeThereSettingsScreen;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.InfoUtils;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.StringTools;
import de.talnolor.utils.UrlParams;
import de.talnolor.utils.ViewHelper;
import de.talnolor.utils.userdata.UserDataHelper;
import de.talnolor.widget.WidgetSettingsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base activity of the app, managing the screen stacks, the navigation drawer and incoming intents.
 */
public abstract class TalnolorBaseApp extends AppCompatActivity implements ActivityResultHost,
        PermissionRequestHost, AppAccessor, MapController, ScreenNavigator, MessageSink {

    /**
     * Set when handleIntent takes a menu provider from the intent extra or from
     * TalnolorApplication. setupNavigationDrawer then keeps that provider instead of creating the
     * default drawer provider.
     */
    private boolean hasIntentMenuProvider;
    /**
     * Maps an action string to its handler. handleAction fills it and handleMessage removes one
     * action. handleIntent checks this map before any built-in action, so a registered handler
     * takes over that action completely. Registering the same action again keeps only the last
     * handler.
     */
    private Map<String, IntentHandler> actionHandlers = new HashMap<>();
    /**
     * View from the bottom navigation provider, created in setupExternalMenu and added to
     * main_container when both exist.
     */
    View navigationMenuView;

    /**
     * Turns the scheme-specific part of a geo URI into a connection request screen whose target is
     * the given place. It returns null when no coordinate pair is found, and handleIntent then
     * reports the intent as not handled.
     */
    private BaseFragment createScreenFromGeo(String uri) {
        // Newlines become spaces because the final .* group does not match across line
        // terminators, so a multi-line query would otherwise be cut short.
        uri = uri.replace('\n', ' ');
        // Group 1 is the latitude and group 7 the longitude; each is signed with an optional
        // decimal part. Group 12 is the optional "?q=" or "?z=" suffix, with the letter in group
        // 13 and the rest in group 14. Example: "52.5,13.25?q=Main+Station" gives "52.5", "13.25",
        // "q" and "Main+Station".
        String regex = "((-)?(\\d)+(\\.)?(\\d)*)" + // latitude
                "(\\s*,\\s*)" +
                "((-)?(\\d)+(\\.)?(\\d)*)" + // longitude
                "(\\?([qz])=(.*))?";
        Pattern reg = Pattern.compile(regex);
        // find() looks for the first coordinate pair anywhere in the string, so text around the
        // pair does not stop a match.
        Matcher match = reg.matcher(uri);
        //noinspection UnusedAssignment
        String lat, lon, name = null;
        Place loc = null;
        if (match.find()) {
            //noinspection ConstantConditions
            if (match.group(1) != null && match.group(7) != null) {
                try {
                    lat = match.group(1);
                    lon = match.group(7);
                    // Degrees are scaled by one million and truncated to int. For example, "52.5"
                    // gives 52500000 and "13.25" gives 13250000.
                    float flat = Float.valueOf(lat);
                    float flon = Float.valueOf(lon);
                    int latE6 = (int) (flat * 1E06);
                    int lonE6 = (int) (flon * 1E06);

                    // With a "q" query the place is built from its name alone, with '+' turned to
                    // spaces ("Main+Station" becomes "Main Station"), and the coordinates are
                    // ignored. A "z" query or no query uses the coordinates instead.
                    if ((match.group(13) != null) && (match.group(13).equals("q"))) {
                        name = match.group(14);
                        if (name != null) {
                            name = name.replace('+', ' ');
                            loc = new Place(name);
                        }
                    } else {
                        // A place without a name is labelled with the nav-target string followed
                        // by today's date and the current time, both formatted for this context.
                        TalnolorDateTime date = new TalnolorDateTime();
                        name = getString(de.talnolor.common.R.string.haf_nav_target) + " "
                                + DisplayFormatter.formatDate(getContext(), date) + " "
                                + DisplayFormatter.formatTimeOnly(getContext(), date);

                        // The Place constructor takes longitude before latitude, so lonE6 (lon)
                        // is passed ahead of latE6 (lat).
                        loc = new Place(name, lonE6, latE6);
                        try {
                            loc.setType(3);
                            loc.setMapped(true);
                        } catch (NumberFormatException e) {
                            // intentionally ignored
                        }
                    }

                } catch (NumberFormatException e) {
                    // intentionally ignored
                }
            }
        }

        // The target is hidden and mapped. The start is a Place of type 98, and the request is
        // opened without starting a search.
        if (loc != null) {
            loc.setMapped(true);
            loc.setHidden(true);
            Place start = new Place();
            start.setType(98);
            ConnectionRequest req = new ConnectionRequest(start, loc, new TalnolorDateTime());
            // The returned screen is not yet on a stack. handleIntent places it on the
            // "connection" stack with mode 12, which empties that stack first.
            return ConnectionRequestScreen.open(this, this, req, false);
        } else {
            return null;
        }
    }

    /**
     * Returns the currentScreen field as it stands, without reading the stacks the way
     * getCurrentScreen does. popScreen and onOptionsItemSelected send back presses and menu items
     * to this screen.
     */
    @Override
    public BaseFragment getTop() {
        return currentScreen;
    }

    /**
     * Created on the first add. Until a listener registers it stays null, and onActivityResult
     * returns early.
     */
    private Vector<ActivityResultListener> resultListeners;

    @Override
    public void addActivityResultListener(ActivityResultListener resultListener) {
        if (resultListeners == null) {
            resultListeners = new Vector<>();
        }
        resultListeners.add(resultListener);
    }

    @Override
    public void removeActivityResultListener(ActivityResultListener resultListener) {
        if (resultListeners != null) {
            resultListeners.remove(resultListener);
        }
    }

    @Override
    public void handleAction(IntentHandler handler, String action) {
        actionHandlers.put(action, handler);
    }

    @Override
    public void handleMessage(String messageTag) {
        actionHandlers.remove(messageTag);
    }

    /**
     * Dispatches getIntent() by checking, in order, registered action handlers, built-in actions,
     * URI schemes and request-data extras. It returns whether the intent led to navigation. Parts
     * of the intent that were handled (data, action, extras) are cleared, so a later call on the
     * same intent object does not repeat the navigation. If the extras branch handles nothing, the
     * intent is dropped with setIntent(null).
     */
    public boolean handleIntent() {
        boolean handled = false;
        Intent data = getIntent();
        if (data != null && data.getAction() != null) {
            // The intent's drawer provider wins; otherwise the application-wide external provider
            // is used. It is stored before any other handling, so even an intent that is otherwise
            // unhandled can replace the drawer's provider.
            NavigationMenuProvider intentProvider = (NavigationMenuProvider) data.getParcelableExtra("de.talnolor.app.menu.drawer");
            if (intentProvider == null) {
                intentProvider = TalnolorApplication.getExternalMenuProvider();
            }
            if (intentProvider != null) {
                hasIntentMenuProvider = true;
                drawerMenuProvider = intentProvider;
            }
            // Tracking registration happens for every intent with an action, including those a
            // registered handler consumes below.
            ExternalUsageTracker.registerFromIntent(data);

            String action = data.getAction();
            Uri uri = data.getData();
            // A registered handler consumes the intent, and none of the built-in branches run for
            // that action.
            if (actionHandlers.containsKey(action)) {
                actionHandlers.get(action).handleIntent(data);
                return true;
            }
            // removeByTag resets the current stack to its root or switches to another stack. It is
            // skipped only when EXTRA_DISABLE_STACK_RESET is true, the tag names the stack already
            // shown, and that stack holds screens. The extra therefore keeps the user's place on
            // the current stack while still allowing a switch to any other stack. The result is
            // true even when the stack extra is missing.
            if (action.equals("ACTION_SHOW_STACK")) {
                if (data.hasExtra("EXTRA_STACK")) {
                    String tag = data.getStringExtra("EXTRA_STACK");
                    if (!data.getBooleanExtra("EXTRA_DISABLE_STACK_RESET", false) ||
                            !tag.equals(getPreviousTag()) ||
                            screenStacks.get(tag) == null ||
                            screenStacks.get(tag).empty()) {
                        removeByTag(tag);
                    }
                } else {
                    if (AppUtils.isDebugBuild()) {
                        Log.e("TalnolorBaseApp", "Received showStack-Intent with missing stack-name! " + data);
                    }
                }
                return true;
            }
            // With ExitApp true the whole process ends through System.exit(0); otherwise only this
            // activity finishes.
            if (action.equals("de.talnolor.android.dbmtx.intent.action.QUIT")) {
                if (data.getBooleanExtra("ExitApp", false)) {
                    System.exit(0);
                } else {
                    finish();
                }
                return true;
            }
            if (uri != null) {
                // URIs are matched by scheme. "geo" and "dbnavigator" with host "conrec" are
                // handled here, and any other URI goes to LinkHandler, whose result becomes the
                // handled flag.
                if (uri.getScheme().equals("geo")) {
                    BaseFragment geoTarget = createScreenFromGeo(uri.getSchemeSpecificPart());
                    data.setData(null);
                    if (geoTarget != null) {
                        replaceWithTag(geoTarget, null, "connection", 12);
                        handled = true;
                    } else {
                        handled = false;
                    }
                } else if (uri.getScheme().equals("dbnavigator") && uri.getHost().equals("conrec")) {
                    ConnectionRequest request;

                    try {
                        String vhParam = UrlParams.getVhParam(uri);
                        if (vhParam == null) {
                            throw new Exception();
                        }
                        request = ConnectionRequest.fromCompactString(UrlBuilder.decodeValue(vhParam));
                        request.setSotRequest(true);
                    } catch (Exception e) {
                        setIntent(null);
                        return false;
                    }
                    ConnectionRequestScreen target = new ConnectionRequestScreen(this);
                    target.setParams(request);
                    replaceWithTag(target, null, "livesearch", 12);
                    target.observeOffline();
                    data.setData(null);
                    handled = true;
                } else {
                    handled = LinkHandler.create(this, this, this, uri).handle();
                }
            } else if ("de.talnolor.framework.TalnolorBaseApp.NAVIGATE".equals(action)) {
                // The "tag" extra selects the stack for removeByTag. Without it nothing happens
                // and the result is false.
                String screenTag = data.getStringExtra("tag");
                if (screenTag != null) {
                    removeByTag(screenTag);
                }
                handled = screenTag != null;
            } else if ("android.appwidget.action.APPWIDGET_CONFIGURE".equals(action)) {
                // The widget id is read from the "appWidgetId" extra and defaults to 0 when
                // absent.
                int widgetId = 0;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    widgetId = extras.getInt("appWidgetId", 0);
                }

                // RESULT_CANCELED with the widget id is set first, so cancelled stays the result
                // unless setResult is called again later. Clearing the action stops this intent
                // from being treated as a configure request a second time.
                Intent returnData = new Intent();
                returnData.putExtra("appWidgetId", widgetId);
                setResult(RESULT_CANCELED, returnData);

                data.setAction(null);
                // Id 0 finishes at once. Any other id turns homeEnabled off, which makes
                // setupNavigationDrawer disable the drawer, and shows the widget settings as the
                // root of the "favorites" stack.
                if (widgetId == 0) {
                    this.finish();
                } else {
                    homeEnabled = false;
                    BaseFragment frag = new WidgetSettingsFragment(this, new WidgetUpdateCallback(this, widgetId, data),
                            getWidgetTabs());
                    replaceWithTag(frag, null, "favorites", 12);
                }
                handled = true;
            } else if (action.startsWith("de.talnolor.notification.NotificationAction.")) {
                // Every notification action shares this prefix. The "sid" extra names both the
                // notification to cancel and the item to show.
                handled = handleNotificationAction(action, data.getStringExtra("sid"));
            } else if ("de.talnolor.android.ACTION_SHOW_CONNECTION".equals(action)) {
                // Both trip-search actions report not handled when AppConfig prevents trip search
                // calls.
                if (AppConfig.getInstance().isTripSearchCallPrevented()) {
                    handled = false;
                } else {
                    handled = openStack("connection");
                }
            } else if ("de.talnolor.android.ACTION_SHOW_LIVESEARCH".equals(action)) {
                if (AppConfig.getInstance().isTripSearchCallPrevented()) {
                    handled = false;
                } else {
                    // Live search starts from the screen's own default request, with the time set
                    // to now. A parsable EXTRA_REQUESTPARAMS byte array, read as UTF-8, replaces
                    // that request entirely, including its time. A parse failure keeps the
                    // default.
                    ConnectionRequestScreen livesearch = new ConnectionRequestScreen(this);
                    ConnectionRequest request = livesearch.getParams();
                    request.setTime(new TalnolorDateTime());
                    if (data.getByteArrayExtra("de.talnolor.android.EXTRA_REQUESTPARAMS") != null) {
                        try {
                            request = RequestParams.parseAs(ConnectionRequest.class,
                                    StringTools.toUtf8String(data.getByteArrayExtra("de.talnolor.android.EXTRA_REQUESTPARAMS")));
                        } catch (Exception e) {
                            // intentionally ignored
                        }
                    }
                    request.setSotRequest(true);
                    livesearch.setParams(request);
                    replaceWithTag(livesearch, null, "livesearch", 12);
                    data.setData(null);
                    handled = true;
                }
            } else if ("de.talnolor.android.ACTION_SHOW_FAVORITES".equals(action)) {
                // Each of these actions maps to a fixed stack name through openStack. That makes
                // the stack the main one for this run and always reports handled.
                handled = openStack("favorites");
            } else if ("de.talnolor.android.ACTION_SHOW_STATIONBOARD".equals(action)) {
                handled = openStack("departure");
            } else if ("de.talnolor.android.ACTION_SHOW_NEARBY".equals(action)
                    || "de.talnolor.android.ACTION_SHOW_MOBILITYMAP".equals(action)) {
                handled = openStack("mobilitymap");
            } else if ("trafficnews".equals(action)) {
                handled = openStack("trafficnews");
            } else if ("de.talnolor.android.ACTION_SHOW_LIVEMAP".equals(action)) {
                handled = openStack("livemap");
            } else if ("de.talnolor.android.ACTION_SHOW_PUSH".equals(action)) {
                handled = openStack("push");
            } else if ("de.talnolor.android.ACTION_SHOW_NETWORKMAPS".equals(action)) {
                handled = openStack("networkmaps");
            } else if ("de.talnolor.android.ACTION_SHOW_ONTIME".equals(action)) {
                handled = openStack("ontime");
            } else if ("de.talnolor.android.ACTION_SHOW_SETTINGS".equals(action)) {
                handled = openStack("settings");
            } else if ("de.talnolor.android.ACTION_SHOW_EVENTS".equals(action)) {
                handled = openStack("events");
            } else if (action.equals("de.talnolor.android.action.SHOW_NAVIGATION")) {
                if (!screenStacks.containsKey(currentStack)) {
                    createStack(currentStack);
                }

                BaseFragment currentScreen = getCurrentScreen(true);
                if (!(currentScreen instanceof NavigationMapScreen)) {
                    BaseFragment newScreen = new NavigationMapScreen(this, currentScreen);
                    replaceWithTag(newScreen, currentScreen, currentStack, 7);
                }
                handled = true;
            } else {
                // Fallback for extras-driven starts. "de.talnolor.android.source" picks the
                // screen: 2 opens a connection request and 1 launches a station board request. Any
                // other value opens nothing but still counts as handled once request data is
                // present.
                Bundle extras = data.getExtras();
                int source;
                String requestDataString;

                if (extras != null) {
                    source = extras.getInt("de.talnolor.android.source");
                    requestDataString = extras.getString("de.talnolor.android.requestdata");
                    if (requestDataString != null) {
                        RequestParams requestData = RequestParams.parse(requestDataString);

                        // Dynamic shortcuts keep only part of the stored request. CONNECTION and
                        // TAKE_ME_THERE build a fresh request from ConnectionRequestState options,
                        // with no vias, start at the current location, and the stored target.
                        // STATION_TABLE builds a fresh copy from RequestViewModel with no
                        // direction filters and the stored start. ShortcutType.valueOf throws on
                        // an unknown type name.
                        if (extras.containsKey("de.talnolor.android.dynamicshortcut.type")
                                && extras.containsKey("de.talnolor.android.dynamicshortcut.key")) {
                            ShortcutType type =
                                    ShortcutType.valueOf(extras.getString("de.talnolor.android.dynamicshortcut.type"));

                            if (type == ShortcutType.CONNECTION || type == ShortcutType.TAKE_ME_THERE) {
                                ConnectionRequest oldRequest = (ConnectionRequest) requestData;
                                requestData = new ConnectionRequestState().getOptions();
                                ((ConnectionRequest) requestData).clearVias();
                                ((ConnectionRequest) requestData).setStartLocation(LocationUtils.createCurrentLocation(getContext()));
                                ((ConnectionRequest) requestData).setTarget(oldRequest.getTarget());
                            } else if (type == ShortcutType.STATION_TABLE) {
                                StationBoardRequest oldSTR = (StationBoardRequest) requestData;
                                requestData = new RequestViewModel().copyRequest();
                                ((StationBoardRequest) requestData).setDirectionFilters((Place[]) null);
                                ((StationBoardRequest) requestData).setStartLocation(oldSTR.getStartLocation());
                            }
                        }

                        // The time extra defaults to true, so the request time is cleared unless
                        // the sender passes false. The search extra defaults to false, so a search
                        // only starts when asked.
                        if (data.getBooleanExtra("de.talnolor.android.time", true)) {
                            requestData.setTime(null);
                        }

                        boolean start = data.getBooleanExtra("de.talnolor.android.search", false);
                        if (source == 2) {
                            ConnectionRequestScreen.open(this, this, (ConnectionRequest) requestData, true, null,
                                    start, false);
                        } else if (source == 1) {
                            RequestLauncher.launch(this, this, this,
                                    (StationBoardRequest) requestData, start);
                        }

                        // Removing the consumed extras stops a later handleIntent on the same
                        // intent from opening the screen again.
                        data.removeExtra("de.talnolor.android.source");
                        data.removeExtra("de.talnolor.android.requestdata");
                        data.removeExtra("de.talnolor.android.time");
                        data.removeExtra("de.talnolor.android.search");
                        data.removeExtra("de.talnolor.android.dynamicshortcut.type");
                        data.removeExtra("de.talnolor.android.dynamicshortcut.key");
                        handled = true;
                    } else if (extras.getBoolean("EmptyStartScreen", false)) {
                        ConnectionRequestScreen.open(this, this,
                                new ConnectionRequest(null, null, new TalnolorDateTime()), true);
                        handled = true;
                    }
                }
                // An intent nothing handled is dropped, so later calls to handleIntent see no
                // intent.
                if (!handled) {
                    setIntent(null);
                }
            }
        }
        return handled;
    }

    /**
     * The notification is cancelled first, whatever the action. An unknown action then returns
     * false and shows nothing.
     */
    private boolean handleNotificationAction(String action, String sid) {
        cancelNotification(sid);
        switch (action) {
            case "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS":
            case "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES":
                return showPushNotification(action, sid);
            case "de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION":
                return showRssNews(sid);
            case "de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION":
                return showLineNotification(sid);
        }
        return false;
    }

    /**
     * sid is the notification id as decimal text. A null or non-numeric sid makes parseInt throw
     * NumberFormatException, which is caught, so no notification is cancelled.
     */
    private void cancelNotification(String sid) {
        try {
            NotificationManager m = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            m.cancel(Integer.parseInt(sid));
        } catch (NumberFormatException e) {
            //intentionally ignored.
        }
    }

    /**
     * If sid has no stored subscription, only the push center is shown, as the root of the "push"
     * stack.
     */
    private boolean showPushNotification(String action, String sid) {
        PushCenterFragment pushCenter = new PushCenterFragment(this, null);
        if (!SubscriptionStore.isSubscribed(this, sid)) {
            replaceWithTag(pushCenter, null, "push", 12);
            return true;
        }
        // SUBSCRIPTION_MESSAGES makes the push center the stack root through indexOfScreen without
        // showing it, then shows the messages screen above it with mode 7. CONNECTION_DETAILS
        // shows the push center and asks it to show the stored subscription's connection.
        switch (action) {
            case "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES":
                indexOfScreen(pushCenter, null, "push", 12);
                replaceWithTag(new PushMessagesScreen(this,
                        pushCenter, sid), pushCenter, "push", 7);
                break;
            case "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS":
                replaceWithTag(pushCenter, null, "push", 12);
                pushCenter.showConnection(sid, SubscriptionStore.loadSubscription(this, sid), pushCenter);
                break;
            default:
                return false;
        }
        return true;
    }

    private boolean showLineNotification(String sid) {
        // Runs OnTimeInfoTask on the UI thread and blocks until it finishes. It always reports
        // handled.
        AppUtils.runOnUiThreadAndWait(new OnTimeInfoTask(this, sid));
        return true;
    }

    /**
     * A lookup failure is printed and treated like a missing feed.
     */
    private boolean showRssNews(String sid) {
        RssFeed rssFeed = null;
        try {
            RssChannelStore store = new RssChannelStore(getContext());
            rssFeed = store.getChannelByPushId(sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NewsFeedListFragment channelList = new NewsFeedListFragment();
        // When a feed is found, the channel list becomes the root of "news" without being shown,
        // the feed screen is shown above it with mode 7, and then the feed loads. Otherwise only
        // the list is shown.
        if (rssFeed != null) {
            indexOfScreen(channelList, null, "news", 12);
            NewsFeedFragment feed = new NewsFeedFragment(this, channelList, rssFeed);
            replaceWithTag(feed, channelList, "news", 7);
            feed.loadFeed();
        } else {
            replaceWithTag(channelList, null, "news", 12);
        }
        return true;
    }

    /**
     * Tab spec handed to WidgetSettingsFragment, read from WIDGET_TABS with
     * "STATIONTABLE:CONNECTION" as the default. It is protected so subclasses can return other
     * tabs.
     */
    protected String[] getWidgetTabs() {
        return AppConfig.getInstance().getStringArrayOption("WIDGET_TABS", "STATIONTABLE:CONNECTION");
    }

    /**
     * setFlag with false changes mainStackName for this run without storing it. removeByTag then
     * either resets the stack, if it is shown, or switches to it, creating it when missing. The
     * result is always true.
     */
    private boolean openStack(String stack) {
        setFlag(stack, false);
        removeByTag(stack);
        return true;
    }

    /**
     * False until setupContentView runs, and reset to false on an orientation change. While false,
     * postScreen never skips a screen and showFragment rebuilds the content view.
     */
    public boolean contentReady = false;
    /**
     * Orientation last seen. onConfigurationChanged compares against it so only real rotations
     * trigger a rebuild.
     */
    private int orientation;
    BaseFragment pendingScreen;
    private StartupCoordinator startupLoader;
    NavigationDrawerManager drawerManager;

    private NavigationMenuProvider drawerMenuProvider;
    NavigationMenuProvider navigationMenuProvider;

    boolean homeEnabled = true;
    boolean drawerSwipeEnabled = true;
    /**
     * Permission listeners. They are changed only by tasks posted to the main handler, so
     * additions, removals and result dispatch run on one thread in post order.
     */
    List<PermissionResultListener> pendingCallbacks = new ArrayList<>();

    /**
     * Cache of the main stack name. getCurrentTag fills it lazily and setFlag overwrites it.
     */
    private String mainStackName;
    /**
     * Guards against starting a second StartupCoordinator while one runs. It is cleared when
     * startup completes or in onDestroy.
     */
    private boolean startupRunning = false;
    String currentStack;
    /**
     * Screen read by getTop, updateToolbarVisibility and updateDrawerState.
     */
    BaseFragment currentScreen = null;
    /**
     * Screen shown as a dialog above the stacks. getCurrentScreen(false) prefers it, and popScreen
     * sends back to it first. Stack changes through pushWithTag or removeByTag clear it.
     */
    BaseFragment dialogScreen;

    /**
     * Set when startup completes and cleared in onDestroy. It decides whether onNewIntent handles
     * an intent at once or only starts loading.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Last screen passed to postScreen, used to skip posting the same screen again.
     */
    private BaseFragment lastShownScreen = null;

    /**
     * Map that the MapController methods forward to. When it is null those calls do nothing.
     */
    BasicMapScreen mapScreen;
    /**
     * In sDebugMode this single live map instance is reused whenever the "livemap" stack is
     * rebuilt, and indexOfScreen pushes it into an empty livemap stack.
     */
    private BasicMapScreen liveMapScreen;
    ContentViewManager tabletLayoutManager;

    public ViewGroup contentFrame = null;

    private NavigationBannerView navigationBanner;

    private NavigationServiceConnection navigationServiceConnection;
    private NavigationManager navigationService;
    private LocationService lifecycleHelper;
    private int lifecycleId;
    private boolean resumed = false;
    private boolean backPressEnabled = true;
    boolean backExitPending = false;
    Toast backToast = null;
    /**
     * Maps a stack tag to its screens: index 0 is the root and the top is the screen shown for
     * that stack. pushWithTag, indexOfScreen and removeByTag lock on this map while changing it.
     */
    final HashMap<String, Stack<BaseFragment>> screenStacks = new HashMap<>();
    /**
     * Result of the latest stack change in indexOfScreen. It is returned from there and passed by
     * pushWithTag to pushAt.
     */
    private int stackMode;

    /**
     * Smaller side of the real display in dp. Example: 1080 x 2340 px at density 2.75 gives 392.7
     * and 850.9 dp, so 392.7 is returned.
     */
    private float getSmallestScreenDp() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        return Math.min(metrics.heightPixels / metrics.density, metrics.widthPixels / metrics.density);
    }

    /**
     * Main-looper handler. Screen switches and permission bookkeeping are posted here so they run
     * on the UI thread after the current message.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean isModuleStack(String stack) {
        return false;
    }

    /**
     * Prepares the window, theme, sDebugMode and sHasWear flags, and orientation. Only the splash
     * layout may be set here; the main layout comes later from setupContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources res = getResources();
        this.setTaskDescription(new ActivityManager.TaskDescription(getString(de.talnolor.android.R.string.haf_app_name),
                BitmapFactory.decodeResource(res, de.talnolor.android.R.mipmap.haf_icon),
                ContextCompat.getColor(this, de.talnolor.style.R.color.haf_actionbar_background)));

        // A window feature must be requested before any content is added, or Android throws. That
        // is why this call precedes both super.onCreate and the splash setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        boolean showSplash = AppConfig.getInstance().getBooleanOption("SHOW_SPLASH", false);
        Intent startIntent = getIntent();
        // ACTION_GET_STOP launches never show the splash, even when SHOW_SPLASH is on.
        if (startIntent != null && startIntent.getAction() != null &&
                startIntent.getAction().equals("de.talnolor.android.ACTION_GET_STOP")) {
            showSplash = false;
        }
        if (showSplash) {
            setContentView(de.talnolor.android.R.layout.haf_talnolor_start);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, de.talnolor.style.R.color.haf_splash_statusbar));
        }
        boolean isPerlStart = AppConfig.getInstance().getBooleanOption("PERL_POSITION_START", true);

        // PERL_POSITION_START (default true) picks the overlay style. applyStyle with force true
        // overrides attributes the base theme already set.
        getContext().getTheme().applyStyle(isPerlStart ? de.talnolor.android.R.style.HaConTheme_PerlStart
                : de.talnolor.android.R.style.HaConTheme_PerlAfterTime, true);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowNoTitle, typedValue, true);
        // The shown stack starts as the main stack returned by getCurrentTag.
        currentStack = getCurrentTag();

        java.util.Properties props = System.getProperties();
        ConfigUrls.getInstance();
        // These microedition properties are set process-wide; the platform property is set to the
        // device model.
        props.setProperty("microedition.platform", Build.MODEL);
        props.setProperty("microedition.pim.version", "1.0");
        props.setProperty("microedition.configuration", "1.1");
        orientation = getResources().getConfiguration().orientation;

        // sDebugMode needs TABLET_ENABLED and the haf_screen_type resource equal to "tablet".
        // sHasWear needs TABLET_ENABLED and a smallest width above 600 dp. Either flag creates
        // tabletLayoutManager, and many branches below call it whenever sDebugMode is set.
        AppUtils.sDebugMode = AppConfig.getInstance().getBooleanOption("TABLET_ENABLED", false)
                && getResources().getString(de.talnolor.android.R.string.haf_screen_type).equals("tablet");
        AppUtils.sHasWear = AppConfig.getInstance().getBooleanOption("TABLET_ENABLED", false)
                && getSmallestScreenDp() > 600.0F;

        if (AppUtils.sDebugMode || AppUtils.sHasWear) {
            tabletLayoutManager = ContentViewManagerFactory.create(this);
        }

        // The screen is locked to portrait unless sDebugMode is set or
        // LAYOUT_ROTATION_ALWAYS_ENABLED is on.
        if (!AppUtils.sDebugMode && !AppConfig.getInstance().getBooleanOption("LAYOUT_ROTATION_ALWAYS_ENABLED", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Location lifecycle helper. onStart registers with it and onStop unregisters using the id
        // it returned.
        lifecycleHelper = LocationProviders.getProvider(getContext());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's locale, so resources and strings load in that
        // locale.
        super.attachBaseContext(AppUtils.applyLocale(newBase));
    }

    /**
     * super.onSaveInstanceState is not called, so no superclass state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved.
    }

    /**
     * Startup begins here, or does nothing when it has already run or is running. The service
     * binding and location registration made here are undone in onStop.
     */
    @Override
    protected void onStart() {
        Tracking.trackEvent("app-brought-to-front");
        super.onStart();

        Intent intent = getIntent();
        if (intent != null) {
            // A non-blank DataDirectory extra only calls AppConfig.getInstance(); the directory
            // value itself is not used here.
            String dataDirectory = intent.getStringExtra("DataDirectory");
            if (dataDirectory != null && !"".equals(dataDirectory.trim())) {
                AppConfig.getInstance();
            }
        }

        startLoading();
        refreshNavigation();
        // The binding is remade on each start when background navigation is on, and dropped again
        // in onStop.
        if (AppConfig.getInstance().isBackgroundNavigation()) {
            navigationServiceConnection = new NavigationServiceConnection();
            bindService(new Intent(this, NavigationService.class), navigationServiceConnection,
                    BIND_AUTO_CREATE);
        }
        lifecycleId = lifecycleHelper.registerWith(this);
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();

        if (drawerManager != null) {
            drawerManager.forceUpdate();
        }

        // When UserDataHelper says key setup should be skipped but is not complete, it is marked
        // finished with the device id.
        UserDataHelper userHelper = UserDataHelper.create(this);
        if (userHelper.shouldSkipKeySetup() && !userHelper.isKeySetupComplete()) {
            userHelper.onSetupFinished(UserDataHelper.getDeviceId(this, true));
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Reverses onStart: the navigation service is unbound, the banner stops reporting to this
     * activity, and the location registration is removed using lifecycleId.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (navigationServiceConnection != null) {
            unbindService(navigationServiceConnection);
            navigationServiceConnection = null;
        }
        if (navigationBanner != null) {
            navigationBanner.removeListener(this);
        }
        lifecycleHelper.unregisterWith(lifecycleId, this);
    }

    @Override
    protected void onDestroy() {
        // A running StartupCoordinator is cancelled and both startup flags are cleared, so a
        // finished startup step does not act on a destroyed activity.
        started.set(false);
        if (startupLoader != null) {
            startupLoader.cancel();
        }
        startupRunning = false;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent replaces getIntent() first, because handleIntent reads from there. Before
        // startup completes only startLoading runs, which returns at once if startup is already
        // under way, and the stored intent waits.
        setIntent(intent);
        if (!started.get()) {
            startLoading();
        } else {
            handleIntent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 999 is the one startQrScanner uses, and only RESULT_OK with it goes to the
        // QR handler. Every other result, including a cancelled scan, goes to each registered
        // listener in list order.
        if (resultCode == RESULT_OK && requestCode == 999) {
            showQrCodeResult(intent.getStringExtra("de.talnolor.extras.QR_CODE"));
            return;
        }

        if (resultListeners == null) {
            return;
        }
        for (int i = 0; i < resultListeners.size(); i++) {
            resultListeners.elementAt(i).onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Builds a station board request whose start is a place named "QR-Code" of type 99, with the
     * scanned text as the board URL. The departure stack is created if missing so its root can
     * parent the new screen. The screen is pushed with mode 7 and ignoreOnUi true, so it shows
     * even when another stack is current.
     */
    private void showQrCodeResult(String code) {
        StationBoardRequest req = new StationBoardRequest();
        Place loc = new Place("QR-Code");
        loc.setType(99);
        req.setStartLocation(loc);
        req.setStationBoardUrl(code);
        if (!screenStacks.containsKey("departure")) {
            createStack("departure");
        }
        BaseFragment screen = LocationFactory.create(this, screenStacks.get("departure").firstElement(),
                new TabConfig(new BoardMode[]{BoardMode.DEPARTURE}, BoardMode.DEPARTURE), req);
        pushWithTag(screen, null, "departure", 7, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item.
        if (drawerManager != null && drawerManager.onOptionsItemSelected(item)) {
            return true;
        }

        // Home refreshes the footer, then acts like back when up-like-back is enabled. Otherwise
        // it closes the drawer or overlay and returns to a stack root. With USE_MODULES all stacks
        // are discarded and the main stack is built anew; without it the current stack is cut back
        // to its root.
        if (item.getItemId() == android.R.id.home) {
            if (currentScreen != null) {
                if (currentScreen.hasFooter()) {
                    currentScreen.refreshFooter();
                }
                if (AppConfig.getInstance().isUpLikeBackEnabled()) {
                    popScreen();
                } else {
                    if (drawerManager != null) {
                        drawerManager.closeDrawer();
                    }
                    if (AppUtils.sDebugMode && tabletLayoutManager != null) {
                        tabletLayoutManager.closeOverlayIfOpen();
                    }

                    if (AppConfig.getInstance().getBooleanOption("USE_MODULES", false)) {
                        screenStacks.clear();
                        removeByTag(getCurrentTag());
                    } else {
                        removeByTag(getPreviousTag());
                    }
                }
            }
        }

        // Outside sDebugMode the top screen gets the item, then super. In sDebugMode the map, the
        // tablet manager and then every added screen in the current stack, from the top down, are
        // tried; the first to consume the item wins.
        if (!AppUtils.sDebugMode && getTop() != null) {
            boolean handled = getTop().onOptionsItemSelected(item);
            handled = handled || super.onOptionsItemSelected(item);
            return handled;
        } else if (AppUtils.sDebugMode && screenStacks.get(currentStack) != null) {
            if (mapScreen != null && mapScreen.isAdded()) {
                if (mapScreen.onOptionsItemSelected(item)) {
                    return true;
                }
            }
            if (tabletLayoutManager.onMenuItemSelected(item)) {
                return true;
            }
            Stack<BaseFragment> stack = screenStacks.get(currentStack);
            for (int i = stack.size() - 1; i >= 0; i--) {
                BaseFragment f = stack.get(i);
                if (f.isAdded()) {
                    if (f.onOptionsItemSelected(item)) {
                        return true;
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * In sDebugMode the menu is rebuilt on every call from these sources in turn: each added
     * screen in the current stack, top down; the current screen if it was not in the stack, such
     * as a dialog screen; the map when content is not fullscreen; and the tablet manager.
     * Otherwise only the current non-dialog screen decides whether the menu is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean display;
        if (AppUtils.sDebugMode) {
            menu.clear();

            Stack<BaseFragment> stack = screenStacks.get(currentStack);
            if (stack == null) {
                return true;
            }
            boolean firstFound = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                BaseFragment page = stack.get(i);
                if (page.isAdded()) {
                    page.prepareMenu(this, menu);
                }
                if (page == getCurrentScreen(false)) {
                    firstFound = true;
                }
            }
            if (!firstFound && getCurrentScreen(false) != null) {
                getCurrentScreen(false).prepareMenu(this, menu);
            }
            if (!tabletLayoutManager.isContentFullscreen() && mapScreen != null && mapScreen.isAdded()) {
                mapScreen.prepareMenu(this, menu);
            }

            tabletLayoutManager.prepareMenu(this, menu);

            display = true;
        } else {

            if (getCurrentScreen(true) != null) {
                display = getCurrentScreen(true).prepareMenu(this, menu);
            } else {
                display = true;
            }
        }

        return super.onCreateOptionsMenu(menu) && display;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerManager != null) {
            drawerManager.onConfigurationChanged(newConfig);
        }
        // Only a real rotation triggers a rebuild. contentReady is cleared and, when no dialog
        // screen is open, the current screen is passed to replaceAt with mode 9. With current null
        // the screen is found in its stack, nothing is popped and 2 is returned. Because
        // contentReady is false, postScreen does not skip the same screen, so showFragment
        // rebuilds the layout.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            contentReady = false;
            refreshNavigation();
            if (getDialogScreen() == null && getCurrentScreen(false) != null) {
                replaceAt(getCurrentScreen(false), null, 9);
            }
        }
        // The top screen hears about every configuration change, not only rotations.
        if (getTop() != null) {
            getTop().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while startup runs, because startLoading disables it.
        if (backPressEnabled) {
            popScreen();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The hardware menu key opens the options menu, but only when there is an action bar.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (getSupportActionBar() != null)) {
            openOptionsMenu();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * Takes one back step in this order: an open dialog screen handles it and is dropped;
     * otherwise an open drawer closes; otherwise the top screen handles back. Nothing happens
     * while getTop is null.
     */
    private void popScreen() {
        BaseFragment currentScreen = getTop();
        if (currentScreen != null) {
            if (dialogScreen != null) {
                dialogScreen.handleBack();
                dialogScreen = null;
            } else if (drawerManager != null && drawerManager.isDrawerOpen()) {
                drawerManager.closeDrawer();
            } else {
                currentScreen.handleBack();
            }
        }
    }

    /**
     * Main stack name. "kidsapp_onboarding" is returned whenever onboarding should show; that
     * check runs on each call and is never cached. Otherwise the cached name is used, loaded once
     * from the stored "mainstack" value when SETTINGS_MAIN_STACK is on, then from MAIN_STACK, then
     * "connection".
     */
    @Override
    public String getCurrentTag() {
        if (OnboardingHelper.shouldShowOnboarding(this)) {
            return "kidsapp_onboarding";
        }

        if (mainStackName == null && AppConfig.getInstance().getBooleanOption("SETTINGS_MAIN_STACK", false)) {
            KeyValueStore st = Storage.open("appstack");
            mainStackName = st.getString("mainstack");
        }

        if (mainStackName == null) {
            mainStackName = AppConfig.getInstance().getStringOrNull("MAIN_STACK");
        }

        if (mainStackName == null) {
            mainStackName = "connection";
        }

        return mainStackName;
    }

    /**
     * With jumpToMain true the name is also stored under "mainstack" in the "appstack" store.
     * getCurrentTag reads that store only while mainStackName is null and SETTINGS_MAIN_STACK is
     * on.
     */
    @Override
    public void setFlag(String flagName, boolean jumpToMain) {
        mainStackName = flagName;
        if (jumpToMain) {
            KeyValueStore st = Storage.open("appstack");
            st.putString("mainstack", flagName);
        }
    }

    public BaseFragment getDialogScreen() {
        return dialogScreen;
    }

    /**
     * Main navigation step. Both screens are first replaced by their host screen and then by their
     * parent page, so sub-pages act through the screen that owns them. A null next means leaving
     * the current screen. Otherwise indexOfScreen edits the stack. The result is shown only when
     * it is not 8 and either ignoreOnUi is true or the target stack is already current, so with
     * ignoreOnUi false a background stack changes without being shown.
     */
    @Override
    public void pushWithTag(BaseFragment next, BaseFragment current, String requestedStackTag, int mode,
                            boolean ignoreOnUi) {
            // In sDebugMode embedded screens bypass the stacks and go to push, which shows them
            // through ShowFragmentTask.
            if (AppUtils.sDebugMode && next != null && next.isEmbedded()) {
                push(next);
                return;
            }

            if (next != null && next.getHostScreen() != null) {
                next = next.getHostScreen();
            }

            if (current != null && current.getHostScreen() != null) {
                current = current.getHostScreen();
            }

            if (next != null && next.getParentPage() != null) {
                next = next.getParentPage();
            }

            if (current != null && current.getParentPage() != null) {
                current = current.getParentPage();
            }

            synchronized (screenStacks) {
                String screenStackTag = requestedStackTag == null ? currentStack : requestedStackTag;
                // Leaving a screen: in sDebugMode, closing a dialog or NoViewFragment shows the
                // current stack's top again with mode 12, or a map when that stack is empty.
                // Non-empty livemap and mobilitymap stacks show their map again.
                if (next == null) {
                    if (AppUtils.sDebugMode) {
                        if (currentScreen != null) {
                            if (currentScreen instanceof NoViewFragment || currentScreen.getShowsDialog()) {
                                // dialog exit closes the full stack
                                BaseFragment newCurrent = getCurrentScreen(true);
                                if (newCurrent == null) {
                                    if (tabletLayoutManager.getMapScreen() != null) {
                                        newCurrent = tabletLayoutManager.getMapScreen();
                                    } else {
                                        newCurrent = mapScreen;
                                    }
                                }
                                replaceAt(newCurrent, null, 12);
                                return;
                            }
                        }
                        if ((screenStackTag.equals("livemap")
                                || screenStackTag.equals("mobilitymap"))
                                && !getStack(screenStackTag).isEmpty()) {
                            BaseFragment newCurrent;
                            if (!tabletLayoutManager.isContentFullscreen()) {
                                newCurrent = tabletLayoutManager.getMapScreen();
                            } else if (screenStackTag.equals("livemap") && liveMapScreen != null) {
                                newCurrent = liveMapScreen;
                            } else {
                                newCurrent = mapScreen;
                            }
                            replaceWithTag(newCurrent, null, screenStackTag, 12);
                            return;
                        }
                    }
                    // Off the main stack this goes back to the main stack. On the main stack it
                    // quits. For example, with main "connection", leaving from "departure"
                    // switches to "connection", and leaving from "connection" calls handleQuit.
                    if (!getCurrentTag().equals(this.getPreviousTag())) {
                        removeByTag(getCurrentTag());
                    } else {
                        handleQuit();
                    }
                    return;
                }
                // Any pending dialog screen is dropped before each stack change.
                this.dialogScreen = null;
                int pos = indexOfScreen(next, current, screenStackTag, mode);

                // 8 means the screen is shown as a dialog and the stack was not changed
                if (pos != 8 && (ignoreOnUi || currentStack.equals(screenStackTag))) {
                    // The 0x10000 bit is added when screenStackTag is not the same String
                    // reference as currentStack, which marks a stack switch for pushAt.
                    // removeByTag sets the same bit when it switches stacks.
                    if (currentStack != screenStackTag) {
                        pos |= 0x10000;
                    }
                    currentStack = screenStackTag;
                    pushAt(next, pos);
                }
            }

    }

    /**
     * Quit behaviour follows the configured mode. "confirm" asks with a yes/no dialog. In "back",
     * the first call sets backExitPending, starts a CountdownResetTimer of 2000 ms and shows a
     * toast, and a call while still pending finishes. "none" finishes at once, and any other value
     * is only logged.
     */
    private void handleQuit() {
        String quitConfirmMode = AppConfig.getInstance().getQuitConfirmMode();
        if (quitConfirmMode.equals("confirm")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(de.talnolor.common.R.string.haf_app_ask_quit).
                    setPositiveButton(de.talnolor.android.R.string.haf_yes, new FinishClickListener(this))
                    .setNegativeButton(de.talnolor.android.R.string.haf_no, new StackBackClickListener(this));
            builder.show();
        } else if (quitConfirmMode.equals("back")) {
            // An earlier toast is cancelled so that only one is ever on screen.
            if (backToast != null) {
                backToast.cancel();
                backToast = null;
            }
            if (backExitPending) {
                finish();
            } else {
                backExitPending = true;
                CountdownResetTimer timer = new CountdownResetTimer(this, 2000L, 2000L);
                timer.start();
                backToast = Toast.makeText(this, de.talnolor.common.R.string.haf_back_will_end, Toast.LENGTH_SHORT);
                backToast.show();
            }
        } else if (quitConfirmMode.equals("none")) {
            finish();
        } else {
            Log.e("TalnolorBaseApp", "invalid quit confirm mode " + quitConfirmMode);
        }
    }

    /**
     * With omitDialog false, a set dialogScreen wins. Otherwise this returns the top of the
     * current stack, or null when currentStack is unset, unknown or empty.
     */
    @Override
    public BaseFragment getCurrentScreen(boolean omitDialog) {
        if (!omitDialog && this.dialogScreen != null) {
            return this.dialogScreen;
        }

        if (currentStack == null || screenStacks.get(currentStack) == null
                || screenStacks.get(currentStack).isEmpty()) {
            return null;
        }

        return screenStacks.get(currentStack).peek();
    }

    /**
     * Returns currentStack, the stack on display. Callers compare it with getCurrentTag, the main
     * stack.
     */
    @Override
    public String getPreviousTag() {
        return currentStack;
    }

    /**
     * Returns null for a tag that has no stack yet.
     */
    @Override
    public Stack<BaseFragment> getStack(String tag) {
        if (screenStacks.containsKey(tag)) {
            return screenStacks.get(tag);
        } else {
            return null;
        }
    }

    /**
     * Lets the mobilitymap stack in sDebugMode skip the error path in indexOfScreen when current
     * is not found on it.
     */
    private boolean isMobilityMapStack(String tag) {
        return AppUtils.sDebugMode && tag.equals("mobilitymap");
    }

    /**
     * Edits the target stack so next becomes its top and returns how it changed, without showing
     * anything. createStack and the notification handlers call it directly to seed stacks
     * silently. It returns 8 for dialog or embedded screens and when current is missing from the
     * stack. It throws for a NoViewFragment, a null next, an unknown mode, or a non-null current
     * with no stack.
     */
    @Override
    public int indexOfScreen(BaseFragment next, BaseFragment current, String stackTag, int mode) {
        if (next != null && next.getHostScreen() != null) {
            next = next.getHostScreen();
        }
        if (current != null && current.getHostScreen() != null) {
            current = current.getHostScreen();
        }
        if (next != null && next.getParentPage() != null) {
            next = next.getParentPage();
        }
        if (current != null && current.getParentPage() != null) {
            current = current.getParentPage();
        }

        synchronized (screenStacks) {
            if (next instanceof NoViewFragment) {
                throw new IllegalArgumentException("next is dialog");
            }
            if ((next != null && next.getShowsDialog()) || (AppUtils.sDebugMode && next != null && next.isEmbedded())) {
                return 8;
            } else if (next == null) {
                throw new IllegalArgumentException("added next with null");
            } else {
                String screenStackTag = stackTag == null ? currentStack : stackTag;

                boolean inStack = false;

                // A missing stack is created holding only next. A current screen cannot belong to
                // a stack that does not exist yet, hence the throw.
                if (!screenStacks.containsKey(screenStackTag)) {
                    if (current != null) {
                        throw new IllegalArgumentException("current set with empty stack (" + getPreviousTag() + ")");
                    }

                    Stack<BaseFragment> stack = new Stack<>();
                    stack.push(next);
                    screenStacks.put(screenStackTag, stack);
                } else {
                    Stack<BaseFragment> stack = screenStacks.get(screenStackTag);

                    if (AppUtils.sDebugMode && screenStackTag.equals("livemap") && stack.isEmpty() && liveMapScreen != null) {
                        stack.push(liveMapScreen);
                    }

                    // Worked cases for stack [A,B,C]. next B, current null: B is found, C is
                    // popped, result 2. next A, current C: the scan from the bottom meets A before
                    // C, so it pops to [A]. next C, current A: the scan stops at A first, C counts
                    // as not found, and mode 7 yields [A,C]. Mode 12 skips this search, so the
                    // screen is always pushed fresh.
                    if (stack.contains(next) && mode != 12) {
                        if (current == null || (next == current && stack.contains(current))) {
                            inStack = true;
                        } else {
                            int i = 0;
                            while (i < stack.size() && stack.get(i) != current) {
                                if (stack.get(i++) == next) {
                                    inStack = true;
                                }
                            }
                        }
                    }

                    if (inStack) {
                        // if the screen is in the stack - pop all screens above
                        while (stack.peek() != next) {
                            stack.pop();
                        }
                        stackMode = 2;
                    } else if (current != null && !stack.contains(current) && !isMobilityMapStack(screenStackTag)) {
                        StackTraceElement[] el = new Throwable().getStackTrace();
                        StringBuilder traceString = new StringBuilder();
                        for (StackTraceElement e : el) {
                            traceString.append(e.toString());
                            traceString.append(";\n");
                        }

                        Tracking.trackEvent("internal-error-stackchange",
                                new Tracking.Param("current", current.getClass().getCanonicalName()),
                                new Tracking.Param("next", next.getClass().getCanonicalName()),
                                new Tracking.Param("trace", traceString.toString()),
                                new Tracking.Param("stack", screenStackTag));

                        Log.e("TALNOLOR View", "error with current:" + current + ", next:" + next + ", stack: " + screenStackTag);
                        Log.e("TALNOLOR View", "current not found on stack (" + screenStackTag + "):" + current.getClass().getCanonicalName() + ", next:" + next.getClass().getCanonicalName());

                        return 8;
                    } else {
                        // With no current given, the stack top is treated as current.
                        if (current == null && !stack.empty()) {
                            current = stack.peek();
                        }

                        // Worked cases for stack [A,B,C], next D, current B. Mode 9 pops C and B,
                        // giving [A,D] and 4. Mode 7 pops only C, giving [A,B,D] and 4; it returns
                        // 1 when current is already on top. Mode 12 gives [D] and 4.
                        switch (mode) {
                            case 9:
                                while (!stack.empty()) {
                                    BaseFragment c = stack.pop();
                                    if (c == current) {
                                        break;
                                    }
                                }
                                stackMode = 4;
                                break;
                            case 7:
                                stackMode = 1;
                                while (!stack.empty() && stack.peek() != current) {
                                    stack.pop();
                                    stackMode = 4;
                                }
                                break;
                            case 12:
                                stack.clear();
                                stackMode = 4;
                                break;
                            default:
                                throw new IllegalArgumentException("no such mode supported: " + mode);
                        }
                        stack.push(next);
                    }
                }
            }
        }
        return stackMode;
    }

    /**
     * Same as pushWithTag with ignoreOnUi true, so the screen is shown and its stack becomes
     * current.
     */
    @Override
    public void replaceWithTag(BaseFragment next, BaseFragment current, String tag, int mode) {
        pushWithTag(next, current, tag, mode, true);
    }

    /**
     * Like replaceWithTag, but on the current stack.
     */
    @Override
    public void replaceAt(BaseFragment next, BaseFragment current, int mode) {
        pushWithTag(next, current, null, mode, true);
    }

    /**
     * Seeds a new stack with its root screen through indexOfScreen mode 12, without showing it;
     * callers show it afterwards. "ticket_dlg" and "ticket_fav" only present a dialog and create
     * no stack. "kidsapp_onboarding" goes through showKidsOnboarding. "tickets", "station_alert"
     * and unknown tags throw IllegalArgumentException.
     */
    private void createStack(String stackTag) {
        if (isModuleStack(stackTag)) return;
        if ("connection".equals(stackTag)) {
            ConnectionRequestScreen livesearch = new ConnectionRequestScreen(this);
            ConnectionRequest request = livesearch.getParams();
            request.setSotRequest(false);

            // A stored request time is cleared when AppConfig reports its minutes value as past
            // the reset offset. The time-of-request flag is always set false here, unlike the live
            // search paths.
            TalnolorDateTime reqTime = request.getTime();
            if (reqTime != null && AppConfig.getInstance().isResetTimeOffsetExceeded(reqTime.getMinutes())) {
                request.setTime(null);
            }

            // The verbund id comes from the launch intent's extra, or -1 when it is absent.
            if (getIntent() != null && getIntent().getExtras() != null &&
                    getIntent().getExtras().containsKey("de.talnolor.android.EXTRA_CONNECTION_VERBUND")) {
                request.setVerbundId(getIntent().getExtras().getInt("de.talnolor.android.EXTRA_CONNECTION_VERBUND"));
            } else {
                request.setVerbundId(-1);
            }

            livesearch.setParams(request);
            indexOfScreen(livesearch, null, "connection", 12);
        } else if ("departure".equals(stackTag)) {
            indexOfScreen(new StationTableRequestFragment(), null, "departure", 12);
        } else if ("networkmaps".equals(stackTag)) {
            String group = AppConfig.getInstance().getStringOption("NETWORKMAP_GROUP_FILTER_NET", null);
            indexOfScreen(new NetworkMapScreen(this, null, group, true, 0, de.talnolor.android.R.drawable.haf_netzplan_preview), null,
                    "networkmaps", 12);
        } else if ("tarifmaps".equals(stackTag)) {
            String group = AppConfig.getInstance().getStringOption("NETWORKMAP_GROUP_FILTER_TARIFF", null);
            indexOfScreen(new NetworkMapScreen(this, null, group, false, 0, de.talnolor.android.R.drawable.haf_netzplan_preview), null,
                    "tarifmaps", 12);
        } else if ("settings".equals(stackTag)) {
            indexOfScreen(new SettingsFragment(null), null, "settings", 12);
        } else if ("favorites".equals(stackTag)) {
            BaseFragment page = new StandaloneQuickInputFragment(this, null);
            indexOfScreen(page, null, "favorites", 12);
        } else if ("tickets".equals(stackTag)) {
            //not implemented
            throw new IllegalArgumentException("TICKET STACK NOT IMPLEMENTED");
        } else if ("ticket_dlg".equals(stackTag)
                || "ticket_fav".equals(stackTag)) {
            DialogFactory.createStackDialog(this, null, stackTag).present((Marker) null);
        } else if ("push".equals(stackTag)) {
            indexOfScreen(new PushCenterFragment(this, null), null, "push", 12);
        } else if ("news".equals(stackTag)) {
            indexOfScreen(new NewsFeedListFragment(), null, "news", 12);
        } else if ("home".equals(stackTag)) {
            indexOfScreen(new HomeFragment(this, null), null, "home", 12);
        } else if ("trainsearch".equals(stackTag)) {
            indexOfScreen(new TrainSearchRequestScreen(this, null), null, "trainsearch", 12);
        } else if ("my_train".equals(stackTag)) {
            indexOfScreen(new MyTrainEmptyFragment(this), null, "my_train", 12);
        } else if ("mobilitymap".equals(stackTag)) {
            indexOfScreen(new BasicMapScreen("mobilitymap", this, null), null,
                    "mobilitymap", 12);
        } else if ("trafficnews".equals(stackTag)) {
            indexOfScreen(new BasicMapScreen("trafficnews", this, null), null, "trafficnews",
                    12);
        } else if ("construction".equals(stackTag)) {
            String group = AppConfig.getInstance().getStringOption(
                    "NETWORKMAP_GROUP_FILTER_CONSTR", null);
            indexOfScreen(new NetworkMapScreen(this, null, group, false, 0, de.talnolor.android.R.drawable.haf_netzplan_preview), null,
                    "construction", 12);
        } else if ("station_alert".equals(stackTag)) {
            //not implemented
            throw new IllegalArgumentException("STACK STATION ALERT NOT IMPLEMENTED");
        } else if ("saved_connections".equals(stackTag)) {
            BaseFragment page = new SavedTripsQuickInputFragment(this, null);
            indexOfScreen(page, null, "saved_connections", 12);
        } else if ("editTakeMe".equals(stackTag)) {
            BaseFragment page = new TakeMeThereSettingsScreen();
            indexOfScreen(page, null, "editTakeMe", 12);
        } else if ("events".equals(stackTag)) {
            BaseFragment page = new EventOverviewFragment(this, getMapScreen(), null);
            indexOfScreen(page, null, "events", 12);
        } else if ("ontime".equals(stackTag)) {
            BaseFragment page;

            // The ontime root depends on line push. With it enabled the root is a push widget
            // page; otherwise it is a legend page. Both load the localized INFO_URL.
            if (AppConfig.getInstance().isLinePushEnabled()) {
                page = new PushWidgetFragment(null,
                        UrlBuilder.localizeUrl(getContext(),
                                AppConfig.getInstance().getStringOrNull("INFO_URL")),
                        getResources().getString(de.talnolor.common.R.string.haf_nav_title_ontime));
            } else {
                page = new LegendFragment(null,
                        UrlBuilder.localizeUrl(getContext(),
                                AppConfig.getInstance().getStringOrNull("INFO_URL")),
                        getString(de.talnolor.common.R.string.haf_traffic_situation), true);
            }

            indexOfScreen(page, null, "ontime", 12);
        } else if ("login".equals(stackTag)) {
            BaseFragment page = new LoginScreen(this);
            indexOfScreen(page, null, "login", 12);
        } else if ("faq".equals(stackTag)) {
            LegendFragment page = new LegendFragment(null,
                    UrlBuilder.localizeUrl(getContext(),
                            AppConfig.getInstance().getStringOrNull("URL_FAQ")),
                    getString(de.talnolor.common.R.string.haf_nav_title_faq), false, false);
            page.setScreenName("faq");
            indexOfScreen(page, null, "faq", 12);
        } else if ("journeys".equals(stackTag)) {
            indexOfScreen(new NearbyJourneysScreen(this, null, null), null, "journeys", 12);
        } else if ("kidsapp_connection".equals(stackTag)) {
            indexOfScreen(new DialRequestFragment(), null, "kidsapp_connection", 12);
        } else if ("kidsapp_conn_options".equals(stackTag)) {
            BaseFragment page = new ConnectionOptionsFragment(null,
                    new ConnectionRequestAdapter(new ConnectionRequestState(true, true)), null);
            indexOfScreen(page, null, "kidsapp_conn_options", 12);
        } else if ("emergency_contacts".equals(stackTag)) {
            indexOfScreen(new EmergencyContactFragment(null), null, "emergency_contacts", 12);
        } else if ("kidsapp_onboarding".equals(stackTag)) {
            showKidsOnboarding();
        } else if ("privacy".equals(stackTag)) {
            BaseFragment page = new LegendFragment(null, UrlBuilder.localizeUrl(this,
                    getString(de.talnolor.common.R.string.haf_privacy_link_url)),
                    getString(de.talnolor.common.R.string.haf_nav_title_privacy), false, false);
            indexOfScreen(page, null, "privacy", 12);
        } else {
            throw new IllegalArgumentException("no such stack: " + stackTag);
        }
    }

    /**
     * Makes the onboarding fragment, wired to a finish listener, the root of the
     * "kidsapp_onboarding" stack without showing it.
     */
    private void showKidsOnboarding() {
        OnboardingFinishListener finishListener = new OnboardingFinishListener(this);
        OnboardingFragment onboardingFragment = new OnboardingFragment(this, finishListener);

        indexOfScreen(onboardingFragment, null, "kidsapp_onboarding", 12);
    }

    /**
     * Makes stackTag the shown stack. If it is already current and has screens, it is cut back to
     * its root and shown with mode 2; a LegendFragment root has its content reset first. Otherwise
     * stackTag becomes currentStack and its top is shown with the 0x10000 bit set. A missing or
     * empty stack is created first, except for one-off tags that act and return without switching.
     */
    @Override
    public void removeByTag(String stackTag) {
        synchronized (screenStacks) {
            Stack<BaseFragment> stack = screenStacks.get(stackTag);
            BaseFragment child = null;
            int mode;

            if (stack != null && !stack.isEmpty()) {
                mode = 0;
            } else {
                // "livemap" gets an empty stack, and a map screen is added to it below.
                // "ticket_fav" presents its dialog and then continues on the "ticket_dlg" stack.
                switch (stackTag) {
                    case "livemap":
                        screenStacks.put("livemap", new Stack<>());
                        mode = 0;
                        break;
                    case "info":
                        InfoUtils.showInfo(null, TalnolorBaseApp.this, getNavigator());
                        return;
                    case "departure_qrcode":
                        startQrScanner();
                        return;
                    case "ticket_fav":
                        // the favourites dialog starts on the ticket dialog's stack
                        createStack(stackTag);
                        stackTag = "ticket_dlg";
                        mode = 1;
                        break;
                    case "kidsapp_favorites":
                        PlannerViewModels viewModels = new PlannerViewModels(new ServiceFactory(getContext()),
                                new KidsAppFactory(getContext()));
                        replaceAt(new DialEditFragment(getCurrentScreen(true), viewModels),
                                null, 7);
                        return;
                    default:
                        createStack(stackTag);
                        mode = 1;
                        break;
                }
                stack = screenStacks.get(stackTag);
            }

            dialogScreen = null;
            // Example: with "connection" current and holding [R,X,Y], removeByTag("connection")
            // leaves [R] and shows R. removeByTag("departure") instead switches stacks and shows
            // the departure stack's top unchanged.
            if (currentStack != null && currentStack.equals(stackTag) && !stack.isEmpty()) {
                child = stack.get(0);
                if (child instanceof LegendFragment) {
                    ((LegendFragment) child).resetContent(null, true);
                }
                stack.clear();

                // A livemap root is never reused outside sDebugMode; a new map screen replaces it
                // on each reset.
                if (stackTag.equals("livemap")) {
                    if (AppUtils.sDebugMode) {
                        if (liveMapScreen == null) {
                            liveMapScreen = new BasicMapScreen("livemap", this, null);
                        }
                        child = liveMapScreen;
                    } else {
                        child = new BasicMapScreen("livemap", this, null);
                    }
                }

                stack.add(child);

                pushAt(child, 2);
            } else {
                currentStack = stackTag;
                // In sDebugMode the map is suppressed while the tablet manager counts the new
                // stack as an info page.
                if (AppUtils.sDebugMode) {
                    tabletLayoutManager.setMapSuppressed(tabletLayoutManager.isInfoPage(currentStack));
                }
                if (stackTag.equals("livemap") && stack.isEmpty()) {
                    if (AppUtils.sDebugMode) {
                        if (liveMapScreen == null) {
                            liveMapScreen = new BasicMapScreen("livemap", this, null);
                        }
                        child = liveMapScreen;
                        stack.add(child);
                    } else {
                        BasicMapScreen screen = new BasicMapScreen("livemap", this, null);
                        stack.add(screen);
                        child = screen;
                    }
                } else if (!stack.isEmpty()) {
                    child = stack.peek();
                    mode = 2;
                }

                pushAt(child, 0x10000 | mode);
            }
        }
    }

    /**
     * Returns the root (index 0) of the tag's stack, while findScreen returns its top. Both return
     * null for a missing or empty stack.
     */
    @Override
    public BaseFragment getScreenByTag(String tag) {
        if (screenStacks.containsKey(tag) && !screenStacks.get(tag).isEmpty()) {
            return screenStacks.get(tag).get(0);
        }
        return null;
    }

    @Override
    public BaseFragment findScreen(String tag) {
        if (screenStacks.containsKey(tag) && !screenStacks.get(tag).isEmpty()) {
            Stack<BaseFragment> stack = screenStacks.get(tag);
            return stack.get(stack.size() - 1);
        }
        return null;
    }

    /**
     * Blocks the caller until ShowDialogTask has run on the UI thread. push below does the same
     * with ShowFragmentTask.
     */
    @Override
    public void registerListener(NoViewFragment dialog) {
        AppUtils.runOnUiThreadAndWait(new ShowDialogTask(this, dialog));
    }

    @Override
    public void push(BaseFragment dialog) {
        AppUtils.runOnUiThreadAndWait(new ShowFragmentTask(this, dialog));
    }

    @Override
    public void setLockedNav(boolean locked) {
        // Stored into homeEnabled, which setupNavigationDrawer reads to enable or disable the up
        // button and drawer.
        this.homeEnabled = locked;
    }

    @Override
    public void setAnimated(boolean animated) {
        this.drawerSwipeEnabled = animated;
    }

    @Override
    public void pushAt(BaseFragment next, int mode) {
        postScreen(next, mode, false);
    }

    /**
     * Skips a screen identical to the last one posted while content is ready, so repeated requests
     * cause one switch. contentReady false forces the post. The switch runs later on the main
     * handler, after the stack edit that requested it has finished.
     */
    void postScreen(BaseFragment next, int mode, boolean only) {
        if (next != lastShownScreen || !contentReady) {
            lastShownScreen = next;
            handler.post(new FragmentSwitchTask(this, next, only, mode));
        }
    }

    private void startQrScanner() {
        // The result comes back through onActivityResult with request code 999.
        startActivityForResult(new Intent("de.talnolor.actions.QRCODE").setPackage(getPackageName()), 999);
    }

    /**
     * Hides the toolbar while the current screen is map-fullscreen. Dialogs, NoViewFragments and,
     * in sDebugMode, embedded screens leave the toolbar untouched. currentScreen must not be null.
     */
    final void updateToolbarVisibility() {
        if (!(currentScreen instanceof NoViewFragment) && !currentScreen.getShowsDialog()
                && !(AppUtils.sDebugMode && currentScreen.isEmbedded())) {
            ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.toolbar), !currentScreen.isMapFullscreen());
        }
    }

    /**
     * The drawer is usable only at a stack root: a stack of more than one screen disables it, and
     * in sDebugMode so does a JourneyDetailsScreen. When the manager reports the drawer disabled,
     * the up arrow shows wherever the drawer would be off. Otherwise the drawer also needs
     * currentScreen.isNavigationVisible(). The current stack must exist.
     */
    final void updateDrawerState() {
        boolean enabled = true;
        if (getPreviousTag() != null && drawerManager != null) {
            Stack<BaseFragment> currentStack = screenStacks.get(getPreviousTag());
            int stackSize = currentStack.size();
            if (stackSize > 1) {
                enabled = false;
            } else {
                if (AppUtils.sDebugMode) {
                    BaseFragment currentScreen = getCurrentScreen(true);
                    if (currentScreen != null && currentScreen instanceof JourneyDetailsScreen) {
                        enabled = false;
                    }
                }
            }
            if (drawerManager != null) {
                if (drawerManager.isDrawerDisabled()) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(!enabled);
                } else {
                    drawerManager.setDrawerEnabled(enabled && currentScreen.isNavigationVisible());
                }
            }
        }
    }

    /**
     * Redraws the tablet display of the current stack. showStackOnUi does nothing outside
     * sDebugMode.
     */
    @Override
    public void clear() {
        showStackOnUi(screenStacks.get(currentStack));
    }

    public void showStackOnUi(Stack<BaseFragment> stack) {
        if (!AppUtils.sDebugMode) return;

        runOnUiThread(new FragmentStackUpdater(this, stack));
    }

    /**
     * Puts page into content_field_view1. It does nothing while the activity is finishing or
     * destroyed, or after state is saved, since a commit then throws IllegalStateException. The
     * content view is rebuilt first when not ready. executePendingTransactions runs the replace at
     * once, so the page is attached before its title is set.
     */
    public void showFragment(BaseFragment page) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!contentReady || currentScreen == null) {
            setupContentView();
        }

        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.disallowAddToBackStack();
        if (!page.isAdded()) {
            transaction.replace(de.talnolor.android.R.id.content_field_view1, page);
        }
        transaction.commit();
        manager.executePendingTransactions();
        setTitle(page.getTitle());
    }

    /**
     * Sets up the action bar home button, the menu providers and the drawer manager, then
     * refreshes navigation.
     */
    private void setupNavigationDrawer() {
        contentFrame.postInvalidate();
        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);

        setProgressBarIndeterminateVisibility(false);

        // The default drawer provider is created only when no provider came from an intent.
        if (drawerMenuProvider == null && !hasIntentMenuProvider) {
            drawerMenuProvider = TalnolorApplication.createDrawerMenuProvider(this);
        }
        if (navigationMenuProvider == null) {
            setupExternalMenu();
        }

        if (AppConfig.getInstance().getBooleanOption("USE_NAVIGATION_DRAWER", true)) {
            // The drawer manager is built once per activity; later calls only adjust the home
            // button state.
            if (drawerManager == null) {
                List<String> tags, titles;
                // When both providers are TalnolorMenuProvider, the drawer lists its own entries
                // first, then the bottom menu's. Example: drawer tags [connection, departure] and
                // bottom tags [home] give [connection, departure, home], with titles merged the
                // same way. Otherwise the haf_nav_stacknames and haf_nav_titles arrays are used.
                if (navigationMenuProvider instanceof TalnolorMenuProvider &&
                        drawerMenuProvider instanceof TalnolorMenuProvider) {
                    ((TalnolorMenuProvider) drawerMenuProvider).prepareMenu(this);
                    tags = new ArrayList<>(((TalnolorMenuProvider) drawerMenuProvider).getTags());
                    tags.addAll(((TalnolorMenuProvider) navigationMenuProvider).getTags());
                    titles = new ArrayList<>(((TalnolorMenuProvider) drawerMenuProvider).getTitles());
                    titles.addAll(((TalnolorMenuProvider) navigationMenuProvider).getTitles());
                    drawerManager = new NavigationDrawerManager(this, this,
                            tags.toArray(new String[tags.size()]), titles.toArray(new String[titles.size()]),
                            drawerMenuProvider);
                } else {
                    drawerManager = new NavigationDrawerManager(this, this, de.talnolor.android.R.array.haf_nav_stacknames,
                            de.talnolor.android.R.array.haf_nav_titles, drawerMenuProvider);
                }

            }
            // With homeEnabled false (widget configuration, or setLockedNav(false)) the up
            // indicator is removed and the drawer is disabled.
            if (homeEnabled) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.setHomeAsUpIndicator(0);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                drawerManager.disableDrawer();
            }
        }
        refreshNavigation();
    }

    /**
     * Runs only while navigationMenuProvider is null. It asks the application for a bottom menu
     * and adds its view to main_container when both exist.
     */
    private void setupExternalMenu() {
        navigationMenuProvider = TalnolorApplication.createBottomMenuProvider(this);
        if (navigationMenuProvider != null) {
            ViewGroup mainContainer = (ViewGroup) findViewById(de.talnolor.common.R.id.main_container);
            navigationMenuView = navigationMenuProvider.getNavigationMenu(this, null);
            if (mainContainer != null && navigationMenuView != null) {
                mainContainer.addView(navigationMenuView);
            }
        }
    }

    /**
     * The refresh of both the navigator and the map controller: title and navigation, then the
     * tablet's stack display.
     */
    @Override
    public void refresh() {
        refreshNavigation();
        clear();
    }

    /**
     * Does nothing until a shown stack exists. It then runs NavigationTitleUpdater on the UI
     * thread and waits for it.
     */
    @Override
    public void refreshNavigation() {
        if (getPreviousTag() == null) return;
        AppUtils.runOnUiThreadAndWait(new NavigationTitleUpdater(this));
    }

    /**
     * Marks the content ready and removes fragments left in the four content containers, executing
     * the removal at once so the new layout starts empty. The drawer layout, toolbar and banner
     * are set up once, while contentFrame is null. Each call replaces the first child of
     * contentFrame with freshly inflated content, using the tablet variant handed to
     * tabletLayoutManager in sDebugMode.
     */
    public void setupContentView() {
        contentReady = true;
        FragmentManager fm = getSupportFragmentManager();
        Fragment previous1 = fm.findFragmentById(de.talnolor.android.R.id.content_field_view1);
        Fragment previous2 = fm.findFragmentById(de.talnolor.android.R.id.content_field_view2);
        Fragment previousTab = fm.findFragmentById(de.talnolor.android.R.id.content_field_tab);
        Fragment previousMap = fm.findFragmentById(de.talnolor.android.R.id.content_field_map);
        if (previous1 != null || previous2 != null || previousTab != null || previousMap != null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (previous1 != null) {
                fragmentTransaction.remove(previous1);
            }
            if (previous2 != null) {
                fragmentTransaction.remove(previous2);
            }
            if (previousTab != null) {
                fragmentTransaction.remove(previousTab);
            }
            if (previousMap != null) {
                fragmentTransaction.remove(previousMap);
            }
            fragmentTransaction.commit();
            fm.executePendingTransactions();
        }

        if (contentFrame == null) {
            setContentView(de.talnolor.android.R.layout.haf_nav_drawer);
            setSupportActionBar((Toolbar) findViewById(de.talnolor.common.R.id.toolbar));
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            DrawerLayout drawerLayout = (DrawerLayout) findViewById(de.talnolor.android.R.id.drawer_layout);
            drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, de.talnolor.style.R.color.haf_statusbar_background));

            navigationBanner = (NavigationBannerView) findViewById(de.talnolor.common.R.id.navigation_banner);
            navigationBanner.setHost(this);
            // The service may connect before the layout exists. In that case the banner gets the
            // manager here; otherwise onServiceConnected hands it over.
            if (navigationService != null) {
                navigationBanner.setNavigationManager(navigationService);
            }
            contentFrame = (ViewGroup) findViewById(de.talnolor.android.R.id.content_frame);
            ViewCompat.requestApplyInsets(drawerLayout);
        }

        if (contentFrame.getChildCount() > 0) {
            contentFrame.removeViewAt(0);
        }
        ViewGroup content = (ViewGroup) getLayoutInflater().inflate(
                AppUtils.sDebugMode ? de.talnolor.android.R.layout.haf_mainview_content_tablet
                        : de.talnolor.android.R.layout.haf_mainview_content,
                contentFrame, false);

        if (AppUtils.sDebugMode) {
            tabletLayoutManager.setContentView(content);
        }

        contentFrame.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // The drawer is set up only in standard navigation mode and while the drawer is not open.
        if (getSupportActionBar().getNavigationMode() == ActionBar.NAVIGATION_MODE_STANDARD &&
                !(drawerManager != null && drawerManager.isDrawerOpen())) {
            setupNavigationDrawer();
        }
    }

    @Override
    public BasicMapScreen getMapScreen() {
        return mapScreen;
    }

    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        this.mapScreen = mapScreen;
    }

    /**
     * The map-forwarding methods do nothing while mapScreen is null.
     */
    @Override
    public void addOverlay(MapOptions options) {
        // simply forward to possibly available map.
        if (mapScreen != null) {
            mapScreen.animateToBounds(options);
        }
    }

    @Override
    public void setRoute(AbstractMapLoader route, boolean zoomToRoute) {
        // simply forward to possibly available map.
        if (mapScreen != null) {
            mapScreen.showMapObject(route, zoomToRoute);
        }
    }

    @Override
    public void setPosition(GeoPoint point) {
        if (mapScreen != null) {
            mapScreen.setSelectedCoordinate(point);
        }
    }

    /**
     * Also used as the view state listener returned by getViewStateListener.
     */
    public void setBannerVisible(boolean visible) {
        if (navigationBanner != null) {
            navigationBanner.setVisibleRequested(visible);
        }
    }

    /**
     * Completion step given to StartupCoordinator. execute returns early if the activity is
     * finishing. Otherwise it drops the loader, sets started (from then on onNewIntent handles
     * intents directly) and runs ActivityStartupTask on the UI thread with the ReviewManager.
     */
    class StartupListener implements StartupStep {
        final TalnolorBaseApp app = TalnolorBaseApp.this;

        @Override
        public void execute() {
            if (isFinishing()) {
                return;
            }
            startupLoader = null;
            started.set(true);
            startupRunning = false;
            ReviewManager manager = ReviewManager.getInstance(TalnolorBaseApp.this);
            runOnUiThread(new ActivityStartupTask(this, manager));
        }

        /**
         * Shown only when the manager says a prompt is due and SMARTREVIEW_AS_DIALOG is on.
         */
        final void showReviewDialog(ReviewManager manager) {
            if (manager.shouldShowPrompt() && AppConfig.getInstance().getBooleanOption("SMARTREVIEW_AS_DIALOG", false)) {
                ReviewManager.showReviewDialog(TalnolorBaseApp.this, new ReviewCallbackAdapter(this, manager));
            }
        }
    }

    /**
     * At most one coordinator runs: this does nothing once startup completed or while one is
     * running. Back presses are disabled when the coordinator starts.
     */
    private void startLoading() {
        if (started.get()) return;
        if (!startupRunning) {
            startupRunning = true;
            startupLoader = new StartupCoordinator(this, new StartupListener());
            startupLoader.start();
            setBackPressEnabled(false);
        }
    }

    /**
     * These tablet-only methods act through tabletLayoutManager in sDebugMode; outside it they do
     * nothing or return false.
     */
    @Override
    public void setSelection(BaseFragment item) {
        if (AppUtils.sDebugMode) {
            tabletLayoutManager.showOverlay(item);
        }
    }

    @Override
    public boolean setLocked(boolean locked) {
        if (AppUtils.sDebugMode) {
            return tabletLayoutManager.closeOverlay(locked);
        } else {
            return false;
        }
    }

    @Override
    public boolean isMapVisible() {
        return AppUtils.sDebugMode && !tabletLayoutManager.isContentFullscreen();
    }

    @Override
    public boolean isPageShown() {
        return AppUtils.sDebugMode && tabletLayoutManager.isOverlayShown();
    }

    /**
     * Returns the root of the shown stack. The stack must exist and hold a screen; otherwise
     * get(0) throws.
     */
    @Override
    public BaseFragment getRoot() {
        return screenStacks.get(getPreviousTag()).get(0);
    }

    public void setBackPressEnabled(boolean enabled) {
        backPressEnabled = enabled;
    }

    @Override
    public void askForPermissions(String[] permissions, int requestId) {
        // The outcome arrives in onRequestPermissionsResult with the same requestId.
        ActivityCompat.requestPermissions(this, permissions, requestId);
    }

    @Override
    public void registerListener(PermissionResultListener listener) {
        // Registration is posted rather than done directly, so the listener list changes only on
        // the main thread; addCallback then ignores null.
        handler.post(() -> addCallback(listener));
    }

    private void addCallback(PermissionResultListener listener) {
        if (listener != null) {
            pendingCallbacks.add(listener);
        }
    }

    @Override
    public void unregisterListener(PermissionResultListener listener) {
        handler.post(new RemoveListenerTask(this, listener));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Dispatch is posted after any earlier add or remove tasks, so a listener registered
        // before the result arrives is included.
        handler.post(new PermissionResultDispatcher(this, requestCode, permissions, grantResults));
    }

    @Override
    public PermissionRequestHost getPermissionRequestHost() {
        return this;
    }

    @Override
    public MapController getMapController() {
        return this;
    }

    @Override
    public StateChangeListener getViewStateListener() {
        // Visibility changes reported through this listener show or hide the navigation banner.
        return this::setBannerVisible;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public ScreenNavigator getNavigator() {
        return this;
    }

    @Override
    public ActivityResultHost getActivityResultHost() {
        return this;
    }

    @Override
    public MessageSink getMessageSink() {
        return this;
    }

    /**
     * Receives the NavigationService binding made in onStart while background navigation is on.
     */
    private class NavigationServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The manager is kept for banners created later in setupContentView and handed to the
            // banner at once if it already exists. Any other binder type throws.
            if (service instanceof NavigationService.NavigationBinder) {
                navigationService = ((NavigationService.NavigationBinder) service).getNavigationManager();
                if (navigationBanner != null) {
                    navigationBanner.setNavigationManager(navigationService);
                }
            } else {
                throw new IllegalArgumentException("Unexpected binder " + service.getClass().getName());
            }
        }

        /**
         * Disconnection leaves navigationService as it was.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
