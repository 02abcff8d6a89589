package de.talnolor.wear;

class ResendConnectionCallback implements WearManager.ResultCallback<Integer> {
    final DashboardConnectionCallback outer;
    final com.google.android.gms.wearable.w request;

    ResendConnectionCallback(DashboardConnectionCallback outer, com.google.android.gms.wearable.w request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void onResult(Integer result) {
        outer.dataApi.putDataItem(request, outer.listener);
    }

    @Override
    public void onError(int code) {
    }
}
