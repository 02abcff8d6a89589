/*
 * Starts a StubServer on a free port for each test and fetches through the transport from
 * HttpTransportFactory. It checks that a URL built by UrlBuilder matches the server's own URL and
 * returns an HTML page. A 404 must surface as NetworkException carrying that status, and a failed
 * request must not break a later one on the same transport.
 */
package de.talnolor.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTransportTest {

	private StubServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppConfig.init(context);
		// Port 0 lets the system choose a free port, which the tests read back with getPort.
		server = StubServer.start(0);
	}

	@After
	public void tearDown() throws Exception {
		// Each test gets its own server, so stopping it here frees the port after every test.
		server.stop();
	}

	@Test
	public void builtUrlIsFetchedOverHttps() throws Exception {
		UrlBuilder builder = new UrlBuilder("127.0.0.1:" + server.getPort(), "/pages/faq.html");
		String url = builder.buildUrl();
		assertEquals(server.url("/pages/faq.html"), url);

		byte[] page = HttpTransportFactory.create(context).getBytes(url);
		assertTrue(new String(page, StandardCharsets.UTF_8).contains("<html"));
	}

	@Test
	public void httpErrorStatusBecomesNetworkExceptionWithThatStatus() {
		UrlBuilder builder = new UrlBuilder("127.0.0.1:" + server.getPort(), "/pages/none.html");
		try {
			HttpTransportFactory.create(context).getBytes(builder.buildUrl());
			// fail() throws AssertionError, an Error rather than an Exception, so the catch below
			// does not swallow a missing failure.
			fail();
		} catch (Exception e) {
			// the transport throws NetworkException without declaring it
			assertTrue(e instanceof NetworkException);
			assertEquals(404, ((NetworkException) e).getStatusCode());
		}
	}

	@Test
	public void aFailedRequestDoesNotFailTheNextOneOnTheSameClient() throws Exception {
		HttpTransport transport = HttpTransportFactory.create(context);
		try {
			transport.getBytes(server.url("/pages/none.html"));
			fail();
		} catch (Exception e) {
			assertTrue(e instanceof NetworkException);
		}

		// Same transport object as the failed call, so any state the error left behind would show
		// up here.
		byte[] page = transport.getBytes(server.url("/pages/faq.html"));
		assertTrue(new String(page, StandardCharsets.UTF_8).contains("<html"));
	}
}
