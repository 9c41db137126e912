/*
 * Builds Android drawables in code: a state list that switches to a selected drawable when the
 * view is selected or checked, and GradientDrawable backgrounds with a fill color and a stroke,
 * both given as '#' color strings. All the public shape helpers go through buildGradientDrawable.
 * It normalises its inputs and returns null instead of a drawable when the context is null, the
 * fill color is empty, or either color lacks the '#' prefix.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;

public class DrawableUtils {
    private static final String TAG = "u";

    /**
     * 创建带状态颜色的Drawable
     */
    public static StateListDrawable createStateListDrawable(Drawable defaultDrawable, Drawable selectedDrawable){
        // StateListDrawable uses the first state set that matches, so the empty set must be added
        // last as the fallback; if it were added first, it would hide the selected and checked
        // entries.
        StateListDrawable drawable = new StateListDrawable();
        //选中 'state_selected'
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        // 选中 'state_checked'
        drawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        // 默认显示的drawable
        drawable.addState(new int[]{}, defaultDrawable);

        return drawable;
    }

    /**
     * 创建带圆角的Bg
     */
    public static Drawable createRoundedDrawable(Context context, String bgColor, String strokeColor, int strokeBorder, int radius) {
        Drawable drawable = buildGradientDrawable(context, bgColor, strokeColor, strokeBorder, radius, GradientDrawable.RECTANGLE, GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    /**
     * 创建带圆角的DefaultBg
     */
    public static Drawable createDefaultRoundedDrawable(Context context, String bgColor, int radius) {
        // Passes a zero stroke width, together with the same gray that buildGradientDrawable uses
        // for an empty stroke color.
        Drawable drawable = createRoundedDrawable(context, bgColor, "#dcdcdc", 0, radius);
        return drawable;
    }

    /**
     * Builds through createStrokedDrawable, so the result is an oval, and then sets its intrinsic
     * size in pixels; a null build fails the instanceof check and is returned as null.
     */
    public static Drawable createSizedDrawable(Context context, String bgColor, String strokeColor, int strokeBorder, int width, int height) {
        Drawable drawable = createStrokedDrawable(context, bgColor, strokeColor, strokeBorder, 0);
        if(drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setSize(width, height);
        }
        return drawable;

    }
    /**
     * Produces an OVAL; GradientDrawable applies a corner radius only to rectangles, so radius has
     * no visible effect here.
     */
    public static Drawable createStrokedDrawable(Context context, String bgColor, String strokeColor, int strokeBorder, int radius) {
        Drawable drawable = buildGradientDrawable(context, bgColor, strokeColor, strokeBorder, radius, GradientDrawable.OVAL, GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    /**
     * Before building, an empty stroke color becomes gray #dcdcdc and a negative radius becomes 0.
     * A shape or gradient type outside GradientDrawable's constant range falls back to RECTANGLE
     * or LINEAR_GRADIENT. A '#' string that Color.parseColor cannot read, such as '#12', throws
     * IllegalArgumentException to the caller.
     */
    private static Drawable buildGradientDrawable(final Context context, String bgColor, String strokeColor, int strokeBorder, int radius, int shape, int gradientType) {

        if(context!=null && !TextUtils.isEmpty(bgColor)) {
            if(TextUtils.isEmpty(strokeColor)) {
                strokeColor = "#dcdcdc";
            }
            if (bgColor.startsWith("#") && strokeColor.startsWith("#")) {
                if(radius<0) {
                    radius = 0;
                }
                if(shape<0 || shape>GradientDrawable.LINE) {
                    shape = GradientDrawable.RECTANGLE;
                }
                if(gradientType<0 || gradientType>GradientDrawable.SWEEP_GRADIENT) {
                    gradientType = GradientDrawable.LINEAR_GRADIENT;
                }
                int bgColorInt = Color.parseColor(bgColor);
                int strokeColorInt = Color.parseColor(strokeColor);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(bgColorInt);
                gradientDrawable.setGradientType(gradientType);
                gradientDrawable.setShape(shape);
                gradientDrawable.setCornerRadius(radius);
                gradientDrawable.setStroke(strokeBorder, strokeColorInt);


                return gradientDrawable;
            } else {
                // The bad prefix is only logged; execution then falls through to return null.
                Log.e(TAG, "Here a String color must be start with '#'");
            }
        }
        return null;
    }
}
