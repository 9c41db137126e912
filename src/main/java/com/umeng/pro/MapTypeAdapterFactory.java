/*
 * Builds JSON adapters for any Map type. The factory resolves the map's key and value types, gets
 * an adapter for each from the JsonConverter and a constructor for the concrete map, and wraps
 * them in the inner MapTypeAdapter. Reading accepts either a JSON object whose names are the keys
 * or an array of two-element [key, value] arrays. Writing chooses between those two forms using
 * the serializeNulls flag and whether any key serializes to an array or an object.
 */
package com.umeng.pro;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor gson;
    final boolean serializeNulls;

    public MapTypeAdapterFactory(ConstructorConstructor gson, boolean serializeNulls) {
        this.gson = gson;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public <T> JsonTypeAdapter<T> create(JsonConverter gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        if (!Map.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }
        Type[] keyAndValueTypes = GsonTypes.getMapKeyAndValueTypes(type, GsonTypes.getRawType(type));
        // Despite its name, this adapter is built for the key type at index 0 and becomes the
        // map's keyAdapter.
        JsonTypeAdapter valueAdapter = getValueAdapter(gson, keyAndValueTypes[0]);
        JsonTypeAdapter mapValueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
        ObjectConstructor constructor = this.gson.get(typeToken);
        return new MapTypeAdapter(gson, keyAndValueTypes[0], valueAdapter, keyAndValueTypes[1], mapValueAdapter, constructor);
    }

    /**
     * Boolean keys, primitive or boxed, get BOOLEAN_AS_STRING, since object names are strings in
     * JSON. Every other type is looked up on the converter.
     */
    private JsonTypeAdapter<?> getValueAdapter(JsonConverter gson, Type type) {
        return (type == Boolean.TYPE || type == Boolean.class) ? TypeAdapters.BOOLEAN_AS_STRING : gson.getAdapter(TypeToken.get(type));
    }

    private final class MapTypeAdapter<K, V> extends JsonTypeAdapter<Map<K, V>> {
        private final ObjectConstructor<? extends Map<K, V>> constructor;
        private final JsonTypeAdapter<K> keyAdapter;
        private final JsonTypeAdapter<V> valueAdapter;

        public MapTypeAdapter(JsonConverter gson, Type keyType, JsonTypeAdapter<K> keyAdapter, Type valueType, JsonTypeAdapter<V> valueAdapter, ObjectConstructor<? extends Map<K, V>> constructor) {
            this.keyAdapter = new TypeAdapterRuntimeWrapper(gson, keyAdapter, keyType);
            this.valueAdapter = new TypeAdapterRuntimeWrapper(gson, valueAdapter, valueType);
            this.constructor = constructor;
        }

        @Override
        public Map<K, V> read(JsonInput in) throws IOException {
            // A JSON null yields a null map, not an empty one.
            JsonToken peeked = in.peek();
            if (peeked == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Map<K, V> map = this.constructor.construct();
            K read;
            // In the array form each entry is its own inner array, read as key then value, so
            // [[1,"a"],[2,"b"]] gives {1=a, 2=b}.
            if (peeked == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    in.beginArray();
                    read = this.keyAdapter.read(in);
                    // Map.put returns the previous value, so a key that already maps to a non-null
                    // value raises DateFormatException naming that key.
                    if (map.put(read, this.valueAdapter.read(in)) != null) {
                        throw new DateFormatException("duplicate key: " + read);
                    }
                    in.endArray();
                }
                in.endArray();
            } else {
                in.beginObject();
                while (in.hasNext()) {
                    // Turns the pending property name into a value so keyAdapter.read can consume
                    // it. In {"7":"x"} the name is read as the key before "x" is read as the
                    // value.
                    JsonAdapterHelper.INSTANCE.promoteNameToValue(in);
                    read = this.keyAdapter.read(in);
                    if (map.put(read, this.valueAdapter.read(in)) != null) {
                        throw new DateFormatException("duplicate key: " + read);
                    }
                }
                in.endObject();
            }
            return map;
        }

        @Override
        public void write(JsonOutput out, Map<K, V> map) throws IOException {
            // With serializeNulls set, every key is first converted to a JSON tree so the form can
            // be chosen after seeing all keys. Keys and values are kept in parallel lists with
            // matching indices.
            if (map == null) {
                out.nullValue();
            } else if (MapTypeAdapterFactory.this.serializeNulls) {
                List<JsonElement> keys = new ArrayList<>(map.size());
                List<V> values = new ArrayList<>(map.size());
                boolean hasComplexKeys = false;
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    JsonElement jsonTree = this.keyAdapter.toJsonTree(entry.getKey());
                    keys.add(jsonTree);
                    values.add(entry.getValue());
                    hasComplexKeys |= jsonTree.isJsonArray() || jsonTree.isJsonObject();
                }
                // A single array or object key forces the array-of-pairs form for the whole map.
                // For example, key [1,2] with value "x" is written as [[[1,2],"x"]], which read
                // accepts back.
                if (hasComplexKeys) {
                    out.beginArray();
                    int size = keys.size();
                    for (int i = 0; i < size; i++) {
                        out.beginArray();
                        JsonElementWriter.write((JsonElement) keys.get(i), out);
                        this.valueAdapter.write(out, values.get(i));
                        out.endArray();
                    }
                    out.endArray();
                    return;
                }
                // Every key tree here is a primitive or null, so each one becomes an object name
                // through keyToString; key tree 3 becomes "3".
                out.beginObject();
                int size2 = keys.size();
                int i = 0;
                while (i < size2) {
                    out.name(keyToString((JsonElement) keys.get(i)));
                    this.valueAdapter.write(out, values.get(i));
                    i++;
                }
                out.endObject();
            } else {
                // Without serializeNulls, each key becomes a name through String.valueOf, so a
                // null key is written as "null" and an object key uses its toString.
                out.beginObject();
                for (Map.Entry<K, V> entry2 : map.entrySet()) {
                    out.name(String.valueOf(entry2.getKey()));
                    this.valueAdapter.write(out, entry2.getValue());
                }
                out.endObject();
            }
        }

        /**
         * Only primitives and JSON null reach this method, because the caller switches to the
         * array form for any array or object key. The AssertionError branches mark states that
         * this flow rules out.
         */
        private String keyToString(JsonElement keyElement) {
            if (keyElement.isJsonPrimitive()) {
                JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    return String.valueOf(primitive.getAsNumber());
                }
                if (primitive.isBoolean()) {
                    return Boolean.toString(primitive.getAsBoolean());
                }
                if (primitive.isString()) {
                    return primitive.getAsString();
                }
                throw new AssertionError();
            } else if (keyElement.isJsonNull()) {
                return "null";
            } else {
                throw new AssertionError();
            }
        }
    }
}
