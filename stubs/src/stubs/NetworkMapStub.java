/*
 * Stand-in for the network-map server: /networkmaps/index.json lists the plans of
 * data/networkmaps.txt (the index that NETWORKMAP_SERVER_URL names); /networkmaps/{id}.zip is a
 * plan's tile archive ({z}/{x}/{y}.png, plain solid tiles: a renderer is not rebuilt) and
 * /networkmaps/{id}.png its preview.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NetworkMapStub implements StubServer.Handler {
	/** The tiles of every plan: zoom 6 to 8 around the preview tiles the app looks for. */
	private static final int[][] TILES = {{6, 36, 27}, {7, 72, 54}, {7, 73, 54}, {7, 72, 55}, {7, 73, 55}, {8, 146, 110}};

	@Override
	public StubServer.Response handle(StubServer.Request request) throws IOException {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		List<String[]> plans = plans();
		if (name.equals("index.json")) {
			return StubServer.Response.text(200, "application/json", index(plans, "https://" + request.header("host") + "/networkmaps/"));
		}
		for (String[] plan : plans) {
			if (name.equals(plan[0] + ".zip")) {
				return new StubServer.Response(200, "application/zip", zip());
			}
			if (name.equals(plan[0] + ".png")) {
				return new StubServer.Response(200, "image/png", TileStub.png(73, 55));
			}
		}
		return StubServer.Response.text(404, "text/plain", "not found: " + request.path);
	}

	/** Lines of data/networkmaps.txt: id;group;name;tags (comma-separated);valid from (yyyymmdd). */
	private static List<String[]> plans() throws IOException {
		List<String[]> plans = new ArrayList<>();
		for (String line : new String(StubServer.dataFile("networkmaps.txt"), StandardCharsets.UTF_8).split("\n")) {
			if (!line.isBlank() && !line.startsWith("#")) {
				plans.add(line.trim().split(";"));
			}
		}
		return plans;
	}

	private static String index(List<String[]> plans, String base) throws IOException {
		try {
			JSONArray list = new JSONArray();
			Set<String> groups = new LinkedHashSet<>();
			int size = zip().length;
			for (String[] plan : plans) {
				JSONObject json = new JSONObject();
				json.put("hash", plan[0] + "-" + size);
				json.put("group", plan[1]);
				json.put("name", new JSONObject().put("en", plan[2]).put("de", plan[2]));
				json.put("tags", new JSONArray(List.of(plan[3].split(","))));
				json.put("validFrom", plan[4]);
				json.put("zipUri", base + plan[0] + ".zip");
				json.put("zipSize", size);
				json.put("uri", base + plan[0] + ".png");
				list.put(json);
				groups.add(plan[1]);
			}
			return new JSONObject().put("plans", list).put("groups", new JSONArray(groups)).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static byte[] zip() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (int[] tile : TILES) {
				ZipEntry entry = new ZipEntry(tile[0] + "/" + tile[1] + "/" + tile[2] + ".png");
				entry.setTime(0);
				zip.putNextEntry(entry);
				zip.write(TileStub.png(tile[1], tile[2]));
				zip.closeEntry();
			}
		}
		return out.toByteArray();
	}
}
