/*
 * Maps font-family names to shared TypefaceSet objects. The same name yields the same object each
 * time, so identity checks against the default face work.
 */
package com.umeng.pro;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the TypefaceSet for a font-family name from the system faces (serif, sans-serif,
 * monospace); unknown names get the default face.
 */
public class TagFactory {

    private final Map<String, TypefaceSet> fonts = new HashMap<String, TypefaceSet>();
    private final TypefaceSet defaultFont = new TypefaceSet("sans", Typeface.DEFAULT);
    private final TypefaceSet serifFont = new TypefaceSet("serif", Typeface.SERIF);
    private final TypefaceSet monoSpaceFont = new TypefaceSet("monospace", Typeface.MONOSPACE);

    public TypefaceSet getDefaultFont() {
        return defaultFont;
    }

    public TypefaceSet getMonoSpaceFont() {
        return monoSpaceFont;
    }

    public TypefaceSet getFont(String name) {
        if (name == null || name.trim().length() == 0) {
            return defaultFont;
        }
        // Quotes are stripped and case is folded. For example, "'Courier New'" becomes "courier
        // new" and so maps to monospace.
        String key = name.trim().replace("\"", "").replace("'", "").toLowerCase();
        if (key.contains("mono") || key.contains("courier")) {
            return monoSpaceFont;
        }
        // Matching is mostly on substrings, but serif needs an exact "serif", so "sans-serif"
        // falls through to the default face.
        if (key.equals("serif") || key.contains("times") || key.contains("georgia")) {
            return serifFont;
        }
        if (key.equals("sans") || key.equals("sans-serif")) {
            return defaultFont;
        }
        TypefaceSet set = fonts.get(key);
        // Any other name gets its TypefaceSet created once and cached under its normalised key.
        if (set == null) {
            set = new TypefaceSet(key, Typeface.create(key, Typeface.NORMAL));
            fonts.put(key, set);
        }
        return set;
    }
}
