/*
 * Fetches the P2W time for a request on the thread that requestTime starts. The URL comes from the
 * service's buildUrl and the reply is parsed as properties. onResult turns a map holding both time
 * and url into a P2wLink for onTime, while any other map, or none, becomes an error through the
 * service's parseError.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.request.ProgressRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.p2w.P2wService.P2wCallback;
import de.talnolor.utils.StringTools;

import java.util.Map;

class P2wTimeTask extends ProgressRequest {
	final P2wService service;
	final RequestParams request;
	final P2wCallback callback;

	P2wTimeTask(P2wService service, Context context, RequestParams request, P2wCallback callback) {
		super(context);
		this.service = service;
		this.request = request;
		this.callback = callback;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onResult(Object result) {
		onResult((Map<String, String>) result);
	}

	@Override
	protected Object doInBackground() {
		return fetchMap();
	}

	protected Map<String, String> fetchMap() {
		String url = service.buildUrl(request);
		byte[] bytes = service.fetchBytes(progressView, url, callback);

		// A null byte array means the transport counted as cancelled, so the task is cancelled and
		// onCancelled reports onRequestCancelled.
		if (bytes == null) {
			cancel();
			return null;
		} else {
			return StringTools.parseProperties(bytes);
		}
	}

	@Override
	protected void onCancelled() {
		callback.onRequestCancelled();
	}

	@Override
	protected void onError(Exception error) {
		if (error instanceof NetworkException) {
			callback.onNetworkError((NetworkException) error);
		} else {
			// Every failure other than a NetworkException is reported as CGI_FAIL with the
			// haf_error_linfo_msg string, not with the exception's own text.
			String desc = service.context.getString(R.string.haf_error_linfo_msg);
			RequestError errorOut = new RequestError(RequestError.ErrorCode.CGI_FAIL, desc);
			callback.onError(errorOut);
		}
	}

	/**
	 * onRequestFinished is sent only on success; the error path reports onError alone.
	 */
	protected void onResult(Map<String, String> properties) {
		if ((properties != null) && properties.containsKey("time") && properties.containsKey("url")) {
			String url = properties.get("url");
			String time = properties.get("time");
			P2wLink result = new P2wLink(request, url, time);
			callback.onTime(result);
			callback.onRequestFinished();
		} else {
			RequestError error = service.parseError(properties);
			callback.onError(error);
		}
	}
}
