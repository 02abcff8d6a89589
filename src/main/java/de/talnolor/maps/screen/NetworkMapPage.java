/*
 * Shows one offline map entry in a full-screen MapView, with the parent screen as back target and
 * a legend action in the menu. The constructor registers the legend action hidden; onCreateView
 * builds the MapView once, picking the tile source from whether the entry is available, and then
 * derives the starting zoom from the screen size. Later onCreateView calls reuse that MapView, so
 * tile setup runs once per instance while screen tracking runs on every call.
 */
package de.talnolor.maps.screen;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.LegendFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.maps.tilecache.TileLayer;
import de.talnolor.maps.tilecache.TileProvider;
import de.talnolor.maps.tiles.source.HaitiLocalTileSource;
import de.talnolor.maps.tiles.source.HaitiTileSource;
import de.talnolor.maps.tiles.source.TileSource;
import de.talnolor.maps.view.MapView;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;

public class NetworkMapPage extends BaseFragment {

    /**
     * The parent screen where this screen was originally opened from
     */
    private final BaseFragment parentScreen;

    /**
     * Map entry of this screen
     */
    private OfflineMap mapConfig;

    /**
     * MapView of this screen
     */
    private MapView mapView;

    /**
     * Menu item to open legend
     */
    private MenuAction legendMenuItem;

    /**
     * Optional legend id
     */
    private String legendId;


    public NetworkMapPage(AppAccessor talnolorApp, BaseFragment parentScreen, OfflineMap entry)
    {
        super(talnolorApp);
        this.parentScreen = parentScreen;
        this.mapConfig = entry;
        setBackTarget(parentScreen);
        requestMenuSetup();
        legendMenuItem = addSimpleAction(de.talnolor.common.R.string.haf_title_legend_page, de.talnolor.android.R.drawable.haf_action_info, 0, this::openLegend);
        // The legend action starts hidden, and openLegend also returns at once while legendId is
        // null.
        legendMenuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The map and its tile provider are built only on the first call, so a view re-created
        // after navigation keeps its tiles and zoom.
        if(mapView == null) {
            mapView = new MapView(getContext());

            TileProvider tileProvider = new TileLayer(getContext(), mapView);
            TileSource tileSource;
            // An available entry reads tiles only from its zip archive; otherwise tiles come from
            // the file system, with downloads from the entry's base URI for the rest.
            if (mapConfig.isAvailable()) {
                tileSource = new HaitiLocalTileSource(getContext(), 256, mapConfig.getFileBaseName());
                tileProvider.enableSource(TileProvider.TileSource.ZIPFILE);
            } else {
                tileSource = new HaitiTileSource(getContext(), 0, 4, 256, mapConfig.getFileBaseName(), mapConfig.getBaseUri());
                tileProvider.enableSource(TileProvider.TileSource.FILESYSTEM);
                tileProvider.enableSource(TileProvider.TileSource.DOWNLOAD);
            }

            mapView.setTileProvider(tileProvider);
            mapView.setTileSource(tileSource);
            mapView.setRotationEnabled(false);

            // This reads the tile size from the map's tile source, so it must run after
            // setTileSource.
            updateZoomLevel();

            mapView.setBackgroundColor(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_background));
        }
        Tracking.trackScreen(getActivity(), "networkmap");
        return mapView;
    }

    @Override
    public View getContentView() {
        return mapView;
    }

    /**
     * Example: tile size 256 on a 1080x1920 screen uses the longer side 1920; 256 becomes 512,
     * 1024, then 2048, giving zoom 3. A screen no larger than one tile keeps zoom 0.
     */
    private void updateZoomLevel() {
        // doubles the tile size until it covers the longer screen side
        DisplayMetrics dm = new DisplayMetrics();
        talnolorContext.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenSize = dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;

        int zoomLevel = 0;
        int zoomValue = mapView.getTileSource().getTileSize();
        while (zoomValue < screenSize) {
            zoomValue *= 2;
            zoomLevel++;
        }
        mapView.setZoomLevel(zoomLevel);
    }

    /**
     * In debug mode the legend is placed relative to the parent screen, so it is shown in place of
     * it; otherwise it is placed relative to this page.
     */
    private void openLegend() {
        if(legendId == null) {
            return;
        }

        String legendTitle = getContext().getString(de.talnolor.common.R.string.haf_title_legend_page);
        if (AppUtils.sDebugMode) {
            LegendFragment legendFragment = new LegendFragment(parentScreen, legendId, legendTitle, false);
            getViewNavigator().replaceAt(legendFragment, parentScreen, 7);
        } else {
            LegendFragment legendFragment = new LegendFragment(NetworkMapPage.this, legendId, legendTitle, false);
            getViewNavigator().replaceAt(legendFragment, NetworkMapPage.this, 7);
        }
    }
}
