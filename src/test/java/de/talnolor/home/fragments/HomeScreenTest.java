/*
 * Drives the home screen through ShellApp. It covers the module list shown after opening home from
 * the drawer, reordering in HomeScreenEditor, and how HomeScreenManager keeps that order. It also
 * covers the fallback when stored preferences name a module the config does not offer. The RSS
 * tests check that a shown RSS tab picks up a feed saved before a sync broadcast, and that the RSS
 * tabs module counts a stored feed. The last test checks the module pager accepting a location
 * update while the activity is stopped, with the main looper idled by hand where posted work must
 * run.
 */
package de.talnolor.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import de.talnolor.StandInTimetable;
import de.talnolor.app.ShellApp;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeScreenManager;
import de.talnolor.home.adapter.ModuleEditorAdapter;
import de.talnolor.home.adapter.ModulePagerAdapter;
import de.talnolor.home.view.HomeModuleCustomerLinkView;
import de.talnolor.home.view.HomeModuleNearbyDeparturesView;
import de.talnolor.home.view.HomeModuleRssTabsView;
import de.talnolor.home.view.HomeModuleRssView;
import de.talnolor.home.view.HomeModuleShortcutsView;
import de.talnolor.home.view.HomeModuleSimpleSearchView;
import de.talnolor.location3.LocationInfo;
import de.talnolor.main.TalnolorApp;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void restore() {
        ShellApp.restore();
    }

    private static List<Class<?>> moduleViews(HomeFragment home) {
        List<Class<?>> types = new ArrayList<>();
        // Asks the adapter for each position's view without a recycled one and keeps only its
        // class, which tells which module sits there.
        for (int i = 0; i < home.moduleAdapter.getCount(); i++) {
            types.add(home.moduleAdapter.getView(i, null).getClass());
        }
        return types;
    }

    /** Opens the home screen from the drawer and waits until its modules are listed. */
    private static HomeFragment openHome(TalnolorApp app) throws Exception {
        new MainNavigationHandler(app).performNavigation(app, "home");
        // Each pass delivers the next pending event until the home fragment is current and has
        // built the module adapter that moduleViews reads.
        StandInTimetable.await(() -> {
            ShellApp.deliverNext(app);
            return app.getCurrentScreen(true) instanceof HomeFragment
                    && ((HomeFragment) app.getCurrentScreen(true)).moduleAdapter != null;
        });
        return (HomeFragment) app.getCurrentScreen(true);
    }

    @Test
    public void homeShowsConfiguredModulesAndEditorKeepsTheNewOrder() throws Exception {
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();
        HomeFragment home = openHome(app);
        // With no overrides the configured order is simple search, customer link, shortcuts, then
        // nearby departures.
        assertEquals(List.of(HomeModuleSimpleSearchView.class, HomeModuleCustomerLinkView.class,
                HomeModuleShortcutsView.class, HomeModuleNearbyDeparturesView.class), moduleViews(home));

        // the edit hint opens the editor; the user drags the second module to the top and taps done
        home.getView().findViewById(de.talnolor.common.R.id.view_home_module_edit_home_screen).performClick();
        StandInTimetable.await(() -> app.getTop() instanceof HomeScreenEditor && app.getTop().getView() != null);
        HomeScreenEditor editor = (HomeScreenEditor) app.getTop();
        RecyclerView list = (RecyclerView) editor.getView();
        ((ModuleEditorAdapter) list.getAdapter()).moveItem(2, 1);
        // RoboMenu collects the editor's menu items without a toolbar, so the done item can be
        // found by its title.
        Menu menu = new RoboMenu(app);
        editor.prepareMenu(app, menu);
        MenuItem done = null;
        for (int i = 0; i < menu.size(); i++) {
            // Matching uses the localised title; if no item matches, done stays null and is passed
            // on as null.
            if (app.getString(de.talnolor.common.R.string.haf_action_done).contentEquals(menu.getItem(i).getTitle())) {
                done = menu.getItem(i);
            }
        }
        // true means the activity handled the selected item.
        assertTrue(app.onOptionsItemSelected(done));

        // Waits for the editor to close and the home fragment to be back on top before reading its
        // modules again.
        StandInTimetable.await(() -> app.getTop() == home);
        assertEquals(List.of(HomeModuleCustomerLinkView.class, HomeModuleSimpleSearchView.class,
                HomeModuleShortcutsView.class, HomeModuleNearbyDeparturesView.class), moduleViews(home));
        // kept for the next start
        List<HomeModule.ModuleType> kept = new ArrayList<>();
        // A fresh HomeScreenManager reads the saved order, so this checks what was stored rather
        // than the fragment's list in memory.
        for (HomeModule module : new HomeScreenManager(app).getVisibleModules()) {
            kept.add(module.getType());
        }
        assertEquals(List.of(HomeModule.ModuleType.CUSTOMER_LINK, HomeModule.ModuleType.SIMPLE_SEARCH,
                HomeModule.ModuleType.SHORTCUTS, HomeModule.ModuleType.NEARBY_DEPARTURES), kept);
    }

    @Test
    public void homeSavedByAnEarlierConfigShowsTheConfiguredModules() throws Exception {
        // saved when the home screen had only the map module, which this config no longer offers
        RuntimeEnvironment.getApplication().getSharedPreferences("home_screen", Context.MODE_PRIVATE).edit()
                .putString("home_screen_module_list", "MAP")
                .putString("home_screen_module_state_list", "VISIBLE").commit();
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();
        // The stored MAP entry does not leave home empty: the configured four modules appear in
        // their configured order.
        assertEquals(List.of(HomeModuleSimpleSearchView.class, HomeModuleCustomerLinkView.class,
                HomeModuleShortcutsView.class, HomeModuleNearbyDeparturesView.class),
                moduleViews(openHome(app)));
    }

    private static void storeServiceNews() throws Exception {
        // Parses a one-item RSS 2.0 channel whose third constructor argument matches the "service"
        // feed the tests load, then saves it.
        RssFeed feed = new RssFeed("Service news", "", "service");
        feed.parse(("<rss version=\"2.0\"><channel><title>Service news</title><item><title>Extra trains</title>"
                + "<guid>s1</guid></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
        new RssChannelStore(RuntimeEnvironment.getApplication()).saveChannel(feed);
    }

    @Test
    public void rssTabShownTakesTheFeedOfAFinishedSync() throws Exception {
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();
        HomeModuleRssView rss = new HomeModuleRssView(app);
        // Loads the "service" feed while nothing is stored yet, so the pager has no item to show.
        rss.loadFeed(app, "service", 0, true);
        // The tab is resumed before the broadcast, so it is on screen when the sync result
        // arrives.
        new HomeModuleRssTabsView.RssTabFragment(app, rss).onScreenResumed();

        // while the tab is shown, a sync stores the channel and tells its receivers
        storeServiceNews();
        // The local broadcast carries status 1 under extra_result_status; idling the main looper
        // lets the receiver run and refill the pager.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("rsssyncservice_result_available").putExtra("extra_result_status", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // One page for the one stored item.
        assertEquals(1, ((ViewPager) rss.findViewById(de.talnolor.common.R.id.home_module_rss_pager)).getAdapter().getCount());
    }

    @Test
    public void rssTabsModuleHasATabForAStoredFeed() throws Exception {
        // Configures a single RSS tab, RSS_0, whose feed definition names "service" and a title
        // resource.
        ShellApp.configure(Map.of("HOME_MODULE_RSS_TABS", "RSS_0", "HOME_MODULE_RSS_FEED_0", "service,haf_nav_title_news"));
        TalnolorApp app = ShellApp.start();
        storeServiceNews();
        // A one-element array lets the anonymous subclass's initializer hand the count out, since
        // locals captured by an inner class must be effectively final.
        int[] tabs = {-1};
        new HomeModuleRssTabsView(app) {
            {
                // The instance initializer runs after the superclass constructor, binding the app
                // before the tab definitions are read.
                bindAppContext(app);
                tabs[0] = getTabDefinitions().size();
            }
        };
        assertEquals(1, tabs[0]);
    }

    @Test
    public void nearbyPagerTakesALocationArrivingInTheBackground() throws Exception {
        ShellApp.configure(Collections.emptyMap());
        TalnolorApp app = ShellApp.start();
        ModulePagerAdapter pages = new ModulePagerAdapter(app, app.getSupportFragmentManager(), null);
        ViewPager pager = new ViewPager(app);
        // A generated id gives the pager a unique view id before it is attached to the activity's
        // content view.
        pager.setId(View.generateViewId());
        ((ViewGroup) app.findViewById(android.R.id.content)).addView(pager);
        pager.setAdapter(pages);

        // the app went to the background when the nearby location arrives
        new Instrumentation().callActivityOnStop(app);
        // One nearby stop, plus a location whose time and platform Location are null and only its
        // coordinate is set.
        pages.updateData(new Vector<>(List.of(new Place("Central Station", 13400000, 52500000))), new LocationInfo() {
            public GeoPoint getCoordinate() { return new GeoPoint(52.5, 13.4); }
            public TalnolorDateTime getTime() { return null; }
            public Location getLocation() { return null; }
        });
        // Idles so work posted by the update runs while the activity is still stopped.
        shadowOf(Looper.getMainLooper()).idle();
        // back in front, the pager lays out the new page instead of failing on the changed count
        new Instrumentation().callActivityOnStart(app);
        // Measuring at a fixed 480 by 800 makes the pager populate from the adapter; one child
        // means the single new page was laid out.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(1, pager.getChildCount());
    }
}
