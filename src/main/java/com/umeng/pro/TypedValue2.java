/*
 * Serializable string value tagged with an optional Type2 kind. A type can be given directly or by
 * its label, and toString prefixes the label when a type is set.
 */
package com.umeng.pro;

import java.io.Serializable;

public class TypedValue2 implements Serializable {

    private String value;

    private Type2 type;

    public enum Type2 {

        PUBLICATION("publication"),
        MODIFICATION("modification"),
        CREATION("creation");

        private final String label;

        private Type2(String label) {
            this.label = label;
        }

        /**
         * Matches labels exactly and case-sensitively; an unknown or null label returns null.
         */
        public static Type2 fromLabel(String label) {
            for (Type2 type : Type2.values()) {
                if (type.label.equals(label)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * @return the string value of this enum
         */
        @Override
        public String toString() {
            return this.label;
        }
    }

    public TypedValue2(String value, Type2 type) {
        this.value = value;
        this.type = type;
    }

    /**
     * @param value which should not be {@code null}.
     * @param type label of the type; an unknown label leaves the type unset.
     */
    public TypedValue2(String value, String type) {
        // checkNotBlank rejects only null, so "" or whitespace passes. An unknown label leaves
        // type null.
        this(checkNotBlank(value), Type2.fromLabel(type));
        this.value = value;
    }

    private static String checkNotBlank(String value) {
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException("Cannot create a date from a blank string");
        }
    }

    @Override
    public String toString() {
        // ("x1", "creation") prints "creation:x1"; with no type only "x1" prints.
        return this.type == null ? this.value : this.type + ":" + this.value;
    }
}
