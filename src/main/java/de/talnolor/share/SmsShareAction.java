/*
 * Opens an SMS composer with the journey text through AppUtils.composeSms; only the body is
 * passed, because ShareExecutor sets no subject for SMS.
 */
package de.talnolor.share;

import android.content.Context;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ShareChannel;
import de.talnolor.utils.AppUtils;

public class SmsShareAction extends ShareAction {
    public SmsShareAction(FullConnection journey) {
        super(journey);
    }

    @Override
    public void share(Context context) {
        AppUtils.composeSms(context, body);
    }

    @Override
    public ShareChannel getType() {
        return ShareChannel.SMS;
    }
}
