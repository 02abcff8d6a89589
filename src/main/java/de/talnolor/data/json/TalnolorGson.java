/*
 * Builds a shared Gson instance whose adapters turn the data interfaces into compact JSON objects
 * and read them back as implementation classes, plus helpers that convert a FullConnection to and
 * from a JSON string. Nested values pass through the serialization or deserialization context, or
 * through getGson itself, so each adapter hands inner fields to the adapter registered for their
 * type. Restricted lists are layered: IndexedListAdapter writes a JSON array,
 * RestrictedItemAdapter writes each element as an item plus a restriction, RestrictionAdapter
 * writes that restriction, and CalendarAdapter writes its operating days.
 */
package de.talnolor.data.json;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Position;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Validity;
import de.talnolor.data.ValueEntry;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.IndexedSegments;
import de.talnolor.data.impl.InfoRecord;
import de.talnolor.data.impl.LineSection;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;
import de.talnolor.data.impl.MessageValidity;
import de.talnolor.data.impl.ValidityRange;
import de.talnolor.data.impl.ValueList;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.gson.JsonPrimitive;
import de.talnolor.gson.JsonSerializationContext;
import de.talnolor.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point; every adapter is a private nested class reached only through the instance
 * that getGson builds.
 */
public class TalnolorGson {
    /**
     * Cached result of getGson, null until the first call builds it.
     */
    private static Gson gson;

    /**
     * Returns the cached instance when present; otherwise registers every adapter and stores the
     * result, so later calls, including those made from inside the adapters, reuse one
     * configuration.
     */
    public static Gson getGson() {
        if (gson != null) {
            return gson;
        }

        GsonBuilder gb = new GsonBuilder();
        // Each adapter is registered for the interface type; deserializing always yields the
        // implementation class the adapter constructs, such as ValidityRange for Validity.
        gb.registerTypeAdapter(TalnolorDateTime.class, new DateAdapter());
        gb.registerTypeAdapter(TimeSpan.class, new CalendarAdapter());
        gb.registerTypeAdapter(Validity.class, new RestrictionAdapter());
        gb.registerTypeAdapter(Place.class, new LocationAdapter());
        gb.registerTypeAdapter(Message.class, new MessageAdapter());

        // The adapter class names differ from the types they handle: for example
        // ProductStatisticsAdapter handles Position and IconAdapter handles ConnectionSignature.
        gb.registerTypeAdapter(Describable.class, new AttributeAdapter());
        gb.registerTypeAdapter(Connection.class, new JourneyAdapter());
        gb.registerTypeAdapter(ConnectionGroup.class, new JourneyFrequencyAdapter());
        gb.registerTypeAdapter(Position.class, new ProductStatisticsAdapter());
        gb.registerTypeAdapter(ConnectionSignature.class, new IconAdapter());
        gb.registerTypeAdapter(ChangeSummary.class, new IconStyleAdapter());

        // The Type object for ValueEntry<String> is kept so it can be registered for
        // RestrictedItemAdapter and also passed to IndexedListAdapter as that list's element type.
        Type restrictedString = new RestrictedStringToken().getType();
        gb.registerTypeAdapter(restrictedString, new RestrictedItemAdapter(String.class));
        // An IndexedList<String> becomes a JSON array whose elements are handled by the adapter
        // registered just above for ValueEntry<String>.
        gb.registerTypeAdapter(new StringListToken().getType(), new IndexedListAdapter(restrictedString));

        Type restrictedCalendar = new RestrictedCalendarToken().getType();
        // The same two-step pairing for TimeSpan: elements carry a TimeSpan item, which is written
        // through CalendarAdapter.
        gb.registerTypeAdapter(restrictedCalendar, new RestrictedItemAdapter(TimeSpan.class));
        gb.registerTypeAdapter(new TimeSpanListToken().getType(), new IndexedListAdapter(restrictedCalendar));

        Type restrictedAttribute = new ValueEntryToken().getType();
        // For Describable items the inner item is written through AttributeAdapter.
        gb.registerTypeAdapter(restrictedAttribute, new RestrictedItemAdapter(Describable.class));
        gb.registerTypeAdapter(new DescribableListToken().getType(), new IndexedListAdapter(restrictedAttribute));

        // Adapters registered after this call would not be included, so every registration must
        // come before create.
        gson = gb.create();
        return gson;
    }

