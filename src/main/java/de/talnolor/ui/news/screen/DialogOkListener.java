/*
 * Handles the positive button of the news item dialog by marking its item visited, in memory and
 * in the channel store; which button was pressed is not checked.
 */
package de.talnolor.ui.news.screen;

import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.data.rss.RssItem;

final class DialogOkListener implements DialogInterface.OnClickListener {
    final Context context;
    final RssItem item;

    DialogOkListener(Context context, RssItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NewsItemFragment.markVisited(context, item);
    }
}
