package de.talnolor.app.startup;

import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.viewmodel.Actions;

/**
 * Receives the item picked for automatic display and forwards it to the RSS task to be shown; a
 * null item is ignored.
 */
class RssItemListener implements Actions.AutoDisplayListener {

    final RssSyncTask task;

    RssItemListener(RssSyncTask task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(final RssItem rssItem) {
        if (rssItem == null) return;
        task.showItem(rssItem);
    }

}
