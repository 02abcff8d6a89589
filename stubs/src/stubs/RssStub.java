/*
 * Stand-in for the news (RSS) server: /rss/channels lists the feeds of data/rss (listed in
 * data/rss/channels.txt) as the JSON channel list the app reads; /rss/feed/{file} serves one feed.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RssStub implements StubServer.Handler {
	private static final Pattern TITLE = Pattern.compile("<channel>.*?<title>(.*?)</title>", Pattern.DOTALL);

	private final StubServer.FileHandler feeds = new StubServer.FileHandler("rss", "application/rss+xml; charset=utf-8");

	@Override
	public StubServer.Response handle(StubServer.Request request) throws IOException {
		if (request.path.startsWith("/rss/feed/")) {
			return feeds.handle(request);
		} else if (request.path.equals("/rss/channels")) {
			return StubServer.Response.text(200, "application/json", channelList(request));
		}
		return StubServer.Response.text(404, "text/plain", "not found: " + request.path);
	}

	/** channels.txt: one feed a line, "file subscribable autodisplay". */
	private static String channelList(StubServer.Request request) throws IOException {
		String base = "https://" + request.header("Host") + "/rss/feed/";
		StringBuilder json = new StringBuilder("{\"channels\":[");
		String[] lines = new String(StubServer.dataFile("rss/channels.txt"), StandardCharsets.UTF_8).split("\n");
		for (String line : lines) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 3) {
				continue;
			}
			Matcher title = TITLE.matcher(new String(StubServer.dataFile("rss/" + f[0]), StandardCharsets.UTF_8));
			if (json.charAt(json.length() - 1) != '[') {
				json.append(',');
			}
			json.append("{\"id\":\"").append(f[0].replace(".xml", ""))
					.append("\",\"title\":\"").append(title.find() ? title.group(1) : f[0])
					.append("\",\"url\":\"").append(base).append(f[0])
					.append("\",\"isSubscribable\":").append(f[1])
					.append(",\"isAutoDisplay\":").append(f[2]).append('}');
		}
		return json.append("]}").toString();
	}
}
