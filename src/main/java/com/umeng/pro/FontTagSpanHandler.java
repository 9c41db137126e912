package com.umeng.pro;

import android.text.SpannableStringBuilder;

/**
 * html 解析 font 标签处理
 */
public class FontTagSpanHandler extends BlockSpanHandler {
    public FontTagSpanHandler() {
        super(new SpanStyle());
    }

    @Override
    public void applyAttributes(ElementNode element, SpannableStringBuilder ssb, int start, int end, SpanStyle parentStyle, HtmlSpanVisitor visitor) {
        // When styling is not allowed, face, size and color are ignored, and the parent style
        // passes through unchanged.
        if (getStyle().isStylingAllowed()) {
            String typeface = element.getAttribute("face");
            String size = element.getAttribute("size");
            String colorStr = element.getAttribute("color");

            // The font family is always set, even when face is absent. Size and color apply only
            // when present and parseable. Color also requires isUseColorsFromStyle.
            SpanStyle spanStyle = parentStyle.withFontFamily(getStyle().getFontFamily(typeface));
            if (size != null) {
                HtmlStyles.StyleValue sizeVal = HtmlStyles.getStyleValue("font-size", size);
                if (sizeVal != null) {
                    spanStyle = sizeVal.apply(spanStyle, getStyle());
                }
            }
            if (colorStr != null && getStyle().isUseColorsFromStyle()) {
                HtmlStyles.StyleValue colorVal = HtmlStyles.getStyleValue("color", colorStr);
                if (colorVal != null) {
                    spanStyle = colorVal.apply(spanStyle, getStyle());
                }
            }
            parentStyle = spanStyle;
        }

        super.applyAttributes(element, ssb, start, end, parentStyle, visitor);
    }
}
