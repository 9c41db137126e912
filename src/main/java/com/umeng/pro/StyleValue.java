/*
 * Holds one length with both an int and a float form of its number. It is built either directly or
 * from text by parse.
 */
package com.umeng.pro;

/**
 * A length from HTML or CSS: a number with its unit (px, em or %).
 */
public class StyleValue {

    public enum Unit {
        PX, EM, PERCENTAGE
    }

    private final Unit unit;
    private final float floatValue;
    private final int intValue;

    public StyleValue(int intValue) {
        this.unit = Unit.PX;
        this.intValue = intValue;
        this.floatValue = intValue;
    }

    public StyleValue(float floatValue, Unit unit) {
        this.unit = unit;
        this.floatValue = floatValue;
        // intValue truncates toward zero, so 1.5em keeps 1 here and 1.5 as its float value.
        this.intValue = (int) floatValue;
    }

    public Unit getUnit() {
        return unit;
    }

    public int getIntValue() {
        return intValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    /**
     * Reads "12px", "1.5em", "80%" or a plain number (pixels); null when the text is no length.
     */
    public static StyleValue parse(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim().toLowerCase();
        try {
            if (v.endsWith("px")) {
                // A px value needs a whole number: "12px" gives 12, but "12.5px" throws and parse
                // returns null.
                return new StyleValue(Integer.parseInt(v.substring(0, v.length() - 2).trim()));
            } else if (v.endsWith("em")) {
                // Any text ending in em is read as em, so "2rem" leaves "2r", which fails and
                // gives null.
                return new StyleValue(Float.parseFloat(v.substring(0, v.length() - 2).trim()), Unit.EM);
            } else if (v.endsWith("%")) {
                return new StyleValue(Float.parseFloat(v.substring(0, v.length() - 1).trim()), Unit.PERCENTAGE);
            } else {
                // A bare number must be an integer. Empty text also fails here and yields null.
                return new StyleValue(Integer.parseInt(v));
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // The unit prints as its enum name, so 12 px prints as "12PX" and 80% as "80.0PERCENTAGE".
        return (unit == Unit.PX ? String.valueOf(intValue) : String.valueOf(floatValue)) + unit;
    }
}
