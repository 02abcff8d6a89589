/*
 * Picks the item to auto-display once an RSS sync reports a result, and reports that choice to the
 * listener. It reloads the stored channels and skips those not marked favorite. It hands over the
 * first unvisited item, searching channels in stored order and items in order. If no favorite has
 * an unvisited item, the listener gets null.
 */
package de.talnolor.ui.news.viewmodel;

import java.util.List;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssItem;
import de.talnolor.data.rss.RssSyncService;

final class AutoDisplayUpdateReceiver extends RssSyncService.UpdateReceiver {

    final AppAccessor appAccessor;
    final Actions.AutoDisplayListener listener;

    AutoDisplayUpdateReceiver(boolean auto, AppAccessor appAccessor, Actions.AutoDisplayListener listener) {
        super(auto);
        this.appAccessor = appAccessor;
        this.listener = listener;
    }

    @Override
    public void onResultAvailable() {
        super.onResultAvailable();

        RssChannelStore rssStore = new RssChannelStore(appAccessor.getContext());
        List<RssFeed> channels = rssStore.loadChannels();
        boolean found = false;
        // The !found tests stop both loops after the first hit, so the listener is called once.
        // Example: favorite A has items visited, unvisited; then favorite B. A's second item is
        // chosen and B is never scanned.
        for (int i = 0; !found && i < channels.size(); i++) {
            RssFeed channel = channels.get(i);
            if (!channel.isFavorite()) {
                continue;
            }
            for (int y = 0; !found && y < channel.getItemCount(); y++) {
                RssItem item = channel.getItem(y);
                if (item.isVisited()) {
                    continue;
                }
                found = true;
                listener.onItemSelected(channel.getItem(y));
            }
        }
        if (!found) {
            listener.onItemSelected(null);
        }
    }

}
