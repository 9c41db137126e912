package com.zaltenex.android.ebookviewsdk;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.pro.HtmlSpanner;
import nl.siegmann.epublib.domain.LazyResource;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.util.IOUtil;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Reads chapters and stylesheets from the parsed book. Spans are cached under the resource href.
 */
public class EpubTextLoader extends BaseTextLoader {

    public EpubTextLoader() {
        super();
        init();
    }

    @Override
    public Spannable getText(ChapterRef chapterRef, HtmlSpanner.CancelSignal cancel) {
        return getText(chapterRef, cancel, true);
    }

    @Override
    public String loadCss(String path) {
        if (book == null) {
            return null;
        }
        // Matches by file name only. "css/a.css" takes the first resource whose file name is
        // "a.css", so equal names in other folders cannot be told apart.
        String filename = path.substring(path.lastIndexOf('/') + 1);
        Resource ref = null;
        for (Resource r : book.getResources().getAll()) {
            if (r.getHref().equals(filename) || r.getHref().endsWith("/" + filename)) {
                ref = r;
                break;
            }
        }
        if (ref == null) {
            Log.e("EPubTextLoader", "Could not find CSS resource " + filename);
            return null;
        }
        StringWriter sw = new StringWriter();
        try {
            IOUtil.copy(ref.getReader(), sw);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // ref.close() runs whether the copy succeeds or fails.
            ref.close();
        }
        return sw.toString();
    }

    @Override
    public BookIndexHolder loadBook(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("filePath error!");
        }
        // A path that is already cached returns the existing holder without re-reading the file.
        if (isCached(filePath)) {
            return holder;
        }
        try {
            EpubReader reader = new EpubReader();
            book = reader.readEpubLazy(new net.sf.jazzlib.ZipFile(filePath), "UTF-8");
            holder = BookIndexHolder.fromEbook(book);
            this.path = filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return holder;
    }

    @Override
    public Spannable getText(ChapterRef chapterRef, HtmlSpanner.CancelSignal cancel, boolean cache) {
        if (chapterRef == null) {
            return null;
        }
        Resource ref = chapterRef.chapter;
        if (ref == null) {
            return null;
        }
        if (spanCache.containsKey(ref.getHref())) {
            return spanCache.get(ref.getHref());
        }
        // 未加载的章节从书籍文件重新读取
        boolean notLoaded = ref instanceof LazyResource && !((LazyResource) ref).isInitialized();
        Resource source = ref;
        // A lazy resource not yet read reads itself from the book file (its own zip entry), and only
        // then is close() called afterwards, so its bytes are not kept.
        Spannable span = null;
        try {
            // If parsing throws, this empty span is returned and nothing is cached.
            span = new SpannableString("");
            span = spanner.convert(source.getReader(), cancel);
            if (cache) {
                spanCache.put(source.getHref(), span);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (notLoaded) {
                ref.close();
            }
        }
        return span;
    }

}
