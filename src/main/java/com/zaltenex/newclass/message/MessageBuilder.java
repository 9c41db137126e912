/*
 * Pairs an EventType with an optional name-to-value map filled by chained putData calls. The map
 * is created lazily, so getData returns null both for a missing key and when nothing was ever
 * added.
 */
package com.zaltenex.newclass.message;

import java.util.HashMap;
import java.util.Map;

public class MessageBuilder {
    public EventType type;
    public Map<String, Object> data;

    public MessageBuilder(EventType type) {
        this.type = type;
    }

    public MessageBuilder putData(String name, Object value){
        if (data == null){
            data = new HashMap<>();
        }
        // A null name is skipped without error, although the map has already been created by this
        // point.
        if (name != null){
            data.put(name, value);
        }
        return this;
    }

    public Object getData(String name){
        if (data == null){
            return null;
        }
        return data.get(name);
    }

    public static MessageBuilder create(EventType type){
        return new MessageBuilder(type);
    }
}
