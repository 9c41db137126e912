package com.umeng.pro;

import android.graphics.PointF;
import android.text.TextUtils;

/**
 * 把标签里以参考视频尺寸给出的坐标映射到播放界面上：视频按比例居中显示在界面里
 */
public class VideoScaler {
    private final int videoWidth;
    private final int videoHeight;
    private final float tagWidth;
    private final float tagHeight;

    /**
     * @param videoWidth  实际解码的视频宽度
     * @param videoHeight 实际解码的视频高度
     * @param tagWidth    标签坐标所用的视频宽度
     * @param tagHeight   标签坐标所用的视频高度
     */
    public VideoScaler(int videoWidth, int videoHeight, String tagWidth, String tagHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.tagWidth = parse(tagWidth);
        this.tagHeight = parse(tagHeight);
    }

    private static float parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * 标签坐标 (x, y) 在 viewWidth x viewHeight 界面上的位置
     */
    public PointF mapPoint(String x, String y, int viewWidth, int viewHeight) {
        float fx = tagWidth > 0 ? parse(x) / tagWidth : 0f;
        float fy = tagHeight > 0 ? parse(y) / tagHeight : 0f;
        // The picture area: the decoded video fitted into the view, centred. Without a video size
        // the whole view is the picture.
        float shownWidth = viewWidth;
        float shownHeight = viewHeight;
        if (videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
            shownWidth = videoWidth * scale;
            shownHeight = videoHeight * scale;
        }
        float left = (viewWidth - shownWidth) / 2f;
        float top = (viewHeight - shownHeight) / 2f;
        return new PointF(left + fx * shownWidth, top + fy * shownHeight);
    }
}