    /**
     * Bypasses the Gson instance: JsonConnection builds the JSON text for the whole connection on
     * its own.
     */
    public static String toJson(FullConnection journey) {
        return new JsonConnection(journey).toString();
    }

    /**
     * Parses the text into a tree first; a top-level value that is not a JSON object fails in
     * getAsJsonObject.
     */
    public static FullConnection fromJson(String jsonString) {
        JsonParser p = new JsonParser();
        JsonElement e = p.parse(jsonString);
        return new JsonConnection(e.getAsJsonObject());
    }

    /**
     * Dates are stored as a single string made of the date part, a literal T and the time part.
     */
    private static class DateAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Only a primitive such as a string is accepted; objects, arrays and JSON null reach
            // the exception below.
            if (json instanceof JsonPrimitive)
                return TalnolorDateTime.parseIso(json.getAsString());

            throw new RuntimeException("Invalid JSON format for MyCalendar");

        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof TalnolorDateTime) {
                TalnolorDateTime date = (TalnolorDateTime) src;
                // Output is formatDate, then T, then formatTime(true); deserialize reads it back
                // with parseIso.
                return new JsonPrimitive(date.formatDate() + "T" + date.formatTime(true));
            } else {
                throw new IllegalArgumentException("Error while serializing MyCalendar.");
            }
        }
    }

    /**
     * Reads and writes a TimeSpan as an object with from, to, bits and desc fields.
     */
    private static class CalendarAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jobject = json.getAsJsonObject();
            // Both bounds go through the context, so DateAdapter parses them.
            TalnolorDateTime from = context.deserialize(jobject.get("from"), TalnolorDateTime.class);
            TalnolorDateTime to = context.deserialize(jobject.get("to"), TalnolorDateTime.class);
            // bits and desc are optional: when a key is missing, the value passed to
            // BitfieldPeriod is null.
            String bits = jobject.getAsJsonPrimitive("bits") != null ? jobject.getAsJsonPrimitive("bits").getAsString() : null;
            String desc = jobject.getAsJsonPrimitive("desc") != null ? jobject.getAsJsonPrimitive("desc").getAsString() : null;

            // Always builds a BitfieldPeriod, whatever TimeSpan implementation was written.
            return new de.talnolor.data.impl.BitfieldPeriod(from, to, bits, desc);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof TimeSpan) {
                TimeSpan calendar = (TimeSpan) src;
                JsonObject obj = new JsonObject();
                obj.add("from", context.serialize(calendar.getStart(), TalnolorDateTime.class));
                obj.add("to", context.serialize(calendar.getEnd(), TalnolorDateTime.class));
                // bits holds getLabel and desc holds toString; these are the two strings handed
                // back to the BitfieldPeriod constructor on reading.
                obj.addProperty("bits", calendar.getLabel());
                obj.addProperty("desc", calendar.toString());

                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing MyCalendar.");
            }
        }
    }

    /**
     * Reads and writes a Validity as an object with first, last and opDays fields, rebuilding it
     * as a ValidityRange.
     */
    private static class RestrictionAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jobject = json.getAsJsonObject();
            // first and last are required; JsonObject.get returns null for a missing key, so
            // getAsInt then throws NullPointerException.
            int from = jobject.get("first").getAsInt();
            int to = jobject.get("last").getAsInt();
            // opDays is nested and read through CalendarAdapter, so a restriction looks like
            // {"first":1,"last":5,"opDays":{"from":...,"to":...,"bits":...,"desc":...}}.
            TimeSpan calendar = context.deserialize(jobject.get("opDays"), TimeSpan.class);
            return new ValidityRange(from, to, calendar);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof Validity) {
                Validity restriction = (Validity) src;
                JsonObject obj = new JsonObject();
                obj.addProperty("first", restriction.getStart());
                obj.addProperty("last", restriction.getEnd());
                obj.add("opDays", context.serialize(restriction.getPeriod(), TimeSpan.class));
                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing Restriction.");
            }
        }
    }

    /**
     * Reads and writes a Place as an object with a display name and a serialized string.
     */
    private static class LocationAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject obj = json.getAsJsonObject();
            // Both name and data are required; only these two strings are passed to Place.parse.
            return Place.parse(obj.getAsJsonPrimitive("name").getAsString(), obj.getAsJsonPrimitive("data").getAsString());
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof Place) {
                Place loc = (Place) src;
                JsonObject obj = new JsonObject();
                obj.addProperty("name", loc.getLabel());
                // data holds toSerializedString, the string that Place.parse reads back.
                obj.addProperty("data", loc.toSerializedString());

                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing Location.");
            }

        }

    }


    /**
     * Serializes Position and deserializes into MessageValidity, using jCnt, jOnt, jCncl and pOnt
     * for the four numbers and himText, himIcon, rtText and rtIcon for the texts and nested
     * signatures.
     */
    private static class ProductStatisticsAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            MessageValidity message = new MessageValidity();
            JsonObject obj = json.getAsJsonObject();
            // The four numeric keys are required; a missing one yields a null primitive and a
            // NullPointerException.
            message.setFromIndex((obj.getAsJsonPrimitive("jCnt").getAsInt()));
            message.setToIndex(obj.getAsJsonPrimitive("jOnt").getAsInt());
            message.setValidFromIndex(obj.getAsJsonPrimitive("jCncl").getAsInt());
            message.setValidToIndex(obj.getAsJsonPrimitive("pOnt").getAsInt());

            // Text fields go through JsonUtils.getString, and the nested signatures through
            // JsonUtils.getStyle.
            message.setText(JsonUtils.getString(obj, "himText"));
            message.setStartTime(JsonUtils.getStyle(obj, "himIcon"));
            message.setText(JsonUtils.getString(obj, "rtText"));
            message.setEndTime(JsonUtils.getStyle(obj, "rtIcon"));
            return message;
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof Position) {
                Position msg = (Position) src;
                JsonObject obj = new JsonObject();
                // Latitude, longitude, altitude and accuracy go into jCnt, jOnt, jCncl and pOnt,
                // in that order.
                obj.addProperty("jCnt", msg.getLatitude());
                obj.addProperty("jOnt", msg.getLongitude());
                obj.addProperty("jCncl", msg.getAltitude());
                obj.addProperty("pOnt", msg.getAccuracy());

                obj.addProperty("himText", msg.getFromName());
                // The nested signatures are written through the shared instance, so IconAdapter
                // produces their JSON.
                obj.add("himIcon", getGson().toJsonTree(msg.getFromStop(), ConnectionSignature.class));
                obj.addProperty("rtText", msg.getToName());
                obj.add("rtIcon", getGson().toJsonTree(msg.getToStop(), ConnectionSignature.class));

                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing ProductStatistics.");
            }
        }
    }


    /**
     * Serializes ConnectionSignature and deserializes into InfoRecord using short keys: res and
     * bres for the two stop strings, fg, bg, brd and z for the four counts, sn and ln for line and
     * operator.
     */
    private static class IconAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            InfoRecord message = new InfoRecord();
            JsonObject obj = json.getAsJsonObject();
            message.setTitle(JsonUtils.getString(obj, "res"));
            message.setSubtitle(JsonUtils.getString(obj, "bres"));
            // Each numeric field is read through JsonUtils.getInt with 0 supplied alongside the
            // key.
            message.setStartOffset(JsonUtils.getInt(obj, "fg", 0));
            message.setEndOffset(JsonUtils.getInt(obj, "bg", 0));
            message.setStopCount(JsonUtils.getInt(obj, "brd", 0));
            message.setKind(JsonUtils.getInt(obj, "z", 0));
            message.setCode(JsonUtils.getString(obj, "sn"));
            message.setText(JsonUtils.getString(obj, "ln"));

            return message;
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof ConnectionSignature) {
                ConnectionSignature msg = (ConnectionSignature) src;
                JsonObject obj = new JsonObject();
                // The key order here matches the reading side, so a written signature reads back
                // field for field: for example getAddedCount goes into fg, and fg is read by
                // setStartOffset.
                obj.addProperty("res", msg.getStopFrom());
                obj.addProperty("bres", msg.getStopTo());
                obj.addProperty("fg", msg.getAddedCount());
                obj.addProperty("bg", msg.getRemovedCount());
                obj.addProperty("brd", msg.getModifiedCount());
                obj.addProperty("z", msg.getTotal());
                obj.addProperty("sn", msg.getLine());
                obj.addProperty("ln", msg.getOperator());

                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing Icon.");
            }
        }
    }

    /**
     * Serializes ChangeSummary and deserializes into LineSection, sharing the fg, bg, brd and z
     * count keys with IconAdapter and adding a line style plus two nested signatures.
     */
    private static class IconStyleAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            LineSection line = new LineSection();
            JsonObject obj = json.getAsJsonObject();
            line.setFromIndex(JsonUtils.getInt(obj, "fg", 0));
            line.setToIndex(JsonUtils.getInt(obj, "bg", 0));
            line.setStopIndex(JsonUtils.getInt(obj, "brd", 0));
            line.setLastIndex(JsonUtils.getInt(obj, "z", 0));
            // lsty is optional; when present it must exactly match an enum constant name, or
            // Enum.valueOf throws IllegalArgumentException.
            String lsty = JsonUtils.getString(obj, "lsty");
            if (lsty != null)
                line.setLineStyle(TalnolorDataTypes.LineStyle.valueOf(lsty));
            // sico and eico hold the start and end signatures in the form written by IconAdapter.
            line.setFirstRef(JsonUtils.getStyle(obj, "sico"));
            line.setSecondRef(JsonUtils.getStyle(obj, "eico"));
            return line;
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof ChangeSummary) {
                ChangeSummary msg = (ChangeSummary) src;
                JsonObject obj = new JsonObject();
                obj.addProperty("fg", msg.getAddedCount());
                obj.addProperty("bg", msg.getRemovedCount());
                obj.addProperty("brd", msg.getModifiedCount());
                obj.addProperty("z", msg.getTotal());
                // The style is stored by its enum constant name, which is the string valueOf
                // expects on reading.
                obj.addProperty("lsty", msg.getLineStyle().name());

                // Nested signatures are written through the shared instance, which applies
                // IconAdapter.
                obj.add("sico", getGson().toJsonTree(msg.getFrom(), ConnectionSignature.class));
                obj.add("eico", getGson().toJsonTree(msg.getTo(), ConnectionSignature.class));
                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing Icon.");
            }
        }
    }


    /**
     * Reads and writes a Describable as an object with text, id and prio, rebuilding it as a
     * Descriptor.
     */
    private static class AttributeAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject obj = json.getAsJsonObject();

            // Each field is optional: a missing text or id stays null.
            String text = null;
            JsonPrimitive primitive = obj.getAsJsonPrimitive("text");
            if (primitive != null) {
                text = primitive.getAsString();
            }

            String id = null;
            primitive = obj.getAsJsonPrimitive("id");
            if (primitive != null) {
                id = primitive.getAsString();
            }

            // A missing prio becomes -1, so a Descriptor read from {"id":"a"} has null text and
            // priority -1.
            int prio = -1;
            primitive = obj.getAsJsonPrimitive("prio");
            if (primitive != null) {
                prio = primitive.getAsInt();
            }

            // Descriptor takes id before text, the reverse of the JSON key order.
            return new Descriptor(id, text, prio);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof Describable) {
                Describable attr = (Describable) src;
                JsonObject obj = new JsonObject();
                // getCode goes into text and getName into id, which the reading side passes to the
                // Descriptor constructor as text and id.
                obj.addProperty("text", attr.getCode());
                obj.addProperty("id", attr.getName());
                obj.addProperty("prio", attr.getType());
                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing Attribute.");
            }
        }
    }

    /**
     * Reads and writes a Message as one JSON object, rebuilding it through MessageBuilder.
     */
    private static class MessageAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject obj = json.getAsJsonObject();
            MessageBuilder mb = new MessageBuilder();
            // type is required and sets the title; head, lead, text, id and reference below are
            // optional.
            mb.setTitle(obj.getAsJsonPrimitive("type").getAsString());

            // Each optional key is read only when present, matching serialize, which skips null
            // strings.
            if (obj.getAsJsonPrimitive("head") != null) {
                mb.setLongText(obj.getAsJsonPrimitive("head").getAsString());
            }

            if (obj.getAsJsonPrimitive("lead") != null) {
                mb.setHeadline(obj.getAsJsonPrimitive("lead").getAsString());
            }

            if (obj.getAsJsonPrimitive("text") != null) {
                mb.setSubject(obj.getAsJsonPrimitive("text").getAsString());
            }

            if (obj.getAsJsonPrimitive("id") != null) {
                mb.setKey(obj.getAsJsonPrimitive("id").getAsString());
            }

            if (obj.getAsJsonPrimitive("reference") != null) {
                mb.setShortText(obj.getAsJsonPrimitive("reference").getAsString());
            }

            // prio, global and color are required; a missing one causes a NullPointerException.
            mb.setOrder(obj.getAsJsonPrimitive("prio").getAsInt());

            // When url is present, urlTxt must be present too, since its size is read without a
            // check; the two arrays are collected separately and passed together to setLinks.
            if (obj.getAsJsonArray("url") != null) {
                List<String> texts = new ArrayList<>();
                for (int i = 0; i < obj.getAsJsonArray("url").size(); i++) {
                    texts.add(obj.getAsJsonArray("url").get(i).getAsString());
                }

                List<String> shortTexts = new ArrayList<>();
                for (int i = 0; i < obj.getAsJsonArray("urlTxt").size(); i++) {
                    shortTexts.add(obj.getAsJsonArray("urlTxt").get(i).getAsString());
                }

                mb.setLinks(texts, shortTexts);
            }

            // start and end are passed through the context as Place values, so LocationAdapter
            // reads them; serialize leaves either key out when its place is null.
            mb.setActive(obj.getAsJsonPrimitive("global").getAsBoolean());
            mb.setValidity(context.<Place>deserialize(obj.get("start"), Place.class),
                    context.<Place>deserialize(obj.get("end"), Place.class));

            mb.setColor(obj.getAsJsonPrimitive("color").getAsInt());

            // The group has no adapter registered here, so Gson's default handling of that type
            // applies.
            mb.setGroup(context.<TalnolorDataTypes.MessageGroup>deserialize(obj.get("group"), TalnolorDataTypes.MessageGroup.class));

            // Tags are optional and added one by one as strings.
            if (obj.getAsJsonArray("tags") != null) {
                for (int i = 0; i < obj.getAsJsonArray("tags").size(); i++) {
                    mb.addTag(obj.getAsJsonArray("tags").get(i).getAsString());
                }
            }

            return mb.build();
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof Message) {
                Message msg = (Message) src;
                JsonObject obj = new JsonObject();
                // Writes getText under type, and writes each remaining optional string only when
                // it is non-null.
                obj.addProperty("type", msg.getText());

                if (msg.getSource() != null) {
                    obj.addProperty("head", msg.getSource());
                }

                if (msg.getDestination() != null) {
                    obj.addProperty("lead", msg.getDestination());
                }

                if (msg.getPlatform() != null) {
                    obj.addProperty("text", msg.getPlatform());
                }

                if (msg.getTrack() != null) {
                    obj.addProperty("id", msg.getTrack());
                }

                if (msg.getShortText() != null) {
                    obj.addProperty("reference", msg.getShortText());
                }

                // getDelay is written under prio, which deserialize passes to setOrder.
                obj.addProperty("prio", msg.getDelay());

                // getPriority gives the number of link pairs: with a value of 2, entries 0 and 1
                // of getTextAt fill url and entries 0 and 1 of getShortTextAt fill urlTxt. A value
                // of 0 omits both arrays.
                if (msg.getPriority() > 0) {
                    JsonArray urls = new JsonArray();
                    for (int i = 0; i < msg.getPriority(); i++) {
                        urls.add(new JsonPrimitive(msg.getTextAt(i)));
                    }
                    obj.add("url", urls);
                    JsonArray shortUrls = new JsonArray();
                    for (int i = 0; i < msg.getPriority(); i++) {
                        shortUrls.add(new JsonPrimitive(msg.getShortTextAt(i)));
                    }
                    obj.add("urlTxt", shortUrls);
                }

                // isAlert is written under global, which deserialize passes to setActive.
                obj.addProperty("global", msg.isAlert());

                if (msg.getLocation() != null) {
                    obj.add("start", context.serialize(msg.getLocation(), Place.class));
                }

                if (msg.getAltLocation() != null) {
                    obj.add("end", context.serialize(msg.getAltLocation(), Place.class));
                }

                obj.addProperty("color", msg.getLevel());
                obj.add("group", context.serialize(msg.getGroup(), TalnolorDataTypes.MessageGroup.class));

                if (msg.getTags().size() > 0) {
                    // The tag list is serialized by its runtime type; an empty list leaves the key
                    // out, which deserialize handles by adding no tags.
                    obj.add("tags", context.serialize(msg.getTags()));
                }

                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing Message.");
            }
        }
    }

    /**
     * Reads and writes a ConnectionGroup as shortWT and longWT indices plus an optional journeys
     * array, rebuilding it as IndexedSegments.
     */
    private static class JourneyFrequencyAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject obj = json.getAsJsonObject();
            int start = obj.getAsJsonPrimitive("shortWT").getAsInt();
            int end = obj.getAsJsonPrimitive("longWT").getAsInt();

            // A missing journeys array yields an empty list rather than null.
            JsonArray jArray = obj.getAsJsonArray("journeys");

            List<Connection> array = new ArrayList<>();
            if (jArray != null) {
                for (int i = 0; i < jArray.size(); i++) {
                    // Each connection is read through the context, so JourneyAdapter builds it.
                    Connection p = context.deserialize(jArray.get(i), Connection.class);
                    array.add(p);
                }
            }

            return new IndexedSegments(start, end, array);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof ConnectionGroup) {
                ConnectionGroup msg = (ConnectionGroup) src;
                JsonObject obj = new JsonObject();

                obj.addProperty("shortWT", msg.getStartIndex());
                obj.addProperty("longWT", msg.getEndIndex());

                List<Connection> journeys = msg.getConnections();
                // A null or empty connection list omits the journeys key, which reads back as an
                // empty list.
                if (journeys != null && journeys.size() > 0) {
                    JsonArray jLectionJArray = new JsonArray();
                    obj.add("journeys", jLectionJArray);
                    for (int i = 0; i < journeys.size(); i++) {
                        jLectionJArray.add(context.serialize(journeys.get(i), Connection.class));
                    }
                }

                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing JourneyFrequency.");
            }
        }
    }

    /**
     * Hands Connection values to JsonLineConnection in both directions; this adapter holds no
     * field mapping of its own.
     */
    private static class JourneyAdapter implements JsonSerializer, JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return new JsonLineConnection(json.getAsJsonObject());
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof Connection) {
                JsonLineConnection converter = new JsonLineConnection((Connection) src);
                return converter.getJson();
            } else {
                throw new IllegalArgumentException("Error while serializing Journey.");
            }
        }

    }

    /**
     * Writes an IndexedList as a plain JSON array, each element written and read with the element
     * Type given at construction, and rebuilds the list as a ValueList.
     */
    private static class IndexedListAdapter implements JsonSerializer, JsonDeserializer {
        /**
         * Element type for every entry; TalnolorGson passes a ValueEntry type, so each element
         * goes through RestrictedItemAdapter.
         */
        private Type elementType;

        /**
         * @param listType type of the list elements
         */
        public IndexedListAdapter(Type listType) {
            elementType = listType;
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The input must be a JSON array; an empty array yields an empty ValueList.
            JsonArray jArray = json.getAsJsonArray();
            List<Object> array = new ArrayList<>();
            for (int i = 0; i < jArray.size(); i++) {
                Object p = context.deserialize(jArray.get(i), elementType);
                array.add(p);
            }
            // The elements keep their array order, so index i of the JSON array becomes index i of
            // the list.
            return new ValueList(array);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof IndexedList) {
                IndexedList msg = (IndexedList) src;
                JsonArray array = new JsonArray();
                for (int i = 0; i < msg.size(); i++) {
                    array.add(context.serialize(msg.get(i), elementType));
                }
                return array;
            } else {
                throw new IllegalArgumentException("Error while serializing JourneyProperty.");
            }
        }

    }

    /**
     * Writes a ValueEntry as an object with item and restriction, handling the item with a fixed
     * Type given at construction.
     */
    private static class RestrictedItemAdapter implements JsonSerializer, JsonDeserializer {
        /**
         * Type used for the inner item: String, TimeSpan or Describable in the registrations
         * above.
         */
        private Type itemType;

        public RestrictedItemAdapter(Type itemType) {
            this.itemType = itemType;
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jobject = json.getAsJsonObject();
            // The item goes through the context with itemType, so a TimeSpan item uses
            // CalendarAdapter, while a String uses Gson's built-in string handling.
            Object item = context.deserialize(jobject.get("item"), itemType);
            Validity restriction = context.deserialize(jobject.get("restriction"), Validity.class);

            return new de.talnolor.data.impl.ValueEntry<>(item, restriction);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            if (src instanceof ValueEntry) {
                ValueEntry attribute = (ValueEntry) src;
                JsonObject obj = new JsonObject();
                // The range goes through RestrictionAdapter, so a restricted string is written as
                // {"restriction":{"first":...,"last":...,"opDays":{...}},"item":"..."}.
                obj.add("restriction", context.serialize(attribute.getRange(), Validity.class));
                obj.add("item", context.serialize(attribute.getValue(), itemType));
                return obj;
            } else {
                throw new IllegalArgumentException("Error while serializing JourneyProperty.");
            }
        }

    }

}
