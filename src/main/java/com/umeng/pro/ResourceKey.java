/*
 * Identifies a resource by a namespace and an id, with equality and hashing over both strings; the
 * no-argument constructor makes a unique key in the "UUID" namespace from a random UUID.
 */
package com.umeng.pro;

import java.io.Serializable;
import java.util.UUID;

public class ResourceKey implements Serializable {
    private String namespace;
    private String id;

    public ResourceKey() {
        this("UUID", UUID.randomUUID().toString());
    }

    public ResourceKey(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ResourceKey)) {
            return false;
        }
        ResourceKey resourceKey = (ResourceKey)obj;
        return StringUtils2.equalsSafe(namespace, resourceKey.namespace) && StringUtils2.equalsSafe(id, resourceKey.id);
    }

    @Override
    public int hashCode() {
        // XOR of the two string hashes, built from the same two fields that equals compares.
        return StringUtils2.nullToEmpty(namespace).hashCode() ^ StringUtils2.nullToEmpty(id).hashCode();
    }

    @Override
    public String toString() {
        // When isBlank accepts the namespace, only the id is printed, and a null id prints as
        // "null"; otherwise the two parts are joined with a colon, as in "img:a1".
        if(StringUtils2.isBlank(namespace)) {
            return "" + id;
        }
        return namespace + ":" + id;
    }

    public void setChanged(boolean b) {
    }
}
