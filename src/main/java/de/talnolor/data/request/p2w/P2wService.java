/*
 * Builds P2W and station table URLs from configuration keys, fetches bytes over HTTP with
 * cancellation checks, and turns server error maps into RequestError values. requestTime and
 * requestDownload each start a fresh thread running a P2wTimeTask or a P2wDownloadTask. Those
 * tasks call back into buildUrl, fetchBytes and parseError on this service, and P2wTimeTask also
 * reads its context for message strings.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.UrlBuilder;

import java.util.Map;
import lombok.SneakyThrows;

/**
 * Uses P2w to process connections and departures that can be viewed online.
 */
public class P2wService {
	final Context context;

	public P2wService(Context context) {
		this.context = context;
	}

	/**
	 * Returns true while the transport reports itself cancelled, so both checks in fetchBytes read
	 * that state as cancellation.
	 */
	private boolean isCancelled(HttpTransport connection) {
		return connection.isCancelled();
	}

	/**
	 * SneakyThrows lets checked exceptions from getBytes leave this method undeclared, so they
	 * reach the calling task's error handling. Cancellation is checked before the request and
	 * again after it; the listener still gets onData with the raw bytes even when the second check
	 * then returns null.
	 */
	@SneakyThrows
	final byte[] fetchBytes(HttpTransport connection, String url, P2wCallback listener) {
		if (isCancelled(connection)) {
			return null; // cancelled
		}

		// Every fetch, including both P2W download steps, goes through UrlBuilder.localizeUrl with
		// this context first.
		url = UrlBuilder.localizeUrl(context, url);
		byte[] bytes = connection.getBytes(url);

		listener.onData(bytes);

		if (isCancelled(connection)) {
			return null; // cancelled
		}

		return bytes;
	}

	/**
	 * Fetches the download time and URL for a request.
	 */
	public void requestTime(RequestParams request, P2wCallback listener) {
		Runnable job = new P2wTimeTask(this, context, request, listener);
		new Thread(job).start();
	}

	/**
	 * A null map yields RESPONSE_EMPTY. Otherwise the description starts as errortext and is
	 * replaced by the string resource haf_error_server_<code> when that resource exists; for
	 * error=7, haf_error_server_7 is looked up. Lookup failures are ignored, and with neither text
	 * nor resource the unknown-error string is used. Every non-null map yields P2W_FAILED.
	 */
	RequestError parseError(Map<String, String> errors) {
		if (errors == null) {
			return new RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, null);
		}

		String code = errors.get("error");
		String message = errors.get("errortext");
		String desc = message;
		Resources res = context.getResources();

		if (code != null) {
			try {
				String name = "haf_error_server_" + code;
				int resId = res.getIdentifier(name, "string", context.getPackageName());
				if (resId != 0) {
					desc = res.getString(resId);
				}
			} catch (Exception e) {
			}
		}

		if (desc == null) {
			desc = res.getString(R.string.haf_error_unknown);
		}

