/*
 * User record found in login and register responses. It stores rights and pushUser as JsonObject,
 * and its getters hand them out as org.json JSONObject values built by parsing their text.
 */
package de.talnolor.cloud.model;

import de.talnolor.gson.JsonObject;
import de.talnolor.gson.annotations.Expose;

import org.json.JSONObject;

public class UserDto {

    @Expose
    private Integer id;
    @Expose
    private String organisation;
    @Expose
    private String organisationId;
    @Expose
    private String userToken;
    @Expose
    private JsonObject rights;
    @Expose
    private JsonObject pushUser;
    @Expose
    private ValidType validType;

    {
        // Defaults for fields the JSON leaves out: id -1, empty organisation strings and FALSE
        // validity; userToken, rights and pushUser stay null.
        id = -1;
        organisation = "";
        organisationId = "";
        validType = ValidType.FALSE;
    }

    public Integer getId() {
        return id;
    }

    public String getUserToken() {
        return userToken;
    }

    public ValidType getValidType() {
        return validType;
    }

    public String getOrganisation() {
        return organisation;
    }

    public String getOrganisationId() {
        return organisationId;
    }

    public JSONObject getRights() {
        try {
            // Returns null when rights is absent. If parsing the text fails, the exception is
            // swallowed and an empty JSONObject is returned instead, so callers have to handle
            // both null and empty.
            return rights == null ? null : new JSONObject(rights.toString());
        } catch (Exception ignored) {}
        return new JSONObject();
    }

    /**
     * Same null and parse-failure handling as getRights.
     */
    public JSONObject getPushUser() {
        try {
            return pushUser == null ? null : new JSONObject(pushUser.toString());
        } catch (Exception ignored) {}
        return new JSONObject();
    }
}
