/*
 * Converts a single profile to and from a flat JSON object holding the name, nested serialized
 * request parameters, creation time and id; JSON failures in either direction surface as
 * ConversionException carrying the input.
 */
package de.talnolor.profiles;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request profile converter using the {@link org.json} classes.
 */
class JsonProfileSerializer implements RequestProfileConverter {

    @Override
    public String serialize(RequestProfile p) {
        JSONObject out = new JSONObject();
        try {
            out.put("name", p.getName());
            // The parameters are stored as their own serialized string and parsed back as a
            // ConnectionRequest on read.
            out.put("reqParams", p.getRequestParams().serialize());
            // createTime is written as a string; deserialize parses it back as a long.
            out.put("createTime", String.valueOf(p.getTimestamp()));
            out.put("id", p.getId());
        } catch (JSONException e) {
            throw new ConversionException("Unable to serialize profile! " + p, e);
        }
        return out.toString();
    }

    @Override
    public RequestProfile deserialize(String conProf) {
        try {
            JSONObject o = new JSONObject(conProf);
            // Name and createTime are optional and fall back to an empty name and time 0.
            // reqParams and id are required: a missing one throws JSONException, which becomes a
            // ConversionException.
            String name = o.optString("name", "");
            ConnectionRequest params = RequestParams.parseAs(ConnectionRequest.class, o.getString("reqParams"));
            long timestamp = Long.valueOf(o.optString("createTime", "0"));
            String id = o.getString("id");
            return new RequestProfile(id, name, params, timestamp);
        } catch (JSONException e) {
            throw new ConversionException("Unable to deserialize profile! " + conProf, e);
        }
    }
}
