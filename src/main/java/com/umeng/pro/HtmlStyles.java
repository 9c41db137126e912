/*
 * Turns CSS text into style transforms. getStyleValue maps one property and value to a StyleValue
 * that returns the SpanStyle to use next. parseDeclarations splits an inline style on semicolons
 * and keeps each transform it could build. parseCss cuts a style sheet into selector and body
 * blocks, and keeps a Rule only when the block has at least one usable selector and at least one
 * usable declaration. A Rule matches a node when any of its selectors does, and it applies its
 * values in the order they were declared. Unsupported properties and unreadable values are
 * skipped.
 */
package com.umeng.pro;

import android.graphics.Color;

import org.htmlcleaner.TagNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The CSS the spanner understands: declarations ("font-size: 1.2em; color: red") as style changes,
 * and rules of style elements with simple selectors (tag, .class, tag.class, #id, *; of a
 * descendant selector only the last part is matched).
 */
public class HtmlStyles {

    /**
     * Tests one simple selector against a node; parseSelector builds these.
     */
    public interface NodePredicate {
        boolean matches(TagNode node);
    }

    /**
     * One parsed declaration; apply returns the style to continue with, so callers must pass on
     * its result and not the style they gave.
     */
    public interface StyleValue {
        SpanStyle apply(SpanStyle style);
    }

    /**
     * A comma-separated selector group with its declarations; both lists are kept by reference as
     * the constructor receives them.
     */
    public static class Rule {
        private final List<NodePredicate> selectors;
        private final List<StyleValue> values;

        Rule(List<NodePredicate> selectors, List<StyleValue> values) {
            this.selectors = selectors;
            this.values = values;
        }

