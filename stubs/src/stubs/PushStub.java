/*
 * Stand-in for the push server: /push/{kind}/{command}?{json} for the kinds subscriptions, cbundles,
 * feeds and linefeeds (save, delete, show, status/change) and channels/save. A status change names
 * the subscription by id whatever its kind. Subscriptions are kept
 * in memory per user while it runs; save answers the new subscription id, show lists the user's
 * subscriptions with their status and event history. A test makes the server send a push with
 * push(id, text): the event joins the subscription's history and the push's data is answered as
 * the messaging service would deliver it.
 */
package stubs;

import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PushStub implements StubServer.Handler {
	/** Per kind, subscription id to the saved subscription (with "userId"). */
	private final Map<String, Map<String, JsonObject>> stores = new LinkedHashMap<>();
	private int nextId = 1;

	@Override
	public StubServer.Response handle(StubServer.Request http) throws IOException {
		String path = http.path.substring("/push/".length());
		// The app's transport posts the query as the body (AsyncHttpClient), so read either.
		String query = http.query != null ? http.query
				: http.body.length > 0 ? new String(http.body, java.nio.charset.StandardCharsets.UTF_8) : null;
		JsonObject request = query == null ? new JsonObject()
				: JsonParser.parseString(StubServer.decode(query)).getAsJsonObject();
		String kind = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
		String command = path.substring(kind.length()).replaceFirst("^/", "");
		JsonObject answer;
		synchronized (this) {
			answer = answer(kind, command, request);
		}
		return StubServer.Response.text(answer == null ? 404 : 200, "application/json",
				answer == null ? "{\"resultCode\":\"ERROR\",\"externalError\":\"UNKNOWN_COMMAND\"}" : answer.toString());
	}

	/** For tests only: the server pushes a realtime event of a subscription (connection or bundle). */
	public synchronized Map<String, String> push(String subscriptionId, String text) {
		for (Map.Entry<String, Map<String, JsonObject>> kind : stores.entrySet()) {
			JsonObject saved = kind.getValue().get(subscriptionId);
			if (saved != null) {
				JsonObject event = new JsonObject();
				event.addProperty("msg", text);
				event.addProperty("received", java.time.LocalDateTime.now().withNano(0).toString());
				JsonObject history = saved.getAsJsonObject("statusHistory");
				history.getAsJsonArray("rtEventHistory").add(event);
				history.addProperty("eventCount", history.getAsJsonArray("rtEventHistory").size());
				Map<String, String> data = new LinkedHashMap<>();
				data.put("data.sid", subscriptionId);
				data.put("data.stype", kind.getKey().equals("cbundles") ? "3" : "0");
				data.put("data.message", text);
				return data;
			}
		}
		throw new IllegalArgumentException("no subscription " + subscriptionId);
	}

	private static JsonObject result(String code) {
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", code);
		return o;
	}

	private static JsonObject error(String externalError) {
		JsonObject o = result("ERROR");
		o.addProperty("externalError", externalError);
		return o;
	}

	private JsonObject answer(String kind, String command, JsonObject request) {
		if (kind.equals("channels") && command.equals("save")) {
			return request.has("userId") ? result("OK") : error("NO_USER");
		}
		Map<String, JsonObject> store = stores.computeIfAbsent(kind, k -> new LinkedHashMap<>());
		switch (command) {
			case "save": {
				// The subscription sits under one member named after the kind (subscription, feed...).
				JsonObject saved = null;
				for (Map.Entry<String, de.talnolor.gson.JsonElement> e : request.entrySet()) {
					if (e.getValue().isJsonObject()) {
						saved = e.getValue().getAsJsonObject().deepCopy();
					}
				}
				if (saved == null || !saved.has("userId")) {
					return error("MISSING_DATA");
				}
				// a subscription saved again keeps its id (the app sends it back as "id")
				String id = string(saved, "id") != null && !string(saved, "id").isEmpty() ? string(saved, "id")
						: saved.has("subscriptionId") ? saved.get("subscriptionId").getAsString() : String.valueOf(nextId++);
				saved.addProperty("id", id);
				saved.addProperty("status", "ACTIVE");
				JsonObject history = new JsonObject();
				history.addProperty("eventCount", 0);
				history.add("rtEventHistory", new JsonArray());
				saved.add("statusHistory", history);
				store.put(id, saved);
				JsonObject ok = result("OK");
				ok.addProperty("subscriptionId", id);
				return ok;
			}
			case "delete": {
				// both answers name the subscription, as the app reads them
				JsonObject saved = owned(store, request);
				JsonObject answer = saved == null ? error("NO_SUCH_SUBSCRIPTION") : result("OK");
				answer.addProperty("subscriptionId", string(request, "subscriptionId"));
				if (saved != null) {
					store.remove(saved.get("id").getAsString());
				}
				return answer;
			}
			case "show": {
				JsonArray list = new JsonArray();
				for (JsonObject saved : store.values()) {
					boolean mine = saved.get("userId").getAsString().equals(string(request, "userId"));
					boolean wanted = !request.has("subscriptionId") || saved.get("id").getAsString().equals(string(request, "subscriptionId"));
					if (mine && wanted) {
						list.add(saved);
					}
				}
				JsonObject ok = result("OK");
				ok.add("subscriptions", list);
				return ok;
			}
			case "status/change": {
				String status = "RESUME".equals(string(request, "command")) ? "ACTIVE" : string(request, "command");
				int changed = 0;
				// the app sends every status change to subscriptions/, bundles included
				for (JsonObject saved : stores.values().stream().flatMap(m -> m.values().stream()).toArray(JsonObject[]::new)) {
					boolean mine = saved.get("userId").getAsString().equals(string(request, "userId"));
					if (mine && (!request.has("subscriptionId") || saved.get("id").getAsString().equals(string(request, "subscriptionId")))) {
						saved.addProperty("status", status);
						changed++;
					}
				}
				return changed > 0 || !request.has("subscriptionId") ? result("OK") : error("NO_SUCH_SUBSCRIPTION");
			}
			default:
				return null;
		}
	}

	private static String string(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
	}

	private static JsonObject owned(Map<String, JsonObject> store, JsonObject request) {
		JsonObject saved = store.get(string(request, "subscriptionId"));
		return saved != null && saved.get("userId").getAsString().equals(string(request, "userId")) ? saved : null;
	}
}
