/*
 * Holds the styling of an HTML element as a value that is never changed in place. Every setter,
 * withFontFamily included, calls copy() and sets one field on the result, so the receiver stays as
 * it was. A null property field means the property is unset. The copies are shallow: TypefaceSet
 * and StyleValue objects are shared by reference between an instance and its copies.
 */
package com.umeng.pro;

/**
 * The style of an HTML element: font, colours, alignment, display and margins. Each setter returns
 * a changed copy, so one instance can be shared by several handlers.
 */
public class SpanStyle {

    public enum DisplayStyle {
        BLOCK, INLINE
    }

    public enum FontStyle {
        NORMAL, ITALIC
    }

    public enum FontWeight {
        NORMAL, BOLD
    }

    public enum TextAlignment {
        LEFT, CENTER, RIGHT
    }

    /**
     * Nullable property fields, where null means unset; a fresh SpanStyle has all of them null.
     */
    private TypefaceSet fontFamily;
    private StyleValue fontSize;
    private FontWeight fontWeight;
    private FontStyle fontStyle;
    private TextAlignment textAlignment;
    private DisplayStyle displayStyle;
    private Integer color;
    private Integer backgroundColor;
    private StyleValue marginTop;
    private StyleValue marginBottom;
    private StyleValue marginLeft;
    /**
     * Both flags default to true, and copy() carries them over to every derived instance.
     */
    private boolean stylingAllowed = true;
    private boolean useColorsFromStyle = true;

    public SpanStyle() {
    }

    /**
     * Copies every field one by one. A field added to the class but not copied here would silently
     * fall back to its default on every setter call.
     */
    private SpanStyle copy() {
        SpanStyle s = new SpanStyle();
        s.fontFamily = fontFamily;
        s.fontSize = fontSize;
        s.fontWeight = fontWeight;
        s.fontStyle = fontStyle;
        s.textAlignment = textAlignment;
        s.displayStyle = displayStyle;
        s.color = color;
        s.backgroundColor = backgroundColor;
        s.marginTop = marginTop;
        s.marginBottom = marginBottom;
        s.marginLeft = marginLeft;
        s.stylingAllowed = stylingAllowed;
        s.useColorsFromStyle = useColorsFromStyle;
        return s;
    }

    /**
     * Returns a copy with only the font family replaced; the receiver keeps its own family.
     */
    public SpanStyle withFontFamily(TypefaceSet fontFamily) {
        SpanStyle s = copy();
        s.fontFamily = fontFamily;
        return s;
    }

    public SpanStyle setFontSize(StyleValue fontSize) {
        SpanStyle s = copy();
        s.fontSize = fontSize;
        return s;
    }

    /**
     * Worked case: base.setFontWeight(BOLD) returns a new style with BOLD while base keeps its old
     * weight, for example null, so other holders of base see no change.
     */
    public SpanStyle setFontWeight(FontWeight fontWeight) {
        SpanStyle s = copy();
        s.fontWeight = fontWeight;
        return s;
    }

    public SpanStyle setFontStyle(FontStyle fontStyle) {
        SpanStyle s = copy();
        s.fontStyle = fontStyle;
        return s;
    }

    public SpanStyle setTextAlignment(TextAlignment textAlignment) {
        SpanStyle s = copy();
        s.textAlignment = textAlignment;
        return s;
    }

    public SpanStyle setDisplayStyle(DisplayStyle displayStyle) {
        SpanStyle s = copy();
        s.displayStyle = displayStyle;
        return s;
    }

    /**
     * Passing null returns a copy with the colour unset.
     */
    public SpanStyle setColor(Integer color) {
        SpanStyle s = copy();
        s.color = color;
        return s;
    }

    public SpanStyle setBackgroundColor(Integer backgroundColor) {
        SpanStyle s = copy();
        s.backgroundColor = backgroundColor;
        return s;
    }

    public SpanStyle setMarginTop(StyleValue marginTop) {
        SpanStyle s = copy();
        s.marginTop = marginTop;
        return s;
    }

    public SpanStyle setMarginBottom(StyleValue marginBottom) {
        SpanStyle s = copy();
        s.marginBottom = marginBottom;
        return s;
    }

    public SpanStyle setMarginLeft(StyleValue marginLeft) {
        SpanStyle s = copy();
        s.marginLeft = marginLeft;
        return s;
    }

    public TypefaceSet getFontFamily() {
        return fontFamily;
    }

    public StyleValue getFontSize() {
        return fontSize;
    }

    public FontWeight getFontWeight() {
        return fontWeight;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public Integer getColor() {
        return color;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public StyleValue getMarginTop() {
        return marginTop;
    }

    public StyleValue getMarginBottom() {
        return marginBottom;
    }

    public StyleValue getMarginLeft() {
        return marginLeft;
    }

    public boolean isStylingAllowed() {
        return stylingAllowed;
    }

    public boolean isUseColorsFromStyle() {
        return useColorsFromStyle;
    }
}
