/*
 * Loads the book index and chapter text through the EbookController singleton instead of reading
 * the file itself. loadBook opens the book in the controller and wraps the index it returns.
 * getText fetches chapter bytes by resource id and turns the HTML into spans. loadCss fetches
 * stylesheet bytes the same way. All reads go through the controller's one opened book, so
 * loadBook must succeed before getText or loadCss.
 */
package com.zaltenex.android.ebookviewsdk;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.pro.HtmlSpanner;

public class BookTextLoader extends BaseTextLoader {

    public BookTextLoader() {
        super();
        init();
    }

    @Override
    public Spannable getText(ChapterRef chapterRef, HtmlSpanner.CancelSignal cancel) {
        return getText(chapterRef, cancel, true);
    }

    @Override
    public String loadCss(String path) {
        // The resource id is taken from the path by ImageUtils.extractValue.
        String fileName = ImageUtils.extractValue(path);
        Log.d("EbTextLoader", "getCssString: " + fileName);
        byte[] data = EbookController.getInstance().getResourceData(fileName);
        if (data != null && data.length > 0) {
            // Bytes are decoded with the platform default charset.
            return new String(data);
        }
        return null;
    }

    @Override
    public BookIndexHolder loadBook(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("filePath error!");
        }
        // A repeated path returns the held index without reopening the book.
        if (isCached(filePath)) {
            return holder;
        }
        // 初始化ebook
        EbookController.getInstance().getSdk();
        EbookController.getInstance().openBook(filePath);
        BookIndexInfo indexInfo = EbookController.getInstance().getBookIndexInfo();
        // No open book or an unparsable index gives null, and path and holder keep their old
        // values.
        if (indexInfo == null) {
            return null;
        }
        this.path = filePath;
        holder = new BookIndexHolder(indexInfo);
        return holder;
    }

    @Override
    public Spannable getText(ChapterRef chapterRef, HtmlSpanner.CancelSignal cancel, boolean cache) {
        if (chapterRef == null) {
            return null;
        }
        // 获取html
        String id = chapterRef.content.getRealResId();
        // Spans are cached under the real resource id, checked before any bytes are fetched.
        if (spanCache.containsKey(id)) {
            return spanCache.get(id);
        }
        byte[] data = EbookController.getInstance().getResourceData(id);
        // 解析
        Spannable span = new SpannableString("");
        // Empty data returns an empty span that is not cached, so a later call tries again.
        if (data == null || data.length == 0) {
            Log.w("EbTextLoader", "getText: null");
            return span;
        }
        try {
            // If the conversion throws, the empty span is returned and nothing is cached.
            span = spanner.convert(new String(data), cancel);
            if (cache) {
                spanCache.put(id, span);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return span;
    }
}
