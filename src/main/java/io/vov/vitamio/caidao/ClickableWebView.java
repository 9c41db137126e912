/*
 * Adds a tap listener to a web view by classifying each touch sequence as a click or not, while
 * passing events on to the parent web view's own touch handling. A touch counts as a click only if
 * it is released before the long-press timeout and never moves past the touch slop; a delayed
 * CheckForTap and the move check each clear isClick. When a click is released with a listener set,
 * the listener runs and that up event is not passed on.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorlanex.android.platform.widgets.HqWebView;

public class ClickableWebView extends HqWebView {

    private View.OnClickListener mOnWebViewClickListener;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;
    private boolean isMoving;
    /**
     * Cleared by movement beyond the slop or by CheckForTap firing.
     */
    private boolean isClick = true;
    private CheckForTap mPendingCheckForTap;


    public ClickableWebView(Context context) {
        super(context);
        init(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();


                if (mPendingCheckForTap == null) {
                    mPendingCheckForTap = new CheckForTap();
                }
                // If the finger is still down after the long-press timeout, CheckForTap marks the
                // gesture as not a click.
                postDelayed(mPendingCheckForTap, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX() - mDownX;
                float y = event.getY() - mDownY;
                // Once movement is detected it is not checked again for the rest of the gesture.
                if (!isMoving) {
                    tendToMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mPendingCheckForTap);
                // Returning here skips super.onTouchEvent, so the web view does not receive this
                // up event.
                if (isClick && mOnWebViewClickListener != null){
                    mOnWebViewClickListener.onClick(this);
                    return true;
                }

                isMoving = false;
                isClick = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mPendingCheckForTap);
                isMoving = false;
                isClick = true;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void tendToMove(float x, float y) {
        // Compares squared distances to avoid a square root: with slop 8 the square must exceed
        // 64, so dx 6 and dy 6 (72) counts as moving.
        int distance = (int) (x * x + y * y);
        isMoving = distance > mTouchSlop * mTouchSlop;
        if (isMoving) {
            if (mPendingCheckForTap != null) {
                removeCallbacks(mPendingCheckForTap);
            }
            isClick = false;
        }
    }

    public void setOnWebViewClickListener(OnClickListener onWebViewClickListener) {
        this.mOnWebViewClickListener = onWebViewClickListener;
    }

    /**
     * Runs only if an up, cancel or move has not removed it first.
     */
    private class CheckForTap implements Runnable {
        @Override
        public void run() {
            isClick = false;
        }
    }

}
