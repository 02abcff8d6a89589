/*
 * Wraps a journey in an SMS, mail or calendar action and dispatches it. The action goes to a
 * ServerShareTask when background export is supported, and otherwise to a local ShareExecutor,
 * which builds the texts and then calls share.
 */
package de.talnolor.share;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.result.HciUtils;
import de.talnolor.tasks.share.ServerShareTask;

public final class ShareService {
    public static void shareBySms(Context context, FullConnection journey) {
        ShareAction action = new SmsShareAction(journey);
        dispatch(context, action);
    }

    public static void shareByMail(Context context, FullConnection journey) {
        ShareAction action = new MailShareAction(journey);
        dispatch(context, action);
    }

    public static void shareToCalendar(Context context, FullConnection journey) {
        ShareAction action = new CalendarShareAction(journey);
        dispatch(context, action);
    }

    private static void dispatch(Context context, ShareAction action) {
        if (supportsBackgroundExport()) {
            new ServerShareTask(context).execute(action);
        } else {
            new ShareExecutor(context).share(action);
        }
    }

    private static boolean supportsBackgroundExport() {
        // Both conditions must hold; for example, with the config flag on but an HCI version of
        // 1.26, sharing falls back to the local ShareExecutor.
        return MainConfig.getInstance().isExportUseServerText() && HciUtils.getHciVersion() >= 1.27d;
    }
}
