/*
 * Pairs a chapter's index entry with its EPUB resource; each loader reads a different one of the
 * two.
 */
package com.zaltenex.android.ebookviewsdk;

import nl.siegmann.epublib.domain.Resource;

/**
 * 可加载的章节
 */
public class ChapterRef {

    public BookIndexInfo.BookContent content; // 书籍目录信息
    public Resource chapter; // epub内部章节
}
