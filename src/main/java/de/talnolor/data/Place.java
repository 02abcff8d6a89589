/*
 * Models a location with name variants, a numeric type, integer coordinates, products, grouped
 * messages and related places. A place is built through constructors and setters, or rebuilt from
 * the '§'-joined text made by serialize, which parse reads back one field at a time by position.
 * Equality and hashing use only the label, so duplicate checks in lists treat places with the same
 * label as one place. Product access locks on the products list. The item list behind messageCount
 * and getMessage locks on the place itself.
 */
package de.talnolor.data;

import android.util.Log;

import de.talnolor.data.impl.ValueEntry;
import de.talnolor.data.impl.ValueList;
import de.talnolor.data.json.JsonProduct;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonParser;
import de.talnolor.utils.StringTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A location with name, type, coordinates, products and messages.
 */
public class Place implements ItemList, Serializable {
	/**
	 * Changing this value makes previously serialized Place objects unreadable by Java
	 * serialization.
	 */
	private static final long serialVersionUID = -3115450571187282948L;

	private String label;
	private String primaryName = null;
	private String alternateName = null;

	private String subtitle = null;

	/**
	 * Written as serialized field 12. When that field is absent, parse derives the value from the
	 * digits after "L=" in the primary name.
	 */
	private int subIndex;

	private String country = null;
	private int sourceId;

	private boolean mapped = false;

	private int type = 0;
	private boolean hidden = false;
	private int coordX = 0;
	private int coordY = 0;

	private String url;

	private int priority = 0;

	private String comment = null;

	private int matchScore = 0;
	private int flags;

	/**
	 * Name of the range
	 */
	private String region = null;
	/**
	 * Name of the zone
	 */
	private String zone = null;

	/**
	 * Start and end index of the range.
	 */
	private int startIndex = -1;
	/**
	 * Stays -1 until setRange is called, so -1 in either index means no range is set.
	 */
	private int endIndex = -1;
	private String fullName;
	private String rawName;
	private boolean highlighted = false;
	private boolean enabled = true;
	/**
	 * Maps a message name to every message added under that name. hasOpeningHours and
	 * hasServiceNotes look up the "OH" and "S" keys.
	 */
	private Map<String, List<CellGrid>> messagesByType;
	private String extId;
	private String mainName;
	private List<Message> items;
	private String district;
	private Place parent;
	private TripData filter;
	private InfoGroup stopInfo;
	private TicketList tickets;
	private int usageCount;

	/**
	 * Creates every collection here, including the fields declared further down, so that the add
	 * and get methods never meet a null list or map.
	 */
	public Place(String label) {
		this.viewMode = TalnolorDataTypes.LocationViewMode.NI;
		this.listeners = new ValueList<>();
		this.extras = new ArrayList<>();
		this.products = new LinkedList<LocationInfo>();
		this.alternativeProducts = new LinkedList<LocationInfo>();
		this.relatedLocations = new LinkedList<Place>();
		this.nearbyLocations = new ArrayList<Place>();
		this.details = null;
		this.messagesByType = new HashMap<String, List<CellGrid>>();
		this.enabled = true;
		this.usageCount = 0;
		
		this.label = label;
	}

	public Place(String label, int coordX, int coordY) {
		this(label);
		this.coordX = coordX;
		this.coordY = coordY;
	}

	/**
	 * Setting type 1 makes getTypeName report "station" for places built this way.
	 */
	public Place(String label, int subIndex, int coordX, int coordY) {
		this(label, coordX, coordY);
		this.subIndex = subIndex;
		this.type = 1;
	}

	public Place() {
		this("");
	}

	public String getPrimaryName() {
		return primaryName;
	}

