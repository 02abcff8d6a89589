/*
 * Runs blocking HTTP requests on a separate worker thread. A caller enters requestWithCallback,
 * which stores the request parameters in fields, starts a thread on this object and waits on its
 * monitor until run() calls notify. On the worker, performRequest splits query parameters between
 * the body and the URL, follows redirects in a loop, and reads the response either into a byte
 * array or byte by byte into an XmlParser sink; its finally block releases the streams and the
 * connection. Results and failures travel back through the shared result and error fields, and the
 * synchronized entry points let only one request run at a time on an instance.
 */
package de.talnolor.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDataTypes.HttpMethod;
import de.talnolor.data.TalnolorDataTypes.NetworkStatuscodes;
import de.talnolor.main.XmlParser;
import de.talnolor.utils.AesUtils;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StreamUtils;
import de.talnolor.utils.StringTools;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import lombok.SneakyThrows;

public class AsyncHttpClient implements HttpTransport, Runnable {

	/**
	 * Set by the worker thread when performRequest throws, and read by the waiting caller after it
	 * wakes. It is cleared before each request starts.
	 */
	protected Exception error = null;
	/**
	 * Response bytes handed from the worker to the caller. The caller clears the field as soon as
	 * it takes the bytes.
	 */
	protected byte[] result = null;
	/**
	 * Nothing here sets this back to false, so once cancelAll has run, this instance rejects every
	 * later request with ERROR_KILLME.
	 */
	private boolean cancelled = false;
	private HttpURLConnection connection = null;
	private HttpMethod method = HttpMethod.POST;
	private OutputStream outputStream = null;
	private InputStream inputStream = null;
	private Hashtable<String, String> requestHeaders;
	/**
	 * When non-null, response bytes are fed to this parser one at a time and are not collected
	 * into result.
	 */
	private XmlParser byteSink;
	/**
	 * A value of zero reaches HttpURLConnection unchanged, where it means no timeout. Each
	 * openConnection call reads both timeout fields, so redirect hops use them too.
	 */
	private int connectTimeout = 0;
	private int readTimeout = 0;

	protected Context context;
	protected String url;

	private final static byte[] cipherKey = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

	AsyncHttpClient(Context context) {
		this.context = context;
	}

	@Override
	public void requestAsync(String url, Hashtable<String, String> headers, XmlParser byteSink) {
		fetchPost(url, headers, byteSink);
	}

	@Override
	public byte[] getBytes(String url) {
		return getBytesWithHeaders(url, null);
	}

	@Override
	public byte[] getBytesWithHeaders(String url, Hashtable<String, String> headers) {
		// Always uses POST, so performRequest turns any query string in url into the request body.
		return request(url, headers, HttpMethod.POST);
	}

	private byte[] fetchPost(String url, Hashtable<String, String> headers, XmlParser byteSink) {
		return requestWithCallback(url, headers, byteSink, HttpMethod.POST);
	}

	@Override
	public synchronized byte[] request(String url, Hashtable<String, String> headers, HttpMethod httpMethod) {
		return requestWithCallback(url, headers, null, httpMethod);
	}

	@Override
	@SneakyThrows
	public synchronized byte[] requestWithCallback(String url, Hashtable<String, String> headers, XmlParser byteSink, HttpMethod httpMethod) {
		if (!AppUtils.isNetworkConnected(context)) {
			throw new NetworkException(NetworkStatuscodes.ERROR_DEVICE_OFFLINE, "offline", url);
		}

		if (cancelled) {
			throw new NetworkException(NetworkStatuscodes.ERROR_KILLME, "cancel", url);
		}

		method = httpMethod;
		this.url = url;
		requestHeaders = headers;
		this.byteSink = byteSink;
		error = null;
		new Thread(this).start();
		try {
			wait();
		} catch (Exception e) {
		}

		if (cancelled) {
			throw new NetworkException(NetworkStatuscodes.ERROR_KILLME, "cancel", url);
		}

		// Any exception that is neither NetworkException nor IllegalArgumentException is wrapped
		// in IllegalArgumentException, so callers see only these two types.
		if (error != null) {
			if (error instanceof NetworkException) {
				throw (NetworkException) error;
			}
			if (error instanceof IllegalArgumentException) {
				throw (IllegalArgumentException) error;
			}
			throw new IllegalArgumentException(error);
		}

		if(result != null) {
			byte[] returnValue = this.result;
			this.result = null;
			return returnValue;
		}

		// With a sink, a null result is expected because the bytes went to the sink. Without a
		// sink, a missing result is reported as an unknown state.
		if(this.byteSink == null) {
			throw new NetworkException(NetworkStatuscodes.ERROR_UNKNOWN, "unknown state", url);
		}

		// Clears the sink so that a later request on this instance does not feed the same parser.
		this.byteSink = null;
		return null;
	}

