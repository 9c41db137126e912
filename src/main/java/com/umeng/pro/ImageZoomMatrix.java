/*
 * Tracks a 2D view transform for zooming and panning content inside a view, along with the content
 * rectangle left after edge insets. zoomIn, zoomOut, postScaleAt and translateTo copy the
 * committed baseMatrix into a caller's matrix and apply one change. Nothing is stored until that
 * matrix goes through updateMatrix, which clamps it with applyBounds, saves it and writes the
 * clamped values back. applyBounds also caches the scale and translation that the query methods
 * read. Every max, min and range setter reapplies it at once.
 */
package com.umeng.pro;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ImageZoomMatrix {

    /**
     * The committed transform; candidate-building methods start from a copy of it, and only
     * updateMatrix and the limit setters change it.
     */
    protected final Matrix baseMatrix = new Matrix();
    
    /**
     * Content area in view pixels: left and top are insets from the view's origin, while right and
     * bottom are positions that updateRect derives from insets.
     */
    protected RectF contentRect = new RectF();
    
    protected float viewWidth = 0;
    protected float viewHeight = 0;
    
    /**
     * The setters keep minimums at 1 or more, and a maximum given as 0 becomes Float.MAX_VALUE,
     * meaning no cap.
     */
    private float minScaleY = 1f;
    private float maxScaleY = Float.MAX_VALUE;
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    /**
     * Scale and translation as clamped by the latest applyBounds; the candidate-building methods
     * do not update them.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    
    private float transX = 0;
    private float transY = 0;
    
    /**
     * Extra translation allowed beyond the content edges, stored after conversion through gb0.a.
     */
    private float marginX = 0;
    private float marginY = 0;

    protected float[] valuesBuffer = new float[9];
    protected Matrix tempMatrix = new Matrix();
	protected final float[] matrixValues = new float[9];
    
    /**
     * Insets are read before the size changes so they survive a resize. Example: a 100 by 200 view
     * with rect (10, 5, 90, 180) has right inset 10 and bottom inset 20; resizing to 300 by 400
     * gives rect (10, 5, 290, 380).
     */
    public void setViewSize(float vw, float vh) {
        float left = getLeftSpace();
        float top = getTop();
        float right = getRightSpace();
        float bottom = getBottomSpace();
        
        viewHeight = vh;
        viewWidth = vw;

        updateRect(left, top, right, bottom);
    }

    /**
     * Shifts the base so the point srcTr lands on the content's top-left corner, then commits.
     * Example: srcTr (50, 30) with left 10 and top 5 gives a post-translate of (-40, -25). The
     * shared tempMatrix is overwritten on each call.
     */
    public void translateAndUpdate(float[] srcTr, View mImg) {
        Matrix mCopy = tempMatrix;
        mCopy.reset();
        mCopy.set(baseMatrix);
        mCopy.postTranslate(-(srcTr[0] - getLeftSpace()), -(srcTr[1] - getTop()));
        updateMatrix(mCopy, mImg, true);
    }

    public void translateTo(float[] trans, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        matrix.postTranslate(-(trans[0] - getLeftSpace()), -(trans[1] - getTop()));
    }

    /**
     * Changes the committed base even when invalidate is false; only the redraw is skipped.
     */
    public Matrix updateMatrix(Matrix matDst, View view, boolean invalidate) {
          // set new calculated base matrix
        baseMatrix.set(matDst);

        // perform bounds checking
        applyBounds(baseMatrix, contentRect);
    
        if (invalidate) {
            // invalidate the whole view, so we see the new scaled image
            view.invalidate();
        }
        
        matDst.set(baseMatrix);
        
        return matDst;
    }
    
    // clamps scale to the allowed range and translation to the content size plus margins
    public void applyBounds(Matrix baseMatrix, RectF contentRect) {
        baseMatrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);

        float width = 0;
        float height = 0;

        if (contentRect != null) {
            width = contentRect.width();
            height = contentRect.height();
        }

        // X translation is kept in [-width*(scaleX-1) - marginX, marginX]. Example: width 100,
        // scale 2 and margin 0 allow -100 to 0, so the content can slide left by its extra width.
        transX = Math.min(Math.max(transX, -width * (this.scaleX - 1) - marginX), marginX);
        // Y uses the mirrored range [-marginY, height*(scaleY-1) + marginY]; height 100, scale 2
        // and margin 0 give 0 to 100. A null rect gives zero size, which leaves only the margins.
        transY = Math.max(Math.min(transY, height * (this.scaleY - 1) + marginY), -marginY);
        
        this.transX = transX;
        this.transY = transY;

        matrixValues[Matrix.MTRANS_X] = transX;
        matrixValues[Matrix.MSCALE_X] = this.scaleX;
        
        matrixValues[Matrix.MTRANS_Y] = transY;
        matrixValues[Matrix.MSCALE_Y] = this.scaleY;

        // Only the four scale and translation entries were replaced, so skew and perspective
        // entries pass through unchanged.
        baseMatrix.setValues(matrixValues);
    }

    public boolean canZoomIn() {
        return scaleX < maxScaleX;
    }

    public float getTop() {
		return contentRect.top;
	}

    /**
     * Candidate only: this scales by 1.4 about the pivot without clamping. zoomOut uses 0.7, so
     * one of each gives 0.98, not 1.
     */
    public void zoomIn(float initX, float initY, Matrix newBaseMatrix) {
        float scale = 1.4f;

        newBaseMatrix.reset();
        newBaseMatrix.set(baseMatrix);
        newBaseMatrix.postScale(scale, scale, initX, initY);
	}

    
    public void zoomOut(float initX, float initY, Matrix newBaseMatrix) {
        float scale = 0.7f;
        newBaseMatrix.reset();
        newBaseMatrix.set(baseMatrix);
        newBaseMatrix.postScale(scale, scale, initX, initY);
	}
	

    
    /**
     * right and bottom are insets measured from the view's far edges. Example: a view 300 wide
     * with left inset 10 and right inset 20 gives left 10 and right 280.
     */
    public void updateRect(float left, float top, float right, float bottom) {
        this.contentRect.set(left, top, viewWidth - right, viewHeight - bottom);
    }
    
    /**
     * Also lowers both minimums to 1 without reapplying bounds. The candidate keeps the base's
     * skew entries but gets scale 1 and no translation; the base itself is unchanged until
     * committed.
     */
    public void resetScale(Matrix newBaseMatrix) {
    	minScaleX = 1.0f;
        minScaleY = 1.0f;
        
        newBaseMatrix.set(baseMatrix);
        float[] baseMatrixValues = valuesBuffer;
        for (int i = 0; i < 9; i++)
        	baseMatrixValues[i] = 0;
        newBaseMatrix.getValues(baseMatrixValues);
        baseMatrixValues[Matrix.MTRANS_X] = 0;
        baseMatrixValues[Matrix.MTRANS_Y] = 0;
        baseMatrixValues[Matrix.MSCALE_X] = 1.0f;
        baseMatrixValues[Matrix.MSCALE_Y] = 1.0f;
        newBaseMatrix.setValues(baseMatrixValues);

        
    }
	
    public void copyBaseScale(Matrix newBaseMatrix) {
        newBaseMatrix.reset();
        newBaseMatrix.set(baseMatrix);
        newBaseMatrix.postScale(1f, 1f, 0, 0);
    }

    public float getBottomSpace() {
		return viewHeight - contentRect.bottom;
	}

    public float getLeftSpace() {
		return contentRect.left;
	}


    public float getRightSpace() {
		return viewWidth - contentRect.right;
	}

    /**
     * Unlike the scale setters, this does not reapply bounds; the new margin takes effect at the
     * next applyBounds.
     */
    public void setMarginX(float marginX) {
    	this.marginX = gb0.a(marginX);
	}
	

	public void setMarginY(float marginY) {
		this.marginY = gb0.a(marginY);
	}
	

	/**
	 * 0 removes the cap. The base is reclamped at once, so lowering the cap can shrink the
	 * committed scale.
	 */
	public void setMaxScaleX(float maxScaleX) {
    	if (maxScaleX != 0)
    		this.maxScaleX = maxScaleX;
    	else
    		this.maxScaleX = Float.MAX_VALUE;
    	
        applyBounds(baseMatrix, contentRect);
    }

	public void setMaxScaleY(float maxScaleY) {
    	if (maxScaleY != 0)
	    	this.maxScaleY = maxScaleY;
    	else
    		this.maxScaleY = Float.MAX_VALUE;
 
        applyBounds(baseMatrix, contentRect);
    }
	
    /**
     * Values under 1 are raised to 1, and the base is reclamped immediately.
     */
    public void setMinScaleX(float minScaleX) {
        this.minScaleX = (minScaleX < 1.0f)?  1.0f : minScaleX;

        applyBounds(baseMatrix, contentRect);
    }

    public void setMinScaleY(float minScaleY) {
        this.minScaleY = (minScaleY < 1.0f)?  1.0f : minScaleY;
        
        applyBounds(baseMatrix, contentRect);
    }

    public void setScaleRangeX(float minScale, float maxScale) {
        if (maxScale != 0)
        	maxScaleX = maxScale;
        else
        	maxScaleX = Float.MAX_VALUE;
        
        minScaleX = (minScale < 1.0f)?  1.0f : minScale;

        applyBounds(baseMatrix, contentRect);
    }
    
	public void setScaleRangeY(float minScale, float maxScale) {
        if (maxScale != 0)
        	maxScaleY = maxScale;
        else
        	maxScaleY = Float.MAX_VALUE;
        
        minScaleY = (minScale < 1.0f)?  1.0f : minScale;

		applyBounds(baseMatrix, contentRect);
	}
	  
	/**
	 * height is first truncated to two decimals: 199.999 becomes 199.99, so a bottom of 199.995
	 * counts as reached.
	 */
	public boolean isBottomReached(float height) {
		return contentRect.bottom >= (int)(height * 100) / 100.0f;
	}

    public boolean isBelowMaxScale() {
        return scaleY < maxScaleY;
    }

    /**
     * Same truncation plus one pixel of slack: 300.257 becomes 300.25, and any right edge from
     * 299.25 up counts.
     */
    public boolean isRightReached(float width) {
        return contentRect.right >= (int)(width * 100) / 100.0f - 1;
    }

    public boolean isLeftReached(float width) {
        return contentRect.left <= width + 1;
    }

    public boolean isTopReached(float height) {
        return contentRect.top <= height;
    }
    
	public boolean isScaledX() {
		return scaleX > minScaleX;
	}


	public boolean isScaledY() {
		return scaleY > minScaleY;
	}


	public float getWidth() {
		return contentRect.width();
	}

	public float getHeight() {
		return contentRect.height();
	}

	public float getViewWidth() {
		return viewWidth;
	}

    public float getViewHeight() {
		return viewHeight;
	}

    public float getMinSide() {
        return Math.min(contentRect.width(), contentRect.height());
    }

	/**
	 * Matrix.setScale overwrites every entry, so the copied base has no effect and the result is a
	 * pure scale about the origin.
	 */
	public void setScale(float sx, float sy, Matrix dstMatrix) {
        dstMatrix.reset();
        dstMatrix.set(baseMatrix);
        dstMatrix.setScale(sx, sy);
    }

    public void postScaleAt(float sx, float sy, float px, float py, Matrix dstMatrix) {
        dstMatrix.reset();
        dstMatrix.set(baseMatrix);
       
        dstMatrix.postScale(sx, sy, px, py);
    }

	public float getLeft() {
		return contentRect.left;
	}


	public float getRight() {
		return contentRect.right;
	}


	public float getBottom() {
		return contentRect.bottom;
	}

    public float getTopPosition() {
        return contentRect.top;
    }


	public float getScaleY() {
		return scaleY;
	}


    public float getScaleX() {
        return scaleX;
    }


    public RectF getContentRect() {
		return contentRect;
	}

    public cb0 getCenter() {
        return cb0.a(contentRect.centerX(), contentRect.centerY());
    }

    public Matrix getBaseMatrix() {
		return baseMatrix;
	}

    /**
     * Scales about the origin, so translation scales too: a translation of 10 with sx 2 becomes
     * 20.
     */
    public void scaleMatrixTo(float sx, float sy, Matrix newBaseMatrix) {
        newBaseMatrix.reset();
        newBaseMatrix.set(baseMatrix);
        newBaseMatrix.postScale(sx, sy);
    }

    /**
     * False until setViewSize has given both sizes positive values.
     */
    public boolean hasViewSize() {
        return viewHeight > 0 && viewWidth > 0;
    }


    public boolean isInBounds(float width, float height) {
        return canScrollHorizontally(width) && canScrollVertically(height);
    }

    /**
     * Checks both edges against the same height: true only when top is at most height and bottom
     * reaches its truncated value.
     */
    public boolean canScrollVertically(float height) {
        return isTopReached(height) && isBottomReached(height);
    }

    public boolean canScrollHorizontally(float width) {
        return isLeftReached(width) && isRightReached(width);
    }

    public boolean isMarginZero() {
        return marginX <= 0 && marginY <= 0;
    }

    /**
     * True only at the minimum scale while that minimum is 1; the setters keep it at 1 or above.
     */
    public boolean isScaleXInRange() {
        return !(scaleX > minScaleX) && !(minScaleX > 1);
    }

    public boolean isScaleYInRange() {
        return !(scaleY > minScaleY) && !(minScaleY > 1);
    }

    public boolean isScaleInRange() {
        return isScaleXInRange() && isScaleYInRange();
    }
}
