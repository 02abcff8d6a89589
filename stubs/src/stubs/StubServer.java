/*
 * Stand-in for the servers the app talks to, which can't be had here: one HTTPS server on
 * 127.0.0.1 (PORT, where the app's config points, unless another port is given; tests take a free
 * one) with the key that the build makes for this machine
 * (system property stubs.keystore). Each path prefix is one stand-in; see the README's list. The
 * HTTP/1.1 handling is its own and lenient: the app puts raw JSON into some query strings.
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	/** The port of every server URL in the app's config (res/raw/haf_config). */
	public static final int PORT = 47443;
	private static final char[] PASSWORD = "stubspass".toCharArray();

	/** One stand-in: answers the requests under its path prefix. */
	interface Handler {
		Response handle(Request request) throws IOException;
	}

	static final class Request {
		String method;
		String path;
		/** The query as sent, not decoded; null without one. */
		String query;
		final Map<String, String> headers = new LinkedHashMap<>();
		byte[] body = new byte[0];

		String header(String name) {
			return headers.get(name.toLowerCase(Locale.ROOT));
		}
	}

	static final class Response {
		final int status;
		final String contentType;
		final byte[] body;

		Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Response text(int status, String contentType, String body) {
			return new Response(status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		}
	}

	private final ServerSocket socket;
	private final ExecutorService pool;
	private final Map<String, Handler> handlers = new LinkedHashMap<>();
	private final ShopStub shop = new ShopStub();
	private final TimetableStub timetable = new TimetableStub();
	private final PushStub push = new PushStub();

	private StubServer(ServerSocket socket) throws IOException {
		this.socket = socket;
		this.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		handlers.put("/pages/", new PagesStub());
		handlers.put("/tiles/", new TileStub());
		handlers.put("/rss/", new RssStub());
		handlers.put("/hci", timetable);
		handlers.put("/cloud", new CloudStub(timetable));
		handlers.put("/push/", push);
		handlers.put("/networkmaps/", new NetworkMapStub());
		handlers.put("/shop", shop);
		handlers.put("/ticketdlg/", new TicketDialogStub(shop));
	}

	/** Starts all stand-ins on 127.0.0.1; port 0 takes a free one. */
	public static StubServer start(int port) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs.p12"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		StubServer server = new StubServer(ssl.getServerSocketFactory()
				.createServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
		server.pool.execute(server::accept);
		return server;
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				pool.execute(() -> serve(client));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket client) {
		try (Socket c = client) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			OutputStream out = c.getOutputStream();
			Request request;
			while ((request = read(in)) != null) {
				Response response = dispatch(request);
				// The reason phrase is only OK or Error, not the standard one for the code (Not
				// Found, Payment Required and so on).
				byte[] head = ("HTTP/1.1 " + response.status + " " + (response.status < 400 ? "OK" : "Error") + "\r\n"
						+ "Content-Type: " + response.contentType + "\r\n"
						+ "Content-Length: " + response.body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
				out.write(head);
				if (!request.method.equals("HEAD")) {
					out.write(response.body);
				}
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private Response dispatch(Request request) {
		for (Map.Entry<String, Handler> e : handlers.entrySet()) {
			if (request.path.startsWith(e.getKey())) {
				try {
					return e.getValue().handle(request);
				} catch (IOException | RuntimeException ex) {
					return Response.text(500, "text/plain", "stand-in failed: " + ex);
				}
			}
		}
		return Response.text(404, "text/plain", "not found: " + request.path);
	}

	/** Reads one request; null at the end of the connection. */
	private static Request read(InputStream in) throws IOException {
		String line = line(in);
		if (line == null || line.isEmpty()) {
			return null;
		}
		String[] parts = line.split(" ");
		Request request = new Request();
		request.method = parts[0];
		// HTTP/1.1 forbids spaces in the request target, but here everything between the first and
		// the last space is taken as the target, so raw JSON with spaces still parses.
		String target = parts.length > 2 ? line.substring(parts[0].length() + 1, line.lastIndexOf(' ')) : parts[1];
		int q = target.indexOf('?');
		request.path = q < 0 ? target : target.substring(0, q);
		request.query = q < 0 ? null : target.substring(q + 1);
		for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
			int colon = h.indexOf(':');
			if (colon > 0) {
				request.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
			}
		}
		// Only Content-Length gives a body. A chunked request body, which an HTTP/1.1 server must
		// decode, is left empty here.
		String length = request.header("Content-Length");
		if (length != null) {
			request.body = in.readNBytes(Integer.parseInt(length));
		}
		return request;
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != '\n'; ) {
			if (b < 0) {
				return buf.size() == 0 ? null : buf.toString(StandardCharsets.UTF_8);
			}
			if (b != '\r') {
				buf.write(b);
			}
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	/** The push server, for a test that makes it send a push. */
	public PushStub push() {
		return push;
	}

	/** The ticket shop, for a test that marks an order paid. */
	public ShopStub shop() {
		return shop;
	}

	/** The timetable server, for a test that sets its clock. */
	public TimetableStub timetable() {
		return timetable;
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** The https URL of a path on this server, e.g. url("/pages/faq.html"). */
	public String url(String path) {
		return "https://127.0.0.1:" + getPort() + path;
	}

	public void stop() throws IOException {
		socket.close();
		pool.shutdownNow();
	}

	/** Runs the stand-ins until the process is ended: {@code StubServer [port]}, by default on PORT. */
	public static void main(String[] args) throws Exception {
		StubServer stubs = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("stand-ins listening on " + stubs.url("/"));
		Thread.currentThread().join();
	}

	/** Percent-escapes decoded, '+' kept: the app sends raw JSON in some queries. */
	static String decode(String query) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] raw = query.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < raw.length; i++) {
			if (raw[i] == '%' && i + 2 < raw.length) {
				out.write(Integer.parseInt(new String(raw, i + 1, 2, StandardCharsets.US_ASCII), 16));
				i += 2;
			} else {
				out.write(raw[i]);
			}
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** A data file of stubs/src/stubs/data, or null. */
	static byte[] dataFile(String name) throws IOException {
		if (name.contains("..")) {
			return null;
		}
		try (InputStream in = StubServer.class.getResourceAsStream("data/" + name)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	/** Serves the data files under a prefix, e.g. /pages/faq.html from data/pages/faq.html. */
	static class FileHandler implements Handler {
		private final String folder;
		private final String contentType;

		FileHandler(String folder, String contentType) {
			this.folder = folder;
			this.contentType = contentType;
		}

		@Override
		public Response handle(Request request) throws IOException {
			String name = request.path.substring(request.path.lastIndexOf('/') + 1);
			byte[] body = dataFile(folder + "/" + name);
			return body == null ? Response.text(404, "text/plain", "not found: " + request.path) : new Response(200, contentType, body);
		}
	}
}