	protected byte[] performRequest(String url) throws NetworkException, InterruptedException {
		if (AppUtils.isDebugBuild()) {
			Log.e("URL", url);
		}
		String post = null;
		String getPath = url;
		MainConfig mc = MainConfig.getInstance();
		int pos = getPath.indexOf('?');
		if (method == HttpMethod.POST && pos > 0) {
			post = getPath.substring(pos + 1);
			getPath = getPath.substring(0, pos);
		}
		// A body starting with '<' is sent whole. Otherwise, parameters whose names appear in the
		// GETPARAMS config go back into the query string. For example, GETPARAMS "a, c" with the
		// body "a=1&b=2&c" gives the path "…?a=1&c" and the body "b=2".
		if (!TextUtils.isEmpty(post) && !post.startsWith("<")) {
			String getParamS = mc.getString("GETPARAMS", null);
			if (getParamS != null) {
				Vector<String> getParam = new Vector<String>();
				for (String s : StringTools.split(getParamS, ",")) {
					getParam.addElement(s.trim());
				}

				StringBuilder insidePost = new StringBuilder();
				StringBuilder forGet = new StringBuilder();
				for (String param : StringTools.split(post, "&")) {
					if (TextUtils.isEmpty(param.trim())) {
						continue;
					}

					// A parameter without '=' is matched against the list by its whole text.
					pos = param.indexOf('=');
					if (getParam.contains(pos >= 0 ? param.substring(0, pos) : param)) {
						forGet.append(param).append('&');
					} else {
						insidePost.append(param).append('&');
					}
				}
				// Removes the trailing '&'. If every parameter moved to the query string, the body
				// becomes null and no body is written.
				if (insidePost.length() > 0) {
					insidePost.setLength(insidePost.length() - 1);
					post = insidePost.toString();
				} else {
					post = null;
				}
				if (forGet.length() > 0) {
					forGet.setLength(forGet.length() - 1);
					getPath += "?" + forGet.toString();
				}
			}
		}

		try {
			// Each pass opens a new connection to getPath and sends the headers and the body
			// again. followRedirect returns the next Location for a redirect and null for anything
			// else, so the loop ends at the first response that is not a redirect.
			while (getPath != null) {
				openConnection(getPath);

				// Checked after each open, so a cancel during a redirect chain stops before the
				// next request is sent.
				if (cancelled) {
					throw new NetworkException(NetworkStatuscodes.ERROR_KILLME, "cancel", url);
				}

				connection.setRequestProperty("User-Agent", AppUtils.getUserAgent(context));
				String authUrl = mc.getString("BASE_AUTH_URL", null);
				// Basic auth is added only for paths that contain the configured BASE_AUTH_URL,
				// and only when both credential entries exist. Each stored value is passed through
				// AesUtils.decrypt with cipherKey, and the two are joined as "user:password"
				// before Base64 encoding.
				if (!TextUtils.isEmpty(authUrl) && getPath.contains(authUrl) && mc.getBooleanPresence("BASE_AUTH_USER") && mc.getBooleanPresence("BASE_AUTH_PW")) {
					String credentials = AesUtils.decrypt(mc.getStringOrNull("BASE_AUTH_USER").getBytes(), cipherKey) + ":" + AesUtils.decrypt(mc.getStringOrNull("BASE_AUTH_PW").getBytes(), cipherKey);
					String base64encoded = Base64.encodeToString((credentials).getBytes(), 2);
					connection.setRequestProperty("Authorization", "Basic " + base64encoded);
				}
				outputStream = writeRequestBody(post);
				getPath = followRedirect();
			}

			// Reads from the connection of the last loop pass, whose response code was already
			// fetched by followRedirect.
			return readResponse();
		} finally {
			releaseResources();
		}
	}