        /**
         * Returns true as soon as any selector of the group matches, so "h1, .note" covers both
         * kinds of node.
         */
        public boolean matches(TagNode node) {
            for (NodePredicate selector : selectors) {
                if (selector.matches(node)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Each value receives the previous value's result, so for "color: red; color: blue" blue
         * is applied last.
         */
        public SpanStyle apply(SpanStyle style) {
            SpanStyle result = style;
            for (StyleValue value : values) {
                result = value.apply(result);
            }
            return result;
        }
    }

    /**
     * One property; null when it is not supported or its value cannot be read.
     */
    public static StyleValue getStyleValue(String property, String value) {
        // Property and value are both trimmed and lower-cased, so " Color : RED " reads as color
        // and red; every case below works on this lowered v.
        final String name = property.trim().toLowerCase();
        final String v = value.trim().toLowerCase();
        switch (name) {
            case "color":
            case "background-color": {
                // An unreadable colour drops the whole declaration; it does not reset the colour.
                final Integer color = parseColor(v);
                if (color == null) {
                    return null;
                }
                return new StyleValue() {
                    @Override
                    public SpanStyle apply(SpanStyle style) {
                        // Both case labels share this code, so name decides at apply time which
                        // setter runs.
                        return name.equals("color") ? style.setColor(color) : style.setBackgroundColor(color);
                    }
                };
            }
            case "font-size": {
                // The fully qualified name is needed because this class declares its own nested
                // StyleValue; this is the top-level value-with-unit type.
                final com.umeng.pro.StyleValue size = parseFontSize(v);
                if (size == null) {
                    return null;
                }
                return new StyleValue() {
                    @Override
                    public SpanStyle apply(SpanStyle style) {
                        return style.setFontSize(size);
                    }
                };
            }
            case "font-weight":
                return new StyleValue() {
                    @Override
                    public SpanStyle apply(SpanStyle style) {
                        // && binds before ||, so the length test applies only to the string
                        // comparison: "700" and "600" are bold, "500" and "1000" are not, and any
                        // other word gives NORMAL.
                        return style.setFontWeight(v.equals("bold") || v.equals("bolder") || v.compareTo("600") >= 0 && v.length() == 3
                                ? SpanStyle.FontWeight.BOLD : SpanStyle.FontWeight.NORMAL);
                    }
                };
            case "font-style":
                return new StyleValue() {
                    @Override
                    public SpanStyle apply(SpanStyle style) {
                        // Only italic and oblique give ITALIC; any other value, such as normal,
                        // gives NORMAL.
                        return style.setFontStyle(v.equals("italic") || v.equals("oblique")
                                ? SpanStyle.FontStyle.ITALIC : SpanStyle.FontStyle.NORMAL);
                    }
                };
            case "text-align": {
                // Values such as inherit give null here, and the declaration is dropped.
                final SpanStyle.TextAlignment alignment = parseAlignment(v);
                if (alignment == null) {
                    return null;
                }
                return new StyleValue() {
                    @Override
                    public SpanStyle apply(SpanStyle style) {
                        return style.setTextAlignment(alignment);
                    }
                };
            }
            case "display":
                return new StyleValue() {
                    @Override
                    public SpanStyle apply(SpanStyle style) {
                        // Only block gives BLOCK; every other display value, none included, gives
                        // INLINE.
                        return style.setDisplayStyle(v.equals("block") ? SpanStyle.DisplayStyle.BLOCK : SpanStyle.DisplayStyle.INLINE);
                    }
                };
            case "margin-top":
            case "margin-bottom":
            case "margin-left":
            case "text-indent": {
                // One length parser serves all four properties; a null from StyleValue.parse drops
                // the declaration.
                final com.umeng.pro.StyleValue length = com.umeng.pro.StyleValue.parse(v);
                if (length == null) {
                    return null;
                }
                return new StyleValue() {
                    @Override
                    public SpanStyle apply(SpanStyle style) {
                        // The setter is chosen by name at apply time; text-indent falls through to
                        // setMarginLeft, so "text-indent: 2em" indents the same way "margin-left:
                        // 2em" does.
                        if (name.equals("margin-top")) {
                            return style.setMarginTop(length);
                        } else if (name.equals("margin-bottom")) {
                            return style.setMarginBottom(length);
                        }
                        return style.setMarginLeft(length);
                    }
                };
            }
            default:
                return null;
        }
    }

    public static List<StyleValue> parseDeclarations(String css) {
        List<StyleValue> values = new ArrayList<StyleValue>();
        // Null gives an empty, modifiable list, so callers need no null check.
        if (css == null) {
            return values;
        }
        for (String declaration : css.split(";")) {
            int colon = declaration.indexOf(':');
            // Only the first colon splits a piece, so a value may itself contain colons; in
            // "color:red;;bold" the empty piece and "bold" have no colon and are skipped.
            if (colon <= 0) {
                continue;
            }
            StyleValue value = getStyleValue(declaration.substring(0, colon), declaration.substring(colon + 1));
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public static List<Rule> parseCss(String css) {
        List<Rule> rules = new ArrayList<Rule>();
        if (css == null) {
            return rules;
        }
        // comments out
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
        int pos = 0;
        while (true) {
            // Each pass takes the text from pos to the next '{' as the selectors and the text up
            // to the following '}' as the body; braces are not counted for nesting.
            int open = text.indexOf('{', pos);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            // An unclosed last block ends parsing, and whatever follows it is ignored.
            if (open < 0 || close < 0) {
                break;
            }
            String selectorText = text.substring(pos, open).trim();
            String body = text.substring(open + 1, close);
            // pos moves past the '}' before any skip, so a skipped @ block never stalls the loop.
            pos = close + 1;
            if (selectorText.startsWith("@")) {
                continue;
            }
            List<NodePredicate> selectors = new ArrayList<NodePredicate>();
            for (String selector : selectorText.split(",")) {
                NodePredicate predicate = parseSelector(selector.trim());
                if (predicate != null) {
                    selectors.add(predicate);
                }
            }
            List<StyleValue> values = parseDeclarations(body);
            // A block whose selectors are all unsupported, or whose declarations all fail, adds no
            // Rule.
            if (!selectors.isEmpty() && !values.isEmpty()) {
                rules.add(new Rule(selectors, values));
            }
        }
        return rules;
    }

    private static NodePredicate parseSelector(String selector) {
        if (selector.length() == 0) {
            return null;
        }
        // Splits on white space or '>' and keeps only the last compound, so "div > p.note" matches
        // any p.note whatever its ancestors.
        String[] parts = selector.split("\\s+|>");
        String last = parts[parts.length - 1].trim();
        // Pseudo-classes and attribute selectors make the whole selector unusable, so "a:hover" is
        // dropped rather than matching every a.
        if (last.contains(":") || last.contains("[")) {
            return null;
        }
        String tag = last;
        String cls = null;
        String id = null;
        // The id is cut off first and the class is taken from what remains, so "p.note#top" gives
        // tag p, class note and id top, while "p#top.note" gives tag p and id "top.note".
        int hash = last.indexOf('#');
        if (hash >= 0) {
            id = last.substring(hash + 1);
            tag = last.substring(0, hash);
        }
        int dot = tag.indexOf('.');
        if (dot >= 0) {
            cls = tag.substring(dot + 1);
            tag = tag.substring(0, dot);
        }
        // An empty tag (from ".note" or "#top") or "*" means any element; tag names are lowered to
        // compare with node names, while class and id keep their case.
        final String tagName = tag.length() == 0 || tag.equals("*") ? null : tag.toLowerCase();
        final String className = cls;
        final String idName = id;
        return new NodePredicate() {
            @Override
            public boolean matches(TagNode node) {
                // Tag, id and class must all hold; a class needs an exact, case-sensitive word of
                // the node's class attribute, so ".note" matches class="big note".
                if (tagName != null && !tagName.equals(node.getName())) {
                    return false;
                }
                if (idName != null && !idName.equals(node.getAttributeByName("id"))) {
                    return false;
                }
                if (className != null) {
                    String classes = node.getAttributeByName("class");
                    if (classes == null) {
                        return false;
                    }
                    for (String c : classes.trim().split("\\s+")) {
                        if (c.equals(className)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
        };
    }

    private static Integer parseColor(String v) {
        try {
            // A short "#rgb" is doubled to "#rrggbb" before Color.parseColor, so "#f0a" becomes
            // "#ff00aa".
            if (v.startsWith("#") && v.length() == 4) {
                v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
            }
            // Either caught exception makes the value unreadable, and null is returned.
            return Color.parseColor(v);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    private static com.umeng.pro.StyleValue parseFontSize(String v) {
        // Keywords map to fixed EM factors from 0.6 (xx-small) to 2.0 (xx-large); smaller and
        // larger take the same factors as small and large.
        switch (v) {
            case "xx-small":
                return new com.umeng.pro.StyleValue(0.6f, com.umeng.pro.StyleValue.Unit.EM);
            case "x-small":
                return new com.umeng.pro.StyleValue(0.75f, com.umeng.pro.StyleValue.Unit.EM);
            case "small":
            case "smaller":
                return new com.umeng.pro.StyleValue(0.85f, com.umeng.pro.StyleValue.Unit.EM);
            case "medium":
                return new com.umeng.pro.StyleValue(1.0f, com.umeng.pro.StyleValue.Unit.EM);
            case "large":
            case "larger":
                return new com.umeng.pro.StyleValue(1.2f, com.umeng.pro.StyleValue.Unit.EM);
            case "x-large":
                return new com.umeng.pro.StyleValue(1.5f, com.umeng.pro.StyleValue.Unit.EM);
            case "xx-large":
                return new com.umeng.pro.StyleValue(2.0f, com.umeng.pro.StyleValue.Unit.EM);
            default:
                break;
        }
        // <font size="1".."7">
        if (v.length() == 1 && Character.isDigit(v.charAt(0))) {
            // A single digit is clamped to 1..7 and indexes the same ladder, so "3" gives 0.85 em,
            // "0" gives 0.6 and "9" gives 2.0.
            float[] sizes = {0.6f, 0.75f, 0.85f, 1.0f, 1.2f, 1.5f, 2.0f};
            int n = Math.max(1, Math.min(7, v.charAt(0) - '0'));
            return new com.umeng.pro.StyleValue(sizes[n - 1], com.umeng.pro.StyleValue.Unit.EM);
        }
        // Anything else goes to StyleValue.parse; a null result there drops the font-size
        // declaration.
        return com.umeng.pro.StyleValue.parse(v);
    }

    /**
     * Unlike the private helpers, this accepts null and does its own trimming and lower-casing, so
     * raw attribute text can be passed in.
     */
    static SpanStyle.TextAlignment parseAlignment(String v) {
        if (v == null) {
            return null;
        }
        switch (v.trim().toLowerCase()) {
            case "center":
                return SpanStyle.TextAlignment.CENTER;
            case "right":
                return SpanStyle.TextAlignment.RIGHT;
            case "left":
            case "justify":
                // justify has no alignment of its own here and is laid out as left.
                return SpanStyle.TextAlignment.LEFT;
            default:
                return null;
        }
    }
}
