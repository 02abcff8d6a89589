/*
 * Runs one API call that serializes the request's message into bytes and then passes the request,
 * together with a gj callback, to the bound client's service. The call's result is the Status it
 * ends with.
 */
package com.google.android.gms.internal.a;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

final class gg extends com.google.android.gms.common.api.internal.c.a {
    private final com.google.android.gms.clearcut.f b;

    gg(com.google.android.gms.clearcut.f request, com.google.android.gms.common.api.f apiClient) {
        super(com.google.android.gms.clearcut.a.a_4, apiClient);
        b = request;
    }

    @Override
    protected final void b(com.google.android.gms.common.api.a.b boundClient) throws RemoteException {
        gk client = (gk) boundClient;
        gj callback = new gj(this);
        try {
            com.google.android.gms.clearcut.f request = this.b;
            // Fills c_3.f and c_3.h from d and e only while those arrays are still empty, so
            // values that are already set are kept.
            if (!(request.d == null || request.c_3.f.length != 0 || request.d == null)) {
                request.c_3.f = request.d.a();
            }
            if (!(request.e == null || request.c_3.h.length != 0 || request.e == null)) {
                request.c_3.h = request.e.a();
            }
            fe message = request.c_3;
            // The buffer length comes from message.d(). The bytes are stored in request.b before
            // the request is sent below.
            byte[] bArr = new byte[message.d()];
            fe.a(message, bArr, 0, bArr.length);
            request.b = bArr;
        } catch (RuntimeException e2) {
            Log.e("ClearcutLoggerApiImpl", "derived ClearcutLogger.MessageProducer ", e2);
            a(new Status(10, "MessageProducer"));
            return;
        }
        ((go) client.s()).a(callback, this.b);
    }

    @Override
    protected final com.google.android.gms.common.api.k c(Status status) {
        return status;
    }
}
