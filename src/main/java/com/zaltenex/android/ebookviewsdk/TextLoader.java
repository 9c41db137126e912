package com.zaltenex.android.ebookviewsdk;

import android.graphics.drawable.Drawable;
import android.text.Spannable;

import com.umeng.pro.HtmlSpanner;
import com.umeng.pro.TagHandler;

import nl.siegmann.epublib.domain.TOCReference;

import java.util.List;

/**
 * Text Loader 接口
 */
public interface TextLoader {

    /**
     * 加载书籍
     * @param filePath 文件路径
     * @return 目录数据
     */
    BookIndexHolder loadBook(String filePath);

    /**
     * 加载目录
     * @return 目录数据
     */
    List<TOCReference> getToc(String path);

    /**
     * 获取文本内容
     *
     * @param chapterRef
     * @param cancel
     * @return 指定的文本内容
     */
    Spannable getText(ChapterRef chapterRef, HtmlSpanner.CancelSignal cancel);

    /**
     * With cache false the text is parsed but not stored. The two-argument form passes true in
     * both shown implementations.
     */
    Spannable getText(ChapterRef chapterRef, HtmlSpanner.CancelSignal cancel, boolean cache);

    Spannable getText(String filePath, HtmlSpanner.CancelSignal cancel);

    /**
     * Implementations return null when the stylesheet cannot be found or read.
     */
    String loadCss(String name);

    /**
     * 获取绝对资源(文件,图片等)路径
     * @param href
     * @return
     */
    String resolvePath(String href);

    Drawable getDrawable(String key);

    /**
     * 设置自定义的tag处理器
     *
     * @param key
     * @param handler
     */
    void putStyle(String key, TagHandler handler);

    void putDrawable(String key, Drawable drawable);

    void setListener(TextLoadListener listener);

    void setListener(IdTagSpan.Handler listener);

    boolean isLoaded(String key);

    /**
     * loadBook uses this to return the current holder for the same file path without reloading it.
     */
    boolean isCached(String key);
}
