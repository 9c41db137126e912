/*
 * Shows one chapter of a book at a time in a scroll view and turns pages by scrolling one page
 * height. The order of calls is setFilePath, setTextHolder, optionally setIndex and setPosition,
 * then loadContent. loadContent parses the book on an AsyncTask, and onBookLoaded builds a
 * PageSpine with one ChapterRef per contents entry. goToPage then sets the chapter's text and
 * scrolls once layout has run. nextPage and previousPage scroll within the chapter and cross into
 * the neighbouring chapter at either end, with index and position tracking the current place.
 */
package com.zaltenex.android.ebookviewsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ScrollView;

import com.umeng.pro.HtmlSpanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one chapter of a book at a time in its text holder and turns pages by scrolling one screen
 * height. Going past the last page of a chapter opens the next chapter, going before the first opens
 * the previous one at its end. ".epub" files are read with EpubTextLoader, other files (the
 * protected books) with BookTextLoader.
 */
public class BookView extends ScrollView {
    private static final String TAG = "BookView";

    private BookViewListener listener;
    private InnerView textHolder;
    private TextLoader loader;
    private String filePath;
    private BookIndexHolder indexHolder;
    private PageSpine pageSpine;
    /**
     * Chapter shown now; before loading it is the chapter to open, and it is reset to 0 when the
     * book has no such chapter.
     */
    private int index;
    /**
     * Scroll offset to restore; set by setPosition before loading, by goToPage after it scrolls,
     * and by onPause.
     */
    private int position;
    private float fontSize;
    private float totalOffsets;
    private boolean paused;
    private AsyncTask<Void, Void, BookIndexHolder> loadTask;
    /**
     * Handed to loader.getText so chapter parsing can stop once loadTask has been cancelled; it
     * reports false while no task exists.
     */
    private final HtmlSpanner.CancelSignal cancelSignal = new HtmlSpanner.CancelSignal() {
        @Override
        public boolean isCancelled() {
            return loadTask != null && loadTask.isCancelled();
        }
    };

