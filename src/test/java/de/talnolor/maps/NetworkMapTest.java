/*
 * Tests fetch the network-map index from a local StubServer and read the plans by group. setUp
 * points the app's online config at that server. One test then downloads a plan's tile archive.
 * Another stops the server and checks the reported error and that earlier plans survive. Stored
 * map data is cleared first, so each test starts with no plans.
 */
package de.talnolor.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.talnolor.app.AppConfig;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.storage.Storage;
import stubs.StubServer;

/**
 * Network maps: the list of plans comes from the configured network-map server, grouped as the
 * network, tariff and construction screens ask for them; a plan's tile archive is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkMapTest {

	private StubServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		context = RuntimeEnvironment.getApplication();
		AppConfig.init(context);
		Storage.init(context);
		// NETWORKMAP_SERVER_URL is written <QUERY-HOST>/networkmaps/index.json in the config
		Storage.open("ONLINECONFIG").putString("QUERY-HOST", server.url(""));
		Storage.open("ONLINECONFIG").putString("QUERY-PATH", "/");
		// Without this, plans stored by an earlier test would already count in getPlans.
		NetworkMapManager.clearStoredData(context);
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	@Test
	public void plansOfEachGroupAreListedAndOneIsDownloaded() throws Exception {
		Listener index = new Listener();
		// finished is read right after this call, so loadNow is expected to have run the whole
		// index request before returning.
		NetworkMapManager.loadNow(context, index, true);
		// On failure the assertion message carries the error code and message recorded by the
		// listener.
		assertTrue(index.error, index.finished);

		List<OfflineMap> network = NetworkMapManager.getPlans(context, "networkmaps");
		assertEquals(1, network.size());
		assertEquals("Rail and tram network", network.get(0).getName());
		assertEquals(1, NetworkMapManager.getPlans(context, "tarifmaps").size());
		assertEquals(1, NetworkMapManager.getPlans(context, "construction").size());

		OfflineMap plan = network.get(0);
		// The archive is not valid before downloading, so the later isZipValid shows the download
		// produced it.
		assertFalse(plan.isZipValid());
		Listener download = new Listener();
		plan.startDownload(context, download);
		// The download ends on another thread; the latch is released by success or error, and
		// waiting is capped at 20 seconds.
		assertTrue(download.done.await(20, TimeUnit.SECONDS));
		assertTrue(download.error, download.finished);
		assertTrue(plan.isZipValid());
	}

	@Test
	public void unreachableServerReportsOfflineAndKeepsTheLoadedPlans() throws Exception {
		// This first load, while the server is still up, stores the plans that must survive the
		// failed reload below.
		NetworkMapManager.loadNow(context, new Listener(), true);
		server.stop();

		Listener index = new Listener();
		NetworkMapManager.loadNow(context, index, true);
		assertFalse(index.finished);
		assertEquals(RequestError.ErrorCode.DEVICE_OFFLINE, index.code);
		assertEquals(1, NetworkMapManager.getPlans(context, "networkmaps").size());
	}

	/**
	 * Both callbacks count the latch down, so an await ends on success or failure alike; fields
	 * are volatile because callbacks may run on another thread.
	 */
	private static class Listener implements RequestListener {
		final CountDownLatch done = new CountDownLatch(1);
		volatile boolean finished;
		volatile String error;
		volatile RequestError.ErrorCode code;

		@Override
		public void onFinished() {
			finished = true;
			done.countDown();
		}

		@Override
		public void onRequestChanged(RequestError requestError) {
			code = requestError.getErrorCode();
			error = code + " " + requestError.getMessage();
			done.countDown();
		}
	}
}
