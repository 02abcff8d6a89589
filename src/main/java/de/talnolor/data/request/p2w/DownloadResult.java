/*
 * Pairs the request parameters a download was made for with the bytes fetched for it; data stays
 * null until setData is called.
 */
package de.talnolor.data.request.p2w;

import de.talnolor.data.request.RequestParams;

public class DownloadResult {
	private final RequestParams request;
	private byte[] data;

	public DownloadResult(RequestParams request) {
		this.request = request;
	}

	public RequestParams getRequest() {
		return request;
	}
	
	public byte[] getData() {
		return data;		
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
