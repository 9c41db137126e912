package com.zaltenex.android.ebookviewsdk;

import com.umeng.pro.dz0;
import com.umeng.pro.gz0;
import com.umeng.pro.vy0;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the chapter index with the parsed book it came from. ebook stays null when a holder is
 * built straight from a BookIndexInfo.
 */
public class BookIndexHolder {

    public vy0 ebook;

    public BookIndexInfo indexInfo;

    public BookIndexHolder(BookIndexInfo indexInfo) {
        this.indexInfo = indexInfo;
    }

    /**
     * chapterId is the position in spine order, so the third entry gets chapterId 2. If spine is
     * null or empty, contents is left untouched.
     */
    public static BookIndexHolder fromEbook(vy0 ebook) {
        BookIndexInfo indexInfo = new BookIndexInfo();
        indexInfo.bookName = ebook.g();
        List<String> creators = ebook.d().c();
        if (creators != null && !creators.isEmpty()) {
            // Only the first creator is kept. With none, "未知" is used instead.
            indexInfo.creater = creators.get(0);
        } else {
            indexInfo.creater = "未知";
        }

        gz0 spine = ebook.f();
        if (spine != null && spine.b() > 0) {
            List<BookIndexInfo.BookContent> contents = new ArrayList<BookIndexInfo.BookContent>(spine.b());
            for (int i = 0; i < spine.b(); i++) {
                dz0 ref = spine.a(i);
                BookIndexInfo.BookContent content = new BookIndexInfo.BookContent();
                content.chapterId = i;
                content.chapterTitle = ref.i();
                content.resId = ref.c();
                contents.add(content);
            }
            indexInfo.contents = contents;
        }

        BookIndexHolder indexHolder = new BookIndexHolder(indexInfo);
        indexHolder.ebook = ebook;

        return indexHolder;
    }
}
