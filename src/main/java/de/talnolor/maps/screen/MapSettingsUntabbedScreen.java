package de.talnolor.maps.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.maps.overlay2.MapScale;
import de.talnolor.maps.overlay2.MarkerSource;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Settings screen that stacks every page offered by the active marker sources in one vertical
 * list, each page hosted as a child fragment under its own title.
 */
public class MapSettingsUntabbedScreen extends BaseFragment {

    private final MapScale mapSettings;
    private final List<MarkerSource> providers;
    private LinearLayout listLayout;

    /**
     * The back target is picked once, here, from the navigator state at construction time.
     */
    public MapSettingsUntabbedScreen(AppAccessor app, BaseFragment parentScreen, List<MarkerSource> providers, MapScale mapSettings) {
        super(app);
        this.providers = providers;
        this.mapSettings = mapSettings;

        setTitle2(app.getContext2().getString(R.string.haf_action_settings));
        requestMenuSetup();
        setBackTarget(pickScreen(app.getNavigator(), parentScreen));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is rebuilt from scratch on every view creation, so pages are re-added each time
        // the view is recreated.
        listLayout = new LinearLayout(getContext());

        listLayout.setOrientation(LinearLayout.VERTICAL);
        // Despite its name, this fills the new layout with the pages; it must run after listLayout
        // is assigned.
        hideProgress();
        return listLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped so the destroyed view hierarchy is not kept alive by this fragment.
        listLayout = null;
    }

    private void hideProgress() {
        List<MapSettingsPage> items = new LinkedList<>();
        // Sources whose hasItems() is false are skipped without calling getItems().
        for (MarkerSource provider : providers) {
            if (provider.hasItems()) {
                for (MapSettingsPage item : provider.getItems()) {
                    // Each page receives the map state before it is attached, so its own view can
                    // read it when created.
                    item.applyMapState(mapSettings);
                    items.add(item);
                }
            }
        }
        // Sorts ascending by each page's getSortOrder() value; Collections.sort is stable, so pages
        // with equal values keep source order.
        Collections.sort(items, new SortOrderComparator());

        for (MapSettingsPage item : items) {
            listLayout.addView(new PageContainer(getContext(), item, getChildFragmentManager()));
        }
    }

    /**
     * In debug mode the navigator's current screen, when there is one, is used as the back target
     * instead of the given parent.
     */
    private static BaseFragment pickScreen(ScreenNavigator navigator, BaseFragment parentScreen) {
        if (AppUtils.sDebugMode && navigator.getCurrentScreen(true) != null) {
            return navigator.getCurrentScreen(true);
        }
        return parentScreen;
    }

    @Override
    public void getMapController() {
        super.getMapController();
        Tracking.trackScreen(getActivity(), "mobilitymap-options-main");
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    /**
     * Vertical container holding one page's title above the page fragment itself.
     */
    public static class PageContainer extends LinearLayout {
        public PageContainer(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public PageContainer(Context context, MapSettingsPage item, FragmentManager fm) {
            this(context);

            bindPage(item, fm);
        }

        private void bindPage(MapSettingsPage item, FragmentManager fm) {
            TextView title = (TextView) LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_view_map_settings_title, this, false);
            // The page's getTitleResId() returns a string resource ID, which setText resolves.
            title.setText(item.getTitleResId());
            addView(title);

            FragmentTransaction transaction = fm.beginTransaction();
            // A fresh ID is needed before the transaction, since the fragment is placed into the
            // container by that ID and IDs must differ between containers.
            setId(ViewHelper.nextId());
            // Empty tag: pages are not looked up by tag later.
            transaction.add(getId(), item, "");
            transaction.commit();
        }
    }

    private static class SortOrderComparator implements Comparator<MapSettingsPage> {
        @Override
        public int compare(MapSettingsPage o1, MapSettingsPage o2) {
            // Integer.compare avoids the overflow a subtraction would hit with the default
            // Integer.MIN_VALUE.
            return Integer.compare(o1.getSortOrder(), o2.getSortOrder());
        }
    }
}
