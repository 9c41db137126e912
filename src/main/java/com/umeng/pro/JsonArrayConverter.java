/*
 * Converts between Java object arrays and JSON arrays. serialize turns each element into a JSON
 * value and returns them as a List. deserialize builds a typed array from an instance of the class
 * a, converting each element to the target component type.
 */
package com.umeng.pro;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonArrayConverter implements Converter, JsonDeserializer {
    @Override
    public final Object serialize(Object object) {
        Object[] array = (Object[]) object;
        List<Object> jsonArray = new ArrayList<Object>();
        for (Object value : array) {
            jsonArray.add(JsonValueConverter.toJsonValue(value));
        }
        return jsonArray;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object deserialize(Object src, Type targetType) {
        // Requires that exact class; subclasses and any other input yield null.
        if (!src.getClass().equals(org.json.alipay.a.class)) return null;

        org.json.alipay.a jsonArray = (org.json.alipay.a) src;
        // Generic array types such as T[] are rejected, since targetType is then cast to Class to
        // read its component type.
        if (targetType instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }

        // The count from a() sizes the new array and bounds the loop, and each a(i) result is
        // converted for that component type.
        Class<?> cmptType = ((Class<?>) targetType).getComponentType();
        int length = jsonArray.a();
        Object targetArray = Array.newInstance(cmptType, length);
        for (int i = 0; i < length; i++) {
            Object jsonValue = jsonArray.a(i);
            Object value = ArrayElementDeserializer.deserialize(jsonValue, cmptType);
            Array.set(targetArray, i, value);
        }
        return targetArray;
    }

    @Override
    public final boolean supports(Class<?> objectType) {
        return objectType.isArray();
    }
}