	/**
	 * Any failure while opening the connection or applying the method and timeouts becomes
	 * ERROR_CONN_OPEN for that path.
	 */
	private void openConnection(String getPath) throws NetworkException {
		try {
			connection = (HttpURLConnection) UrlBuilder.openConnection(context, getPath);
			connection.setRequestMethod(method.toString());
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
		} catch (Exception e) {
			throw new NetworkException(NetworkStatuscodes.ERROR_CONN_OPEN, e, getPath);
		}
	}

	/**
	 * Caller headers are applied first, so a Content-Type supplied by the caller takes priority
	 * over the text/plain default. The returned stream is stored in outputStream so that
	 * releaseResources can close it.
	 */
	private OutputStream writeRequestBody(String post) throws NetworkException {
		try {
			if (requestHeaders != null) {
				for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}

			if (connection.getRequestProperties() != null && !connection.getRequestProperties().containsKey("Content-Type")) {
				connection.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");
			}
		} catch (Exception e) {
			throw new NetworkException(NetworkStatuscodes.ERROR_PROPERTIES, e, url);
		}

		try {
			if (!TextUtils.isEmpty(post)) {
				connection.setDoInput(true);
				connection.setDoOutput(true);
				outputStream = connection.getOutputStream();
				byte[] data = null;
				if (requestHeaders != null) {
					try {
						data = post.getBytes("UTF-8");
					} catch (Exception e) {
						//ignore
					}
				}
				if (data == null) {
					data = StringTools.toUtf8Bytes(post);
				}
				outputStream.write(data);
			}
		} catch (SSLException ssl) {
			if (AppUtils.isDebugBuild()) {
				ssl.printStackTrace();
			}
			throw new NetworkException(NetworkStatuscodes.ERROR_CERTIFICATE, ssl, url);

		} catch (Exception e) {
			if (AppUtils.isDebugBuild()) {
				e.printStackTrace();
			}
			throw new NetworkException(NetworkStatuscodes.ERROR_POSTING_DATA, e, url);
		}
		return outputStream;
	}

