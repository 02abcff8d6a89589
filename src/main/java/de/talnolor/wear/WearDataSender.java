/*
 * Pushes take-me-there items, favorite history places, the home location and the dashboard
 * connection to the watch as data items under /talnolor/ paths. Each send builds a
 * PutDataMapRequest, stamps it with a current time, marks it urgent and puts it through
 * WearManager. Removals call setUriSync on the item path, or on the parent path with true for the
 * remove-all methods. init must run before getInstance returns an object, and syncAllWearData
 * relies on it. That method replaces the home location, then the take-me-there items, then
 * history, pausing between steps.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.wearable.Asset;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.json.TalnolorGson;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.utils.Clock;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.StringTools;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class WearDataSender {

    /**
     * Created once by init. Until then getInstance returns null.
     */
    private static WearDataSender instance;

    private Context context;
    private String[] takeMeThereIconIds;

    private WearDataSender(Context context) {
        this.context = context;

        // When take-me-there is disabled the array stays empty, so no item is treated as the home
        // item.
        if (MainConfig.getInstance().isTakeMeThereEnabled()) {
            takeMeThereIconIds = context.getResources().getStringArray(R.array.haf_takemethere_icon_ids);
        } else {
            takeMeThereIconIds = new String[0];
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new WearDataSender(context);
        }
    }

    public static WearDataSender getInstance() {
        return instance;
    }

    public void sendTakeMeThere(TakeMeThereItem takeMeThereItem,
                                final WearManager.ResultCallback<DataItem> resultCallback) {

        if (takeMeThereIconIds != null && takeMeThereIconIds.length > 0) {
            final String icon = takeMeThereItem.getSubtitle();
            // An item whose subtitle equals the first icon ID is sent as the home location instead
            // of as a take-me-there item.
            if (icon != null && icon.equals(takeMeThereIconIds[0])) { // if matches home icon, register home location
                sendHomeLocation(takeMeThereItem.getLocation(), resultCallback);
                return;
            }
        }

        final Bitmap bitmap = DrawableUtils.toBitmap(new TakeMeThereIcons(context).getTemplateDrawable(takeMeThereItem));
        final Place location = takeMeThereItem.getLocation();
        final String name = takeMeThereItem.getName();

        // The path holds the item name, so two items with the same name write to the same data
        // item.
        PutDataMapRequest request = PutDataMapRequest.create("/talnolor/takemethere/" + takeMeThereItem.getName());

        DataMap dataMap = request.getDataMap();
        // A new timestamp makes each put differ, even when the rest of the item is unchanged.
        dataMap.putLong("system", System.currentTimeMillis());
        dataMap.putString("item_name", name);
        // The item's position in the store is sent with it.
        dataMap.putInt("item_pos", takeMeThereItem.getPosition());
        if (location != null) {
            dataMap.putString("location_name", location.getLabel());
            dataMap.putString("location", location.toSerializedString());
        }
        if (bitmap != null) {
            dataMap.putAsset("item_bitmap", bitmapToAsset(bitmap));
        }
        request.setUrgent();

        WearManager.getInstance(context).putDataItem(request, resultCallback);
    }

    public void removeTakeMeThere(String name, String icon, final WearManager.ResultCallback<Integer> resultCallback) {
        // Removing the home-icon item removes the home location, which mirrors how sendTakeMeThere
        // sends it.
        if (takeMeThereIconIds != null && takeMeThereIconIds.length > 0 && icon != null && icon.equals(takeMeThereIconIds[0])) { // remove takemethere home(icon)
            removeHomeLocation(resultCallback);
            return;
        }

        Uri uri = new Uri.Builder().scheme("wear").path("/talnolor/takemethere/" + name).build();
        WearManager.getInstance(context).setUriSync(uri, false, resultCallback);
    }

    public void removeAllTakeMeThere(final WearManager.ResultCallback<Integer> resultCallback) {
        Uri uri = new Uri.Builder().scheme("wear").path("/talnolor/takemethere").build();
        // Works on the parent path with true, while single removals use the item path with false.
        WearManager.getInstance(context).setUriSync(uri, true, resultCallback);
    }

    public void sendAllTakeMeThere(final WearManager.ResultCallback<DataItem> resultCallback) {
        TakeMeThereStore tmtStore = TakeMeThereStore.getInstance();
        // Without a store nothing is sent and the callback is never called.
        if (tmtStore == null) {
            return;
        }
        for (int i = 0; i < tmtStore.getItemCount(); i++) {
            sendTakeMeThere(tmtStore.getItemAt(i), resultCallback);
        }
    }

    private Asset bitmapToAsset(final Bitmap bitmap) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // The image is sent as PNG. PNG is lossless, so the quality value of 100 has no effect on
        // the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());
    }

     /*
     * History
     */

    public void sendHistoryItem(StoredEntry<Place> stoLocation, final WearManager.ResultCallback<DataItem> resultCallback) {
        Place location = stoLocation.getValue();
        String name = location.getLabel();

        PutDataMapRequest request = PutDataMapRequest.create("/talnolor/history/" + name);

        DataMap dataMap = request.getDataMap();
        // Time comes from Clock here, while the other senders use System.currentTimeMillis.
        long curSystem = Clock.getInstance().currentMillis();
        dataMap.putLong("system", curSystem);
        dataMap.putString("item_name", name);

        // For history, item_pos holds the entry's age in whole seconds. With now at 1,000,000 ms
        // and the entry at 400,000 ms it is 1000 - 400 = 600.
        int stamp = (int) ((curSystem / 1000) - (stoLocation.getTimestamp() / 1000));
        dataMap.putInt("item_pos", stamp);
        dataMap.putString("location", location.toSerializedString());

        request.setUrgent();
        WearManager.getInstance(context).putDataItem(request, resultCallback);
    }

    public void removeHistoryItem(String name, final WearManager.ResultCallback<Integer> resultCallback) {
        Uri uri = new Uri.Builder().scheme("wear").path("/talnolor/history/" + name).build();
        WearManager.getInstance(context).setUriSync(uri, false, resultCallback);
    }

    public void sendAllHistory(final WearManager.ResultCallback<DataItem> resultCallback) {
        List<StoredEntry<Place>> recentLocations = HistoryManager.getLocations().getAll();
        for (int i = 0; i < recentLocations.size(); i++) {
            StoredEntry<Place> stoLocation = recentLocations.get(i);
            // Only favorite places are sent. Other history entries stay on the phone.
            if (stoLocation.isFavorite()) {
                sendHistoryItem(stoLocation, resultCallback);
            }
        }
    }

    public void removeAllHistory(final WearManager.ResultCallback<Integer> resultCallback) {
        Uri uri = new Uri.Builder().scheme("wear").path("/talnolor/history").build();
        WearManager.getInstance(context).setUriSync(uri, true, resultCallback);
    }


    /*
    Home Location
     */

    public void sendHomeLocation(Place location, final WearManager.ResultCallback<DataItem> resultCallback) {
        PutDataMapRequest request = PutDataMapRequest.create("/talnolor/home_loc");

        DataMap dataMap = request.getDataMap();

        dataMap.putLong("system", System.currentTimeMillis());

        // The location is sent both as its serialized string and as its label.
        dataMap.putString("homelocbytes", location.toSerializedString());
        dataMap.putString("homelocname", location.getLabel());

        request.setUrgent();
        WearManager.getInstance(context).putDataItem(request, resultCallback);
    }

    public void removeHomeLocation(final WearManager.ResultCallback<Integer> resultCallback) {
        Uri uri = new Uri.Builder().scheme("wear").path("/talnolor/home_loc").build();
        WearManager.getInstance(context).setUriSync(uri, false, resultCallback);
    }


    /*
    Dashboard connection
     */

    public void sendDashboardConnection(FullConnection dashboardConnection,
                                        final WearManager.ResultCallback<DataItem> resultCallback) {
        // DashboardConnectionCallback reads and rewrites this same path.
        PutDataMapRequest request = PutDataMapRequest.create("/talnolor/dashboard/connection_phone");
        DataMap dataMap = request.getDataMap();

        dataMap.putByteArray("dashboard_connection",
                StringTools.toUtf8Bytes(TalnolorGson.toJson(dashboardConnection)));

        request.setUrgent();

        // The timestamp is added after setUrgent, and both change only the request before the put.
        dataMap.putLong("system", System.currentTimeMillis());


        WearManager.getInstance(context).putDataItem(request, resultCallback);
    }

    public void syncDashboardConnection(FullConnection localDashboardConnection,
                                        final WearManager.ResultCallback<DataItem> resultCallback) {
        WearManager dataApi = WearManager.getInstance(context);

        DashboardConnectionCallback dashboardConnectionCallback =
                new DashboardConnectionCallback(this, localDashboardConnection, dataApi, resultCallback);

        // Reads the current item first, so DashboardConnectionCallback can decide whether to write
        // it again.
        dataApi.findDataItem("/talnolor/dashboard/connection_phone",
                dashboardConnectionCallback);
    }

    public static void syncAllWearData() {
        Place initLocation = null;
        // The bring-me-home preference comes first. Otherwise the first take-me-there item's
        // location is used, and with neither the home location is removed.
        if (MainConfig.getInstance().isBringMeHomeAvailable()) {
            initLocation = AppPreferences.getInstance().getHomeLocation();
        } else if (MainConfig.getInstance().isTakeMeThereEnabled()) {
            if (TakeMeThereStore.getInstance().getItemCount() > 0) {
                initLocation = TakeMeThereStore.getInstance().getItemAt(0).getLocation();
            }
        }
        if (initLocation == null) {
            // Sync steps pass null callbacks, so their results are not reported to anyone.
            getInstance().removeHomeLocation(null);
        } else {
            getInstance().sendHomeLocation(initLocation, null);
        }
        // The pauses spread the steps one second apart, so a full sync takes at least four
        // seconds.
        pauseBriefly();

        // Removing all items before sending them again leaves only the current store contents on
        // the watch.
        getInstance().removeAllTakeMeThere(null);
        pauseBriefly();
        getInstance().sendAllTakeMeThere(null);
        pauseBriefly();

        getInstance().removeAllHistory(null);
        pauseBriefly();
        getInstance().sendAllHistory(null);
    }

    // waits a second between the sync steps
    private static void pauseBriefly() {
        try {
            // An interrupt ends the pause early, and the sync carries on with the next step.
            Thread.sleep(1000, 0);
        } catch (InterruptedException ignored) {
        }
    }

}
