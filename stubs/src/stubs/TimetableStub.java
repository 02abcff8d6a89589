/*
 * Stand-in for the timetable (HCI) server: POST /hci takes the app's HCIRequest JSON, answers each
 * service request of its svcReqL from the timetable of data/timetable.txt (see Timetable) and writes
 * an HCIResult, both with the project's own HCI model classes and Gson. Push subscriptions and their
 * users are kept in memory while it runs. A request without a time is answered for the server's
 * "now": the real clock, unless a test has set one (setClock). Every connection carries its fares (trfRes): a single
 * ticket set (adult, child; dearer with each change; 2nd class) in the overview and a 1st-class day ticket set beside it; a direct
 * ride's sets also as info boxes of its line, which its details' external content (TariffInfoBoxGroupScreen) opens.
 */
package stubs;

import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.gson.JsonPrimitive;
import de.talnolor.hci.model.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TimetableStub implements StubServer.Handler {
	/** Connections a trip search answers when the request doesn't say. */
	private static final int DEFAULT_CONNECTIONS = 4;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Timetable timetable;
	private final Map<String, HCIServiceRequest_SubscrUserCreate> users = new HashMap<>();
	private final Map<Integer, Subscription> subscriptions = new LinkedHashMap<>();
	private int nextUserId = 1;
	private int nextSubscrId = 1;
	private int nextChannelId = 1;
	/** The server's "now" where a request carries no time; null: the real clock. */
	private volatile java.time.LocalDateTime clock;

	private static final class Subscription {
		final String userId;
		HCIServiceRequest_SubscrCreate request;
		HCISubscrStatus status = HCISubscrStatus.ACTIVE;

		Subscription(String userId, HCIServiceRequest_SubscrCreate request) {
			this.userId = userId;
			this.request = request;
		}
	}

	TimetableStub() throws IOException {
		timetable = Timetable.read(new java.io.ByteArrayInputStream(StubServer.dataFile("timetable.txt")));
	}

	/** For tests only: sets the server's clock (null: the real clock again). */
	public void setClock(java.time.LocalDateTime now) {
		clock = now;
	}

	private java.time.LocalDateTime now() {
		java.time.LocalDateTime now = clock;
		return now != null ? now : java.time.LocalDateTime.now();
	}

	private String today() {
		return now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
	}

	@Override
	public StubServer.Response handle(StubServer.Request http) throws IOException {
		// The request's auth and client fields are never read here, while the real HCI server
		// rejects a request whose auth it does not accept.
		HCIResult result = new HCIResult();
		try {
			JsonObject request = JsonParser.parseString(
					new String(http.body, StandardCharsets.UTF_8)).getAsJsonObject();
			result.setId(request.has("id") ? request.get("id").getAsString() : null);
			result.setLang(request.has("lang") ? request.get("lang").getAsString() : null);
			List<HCIServiceResultFrame> frames = new ArrayList<>();
			JsonArray svcReqL = request.getAsJsonArray("svcReqL");
			for (JsonElement element : svcReqL == null ? new JsonArray() : svcReqL) {
				frames.add(answer(element.getAsJsonObject()));
			}
			result.setSvcResL(frames);
		} catch (RuntimeException e) {
			result.setErr(HCIServerError.PARSE);
			result.setErrTxt(String.valueOf(e.getMessage()));
		}
		return StubServer.Response.text(200, "application/json", gson.toJson(result));
	}

	private HCIServiceResultFrame answer(JsonObject frame) {
		HCIServiceResultFrame out = new HCIServiceResultFrame();
		String meth = frame.get("meth").getAsString();
		out.setMeth(gson.fromJson(new JsonPrimitive(meth), HCIServiceMethod.class));
		out.setId(frame.has("id") ? frame.get("id").getAsString() : null);
		JsonElement req = frame.has("req") ? frame.get("req") : new JsonObject();
		try {
			HCIServiceResult res = dispatch(meth, req);
			if (res == null) {
				out.setErr(HCIServiceError.FAIL);
				out.setErrTxt("method not served by the stand-in: " + meth);
			} else {
				out.setRes(res);
			}
		} catch (ServiceException e) {
			out.setErr(e.error);
			out.setErrTxt(e.getMessage());
		}
		return out;
	}

	private static final class ServiceException extends RuntimeException {
		final HCIServiceError error;

		ServiceException(HCIServiceError error, String text) {
			super(text);
			this.error = error;
		}
	}

	private <T> T parse(JsonElement req, Class<T> type) {
		return gson.fromJson(req, type);
	}

	private synchronized HCIServiceResult dispatch(String meth, JsonElement req) {
		switch (meth) {
			case "ServerInfo":
				return serverInfo(parse(req, HCIServiceRequest_ServerInfo.class));
			case "LocMatch":
				return locMatch(parse(req, HCIServiceRequest_LocMatch.class));
			case "LocGeoPos":
				return locGeoPos(parse(req, HCIServiceRequest_LocGeoPos.class));
			case "LocDetails":
				return locDetails(parse(req, HCIServiceRequest_LocDetails.class));
			case "OneFieldSearch":
				return oneFieldSearch(parse(req, HCIServiceRequest_OneFieldSearch.class));
			case "TripSearch":
				return tripSearch(parse(req, HCIServiceRequest_TripSearch.class));
			case "SearchOnTrip":
				return searchOnTrip(parse(req, HCIServiceRequest_SearchOnTrip.class));
			case "Reconstruction":
				return reconstruction(parse(req, HCIServiceRequest_Reconstruction.class));
			case "StationBoard":
				return stationBoard(parse(req, HCIServiceRequest_StationBoard.class));
			case "JourneyDetails":
				return journeyDetails(parse(req, HCIServiceRequest_JourneyDetails.class));
			case "JourneyMatch":
				return journeyMatch(parse(req, HCIServiceRequest_JourneyMatch.class));
			case "JourneyGeoPos":
				return journeyGeoPos(parse(req, HCIServiceRequest_JourneyGeoPos.class));
			case "LineDetails":
				return lineDetails(parse(req, HCIServiceRequest_LineDetails.class));
			case "SubscrUserCreate":
				return subscrUserCreate(parse(req, HCIServiceRequest_SubscrUserCreate.class));
			case "SubscrUserDetails":
				return subscrUserDetails(parse(req, HCIServiceRequest_SubscrUserDetails.class));
			case "SubscrUserUpdate":
				return subscrUserUpdate(parse(req, HCIServiceRequest_SubscrUserUpdate.class));
			case "SubscrUserDelete":
				return subscrUserDelete(req.getAsJsonObject().has("userId") ? req.getAsJsonObject().get("userId").getAsString() : null);
			case "LocSearch":
				return locSearch(parse(req, HCIServiceRequest_LocSearch.class));
			case "SubscrCreate":
				return subscrCreate(parse(req, HCIServiceRequest_SubscrCreate.class));
			case "SubscrSearch":
				return subscrSearch(parse(req, HCIServiceRequest_SubscrSearch.class));
			case "SubscrDetails":
				return subscrDetails(parse(req, HCIServiceRequest_SubscrDetails.class));
			case "SubscrUpdate":
				return subscrUpdate(parse(req, HCIServiceRequest_SubscrUpdate.class));
			case "SubscrStatus":
				return subscrStatus(parse(req, HCIServiceRequest_SubscrStatus.class));
			case "SubscrDelete":
				return subscrDelete(parse(req, HCIServiceRequest_SubscrDelete.class));
			case "SubscrChannelCreate":
				return subscrChannelCreate(parse(req, HCIServiceRequest_SubscrChannelCreate.class));
			case "SubscrChannelUpdate":
				return subscrChannelUpdate(parse(req, HCIServiceRequest_SubscrChannelUpdate.class));
			case "SubscrChannelDelete":
				return subscrChannelDelete(parse(req, HCIServiceRequest_SubscrChannelDelete.class));
			default:
				return null;
		}
	}

	// ---- the common part of an answer: locations and products referred to by index ----

	private final class Common {
		final HCICommon common = new HCICommon();
		private final Map<Timetable.Stop, Integer> locs = new HashMap<>();
		private final Map<Timetable.Line, Integer> prods = new HashMap<>();

		Common() {
			common.setLocL(new ArrayList<>());
			common.setProdL(new ArrayList<>());
			common.setIcoL(new ArrayList<>());
		}

		int loc(Timetable.Stop stop) {
			return locs.computeIfAbsent(stop, s -> {
				common.getLocL().add(location(s));
				return common.getLocL().size() - 1;
			});
		}

		int prod(Timetable.Line line) {
			return prods.computeIfAbsent(line, l -> {
				HCIProduct p = new HCIProduct();
				p.setName(l.name);
				p.setNameS(l.name.substring(l.name.lastIndexOf(' ') + 1));
				p.setNumber(p.getNameS());
				p.setCls(l.productClass);
				p.setPid(l.id);
				HCIProductContext ctx = new HCIProductContext();
				ctx.setCatOut(l.category);
				ctx.setLine(p.getNameS());
				ctx.setLineId(l.id);
				ctx.setNum(p.getNameS());
				p.setProdCtx(ctx);
				// the product icon: its resource names the category (as the app's haf_products), its text the line
				HCIIcon icon = new HCIIcon();
				icon.setRes(l.category.toLowerCase());
				icon.setTxt(l.name);
				common.getIcoL().add(icon);
				p.setIcoX(common.getIcoL().size() - 1);
				common.getProdL().add(p);
				return common.getProdL().size() - 1;
			});
		}
	}

	private HCILocation location(Timetable.Stop s) {
		HCILocation loc = new HCILocation();
		loc.setLid("A=1@O=" + s.name + "@X=" + micro(s.lon) + "@Y=" + micro(s.lat) + "@L=" + s.id + "@");
		loc.setExtId(s.id);
		loc.setName(s.name);
		loc.setType(HCILocationType.S);
		loc.setCrd(coord(s.lat, s.lon));
		int cls = 0;
		for (Timetable.Trip trip : timetable.trips) {
			if (trip.indexOf(s) >= 0) {
				cls |= trip.line.productClass;
			}
		}
		loc.setPCls(cls);
		return loc;
	}

	private static int micro(double degrees) {
		return (int) Math.round(degrees * 1e6);
	}

	private static HCICoord coord(double lat, double lon) {
		HCICoord c = new HCICoord();
		c.setX(micro(lon));
		c.setY(micro(lat));
		return c;
	}

	/** The stop a request's location names: by its id, its lid, its name, else the nearest one. */
	private Timetable.Stop resolve(HCILocation loc) {
		if (loc == null) {
			return null;
		}
		if (loc.getExtId() != null && timetable.stop(loc.getExtId()) != null) {
			return timetable.stop(loc.getExtId());
		}
		String lid = loc.getLid();
		if (lid != null && lid.contains("@L=")) {
			String id = lid.substring(lid.indexOf("@L=") + 3);
			id = id.contains("@") ? id.substring(0, id.indexOf('@')) : id;
			if (timetable.stop(id) != null) {
				return timetable.stop(id);
			}
		}
		if (loc.getName() != null && !timetable.match(loc.getName(), 1).isEmpty()) {
			return timetable.match(loc.getName(), 1).get(0);
		}
		if (loc.getCrd() != null && loc.getCrd().getX() != null && loc.getCrd().getY() != null) {
			List<Timetable.Stop> near = timetable.nearby(loc.getCrd().getY() / 1e6, loc.getCrd().getX() / 1e6, Integer.MAX_VALUE, 1);
			return near.isEmpty() ? null : near.get(0);
		}
		return null;
	}

	private Timetable.Stop required(HCILocation loc, HCIServiceError error) {
		Timetable.Stop stop = resolve(loc);
		if (stop == null) {
			throw new ServiceException(error, "location not found");
		}
		return stop;
	}

	private static int minutes(String hhmmss, int fallback) {
		if (hhmmss == null || hhmmss.isEmpty()) {
			return fallback;
		}
		int t = Integer.parseInt(hhmmss);
		return (t / 1000000) * 1440 + (t % 1000000) / 10000 * 60 + (t % 10000) / 100;
	}

	/** HHMMSS, with a day count in front past midnight. */
	static String time(int minutes) {
		String hhmm = String.format("%02d%02d00", (minutes % 1440) / 60, minutes % 60);
		return minutes >= 1440 ? String.format("%02d", minutes / 1440) + hhmm : hhmm;
	}

	private static String duration(int minutes) {
		return String.format("%02d%02d00", minutes / 60, minutes % 60);
	}

	// ---- locations ----

	private HCIServiceResult serverInfo(HCIServiceRequest_ServerInfo req) {
		HCIServiceResult_ServerInfo res = new HCIServiceResult_ServerInfo();
		res.setCommon(new HCICommon());
		res.setServerVersion("stand-in");
		// The timetable period is fixed here, whereas a real server reports the begin and end of
		// the timetable it holds.
		res.setFpB("20260101");
		res.setFpE("20271231");
		java.time.LocalDateTime now = now();
		res.setSD(today());
		res.setST(time(now.getHour() * 60 + now.getMinute()));
		for (Map.Entry<String, String> region : Boolean.TRUE.equals(req.getGetRegions()) ? timetable.regions.entrySet() : Collections.<String, String>emptyMap().entrySet()) {
			HCIRegion reg = new HCIRegion();
			reg.setExtId(region.getKey());
			reg.setName(region.getValue());
			res.getRegL().add(reg);
		}
		return res;
	}

	private HCIServiceResult locMatch(HCIServiceRequest_LocMatch req) {
		HCILocationInput input = req.getInput();
		String name = input == null || input.getLoc() == null ? "" : input.getLoc().getName();
		int max = input == null || input.getMaxLoc() == null ? 25 : input.getMaxLoc();
		HCIServiceResult_LocMatch res = new HCIServiceResult_LocMatch();
		HCILocationMatch match = new HCILocationMatch();
		List<HCILocation> locL = new ArrayList<>();
		for (Timetable.Stop s : timetable.match(name, max)) {
			locL.add(location(s));
		}
		match.setLocL(locL);
		match.setField(input == null ? null : input.getField());
		res.setMatch(match);
		res.setCommon(new HCICommon());
		return res;
	}

	private List<HCILocation> nearbyLocations(HCICoord center, HCIGeoRing ring, HCIGeoRect rect, Integer maxLoc) {
		List<HCILocation> locL = new ArrayList<>();
		int max = maxLoc == null ? 50 : maxLoc;
		if (rect != null && rect.getLlCrd() != null && rect.getUrCrd() != null) {
			for (Timetable.Stop s : timetable.stops) {
				if (micro(s.lat) >= rect.getLlCrd().getY() && micro(s.lat) <= rect.getUrCrd().getY()
						&& micro(s.lon) >= rect.getLlCrd().getX() && micro(s.lon) <= rect.getUrCrd().getX() && locL.size() < max) {
					locL.add(location(s));
				}
			}
			return locL;
		}
		if (ring != null && ring.getCCrd() != null) {
			center = ring.getCCrd();
		}
		if (center == null) {
			throw new ServiceException(HCIServiceError.PARAMETER, "no position");
		}
		// a ring without a distance (the app sends -1) leaves the radius to the server
		int radius = ring != null && ring.getMaxDist() != null && ring.getMaxDist() > 0 ? ring.getMaxDist() : 1000;
		double lat = center.getY() / 1e6;
		double lon = center.getX() / 1e6;
		for (Timetable.Stop s : timetable.nearby(lat, lon, radius, max)) {
			HCILocation loc = location(s);
			loc.setDist(Timetable.distance(lat, lon, s.lat, s.lon));
			locL.add(loc);
		}
		return locL;
	}

	private HCIServiceResult locGeoPos(HCIServiceRequest_LocGeoPos req) {
		HCIServiceResult_LocGeoPos res = new HCIServiceResult_LocGeoPos();
		res.setLocL(nearbyLocations(req.getCenterCrd(), req.getRing(), req.getRect(), req.getMaxLoc()));
		Common common = new Common();
		for (String[] e : Boolean.TRUE.equals(req.getGetEvents()) ? timetable.events : new ArrayList<String[]>()) {
			HCIEvent event = new HCIEvent();
			event.setCatOut(e[3]);
			event.setName(e[4]);
			common.common.getEvtL().add(event);
			HCIEventLocation at = new HCIEventLocation();
			at.setEventX(common.common.getEvtL().size() - 1);
			at.setLocX(common.loc(timetable.stop(e[1])));
			at.setDate(req.getDate());
			at.setTime(time(Timetable.minutes(e[2])));
			res.getEvtLocL().add(at);
		}
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult locSearch(HCIServiceRequest_LocSearch req) {
		HCIServiceResult_LocSearch res = new HCIServiceResult_LocSearch();
		List<HCILocation> locL = new ArrayList<>();
		for (Timetable.Stop s : timetable.stops) {
			if (req.getMaxLoc() == null || locL.size() < req.getMaxLoc()) {
				locL.add(location(s));
			}
		}
		res.setLocL(locL);
		res.setCommon(new HCICommon());
		return res;
	}

	private HCIServiceResult locDetails(HCIServiceRequest_LocDetails req) {
		HCIServiceResult_LocDetails res = new HCIServiceResult_LocDetails();
		List<HCILocation> locL = new ArrayList<>();
		Common common = new Common();
		for (HCILocation loc : req.getLocL()) {
			Timetable.Stop s = required(loc, HCIServiceError.LOCATION);
			HCILocation out = location(s);
			List<Integer> pRefL = new ArrayList<>();
			for (Timetable.Trip trip : timetable.trips) {
				int p = common.prod(trip.line);
				if (trip.indexOf(s) >= 0 && !pRefL.contains(p)) {
					pRefL.add(p);
				}
			}
			out.setPRefL(pRefL);
			locL.add(out);
		}
		res.setLocL(locL);
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult oneFieldSearch(HCIServiceRequest_OneFieldSearch req) {
		// "from A to B": a trip request with both places; otherwise a station board at one place.
		String input = req.getInput() == null ? "" : req.getInput().trim();
		String[] parts = input.split("(?i)\\s+to\\s+|\\s*->\\s*", 2);
		Common common = new Common();
		HCIOneFieldSearchRequest found = new HCIOneFieldSearchRequest();
		List<Timetable.Stop> dep = timetable.match(parts[0].replaceFirst("(?i)^from\\s+", ""), 1);
		if (dep.isEmpty()) {
			throw new ServiceException(HCIServiceError.LOCATION, "no match for " + parts[0]);
		}
		found.setDepLocRefL(new ArrayList<>(Collections.singletonList(common.loc(dep.get(0)))));
		if (parts.length > 1) {
			List<Timetable.Stop> arr = timetable.match(parts[1], 1);
			if (arr.isEmpty()) {
				throw new ServiceException(HCIServiceError.LOCATION, "no match for " + parts[1]);
			}
			found.setArrLocRefL(new ArrayList<>(Collections.singletonList(common.loc(arr.get(0)))));
			found.setType(HCIOneFieldSearchRequestType.CON);
		} else {
			found.setType(HCIOneFieldSearchRequestType.STB_DEP);
		}
		HCIServiceResult_OneFieldSearch res = new HCIServiceResult_OneFieldSearch();
		res.setReqL(new ArrayList<>(Collections.singletonList(found)));
		res.setCommon(common.common);
		return res;
	}

	// ---- journeys and connections ----

	private HCIJourneyStop stop(Common common, Timetable.Trip trip, int i, boolean dep, boolean arr) {
		HCIJourneyStop st = new HCIJourneyStop();
		st.setLocX(common.loc(trip.stops[i]));
		st.setIdx(i);
		if (dep) {
			st.setDTimeS(time(trip.times[i]));
			st.setDProdX(common.prod(trip.line));
		}
		if (arr) {
			st.setATimeS(time(trip.times[i]));
			st.setAProdX(common.prod(trip.line));
		}
		return st;
	}

	private HCIJourney journey(Common common, Timetable.Trip trip, String date, int from, int to, boolean passlist) {
		HCIJourney jny = new HCIJourney();
		jny.setJid(trip.id + "|" + date);
		jny.setDate(date);
		jny.setProdX(common.prod(trip.line));
		jny.setDirTxt(trip.destination().name);
		jny.setCtxRecon(trip.id + ":" + from + ":" + to);
		if (passlist) {
			List<HCIJourneyStop> stopL = new ArrayList<>();
			for (int i = from; i <= to; i++) {
				stopL.add(stop(common, trip, i, i < to, i > from));
			}
			jny.setStopL(stopL);
		}
		return jny;
	}

	private Timetable.Trip trip(String jid) {
		Timetable.Trip trip = jid == null ? null : timetable.trip(jid.split("\\|")[0]);
		if (trip == null) {
			throw new ServiceException(HCIServiceError.PARAMETER, "unknown journey " + jid);
		}
		return trip;
	}

	private static String date(String jid, String fallback) {
		return jid != null && jid.contains("|") ? jid.substring(jid.indexOf('|') + 1) : fallback;
	}

	private HCIConnection connection(Common common, List<Timetable.Leg> legs, String date, int n) {
		HCIConnection con = new HCIConnection();
		Timetable.Leg first = legs.get(0);
		Timetable.Leg last = legs.get(legs.size() - 1);
		con.setCid("C-" + n);
		con.setDate(date);
		con.setChg(legs.size() - 1);
		con.setDur(duration(last.arrival() - first.departure()));
		con.setDep(stop(common, first.trip, first.from, true, false));
		con.setArr(stop(common, last.trip, last.to, false, true));
		StringBuilder recon = new StringBuilder(date);
		List<HCIConSection> secL = new ArrayList<>();
		for (Timetable.Leg leg : legs) {
			HCIConSection sec = new HCIConSection();
			sec.setType(HCIConSectionType.JNY);
			sec.setDep(stop(common, leg.trip, leg.from, true, false));
			sec.setArr(stop(common, leg.trip, leg.to, false, true));
			sec.setJny(journey(common, leg.trip, date, leg.from, leg.to, true));
			secL.add(sec);
			recon.append('|').append(leg.trip.id).append(':').append(leg.from).append(':').append(leg.to);
		}
		con.setSecL(secL);
		con.setCtxRecon(recon.toString());
		int single = 290 + 90 * (legs.size() - 1);
		HCITariffResult fares = new HCITariffResult();
		fares.setFareSetL(java.util.Arrays.asList(fareSet("Single ticket", fare("Adult", single, HCITariffComfortClass.SECOND), fare("Child", single / 2, HCITariffComfortClass.SECOND)),
				fareSet("Day ticket", fare("Adult", 780, HCITariffComfortClass.FIRST))));
		con.setTrfRes(fares);
		if (legs.size() == 1) { // a direct ride: its fare sets also as info boxes of its line, opened by the details' fares button
			HCITariffInfoBoxGroup boxes = new HCITariffInfoBoxGroup();
			boxes.setCaption(first.trip.line.name);
			for (int i = 0; i < fares.getFareSetL().size(); i++) {
				HCITariffInfoBox box = new HCITariffInfoBox();
				box.setTitle(fares.getFareSetL().get(i).getName());
				box.setFareSetRefL(Collections.singletonList(i));
				box.setFSecRefX(0);
				box.setTSecRefX(0);
				box.setPrice(new HCITariffPrice());
				box.getPrice().setAmount(fares.getFareSetL().get(i).getFareL().get(0).getPrc());
				box.getPrice().setCurrency("EUR");
				boxes.getTariffInfoBoxL().add(box);
			}
			fares.getTariffInfoBoxGroupL().add(boxes);
			fares.setExtCont(new HCIExternalContent());
			fares.getExtCont().setText("Fares of this ride");
			fares.getExtCont().setContent(new HCIContent());
			fares.getExtCont().getContent().setType(HCIContentType.APP_CTX);
			fares.getExtCont().getContent().setContent(java.util.Base64.getEncoder().encodeToString("TariffInfoBoxGroupScreen".getBytes(StandardCharsets.UTF_8)));
		}
		List<HCITariffRef> overview = new ArrayList<>();
		for (int i = 0; i < 1; i++) {
			HCITariffRef ref = new HCITariffRef();
			ref.setType(HCITariffRefType.FS);
			ref.setFareSetX(i);
			overview.add(ref);
		}
		con.setOvwTrfRefL(overview);
		return con;
	}

	private static HCITariffFareSet fareSet(String name, HCITariffFare... fares) {
		HCITariffFareSet set = new HCITariffFareSet();
		set.setName(name);
		set.setFareL(java.util.Arrays.asList(fares));
		return set;
	}

	/** A fare sold as it is (no tickets of its own), with its comfort class for the app's tariff filter. */
	private static HCITariffFare fare(String name, int cents, HCITariffComfortClass comfort) {
		HCITariffFare fare = new HCITariffFare();
		fare.setName(name);
		fare.setPrc(cents);
		fare.setCur("EUR");
		fare.setFilterProps(new HCITariffFilterProperties());
		fare.getFilterProps().setClassL(Collections.singletonList(comfort));
		return fare;
	}

	/** Connections from a time on (or, arriving by it, before), each after (before) the last. */
	private List<HCIConnection> connections(Common common, Timetable.Stop from, Timetable.Stop to, String date,
			int time, boolean forward, int count, int[] span, int products) {
		List<HCIConnection> cons = new ArrayList<>();
		int t = time;
		for (int n = 0; n < count; n++) {
			List<Timetable.Leg> legs = timetable.search(from, to, t, !forward, products);
			if (legs == null || legs.isEmpty()) {
				break;
			}
			cons.add(connection(common, legs, date, n));
			int dep = legs.get(0).departure();
			int arr = legs.get(legs.size() - 1).arrival();
			span[0] = Math.min(span[0], dep);
			span[1] = Math.max(span[1], dep);
			t = forward ? dep + 1 : arr - 1;
		}
		if (!forward) {
			Collections.reverse(cons);
		}
		return cons;
	}

	private HCIServiceResult tripSearch(HCIServiceRequest_TripSearch req) {
		if (req.getDepLocL() == null || req.getDepLocL().isEmpty()) {
			throw new ServiceException(HCIServiceError.DEPARTURE, "no departure");
		}
		if (req.getArrLocL() == null || req.getArrLocL().isEmpty()) {
			throw new ServiceException(HCIServiceError.ARRIVAL, "no arrival");
		}
		Timetable.Stop from = required(req.getDepLocL().get(0), HCIServiceError.DEPARTURE);
		Timetable.Stop to = required(req.getArrLocL().get(0), HCIServiceError.ARRIVAL);
		java.time.LocalDateTime now = now();
		String date = req.getOutDate() != null ? req.getOutDate() : today();
		int time = minutes(req.getOutTime(), now.getHour() * 60 + now.getMinute());
		boolean forward = req.getOutFrwd() == null || req.getOutFrwd();
		String ctx = req.getCtxScr();
		if (ctx != null && !ctx.isEmpty()) {
			// ctxScr: "F|date|minute" for later connections, "B|date|minute" for earlier ones
			String[] c = ctx.split("\\|");
			forward = c[0].equals("F");
			date = c[1];
			time = Integer.parseInt(c[2]);
		}
		int count = req.getNumF() != null && req.getNumF() > 0 ? req.getNumF() : DEFAULT_CONNECTIONS;
		return trips(new HCIServiceResult_TripSearch(), from, to, date, time, forward, count, products(req.getJnyFltrL()));
	}

	/** The product classes a journey filter list lets through (PROD, bits as a reversed binary string); all without one. */
	private static int products(List<HCIJourneyFilter> filters) {
		int products = -1;
		for (HCIJourneyFilter f : filters == null ? Collections.<HCIJourneyFilter>emptyList() : filters) {
			if (f.getType() == HCIJourneyFilterType.PROD && f.getValue() != null) {
				products = 0;
				for (int i = 0; i < f.getValue().length() && i < 31; i++) {
					products |= f.getValue().charAt(i) == '1' ? 1 << i : 0;
				}
			}
		}
		return products;
	}

	private HCIServiceResult_TripSearch trips(HCIServiceResult_TripSearch res, Timetable.Stop from, Timetable.Stop to,
			String date, int time, boolean forward, int count, int products) {
		Common common = new Common();
		int[] span = {Integer.MAX_VALUE, Integer.MIN_VALUE};
		List<HCIConnection> cons = connections(common, from, to, date, time, forward, count, span, products);
		if (cons.isEmpty()) {
			throw new ServiceException(HCIServiceError.H_890, "no connections found");
		}
		res.setOutConL(cons);
		res.setOutCtxScrF("F|" + date + "|" + (span[1] + 1));
		res.setOutCtxScrB("B|" + date + "|" + (span[0] - 1));
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult searchOnTrip(HCIServiceRequest_SearchOnTrip req) {
		// From the stop where the traveller is on a journey (locData) on to the destination.
		Timetable.Stop to = required(req.getArrLocL() == null || req.getArrLocL().isEmpty() ? null : req.getArrLocL().get(0),
				HCIServiceError.ARRIVAL);
		Timetable.Stop from = req.getLocData() != null ? resolve(req.getLocData().getLoc())
				: req.getDepLocL() != null && !req.getDepLocL().isEmpty() ? resolve(req.getDepLocL().get(0)) : null;
		if (from == null) {
			throw new ServiceException(HCIServiceError.DEPARTURE, "no departure");
		}
		// The time of the traveller's stop on the journey, else the request's, else the server's now.
		java.time.LocalDateTime now = now();
		HCILocationData at = req.getLocData();
		int time = minutes(at != null && at.getTime() != null ? at.getTime() : req.getTime(), now.getHour() * 60 + now.getMinute());
		if (req.getJid() != null) {
			Timetable.Trip trip = trip(req.getJid());
			int i = trip.indexOf(from);
			if (i >= 0) {
				time = trip.times[i];
			}
		}
		String date = req.getDate() != null ? req.getDate() : at != null && at.getDate() != null ? at.getDate() : date(req.getJid(), today());
		HCIServiceResult_TripSearch found = trips(new HCIServiceResult_TripSearch(), from, to, date, time, true, DEFAULT_CONNECTIONS, -1);
		HCIServiceResult_SearchOnTrip res = new HCIServiceResult_SearchOnTrip();
		res.setOutConL(found.getOutConL());
		res.setOutCtxScrF(found.getOutCtxScrF());
		res.setOutCtxScrB(found.getOutCtxScrB());
		res.setCommon(found.getCommon());
		return res;
	}

	private HCIServiceResult reconstruction(HCIServiceRequest_Reconstruction req) {
		Common common = new Common();
		List<HCIConnection> cons = new ArrayList<>();
		for (HCIReconstruction recon : req.getOutReconL()) {
			// ctx as the stand-in writes it: "date|trip:from:to|trip:from:to..."
			String[] parts = recon.getCtx() == null ? new String[0] : recon.getCtx().split("\\|");
			List<Timetable.Leg> legs = new ArrayList<>();
			for (int i = 1; i < parts.length; i++) {
				String[] leg = parts[i].split(":");
				Timetable.Trip trip = timetable.trip(leg[0]);
				if (trip == null) {
					throw new ServiceException(HCIServiceError.CONTEXT, "unknown journey " + leg[0]);
				}
				legs.add(new Timetable.Leg(trip, Integer.parseInt(leg[1]), Integer.parseInt(leg[2])));
			}
			if (legs.isEmpty()) {
				throw new ServiceException(HCIServiceError.CONTEXT, "bad reconstruction context");
			}
			cons.add(connection(common, legs, recon.getDate() != null ? recon.getDate() : parts[0], cons.size()));
		}
		HCIServiceResult_Reconstruction res = new HCIServiceResult_Reconstruction();
		res.setOutConL(cons);
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult stationBoard(HCIServiceRequest_StationBoard req) {
		HCILocation at = req.getStbLoc();
		// a scanned QR code names its stop by the stop's id at its end, after its last '/' or '='
		if (req.getQrCode() != null) {
			at = new HCILocation();
			at.setExtId(req.getQrCode().substring(Math.max(req.getQrCode().lastIndexOf('/'), req.getQrCode().lastIndexOf('=')) + 1));
		}
		Timetable.Stop stop = required(at, HCIServiceError.LOCATION);
		boolean departures = req.getType() == null || req.getType().name().startsWith("DEP");
		// a board for "now" comes without a time, as the server takes it
		int time = minutes(req.getTime(), now().getHour() * 60 + now().getMinute());
		String date = req.getDate() != null ? req.getDate() : today();
		int span = req.getDur() != null && req.getDur() > 0 ? req.getDur() : 60;
		int max = req.getMaxJny() != null && req.getMaxJny() > 0 ? req.getMaxJny() : 40;
		Timetable.Stop direction = resolve(req.getDirLoc());
		Common common = new Common();
		List<HCIJourney> jnyL = new ArrayList<>();
		for (Timetable.Event e : timetable.board(stop, departures, time, span, Integer.MAX_VALUE)) {
			if (direction != null && (departures ? e.trip.indexOf(direction) <= e.index : e.trip.indexOf(direction) < 0)) {
				continue;
			}
			if (jnyL.size() == max) {
				break;
			}
			HCIJourney jny = journey(common, e.trip, date, 0, e.trip.stops.length - 1, false);
			jny.setStbStop(stop(common, e.trip, e.index, departures, !departures));
			// an arrival board names where the journey comes from
			if (!departures) {
				jny.setDirTxt(e.trip.stops[0].name);
			}
			jnyL.add(jny);
		}
		HCIServiceResult_StationBoard res = new HCIServiceResult_StationBoard();
		res.setJnyL(jnyL);
		res.setType(req.getType());
		res.setSD(date);
		res.setST(req.getTime());
		res.setLocRefL(new ArrayList<>(Collections.singletonList(common.loc(stop))));
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult journeyDetails(HCIServiceRequest_JourneyDetails req) {
		Timetable.Trip trip = trip(req.getJid());
		Common common = new Common();
		HCIServiceResult_JourneyDetails res = new HCIServiceResult_JourneyDetails();
		res.setJourney(journey(common, trip, date(req.getJid(), req.getDate()), 0, trip.stops.length - 1, true));
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult journeyMatch(HCIServiceRequest_JourneyMatch req) {
		if (req.getInput() == null || req.getInput().trim().isEmpty()) {
			throw new ServiceException(HCIServiceError.PARAMETER, "no train name");
		}
		Common common = new Common();
		List<HCIJourney> jnyL = new ArrayList<>();
		for (Timetable.Trip trip : timetable.matchTrips(req.getInput(), minutes(req.getTime(), 0), 20)) {
			jnyL.add(journey(common, trip, req.getDate(), 0, trip.stops.length - 1, true));
		}
		HCIServiceResult_JourneyMatch res = new HCIServiceResult_JourneyMatch();
		res.setJnyL(jnyL);
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult journeyGeoPos(HCIServiceRequest_JourneyGeoPos req) {
		double[] box = null;
		HCIGeoRect rect = req.getRect();
		if (rect != null && rect.getLlCrd() != null && rect.getUrCrd() != null) {
			box = new double[] {rect.getLlCrd().getY() / 1e6, rect.getLlCrd().getX() / 1e6,
					rect.getUrCrd().getY() / 1e6, rect.getUrCrd().getX() / 1e6};
		}
		// Around a point (ring): the vehicles within its distance, nearest first.
		HCIGeoRing ring = req.getRing();
		HCICoord center = ring != null ? ring.getCCrd() : null;
		// a ring without a distance (the app sends -1) leaves the radius to the server
		int radius = ring != null && ring.getMaxDist() != null && ring.getMaxDist() > 0 ? ring.getMaxDist() : Integer.MAX_VALUE;
		java.time.LocalDateTime now = now();
		int time = minutes(req.getTime(), now.getHour() * 60 + now.getMinute());
		String date = req.getDate() != null ? req.getDate() : today();
		Common common = new Common();
		List<HCIJourney> jnyL = new ArrayList<>();
		for (Timetable.Position p : timetable.positions(time, box)) {
			int dist = center == null ? 0 : Timetable.distance(center.getY() / 1e6, center.getX() / 1e6, p.lat, p.lon);
			if (dist > radius) {
				continue;
			}
			// As the server answers positions: first stop, the stop passed, the next stop, last stop.
			Timetable.Trip trip = p.trip;
			int last = trip.stops.length - 1;
			HCIJourney jny = journey(common, trip, date, 0, last, false);
			jny.setStopL(new ArrayList<>(java.util.Arrays.asList(stop(common, trip, 0, true, false),
					stop(common, trip, p.index, true, p.index > 0), stop(common, trip, p.index + 1, p.index + 1 < last, true),
					stop(common, trip, last, false, true))));
			jny.setPos(coord(p.lat, p.lon));
			jny.setDist(dist);
			jnyL.add(jny);
		}
		jnyL.sort(java.util.Comparator.comparingInt(HCIJourney::getDist));
		int max = req.getMaxJny() != null && req.getMaxJny() > 0 ? req.getMaxJny() : jnyL.size();
		HCIServiceResult_JourneyGeoPos res = new HCIServiceResult_JourneyGeoPos();
		res.setJnyL(new ArrayList<>(jnyL.subList(0, Math.min(max, jnyL.size()))));
		res.setDate(date);
		res.setTime(time(time));
		res.setCommon(common.common);
		return res;
	}

	private HCIServiceResult lineDetails(HCIServiceRequest_LineDetails req) {
		Timetable.Line line = timetable.line(req.getLineId() != null ? req.getLineId() : req.getPid());
		if (line == null) {
			throw new ServiceException(HCIServiceError.PARAMETER, "unknown line");
		}
		Common common = new Common();
		HCILine out = new HCILine();
		out.setLineId(line.id);
		out.setProdX(common.prod(line));
		List<Integer> stopRefs = new ArrayList<>();
		List<HCIJourney> jnyL = new ArrayList<>();
		for (Timetable.Trip trip : timetable.trips) {
			if (trip.line != line) {
				continue;
			}
			for (Timetable.Stop s : trip.stops) {
				int x = common.loc(s);
				if (!stopRefs.contains(x)) {
					stopRefs.add(x);
				}
			}
			if (Boolean.TRUE.equals(req.getGetJourneys())) {
				jnyL.add(journey(common, trip, null, 0, trip.stops.length - 1, false));
			}
		}
		out.setLocStopRefL(stopRefs);
		out.setJnyL(jnyL);
		HCIServiceResult_LineDetails res = new HCIServiceResult_LineDetails();
		res.setLine(out);
		res.setCommon(common.common);
		return res;
	}

	// ---- push subscriptions ----

	private static HCISubscrResultStatus status(HCISubscrResultCode code) {
		HCISubscrResultStatus status = new HCISubscrResultStatus();
		status.setResultCode(code);
		return status;
	}

	private HCIServiceResult subscrUserCreate(HCIServiceRequest_SubscrUserCreate req) {
		String userId = req.getUserId() != null ? req.getUserId() : "user-" + nextUserId++;
		users.put(userId, req);
		HCIServiceResult_SubscrUserCreate res = new HCIServiceResult_SubscrUserCreate();
		res.setUserId(userId);
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrUserDetails(HCIServiceRequest_SubscrUserDetails req) {
		HCIServiceResult_SubscrUserDetails res = new HCIServiceResult_SubscrUserDetails();
		HCIServiceRequest_SubscrUserCreate user = users.get(req.getUserId());
		res.setUserId(req.getUserId());
		if (user == null) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		res.setChannels(user.getChannels());
		res.setAvailableChannels(user.getChannels());
		res.setLanguage(user.getLanguage());
		res.setPauseBegin(user.getPauseBegin());
		res.setPauseEnd(user.getPauseEnd());
		res.setHysteresis(user.getHysteresis());
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrUserUpdate(HCIServiceRequest_SubscrUserUpdate req) {
		HCIServiceResult_SubscrUserUpdate res = new HCIServiceResult_SubscrUserUpdate();
		HCIServiceRequest_SubscrUserCreate user = users.get(req.getUserId());
		res.setUserId(req.getUserId());
		if (user == null) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		if (req.getChannels() != null) {
			user.setChannels(req.getChannels());
		}
		if (req.getLanguage() != null) {
			user.setLanguage(req.getLanguage());
		}
		user.setPauseBegin(req.getPauseBegin());
		user.setPauseEnd(req.getPauseEnd());
		if (req.getHysteresis() != null) {
			user.setHysteresis(req.getHysteresis());
		}
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrUserDelete(String userId) {
		HCIServiceResult_SubscrUserDelete res = new HCIServiceResult_SubscrUserDelete();
		boolean known = users.remove(userId) != null;
		subscriptions.values().removeIf(s -> s.userId.equals(userId));
		res.setResult(status(known ? HCISubscrResultCode.OK : HCISubscrResultCode.ERROR));
		return res;
	}

	private Subscription subscription(String userId, Integer subscrId) {
		Subscription s = subscrId == null ? null : subscriptions.get(subscrId);
		return s != null && s.userId.equals(userId) ? s : null;
	}

	private HCIServiceResult subscrCreate(HCIServiceRequest_SubscrCreate req) {
		HCIServiceResult_SubscrCreate res = new HCIServiceResult_SubscrCreate();
		if (!users.containsKey(req.getUserId())) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		int id = nextSubscrId++;
		subscriptions.put(id, new Subscription(req.getUserId(), req));
		res.setSubscrId(id);
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrSearch(HCIServiceRequest_SubscrSearch req) {
		HCIServiceResult_SubscrSearch res = new HCIServiceResult_SubscrSearch();
		res.setUserId(req.getUserId());
		if (!users.containsKey(req.getUserId())) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		List<HCISubscrResultId> ids = new ArrayList<>();
		List<HCISubscrResultCon> cons = new ArrayList<>();
		List<HCISubscrResultIntvl> intvls = new ArrayList<>();
		List<HCISubscrResultStatistics> stats = new ArrayList<>();
		for (Map.Entry<Integer, Subscription> e : subscriptions.entrySet()) {
			Subscription s = e.getValue();
			if (!s.userId.equals(req.getUserId())) {
				continue;
			}
			HCISubscrResultId id = new HCISubscrResultId();
			id.setSubscrId(e.getKey());
			ids.add(id);
			if (s.request.getConSubscr() != null) {
				HCISubscrResultCon con = new HCISubscrResultCon();
				con.setSubscrId(e.getKey());
				con.setCtxRecon(s.request.getConSubscr().getCtxRecon());
				con.setChannels(s.request.getChannels());
				con.setStatus(s.status);
				cons.add(con);
			}
			if (s.request.getIntvlSubscr() != null) {
				HCISubscrIntvl in = s.request.getIntvlSubscr();
				HCISubscrResultIntvl intvl = new HCISubscrResultIntvl();
				intvl.setSubscrId(e.getKey());
				intvl.setDepLoc(in.getDepLoc());
				intvl.setArrLoc(in.getArrLoc());
				intvl.setTime(in.getTime());
				intvl.setPeriod(in.getPeriod());
				intvl.setChannels(s.request.getChannels());
				intvl.setStatus(s.status);
				intvls.add(intvl);
			}
			if (s.request.getStatSubscr() != null) {
				HCISubscrResultStatistics stat = new HCISubscrResultStatistics();
				stat.setSubscrId(e.getKey());
				stat.setRegExtId(s.request.getStatSubscr().getRegExtId());
				stat.setChannels(s.request.getChannels());
				stat.setStatus(s.status);
				stats.add(stat);
			}
		}
		res.setIdSubscrL(ids);
		if (!Boolean.TRUE.equals(req.getOnlySubIds())) {
			res.setConSubscrL(cons);
			res.setIntvlSubscrL(intvls);
			res.setStatSubscrL(stats);
		}
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrDetails(HCIServiceRequest_SubscrDetails req) {
		HCIServiceResult_SubscrDetails res = new HCIServiceResult_SubscrDetails();
		Subscription s = subscription(req.getUserId(), req.getSubscrId());
		res.setUserId(req.getUserId());
		res.setSubscrId(req.getSubscrId());
		if (s == null) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		res.setChannels(s.request.getChannels());
		res.setConSubscr(s.request.getConSubscr());
		res.setIntvlSubscr(s.request.getIntvlSubscr());
		res.setJnySubscr(s.request.getJnySubscr());
		res.setRssSubscr(s.request.getRssSubscr());
		res.setStatSubscr(s.request.getStatSubscr());
		res.setStatus(s.status);
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrUpdate(HCIServiceRequest_SubscrUpdate req) {
		HCIServiceResult_SubscrUpdate res = new HCIServiceResult_SubscrUpdate();
		Subscription s = subscription(req.getUserId(), req.getSubscrId());
		res.setUserId(req.getUserId());
		res.setSubscrId(req.getSubscrId());
		if (s == null) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		if (req.getChannels() != null) {
			s.request.setChannels(req.getChannels());
		}
		if (req.getConSubscr() != null) {
			s.request.setConSubscr(req.getConSubscr());
		}
		if (req.getIntvlSubscr() != null) {
			s.request.setIntvlSubscr(req.getIntvlSubscr());
		}
		if (req.getJnySubscr() != null) {
			s.request.setJnySubscr(req.getJnySubscr());
		}
		if (req.getStatus() != null) {
			s.status = req.getStatus();
		}
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrStatus(HCIServiceRequest_SubscrStatus req) {
		HCIServiceResult_SubscrStatus res = new HCIServiceResult_SubscrStatus();
		Subscription s = subscription(req.getUserId(), req.getSubscrId());
		if (s == null) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		s.status = req.getStatus();
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	private HCIServiceResult subscrDelete(HCIServiceRequest_SubscrDelete req) {
		HCIServiceResult_SubscrDelete res = new HCIServiceResult_SubscrDelete();
		res.setUserId(req.getUserId());
		res.setSubscrId(req.getSubscrId());
		boolean known = subscription(req.getUserId(), req.getSubscrId()) != null;
		if (known) {
			subscriptions.remove(req.getSubscrId());
		}
		res.setResult(status(known ? HCISubscrResultCode.OK : HCISubscrResultCode.ERROR));
		return res;
	}

	/** A channel of a known user: named after its type, kept with the user's channels. */
	private HCIServiceResult subscrChannelCreate(HCIServiceRequest_SubscrChannelCreate req) {
		HCIServiceResult_SubscrChannelCreate res = new HCIServiceResult_SubscrChannelCreate();
		HCIServiceRequest_SubscrUserCreate user = users.get(req.getUserId());
		if (user == null) {
			res.setResult(status(HCISubscrResultCode.ERROR));
			return res;
		}
		HCISubscrChannel channel = new HCISubscrChannel();
		channel.setChannelId("channel-" + nextChannelId++);
		channel.setName(req.getType().name());
		channel.setAddress(req.getAddress());
		channel.setActive(true);
		channel.setType(req.getType());
		channel.setSubscrTypes(req.getSubscrTypes());
		channel.setLanguage(req.getLanguage());
		channel.setOptions(req.getOptions());
		user.getChannels().add(channel);
		res.setChannel(channel);
		res.setResult(status(HCISubscrResultCode.OK));
		return res;
	}

	/** The push user the cloud service keeps for one of its users, made on first use. */
	synchronized String pushUser(String userId) {
		users.computeIfAbsent(userId, id -> new HCIServiceRequest_SubscrUserCreate());
		return userId;
	}

	/** A known channel of a known user replaced by the one sent, which is answered. */
	private HCIServiceResult subscrChannelUpdate(HCIServiceRequest_SubscrChannelUpdate req) {
		HCIServiceResult_SubscrChannelUpdate res = new HCIServiceResult_SubscrChannelUpdate();
		HCIServiceRequest_SubscrUserCreate user = users.get(req.getUserId());
		for (int i = 0; user != null && i < user.getChannels().size(); i++) {
			if (user.getChannels().get(i).getChannelId().equals(req.getChannel().getChannelId())) {
				user.getChannels().set(i, req.getChannel());
				res.setChannel(req.getChannel());
			}
		}
		res.setResult(status(res.getChannel() != null ? HCISubscrResultCode.OK : HCISubscrResultCode.ERROR));
		return res;
	}

	private HCIServiceResult subscrChannelDelete(HCIServiceRequest_SubscrChannelDelete req) {
		HCIServiceResult_SubscrChannelDelete res = new HCIServiceResult_SubscrChannelDelete();
		HCIServiceRequest_SubscrUserCreate user = users.get(req.getUserId());
		boolean known = user != null && user.getChannels().removeIf(c -> c.getChannelId().equals(req.getChannelId()));
		res.setResult(status(known ? HCISubscrResultCode.OK : HCISubscrResultCode.ERROR));
		return res;
	}
}