	@SneakyThrows
	private String followRedirect() {
		int code;
		try {
			code = connection.getResponseCode();
		} catch (Exception e) {
			if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("certificate")) {
				NetworkException certificateError = new NetworkException(NetworkStatuscodes.ERROR_CERTIFICATE, e, url);
				certificateError.setFlags(8);
				throw certificateError;
			}
			throw new NetworkException(NetworkStatuscodes.ERROR_RESPONSE, e, url);
		} catch (Throwable e) {
			throw new NetworkException(NetworkStatuscodes.ERROR_RESPONSE, e.toString(), url);
		}
		String getPath = null;
		try {
			switch (code) {
				case HttpURLConnection.HTTP_MOVED_PERM:
				case HttpURLConnection.HTTP_MOVED_TEMP:
				case HttpURLConnection.HTTP_SEE_OTHER:
				case 307: // temporary redirect
					getPath = connection.getHeaderField("Location");
					if (getPath == null) {
						throw new NetworkException(NetworkStatuscodes.ERROR_FOLLOW_REDIRECT, "redirect is null", url);
					}
					if (getPath.startsWith("/")) {
						getPath = new URL(connection.getURL(), getPath).toString();
					}
					connection.disconnect();
			}
		} catch (Exception e) {
			throw new NetworkException(NetworkStatuscodes.ERROR_FOLLOW_REDIRECT, e, url);
		}
		return getPath;
	}

	/**
	 * Collects the error body so it can be attached to a NetworkException. It returns null on any
	 * read failure, including a null error stream, because the resulting exception is caught here.
	 */
	private byte[] readErrorBody() {
		byte[] errorMessage;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			inputStream = connection.getErrorStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, read);
			}
			errorMessage = baos.toByteArray();
		} catch (Exception e) {
			errorMessage = null;
		} finally {
			StreamUtils.closeQuietly(baos);
		}
		return errorMessage;
	}

	@SneakyThrows
	private byte[] readResponse() {
		byte[] input = null;
		try {
			try {
				if ((connection.getResponseCode() / 100) != 2) {
					throw new NetworkException(connection.getResponseCode(), connection.getResponseMessage(), url, readErrorBody());
				}
				inputStream = connection.getInputStream();
			} catch (NetworkException nit) {
				throw nit;
			} catch (FileNotFoundException fnf) {
				try {
					inputStream = connection.getErrorStream();
				} catch (Exception ee) {
					throw new NetworkException(NetworkStatuscodes.ERROR_STREAM_OPEN, fnf, url);
				}
			} catch (Exception e) {
				throw new NetworkException(NetworkStatuscodes.ERROR_STREAM_OPEN, e, url);
			}

			if (byteSink == null) {
				int length = 0;
				try {
					length = connection.getContentLength();
				} catch (Exception e) {
					throw new NetworkException(NetworkStatuscodes.ERROR_STREAM_LENGTH, e, url);
				}

				// the content length is not used for gzip streams
				boolean knownLength = length > 0;
				if (inputStream instanceof GZIPInputStream) {
					knownLength = false;
				}

				// With a positive Content-Length, exactly that many bytes are allocated up front.
				if (knownLength) {
					try {
						input = new byte[length];
						int offset = 0;
						int bite;
						// Reads until the buffer is full or the stream ends; a short body is
						// reported as a wrong length.
						while (offset < length && (bite = inputStream.read(input, offset, length - offset)) != -1) {
							offset += bite;
						};
						if (offset != length) {
							throw new NetworkException(NetworkStatuscodes.ERROR_STREAM_LENGTH_WRONG, "Wrong download length: got " + offset + ", expected " + length, url);
						}
					} catch (OutOfMemoryError e) {
						throw new NetworkException(NetworkStatuscodes.ERROR_OUT_OF_MEMORY, e.toString(), url);
					} catch (Exception e) {
						throw new NetworkException(NetworkStatuscodes.ERROR_STREAM_LENGTH_READ, e, url);
					}
				} else {
					// When the length is missing or the stream is gzip, the body is read in
					// 1024-byte chunks into a growing buffer.
					try {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int bite;
						while ((bite = inputStream.read(buffer)) != -1) {
							baos.write(buffer, 0, bite);
						}

						input = baos.toByteArray();
						baos.close();
					} catch (OutOfMemoryError e) {
						throw new NetworkException(NetworkStatuscodes.ERROR_OUT_OF_MEMORY, e.toString(), url);
					} catch (Exception e) {
						throw new NetworkException(NetworkStatuscodes.ERROR_STREAM_READ, e, url);
					}
				}
			} else {
				// Each byte goes to the sink separately, and input stays null. An
				// IllegalArgumentException from the sink is rethrown unchanged; any other
				// RuntimeException becomes an IllegalArgumentException carrying only its message,
				// which requestWithCallback then rethrows as is.
				try {
					byte[] buffer = new byte[1024];
					int len;
					while ((len = inputStream.read(buffer)) != -1) {
						for (int i = 0; i < len; i++) {
							byteSink.feedByte(buffer[i]);
						}
					}
				} catch (IllegalArgumentException e) {
					if (AppUtils.isDebugBuild()) {
						e.printStackTrace();
					}
					throw e;
				} catch (RuntimeException e) {
					throw new IllegalArgumentException(e.getMessage());
				} catch (OutOfMemoryError e) {
					if (AppUtils.isDebugBuild()) {
						e.printStackTrace();
					}
					throw new NetworkException(NetworkStatuscodes.ERROR_OUT_OF_MEMORY, e.toString(), url);
				} catch (Exception e) {
					if (AppUtils.isDebugBuild()) {
						e.printStackTrace();
					}
					throw new NetworkException(NetworkStatuscodes.ERROR_STREAM_READ, e, url);
				}
			}
		} finally {
			// Setting the field to null after closing keeps releaseResources from closing the same
			// stream again.
			StreamUtils.closeQuietly(inputStream);
			inputStream = null;
		}

		return input;
	}

	@Override
	public synchronized void cancelAll() {
		cancelled = true;
		new Thread(this).start();
	}

	private void releaseResources() {
		StreamUtils.closeQuietly(outputStream);
		outputStream = null;
		StreamUtils.closeQuietly(inputStream);
		inputStream = null;
		try {
			if (connection != null) {
				connection.disconnect();
			}
		} catch (Exception e) {
		}
		connection = null;
	}

	@Override
	public void run() {
		if (cancelled) {
			synchronized (this) {
				notify();
			}
			releaseResources();
		} else {
			try {
				result = performRequest(url);
			} catch (Exception e) {
				error = e;
			}
			synchronized (this) {
				notify();
			}
		}
	}

	@Override
	public synchronized boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setTimeout(int millis) {
		connectTimeout = millis;
	}

	@Override
	public void setReadTimeout(int millis) {
		readTimeout = millis;
	}
}
