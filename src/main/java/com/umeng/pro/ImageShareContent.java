/*
 * Share content of type ShareContentType.Image that carries a local image path, set once and read
 * back.
 */
package com.umeng.pro;

/**
 * 图片分享内容（本地图片路径）
 */
public class ImageShareContent extends ShareContent {
    private String imagePath;

    public ImageShareContent(String imagePath) {
        super(ShareContentType.Image);
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
