/*
 * Reads any JSON value into plain Java values by recursing through arrays and objects. Writing
 * looks up the converter's adapter for the value's runtime class and delegates to it. FACTORY
 * supplies this adapter only when the requested raw type is exactly Object.
 */
package com.umeng.pro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapts types whose compile-time type is {@code Object}. Offers basic
 * deserialization of lists to {@code List<Object>} and maps to
 * {@code Map<String, Object>}, strings to {@code String}, doubles to {@code
 * Double}, booleans to {@code Boolean}, and nulls to {@code null}.
 *
 */
public final class ObjectTypeAdapter extends JsonTypeAdapter<Object> {

  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override
    public <T> JsonTypeAdapter<T> create(JsonConverter gson, TypeToken<T> type) {

      // Returning null tells the converter this factory does not handle the type.
      if (type.getRawType() == Object.class) {
        return (JsonTypeAdapter<T>) new ObjectTypeAdapter(gson);
      }
      return null;
    }
  };

  private final JsonConverter gson;

  ObjectTypeAdapter(JsonConverter gson) {
    this.gson = gson;
  }

  @Override
  public Object read(JsonInput in) throws IOException {
    JsonToken2 token = in.peek();
    switch (token) {
      case BEGIN_ARRAY: {
        List<Object> list = new ArrayList<Object>();
        in.beginArray();
        while (in.hasNext()) {
          list.add(read(in));
        }
        in.endArray();
        return list;
      }

      case BEGIN_OBJECT: {
        Map<String, Object> map = new LinkedTreeMap<String, Object>();
        in.beginObject();
        while (in.hasNext()) {
          // The name is consumed before its value is read. A repeated key overwrites the earlier
          // entry.
          map.put(in.nextName(), read(in));
        }
        in.endObject();
        return map;
      }

      case STRING:
        return in.nextString();

      case NUMBER:
        // Every JSON number becomes a Double, so 3 reads back as 3.0.
        return in.nextDouble();

      case BOOLEAN:
        return in.nextBoolean();

      case NULL:
        in.nextNull();
        return null;

      default:
        // Any other token kind cannot start a value here and is rejected.
        throw new IllegalStateException();
    }
  }

  @SuppressWarnings("unchecked")
  @Override public void write(JsonOutput out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    JsonTypeAdapter<Object> typeAdapter = (JsonTypeAdapter<Object>) gson.getAdapter(value.getClass());
    // A plain Object instance resolves back to this adapter, so it is written as {} instead of
    // recursing forever.
    if (typeAdapter instanceof ObjectTypeAdapter) {
      out.beginObject();
      out.endObject();
      return;
    }

    typeAdapter.write(out, value);
  }
}
