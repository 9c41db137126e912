package com.zaltenex.android.ebookviewsdk;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.pro.dz0;
import com.umeng.pro.jx0;
import com.umeng.pro.oz0;
import com.umeng.pro.uz0;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Reads chapters and stylesheets from the parsed book. Spans are cached under ref.c().
 */
public class EpubTextLoader extends BaseTextLoader {

    public EpubTextLoader() {
        super();
        init();
    }

    @Override
    public Spannable getText(ChapterRef chapterRef, jx0.a cancel) {
        return getText(chapterRef, cancel, true);
    }

    @Override
    public String loadCss(String path) {
        if (book == null) {
            return null;
        }
        // Matches by file name only. "css/a.css" takes the first resource whose c() ends with
        // "a.css", so equal names in other folders cannot be told apart.
        String filename = path.substring(path.lastIndexOf('/') + 1);
        dz0 ref = null;
        for (dz0 r : book.e().a()) {
            if (r.c().endsWith(filename)) {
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
            uz0.a(ref.g(), sw);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // ref.a() runs whether the copy succeeds or fails.
            ref.a();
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
            oz0 reader = new oz0();
            book = reader.a(filePath, "UTF-8");
            holder = BookIndexHolder.fromEbook(book);
            this.path = filePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public Spannable getText(ChapterRef chapterRef, jx0.a cancel, boolean cache) {
        if (chapterRef == null) {
            return null;
        }
        dz0 ref = chapterRef.chapter;
        if (ref == null) {
            return null;
        }
        if (spanCache.containsKey(ref.c())) {
            return spanCache.get(ref.c());
        }
        // 未加载的章节从书籍文件重新读取
        boolean notLoaded = !ref.j();
        dz0 source = ref;
        // Only when ref.j() is false is a fresh dz0 built from path, and only then is ref.a()
        // called afterwards.
        if (notLoaded) {
            source = new dz0(path, ref.h(), ref.c());
        }
        Spannable span = null;
        try {
            // If parsing throws, this empty span is returned and nothing is cached.
            span = new SpannableString("");
            span = spanner.a(source.g(), cancel);
            if (cache) {
                spanCache.put(source.c(), span);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (notLoaded) {
                ref.a();
            }
        }
        return span;
    }

}
