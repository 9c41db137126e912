/*
 * Adapts T through optional tree hooks. With a serializer or deserializer, values pass as an xc0
 * tree built or written by ud0.a, and the bridge goes in as context. Without one, that direction
 * goes to a delegate adapter from factory.
 */
package com.umeng.pro;

import java.io.IOException;

public final class TreeTypeAdapter<T> extends JsonTypeAdapter<T> {
    private final ed0<T> valueSerializer;
    private final wc0<T> valueDeserializer;
    final rc0 factory;
    private final oe0<T> typeToken;
    private final id0 options;
    private JsonTypeAdapter<T> delegate;

    public TreeTypeAdapter(ed0<T> serializer, wc0<T> deserializer, rc0 factory, oe0<T> type, id0 factories) {
        this.valueSerializer = serializer;
        this.valueDeserializer = deserializer;
        this.factory = factory;
        this.typeToken = type;
        this.options = factories;
    }

    private JsonTypeAdapter<T> getDelegate() {
        JsonTypeAdapter<T> d = delegate;
        // The delegate is looked up on first use and cached; it is never looked up while both
        // hooks exist.
        return (d != null) ? d : (delegate = factory.a(options, typeToken));
    }

    @Override
    public T read(pe0 in) throws IOException {
        if (valueDeserializer == null) {
            return getDelegate().read(in);
        }
        
        xc0 value = ud0.a(in);
        // A tree for which e() is true yields null without calling the deserializer.
        if (value.e()) 
            return null;

        return valueDeserializer.a(value, typeToken.getType(), bridge);
    }
    
    @Override
    public void write(re0 out, T value) throws IOException {
        if (valueSerializer == null) {
            getDelegate().write(out, value);
            return;
        }

        if (value == null) {
            out.p();
            return;
        }
    
        xc0 tree = valueSerializer.a(value, typeToken.getType(), bridge);

        ud0.a(tree, out);
    }
    
    private final TreeTypeAdapter<T>.ContextBridge bridge = new ContextBridge();

    private final class ContextBridge implements dd0, vc0 {
    	
    }
}
