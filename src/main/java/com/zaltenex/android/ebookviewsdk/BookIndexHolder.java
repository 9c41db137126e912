/*
 * Builds a table-of-contents summary from a parsed EPUB book. fromEbook copies the title, the
 * first author's name and one entry per spine item into a BookIndexInfo, then wraps it together
 * with the book. The plain constructor leaves ebook null; BookTextLoader uses it that way with an
 * index taken from EbookController.
 */
package com.zaltenex.android.ebookviewsdk;

import nl.siegmann.epublib.domain.Author;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.Spine;

import java.util.ArrayList;
import java.util.List;

public class BookIndexHolder {

    public Book ebook;

    public BookIndexInfo indexInfo;

    public BookIndexHolder(BookIndexInfo indexInfo) {
        this.indexInfo = indexInfo;
    }

    public static BookIndexHolder fromEbook(Book ebook) {
        BookIndexInfo indexInfo = new BookIndexInfo();
        indexInfo.bookName = ebook.getTitle();
        List<Author> creators = ebook.getMetadata().getAuthors();
        if (creators != null && !creators.isEmpty()) {
            // Only the first author is used, and the trim drops the joining space when a part is
            // empty, so first name "Ann" with last name "" gives "Ann".
            indexInfo.creater = (creators.get(0).getFirstname() + " " + creators.get(0).getLastname()).trim();
        } else {
            // Without authors a fixed placeholder name is stored instead.
            indexInfo.creater = "未知";
        }

        Spine spine = ebook.getSpine();
        // A missing or empty spine leaves contents untouched.
        if (spine != null && spine.size() > 0) {
            List<BookIndexInfo.BookContent> contents = new ArrayList<BookIndexInfo.BookContent>(spine.size());
            for (int i = 0; i < spine.size(); i++) {
                Resource ref = spine.getResource(i);
                BookIndexInfo.BookContent content = new BookIndexInfo.BookContent();
                // The id is the zero-based spine position, so the third spine item gets 2.
                content.chapterId = i;
                content.chapterTitle = ref.getTitle();
                content.resId = ref.getHref();
                contents.add(content);
            }
            indexInfo.contents = contents;
        }

        BookIndexHolder indexHolder = new BookIndexHolder(indexInfo);
        indexHolder.ebook = ebook;

        return indexHolder;
    }
}
