/*
 * Lists map files from a NetworkMapAdapter, and a tap downloads a map's zip or opens the map in a
 * NetworkMapPage. When the NETWORKMAP_INIT_OFFLINE_PLANS option is on and some available map has a
 * bundled tile zip that is not complete, onCreateView holds back the adapter. An OfflinePlanLoader
 * thread then loads those zips, waits for all of them, prepares the maps and attaches the adapter
 * on the main thread. Refreshes from the menu or from pull-to-refresh reload through
 * NetworkMapManager with a NetworkMapListener. View updates from background callbacks go through
 * runnables posted to the main looper.
 */
package de.talnolor.maps.screen;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.adapter.NetworkMapAdapter;
import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StreamUtils;
import de.talnolor.utils.ViewHelper;

import java.io.File;
import java.io.InputStream;

/**
 * A screen showing the list of map files.
 * <p/>
 * Map files can be downloaded and opened within the mapview.
 */
public class NetworkMapScreen extends BaseFragment {

    /**
     * Shared with this package's listeners and runnables, which reach it through their screen
     * field.
     */
    NetworkMapAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private final String mapType;
    ListView listView;
    /**
     * Index of the item opened in debug mode, kept so onScreenResumed can open it again; -1 means
     * none.
     */
    private int pendingOpenIndex = -1;
    /**
     * Inflated once and reused, so later onCreateView calls return the same view without wiring it
     * again.
     */
    private View rootView;

    public NetworkMapScreen(AppAccessor parent, BaseFragment returnTo, String mapType,
                            boolean showOnlineMap, int hideThingsBefore, int sortDownloadsBefore) {
        super(parent);
        this.mapType = mapType;
        this.adapter = new NetworkMapAdapter(getContext(),
                mapType, showOnlineMap, hideThingsBefore,
                sortDownloadsBefore);

        // Going back clears the remembered item.
        setBackTargetWithAction(returnTo, this::clearPendingOpen);
        requestMenuSetup();

        // The refresh entry exists only when the refresh button is enabled and OFFLINE_ONLY is
        // off.
        if (AppConfig.getInstance().isButtonRefreshEnabled() && !AppConfig.getInstance().getBooleanOption("OFFLINE_ONLY", false)) {
            addMenuEntry(new RefreshMenuAction(0, this::startRefresh));
        }
    }

    private void clearPendingOpen() {
        pendingOpenIndex = -1;
    }


    private void startRefresh() {
        // Shows the spinner so the menu path displays it too; pull-to-refresh already shows it by
        // itself.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loadNetworkMaps();
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        trackScreenView();

        // In debug mode the map opened last is opened again on resume.
        if (AppUtils.sDebugMode && pendingOpenIndex >= 0) {
            openMapItem(pendingOpenIndex);
        }
    }

    private void trackScreenView() {
        // The type-specific screen name is tracked in addition to the generic one, which every
        // call records.
        if ("networkmap".equals(mapType)) {
            Tracking.trackScreen(getActivity(), "network-maps-main");
        } else if ("tariffmap".equals(mapType)) {
            Tracking.trackScreen(getActivity(), "tariff-maps-main");
        }

        Tracking.trackScreen(getActivity(), "networkmaps-main");
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        // In debug mode the remembered item is dropped unless the map page was showing, and the
        // shown flag is reset either way.
        if (AppUtils.sDebugMode) {
            if (!talnolorContext.getMapController().isPageShown()) {
                pendingOpenIndex = -1;
            }
            talnolorContext.getMapController().setPageShown(false);
        }
    }

    /**
     * True when assets contain tiles/<name> and it opens; any exception counts as missing, and the
     * stream is closed in every case.
     */
    private boolean hasTileAsset(String name) {
        AssetManager assetManager = getContext().getAssets();

        InputStream in = null;
        try {
            in = assetManager.open("tiles" + File.separator + name);
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    private boolean areOfflinePlansReady() {
        // With the option off the list is always ready. Otherwise, the first offline item (view
        // type 0) that is available, has a bundled zip, is incomplete and is not downloading makes
        // it not ready. OfflinePlanLoader repeats the same test to choose the zips to load.
        if (!AppConfig.getInstance().getBooleanOption("NETWORKMAP_INIT_OFFLINE_PLANS", false)) {
            return true;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                OfflineMap offlineMap = (OfflineMap) adapter.getItem(i);
                boolean needsLoading =
                        offlineMap.isAvailable() && hasTileAsset(offlineMap.getFileBaseName() + ".zip") &&
                        !offlineMap.isZipComplete() && !offlineMap.isDownloading();
                if (needsLoading) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_network_overview, container, false);

            refreshLayout = rootView.findViewById(de.talnolor.common.R.id.swipe_refresh);
            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(new NetworkRefreshListener());
                ViewHelper.applyRefreshColors(refreshLayout);
                // Pull-to-refresh follows the same OFFLINE_ONLY rule as the menu entry, plus its
                // own config switch.
                refreshLayout.setEnabled(AppConfig.getInstance().isPullToRefreshEnabled() && !AppConfig.getInstance().getBooleanOption("OFFLINE_ONLY", false));
            }

            listView = rootView.findViewById(de.talnolor.common.R.id.list_networkplans);
            // When not ready, the list stays without an adapter until OfflinePlanLoader posts
            // SetAdapterRunnable.
            if (areOfflinePlansReady()) {
                listView.setAdapter(adapter);
            } else {
                new OfflinePlanLoader().start();
            }
            listView.setOnItemClickListener(new NetworkItemClickListener());
        }

        return rootView;
    }

