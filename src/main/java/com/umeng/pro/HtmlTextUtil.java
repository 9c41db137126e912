/*
 * Decodes character references in one left-to-right pass and, unless preserveFormatting is set,
 * collapses each run of white space into one space. unescape looks for a ';' at most ten
 * characters after each '&' and asks decode for the text in between. decode handles hex and
 * decimal numeric references and a fixed set of names; anything it cannot read is copied through
 * as plain text.
 */
package com.umeng.pro;

/**
 * Text of HTML text nodes: entities decoded and, unless the formatting is kept, runs of white space
 * folded into one space.
 */
public class HtmlTextUtil {

    public static String unescape(String text, boolean preserveFormatting) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        boolean lastSpace = false;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '&') {
                // Only a ';' within ten characters counts, so in "AT&T" the '&' stays as text; an
                // unknown name such as "&foo;" is copied unchanged, character by character.
                int semi = text.indexOf(';', i);
                if (semi > i && semi - i <= 10) {
                    String decoded = decode(text.substring(i + 1, semi));
                    if (decoded != null) {
                        out.append(decoded);
                        // Decoded text, even a non-breaking space, ends a run, so in "&nbsp; x"
                        // the following space is still kept.
                        lastSpace = false;
                        i = semi + 1;
                        continue;
                    }
                }
            }
            // Newlines and tabs become spaces and whole runs shrink to one, so "a \n\t b" gives "a
            // b"; leading and trailing runs also become one space, and U+00A0 is never folded.
            if (!preserveFormatting && Character.isWhitespace(c) && c != '\u00a0') {
                if (!lastSpace) {
                    out.append(' ');
                }
                lastSpace = true;
            } else {
                out.append(c);
                lastSpace = false;
            }
            i++;
        }
        return out.toString();
    }

    private static String decode(String entity) {
        if (entity.startsWith("#x") || entity.startsWith("#X")) {
            try {
                // A bad number (NumberFormatException) and an out-of-range code point from
                // Character.toChars are both IllegalArgumentException, so "&#xZZ;" stays as text.
                return new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (entity.startsWith("#")) {
            try {
                // A decimal reference such as "&#65;" gives "A".
                return new String(Character.toChars(Integer.parseInt(entity.substring(1))));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        // Names are case-sensitive, so "&Amp;" is left as text.
        switch (entity) {
            case "nbsp":
                return "\u00a0";
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "mdash":
                return "\u2014";
            case "ndash":
                return "\u2013";
            case "hellip":
                return "\u2026";
            case "ldquo":
                return "\u201c";
            case "rdquo":
                return "\u201d";
            case "lsquo":
                return "\u2018";
            case "rsquo":
                return "\u2019";
            case "middot":
                return "\u00b7";
            case "copy":
                return "\u00a9";
            default:
                return null;
        }
    }
}