	public void setPrimaryName(String primaryName) {
		this.primaryName = primaryName;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * The name of a location is its label.
	 */
	public String getName() {
		return getLabel();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSubIndex(int subIndex) {
		this.subIndex = subIndex;
	}

	/**
	 * Null or non-numeric text leaves the current sub index unchanged, because the
	 * NumberFormatException is swallowed.
	 */
	public void setSubIndexText(String subIndex) {
		if (subIndex != null) {
			try {
				setSubIndex(Integer.parseInt(subIndex));
			} catch (NumberFormatException e) {
				// ignore
			}
		}
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public String getDisplayName() {
		// Returns the alternate name whenever one is set; the label is only the fallback.
		return alternateName == null ? label : alternateName;
	}

	/**
	 * A non-null label stashes the current label as the alternate name, but only the first time.
	 * Example: label "A" and no alternate, then setting "B" gives alternate "A" and label "B".
	 * Setting "C" keeps alternate "A". Passing null then restores label "A" from the alternate.
	 */
	public void setLabelKeepingAlternate(String newLabel) {
		if (newLabel == null) {
			if (alternateName != null) {
				label = alternateName;
			}
		} else {
			if (alternateName == null) {
				alternateName = label;
			}
			label = newLabel;
		}
	}

	public String getOtherName() {
		// Returns the label only when an alternate name exists and differs from it. Example: label
		// "B" with alternate "A" gives "B"; with no alternate, or alternate "B", it gives null.
		if (alternateName == null || alternateName.equals(label)) {
			return null;
		}
		return label;
	}

	public int getType() {
		return type;
	}

	public String getTypeName() {
		String typeName;
		// Any code without a case here, including 0 (the default type), maps to "location".
		switch (getType()) {
		case 2:
			typeName = "address";
			break;
		case 4:
			typeName = "coordinate";
			break;
		case 3:
			typeName = "poi";
			break;
		case 1:
			typeName = "station";
			break;
		case 98:
			typeName = "currentpos";
			break;
		case 96:
			typeName = "searchnearby";
			break;
		case 97:
			typeName = "searchtrip";
			break;
		case 101:
			typeName = "contact";
			break;
		case 102:
			typeName = "indoor";
			break;
		case 105:
			typeName = "searchmap";
			break;
		default:
			typeName = "location";
		}

		return typeName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getSourceId() {
		return this.sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getCountry() {
		return this.country;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setHighlighted(boolean flag) {
		this.highlighted = flag;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Only the label is compared, so two places with different type or coordinates but the same
	 * label are equal. hashCode below follows the same rule to stay consistent.
	 */
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof Place) {
			Place l = (Place) o;
			result = getLabel().equals(l.getLabel());
		}
		return result;
	}

	public int hashCode() {
		return getLabel().hashCode();
	}

	public String toString() {
		return label;
	}

	public int getCoordX() {
		return coordX;
	}

	public void setCoordX(int coordX) {
		this.coordX = coordX;
	}

	public int getCoordY() {
		return coordY;
	}

	public void setCoordY(int coordY) {
		this.coordY = coordY;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Drawing order of this location's map marker: a higher priority draws above lower ones.
	 */
	public float getScaleFactor() {
		return priority;
	}

	public String toSerializedString() {
		return serialize(false);
	}

	/**
	 * Fields are joined with '§' in fixed positions that parse reads back by index, so new fields
	 * must be appended at the end and the order must never change. Field 7 is always empty.
	 * Products are written only when inclProducts is false.
	 */
	public String serialize(boolean inclProducts) {
		// §
		return StringTools.join(
				new String[]{
						getPrimaryName() != null ? getPrimaryName() : "null", // 0
						String.valueOf(getType()), // 1
						String.valueOf(getCoordX()), // 2
						String.valueOf(getCoordY()), // 3
						getDisplayName(), // 4
						String.valueOf(getMatchScore()), // 5
						(hidden ? "1" : "0"), // 6
						"",
						getSubtitle() != null ? getSubtitle() : "null", // 8
						comment != null ? comment : "null", // 9
						!inclProducts ? productsToJson() : "", // 10
						getUrl() != null ? getUrl() : "null", // 11
						String.valueOf(getSubIndex()), // 12
				}, Character.toString('§'));
	}

	/**
	 * The list is read through getProducts, so the iteration works on a locked-out copy. A product
	 * whose JSON form is null is skipped. An empty list still yields "[]", which parse can read
	 * back.
	 */
	private String productsToJson() {
		if (products.isEmpty()) {
			return "[]";
		} else {
			JsonArray arr = new JsonArray();
			for (LocationInfo prod : getProducts()) {
				JsonElement element = new JsonProduct(prod).toJson();
				if (element != null) {
					arr.add(element);
				}
			}
			return arr.toString();
		}
	}

	public static Place parseSimple(String s) {
		// An empty previous label lets parse take the label from serialized field 4.
		return parse("", s);
	}

	/**
	 * Fields are read by position. Fields that are absent keep the constructor defaults, and the
	 * text "null" counts as absent. A non-numeric field 1, 2, 3, 5 or 12 throws
	 * NumberFormatException out of this method. Null is returned only for null input or when the
	 * split yields no parts.
	 */
	public static Place parse(String prevLabel, String s) {
		if (s != null) {
			String[] parts = StringTools.split(s, "\n§");
			if (parts.length > 0) {
				Place loc = new Place(prevLabel);
				if (parts[0] != null && !parts[0].equals("null")) {
					loc.setPrimaryName(parts[0]);
				}
				if (parts.length > 1) {
					loc.setType(Integer.parseInt(parts[1]));
				}
				// The coordinates are read only when both fields 2 and 3 are present.
				if (parts.length > 3) {
					loc.setCoordX(Integer.parseInt(parts[2]));
					loc.setCoordY(Integer.parseInt(parts[3]));
				}
				if (parts.length > 4) {
					if (parts[4] != null && parts[4].length() != 0) {
						loc.setAlternateName(parts[4]);
					}
				}
				// Runs after field 4 has been read, so an empty label becomes the alternate name
				// if there is one. Otherwise it stays empty.
				if (loc.getLabel().isEmpty()) {
					loc.setLabel(loc.getDisplayName());
				}
				if (parts.length > 5)
					loc.setMatchScore(Integer.parseInt(parts[5]));
				if (parts.length > 6) {
					loc.setHidden("1".equals(parts[6]));
				}

				// part 7 is not read

				if (parts.length > 8 && parts[8] != null
						&& !parts[8].equals("null")) {
					loc.setSubtitle(parts[8]);
				}

				if (parts.length > 9 && parts[9] != null
						&& !parts[9].equals("null")) {
					loc.comment = parts[9];
				}

				if (parts.length > 10) {
					// Replaces the list created by the constructor with the parsed list.
					loc.products = parseProductsJson(parts[10]);
				}

				if (parts.length > 11 && parts[11] != null
						&& !parts[11].equals("null")) {
					loc.url = parts[11];
				}

				if (parts.length > 12) {
					loc.setSubIndex(Integer.parseInt(parts[12]));
				} else {
					// Older texts without field 12 fall back to the "L=" value inside the primary
					// name.
					loc.parseLevel();
				}

				return loc;
			}
		}
		return null;
	}

	/**
	 * Climbs only one level. A parent that has its own parent is returned as is, not its root.
	 */
	public static Place resolveParent(Place location) {
		if (location != null && location.getParent() != null) {
			location = location.getParent();
		}
		return location;
	}

	/**
	 * Parses the digits after "L=" in the primary name into the sub index.
	 */
	private void parseLevel() {
		if (primaryName == null) {
			return;
		}

		// When "L=" is absent this is -1, and the substring below throws. The catch then leaves
		// the sub index unchanged.
		int levelStart = primaryName.indexOf("L=");

		try {
			String levelSection = primaryName.substring(levelStart);
			int i = 2;
			// Collects the digits directly after "L=". Example: "A=1@L=123@X=5" gives the section
			// "L=123@X=5", the loop stops at '@' with i=5, and the sub index becomes 123. When no
			// digit follows "L=", parseInt("") throws and is ignored.
			while (i < levelSection.length()
					&& Character.isDigit(levelSection.charAt(i))) {
				i++;
			}
			String levelStr = levelSection.substring(2, i);
			setSubIndex(Integer.parseInt(levelStr));
		} catch (Exception ex) {
		}
	}

	private static List<LocationInfo> parseProductsJson(String json) {
		try {
			JsonParser jp = new JsonParser();
			JsonArray arr = jp.parse(json).getAsJsonArray();
			List<LocationInfo> prodList = new ArrayList<LocationInfo>(arr.size());

			for (int i = 0; i < arr.size(); i++) {
				prodList.add(new JsonProduct(arr.get(i).getAsJsonObject()));
			}

			return prodList;
		} catch (IllegalStateException ex) {
			Log.e("Location", "Error creating Products from JSON!", ex);
			return new ArrayList<LocationInfo>();
		}
	}

	public void setMatchScore(int matchScore) {
		this.matchScore = matchScore;
	}

	public int getMatchScore() {
		return this.matchScore;
	}

	public void setMapped(boolean mapped) {
		this.mapped = mapped;
	}

	public boolean isMapped() {
		return mapped;
	}

	public int getSubIndex() {
		return subIndex;
	}

	public TalnolorDataTypes.LocationViewMode getViewMode() {
		return viewMode;
	}

	public int getFlags() {
		return flags;
	}

	public void setRange(String name, int startIndex, int endIndex) {
		this.region = name;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public String getRegion() {
		return region;
	}

	public void setZone(String name) {
		this.zone = name;
	}

	public String getZone() {
		return zone;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public String getFullName() {
		return fullName;
	}

	private TalnolorDataTypes.LocationViewMode viewMode;
	private ValueList<Describable> listeners;
	protected List<LocationInfo> products;
	private List<LocationInfo> alternativeProducts;
	private List<Place> relatedLocations;
	private List<Place> nearbyLocations;
	private DataMarker details;
	private List<StringPair> extras;

	public void setViewMode(TalnolorDataTypes.LocationViewMode value) {
		viewMode = value;
	}

	public void addListener(Describable described) {
		addListener(described, null);
	}

	public void addListener(Describable described, Validity validity) {
		listeners.addItem(new ValueEntry(described, validity));
	}

	public GeoPoint getCoordinates() {
		// Passes coordY as the first argument and coordX as the second. getCoordinate, getGeoPoint
		// and getPoint all return this same value.
		return new GeoPoint(getCoordY(), getCoordX());
	}

	public GeoPoint getCoordinate() {
		return getCoordinates();
	}

	public GeoPoint getGeoPoint() {
		return getCoordinates();
	}

	public GeoPoint getPoint() {
		return getCoordinates();
	}

	public List<LocationInfo> getProducts() {
		// Returns a copy taken under the lock, so callers can iterate while other threads add or
		// clear products.
		synchronized (products) {
			return new ArrayList<LocationInfo>(products);
		}
	}

	public void clearProducts() {
		synchronized (products) {
			products.clear();
		}
	}

	public void addProduct(LocationInfo product) {
		synchronized (products) {
			products.add(product);
		}
	}

	public List<LocationInfo> getAlternativeProducts() {
		return alternativeProducts;
	}

	public void addAlternativeProduct(LocationInfo product) {
		// Duplicates are detected with equals, so a product already present is not added twice.
		if (!alternativeProducts.contains(product))
			alternativeProducts.add(product);
	}

	public List<Place> getRelatedLocations() {
		return relatedLocations;
	}

	public void addRelatedLocation(Place location) {
		// Because Place.equals compares labels, a second place with the same label is never added.
		if (!relatedLocations.contains(location))
			relatedLocations.add(location);
	}

	public void setDetails(DataMarker details) {
		this.details = details;
	}

	public List<StringPair> getExtras() {
		return extras;
	}

	public void addExtra(StringPair extra) {
		extras.add(extra);
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setRawName(String name) {
		this.rawName = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * A null message is ignored. Messages are grouped by their name, and a new list is stored the
	 * first time a name appears.
	 */
	public void addMessage(CellGrid message) {
		if (message != null) {
			CellGrid msg = message;
			List<CellGrid> msgList = messagesByType.get(msg.getName());
			if (msgList == null) {
				msgList = new LinkedList<CellGrid>();
			}
			msgList.add(msg);
			messagesByType.put(msg.getName(), msgList);
		}
	}

	public Map<String, List<CellGrid>> getMessagesByType() {
		return messagesByType;
	}

	public boolean hasOpeningHours() {
		// True only when at least one message was added under the name "OH". hasServiceNotes
		// applies the same test to "S".
		return messagesByType.containsKey("OH")
				&& messagesByType.get("OH") != null
				&& messagesByType.get("OH").size() > 0;
	}

	public boolean hasServiceNotes() {
		return messagesByType.containsKey("S")
				&& messagesByType.get("S") != null
				&& messagesByType.get("S").size() > 0;
	}

	public void setNearbyLocations(List<Place> nearbyLocations) {
		this.nearbyLocations = nearbyLocations;
	}

	public String getMainName() {
		return mainName;
	}

	public void setMainName(String mainName) {
		this.mainName = mainName;
	}

	public synchronized void setItems(List<Message> items) {
		this.items = items;
	}

	@Override
	public synchronized int messageCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public synchronized Message getMessage(int idx) {
		// Returns null for a missing list or an index outside 0..size-1, instead of throwing.
		return items != null && idx >= 0 && idx < items.size() ? items.get(idx)
				: null;
	}

	public void setParent(Place parent) {
		this.parent = parent;
	}

	public Place getParent() {
		return parent;
	}

	/**
	 * Builds a key from type, label, sub index and coordinates. Returns
	 * <code>null</code> if the label is empty or neither a sub index nor
	 * coordinates are set.
	 * 
	 * @return Generated location info
	 */
	public String getKey() {
		if (label.isEmpty() || (subIndex == 0 && coordX == 0 && coordY == 0)) {
			return null;
		}

		// Example: type 1, label "Main", sub index 7 and coordinates 10,20 give "1|Main|7|10,20".
		// The coordinate part is added when either value is non-zero.
		String locationInfo = type + "|" + label;

		if (subIndex != 0) {
			locationInfo += "|" + subIndex;
		}

		if (coordX != 0 || coordY != 0) {
			locationInfo += "|" + coordX + "," + coordY;
		}

		return locationInfo;
	}

	public TripData getFilter() {
		return filter;
	}

	public void setFilter(TripData filter) {
		this.filter = filter;
	}

	public InfoGroup getStopInfo() {
		return stopInfo;
	}

	public void setStopInfo(InfoGroup stopInfo) {
		this.stopInfo = stopInfo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTickets(List<TimetableGroup> r) {
		// A null or empty list clears the tickets to null, so getTickets never returns a wrapper
		// around an empty list.
		tickets = (r != null && !r.isEmpty()) ? new TicketList(r) : null;
	}

	public TicketList getTickets() {
		return tickets;
	}

	public int getUsageCount() {
		return usageCount;
	}
}