    public BookView(Context context) {
        super(context);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBookViewListener(BookViewListener listener) {
        this.listener = listener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // The suffix check ignores case, so ".EPUB" also gets the epub loader; a null path gets
        // BookTextLoader, but loadContent does nothing while the path is null.
        loader = filePath != null && filePath.toLowerCase().endsWith(".epub") ? new EpubTextLoader() : new BookTextLoader();
    }

    public void setTextHolder(InnerView textHolder, float size) {
        this.textHolder = textHolder;
        textHolder.setBookView(this);
        this.fontSize = size;
        textHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The scroll offset inside the chapter shown.
     */
    public int getProgressPosition() {
        // While paused, the offset saved by onPause is returned instead of the live scroll.
        return paused ? position : getScrollY();
    }

    public PageSpine getPageSpine() {
        return pageSpine;
    }

    public void setFontSizeOffsets(float size) {
        this.fontSize = size;
    }

    public void setFontSizeTotalOffsets(float size) {
        this.totalOffsets = size;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        // Recorded before paused is set, so getProgressPosition switches to a value that is
        // already current.
        position = getScrollY();
        paused = true;
    }

    /**
     * Opens the book off the main thread, then shows the chapter and position set before.
     */
    public void loadContent() {
        if (loader == null || filePath == null) {
            return;
        }
        if (listener != null) {
            listener.onBookLoading();
        }
        // loadBook runs on a background thread; onPostExecute runs onBookLoaded back on the main
        // thread.
        loadTask = new AsyncTask<Void, Void, BookIndexHolder>() {
            @Override
            protected BookIndexHolder doInBackground(Void... voids) {
                try {
                    return loader.loadBook(filePath);
                } catch (RuntimeException e) {
                    Log.e(TAG, "loadBook: " + filePath, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(BookIndexHolder holder) {
                onBookLoaded(holder);
            }
        };
        loadTask.execute();
    }

    private void onBookLoaded(BookIndexHolder holder) {
        if (listener != null) {
            // onBookReady is sent before the result is checked, so a failed load produces
            // onBookReady followed by onSdkError.
            listener.onBookReady();
        }
        if (holder == null || holder.indexInfo == null || holder.indexInfo.contents == null) {
            if (listener != null) {
                listener.onSdkError();
            }
            return;
        }
        indexHolder = holder;
        pageSpine = new PageSpine();
        List<BookIndexInfo.BookContent> contents = holder.indexInfo.contents;
        // Contents entry i is paired with spine resource i; without an ebook (non-epub files) the
        // chapter stays null.
        for (int i = 0; i < contents.size(); i++) {
            ChapterRef ref = new ChapterRef();
            ref.content = contents.get(i);
            if (holder.ebook != null) {
                ref.chapter = holder.ebook.getSpine().getResource(i);
            }
            pageSpine.add(ref);
        }
        if (listener != null) {
            listener.onContentsChanged(contents);
        }
        // A saved place outside this book starts it from the beginning.
        if (pageSpine.get(index) == null) {
            index = 0;
            position = 0;
        }
        goToPage(index, position);
    }

    /**
     * Shows chapter chapterId scrolled to position (-1: its last page).
     */
    public void goToPage(int chapterId, final int position) {
        // A chapter id outside the spine, or a call before loading finishes, is silently ignored.
        if (pageSpine == null || textHolder == null || pageSpine.get(chapterId) == null) {
            return;
        }
        ChapterRef ref = pageSpine.get(chapterId);
        // The chapter text is produced on the calling thread, before the view changes.
        Spannable text = loader.getText(ref, cancelSignal);
        this.index = chapterId;
        pageSpine.setPosition(chapterId);
        textHolder.setText(text);
        if (listener != null) {
            listener.setChapterTitle(ref.content != null ? ref.content.chapterTitle : null);
        }
        // Scrolling is posted so that it runs after the new text is laid out and getMaxScroll
        // reflects the new height. For example, a position of 5000 with a max scroll of 3000 lands
        // at 3000, and -1 lands at 3000 too.
        post(new Runnable() {
            @Override
            public void run() {
                int y = position < 0 ? getMaxScroll() : Math.min(position, getMaxScroll());
                scrollTo(0, y);
                // The stored position becomes the clamped offset actually reached.
                BookView.this.position = y;
                notifyPageChanged();
            }
        });
    }

    /**
     * Lays the chapter out again for a new text size, keeping the reading place in proportion.
     */
    public void refreshLayout(float size) {
        if (textHolder == null) {
            return;
        }
        // The ratio is taken before the size changes. For example, scrollY 600 of max 2000 gives
        // 0.3, and after relayout with max 3000 the view scrolls to 900.
        final float ratio = getMaxScroll() > 0 ? getScrollY() / (float) getMaxScroll() : 0;
        this.fontSize = size;
        textHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, (int) (getMaxScroll() * ratio));
                notifyPageChanged();
            }
        });
    }

    public boolean canGoNext() {
        // True while the chapter has more to scroll, or while a later chapter exists.
        return pageSpine != null && (getScrollY() < getMaxScroll() || index < pageSpine.size() - 1);
    }

    public boolean canGoPrevious() {
        return pageSpine != null && (getScrollY() > 0 || index > 0);
    }

    public void nextPage() {
        if (pageSpine == null) {
            return;
        }
        if (getScrollY() < getMaxScroll()) {
            // With a page height of 800, scrollY 1500 and max 2000, the view moves to 2000 rather
            // than 2300; the next call at 2000 opens the following chapter.
            scrollTo(0, Math.min(getScrollY() + getPageHeight(), getMaxScroll()));
            notifyPageChanged();
        } else if (index < pageSpine.size() - 1) {
            goToPage(index + 1, 0);
        }
    }

    public void previousPage() {
        if (pageSpine == null) {
            return;
        }
        if (getScrollY() > 0) {
            scrollTo(0, Math.max(getScrollY() - getPageHeight(), 0));
            notifyPageChanged();
        } else if (index > 0) {
            // -1 opens the previous chapter at its last page, so reading backwards stays
            // continuous.
            goToPage(index - 1, -1);
        }
    }

    public List<ClickableSpan> getClickableSpans(float x, float y) {
        return getSpansAt(x, y, ClickableSpan.class);
    }

    public List<ImageSpan> getImageSpans(float x, float y) {
        return getSpansAt(x, y, ImageSpan.class);
    }

    private <T> List<T> getSpansAt(float x, float y, Class<T> type) {
        if (textHolder == null || textHolder.getLayout() == null || !(textHolder.getText() instanceof Spanned)) {
            return new ArrayList<T>();
        }
        Layout layout = textHolder.getLayout();
        // The touch y is in this view's coordinates; adding the scroll and removing the holder's
        // top and top padding gives the y inside the text layout.
        int line = layout.getLineForVertical((int) (y + getScrollY() - textHolder.getTop() - textHolder.getTotalPaddingTop()));
        int offset = layout.getOffsetForHorizontal(line, x - textHolder.getLeft() - textHolder.getTotalPaddingLeft());
        Spanned text = (Spanned) textHolder.getText();
        // Returns the spans of the requested type that cover the character under the touch, in a
        // new list the caller may change.
        return new ArrayList<T>(Arrays.asList(text.getSpans(offset, offset, type)));
    }

    private int getPageHeight() {
        // Never below 1, so the divisions in notifyPageChanged cannot divide by zero.
        return Math.max(getHeight() - getPaddingTop() - getPaddingBottom(), 1);
    }

    private int getMaxScroll() {
        if (textHolder == null) {
            return 0;
        }
        // Text height minus one page; 0 when the chapter fits on a single page.
        return Math.max(textHolder.getHeight() - getPageHeight(), 0);
    }

    private void notifyPageChanged() {
        if (listener != null) {
            int pageHeight = getPageHeight();
            // Page numbers use integer division: scrollY 1600 with a page height of 800 gives page
            // 2, and a max of 2000 gives 2 as the last page index.
            listener.onPageChanged(getScrollY(), getScrollY() / pageHeight, getMaxScroll() / pageHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadTask != null) {
            // Cancelling makes cancelSignal report true, so chapter parsing that checks it can
            // stop after the view is gone.
            loadTask.cancel(true);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The boolean callbacks return true when they consumed the gesture.
     */
    public interface BookViewListener {

        void onBookLoading();

        void onBookReady();

        boolean onFlingLeft(BookView view);

        boolean onFlingRight(BookView view);

        boolean onTagCenter(BookView view);

        boolean onTapLeft(BookView view);

        boolean onTapRight(BookView view);

        void onTapImage(String resId);

        void setChapterTitle(String title);

        void onContentsChanged(List<BookIndexInfo.BookContent> bookContents);

        /**
         * chapterLocalPages is the page index within the chapter; chapterPages is the index of the
         * chapter's last page.
         */
        void onPageChanged(int scrollY, int chapterLocalPages, int chapterPages);

        void onSdkError();
    }
}
