/*
 * Keeps a push-notification channel as a JSON object and exposes it through getters and setters
 * that edit that object directly. The PushChannel constructor copies title, body, URL, enabled
 * flag, device type, categories, language and entries through fillFrom; the JsonObject constructor
 * wraps JSON as given. Enum values are stored by name and matched back by name, and categories and
 * entries are kept as arrays that are turned into new lists on each read.
 */
package de.talnolor.data.json;

import de.talnolor.data.PushChannel;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription (e.g. for notifications)
 */
public class JsonSubscription implements PushChannel {

    private final JsonObject json;

    public JsonSubscription(PushChannel source) {
        this.json = new JsonObject();
        fillFrom(source);
    }

    private void fillFrom(PushChannel source) {
        // Member names differ from the getters: the title goes to "id" and the body to "name", and
        // the getters read those same members.
        JsonUtils.putString(this.json, "id", source.getTitle());
        JsonUtils.putString(this.json, "name", source.getBody());
        JsonUtils.putString(this.json, "address", source.getUrl());
        // The flag is stored as the string "true" or "false" rather than a JSON boolean; isEnabled
        // reads it with getBoolean, and setActive writes the same form.
        JsonUtils.putString(this.json, "active", "" + source.isEnabled());
        JsonUtils.putString(this.json, "type", source.getDeviceType().name());
        JsonArray subMsgArray = new JsonArray();
        this.json.add("subscription_types", subMsgArray);
        List<NotificationCategory> categories = source.getCategoryList();
        for (NotificationCategory category : categories) {
            subMsgArray.add(new JsonPrimitive(category.name()));
        }
        JsonUtils.putString(this.json, "language", source.getLanguage());
        List<NotificationEntry> entries = source.getEntryList();
        // setEntries writes the "options" member, so the copied entries take the same path as a
        // later call.
        setEntries(entries);
    }

    public JsonSubscription(JsonObject json) {
        this.json = json;
    }

    public JsonElement toJson() {
        return this.json;
    }

    @Override
    public String getTitle() {
        return JsonUtils.getString(this.json, "id");
    }

    @Override
    public String getBody() {
        return JsonUtils.getString(this.json, "name");
    }

    @Override
    public void setBody(String body) {
        JsonUtils.putString(this.json, "name", body);
    }

    @Override
    public String getUrl() {
        return JsonUtils.getString(this.json, "address");
    }

    @Override
    public void setUrl(String url) {
        JsonUtils.putString(this.json, "address", url);
    }

    @Override
    public boolean isEnabled() {
        return JsonUtils.getBoolean(this.json, "active");
    }

    @Override
    public void setActive(boolean active) {
        JsonUtils.putString(this.json, "active", "" + active);
    }

    @Override
    public DeviceType getDeviceType() {
        // The stored name must match a DeviceType constant; a missing "type" or an unknown name
        // makes valueOf throw.
        return DeviceType.valueOf(JsonUtils.getString(this.json, "type"));
    }

    @Override
    public List<NotificationCategory> getCategoryList() {
        // Returns a new list each call, so changing it does not touch the JSON; setCategories
        // stores changes.
        List<NotificationCategory> categories = new ArrayList<>();
        JsonArray catArray = this.json.get("subscription_types").getAsJsonArray();
        for (JsonElement jsonElement : catArray) {
            categories.add(NotificationCategory.valueOf(jsonElement.getAsString()));
        }
        return categories;
    }

    @Override
    public void setCategories(List<NotificationCategory> categories) {
        JsonArray catArray = new JsonArray();
        for (NotificationCategory category : categories) {
            catArray.add(new JsonPrimitive(category.name()));
        }
        // Replaces the whole "subscription_types" array rather than appending to it.
        this.json.add("subscription_types", catArray);
    }

    @Override
    public void setLanguage(String language) {
        JsonUtils.putString(this.json, "language", language);
    }

    @Override
    public String getLanguage() {
        return JsonUtils.getString(this.json, "language");
    }

    @Override
    public List<NotificationEntry> getEntryList() {
        List<NotificationEntry> entries = new ArrayList<>();
        // Requires an "options" array; each element is handed to NotificationEntry.fromJson.
        JsonArray entryArray = this.json.get("options").getAsJsonArray();
        for (JsonElement jsonElement : entryArray) {
            entries.add(NotificationEntry.fromJson(jsonElement.getAsJsonObject()));
        }
        return entries;
    }

    @Override
    public void setEntries(List<NotificationEntry> entries) {
        JsonArray entryArray = new JsonArray();
        // Attached before filling; the same array object then receives each entry's JSON,
        // replacing any earlier "options".
        this.json.add("options", entryArray);
        for (NotificationEntry entry : entries) {
            entryArray.add(entry.toJson());
        }
    }
}
