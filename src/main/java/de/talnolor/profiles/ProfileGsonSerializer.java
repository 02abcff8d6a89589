/*
 * Maps profiles to the JSON layout used for the cloud copy, translating internal request option
 * names to external keys and back, and wraps whole lists with a dataVersion tag. The syncer uses
 * it both to build and parse the cloud payload and to test whether two profiles are equal, by
 * comparing their serialized strings. Unset options are left out rather than written as null;
 * bikeCarriage is the exception and is always written. Reading refuses lists whose major data
 * version exceeds 3 and wraps other parse failures in ConversionException.
 */
package de.talnolor.profiles;

import de.talnolor.data.json.JsonUtils;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.gson.JsonPrimitive;
import de.talnolor.utils.StringTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ProfileGsonSerializer implements RequestProfileConverter {

    @Override
    public String serialize(RequestProfile p) {
        return profileToJsonObject(p).toString();
    }

    private JsonObject profileToJsonObject(RequestProfile p) {
        JsonObject root = new JsonObject();
        root.addProperty("name", p.getName());
        root.add("options", optionsToJson(p.getRequestParams()));
        // Written as a JSON number, unlike the string form in JsonProfileSerializer; jsonToProfile
        // reads anything that is not a number as 0.
        root.addProperty("createTime", p.getTimestamp());
        root.addProperty("id", p.getId());
        return root;
    }

    private JsonObject optionsToJson(ConnectionRequest r) {
        JsonObject o = new JsonObject();
        // Products are stored as the int returned by parseReversedBinary and restored with
        // toReversedBinaryString.
        addOptionalInt(StringTools.parseReversedBinary(r.getProductsField()), o, "products");
        // getOption returns Object, so each cast throws ClassCastException if an option holds a
        // type other than the one expected here.
        addOptionalString((String) r.getOption("walkSpeed"), o, "footSpeedMetaFilter");
        addOptionalString((String) r.getOption("bicycleSpeed"), o, "bikeSpeedMetaFilter");
        addOptionalString((String) r.getOption("carSpeed"), o, "carSpeedMetaFilter");

        // The distance limit is read from whichever key the request uses, so both key variants end
        // up under the same external name.
        addOptionalInt((Integer) r.getOption(walkMaxPathKey(r)), o, "maximumDistanceFoot");
        addOptionalInt((Integer) r.getOption(bicycleMaxPathKey(r)), o, "maximumDistanceBike");
        addOptionalInt((Integer) r.getOption("carMaxPath"), o, "maximumDistanceCar");

        addOptionalInt((Integer) r.getOption("maxChangeCount"), o, "maximumChanges");
        addOptionalInt((Integer) r.getOption("minChangeTime"), o, "minimumChangeTime");

        // Always written, even when false, so every serialized profile carries this key.
        o.addProperty("bikeCarriage", r.isBicycleCarriage());

        JsonObject go = genericOptions(r);
        // Left out when empty, that is when no baim option is set; readBarrierFree copes with the
        // object being absent.
        if (!go.entrySet().isEmpty()) {
            o.add("genericUserOptions", go);
        }
        return o;
    }

    private static String walkMaxPathKey(ConnectionRequest r) {
        // Prefers walkMaxPath whenever the request's option map holds a value for it, and falls
        // back to walkMaxPathContinuous otherwise.
        return r.createOptionMap().get("walkMaxPath") == null ? "walkMaxPathContinuous" : "walkMaxPath";
    }

    private static String bicycleMaxPathKey(ConnectionRequest r) {
        return r.createOptionMap().get("bicycleMaxPath") == null ? "bicycleMaxPathContinuous" : "bicycleMaxPath";
    }

    private void addOptionalInt(Integer o, JsonObject load, String key) {
        if (o != null) {
            load.addProperty(key, o);
        }
    }

    private void addOptionalString(String string, JsonObject load, String key) {
        if (string != null) {
            load.addProperty(key, string);
        }
    }

    // only the "barrier free" option
    private JsonObject genericOptions(ConnectionRequest request) {
        JsonObject o = new JsonObject();
        addOptionalString((String) request.getOption("baim"), o, "barrierFree");
        return o;
    }

    @Override
    public RequestProfile deserialize(String string) {
        try {
            // Any failure, such as malformed JSON or a missing field, is wrapped in
            // ConversionException with the original as its cause.
            return jsonToProfile(new JsonParser().parse(string).getAsJsonObject());
        } catch (Exception e) {
            String message = "Unable to deserialize profile " + string;
            throw new ConversionException("Parse error", e);
        }
    }

    private RequestProfile jsonToProfile(JsonObject o) {
        // name, options and id are required; a missing one fails the whole profile.
        String name = o.getAsJsonPrimitive("name").getAsString();
        ConnectionRequest options = jsonToOptions(o.getAsJsonObject("options"));
        JsonPrimitive timestamp = o.getAsJsonPrimitive("createTime");
        long ts = 0L;
        // A missing or non-numeric createTime yields 0; for example, the string form written by
        // JsonProfileSerializer ends up as 0.
        if (timestamp != null && timestamp.isNumber()) {
            ts = timestamp.getAsLong();
        }
        String id = o.getAsJsonPrimitive("id").getAsString();
        return new RequestProfile(id, name, options, ts);
    }

    private ConnectionRequest jsonToOptions(JsonObject o) {
        // Starts from an empty request and fills in only the options present in the JSON; products
        // is the one required field.
        ConnectionRequest request = new ConnectionRequest(null, null, null);
        request.setProductsField(StringTools.toReversedBinaryString(o.getAsJsonPrimitive("products").getAsInt()));

        readOptionalString(o, "footSpeedMetaFilter", request, "walkSpeed");
        readOptionalString(o, "bikeSpeedMetaFilter", request, "bicycleSpeed");
        readOptionalString(o, "carSpeedMetaFilter", request, "carSpeed");

        readOptionalInt(o, "maximumDistanceFoot", request, walkMaxPathKey(request));
        readOptionalInt(o, "maximumDistanceBike", request, bicycleMaxPathKey(request));
        readOptionalInt(o, "maximumDistanceCar", request, "carMaxPath");

        readOptionalInt(o, "maximumChanges", request, "maxChangeCount");
        readOptionalInt(o, "minimumChangeTime", request, "minChangeTime");

        request.setBicycleCarriage(JsonUtils.getBoolean(o, "bikeCarriage"));

        readBarrierFree(o.getAsJsonObject("genericUserOptions"), request);
        return request;
    }

    private void readOptionalInt(JsonObject o, String string, ConnectionRequest request, String optionName) {
        // A present key must hold an integer primitive; an absent key leaves the option unset.
        if (o.get(string) != null) {
            request.setOption(optionName, o.getAsJsonPrimitive(string).getAsInt());
        }
    }

    private void readOptionalString(JsonObject o, String jsonKey, ConnectionRequest request, String optionsKey) {
        String value = JsonUtils.getString(o, jsonKey);
        if (value != null) {
            request.setOption(optionsKey, value);
        }
    }

    private void readBarrierFree(JsonObject genericUserOptions, ConnectionRequest request) {
        if (genericUserOptions == null) {
            return;
        }
        readOptionalString(genericUserOptions, "barrierFree", request, "baim");
    }

    List<RequestProfile> fromJsonList(String data) {
        List<RequestProfile> result = new ArrayList<>();
        // Null data yields an empty list instead of an error.
        if (data == null) {
            return result;
        }
        try {
            JsonObject wrapper = new JsonParser().parse(data).getAsJsonObject();
            String dataVersion = wrapper.getAsJsonPrimitive("dataVersion").getAsString();
            // Only the major number counts: "3.9" passes, while "4.0" is refused before any
            // profile is read.
            if (parseMajorVersion(dataVersion) > 3) {
                throw new ConversionException("Unknown data version from server: " + dataVersion, null);
            }
            JsonArray a = wrapper.getAsJsonArray("profiles");
            for (JsonElement e : a) {
                result.add(jsonToProfile(e.getAsJsonObject()));
            }
            return result;
        } catch (ConversionException e) {
            throw e;
        } catch (Exception e) {
            String message = "Unable to deserialize profile list " + data;
            throw new ConversionException("Parse error", e);
        }
    }

    private int parseMajorVersion(String versionStr) {
        // find() takes the first digits.digits match anywhere in the string, so "v3.1-beta" gives
        // major 3, and a bare "3" without a dot is refused.
        Pattern p = Pattern.compile("(\\d+)\\.(\\d+)");
        Matcher matcher = p.matcher(versionStr);
        if (!matcher.find()) {
            throw new ConversionException("Unknown data version from server: " + versionStr, null);
        }
        String major = matcher.group(1);
        if (major == null) {
            throw new ConversionException("Unknown data version from server: " + versionStr, null);
        }
        return Integer.parseInt(major);
    }

    String toJsonList(List<RequestProfile> profiles) {
        JsonObject root = new JsonObject();
        // Always tags output as 3.0, which fromJsonList accepts, so a list written here can be
        // read back by this class.
        root.addProperty("dataVersion", "3.0");
        JsonArray array = new JsonArray();
        for (RequestProfile p : profiles) {
            array.add(profileToJsonObject(p));
        }
        root.add("profiles", array);
        return root.toString();
    }

}
