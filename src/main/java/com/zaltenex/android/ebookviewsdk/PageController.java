/*
 * Contract for paging a chapter's spanned text in a BookView: attach a view, set content, move
 * between pages, then release.
 */
package com.zaltenex.android.ebookviewsdk;

import android.text.Spanned;

public interface PageController {
    void attachView(BookView view);

    void setContent(Spanned spanned);

    void goToPage(int chapterId);

    void showPage();

    Spanned getContent();

    int getPageNum();

    void prevPage();

    boolean hasNextPage();

    void setPageNum(int pageNum);

    void refresh();

    void recycle();

    void release();

}
