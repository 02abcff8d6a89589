/*
 * Parses a channel list and an RSS feed from inline text, stores both channels in RssChannelStore,
 * and reads them back through new store instances, so each check sees stored data. Read state is
 * followed as items are marked visited one at a time. A second test checks that a leading byte
 * order mark does not stop the feed from parsing.
 */
package de.talnolor.data.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssChannelStoreTest {

    /**
     * Of the two channels, only the first sets isSubscribable, and the test expects that one to be
     * enabled.
     */
    private static final String CHANNELS = "{\"channels\":["
            + "{\"url\":\"https://127.0.0.1/news/service.xml\",\"title\":\"Service news\",\"id\":\"service\",\"isSubscribable\":true},"
            + "{\"url\":\"https://127.0.0.1/news/construction.xml\",\"title\":\"Construction work\",\"id\":\"construction\"}]}";

    /**
     * A two-item RSS 2.0 feed; the item with the earlier pubDate comes first in the text and is
     * expected at index 0.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<rss version=\"2.0\"><channel><title>Service news</title>"
            + "<link>https://127.0.0.1/news/service</link><description>News</description>"
            + "<item><title>New timetable from Sunday</title><link>https://127.0.0.1/news/service/1</link>"
            + "<description>Line 1 runs every 10 minutes.</description><guid>s1</guid>"
            + "<pubDate>Mon, 07 Dec 2026 08:00:00 +0000</pubDate></item>"
            + "<item><title>Extra trains</title><link>https://127.0.0.1/news/service/2</link>"
            + "<description>Line 2 runs until 1 am.</description><guid>s2</guid>"
            + "<pubDate>Thu, 10 Dec 2026 12:00:00 +0000</pubDate></item>"
            + "</channel></rss>";

    @Test
    public void channelsAndItemsAreStoredAndReadStateIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<RssFeed> channels = new ArrayList<>();
        new RssSyncService.ChannelListParser(channels).parse(CHANNELS.getBytes(StandardCharsets.UTF_8));
        assertEquals(2, channels.size());
        // The parser puts the id, not the url value, where getUrl reads it.
        assertEquals("service", channels.get(0).getUrl());
        assertTrue(channels.get(0).isEnabled());

        RssFeed feed = channels.get(0);
        feed.parse(FEED.getBytes(StandardCharsets.UTF_8));
        assertEquals(2, feed.getItemCount());
        RssChannelStore store = new RssChannelStore(context);
        store.saveChannel(feed);
        store.saveChannel(channels.get(1));

        List<RssFeed> loaded = new RssChannelStore(context).loadChannels();
        assertEquals(2, loaded.size());
        RssFeed service = store.getChannelById("service");
        assertEquals(2, service.getItemCount());
        assertEquals(2, service.countUnvisited());

        RssItem first = service.getItem(0);
        first.setVisited();
        // setVisited changes the object and markItemRead stores the change; the reload below reads
        // only what was stored.
        store.markItemRead(first);

        RssFeed reloaded = new RssChannelStore(context).getChannelById("service");
        assertEquals(1, reloaded.countUnvisited());
        // isChanged is expected to stay true while an item is unvisited and to turn false once the
        // last one is read.
        assertTrue(reloaded.isChanged());
        reloaded.getItem(1).setVisited();
        store.markItemRead(reloaded.getItem(1));
        assertFalse(new RssChannelStore(context).getChannelById("service").isChanged());
    }

    @Test
    public void feedSavedWithAByteOrderMarkIsRead() throws Exception {
        List<RssFeed> channels = new ArrayList<>();
        new RssSyncService.ChannelListParser(channels).parse(CHANNELS.getBytes(StandardCharsets.UTF_8));
        RssFeed feed = channels.get(0);

        // U+FEFF encodes to three bytes in UTF-8, placed ahead of the XML declaration.
        feed.parse(("\uFEFF" + FEED).getBytes(StandardCharsets.UTF_8));

        assertEquals(2, feed.getItemCount());
        assertEquals("New timetable from Sunday", feed.getItem(0).getTitle());
    }
}
