/*
 * Runs a one-field location search over HCI for a query text and an optional nearby point,
 * returning the parsed request parameters. The online search is skipped when HCI is off, when
 * offline data is in use, or when there is no network while offline data is usable; in those
 * cases, and after any error, an empty list is returned.
 */
package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.RequestParams;
import de.talnolor.hci.handler.OneFieldSearchHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationSearch {

    public static List<RequestParams> searchLocations(Context ctx, String request, GeoPoint nearby, HttpTransport transport, RequestListener callback) {

        // With no network and no usable offline data the request is still attempted, so the
        // failure reaches the callback as a network error.
        if (MainConfig.getInstance().isHciEnabled() && !MainConfig.getInstance().isOfflineDataUsed()
                && (AppUtils.isNetworkConnected(ctx) || !MainConfig.getInstance().isOfflineDataUsable())) {
            OneFieldSearchHandler ofsrh = HciHandlerFactory.createOneFieldSearchHandler(ctx);
            try {
                HCIRequest req = ofsrh.requestOneFieldSearch(request, nearby);
                HciRequestExecutor ex = new HciRequestExecutor(ctx);
                HCIResult res = ex.execute(transport, req, callback);
                return ofsrh.createAuth().parse(res);
            } catch (NetworkException e) {
                // After either error the method falls through to the empty list, so only the
                // callback tells an error apart from no matches.
                if (callback != null) {
                    RequestRunner.notifyNetworkError(callback, e);
                }
            } catch (Throwable e) {
                if (callback != null) {
                    RequestRunner.notifyError(callback, new RequestError(RequestError.ErrorCode.UNKNOWN, e.getMessage()));
                }
            }
        }

        return new ArrayList<>(0);
    }

}
