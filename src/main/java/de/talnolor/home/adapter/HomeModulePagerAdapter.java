package de.talnolor.home.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.HomeModule;
import de.talnolor.home.fragments.FavoriteConnectionFragment;
import de.talnolor.location3.LocationInfo;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Pager holding one FavoriteConnectionFragment for each favorite connection starting near the
 * given location.
 */
public class HomeModulePagerAdapter extends FragmentStatePagerAdapter {

    private List<FavoriteConnectionFragment> modules = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private AppAccessor appContext;
    private HomeModule.ModuleListener listener;
    private boolean rtl;

    /**
     * At most 10 pages, and only for starts within 3000 meters of the location.
     */
    private static int maxItems = 10;
    private static int maxDistance = 3000;

    public HomeModulePagerAdapter(AppAccessor appContext, FragmentManager fm, HomeModule.ModuleListener listener) {
        super(fm);
        this.fragmentManager = fm;
        this.appContext = appContext;
        this.listener = listener;
        this.rtl = AppUtils.isRtl(appContext.getContext());
    }

    public static int createModule(Context context, int fontSize) {
        return FavoriteConnectionFragment.measureContentHeight(context, fontSize);
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Fragment getItem(int position) {
        return modules.get(position);
    }

    /**
     * (re)load connection and creates views accordingly. the adapter is notified of the change
     * 
     * @param myLocation
     *            current location; only connections starting near it are used, sorted by distance
     * @return <code>true</code> if any connections were loaded, <code>false</code> if not
     */
    public synchronized boolean loadConnections(LocationInfo myLocation) {

        // A fresh list is built each call, so earlier fragments are dropped rather than reused.
        modules = new Vector<>();

        List<StoredEntry<RequestParams>> values = HistoryManager.getConnectionFavorites().getAll();

        // extract all requests that were marked as favorites
        List<ConnectionRequest> relevantConnections = new Vector<>();
        for (StoredEntry<RequestParams> element : values) {
            // Favorites are expected at the front of the history, so scanning stops at the first
            // non-favorite.
            if (!element.isFavorite()) {
                // the first entry that is not a favorite ends the list
                break;
            }

            if (element.getValue() instanceof ConnectionRequest) {
                ConnectionRequest req = (ConnectionRequest) element.getValue();

                // create a new connection request without the "first" date and time
                // in order to present the next valid connection
                ConnectionRequest newFavReq = new ConnectionRequest(req.getStartLocation(), req.getTarget(), null);
                // With a null location no connection is added, so the method returns false.
                if (myLocation != null) {
                    int distance = GeoUtils.distanceMeters(newFavReq.getStartLocation().getCoordinates(),
                            myLocation.getCoordinate());
                    // A start exactly 3000 meters away is still included.
                    if (distance <= maxDistance) {
                        relevantConnections.add(newFavReq);
                    }
                }
            }
        }
        // now sort by the distance
        if (myLocation != null) {
            // The list is sorted before being cut to maxItems, so the nearest starts are the ones
            // kept.
            Collections.sort(relevantConnections, new ConnectionDistanceComparator(this, myLocation));
        }
        // render to fragments
        int count = Math.min(maxItems, relevantConnections.size());
        for (int i = 0; i < count; i++) {
            FavoriteConnectionFragment fragment = new FavoriteConnectionFragment(appContext,
                    relevantConnections.get(i), listener);
            if (rtl) {
                // In right-to-left layouts each fragment goes to the front, so the nearest ends up
                // last and pages read from the right.
                modules.add(0, fragment);
            }
            else {
                modules.add(fragment);
            }
        }

        // Notified even after the state was saved, since the pager throws once the count changed
        // unnoticed.
        notifyDataSetChanged();

        return modules.size() > 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE, so all pages are recreated
        return -2;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved for restoring.
        return null;
    }
}
