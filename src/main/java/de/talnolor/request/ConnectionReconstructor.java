package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.handler.ReconstructionHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;

/**
 * Reconstructs connections via HCI
 */
public class ConnectionReconstructor {

    /**
     * Reconstructs the connection out of the compact string of the passed Connection
     */
    public static FullConnection reconstructConnection(Context ctx, FullConnection con, TalnolorDateTime interimTime, DataView view, HttpTransport caller, RequestListener handler) {
        // The request is rebuilt from the connection's subtitle, so con must not be null and its
        // subtitle must be a valid compact string.
        ConnectionRequest req = ConnectionRequest.fromCompactString(con.getSubtitle());
        // set the specific reference time if available
        if (interimTime != null) {
            req.setTime(interimTime);
        }

        // hasTime tells the handler whether a reference time was set, so a null interimTime keeps
        // the time stored in the compact string.
        return reconstructConnectionInternal(ctx, req, interimTime != null, con, view, caller, handler);
    }

    /**
     * Reconstructs a connection based on the compact string of the connection
     */
    public static FullConnection reconstructConnection(Context ctx, FullConnection con, HttpTransport caller, RequestListener handler) {
        return reconstructConnection(ctx, con, null, null, caller, handler);
    }

    /**
     * Reconstructs a connection based on the requestConfig
     */
    public static FullConnection reconstructConnection(Context ctx, ConnectionRequest req, HttpTransport caller, RequestListener handler) {
        return reconstructConnectionInternal(ctx, req, false, null, null, caller, handler);
    }

    private static FullConnection reconstructConnectionInternal(Context ctx, ConnectionRequest req, boolean hasTime, FullConnection con, DataView view, HttpTransport caller, RequestListener handler) {
        FullConnection retval = null;
        ReconstructionHandler ras;

        // Without HCI this throws before the try block, so the exception reaches the caller
        // instead of the handler.
        if (MainConfig.getInstance().isHciEnabled()) {
            ras = HciHandlerFactory.createReconstructionHandler(ctx);
        } else {
            throw new UnsupportedOperationException("Connection reconstruction only implemented for HCI.");
        }

        try {
            HCIRequest hciReq = ras.requestReconstructionWithGraph(req, hasTime, view);
            HciRequestExecutor ex = new HciRequestExecutor(ctx);
            HCIResult res = ex.execute(caller, hciReq, handler);

            // A single service result with an error is converted and reported, and null is
            // returned without parsing.
            if (res != null && res.getSvcResL().size() == 1
                    && res.getSvcResL().get(0).getErr() != HCIServiceError.OK) {
                if (handler != null) {
                    RequestRunner.notifyError(handler, HciUtils.convertResult(res, res.getSvcResL().get(0).getErr()));
                }
            } else {
                retval = ras.createAuth().parse(res);

                if (retval == null) {
                    if (handler != null) {
                        RequestRunner.notifyError(handler, new RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, ""));

                    }
                } else if (retval.getPartCount() == 0) {
                    // a connection without parts counts as a failed reconstruction
                    if (handler != null) {
                        RequestRunner.notifyError(handler, new RequestError(RequestError.ErrorCode.SOT_RECONSTRUCTION_FAILED, "H890"));
                    }
                    retval = null;

                } else if (con != null) {

                    // copy the reservation of the passed connection's parts to the reconstructed ones
                    int newIdx = 0;
                    int oldIdx = 0;

                    // Reservations are paired by order among MultiConnection parts only, skipping
                    // other part types on each side. For example, new parts [walk, MC, MC] and old
                    // parts [MC, walk, MC] pair new 1 with old 0 and new 2 with old 2. Extra
                    // MultiConnections on the longer side keep their own info.
                    while (newIdx < retval.getPartCount() && oldIdx < con.getPartCount()) {
                        while (newIdx < retval.getPartCount() && !(retval.getPartAt(newIdx) instanceof MultiConnection)) newIdx++;
                        while (oldIdx < con.getPartCount() && !(con.getPartAt(oldIdx) instanceof MultiConnection)) oldIdx++;

                        if (newIdx < retval.getPartCount() && oldIdx < con.getPartCount()) {
                            ((MultiConnection) retval.getPartAt(newIdx)).setReservation(((MultiConnection) con.getPartAt(oldIdx)).getReservation());
                        }

                        // Both indices advance past the pair just copied, so the next inner loops
                        // search from the following part.
                        newIdx++;
                        oldIdx++;
                    }
                }
            }
        } catch (NetworkException e) {
            // Once the transport is cancelled, a network error returns null without notifying the
            // handler.
            if (caller.isCancelled()) {
                return null;
            }
            if (handler != null) {
                RequestRunner.notifyNetworkError(handler, e);
            }
            retval = null;
        } catch (Throwable e) {
            if (handler != null) {
                RequestRunner.notifyError(handler, new RequestError(RequestError.ErrorCode.UNKNOWN, e.getMessage()));
            }
            retval = null;
        }

        return retval;
    }

}
