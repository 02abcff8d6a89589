/*
 * Picks the HttpTransport: WearNetworkSession when the app locale was changed on Android versions
 * before 7.1 (N_MR1), otherwise AsyncHttpClient.
 */
package de.talnolor.request;

import android.content.Context;
import android.os.Build;

import de.talnolor.utils.AppUtils;

public class HttpTransportFactory {
    public static HttpTransport create(Context context) {
        if (AppUtils.sLocaleChanged && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return new WearNetworkSession(context);
        } else {
            return new AsyncHttpClient(context);
        }
    }
}
