/*
 * Runs a P2W download in two requests on the thread that requestDownload starts. The link's URL is
 * fetched and parsed as properties. A time in that reply ends the task through onTime; otherwise a
 * second URL is read from it, and the bytes fetched from that URL become the DownloadResult.
 * Errors in the first reply are thrown as RequestException and mapped to callbacks by onError,
 * while redirectLink carries a found time from fetchResult to onResult.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.data.request.ProgressRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestException;
import de.talnolor.data.request.p2w.P2wService.P2wCallback;
import de.talnolor.utils.StringTools;

import java.util.Map;

class P2wDownloadTask extends ProgressRequest {
	final P2wService service;
	final P2wLink link;
	final P2wCallback callback;

	/**
	 * Set only when the first reply carries a time; onResult hands it to onTime when the result is
	 * null.
	 */
	private P2wLink redirectLink;

	P2wDownloadTask(P2wService service, Context context, P2wLink link, P2wCallback callback) {
		super(context);
		this.service = service;
		this.link = link;
		this.callback = callback;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onResult(Object result) {
		onResult((DownloadResult) result);
	}

	@Override
	protected Object doInBackground() throws RequestException {
		return fetchResult();
	}

	protected DownloadResult fetchResult() throws RequestException {
		String url = link.getUrl();
		byte[] bytes = service.fetchBytes(progressView, url, callback);

		Map<String, String> data;
		String inner_url;
		String time;
		DownloadResult request;

		if (bytes == null) {
			return null; // cancelled
		}
		// Result is only a time passed to the application to display.
		data = StringTools.parseProperties(bytes);
		// A time key wins over everything else in the same reply, even an error or url key; for
		// example, time=20 together with url=x yields onTime, not a download.
		if ((data != null) && data.containsKey("time")) {
			time = data.get("time");
			redirectLink = new P2wLink(link.getRequest(), url, time);
			return null; // cancelled
		}
		// Two step process.
		if ((data == null) || (data.containsKey("error") && !data.get("error").equals("0"))) {
			RequestError error = service.parseError(data);
			throw new RequestException(error);
		}
		// An error value of 0, or no error key at all, passes the check above; the url key is then
		// required.
		if (!data.containsKey("url")) {
			RequestError error = new RequestError(RequestError.ErrorCode.RESULT_INVALID, null);
			throw new RequestException(error);
		}

		inner_url = data.get("url");
		bytes = service.fetchBytes(progressView, inner_url, callback);

		if (bytes != null) {
			request = new DownloadResult(link.getRequest());
			request.setData(bytes);
			return request;
		} else {
			return null; // cancelled
		}
	}

	@Override
	protected void onCancelled() {
		callback.onRequestCancelled();
	}

	@Override
	protected void onError(Exception error) {
		// Exceptions of any other type lead to no callback at all.
		if (error instanceof NetworkException) {
			callback.onNetworkError((NetworkException) error);
		} else if (error instanceof RequestException) {
			RequestException reqErr = (RequestException) error;
			RequestError requestError = reqErr.getError();
			callback.onError(requestError);
		}
	}

	/**
	 * Any null result is reported through onTime with redirectLink, and onRequestFinished follows
	 * in both branches.
	 */
	protected void onResult(DownloadResult result) {
		if (result != null) {
			callback.onResult(result);
		} else {
			callback.onTime(redirectLink);
		}
		callback.onRequestFinished();
	}
}
