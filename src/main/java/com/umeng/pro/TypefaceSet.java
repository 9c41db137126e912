/*
 * Groups a named font's typefaces. The constructor sets only the name and the regular face, and
 * the class has no setters. Bold, italic and boldItalic therefore stay null, and both missing
 * checks return true.
 */
package com.umeng.pro;

import android.graphics.Typeface;

public class TypefaceSet {

    private String name;
    private Typeface regular;
    private Typeface bold;
    private Typeface italic;
    private Typeface boldItalic;

    public TypefaceSet(String name, Typeface regular) {
        this.name = name;
        this.regular = regular;
    }

    public Typeface getBoldItalic() {
        return boldItalic;
    }

    public Typeface getBold() {
        return bold;
    }

    public Typeface getRegular() {
        return regular;
    }

    public Typeface getItalic() {
        return italic;
    }

    public boolean isBoldMissing() {
        return bold == null;
    }

    public boolean isItalicMissing() {
        return italic == null;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The string form is the name alone.
        return name;
    }
}