    private void loadNetworkMaps() {
        // Results come back through NetworkMapListener.
        NetworkMapManager.loadInBackground(getContext(), new NetworkMapListener(this), true);
    }

    private void openMapItem(int tappedItemIndex) {
        OfflineMap map = ((OfflineMap) adapter.getItem(tappedItemIndex));
        // Taps on a map that is downloading are ignored.
        if (map.isDownloading()) {
            return;
        }
        // An available map with an incomplete zip starts downloading, and DownloadListener
        // refreshes the list as it reports; any other map is opened.
        if (map.isAvailable() && !map.isZipComplete()) {
            map.startDownload(getContext(), new DownloadListener());
            Tracking.trackEvent("networkmap-download-pressed");
            adapter.notifyDataSetChanged();
        } else {
            NetworkMapPage mapPage = new NetworkMapPage(talnolorContext, this, map);
            mapPage.setTitle(map.getName());
            // Debug mode shows the page through the map controller and remembers the index;
            // otherwise the page is pushed onto the navigator.
            if (AppUtils.sDebugMode) {
                pendingOpenIndex = tappedItemIndex;
                talnolorContext.getMapController().setSelection(mapPage);
            } else {
                talnolorContext.getNavigator().pushWithTag(mapPage, this, null, 7, false);
            }
        }
    }

    //region HelperClasses
    class OfflinePlanLoader extends Thread implements RequestListener {

        /**
         * Background thread that loads bundled plan zips before the list is shown; it is also the
         * listener of each download it starts.
         */
        final NetworkMapScreen screen = NetworkMapScreen.this;

        /**
         * Guards the completion counter, which this thread and the download callbacks share.
         */
        private final Object lock = new Object();

        private int pendingDownloads;
        private int completedDownloads;

        @Override
        public void run() {
            // With the option off the thread ends at once, without posting SetAdapterRunnable.
            if (!AppConfig.getInstance().getBooleanOption("NETWORKMAP_INIT_OFFLINE_PLANS", false)) {
                return;
            }

            // The spinner start is posted only if the refresh layout exists at this check.
            if (screen.refreshLayout != null) {
                new Handler(Looper.getMainLooper()).post(new StartRefreshRunnable(this));
            }
            for (int i = 0; i < screen.adapter.getCount(); i++) {
                if (screen.adapter.getItemViewType(i) == 0) {
                    OfflineMap offlineMap = (OfflineMap) screen.adapter.getItem(i);
                    boolean needsLoading =
                            offlineMap.isAvailable() && screen.hasTileAsset(offlineMap.getFileBaseName() + ".zip") &&
                            !offlineMap.isZipComplete() && !offlineMap.isDownloading();
                    if (needsLoading) {
                        // Before the first download, the zip's parent directory is created if
                        // missing; if that fails, the loop stops before any download has started.
                        if (pendingDownloads == 0) {
                            File parentDir = new File(offlineMap.getZipPath()).getParentFile();
                            boolean createdDir = parentDir.exists() ||
                                    parentDir.mkdirs();
                            if (!createdDir) {
                                break;
                            }
                        }
                        // Each started download adds one expected callback.
                        pendingDownloads++;
                        offlineMap.startDownload(screen.getContext(), this);
                    }
                }
            }

            // wait until all started downloads have reported back
            synchronized (lock) {
                // The counts are compared under the same lock the callbacks use, so downloads that
                // already reported cause no wait, and with no downloads both counts are 0. With
                // three downloads, the third callback makes 3 == 3 and notifies.
                if (completedDownloads < pendingDownloads) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            for (int i = 0; i < screen.adapter.getCount(); i++) {
                if (screen.adapter.getItemViewType(i) == 0) {
                    OfflineMap offlineMap = (OfflineMap) screen.adapter.getItem(i);
                    // Every available map that is not yet prepared is prepared on this thread, not
                    // only the ones just loaded.
                    if (offlineMap.isAvailable() && !offlineMap.isPrepared()) {
                        offlineMap.prepare();
                    }
                }
            }

            // Attaches the adapter and stops the spinner on the main thread.
            new Handler(Looper.getMainLooper()).post(new SetAdapterRunnable(this));
        }

        @Override
        public void onRequestChanged(RequestError e) {
            // An error counts as a completion, just like a finish, so a failing download does not
            // keep the thread waiting.
            synchronized (lock) {
                completedDownloads++;
                if (completedDownloads == pendingDownloads) {
                    lock.notify();
                }
            }
        }

        @Override
        public void onFinished() {
            synchronized (lock) {
                completedDownloads++;
                if (completedDownloads == pendingDownloads) {
                    lock.notify();
                }
            }
        }
    }

    private class NetworkItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            openMapItem(position);
        }
    }

    private class NetworkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadNetworkMaps();
        }
    }

    /**
     * Listener for downloads started by a tap; each report posts a list refresh to the main
     * thread, and an error first posts ErrorToastTask.
     */
    class DownloadListener implements RequestListener {
        final NetworkMapScreen screen = NetworkMapScreen.this;

        private void postDataChanged() {
            new Handler(Looper.getMainLooper()).post(new NotifyDataChangedRunnable(this));
        }

        @Override
        public void onRequestChanged(RequestError requestError) {
            new Handler(Looper.getMainLooper()).post(new ErrorToastTask(this));
            postDataChanged();
        }

        @Override
        public void onFinished() {
            postDataChanged();
        }
    }
    //endregion
}
