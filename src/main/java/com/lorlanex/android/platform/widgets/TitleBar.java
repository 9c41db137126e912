/*
 * Title bar built in code on a FrameLayout: a centered single-line title, a left text view that
 * can carry an icon, a right text view or a right container holding a custom view, and a one-pixel
 * bottom divider. The constructor reads the TitleBar styleable attributes to size, color and fill
 * these views, then sends clicks on the four built-in views to onClick, which calls the matching
 * optional listener. With no left listener set, tapping the left view finishes the Activity found
 * behind the context.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义标题栏
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private TextView leftView;
    private TextView titleView;
    /**
     * Holds a custom right view; it stays hidden until setRightCustomView fills it, and clicks on
     * it count as right clicks.
     */
    private FrameLayout rightContainer;
    private TextView rightView;
    private View bottomDivider;

    private OnLeftClickListener leftClickListener;
    private OnTitleClickListener titleClickListener;
    private OnRightClickListener rightClickListener;


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // -1 marks the attribute as absent, and 90dp is used instead.
        int middleTextMargin = a.getDimensionPixelSize(R.styleable.TitleBar_middle_text_margin, -1);
        if (middleTextMargin == -1) {
            middleTextMargin = DensityUtils.dp2px(context, 90);
        }

        titleView = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        /*
          居中的文字距离左右的间距
         */
        titleParams.setMargins(middleTextMargin, 0, middleTextMargin, 0);
        // Equal side margins keep the title centered and leave room for the left and right views;
        // a long title is cut with an ellipsis at the end.
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Children are added in this order, so the left and right views are drawn above the title
        // where they overlap.
        addView(titleView);

        leftView = new TextView(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER);
        leftParams.setMargins(DensityUtils.dp2px(context, 10), 0, 0, 0);
        leftView.setLayoutParams(leftParams);
        leftView.setPadding(0, 0, DensityUtils.dp2px(context, 20), 0);
        leftView.setGravity(Gravity.LEFT | Gravity.CENTER);
        addView(leftView);

        rightContainer = new FrameLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER);
        // The top, left and bottom margins of 10 are raw pixels, while the right margin is 10dp.
        containerParams.setMargins(10, 10, DensityUtils.dp2px(context, 10), 10);
        rightContainer.setLayoutParams(containerParams);
        rightContainer.setVisibility(GONE);
        addView(rightContainer);

        rightView = new TextView(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER);
        rightParams.setMargins(0, 0, DensityUtils.dp2px(context, 15), 0);
        rightView.setLayoutParams(rightParams);
        rightView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        addView(rightView, rightParams);

        bottomDivider = new View(context);
        // A line one pixel high along the bottom edge; it is hidden at the end of the constructor.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        lp.setMargins(0, DensityUtils.dp2px(context, 6), 0, 0);
        bottomDivider.setLayoutParams(lp);
        bottomDivider.setBackgroundColor(getResources().getColor(R.color.common_bottom_divide_color));
        addView(bottomDivider, lp);

        // Defaults are 18sp for the title and 14sp for the right text; the left text also uses the
        // right text size.
        int titleTextSize = a.getDimensionPixelSize(R.styleable.TitleBar_title_text_size, (int) DensityUtils.sp2px(context, 18));
        int rightTextSize = a.getDimensionPixelSize(R.styleable.TitleBar_right_text_size, (int) DensityUtils.sp2px(context, 14));

        String leftText = a.getString(R.styleable.TitleBar_left_text);
        Drawable leftDrawable = a.getDrawable(R.styleable.TitleBar_left_text_drawable);
        if (leftDrawable != null) {
            // The left icon is given explicit bounds, 9 by 17 dp by default, because
            // setCompoundDrawables draws a drawable at the bounds it already has.
            leftDrawable.setBounds(0, 0, a.getDimensionPixelSize(R.styleable.TitleBar_left_text_drawable_width, DensityUtils.dp2px(context, 9)), a.getDimensionPixelSize(R.styleable.TitleBar_left_text_drawable_height, DensityUtils.dp2px(context, 17)));
        }
        int leftTextColor = a.getColor(R.styleable.TitleBar_left_text_color, 0);
        // Hidden when there is neither text nor icon; the showLeftText attribute read further down
        // sets the final visibility.
        if (TextUtils.isEmpty(leftText) && null == leftDrawable) {
            leftView.setVisibility(View.GONE);
        } else {
            leftView.setVisibility(View.VISIBLE);
            leftView.setText(leftText);
            leftView.setCompoundDrawables(leftDrawable, null, null, null);
            leftView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 8));
        }
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        leftView.setTextColor(leftTextColor);

        String titleText = a.getString(R.styleable.TitleBar_title_text);
        int titleTextColor = a.getColor(R.styleable.TitleBar_title_text_color, 0);
        titleView.setTextColor(titleTextColor);
        titleView.setText(titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        String rightText = a.getString(R.styleable.TitleBar_right_text);
        // A color state list, when given, takes precedence so the right text can change color by
        // state, e.g. when disabled through setRightButtonEnable.
        ColorStateList list = a.getColorStateList(R.styleable.TitleBar_right_text_color);
        int rightTextColor = a.getColor(R.styleable.TitleBar_right_text_color, 0);
        Drawable rightDrawable = a.getDrawable(R.styleable.TitleBar_right_drawable);

        if (list != null) {
            rightView.setTextColor(list);
        } else {
            rightView.setTextColor(rightTextColor);
        }

        // A right drawable becomes the background, and the right text is then never set, so the
        // two exclude each other.
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            ViewCompat.setBackground(rightView, rightDrawable);
        } else {
            rightView.setText(rightText);
        }

        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightView.setVisibility(View.VISIBLE);


        // This runs after the text and icon check, so this attribute, true by default, decides
        // whether the left view shows.
        boolean showLeftText = a.getBoolean(R.styleable.TitleBar_showLeftText, true);
        leftView.setVisibility(showLeftText ? View.VISIBLE : View.GONE);

        // Every attribute is read before this point; the TypedArray must not be used after
        // recycling.
        a.recycle();


        // The divider starts hidden until setBottomViewVisibility shows it.
        bottomDivider.setVisibility(INVISIBLE);

        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
    }

    /**
     * Unwraps ContextWrapper layers such as themed wrappers until an Activity is found, and
     * returns null when the chain ends without one, e.g. for an application context.
     */
    private Activity findActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public TextView getMiddleTextView() {
        return this.titleView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The target is chosen by view identity; the right text view and the right container share
        // one listener.
        if (v == leftView) {
            if (leftClickListener != null) {
                leftClickListener.onLeftClick(v, this);
            } else {
                // Default left action when no listener is set: finish the hosting Activity, if one
                // is found.
                Activity activity = findActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (v == titleView) {
            if (titleClickListener != null) {
                titleClickListener.onTitleClick(v, this);
            }
        } else if (v == rightView || v == rightContainer) {
            if (rightClickListener != null) {
                rightClickListener.onRightClick(v, this);
            }
        }
        // Runs after every branch, for each click that reaches this handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置底部View是否显示，默认不显示
     */
    public void setBottomViewVisibility(int visibility) {
        bottomDivider.setVisibility(visibility);
    }

    public void setLeftText(CharSequence text) {
        if (leftView != null) {
            leftView.setText(text);
        }
    }

    public void setLeftTextBackground(int resId) {
        if (leftView != null) {
            // Sets the left compound drawable at its intrinsic size, replacing the icon from the
            // attributes.
            leftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId), null, null, null);
        }
    }

    public void setLeftText(int resid) {
        if (leftView != null) {
            leftView.setText(resid);
        }
    }

    public void setLeftVisibility(int visibility) {
        this.leftView.setVisibility(visibility);
    }

    public void setMiddleGravity(int gravity) {
        if (titleView != null) {
            titleView.setGravity(gravity);
        }
    }

    /**
     * Puts v at the left end in place of the left text, at the size its own layout params give.
     */
    public void setLeftCustomView(View v) {
        // Each call adds another child, and v must not already have a parent. Clicks on v do not
        // go through onClick, so v needs its own listener.
        leftView.setVisibility(View.GONE);
        ViewGroup.LayoutParams own = v.getLayoutParams();
        // Width and height come from v's existing layout params, or WRAP_CONTENT when it has none.
        LayoutParams params = new LayoutParams(own != null ? own.width : LayoutParams.WRAP_CONTENT,
                own != null ? own.height : LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER);
        params.setMargins(DensityUtils.dp2px(getContext(), 10), 0, 0, 0);
        addView(v, params);
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.leftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.rightClickListener = onRightClickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.titleClickListener = onTitleClickListener;
    }

    public void setRightButtonEnable(boolean on) {
        // A disabled text view takes no clicks and uses the disabled color of a color state list.
        rightView.setEnabled(on);
    }

    public void setRightCustomView(View v) {
        // The custom view fills the container, which then becomes visible; calling again adds
        // another view beside the first.
        rightView.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightContainer.addView(v, params);
        rightContainer.setVisibility(View.VISIBLE);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightText(int resid) {
        rightView.setText(resid);
    }

    public void setRightTextBackground(int resId) {
        rightView.setBackgroundResource(resId);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightVisibility(int visibility) {
        // Applies to both the text view and the custom container, so VISIBLE also brings back a
        // right text view that setRightCustomView hid.
        rightView.setVisibility(visibility);
        rightContainer.setVisibility(visibility);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Each listener receives the clicked view and this bar.
     */
    public interface OnLeftClickListener {
        void onLeftClick(View v, TitleBar titleBar);
    }

    public interface OnRightClickListener {
        void onRightClick(View v, TitleBar titleBar);
    }

    public interface OnTitleClickListener {
        void onTitleClick(View v, TitleBar titleBar);
    }

}
