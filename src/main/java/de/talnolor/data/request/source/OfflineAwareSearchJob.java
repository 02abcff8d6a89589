/*
 * Pages station board results through SearchTask instances but refuses to load while the device
 * has no network connection. getError is recomputed from connectivity on every call, and canLoad
 * checks it before deferring to PagingRequest.
 */
package de.talnolor.data.request.source;

import android.content.Context;

import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.data.request.RequestError;
import de.talnolor.request.RequestRunner;
import de.talnolor.utils.AppUtils;

public class OfflineAwareSearchJob extends PagingRequest {

    protected Context context;

    public OfflineAwareSearchJob(Context context, StationBoardRequest request) {
        super(request);
        this.context = context;
    }

    @Override
    protected CancellableTask createPageTask(boolean forward) {
        return createSearchTask(forward);
    }

    protected AsyncRequest createSearchTask(boolean forward) {
        return new SearchTask(this, context, forward);
    }

    @Override
    protected boolean canLoad() {
        // When the device is offline, the error is delivered through a new backward PageLoader
        // instead of a running task, and false is returned.
        RequestError error = getError();
        if (error.isError()) {
            RequestRunner.notifyError(new PageLoader(false), error);
            return false;
        } else {
            return super.canLoad();
        }
    }

    @Override
    public RequestError getError() {
        return new RequestError(AppUtils.isNetworkConnected(context)
                ? RequestError.ErrorCode.NONE : RequestError.ErrorCode.DEVICE_OFFLINE, null);
    }

}
