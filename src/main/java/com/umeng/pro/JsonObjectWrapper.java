/*
 * JSON object node that keeps named members in a LinkedTreeMap; equality and hash code depend only
 * on that map.
 */
package com.umeng.pro;

import java.util.Map;
import java.util.Set;

public final class JsonObjectWrapper extends JsonElement {
    private final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    public JsonObjectWrapper() {
    }

    public void add(String property, JsonElement member) {
        // Null is stored as JsonNull.INSTANCE, and putting an existing name replaces its earlier
        // value.
        if (member == null) {
            member = JsonNull.INSTANCE;
        }

        this.members.put(property, (JsonElement) member);
    }

    public void addProperty(String property, String value) {
        this.add(property, this.toJsonPrimitive(value));
    }

    public void addProperty(String property, Number value) {
        this.add(property, this.toJsonPrimitive(value));
    }

    private JsonElement toJsonPrimitive(Object value) {
        // Shared by both addProperty overloads: a null value becomes JsonNull.INSTANCE, and
        // anything else becomes a new JsonPrimitive.
        return (JsonElement) (value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof JsonObjectWrapper && ((JsonObjectWrapper) o).members.equals(this.members);
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return this.members.entrySet();
    }
}
