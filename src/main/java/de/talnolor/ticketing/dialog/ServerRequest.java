/*
 * Sends one ticketing web-service request off the UI thread and feeds the result into a
 * TicketFlow. send localizes the page URL and starts a LoadTask: its onPreExecute shows a
 * cancellable progress dialog and sets up the flow, its background step runs sendRequest, and
 * onPostExecute dismisses the dialog. sendRequest chooses a response handler and headers from the
 * encoding, then either fetches the URL directly or, when an endpoint is configured, posts to a
 * remembered or configured server with fallback and retries. It then checks for app and dialog
 * updates and either presents the error screen or runs the flow. Failures end in dialogs whose
 * listeners read this object's context, connection and flow.
 */
package de.talnolor.ticketing.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.utils.AppUtils;

import java.util.Hashtable;

public class ServerRequest {
	/**
	 * Package-private so the dialog listeners can reach the navigator through it.
	 */
	de.talnolor.app.AppAccessor context;
	/**
	 * Created per request from the factory; the progress dialog's back button cancels its
	 * requests.
	 */
	de.talnolor.request.HttpTransport connection;
	private ProgressDialog progressDialog;
	private String url;
	private String params;
	private String encoding;
	private String jsonParams;
	private boolean skipTimeouts;
	private String userAgent;
	private String user, password;
	/**
	 * Supplies the current screen, script context and parent, and is run on success.
	 */
	TicketFlow requestConfig;
	/**
	 * Holds the error shown in the final network dialog: the first non-certificate error, or the
	 * latest certificate error.
	 */
	private de.talnolor.app.NetworkException lastError = null;

	/**
	 * A null reqparams becomes "", so the params.length() checks in sendRequest need no null test.
	 */
	private ServerRequest(de.talnolor.app.AppAccessor accessor, String reqparams, String username, String pw, String pageurl, TicketFlow flow, boolean skipTO, String encoding, String jsonParams) {
		this.context = accessor;
		if (reqparams != null)
			params = reqparams.trim();
		else
			params = "";
		user = username;
		password = pw;
		url = pageurl;
		requestConfig = flow;
		skipTimeouts = skipTO;
		this.encoding = encoding;
		this.jsonParams = jsonParams;
		userAgent = AppUtils.getUserAgent(context.getContext());
		connection = de.talnolor.request.HttpTransportFactory.create(accessor.getContext());
		progressDialog = new ProgressDialog(accessor.getContext());
		progressDialog.setMessage(accessor.getContext().getString(R.string.haf_ticket_wait_dialog));
		// The negative button cancels the connection, and the dialog's showing state is later used
		// to tell that the user gave up.
		progressDialog.setButton(Dialog.BUTTON_NEGATIVE, accessor.getContext().getString(de.talnolor.android.R.string.haf_back), new CancelClickListener(this));
	}

	public static void send(de.talnolor.app.AppAccessor accessor, String requestParams, String user, String password, String pageUrl, TicketFlow requestConfig, boolean skipTimeouts, String encoding, String jsonParams) {
		// The page URL is localized before the request is built, so both fetch paths use the
		// localized form.
		pageUrl = de.talnolor.request.UrlBuilder.localizeUrl(accessor.getContext(), pageUrl);
		String requestUrl = "Server request to " + pageUrl + ", data: " + requestParams;
		new ServerRequest(accessor, requestParams, user, password, pageUrl, requestConfig, skipTimeouts, encoding, jsonParams).start();
	}

	public void start() {
		// The empty array reaches sendInBackground, which ignores its arguments.
		new LoadTask().execute(new String[0]);
	}

