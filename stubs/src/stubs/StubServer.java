/*
 * Stand-in for the servers the app talks to, which can't be had here: one HTTPS server on
 * 127.0.0.1 (a free port unless one is given) with the key that the build makes for this machine
 * (system property stubs.keystore). Each path prefix is one stand-in; see the README's list.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	private static final char[] PASSWORD = "stubspass".toCharArray();

	private final HttpsServer server;

	private StubServer(HttpsServer server) {
		this.server = server;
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

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/pages/", new PagesStub());
		server.createContext("/tiles/", new TileStub());
		server.createContext("/rss/", new RssStub());
		server.createContext("/hci", new TimetableStub());
		server.start();
		return new StubServer(server);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The https URL of a path on this server, e.g. url("/pages/faq.html"). */
	public String url(String path) {
		return "https://127.0.0.1:" + getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the stand-ins until the process is ended: {@code StubServer [port]}. */
	public static void main(String[] args) throws Exception {
		StubServer stubs = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-ins listening on " + stubs.url("/"));
		Thread.currentThread().join();
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static void sendText(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		send(exchange, status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static byte[] readBody(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return readAll(in);
		}
	}

	/** A data file of stubs/src/stubs/data, or null. */
	static byte[] dataFile(String name) throws IOException {
		if (name.contains("..")) {
			return null;
		}
		try (InputStream in = StubServer.class.getResourceAsStream("data/" + name)) {
			return in == null ? null : readAll(in);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Serves the data files under a prefix, e.g. /pages/faq.html from data/pages/faq.html. */
	static class FileHandler implements HttpHandler {
		private final String folder;
		private final String contentType;

		FileHandler(String folder, String contentType) {
			this.folder = folder;
			this.contentType = contentType;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.indexOf('/', 1) + 1);
			byte[] body = dataFile(folder + "/" + name);
			if (body == null) {
				sendText(exchange, 404, "text/plain", "not found: " + path);
			} else {
				send(exchange, 200, contentType, body);
			}
		}
	}
}
