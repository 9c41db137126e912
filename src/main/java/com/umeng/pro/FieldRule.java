/*
 * Three field rules, each passing canBeAbsent and then canBePresent to the constructor.
 */
package com.umeng.pro;

public enum FieldRule {
    required(false, true),
    optional(true, true),
    forbidden(true, false);

    FieldRule(boolean canBeAbsent, boolean canBePresent) {
    }
}
