/*
 * Block span style that is bold and shown as a block, with sizes in em units.
 */
package com.umeng.pro;

public class EmTextStyle extends BlockSpanHandler {

  private final StyleValue marginStart;
  private final StyleValue marginEnd;

  /**
   * start becomes the font size, and end becomes both top and bottom margin; for example (1.5,
   * 0.5) gives 1.5em text with 0.5em above and below.
   */
  public EmTextStyle(float start, float end) {
    this.marginStart = new StyleValue(start, StyleValue.Unit.EM);
    this.marginEnd = new StyleValue(end, StyleValue.Unit.EM);
  }

  @Override
  public SpanStyle getStyle() {
    return super.getStyle()
      .setFontSize(marginStart)
      .setFontWeight(SpanStyle.FontWeight.BOLD)
      .setDisplayStyle(SpanStyle.DisplayStyle.BLOCK)
      .setMarginTop(marginEnd)
      .setMarginBottom(marginEnd);
  }
}
