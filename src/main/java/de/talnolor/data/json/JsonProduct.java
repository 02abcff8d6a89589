/*
 * Stores product or line information as a JSON object and reads it back field by field. The
 * LocationInfo constructor copies a source's values into named members, skipping null strings and
 * an absent position; the JsonObject constructor wraps given JSON. Each getter parses its member
 * on first use and caches the result in a private field, so once a value is cached, later changes
 * to json are not seen. getSignature chooses between a style read from "style", with info texts
 * layered on, and one assembled from icon members.
 */
package de.talnolor.data.json;

import de.talnolor.data.LocationInfo;
import de.talnolor.data.Message;
import de.talnolor.data.Position;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.impl.InfoRecord;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

public class JsonProduct implements LocationInfo {

    protected final Gson gson = TalnolorGson.getGson();

    /**
     * Protected so subclasses can read the members; the cache fields below are not updated when it
     * changes.
     */
    protected final JsonObject json;

    /**
     * Lazy caches for the getters: null, or -1 for cls, means not read yet, and a member missing
     * from the JSON leaves its field null, so it is looked up again on each call.
     */
    private String name;
    private String id;
    private String nameS;
    private ConnectionSignature style;
    private String cat;
    private String nr;
    private String line;
    private int cls = -1;
    private String admin;
    private String op;
    private String lineId;
    private Position stats;

    public JsonProduct(LocationInfo source) {
        this.json = new JsonObject();
        // Member names differ from getter names: getId is stored under "name", getDisplayName
        // under "id", getOperator under "nameS", and the getters read those same members back, so
        // a round trip keeps each value in place.
        JsonUtils.putString(this.json, "name", source.getId());
        JsonUtils.putString(this.json, "id", source.getDisplayName());
        JsonUtils.putString(this.json, "nameS", source.getOperator());
        JsonUtils.putString(this.json, "cat", source.getRemark());
        JsonUtils.putString(this.json, "nr", source.getNote());
        JsonUtils.putString(this.json, "lineId", source.getLineName());
        JsonUtils.putString(this.json, "line", source.getDirection());
        this.json.addProperty("cls", source.getCategory());
        this.json.add("style", gson.toJsonTree(source.getSignature(), ConnectionSignature.class));
        JsonUtils.putString(this.json, "admin", source.getTrackName());
        JsonUtils.putString(this.json, "op", source.getPlatformName());
        String x = getPlatformName();
        if (("NahreisezugASDF").equals(x)) {
            System.out.println();
        }
        // Written only for a non-null position, so "stats" is absent otherwise.
        if (source.getPosition() != null) {
            this.json.add("stats", gson.toJsonTree(source.getPosition(), Position.class));
        }
    }

    public JsonProduct(JsonObject json) {
        this.json = json;
    }

    public JsonElement toJson() {
        return this.json;
    }

    @Override
    public int messageCount() {
        // No messages are stored for a product: the count is zero and getMessage returns null.
        return 0;
    }

    @Override
    public Message getMessage(int index) {
        return null;
    }

    @Override
    public String getId() {
        if (this.name == null) {
            this.name = JsonUtils.getString(this.json, "name");
        }
        return this.name;
    }

    @Override
    public String getDisplayName() {
        if (this.id == null) {
            this.id = JsonUtils.getString(this.json, "id");
        }
        return this.id;
    }

    @Override
    public String getOperator() {
        if (this.nameS == null) {
            this.nameS = JsonUtils.getString(this.json, "nameS");
        }
        return this.nameS;
    }

    @Override
    public ConnectionSignature getSignature() {
        // Both branches return a non-null value, since buildDefaultStyle always returns an
        // InfoRecord, so the cache fills on the first call and the style is built once.
        if (this.style == null) {
            this.style = JsonUtils.getStyle(this.json, "style");
            if (this.style == null) {
                this.style = buildDefaultStyle();
            } else {
                this.style = applyInfoTexts(this.style);
            }
        }
        return this.style;
    }

    private ConnectionSignature buildDefaultStyle() {
        // Each of "icon", "cfg", "cbg" and "rbg" is applied only when present; the integer members
        // default to 0.
        final InfoRecord ir = new InfoRecord();
        if (this.json.has("icon")) {
            ir.setTitle(JsonUtils.getString(this.json, "icon"));
        }
        if (this.json.has("cfg")) {
            ir.setStartOffset(JsonUtils.getInt(this.json, "cfg", 0));
        }
        if (this.json.has("cbg")) {
            ir.setEndOffset(JsonUtils.getInt(this.json, "cbg", 0));
        }
        if (this.json.has("rbg")) {
            ir.setSubtitle(JsonUtils.getString(this.json, "rbg"));
        }
        // An icon that got no text, kind, stop count or code from the JSON counts as empty.
        if (ir.getOperator() != null || ir.getTotal() != 0 || ir.getModifiedCount() != 0 || ir.getLine() != null) {
            return ir;
        }
        return new InfoRecord();
    }

    private ConnectionSignature applyInfoTexts(ConnectionSignature info) {
        // Copies only when "itxtS" or "itxt" exists, and the given signature is never modified;
        // for example, with only "itxt" present, the copy gets the new text and no setCode call is
        // made.
        final String code = JsonUtils.getString(this.json, "itxtS");
        final String text = JsonUtils.getString(this.json, "itxt");
        if (code == null && text == null) {
            return info;
        }
        final InfoRecord infoRecord = new InfoRecord(info);
        if (code != null) {
            infoRecord.setCode(code);
        }
        if (text != null) {
            infoRecord.setText(text);
        }
        return infoRecord;
    }

    @Override
    public String getRemark() {
        if (this.cat == null) {
            this.cat = JsonUtils.getString(this.json, "cat");
        }
        return this.cat;
    }

    @Override
    public String getNote() {
        if (this.nr == null) {
            this.nr = JsonUtils.getString(this.json, "nr");
        }
        return this.nr;
    }

    @Override
    public String getDirection() {
        if (this.line == null) {
            this.line = JsonUtils.getString(this.json, "line");
        }
        return this.line;
    }

    @Override
    public String getTrackName() {
        if (this.admin == null) {
            this.admin = JsonUtils.getString(this.json, "admin");
        }
        return this.admin;
    }

    @Override
    public String getPlatformName() {
        if (this.op == null) {
            this.op = JsonUtils.getString(this.json, "op");
        }
        return this.op;
    }

    @Override
    public int getCategory() {
        // -1 marks not loaded, and a missing "cls" yields 0; a negative stored value keeps the
        // condition true, so it is read again on each call.
        if (this.cls < 0) {
            this.cls = JsonUtils.getInt(this.json, "cls", 0);
        }
        return this.cls;
    }

    @Override
    public String getLineName() {
        if (this.lineId == null) {
            this.lineId = JsonUtils.getString(this.json, "lineId");
        }
        return this.lineId;
    }

    @Override
    public Position getPosition() {
        if (this.stats == null) {
            // As with the string caches, a null result leaves the field null and the lookup
            // repeats.
            this.stats = gson.fromJson(this.json.get("stats"), Position.class);
        }
        return this.stats;
    }
}
