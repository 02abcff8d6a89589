/*
 * The news client is pointed at a stub server by writing QUERY-HOST and QUERY-PATH into the
 * ONLINECONFIG storage. The test then opens the news stack and keeps running the services the app
 * has started until the channel list holds two channels. It opens the first channel, checks its
 * title and two items, and opens the first item. Screens are searched with helpers: list finds the
 * first CustomListView and texts gathers all visible text. The opened item must then be marked
 * visited in the channels reloaded from RssChannelStore.
 */
package de.talnolor.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssSyncService;
import de.talnolor.notification.ProcessState;
import de.talnolor.storage.Storage;
import de.talnolor.ui.news.screen.NewsFeedFragment;
import de.talnolor.ui.news.screen.NewsFeedListFragment;
import de.talnolor.ui.news.screen.NewsItemFragment;
import de.talnolor.ui.view.CustomListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * The "news" stack: the channel list is loaded from the RSS stand-in (through RssSyncService, run
 * as Android runs a started service), a channel opened from the list shows its items, and an item
 * opened from the feed is shown and marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    /**
     * Stays null if the test fails before the server starts, which is why tearDown checks it.
     */
    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        ProcessState.forget();
        if (stubs != null) {
            stubs.stop();
        }
    }

    /**
     * Depth-first search that counts the root itself; it returns the first CustomListView in child
     * order, or null if there is none.
     */
    static CustomListView list(View root) {
        if (root instanceof CustomListView) {
            return (CustomListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                CustomListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A row as the user taps it: the bound layout inside the list's item view. */
    private static View row(CustomListView list, int position) {
        return ((ViewGroup) list.getAdapter().getView(position, list)).getChildAt(0);
    }

    /**
     * Each TextView's text is followed by a newline, so a phrase passed to contains is found only
     * if it sits inside one TextView.
     */
    private static String texts(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            all.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Robolectric records startService intents instead of running them. This drains that queue,
     * builds RssSyncService with each matching intent and calls startCommand with flags 0 and
     * start id 1. Intents for other services are taken off the queue without being run.
     */
    private void runStartedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (RssSyncService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(RssSyncService.class, started).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void channelsItemsAndItemFromTheStandIn() throws Exception {
        RunningApp running = RunningApp.start();
        stubs = StubServer.start(0);
        // QUERY-HOST is the stub server's base address and QUERY-PATH its root.
        Storage.open("ONLINECONFIG").putString("QUERY-HOST", stubs.url(""));
        Storage.open("ONLINECONFIG").putString("QUERY-PATH", "/");

        BaseFragment screen = running.open("news");
        assertTrue(screen instanceof NewsFeedListFragment);
        running.idle();
        CustomListView channels = list(screen.getView());
        // Pending services are run on every poll, because the sync service may be started only
        // after the screen shows.
        StandInTimetable.await(() -> {
            runStartedServices();
            return channels.getAdapter().getCount() == 2;
        });

        row(channels, 0).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof NewsFeedFragment);
        NewsFeedFragment feed = (NewsFeedFragment) running.app.getCurrentScreen(true);
        running.idle();
        assertTrue(texts(feed.getView()).contains("Service news"));
        CustomListView items = list(feed.getView());
        // The item list may have no adapter, or an empty one, at first.
        StandInTimetable.await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);

        assertEquals(2, items.getAdapter().getCount());
        row(items, 0).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof NewsItemFragment);
        running.idle();
        assertTrue(texts(running.app.getCurrentScreen(true).getView()).contains("New timetable from Sunday"));
        RssFeed stored = null;
        // The channels are reloaded from storage; if more than one has this title, the last one
        // wins.
        for (RssFeed channel : new RssChannelStore(RuntimeEnvironment.getApplication()).loadChannels()) {
            stored = "Service news".equals(channel.getTitle()) ? channel : stored;
        }
        // The visited flag read back from storage proves that opening the item was saved.
        assertTrue("the opened item was not marked read", stored.getItem(0).isVisited());
    }
}
