/*
 * Converts between collections and JSON-side values. serialize turns any Iterable into an
 * ArrayList of converted elements. deserialize builds a collection matching the requested type and
 * fills it with each element, deserialized to the type's first generic argument. supports accepts
 * any Collection subtype.
 */
package com.umeng.pro;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

public final class CollectionConverter implements Converter, JsonDeserializer {
    /**
     * Picks the first concrete type that can be assigned to the requested one, so Collection and
     * Set get a HashSet, SortedSet a TreeSet and List an ArrayList. AbstractCollection is checked
     * first because HashSet would otherwise match it. Other types are built with their no-argument
     * constructor, and a failure there throws IllegalArgumentException.
     */
    private static Collection<Object> createCollection(Class<?> type, Type genericType) {
        if (type == AbstractCollection.class) {
            return new ArrayList<>();
        }
        if (type.isAssignableFrom(HashSet.class)) {
            return new HashSet<>();
        }
        if (type.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet<>();
        }
        if (type.isAssignableFrom(TreeSet.class)) {
            return new TreeSet<>();
        }
        if (type.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        // The EnumSet element class is read from the first type argument when the generic type is
        // parameterized.
        if (type.isAssignableFrom(EnumSet.class)) {
            Type elementType;
            if (genericType instanceof ParameterizedType) {
                elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            } else {
                elementType = Object.class;
            }
            return EnumSet.noneOf((Class) elementType);
        }
        try {
            return (Collection) type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + type.getName());
        }
    }

    @Override
    public final Object serialize(Object obj) {
        List<Object> result = new ArrayList<>();
        for (Object item : (Iterable) obj) {
            result.add(JsonValueConverter.toJsonValue(item));
        }
        return result;
    }

    @Override
    public final Object deserialize(Object jsonData, Type type) {
        // Only inputs whose class is exactly org.json.alipay.a are handled; any other class gives
        // null.
        if (!jsonData.getClass().equals(org.json.alipay.a.class)) {
            return null;
        }
        Class<?> clazz = ClassUtils.getRawClass(type);
        org.json.alipay.a jsonArray = (org.json.alipay.a) jsonData;
        Collection<Object> result = createCollection(clazz, type);
        // The collection is created before this check, so a raw type still fails here with
        // IllegalArgumentException even when creation succeeded.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        Type tParam = ((ParameterizedType) type).getActualTypeArguments()[0];
        for (int i = 0; i < jsonArray.a(); i++) {
            result.add(ArrayElementDeserializer.deserialize(jsonArray.a(i), tParam));
        }
        return result;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Collection.class.isAssignableFrom(type);
    }
}
