/*
 * Builds the value-to-pixel matrix for bar charts. By default it moves the origin to the content's
 * bottom-left corner. When inverted, it mirrors x around the right content edge instead.
 */
package com.umeng.pro;

public class BarTransformer extends Transformer {
    public BarTransformer(ImageZoomMatrix vh) {
        super(vh);
    }

    @Override // com.umeng.pro.Transformer
    public void prepareMatrix(boolean inverted) {
        this.valueToPixelMatrix.reset();
        if (!inverted) {
            this.valueToPixelMatrix.postTranslate(this.viewPortHandler.getLeftSpace(), this.viewPortHandler.getViewHeight() - this.viewPortHandler.getBottomSpace());
            return;
        }
        // Inverted path: the translate moves the right content edge to x=0, and then the -1 x
        // scale mirrors it, so a value v lands at (width - rightSpace) - v. For width 100 and
        // rightSpace 10, value 0 maps to 90 and value 20 maps to 70.
        this.valueToPixelMatrix.setTranslate(-(this.viewPortHandler.getViewWidth() - this.viewPortHandler.getRightSpace()), this.viewPortHandler.getViewHeight() - this.viewPortHandler.getBottomSpace());
        this.valueToPixelMatrix.postScale(-1.0f, 1.0f);
    }
}
