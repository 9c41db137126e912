/*
 * Draws a full-screen mask with holes cut where the configured shapes lie, places tip layouts
 * beside them, and turns taps into listener calls and removal. HiGuide adds it to the window's
 * decor view and then calls addTipViews. onDraw rebuilds the mask on each pass from the shared
 * GuideConfig, and onTouchEvent chooses between the target and outside listeners. dismiss takes
 * the view out of its parent and then runs the remove callback, which HiGuide uses to chain the
 * next guide.
 */
package com.lorlanex.android.platform.widgets.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class GuideView extends FrameLayout {

    private Paint paint;
    private Path overlayPath, shapePath;
    private GuideConfig config;

    public GuideView(Context context, GuideConfig config) {
        super(context);
        this.config = config;
        initPaints();
    }

    /**
     * Resets and reuses the given path, so onDraw allocates nothing per frame. For shape 36 the
     * Highlight index serves as both corner radii; an unknown shape leaves the path empty, which
     * cuts no hole.
     */
    private Path applyShapePath(GuideConfig.Highlight shape, Path path) {
        path.reset();
        switch (shape.getShape()) {
            case 35: // rectangle
                path.addRect(shape.getRect(), Path.Direction.CW);
                break;
            case 36: // rounded rectangle, index is the corner radius
                path.addRoundRect(shape.getRect(), shape.getIndex(), shape.getIndex(), Path.Direction.CW);
                break;
            case 34: // oval
                path.addOval(shape.getRect(), Path.Direction.CW);
                break;
            case 33: // circle
                path.addCircle(shape.getRect().centerX(), shape.getRect().centerY(), shape.getRadius(), Path.Direction.CW);
                break;
            default:
                break;
        }
        return path;
    }

    private void initPaints() {
        int maskColor = config.getMaskColor();

        overlayPath = new Path();
        shapePath = new Path();
        paint = new Paint();
        paint.setColor(maskColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // FrameLayout skips onDraw by default; without this call the mask would never be painted.
        setWillNotDraw(false);
    }

    /**
     * When the parent is neither RelativeLayout nor FrameLayout, the overlay also unwraps it: it
     * moves the parent's first child back into the grandparent with the parent's layout params and
     * drops the parent. The callback runs last, after the view has left the hierarchy.
     */
    public void dismiss() {
        ViewGroup decorView = (ViewGroup) getParent();
        if(decorView instanceof RelativeLayout || decorView instanceof FrameLayout){
            decorView.removeView(this);
        }else{
            decorView.removeView(this);
            View rootView = decorView.getChildAt(0);
            ViewGroup parent = (ViewGroup) decorView.getParent();
            parent.removeView(decorView);
            parent.addView(rootView, decorView.getLayoutParams());
        }
		if (null != removeCallback) removeCallback.callback();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        overlayPath.reset();
        shapePath.reset();
        // Starts from a rectangle covering the whole view, and each shape XORed into it becomes a
        // hole; where two shapes overlap, XOR fills the overlap again.
        overlayPath.addRect(0f, 0f,this.getWidth(),this.getHeight(), Path.Direction.CW);
        for (GuideConfig.Highlight shape : config.getShapes()) {
            Path dst = applyShapePath(shape, shapePath);
            // Path.op exists only from KitKat on; on older versions the mask is drawn without
            // holes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                overlayPath.op(dst, Path.Op.XOR);
            }
        }
        canvas.drawPath(overlayPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event other than up is consumed, so nothing under the overlay receives touches;
        // the decision is made once, on release.
        if(event.getAction() != MotionEvent.ACTION_UP) return true;

        if (config.getTargetClickListener() != null) {
            float touchX = event.getX();
            float touchY = event.getY();
            // Touch coordinates are local to this view while the rects are in screen coordinates,
            // and the two agree when the overlay starts at the screen's top-left corner. Without a
            // target listener, a tap on a target falls through to the outside branch.
            for (RectF rect : config.getTargetRects()) {
                if (rect.contains(touchX, touchY)) {
                    config.getTargetClickListener().onClick(this);
                    // A tap on a target dismisses the overlay even when cancelable is false.
                    dismiss();
                    return super.onTouchEvent(event);
                }
            }
        }

        if (config.getOutsideClickListener() != null) config.getOutsideClickListener().onClick(this);
        if (config.isCancelable()) dismiss();
        return true;
    }

	private RemoveCallback removeCallback;

	public void setRemoveCallback(RemoveCallback removeCallback) {
		this.removeCallback = removeCallback;
	}

	public interface RemoveCallback {
    	void callback();
	}

	public void addTipViews() {
        for (GuideConfig.Highlight highlight : config.getShapes()) {
        	if (null == highlight || null == highlight.getTips() || highlight.getTips().layoutId == -1) {
        		continue;
			}
        	addTipView(highlight.getTips(), highlight.getRect());
		}
	}

	public void addTipView(GuideConfig.Tips tips, RectF rect) {

        // Inflating against this view without attaching gives FrameLayout.LayoutParams, which the
        // cast below relies on.
        View contentView = LayoutInflater.from(getContext()).inflate(tips.layoutId, this, false);

        // Index 0 is used as the tip's width and index 1 as its height.
        int[] size = ViewMeasure.measure(contentView);
		int viewW = size[0];
		int viewH = size[1];

		GuideConfig.Tips.Margins margins = tips.margins;
		if (null == margins) margins = new GuideConfig.Tips.Margins(0, 0, 0, 0);

		FrameLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();

        // side: 1 right, 2 left, 3 top, 4 bottom of the target
        // align: 1001 left, 1002 right, 1003 top, 1004 bottom, 1005 middle
        switch (tips.side) {
            // Left of the target, the tip's right edge sits margins.right before rect.left; for
            // example rect.left 300, width 120 and margin 10 give leftMargin 170. Other aligns
            // keep the inflated top margin unchanged.
            case 2:
                lp.leftMargin = (int) (rect.left - viewW - margins.right);

                switch (tips.align) {
                    case 1003:
                        lp.topMargin = (int) (rect.top + margins.top);
                        break;
                    case 1005:
                        // Middle align puts the tip's top edge at the target's vertical center,
                        // not the tip's own center.
                        lp.topMargin = (int) (rect.top + (rect.bottom - rect.top) / 2);
                        break;
                    case 1004:
                        lp.topMargin = (int) (rect.bottom + margins.top);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                lp.leftMargin = (int) (rect.right + margins.left);

				switch (tips.align) {
					case 1003:
						lp.topMargin = (int) (rect.top + margins.top);
						break;
					case 1005:
						lp.topMargin = (int) (rect.top + (rect.bottom - rect.top) / 2);
						break;
					case 1004:
						lp.topMargin = (int) (rect.bottom + margins.top);
						break;
					default:
						lp.topMargin = margins.top;
						break;
				}
                break;
            // Above the target, the tip's bottom edge sits margins.bottom above rect.top.
            case 3:
            	lp.topMargin = (int) (rect.top - viewH - margins.bottom);

            	switch (tips.align) {
				case 1001:
					lp.leftMargin = (int) (rect.left - margins.left);
                    break;
                case 1005:
					// Centers the tip horizontally: rect 100..300 with width 120 gives 100 + 100 -
					// 60 = 140. Integer division drops half a pixel for odd widths.
					lp.leftMargin = (int) (rect.left + (rect.right - rect.left) / 2 - viewW / 2);
                	break;
                case 1002:
					lp.leftMargin = (int) (rect.right - viewW - margins.right);
                	break;
                default:
					lp.leftMargin = margins.left;
                    break;
				}
                break;
            case 4:
				lp.topMargin = (int) (rect.bottom + margins.top);

				switch (tips.align) {
					case 1001:
						lp.leftMargin = (int) (rect.left - margins.left);
						break;
					case 1005:
						lp.leftMargin = (int) (rect.left + (rect.right - rect.left) / 2 - viewW / 2);
						break;
					case 1002:
						lp.leftMargin = (int) (rect.right - viewW - margins.right);
						break;
					default:
						lp.leftMargin = margins.left;
						break;
				}
                break;
            default:
                lp.leftMargin = margins.left;
                lp.topMargin = margins.top;
                lp.rightMargin = margins.right;
                lp.bottomMargin = margins.bottom;
                break;
        }

        contentView.setLayoutParams(lp);
        addView(contentView, lp);
    }
}
