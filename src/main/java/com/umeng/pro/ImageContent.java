/*
 * An image message: a MessageContent fixed to MessageType.IMAGE that keeps full and thumbnail URLs
 * plus a width and height, all set in the constructor and only read afterwards in this class.
 */
package com.umeng.pro;

/**
 * 图片消息内容
 */
public class ImageContent extends MessageContent {

    private String imageUrl;
    private String thumbUrl;
    private int width;
    private int height;

    public ImageContent(String imageUrl, String thumbUrl, int width, int height) {
        super(MessageType.IMAGE);
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
