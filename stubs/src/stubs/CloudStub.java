/*
 * Stand-in for the cloud user service (a sign-in stand-in): GET /cloud?cloudInterface={json} with one
 * request of the app's CloudRequest (loginReq, registerUserReq, logoutReq, dataSafeDepositReq,
 * dataSafeLookUpReq) answers the matching CloudResult member. Users come from data/cloud-users.txt
 * or are registered while it runs; each logged-in user's saved data is kept in memory. A login names
 * the user's push user, which the timetable stand-in's push subscriptions know.
 */
package stubs;

import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class CloudStub implements StubServer.Handler {
	/** Status codes of the app's cloud results: 0 is success. */
	private static final int OK = 0;
	private static final int ERROR = 100;

	private static final class User {
		final int id;
		final String password;
		final Map<String, String> data = new HashMap<>();

		User(int id, String password) {
			this.id = id;
			this.password = password;
		}
	}

	private final Map<String, User> users = new HashMap<>();
	private final Map<String, User> sessions = new HashMap<>();
	/** The push server, where each user has a push user. */
	private final TimetableStub push;

	CloudStub(TimetableStub push) throws IOException {
		this.push = push;
		for (String line : new String(StubServer.dataFile("cloud-users.txt"), StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 2 && !line.startsWith("#")) {
				users.put(f[0], new User(users.size() + 1, f[1]));
			}
		}
	}

	@Override
	public StubServer.Response handle(StubServer.Request http) throws IOException {
		String query = http.query;
		String data = null;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("cloudInterface=")) {
				data = StubServer.decode(pair.substring(pair.indexOf('=') + 1).replace('+', ' '));
			} else if (pair.startsWith("gzip=")) {
				return StubServer.Response.text(400, "text/plain", "gzip requests are not served by the stand-in");
			}
		}
		if (data == null) {
			return StubServer.Response.text(400, "text/plain", "cloudInterface missing");
		}
		JsonObject request = JsonParser.parseString(data).getAsJsonObject();
		JsonObject result = new JsonObject();
		synchronized (this) {
			if (request.has("loginReq")) {
				result.add("loginResp", login(request.getAsJsonObject("loginReq")));
			} else if (request.has("registerUserReq")) {
				result.add("registerUserResp", register(request.getAsJsonObject("registerUserReq")));
			} else if (request.has("logoutReq")) {
				boolean known = sessions.remove(string(request.getAsJsonObject("logoutReq"), "userToken")) != null;
				result.add("logoutResp", status(known ? OK : ERROR));
			} else if (request.has("dataSafeDepositReq")) {
				JsonObject req = request.getAsJsonObject("dataSafeDepositReq");
				User user = sessions.get(string(req, "userToken"));
				if (user != null) {
					user.data.put(string(req, "dataSafeKey"), string(req, "dataSafeValue"));
				}
				result.add("dataSafeDepositResp", status(user != null ? OK : ERROR));
			} else if (request.has("dataSafeLookUpReq")) {
				JsonObject req = request.getAsJsonObject("dataSafeLookUpReq");
				User user = sessions.get(string(req, "userToken"));
				JsonObject resp = status(user != null ? OK : ERROR);
				if (user != null && user.data.containsKey(string(req, "dataSafeKey"))) {
					resp.addProperty("dataSafeValue", user.data.get(string(req, "dataSafeKey")));
				}
				result.add("dataSafeLookUpResp", resp);
			} else {
				return StubServer.Response.text(400, "text/plain", "request not served by the stand-in");
			}
		}
		return StubServer.Response.text(200, "application/json", result.toString());
	}

	private static String string(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
	}

	private static JsonObject status(int status) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		return o;
	}

	private JsonObject login(JsonObject req) {
		User user = users.get(string(req, "user"));
		boolean valid = user != null && user.password.equals(string(req, "passwd"));
		return session(valid ? user : null);
	}

	private JsonObject register(JsonObject req) {
		String name = string(req, "user");
		String password = string(req, "passwd");
		if (name == null || password == null || users.containsKey(name)) {
			return session(null);
		}
		User user = new User(users.size() + 1, password);
		users.put(name, user);
		return session(user);
	}

	/** A login or register answer: a new token for the user, or validType FALSE. */
	private JsonObject session(User user) {
		JsonObject dto = new JsonObject();
		JsonObject resp = status(user != null ? OK : ERROR);
		if (user != null) {
			String token = UUID.randomUUID().toString();
			sessions.put(token, user);
			dto.addProperty("id", user.id);
			dto.addProperty("userToken", token);
			dto.addProperty("validType", "TRUE");
			JsonObject pushUser = new JsonObject();
			pushUser.addProperty("id", push.pushUser("cloud-" + user.id));
			dto.add("pushUser", pushUser);
			resp.addProperty("serverTime", System.currentTimeMillis());
		} else {
			dto.addProperty("id", 0);
			dto.addProperty("validType", "FALSE");
		}
		resp.add("userDto", dto);
		return resp;
	}
}
