/*
 * Exposes the byte-array and object-array list conversions of ListUtilsBaseKt as static methods,
 * each delegating straight to the base class.
 */
package com.umeng.pro;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListUtilsKt extends ListUtilsBaseKt {
   @NotNull
   public static List<Byte> toByteList(@NotNull byte[] bytes) {
      return ListUtilsBaseKt.toByteList(bytes);
   }

   @NotNull
   public static List<Byte> toList(@NotNull byte[] bytes) {
      return ListUtilsBaseKt.toList(bytes);
   }

   @NotNull
   public static <T> List<T> toList(@NotNull T[] array) {
      return ListUtilsBaseKt.toList(array);
   }
}
