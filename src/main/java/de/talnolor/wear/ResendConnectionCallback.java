/*
 * Second step of the dashboard resend: once setUriSync reports a result, puts the prepared item
 * and passes the put's result to the original listener.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.PutDataMapRequest;

class ResendConnectionCallback implements WearManager.ResultCallback<Integer> {
    final DashboardConnectionCallback outer;
    final PutDataMapRequest request;

    ResendConnectionCallback(DashboardConnectionCallback outer, PutDataMapRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onResult(Integer result) {
        // Runs whatever the result value is. Errors reported to onError send nothing.
        outer.dataApi.putDataItem(request, outer.listener);
    }

    @Override
    public void onError(int code) {
    }
}
