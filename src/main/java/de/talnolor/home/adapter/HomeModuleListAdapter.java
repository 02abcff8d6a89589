/*
 * Turns a list of HomeModule descriptions into ready-built module views and serves them to the
 * list by position, then passes lifecycle, fragment-manager, search and connection events on to
 * those views. setModules creates one view per module and wires each kind with whatever it needs:
 * the app accessor, the hosting HomeFragment or the result host, plus caption and tracking name.
 * It then notifies the list. Each event reaches either every held view or only the views that
 * implement the matching listener interface, in list order.
 */
package de.talnolor.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ActivityResultHost;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.HomeModule;
import de.talnolor.home.fragments.HomeFragment;
import de.talnolor.home.view.HomeModuleActiveConnectionView;
import de.talnolor.home.view.HomeModuleConnectionRequestView;
import de.talnolor.home.view.HomeModuleCustomerLinkView;
import de.talnolor.home.view.HomeModuleDashboardView;
import de.talnolor.home.view.HomeModuleEosTicketsView;
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView;
import de.talnolor.home.view.HomeModuleMapView;
import de.talnolor.home.view.HomeModuleNearbyDeparturesView;
import de.talnolor.home.view.HomeModuleNearbyPoiView;
import de.talnolor.home.view.HomeModuleOneFieldSearchView;
import de.talnolor.home.view.HomeModulePlannedConnectionsView;
import de.talnolor.home.view.HomeModuleRssTabsView;
import de.talnolor.home.view.HomeModuleRssView;
import de.talnolor.home.view.HomeModuleShortcutsView;
import de.talnolor.home.view.HomeModuleSimpleSearchView;
import de.talnolor.home.view.HomeModuleTakeMeResultView;
import de.talnolor.home.view.HomeModuleTakeMeView;
import de.talnolor.home.view.HomeModuleTicketLinkListView;
import de.talnolor.home.view.HomeModuleView;
import de.talnolor.home.view.FragmentManagerListener;
import de.talnolor.home.view.UpdateListener;
import de.talnolor.home.view.SearchResultCallback;
import de.talnolor.home.view.ConnectionRequestCallback;
import de.talnolor.home.view.CloseListener;
import de.talnolor.home.view.ResetListener;
import de.talnolor.location3.LocationInfo;
import de.talnolor.ui.adapter.CustomListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleListAdapter extends CustomListAdapter {

    private AppAccessor appContext;
    /**
     * Built views, in the same order as the modules passed to setModules; each call replaces the
     * list rather than appending to it.
     */
    private List<HomeModuleView> views;
    /**
     * Hosting fragment, handed to the connection-request, planned-connections, simple-search and
     * dashboard views.
     */
    private HomeFragment config;
    /**
     * Result host, passed only to the one-field search view.
     */
    private final ActivityResultHost screen;

    public HomeModuleListAdapter(AppAccessor appContext, ActivityResultHost screen, List<HomeModule> modules,
            HomeFragment config) {
        super();
        this.appContext = appContext;
        this.config = config;
        this.screen = screen;
        // Views are built right away in the constructor, so appContext, config and screen must be
        // assigned before this call.
        setModules(modules);
    }

    /**
     * A null list yields no views. Every ModuleType constant has a case, so each module adds one
     * view and positions line up with the input list, duplicates included.
     */
    public void setModules(List<HomeModule> modules) {
        views = new ArrayList<>();
        if (modules != null) {
            for (HomeModule module : modules) {
                switch (module.getType()) {
                    case MAP:
                        HomeModuleMapView mapView = new HomeModuleMapView(appContext.getContext());
                        mapView.setAppContext(appContext);
                        mapView.setCaption(module.getCaption());
                        mapView.setModuleTrackingName(module.getTrackingName());
                        views.add(mapView);
                        break;
                    case TAKE_ME:
                        HomeModuleTakeMeView view = new HomeModuleTakeMeView(appContext.getContext());
                        view.setAppContext(appContext);
                        view.setCaption(module.getCaption());
                        view.setModuleTrackingName(module.getTrackingName());
                        views.add(view);
                        break;
                    case CUSTOMER_LINK:
                        HomeModuleCustomerLinkView clView = new HomeModuleCustomerLinkView(appContext.getContext());
                        // The customer-link view takes the accessor as its callback instead of
                        // through setAppContext.
                        clView.setCallback(appContext);
                        clView.setCaption(module.getCaption());
                        clView.setModuleTrackingName(module.getTrackingName());
                        views.add(clView);
                        break;
                    case NEARBY_DEPARTURES:
                        HomeModuleNearbyDeparturesView ndView = new HomeModuleNearbyDeparturesView(
                                appContext.getContext());
                        ndView.setAppContext(appContext);
                        ndView.setCaption(module.getCaption());
                        ndView.setModuleTrackingName(module.getTrackingName());
                        views.add(ndView);
                        break;
                    case FAVORITE_CONNECTIONS:
                        HomeModuleFavoriteConnectionsView fcView = new HomeModuleFavoriteConnectionsView(
                                appContext.getContext());
                        // Favorite connections receive the accessor through initWithContext before
                        // caption and tracking name are set.
                        fcView.initWithContext(appContext);
                        fcView.setCaption(module.getCaption());
                        fcView.setModuleTrackingName(module.getTrackingName());
                        views.add(fcView);
                        break;
                    case CONNECTION_REQUEST:
                        HomeModuleConnectionRequestView crView = new HomeModuleConnectionRequestView(
                                appContext.getContext());
                        // The connection-request view needs both the accessor and the hosting
                        // fragment.
                        crView.initialize(appContext, config);
                        crView.setCaption(module.getCaption());
                        crView.setModuleTrackingName(module.getTrackingName());
                        views.add(crView);
                        break;
                    case PLANNED_CONNECTIONS:
                        HomeModulePlannedConnectionsView pView = new HomeModulePlannedConnectionsView(
                                appContext.getContext());
                        // Planned connections are set up with the accessor and the hosting
                        // fragment, like the simple search below.
                        pView.setup(appContext, config);
                        pView.setCaption(module.getCaption());
                        pView.setModuleTrackingName(module.getTrackingName());
                        views.add(pView);
                        break;
                    case ONE_FIELD_SEARCH:
                        HomeModuleOneFieldSearchView oView = new HomeModuleOneFieldSearchView(
                                appContext.getContext());
                        // One-field search is the only module that gets the result host, alongside
                        // the accessor.
                        oView.setController(appContext, screen);
                        oView.setCaption(module.getCaption());
                        oView.setModuleTrackingName(module.getTrackingName());
                        views.add(oView);
                        break;
                    case TICKET_LINK_LIST:
                        HomeModuleTicketLinkListView tView = new HomeModuleTicketLinkListView(appContext.getContext());
                        // The ticket link list receives the accessor through setMainScreen.
                        tView.setMainScreen(appContext);
                        tView.setCaption(module.getCaption());
                        tView.setModuleTrackingName(module.getTrackingName());
                        views.add(tView);
                        break;
                    case SIMPLE_SEARCH:
                        HomeModuleSimpleSearchView ssView = new HomeModuleSimpleSearchView(appContext.getContext());
                        ssView.setup(appContext, config);
                        ssView.setCaption(module.getCaption());
                        ssView.setModuleTrackingName(module.getTrackingName());
                        views.add(ssView);
                        break;
                    case TAKE_ME_RESULTS:
                        HomeModuleTakeMeResultView trView = new HomeModuleTakeMeResultView(
                                appContext.getContext());
                        trView.setCaption(module.getCaption());
                        trView.setModuleTrackingName(module.getTrackingName());
                        trView.setAppContext(appContext);
                        views.add(trView);
                        break;
                    case ACTIVE_CONNECTION:
                        HomeModuleActiveConnectionView acView = new HomeModuleActiveConnectionView(
                                appContext.getContext());
                        acView.setCaption(module.getCaption());
                        acView.setModuleTrackingName(module.getTrackingName());
                        acView.setCallback(appContext);
                        views.add(acView);
                        break;
                    case DASHBOARD:
                        HomeModuleDashboardView dashBoardview = new HomeModuleDashboardView(appContext.getContext());
                        // The dashboard takes the hosting fragment and the accessor together
                        // through initNavigation.
                        dashBoardview.initNavigation(config, appContext);
                        dashBoardview.setCaption(module.getCaption());
                        dashBoardview.setModuleTrackingName(module.getTrackingName());
                        views.add(dashBoardview);
                        break;
                    case SHORTCUTS:
                        HomeModuleShortcutsView shortcutsView = new HomeModuleShortcutsView(appContext.getContext());
                        // Shortcuts get navigation from the accessor and a tracking name, but no
                        // caption.
                        shortcutsView.initNavigation(appContext);
                        shortcutsView.setModuleTrackingName(module.getTrackingName());
                        views.add(shortcutsView);
                        break;
                    case RSS_TABS:
                        HomeModuleRssTabsView rssView = new HomeModuleRssTabsView(appContext.getContext());
                        // RSS tabs bind the accessor through bindAppContext.
                        rssView.bindAppContext(appContext);
                        rssView.setCaption(module.getCaption());
                        rssView.setModuleTrackingName(module.getTrackingName());
                        views.add(rssView);
                        break;
                    case RSS_0:
                        // Numbered RSS modules take their feed from the configuration option
                        // ending in the suffix 0 to 3, and no caption is set here. rssModule is
                        // declared once in this case and reused by the later RSS cases, since all
                        // cases share the switch scope.
                        HomeModuleView rssModule = createRssModule(appContext, 0);
                        rssModule.setModuleTrackingName(module.getTrackingName());
                        views.add(rssModule);
                        break;
                    case RSS_1:
                        rssModule = createRssModule(appContext, 1);
                        rssModule.setModuleTrackingName(module.getTrackingName());
                        views.add(rssModule);
                        break;
                    case RSS_2:
                        rssModule = createRssModule(appContext, 2);
                        rssModule.setModuleTrackingName(module.getTrackingName());
                        views.add(rssModule);
                        break;
                    case RSS_3:
                        rssModule = createRssModule(appContext, 3);
                        rssModule.setModuleTrackingName(module.getTrackingName());
                        views.add(rssModule);
                        break;
                    case POIS_NEARBY:
                        HomeModuleNearbyPoiView poiView = new HomeModuleNearbyPoiView(appContext.getContext());
                        poiView.setCaption(module.getCaption());
                        poiView.setModuleTrackingName(module.getTrackingName());
                        // The nearby-POI view gets the accessor through setController, after
                        // caption and tracking name.
                        poiView.setController(appContext);
                        views.add(poiView);
                        break;
                    case EOS_TICKETS:
                        // The EOS tickets view gets only caption and tracking name, with no
                        // accessor or fragment.
                        HomeModuleEosTicketsView eosTicketsView = new HomeModuleEosTicketsView(appContext.getContext());
                        eosTicketsView.setCaption(module.getCaption());
                        eosTicketsView.setModuleTrackingName(module.getTrackingName());
                        views.add(eosTicketsView);
                        break;

                }
            }
        }
        // Runs also when modules is null, so the list redraws as empty.
        notifyChanged();
    }

    /**
     * Asks for the feed to be loaded; createRssModuleView can also build the view without loading.
     */
    public static HomeModuleRssView createRssModule(AppAccessor appContext, int id) {
        return createRssModuleView(appContext, id, true);
    }

    /**
     * Reads the option "HOME_MODULE_RSS_FEED_" plus id. loadFeed is reached only when the presence
     * flag is set and the array has at least two entries. The first entry is passed through as is,
     * and the second is resolved as a string resource name in the app package; getIdentifier gives
     * 0 when no such resource exists. In every other case the view comes back without a feed.
     */
    public static HomeModuleRssView createRssModuleView(AppAccessor appContext, int id, boolean loadFeed) {
        Context context = appContext.getContext();
        AppConfig config = AppConfig.getInstance();
        HomeModuleRssView rssView = new HomeModuleRssView(context);
        if (config.getBooleanPresence("HOME_MODULE_RSS_FEED_" + id)) {
            String[] rssFeed = config.getStringArrayOption("HOME_MODULE_RSS_FEED_" + id, null);
            if (rssFeed != null && rssFeed.length > 1) {
                rssView.loadFeed(appContext, rssFeed[0],
                        context.getResources().getIdentifier(rssFeed[1], "string", context.getPackageName()), loadFeed);
            }
        }
        return rssView;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View createView(ViewGroup group) {
        return null;
    }

    @Override
    public View getView(int index, ViewGroup group) {
        // Returns the prebuilt view for the position and ignores group; a position outside the
        // list throws IndexOutOfBoundsException.
        return views.get(index);
    }

    // optional module listener methods
    public void pauseModules() {
        // Calls onHide on every held view; showModules is the counterpart and calls onShow on all
        // of them.
        for (HomeModuleView v : views) {
            v.onHide();
        }
    }

    public void resumeModules() {
        for (View v : views) {
            // Only views implementing ResetListener react to resume; the others are skipped.
            if (v instanceof ResetListener) {
                ((ResetListener) v).onReset();
            }
        }
    }

    public void showModules() {
        for (HomeModuleView v : views) {
            v.onShow();
        }
    }

    public void stopModules() {
        for (View v : views) {
            // Stopping calls onClose only on views that implement CloseListener.
            if (v instanceof CloseListener) {
                ((CloseListener) v).onClose();
            }
        }
    }

    public void startModules() {
        for (View v : views) {
            // Starting calls onUpdate on UpdateListener views only, which differs from
            // updateModules, where every view gets onRefresh.
            if (v instanceof UpdateListener) {
                ((UpdateListener) v).onUpdate();
            }
        }
    }

    public void updateModules() {
        for (HomeModuleView v : views) {
            v.onRefresh();
        }
    }

    public void setFragmentManager(FragmentManager fm) {
        for (View v : views) {
            // Views built by a later setModules call receive the fragment manager only when this
            // method is called again.
            if (v instanceof FragmentManagerListener) {
                ((FragmentManagerListener) v).attachTo(fm);
            }
        }
    }

    public void updateSearch(LocationInfo location, SearchResultCallback.SearchResult searchkey, boolean isNearby) {
        for (View v : views) {
            // The location, result and nearby flag go unchanged to each view implementing
            // SearchResultCallback.
            if (v instanceof SearchResultCallback) {
                ((SearchResultCallback) v).onSearchResult(location, searchkey, isNearby);
            }
        }
    }

    public void updateConnection(ConnectionRequest request, boolean fromNow, boolean departure) {
        for (View v : views) {
            // The request and its fromNow and departure flags go unchanged to each view
            // implementing ConnectionRequestCallback.
            if (v instanceof ConnectionRequestCallback) {
                ((ConnectionRequestCallback) v).onConnectionRequest(request, fromNow, departure);
            }
        }
    }
}
