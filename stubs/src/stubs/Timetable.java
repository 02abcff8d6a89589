/*
 * The timetable stand-in's data and its answers: stops with coordinates, lines whose trips run at a
 * fixed headway (data/timetable.txt), names matched, stops found by distance, an earliest-arrival
 * (or latest-departure) trip search with changes, a stop's departures and arrivals, a trip's stops
 * and the positions of the vehicles running at a given time. Every day has the same timetable;
 * times are minutes after midnight.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Timetable {
	/** Minutes needed to change vehicles at a stop. */
	static final int CHANGE_MINUTES = 2;

	static final class Stop {
		final int index;
		final String id;
		final String name;
		final double lat;
		final double lon;

		Stop(int index, String id, String name, double lat, double lon) {
			this.index = index;
			this.id = id;
			this.name = name;
			this.lat = lat;
			this.lon = lon;
		}
	}

	static final class Line {
		final String id;
		final String name;
		final String category;
		final int productClass;

		Line(String id, String name, String category, int productClass) {
			this.id = id;
			this.name = name;
			this.category = category;
			this.productClass = productClass;
		}
	}

	static final class Trip {
		final String id;
		final Line line;
		final Stop[] stops;
		final int[] times;

		Trip(String id, Line line, Stop[] stops, int[] times) {
			this.id = id;
			this.line = line;
			this.stops = stops;
			this.times = times;
		}

		Stop destination() {
			return stops[stops.length - 1];
		}

		int indexOf(Stop stop) {
			for (int i = 0; i < stops.length; i++) {
				if (stops[i] == stop) {
					return i;
				}
			}
			return -1;
		}
	}

	/** A ride on one trip from stop index {@code from} to {@code to}. */
	static final class Leg {
		final Trip trip;
		final int from;
		final int to;

		Leg(Trip trip, int from, int to) {
			this.trip = trip;
			this.from = from;
			this.to = to;
		}

		int departure() {
			return trip.times[from];
		}

		int arrival() {
			return trip.times[to];
		}
	}

	/** A stop event of a trip: a departure or arrival at a stop. */
	static final class Event {
		final Trip trip;
		final int index;

		Event(Trip trip, int index) {
			this.trip = trip;
			this.index = index;
		}

		int time() {
			return trip.times[index];
		}
	}

	/** Where a trip's vehicle is at a time: between stop {@code index} and the next one. */
	static final class Position {
		final Trip trip;
		final int index;
		final double lat;
		final double lon;

		Position(Trip trip, int index, double lat, double lon) {
			this.trip = trip;
			this.index = index;
			this.lat = lat;
			this.lon = lon;
		}
	}

	private static final class Hop {
		final Trip trip;
		final int index;

		Hop(Trip trip, int index) {
			this.trip = trip;
			this.index = index;
		}

		int dep() {
			return trip.times[index];
		}

		int arr() {
			return trip.times[index + 1];
		}
	}

	final List<Stop> stops = new ArrayList<>();
	final List<Line> lines = new ArrayList<>();
	final List<Trip> trips = new ArrayList<>();
	/** Each day's events: "event STOP HH:MM CATEGORY NAME", split as read. */
	final List<String[]> events = new ArrayList<>();
	private final Map<String, Stop> stopsById = new HashMap<>();
	private final Map<String, Line> linesById = new HashMap<>();
	private final Map<String, Trip> tripsById = new HashMap<>();
	/** Regions by their external id, as region push subscriptions name them. */
	final Map<String, String> regions = new java.util.LinkedHashMap<>();
	private Hop[] hops;

	/**
	 * Reads the timetable: "stop ID LAT LON NAME", "line ID CLASS CATEGORY NAME" and
	 * "route LINE FIRST LAST EVERY STOP:MINUTES..." (trips from FIRST to LAST every EVERY minutes,
	 * reaching each stop MINUTES after the start), "region ID NAME" and
	 * "event STOP HH:MM CATEGORY NAME".
	 */
	static Timetable read(InputStream in) throws IOException {
		Timetable t = new Timetable();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		int route = 0;
		for (String line; (line = reader.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s+", 5);
			switch (f[0]) {
				case "stop": {
					Stop stop = new Stop(t.stops.size(), f[1], f[4], Double.parseDouble(f[2]), Double.parseDouble(f[3]));
					t.stops.add(stop);
					t.stopsById.put(stop.id, stop);
					break;
				}
				case "line": {
					Line l = new Line(f[1], f[4], f[3], Integer.parseInt(f[2]));
					t.lines.add(l);
					t.linesById.put(l.id, l);
					break;
				}
				case "route": {
					route++;
					String[] g = line.split("\\s+");
					Line l = t.linesById.get(g[1]);
					int first = minutes(g[2]);
					int last = minutes(g[3]);
					int every = Integer.parseInt(g[4]);
					Stop[] path = new Stop[g.length - 5];
					int[] offsets = new int[path.length];
					for (int i = 0; i < path.length; i++) {
						String[] so = g[i + 5].split(":");
						path[i] = t.stopsById.get(so[0]);
						offsets[i] = Integer.parseInt(so[1]);
					}
					for (int start = first; start <= last; start += every) {
						int[] times = new int[path.length];
						for (int i = 0; i < path.length; i++) {
							times[i] = start + offsets[i];
						}
						Trip trip = new Trip(l.id + "-" + route + "-" + start, l, path, times);
						t.trips.add(trip);
						t.tripsById.put(trip.id, trip);
					}
					break;
				}
				case "region":
					t.regions.put(f[1], line.split("\\s+", 3)[2]);
					break;
				case "event":
					t.events.add(f);
					break;
				default:
					throw new IOException("unknown timetable line: " + line);
			}
		}
		List<Hop> hops = new ArrayList<>();
		for (Trip trip : t.trips) {
			for (int i = 0; i + 1 < trip.stops.length; i++) {
				hops.add(new Hop(trip, i));
			}
		}
		hops.sort(Comparator.comparingInt(Hop::dep));
		t.hops = hops.toArray(new Hop[0]);
		return t;
	}

	static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	Stop stop(String id) {
		return stopsById.get(id);
	}

	Line line(String id) {
		return linesById.get(id);
	}

	Trip trip(String id) {
		return tripsById.get(id);
	}

	/** Stops whose name holds the text, those starting with it first. */
	List<Stop> match(String text, int max) {
		String q = text == null ? "" : text.replace("?", "").trim().toLowerCase(Locale.ROOT);
		List<Stop> starts = new ArrayList<>();
		List<Stop> contains = new ArrayList<>();
		for (Stop s : stops) {
			String name = s.name.toLowerCase(Locale.ROOT);
			if (name.startsWith(q)) {
				starts.add(s);
			} else if (name.contains(q)) {
				contains.add(s);
			}
		}
		starts.addAll(contains);
		return starts.subList(0, Math.min(max, starts.size()));
	}

	/** Stops within maxMeters of a point, nearest first. */
	List<Stop> nearby(double lat, double lon, int maxMeters, int max) {
		List<Stop> found = new ArrayList<>();
		for (Stop s : stops) {
			if (distance(lat, lon, s.lat, s.lon) <= maxMeters) {
				found.add(s);
			}
		}
		found.sort(Comparator.comparingDouble(s -> distance(lat, lon, s.lat, s.lon)));
		return found.subList(0, Math.min(max, found.size()));
	}

	static int distance(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * r * Math.asin(Math.sqrt(a)));
	}

	/** Departures (or arrivals) at a stop from a time on, for a span of minutes, earliest first. */
	List<Event> board(Stop stop, boolean departures, int from, int span, int max) {
		List<Event> events = new ArrayList<>();
		for (Trip trip : trips) {
			int i = trip.indexOf(stop);
			boolean served = departures ? i >= 0 && i < trip.stops.length - 1 : i > 0;
			if (served && trip.times[i] >= from && trip.times[i] <= from + span) {
				events.add(new Event(trip, i));
			}
		}
		events.sort(Comparator.comparingInt(Event::time));
		return events.subList(0, Math.min(max, events.size()));
	}

	/**
	 * The earliest arrival at {@code to} leaving {@code from} at {@code time} or later (connection
	 * scan), or with {@code arriveBy} the latest departure arriving by {@code time}, on lines of the
	 * product classes in {@code products}; null if none.
	 */
	List<Leg> search(Stop from, Stop to, int time, boolean arriveBy, int products) {
		return arriveBy ? latestDeparture(from, to, time, products) : earliestArrival(from, to, time, products);
	}

	private List<Leg> earliestArrival(Stop from, Stop to, int time, int products) {
		int[] arrival = new int[stops.size()];
		Arrays.fill(arrival, Integer.MAX_VALUE);
		Hop[] via = new Hop[stops.size()];
		Map<Trip, Hop> boarded = new HashMap<>();
		arrival[from.index] = time;
		for (Hop h : hops) {
			if (h.dep() < time || (h.trip.line.productClass & products) == 0) {
				continue;
			}
			if (arrival[to.index] <= h.dep()) {
				break;
			}
			Stop at = h.trip.stops[h.index];
			boolean onTrip = boarded.containsKey(h.trip);
			int ready = at == from ? time : arrival[at.index] == Integer.MAX_VALUE ? Integer.MAX_VALUE
					: arrival[at.index] + (via[at.index] != null && via[at.index].trip != h.trip ? CHANGE_MINUTES : 0);
			if (!onTrip && ready <= h.dep()) {
				boarded.put(h.trip, h);
				onTrip = true;
			}
			if (onTrip) {
				Stop next = h.trip.stops[h.index + 1];
				if (h.arr() < arrival[next.index]) {
					arrival[next.index] = h.arr();
					via[next.index] = boarded.get(h.trip);
				}
			}
		}
		if (via[to.index] == null) {
			return null;
		}
		List<Leg> legs = new ArrayList<>();
		for (Stop s = to; s != from; ) {
			Hop board = via[s.index];
			legs.add(new Leg(board.trip, board.index, board.trip.indexOf(s)));
			s = board.trip.stops[board.index];
		}
		Collections.reverse(legs);
		return legs;
	}

	private List<Leg> latestDeparture(Stop from, Stop to, int time, int products) {
		int[] departure = new int[stops.size()];
		Arrays.fill(departure, Integer.MIN_VALUE);
		Hop[] via = new Hop[stops.size()];
		Map<Trip, Hop> alighted = new HashMap<>();
		departure[to.index] = time;
		for (int k = hops.length - 1; k >= 0; k--) {
			Hop h = hops[k];
			if (h.arr() > time || (h.trip.line.productClass & products) == 0) {
				continue;
			}
			Stop at = h.trip.stops[h.index + 1];
			boolean onTrip = alighted.containsKey(h.trip);
			int ready = at == to ? time : departure[at.index] == Integer.MIN_VALUE ? Integer.MIN_VALUE
					: departure[at.index] - (via[at.index] != null && via[at.index].trip != h.trip ? CHANGE_MINUTES : 0);
			if (!onTrip && ready >= h.arr()) {
				alighted.put(h.trip, h);
				onTrip = true;
			}
			if (onTrip) {
				Stop prev = h.trip.stops[h.index];
				if (h.dep() > departure[prev.index]) {
					departure[prev.index] = h.dep();
					via[prev.index] = alighted.get(h.trip);
				}
			}
		}
		if (via[from.index] == null) {
			return null;
		}
		List<Leg> legs = new ArrayList<>();
		for (Stop s = from; s != to; ) {
			Hop alight = via[s.index];
			legs.add(new Leg(alight.trip, alight.trip.indexOf(s), alight.index + 1));
			s = alight.trip.stops[alight.index + 1];
		}
		return legs;
	}

	/** The vehicles running at a time, inside a box (or everywhere with a null box). */
	List<Position> positions(int time, double[] box) {
		List<Position> found = new ArrayList<>();
		for (Trip trip : trips) {
			int[] t = trip.times;
			if (time < t[0] || time >= t[t.length - 1]) {
				continue;
			}
			int i = 0;
			while (t[i + 1] <= time) {
				i++;
			}
			double f = (time - t[i]) / (double) (t[i + 1] - t[i]);
			Stop a = trip.stops[i];
			Stop b = trip.stops[i + 1];
			double lat = a.lat + (b.lat - a.lat) * f;
			double lon = a.lon + (b.lon - a.lon) * f;
			if (box == null || (lat >= box[0] && lat <= box[2] && lon >= box[1] && lon <= box[3])) {
				found.add(new Position(trip, i, lat, lon));
			}
		}
		return found;
	}

	/** Trips whose line name or id holds the text, running after a time. */
	List<Trip> matchTrips(String text, int from, int max) {
		String q = text.toLowerCase(Locale.ROOT).trim();
		List<Trip> found = new ArrayList<>();
		for (Trip trip : trips) {
			boolean named = trip.line.name.toLowerCase(Locale.ROOT).contains(q) || trip.id.toLowerCase(Locale.ROOT).startsWith(q);
			if (named && trip.times[trip.times.length - 1] >= from) {
				found.add(trip);
			}
		}
		found.sort(Comparator.comparingInt(tr -> tr.times[0]));
		return found.subList(0, Math.min(max, found.size()));
	}
}