		return new RequestError(RequestError.ErrorCode.P2W_FAILED, null, desc);
	}

	/** Downloads a relation and passes it to the listener. */
	public void requestDownload(P2wLink link, P2wCallback listener) {
		Runnable job = new P2wDownloadTask(this, context, link, listener);
		new Thread(job).start();
	}

	/** Returns an URL for a request on the P2W server */
	String buildUrl(RequestParams request) {
		UrlBuilder urlbuilder;

		// Any request that is not a ConnectionRequest is cast to StationBoardRequest, so other
		// types fail here with ClassCastException.
		if (request instanceof ConnectionRequest) {
			urlbuilder = buildConnectionUrl((ConnectionRequest) request);
		} else {
			urlbuilder = buildStationBoardUrl((StationBoardRequest) request);
		}
		urlbuilder.initDefaults(context);
		// The SPMO key with value 1 is added after the defaults.
		urlbuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_P2W_KEY_SPMO"), "1");

		return urlbuilder.buildUrl();
	}

	private UrlBuilder buildConnectionUrl(ConnectionRequest request) {
		MainConfig config = MainConfig.getInstance();
		UrlBuilder urlbuilder = new UrlBuilder(config.getStringOrNull("URL_P2W_SERVER"), config
				.getStringOrNull("URL_P2W_DOCUMENT"));

		// Fixed parameters are read as KEY_0, KEY_1 and so on, up to the first index whose key is
		// not present; a gap stops the loop.
		for (int i = 0; config.getBooleanPresence("URL_P2W_KEY_" + i); i++) {
			String key = config.getStringOrNull("URL_P2W_KEY_" + i);
			String val = config.getStringOrNull("URL_P2W_VAL_" + i);
			urlbuilder.addParam(key, val);
		}

		urlbuilder.addParam(config.getStringOrNull("URL_P2W_KEY_BHF_START"),
				formatLocation(request.getStartLocation()));
		urlbuilder.addParam(config.getStringOrNull("URL_P2W_KEY_BHF_ZIEL"),
				formatLocation(request.getTarget()));

		// Via parameters are numbered from 1 by their slot, and null slots are skipped without
		// renumbering: with vias [null, X], only the key suffixed 2 is sent.
		for (int i = 0; i < request.getViaCount(); i++) {
			if (request.getViaLocation(i) != null) {
				urlbuilder.addParam(config.getStringOrNull("URL_P2W_KEY_BHF_VIA") + (i + 1),
						formatLocation(request.getViaLocation(i)));
			}
		}

		if (!request.getProductsField().equals("")) {
			urlbuilder.addParam(config.getStringOrNull("URL_P2W_KEY_PROD"), (request.getProductsField()));
		}

		return urlbuilder;
	}

	private UrlBuilder buildStationBoardUrl(StationBoardRequest request) {
		MainConfig config = MainConfig.getInstance();
		UrlBuilder urlbuilder = new UrlBuilder(config.getStringOrNull("URL_ABFAHRTSTAFEL_SERVER"), config
				.getStringOrNull("URL_ABFAHRTSTAFEL_DOCUMENT"));

		for (int i = 0; config.getBooleanPresence("URL_ABFAHRTSTAFEL_KEY_" + i); i++) {
			String key = config.getStringOrNull("URL_ABFAHRTSTAFEL_KEY_" + i);
			String val = config.getStringOrNull("URL_ABFAHRTSTAFEL_VAL_" + i);
			urlbuilder.addParam(key, val);
		}

		urlbuilder.addParam(config.getStringOrNull("URL_ABFAHRTSTAFEL_STATION_KEY"),
				formatLocation(request.getStartLocation()));

		// The product filter is sent with a 1: prefix, so a field of 1011 becomes 1:1011; an empty
		// field adds no parameter.
		if (!request.getProductsField().equals("")) {
			String key = config.getStringOrNull("URL_ABFAHRTSTAFEL_PRODUCTFILTER_KEY");
			String value = "1:" + request.getProductsField();
			urlbuilder.addParam(key, value);
		}

		// Only the first direction filter is sent; a non-null but empty array throws
		// ArrayIndexOutOfBoundsException here.
		if (request.getDirectionFilters() != null) {
			StringBuilder value = new StringBuilder();
			String key = config.getStringOrNull("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY");
			value.append(formatLocation(request.getDirectionFilters()[0]));
			urlbuilder.addParam(key, value.toString());
		}

		if (request.getFilter() != null) {
			String key = config.getStringOrNull("URL_ABFAHRTSTAFEL_TEXTFILTER_KEY");
			String value = request.getFilter();
			urlbuilder.addParam(key, value);
		}

		return urlbuilder;
	}

	/**
	 * Joins a place's fields with @. L is added only for a non-zero sub index, and X and Y are
	 * added together when either coordinate is non-zero; type 1, label Main, sub index 5 and
	 * coordinates 0/0 give A=1@O=Main@L=5.
	 */
	private static String formatLocation(Place loc) {
		StringBuilder sb = new StringBuilder();
		sb.append("A=").append(loc.getType());
		sb.append("@O=").append(loc.getLabel());
		if (loc.getSubIndex() != 0) {
			sb.append("@L=").append(loc.getSubIndex());
		}
		if ((loc.getCoordX() != 0) || (loc.getCoordY() != 0)) {
			sb.append("@X=").append(loc.getCoordX());
			sb.append("@Y=").append(loc.getCoordY());
		}
		return sb.toString();
	}

	/**
	 * Listener for asynchronous P2W requests.
	 */
	public static interface P2wCallback extends RequestListener {
		void onTime(P2wLink result);

		void onResult(DownloadResult result);
	}
}
