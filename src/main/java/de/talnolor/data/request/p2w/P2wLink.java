/*
 * Holds a P2W download URL together with the request it belongs to and the estimated download
 * time. The String constructor parses the time through DateTimeUtils.parseDuration and then
 * delegates to the main constructor.
 */
package de.talnolor.data.request.p2w;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestParams;
import de.talnolor.utils.DateTimeUtils;

/**
 * A URL for downloading a relation from the P2W server, and the estimated download-time.
 */
public class P2wLink {
	private final RequestParams request;
	private String url;
	private TalnolorDateTime time;

	public P2wLink(RequestParams request, String url, TalnolorDateTime time) {
		this.request = request;
		this.url = url;
		this.time = time;
	}

	public P2wLink(RequestParams request, String url, String time) {
		this(request, url, DateTimeUtils.parseDuration(time));
	}

	public RequestParams getRequest() {
		return request;
	}

	public String getUrl() {
		return url;
	}

	public TalnolorDateTime getTime() {
		return time;
	}
}
