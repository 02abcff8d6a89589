/*
 * Startup step that continues the chain and then asks the news actions to refresh and pick an item
 * for automatic display. That item is shown in a dialog on the UI thread.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.utils.AppUtils;

public class RssSyncTask extends StartupTask {

    public RssSyncTask(TaskCallback callback) {
        super(StartupPhase.RSS_SYNC, callback);
    }

    @Override
    public void run() {

        runTasks();

        AppCompatActivity activity = getActivity();
        // Requires an activity that is an AppAccessor; otherwise nothing is fetched or shown.
        if (activity instanceof AppAccessor) {
            Actions.updateAndShowAutoDisplayItem((AppAccessor) activity, new RssItemListener(this));
        }
    }

    void showItem(RssItem rssItem) {
        // Called from RssItemListener; the dialog is built on the UI thread.
        AppUtils.runOnUiThread(new ShowRssItemRunnable(this, rssItem));
    }

}
