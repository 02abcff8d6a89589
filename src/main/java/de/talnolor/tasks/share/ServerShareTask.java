package de.talnolor.tasks.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Collections;

import de.talnolor.android.R;
import de.talnolor.data.ShareChannel;
import de.talnolor.data.request.options2.SearchOptions;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_ShareTrip;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResult_ShareTrip;
import de.talnolor.hci.model.HCIShareMode;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.share.ShareAction;

/**
 * Shares a journey with the text the timetable server writes for it (HCI ShareTrip with the
 * journey's reconstruction context). The request runs off the main thread; the text becomes the
 * body and its first line the subject, then the action shares on the main thread. Without a text
 * the export-failed hint is shown.
 */
public class ServerShareTask {

    private final Context context;

    public ServerShareTask(Context context) {
        this.context = context;
    }

    public void execute(final ShareAction action) {
        // The main looper is used so that sharing and the toast always run on the main thread,
        // whatever thread calls execute.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text;
            try {
                text = requestText(action);
            } catch (Exception e) {
                // Any failure of the request becomes null text, which share turns into the
                // export-failed toast.
                text = null;
            }
            // An effectively final copy is needed because the lambda below captures it.
            final String shareText = text;
            mainThread.post(() -> share(action, shareText));
        }).start();
    }

    private String requestText(ShareAction action) throws Exception {
        // The server info handler gives the base request (version, language, auth, client); its
        // service frame is replaced by the ShareTrip frame.
        HCIRequest request = HciHandlerFactory.createServerInfoHandler(context).requestServerInfo(new SearchOptions());
        HCIServiceRequest_ShareTrip shareTrip = new HCIServiceRequest_ShareTrip();
        // The journey's subtitle is sent as the reconstruction context.
        shareTrip.setCtxRecon(action.getJourney().getSubtitle());
        // SMS and MAIL map to their own modes; every other channel gets TEXT.
        shareTrip.setMode(action.getType() == ShareChannel.SMS ? HCIShareMode.SMS
                : action.getType() == ShareChannel.MAIL ? HCIShareMode.MAIL : HCIShareMode.TEXT);
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setMeth(HCIServiceMethod.SHARE_TRIP);
        frame.setReq(shareTrip);
        // Exactly one frame is sent, so the answer is read from result index 0.
        request.setSvcReqL(Collections.singletonList(frame));

        HCIResult result = new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), request, null);
        // An empty result list, or a result of another type, gives null text.
        HCIServiceResult res = result.getSvcResL().isEmpty() ? null : result.getSvcResL().get(0).getRes();
        return res instanceof HCIServiceResult_ShareTrip ? ((HCIServiceResult_ShareTrip) res).getText() : null;
    }

    private void share(ShareAction action, String text) {
        try {
            if (text == null || text.isEmpty()) {
                // Thrown so that empty text takes the same toast path as a failing share.
                throw new IllegalStateException("no share text");
            }
            int lineEnd = text.indexOf('\n');
            // For example, "Trip to Mainz\nDeparts 10:04" gives the subject "Trip to Mainz". Text
            // without a newline becomes the whole subject.
            action.setSubject(lineEnd < 0 ? text : text.substring(0, lineEnd));
            action.setBody(text);
            action.share(context);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.haf_export_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
