package de.talnolor.wear;

import de.talnolor.data.Connection3;
import de.talnolor.data.json.TalnolorGson;
import de.talnolor.utils.TextUtils2;

class DashboardConnectionCallback implements WearManager.ResultCallback<com.google.android.gms.wearable.l> {

    final WearDataSender outer;
    final Connection3 connection;
    final WearManager dataApi;
    final WearManager.ResultCallback listener;

    DashboardConnectionCallback(WearDataSender outer,
                                Connection3 connection,
                                WearManager dataApi,
                                WearManager.ResultCallback listener) {
        this.outer = outer;
        this.connection = connection;
        this.dataApi = dataApi;
        this.listener = listener;
    }

    @Override
    public void onResult(com.google.android.gms.wearable.l result) {
        if (result != null) {
            com.google.android.gms.wearable.o dataMap = com.google.android.gms.wearable.o.a(result.b());
            if (dataMap != null) {
                if (dataMap.a("dashboard_connection")) {

                    byte[] bytes = dataMap.c("dashboard_connection");
                    if (bytes == null) {
                        return;
                    }

                    Connection3 conn = TalnolorGson.fromJson(TextUtils2.toUtf8String(bytes));

                    if (conn.getChecksum().equals(connection.getChecksum())) {
                        com.google.android.gms.wearable.w request = com.google.android.gms.wearable.w.a("/talnolor/dashboard/connection_phone");
                        com.google.android.gms.wearable.o dataMap2 = request.b();

                        dataMap2.a("dashboard_connection",
                                TextUtils2.toUtf8Bytes(TalnolorGson.toJson(connection)));

                        request.c();

                        dataMap2.a("system", System.currentTimeMillis());


                        dataApi.setUriSync(request.a(),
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
