// Stand-in for the LeanCloud SDK (not served): a stored object's fields, read by name.
package com.avos.avoscloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the LeanCloud SDK's object: the fields of a stored object, read by name.
 */
public class AVObject {
    private final JsonObject fields;

    AVObject(JsonObject fields) {
        this.fields = fields;
    }

    public int getInt(String key) {
        JsonElement value = fields.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    public String getString(String key) {
        JsonElement value = fields.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * A file field ({"__type": "File", "url": ...}), or null.
     */
    public AVFile getAVFile(String key) {
        JsonElement value = fields.get(key);
        if (value == null || !value.isJsonObject() || !value.getAsJsonObject().has("url")) return null;
        return new AVFile(value.getAsJsonObject().get("url").getAsString());
    }
}
