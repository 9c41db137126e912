/*
 * Base for converting T values through a re0 writer and a pe0 reader. nullSafe wraps an adapter so
 * a null value or a NULL token never reaches it, handling them with out.p() and reader.y()
 * instead. toJsonTree writes into a be0, returns its tree and rethrows IOException as yc0.
 */
package com.umeng.pro;

import java.io.IOException;

public abstract class JsonTypeAdapter<T> {

    public abstract void write(re0 out, T value) throws IOException;
    public abstract T read(pe0 input) throws IOException;
    
    public final JsonTypeAdapter<T> nullSafe() {      
        return new JsonTypeAdapter<T>() {
            @Override public void write(re0 out, T value) throws IOException {
              if (value == null)
                out.p();
              else
                JsonTypeAdapter.this.write(out, value);
            }

            @Override public T read(pe0 reader) throws IOException {
              if (reader.A() == qe0.NULL) {
                reader.y();
                return null;
              }
                
              return JsonTypeAdapter.this.read(reader);
            }
          };
    }

    public final xc0 toJsonTree(T value) {
    try {
        be0 jsonWriter = new be0();
        write(jsonWriter, value);
        return jsonWriter.t();
      } catch (IOException e) {
        throw new yc0(e);
      }
    } 
}
