/*
 * Handles the result of looking up the dashboard connection data item. It decodes the JSON
 * connection stored there and compares its checksum with the local connection. Only on a match
 * does it build a fresh urgent item with the local connection and a new timestamp. It then calls
 * setUriSync on that item's URI, the call the remove methods also use, and
 * ResendConnectionCallback puts the new item once that call reports a result.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataItem;

import de.talnolor.data.FullConnection;
import de.talnolor.data.json.TalnolorGson;
import de.talnolor.utils.StringTools;

class DashboardConnectionCallback implements WearManager.ResultCallback<DataItem> {

    /**
     * Kept so ResendConnectionCallback can reach the WearManager and listener through this object.
     */
    final WearDataSender outer;
    final FullConnection connection;
    final WearManager dataApi;
    /**
     * The caller's callback, which receives the result of the final put, not of this lookup.
     */
    final WearManager.ResultCallback listener;

    DashboardConnectionCallback(WearDataSender outer,
                                FullConnection connection,
                                WearManager dataApi,
                                WearManager.ResultCallback listener) {
        this.outer = outer;
        this.connection = connection;
        this.dataApi = dataApi;
        this.listener = listener;
    }

    @Override
    public void onResult(DataItem result) {
        // A null item, a null map, a missing key or null bytes all end the handler without sending
        // anything.
        if (result != null) {
            DataMap dataMap = DataMap.fromByteArray(result.getData());
            if (dataMap != null) {
                if (dataMap.containsKey("dashboard_connection")) {

                    byte[] bytes = dataMap.getByteArray("dashboard_connection");
                    if (bytes == null) {
                        return;
                    }

                    FullConnection conn = TalnolorGson.fromJson(StringTools.toUtf8String(bytes));

                    // Nothing is resent when the checksums differ.
                    if (conn.getChecksum().equals(connection.getChecksum())) {
                        PutDataMapRequest request = PutDataMapRequest.create("/talnolor/dashboard/connection_phone");
                        DataMap requestDataMap = request.getDataMap();

                        requestDataMap.putByteArray("dashboard_connection",
                                StringTools.toUtf8Bytes(TalnolorGson.toJson(connection)));

                        request.setUrgent();

                        // A fresh timestamp makes the new item's content differ from the stored
                        // one.
                        requestDataMap.putLong("system", System.currentTimeMillis());


                        // The put is not made here. ResendConnectionCallback makes it after this
                        // call returns a result.
                        dataApi.setUriSync(request.getUri(),
                                false,
                                new ResendConnectionCallback(this,
                                        request));
                    }

                }
            }
        }
    }

    @Override
    public void onError(int code) {
    }
}
