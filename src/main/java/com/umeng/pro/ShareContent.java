/*
 * Base share payload that records only which kind of content it carries: a web page, an image or a
 * mini program.
 */
package com.umeng.pro;

public class ShareContent {
    //分享类型：网页、图片、小程序
    public static enum ShareContentType{
        Web,
        Image,
        MiniProgram
    }
    private ShareContentType contentType;
    public ShareContent(ShareContentType contentType){
        this.contentType = contentType;
    }
    public ShareContentType getContentType(){
        return contentType;
    }
}
