/*
 * Sends a server-info request over HCI and parses the answer without returning it, so its only
 * visible outcomes are the parse step's own effects and errors passed to the listener.
 */
package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.options2.SearchOptions;
import de.talnolor.hci.handler.ServerInfoHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;

public class FireAndForgetRequest {

    public static void sendRequest(Context ctx, SearchOptions options, HttpTransport caller, RequestListener handler) {
        // When HCI is disabled nothing is sent and the listener is never called.
        if (MainConfig.getInstance().isHciEnabled()) {
            ServerInfoHandler handlerImpl = HciHandlerFactory.createServerInfoHandler(ctx);
            try {
                HCIRequest req = handlerImpl.requestServerInfo(options);
                HciRequestExecutor ex = new HciRequestExecutor(ctx);
                HCIResult res = ex.execute(caller, req, handler);
                // The parsed value is dropped; parsing still runs inside the try, so a runtime
                // error it throws reaches the Throwable branch.
                handlerImpl.createAuth().parse(res);
            } catch (NetworkException e) {
                // Both failure branches report only when a listener is given; otherwise the error
                // is swallowed.
                if (handler != null) {
                    RequestRunner.notifyNetworkError(handler, e);
                }
            } catch (Throwable e) {
                if (handler != null) {
                    RequestRunner.notifyError(handler, new RequestError(RequestError.ErrorCode.UNKNOWN, e.getMessage()));
                }
            }
        }
    }

}
