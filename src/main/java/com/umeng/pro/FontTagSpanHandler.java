/*
 * Applies an HTML font tag while text is converted into spans. When styling is allowed, it builds
 * a child style from the parent: the face becomes the font family, size is read as a font-size
 * value, and color is applied only when colours from style are enabled. It then hands that style
 * to the block handling.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * html 解析 font 标签处理
 */
public class FontTagSpanHandler extends BlockSpanHandler {
    public FontTagSpanHandler() {
        super(new SpanStyle());
    }

    @Override
    public void applyStyle(TagNode element, SpannableStringBuilder ssb, int start, int end, SpanStyle parentStyle, HtmlSpanVisitor visitor) {
        if (getStyle().isStylingAllowed()) {
            String typeface = element.getAttributeByName("face");
            String size = element.getAttributeByName("size");
            String colorStr = element.getAttributeByName("color");

            // The font family is replaced even when face is absent, in which case null is passed
            // to getTypefaceSet.
            SpanStyle spanStyle = parentStyle.withFontFamily(getSpanner().getTypefaceSet(typeface));
            if (size != null) {
                // A size or color that cannot be parsed yields null and is skipped, keeping the
                // style built so far.
                HtmlStyles.StyleValue sizeVal = HtmlStyles.getStyleValue("font-size", size);
                if (sizeVal != null) {
                    spanStyle = sizeVal.apply(spanStyle);
                }
            }
            if (colorStr != null && getStyle().isUseColorsFromStyle()) {
                HtmlStyles.StyleValue colorVal = HtmlStyles.getStyleValue("color", colorStr);
                if (colorVal != null) {
                    spanStyle = colorVal.apply(spanStyle);
                }
            }
            // When styling is disallowed, this step is skipped and the parent style reaches the
            // block handler unchanged.
            parentStyle = spanStyle;
        }

        super.applyStyle(element, ssb, start, end, parentStyle, visitor);
    }
}