	/**
	 * Runs on the AsyncTask's background thread; dialogs are therefore shown through
	 * AppUtils.runOnUiThread.
	 */
	public void sendRequest() {
		de.talnolor.ticketing.dialog.ObjectStore.clearCache();
		// When the 60 KB space probe fails, an error dialog offering a return to the root screen
		// is shown and nothing is sent.
		if (!hasEnoughSpace() && !hasEnoughSpace()) {
			androidx.appcompat.app.AlertDialog.Builder errorDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context.getContext());
			String errorMessage = context.getContext().getResources().getString(R.string.haf_deprecated_err_not_enough_space);
			errorDialogBuilder.setMessage(errorMessage).setTitle(context.getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption)).setNegativeButton(de.talnolor.android.R.string.haf_back, new BackToStartListener(this));
			AppUtils.runOnUiThread(errorDialogBuilder::show);
			return;
		}
		// The handler depends on encoding, which must not be null because equals is called on it.
		TicketResponse response;
		// Handler will be created and headers will be set according to encoding type.
		Hashtable headerProperties = new Hashtable();
		// XML encoding.
		if (this.encoding.equals("xml") || this.encoding.equals("xml_aes")) {
			headerProperties.put("Content-Type", "text/xml;charset=UTF-8");
			// "xml" and "xml_aes" share headers and handler; the "aes" variant is decrypted later
			// before parsing.
			response = new XmlTariffResponse(requestConfig.getContext());
		}
		// JSON encoding.
		else if (this.encoding.equals("json")) {
			headerProperties.put("Content-Type", "application/x-www-form-urlencoded");
			headerProperties.put("User-Agent", userAgent);
			headerProperties.put("Accept-Language", context.getContext().getResources().getString(de.talnolor.android.R.string.haf_config_language_key2));
			// The JSON handler receives the jsonParams passed to send.
			response = new TicketResponseHandler(context, requestConfig.getContext(), this.jsonParams);
		}
		// Default encoding is used if nothing is set.
		else {
			headerProperties.put("SOAPAction", "\"\"");
			headerProperties.put("Content-Type", "text/xml;charset=UTF-8");
			// Only this default-encoding handler carries the app and dialog version ids checked
			// after the fetch, and the endpoint path hands the response to XmlParser as a
			// TicketSyncHandler.
			TicketSyncHandler handler = new TicketSyncHandler(context, requestConfig.getContext(), true);
			handler.setListener(requestConfig.getCurrentScreen());
			response = handler;
		}
		// Basic authentication is added only when both user and password are set; for user "a" and
		// password "b" the encoded text is "a:b".
		if (user != null && password != null) {
			try {
				headerProperties.put("Authorization", "Basic " + de.talnolor.utils.ByteArrayTools.encodeBytes((user + ":" + password).getBytes("UTF-8")));
			} catch (Exception e) {
			}
		}
		String baseUrl = de.talnolor.app.AppConfig.getInstance().getStringOrNull("webservice.endpoint.url");
		// Without a configured endpoint the page URL is fetched directly; otherwise it is appended
		// to a server base in the branch below.
		if ((baseUrl == null) || (baseUrl.length() == 0)) {
			byte[] data;
			// A single-pass block: break leaves it after a successful parse, and every failure
			// returns instead.
			do {
				try {
					// With skipTimeouts the connection keeps its own timeouts; otherwise both are
					// read from the config.
					if (!skipTimeouts) {
						connection.setTimeout(de.talnolor.app.AppConfig.getInstance().getIntOption("TICKET_CONFIG_CONNECT_TIMEOUT", 30000));
						// The read timeout has the same default of 30000 ms.
						connection.setReadTimeout(de.talnolor.app.AppConfig.getInstance().getIntOption("TICKET_CONFIG_READ_TIMEOUT", 30000));
					}
					// The query part is added only for non-empty params, e.g. url "/tariff" with
					// params "a=1" gives "/tariff?a=1".
					data = connection.getBytesWithHeaders(url + (params.length() == 0 ? "" : "?" + params), headerProperties);
					String confirmationMessage = "Received " + data.length + " bytes of data";
				} catch (de.talnolor.app.NetworkException e) {
					// A dismissed progress dialog means the user pressed back, so no error dialog
					// is shown then; the method returns either way.
					if (progressDialog.isShowing()) {
						AppUtils.runOnUiThread(() -> de.talnolor.utils.ErrorDialogs.create(context.getContext(), e, new ReceiveErrorListener(this)).show());
						String errorMessage = "An error occurred while receiving data: Code: " + e.getStatusCode() + ", Message: " + e.getMessage();
					}
					return;
				}
				// Decryption applies to "xml_aes"; if it throws, the stack trace is printed and
				// the bytes go to the parser as received.
				if (this.encoding.contains("aes")) {
					try {
						data = de.talnolor.utils.AesUtils.decrypt(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					response.parseResponse(data);
					break;
				} catch (Exception e) {
					// The code shown to the user is normalized: a null message gives
					// "errorcode:1", "42" becomes "errorcode:42", "errorcode:7" stays as it is.
					String errorCode = "errorcode:1";
					if (e.getMessage() != null)
						errorCode = e.getMessage();
					if (!errorCode.startsWith("errorcode:"))
						errorCode = "errorcode:" + errorCode;
					androidx.appcompat.app.AlertDialog.Builder errorDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context.getContext());
					errorDialogBuilder.setMessage(context.getContext().getResources().getString(R.string.haf_ticketlang_ws_error) + " " + errorCode).setTitle(context.getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption)).setNegativeButton(de.talnolor.android.R.string.haf_back, new ConversionErrorListener(this));
					AppUtils.runOnUiThread(errorDialogBuilder::show);
					return;
				}
			} while (false);
		} else {
			// The endpoint path prefers the server that last succeeded, stored in "DownloadInfo",
			// and falls back to the configured endpoint.
			String storedServer = de.talnolor.storage.Storage.open("DownloadInfo").getString("used_http_server");
			String server = storedServer != null && storedServer.length() > 0 ? storedServer : baseUrl;
			StringBuffer errorMessageBuilder = new StringBuffer();
			String lastErrorUrl = "";
			// The counters and lastErrorUrl persist across loop passes and decide when retrying
			// stops.
			int certificateErrorCount = 0;
			int error = 0;
			int counter = 0;
			while (true) {
				// A fresh copy each pass keeps the placeholder in server, so each attempt
				// substitutes a new counter value.
				String url = server;
				int nr = url.indexOf("<COUNTER>");
				if (nr >= 0) {
					counter++;
					// "<COUNTER>" is replaced by the attempt number, e.g. on the first pass
					// "srv<COUNTER>.x/" becomes "srv1.x/" and on the second "srv2.x/".
					url = url.substring(0, nr) + counter + (nr + 9 < url.length() - 1 ? url.substring(nr + 9) : "");
				}
				try {
					// The POST streams its reply through XmlParser into the TicketSyncHandler, so
					// no separate parse step follows.
					connection.requestWithCallback(url + this.url + (params.length() != 0 ? "?" + params : ""), headerProperties, new de.talnolor.main.XmlParser((de.talnolor.ticketing.dialog.TicketSyncHandler) response), TalnolorDataTypes.HttpMethod.POST);
					// The URL that worked, counter already substituted, becomes the preferred
					// server for later requests.
					de.talnolor.storage.Storage.open("DownloadInfo").putString("used_http_server", url);
					break;
				} catch (de.talnolor.app.NetworkException e) {
					// A cancelled request ends silently.
					if (!progressDialog.isShowing()) {
						return;
					}
					// The first failure on a remembered server (except out-of-memory, or when
					// timeouts are skipped) switches to the configured endpoint; clearing
					// storedServer allows this fallback only once.
					if (e.getStatusCode() != TalnolorDataTypes.NetworkStatuscodes.ERROR_OUT_OF_MEMORY.value() && !skipTimeouts && storedServer != null && storedServer.length() > 0) {
						// next try with the configured endpoint
						server = de.talnolor.app.AppConfig.getInstance().getStringOrNull("webservice.endpoint.url");
						storedServer = null;
					} else if (e.getStatusCode() == TalnolorDataTypes.NetworkStatuscodes.ERROR_CERTIFICATE.value()) {
						// Each certificate failure adds a "flags:url" line, later attached to
						// lastError for the dialog.
						certificateErrorCount++;
						errorMessageBuilder.append(e.getFlags() + ":" + url + this.url + "\n");
						lastError = e;
					} else {
						if (lastError == null)
							lastError = e;
						// Any other error stops further retries.
						error = 1;
					}
					// retry while no other error occurred and the url differs from the last failed one
					if (error == 0 && !url.equals(lastErrorUrl)) {
						// Example: stored server A fails and falls back to B; B fails with a
						// certificate error, url B differs from A, so it retries; B fails again,
						// now equals lastErrorUrl, and the certificate dialog appears.
						lastErrorUrl = url;
						continue;
					}
					// Certificate failures get their own dialog listing the failing URLs;
					// otherwise a plain network error dialog is shown.
					if (certificateErrorCount > 0) {
						//- Dialog for certificate errors
						lastError.setUrl(errorMessageBuilder.toString());
						AppUtils.runOnUiThread(() -> de.talnolor.utils.ErrorDialogs.create(context.getContext(), lastError, new RetryNavigationListener(this)).show());
					} else {
						AppUtils.runOnUiThread(() -> de.talnolor.utils.ErrorDialogs.create(context.getContext(), lastError, new NetworkRetryListener(this)).show());
					}
					return;
				} catch (Exception e) {
					// Non-network exceptions, parse errors included, get the same normalized error
					// code dialog as the direct path.
					String errorCode = "errorcode:1";
					if (e.getMessage() != null)
						errorCode = e.getMessage();
					if (!errorCode.startsWith("errorcode:"))
						errorCode = "errorcode:" + errorCode;
					androidx.appcompat.app.AlertDialog.Builder errorDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context.getContext());
					errorDialogBuilder.setMessage(context.getContext().getResources().getString(R.string.haf_ticketlang_ws_error) + " " + errorCode).setTitle(context.getContext().getResources().getString(de.talnolor.android.R.string.haf_error_caption)).setNegativeButton(de.talnolor.android.R.string.haf_back, new ErrorNavigationListener(this));
					AppUtils.runOnUiThread(errorDialogBuilder::show);
					return;
				}
			}
		}
		String dialogVersionId;
		String fasttrackVersionId;
		boolean doFasttrackUpdate = false;
		// dialogVersionId first holds the dialog download URL, only to compute noDlgUrl, and is
		// then reused for the server's dialog id.
		dialogVersionId = de.talnolor.app.AppConfig.getInstance().getStringOrNull("webservice.dialog.url");
		boolean noDlgUrl = (dialogVersionId == null || dialogVersionId.trim().length() == 0);
		// Version checks apply only to the default-encoding handler.
		if (response instanceof TicketSyncHandler) {
			TicketSyncHandler handler = (TicketSyncHandler) response;
			fasttrackVersionId = handler.getNeededAppId();
			// A fasttrack update is needed when the server names an app id different from the
			// running one.
			if ((fasttrackVersionId != null) && !VariableResolver.getAppId().equals(fasttrackVersionId)) {
				doFasttrackUpdate = true;
				System.out.println("Fasttrack-UPDATE detected " + (VariableResolver.getAppId()) + " -> " + fasttrackVersionId);
			}
			dialogVersionId = handler.getDialogId();
			// A dialog update is acted on only when a dialog URL is configured; without one,
			// processing continues as if up to date.
			if ((dialogVersionId != null) && !DialogLoader.getVersionId(context).equals(dialogVersionId)) {
				System.out.println("DLG-UPDATE detected " + (DialogLoader.getVersionId(context)) + " -> " + dialogVersionId);
				// If the new dialog loads, this request ends; otherwise a pending app update is
				// offered, and the request ends either way.
				if (!noDlgUrl) {
					// Dialog has to be updated
					if (DialogLoader.loadDialog(context, connection, dialogVersionId))
						return;
					if (doFasttrackUpdate)
						AppUtils.runOnUiThread(() -> de.talnolor.base.AppUpdateDialog.showUpdateDialog(context, new de.talnolor.main.ConnectionAction(context, requestConfig.getCurrentScreen(), null, 9), 0));
					return;
				}
			}
		}
		// With a dialog URL configured, an app update alone also stops the request; without one it
		// is ignored.
		if (!noDlgUrl && doFasttrackUpdate) {
			AppUtils.runOnUiThread(() -> de.talnolor.base.AppUpdateDialog.showUpdateDialog(context, new de.talnolor.main.ConnectionAction(context, requestConfig.getCurrentScreen(), null, 9), 0));
			return;
		}
		if (response.isError()) {
			// An error reply presents the screen named by DialogLoader.errorScreenId instead of
			// running the flow.
			de.talnolor.ticketing.dialog2.DialogScreen dialog = new de.talnolor.ticketing.dialog2.DialogScreen(context, requestConfig.getCurrentScreen(), (new DialogLoader(context)).getScreenName(DialogLoader.errorScreenId), requestConfig.getContext(), requestConfig.getParent());
			dialog.present((de.talnolor.main.Marker) null);
		} else {
			params = null;
			// params is cleared first, then the flow runs on the UI thread.
			de.talnolor.utils.AppUtils.runOnUiThread(new RequestFinishedRunnable(this));
		}
	}

	/**
	 * Probes free storage by writing a 61440-byte (60 * 1024) record into a temporary store; any
	 * Throwable while opening or writing returns false.
	 */
	private boolean hasEnoughSpace() {
		de.talnolor.android.recordstore.RecordStore rs = null;
		try {
			rs = de.talnolor.android.recordstore.RecordStore.open(context.getContext(), "rmsspacecheck", true);
			// add a record of 60 KB
			byte[] buffer = new byte[60 * 1024];
			rs.addRecord(buffer, 0, buffer.length);
		} catch (Throwable t) {
			//-- no space - return false
			return false;
		} finally {
			// The finally block closes and deletes the probe store whenever it was opened, so
			// repeated probes start from an empty store.
			if (rs != null)
				try {
					rs.close();
				} catch (Throwable t) {
				}
			if (rs != null)
				try {
					de.talnolor.android.recordstore.RecordStore.deleteStore(context.getContext(), "rmsspacecheck");
				} catch (Throwable t) {
				}
		}
		return true;
	}

	/**
	 * Raw AsyncTask: onPreExecute runs on the UI thread before sendRequest, and onPostExecute
	 * dismisses the progress dialog after sendRequest returns, whatever the outcome.
	 */
	private class LoadTask extends AsyncTask {
		/**
		 * Always returns null, which onPostExecute passes on to dismissProgress.
		 */
		protected String sendInBackground(String... paramName) {
			sendRequest();
			return null;
		}

		protected void dismissProgress(String unused) {
			if (progressDialog != null)
				progressDialog.dismiss();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return sendInBackground((String[]) params);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
		}

		@Override
		protected void onPostExecute(Object result) {
			dismissProgress((String) result);
		}

		@Override
		protected void onPreExecute() {
			if (progressDialog != null)
				progressDialog.show();
			// The flow is set up with its own context, screen and parent before the background
			// request starts.
			requestConfig.setup(requestConfig.getContext(), requestConfig.getCurrentScreen(), requestConfig.getParent(), null);
		}
	}
}
