/*
 * AsyncRequest that owns an HttpTransport created from an Android context and cancels it together
 * with the task.
 */
package de.talnolor.data.request;

import android.content.Context;

import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;

public abstract class ProgressRequest<T> extends AsyncRequest<T> {

    protected HttpTransport progressView = null;

    public ProgressRequest(Context context) {
        super();
        this.progressView = HttpTransportFactory.create(context);
    }

    @Override
    public void cancel() {
        // The transport's requests are cancelled before the flag is set.
        this.progressView.cancelAll();
        super.cancel();
    }

}
