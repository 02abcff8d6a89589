/*
 * Shows a confirmation dialog, titled with message, for deleting an RSS feed. OK hands this task
 * to DeleteRssListener, which reads fragment and rss from it. Cancel has a null listener and only
 * closes the dialog.
 */
package de.talnolor.ui.notification.push;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;
import de.talnolor.data.rss.RssFeed;

class RssDeleteDialogTask implements Runnable {


    final SubscriptionsFragment fragment;
    final String message;
    final RssFeed rss;

    RssDeleteDialogTask(SubscriptionsFragment fragment, String message, RssFeed rss) {
        this.fragment = fragment;
        this.message = message;
        this.rss = rss;
    }


    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(message)
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DeleteRssListener(this))
                .setNegativeButton(R.string.haf_cancel, null);
        builder.show();
    }
}
