/*
 * Base type for one journey-sharing channel: callers set the subject and body, then call share.
 * getType tells ShareExecutor which texts to build, and any field left unset stays null.
 */
package de.talnolor.share;

import android.content.Context;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ShareChannel;

public abstract class ShareAction {
    protected String subject;
    protected String body;
    protected final FullConnection journey;

    public ShareAction(FullConnection journey) {
        this.journey = journey;
    }

    public FullConnection getJourney() {
        return journey;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public abstract void share(Context context);

    public abstract ShareChannel getType();
}
