/*
 * Shares a journey as plain text through AppUtils.shareText using the subject and body set
 * beforehand; for the MAIL channel, ShareExecutor fills both.
 */
package de.talnolor.share;

import android.content.Context;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ShareChannel;
import de.talnolor.utils.AppUtils;

public class MailShareAction extends ShareAction {
    public MailShareAction(FullConnection journey) {
        super(journey);
    }

    @Override
    public void share(Context context) {
        AppUtils.shareText(context, subject, body);
    }

    @Override
    public ShareChannel getType() {
        return ShareChannel.MAIL;
    }
}
