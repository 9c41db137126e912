/*
 * Turns chapter HTML files into Spannable text with HtmlSpanner and caches each result by the path
 * it was asked for. init must run before any other use, since the converter and the tag handlers
 * are set up there. It wraps the built-in handlers so that elements with an id report their start
 * offset, and loads img pictures from the parsed epub into a drawable map keyed by src. Relative
 * chapter paths are resolved against the folder of the open book.
 */
package com.zaltenex.android.ebookviewsdk;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import org.htmlcleaner.TagNode;
import com.umeng.pro.HtmlSpanVisitor;
import com.umeng.pro.HtmlSpanner;
import com.umeng.pro.ImageTagHandler;
import com.umeng.pro.TagHandler;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the two loaders share: the open path and index, the parsed epub (epub loader only), the
 * chapter text cache and the HTML converter.
 */
public abstract class BaseTextLoader implements TextLoader {

    /**
     * The path of the open book; resolvePath and isCached compare against it.
     */
    protected String path;
    protected BookIndexHolder holder;
    /**
     * Stays null for books that are not epub, so loadImageData and getToc then return nothing.
     */
    protected Book book;
    /**
     * Keyed by the filePath given to getText, not the resolved path; only successful loads go in.
     */
    protected Map<String, Spannable> spanCache = new HashMap<String, Spannable>();
    /**
     * Null until init runs; getText and putStyle need it.
     */
    protected HtmlSpanner spanner;

    private Map<String, Drawable> drawables = new HashMap<String, Drawable>();
    private TextLoadListener loadListener;
    private IdTagSpan.Handler idTagHandler;

    protected void init() {
        spanner = new HtmlSpanner();
        // Elements with an id are reported, so links inside the book can find them.
        for (String tag : new String[]{"p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "a", "span"}) {
            // Only tags that already have a default handler are wrapped; the rest keep
            // HtmlSpanner's default behaviour.
            TagHandler handler = spanner.getTagHandler(tag);
            if (handler != null) {
                putStyle(tag, new IdTagSpanHandler(handler) {
                    @Override
                    public void handleTagNode(TagNode node, SpannableStringBuilder contents, int start, int end, HtmlSpanVisitor visitor) {
                        String id = node.getAttributeByName("id");
                        if (id != null && idTagHandler != null) {
                            // The id is reported with the element's start offset before the
                            // wrapped handler styles the element.
                            idTagHandler.onIdTag(id, start);
                        }
                        super.handleTagNode(node, contents, start, end, visitor);
                    }
                });
            }
        }
        // Pictures come from the book and are kept by their src.
        putStyle("img", new ImageTagHandler() {
            @Override
            protected Drawable loadDrawable(String src) {
                // A picture already decoded for this src is reused.
                Drawable drawable = getDrawable(src);
                if (drawable == null) {
                    byte[] data = loadImageData(src);
                    // Missing or empty data returns null and caches nothing, so the next call
                    // tries again.
                    if (data != null && data.length > 0) {
                        drawable = new ImageDrawable(BitmapFactory.decodeByteArray(data, 0, data.length));
                        putDrawable(src, drawable);
                    }
                }
                return drawable;
            }
        });
    }

    /**
     * The bytes of a picture of the epub, found by its href without leading "../"; null for other
     * books or when missing.
     */
    protected byte[] loadImageData(String src) {
        if (book == null) {
            return null;
        }
        String href = src;
        // Each leading "../" is removed, so "../../img/a.png" becomes "img/a.png" before the book
        // lookup.
        while (href.startsWith("../")) {
            href = href.substring(3);
        }
        Resource resource = book.getResources().getByHref(href);
        try {
            // A read failure is printed and treated like a missing picture.
            return resource != null ? resource.getData() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<TOCReference> getToc(String path) {
        if (book == null || book.getTableOfContents() == null) {
            // With no book or no table of contents, an empty list is returned, never null.
            return new ArrayList<TOCReference>();
        }
        return book.getTableOfContents().getTocReferences();
    }

    @Override
    public Spannable getText(String filePath, HtmlSpanner.CancelSignal cancel) {
        if (spanCache.containsKey(filePath)) {
            // A cache hit skips both the file read and the load listener.
            return spanCache.get(filePath);
        }
        Reader reader = null;
        try {
            // The file is resolved against the book's folder and read as UTF-8.
            reader = new InputStreamReader(new FileInputStream(resolvePath(filePath)), "UTF-8");
            Spannable span = spanner.convert(reader, cancel);
            spanCache.put(filePath, span);
            if (loadListener != null) {
                // The listener hears only about fresh loads, after the text is cached.
                loadListener.onTextLoaded(filePath, span);
            }
            return span;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read returns null and caches nothing, so a later call tries again.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A relative href is taken from the folder of the open book.
     */
    @Override
    public String resolvePath(String href) {
        // Returns href unchanged when there is no open path, no href, or an absolute href.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(href) || href.startsWith("/")) {
            return href;
        }
        File parent = new File(path).getParentFile();
        // path "/books/a/content.opf" with href "text/c1.html" gives "/books/a/text/c1.html".
        return parent == null ? href : new File(parent, href).getPath();
    }

    @Override
    public Drawable getDrawable(String key) {
        return drawables.get(key);
    }

    @Override
    public void putStyle(String key, TagHandler handler) {
        // Registering a tag again replaces its earlier handler, including the wrappers set in
        // init.
        spanner.registerTag(key, handler);
    }

    @Override
    public void putDrawable(String key, Drawable drawable) {
        drawables.put(key, drawable);
    }

    @Override
    public void setListener(TextLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void setListener(IdTagSpan.Handler listener) {
        this.idTagHandler = listener;
    }

    @Override
    public boolean isLoaded(String key) {
        // Use the same key that was passed to getText.
        return spanCache.containsKey(key);
    }

    @Override
    public boolean isCached(String key) {
        // True only when an index holder is set and key is exactly the open path.
        return holder != null && key != null && key.equals(path);
    }
}
