package com.umeng.pro;

/**
 * tt and code: the text in the monospace face.
 */
public class MonoSpaceHandler extends BlockSpanHandler {

    @Override
    public SpanStyle getStyle() {
        return super.getStyle().withFontFamily(getSpanner().getTagFactory().getMonoSpaceFont());
    }
}
