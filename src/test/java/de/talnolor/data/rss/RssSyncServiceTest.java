/*
 * Starts the sync service with a stub server standing in for the configured query host, waits for
 * the result broadcast, and then checks the stored channels and items. setUp writes the host and
 * path into the online config. It then rebuilds AppConfig through its private constructor, so the
 * new values apply before the service runs.
 */
package de.talnolor.data.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.storage.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.StubServer;

/**
 * The background refresh of the news: RssSyncService, started as Android starts it, loads the
 * channel list and each channel's feed from the RSS stand-in and stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class RssSyncServiceTest {

    private StubServer stubs;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        // Port 0 lets the stub pick a free port, and url("") gives its base address.
        stubs = StubServer.start(0);
        // <QUERY-HOST>/rss/channels resolves against the stored online config
        Storage.open("ONLINECONFIG").putString("QUERY-HOST", stubs.url(""));
        Storage.open("ONLINECONFIG").putString("QUERY-PATH", "/");
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        // AppConfig is rebuilt after the online config values are written, and the instance itself
        // is discarded.
        constructor.newInstance(context, new HashtableConfig(context));
    }

    @After
    public void tearDown() throws Exception {
        stubs.stop();
    }

    @Test
    public void syncStoresChannelsAndTheirItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 0 means no broadcast yet; a broadcast without the extra sets -1, so 0 is free to serve
        // as the waiting marker.
        final AtomicInteger status = new AtomicInteger();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                status.set(intent.getIntExtra("extra_result_status", -1));
            }
        }, new IntentFilter("rsssyncservice_result_available"));

        // Flags 0 and start id 1 mirror a first start as the platform would deliver it.
        Robolectric.buildService(RssSyncService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20000;
        // Each round idles the main looper so the broadcast reaches the receiver, and the loop
        // gives up after 20 seconds.
        while (status.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("sync result (1 = available)", 1, status.get());
        RssChannelStore store = new RssChannelStore(context);
        assertEquals(2, store.loadChannels().size());
        RssFeed service = null;
        // The service channel is found by title, not by index, so the check holds whatever order
        // loadChannels returns.
        for (RssFeed feed : store.loadChannels()) {
            if ("Service news".equals(feed.getTitle())) {
                service = feed;
            }
        }
        assertNotNull("the service channel was not stored", service);
        assertEquals(2, service.getItemCount());
        assertEquals("New timetable from Sunday", service.getItem(0).getTitle());
        assertTrue(service.countUnvisited() > 0);
    }
}
