package com.umeng.pro;

import android.graphics.Bitmap;

/**
 * 批量bitmap加载监听器
 */
public interface BitmapsListener extends ParcelMarker {

    /**
     * 图片加载完成回调.
     */
    public void onBitmapsLoaded(boolean isAllSuccessLoaded, Bitmap[] loadedResults,
            Throwable fatalException);
}
