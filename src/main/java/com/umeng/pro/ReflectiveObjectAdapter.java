/*
 * Converts between JSON objects and plain Java objects by reflection. fromJsonObject creates the
 * target class with its no-argument constructor and fills the declared fields whose names pass the
 * JSON object's check, walking from the class up through its superclasses until Object. toMap
 * walks the same hierarchy, collecting non-null field values converted by JsonValueConverter into
 * a map keyed by field name. Any failure is rethrown unchanged through sneakyThrow, and accepts
 * claims every class.
 */
package com.umeng.pro;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public final class ReflectiveObjectAdapter implements Converter, JsonDeserializer {

  @Override
  public final Object fromJsonObject(Object json, Type typeOfT) {
      Class jsonClazz = json.getClass();
      // Only an instance of exactly this JSON class is handled; an instance of a subclass or of
      // any other type yields null.
      if (!jsonClazz.equals(org.json.alipay.b.class))
          return null;

      org.json.alipay.b jsonObj = (org.json.alipay.b) json;
      // typeOfT must be a raw Class, since the cast happens here before the try block.
      Class clazz = (Class) typeOfT;
      Object objInstance = null;
      try {
          objInstance = clazz.newInstance();
          // Fields of the concrete class are set first, then those of each superclass in turn. The
          // loop ends when clazz reaches Object, whose fields are never read.
          while (true) {
              Field[] declaredFields = clazz.getDeclaredFields();
              if (clazz.equals(Object.class)){
                  return objInstance;
              }
              if (declaredFields != null && declaredFields.length > 0) {
                  for (Field field : declaredFields) {
                      String name = field.getName();
                      Type fieldType = field.getGenericType();
                      if (!jsonObj.b(name)) continue;
                      field.setAccessible(true);
                      // The field's generic type, not its raw class, is passed, so type arguments
                      // such as those of a List<String> field stay available to the deserializer.
                      field.set(objInstance,
                              ArrayElementDeserializer
                                      .deserialize(jsonObj.a(name), fieldType));
                  }
              }
              clazz = clazz.getSuperclass();
          }
      } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
      }
  }

  @Override
  public final Object toMap(Object o) {
      Field[] declaredFields = null;
      // TreeMap keeps the keys in field-name order. If a subclass and its superclass both declare
      // a field named id, the superclass field is visited later, and its non-null value replaces
      // the subclass entry.
      final Map<String, Object> map = new TreeMap<String, Object>();
      Class clazz = o.getClass();
      while (true) {
          declaredFields = clazz.getDeclaredFields();
          if (clazz.equals(Object.class)){
              return map;
          }
          if (declaredFields != null && declaredFields.length > 0) {
              for (Field field : declaredFields) {
                  Object value = null;
                  // this$0, the hidden reference an inner-class instance holds to its enclosing
                  // instance, is skipped so that the outer object is not converted as well.
                  if((field != null) && (o != null) && !"this$0".equals(field.getName())) {
                      boolean accessible = field.isAccessible();
                      field.setAccessible(true);
                      try {
                          Object fieldValue = field.get(o);
                          if (fieldValue != null) {
                              field.setAccessible(accessible);
                              value = JsonValueConverter.convert(fieldValue);
                          }
                      } catch (Throwable thrown) {
                          throw sneakyThrow(thrown);
                      }
                  }
                  // Fields that are null, or whose conversion returns null, are left out of the
                  // map entirely.
                  if (value != null) {
                      map.put(field.getName(), value);
                  }
              }
          }
          clazz = clazz.getSuperclass();
      }
  }

  @Override
  public final boolean accepts(Class<?> clazz) {
    return true;
  }

  // Rethrows any throwable, checked ones included, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At call sites T is inferred as RuntimeException, so callers need no throws clause. The
      // cast is erased, so the original throwable propagates, and the return type lets callers
      // write throw sneakyThrow(...) to end a path.
      throw (T) thrown;
  }
}
