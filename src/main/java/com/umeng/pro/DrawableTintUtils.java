package com.umeng.pro;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 定义：一个工具类用来改变{@link Drawable}的Tint
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DrawableTintUtils
{
    /**
     * 创建 {@link PorterDuffColorFilter}使用{@link Drawable#getState()}状态 与提供的{@link ColorStateList tint}和
     * {@link PorterDuff.Mode}
     *
     * @param drawable 提供state的 {@link Drawable}
     * @param tint 用于tint drawable的 {@link ColorStateList}
     * @param tintMode 用于tint drawable的 {@link PorterDuff.Mode}
     *
     * @return 设置了tint 的{@link PorterDuffColorFilter}.
     *          如果tint或tintMode为null，返回null
     */
    @Nullable
    public static PorterDuffColorFilter createTintFilter(
        @NonNull Drawable drawable,
        @Nullable ColorStateList tint,
        @Nullable PorterDuff.Mode tintMode)
    {
        // Both tint and mode are required. If either is missing, no filter is made rather than one
        // with a default.
        if (tint==null||tintMode==null) {
            return null;
        }
        
        // The color matches the drawable's state at call time, with transparent used when the list
        // has no entry for that state. A filter built here does not follow later state changes.
        final int color=tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}
