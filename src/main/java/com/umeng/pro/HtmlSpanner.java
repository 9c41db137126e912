package com.umeng.pro;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts HTML into a Spannable. The HTML is cleaned into a node tree, which is then walked with
 * one handler per tag name.
 */
public class HtmlSpanner {
    private HtmlCleaner cleaner;
    private Map<String, TagHandler> tagHandlers;
    private TagFactory tagFactory;
    private boolean replaceNbsp = false;
    private boolean collapseWhitespace = true;
    private boolean lenient = true;

    private static HtmlCleaner createCleaner() {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerSettings props = cleaner.a();
        props.a(true);
        props.d(true);
        props.c(false);
        props.g(true);
        props.f(true);
        props.e(true);
        props.b(true);
        props.h(false);
        props.c("script,title");
        return cleaner;
    }

    public HtmlSpanner() {
        this(createCleaner(), new mx0());
    }

    /**
     * One handler instance is shared by several tag names. Registering a name again replaces the
     * earlier handler.
     */
    private void registerDefaultTags() {
        BlockSpanHandler m;

        m = new BlockSpanHandler(new SpanStyle().a(SpanStyle.c.ITALIC));
        this.registerTag("i", m);
        this.registerTag("em", m);
        this.registerTag("cite", m);
        this.registerTag("dfn", m);

        m = new BlockSpanHandler(new SpanStyle().a(SpanStyle.d.BOLD));
        this.registerTag("b", m);
        this.registerTag("strong", m);

        m = new BlockSpanHandler(new SpanStyle().d(new ty0(2.0F, ty0.a.EM)));
        this.registerTag("blockquote", m);
        this.registerTag("ul", m);
        this.registerTag("ol", m);

        m = wrapHandler(new xx0());
        this.registerTag("tt", m);
        this.registerTag("code", m);

        this.registerTag("style", new ay0());

        m = wrapHandler(new BlockSpanHandler());
        this.registerTag("br", new yx0(1, m));

        BlockSpanHandler block = new BlockSpanHandler(new SpanStyle().
                a(SpanStyle.b.BLOCK).c(new ty0(1.0F, ty0.a.EM)));
        // p and div share one paragraph handler.
        hy0 paragraph = new hy0(wrapHandler(block));
        this.registerTag("p", paragraph);
        this.registerTag("div", paragraph);

        // The first argument falls from 1.5 to 1.0 and the second rises from 0.5 to 1.0 across h1
        // to h6, in steps of 0.1.
        this.registerTag("h1", wrapHandler(new EmTextStyle(1.5F, 0.5F)));
        this.registerTag("h2", wrapHandler(new EmTextStyle(1.4F, 0.6F)));
        this.registerTag("h3", wrapHandler(new EmTextStyle(1.3F, 0.7F)));
        this.registerTag("h4", wrapHandler(new EmTextStyle(1.2F, 0.8F)));
        this.registerTag("h5", wrapHandler(new EmTextStyle(1.1F, 0.9F)));
        this.registerTag("h6", wrapHandler(new EmTextStyle(1.0F, 1.0F)));

        this.registerTag("pre", new SpannableTextConverter());
        this.registerTag("big", new BlockSpanHandler(new SpanStyle().b(new ty0(1.25F, ty0.a.EM))));
        this.registerTag("small", new BlockSpanHandler(new SpanStyle().b(new ty0(0.8F, ty0.a.EM))));
        this.registerTag("sub", new cy0());
        this.registerTag("sup", new dy0());
        this.registerTag("center", new BlockSpanHandler(new SpanStyle().a(SpanStyle.e.CENTER)));
        this.registerTag("li", new wx0());
        this.registerTag("a", new vx0());
        this.registerTag("img", new ux0());
        this.registerTag("font", new sx0());
    }

    public TagFactory getTagFactory() {
        return tagFactory;
    }

    public boolean isCollapseWhitespace() {
        return collapseWhitespace;
    }

    public boolean isReplaceNbsp() {
        return replaceNbsp;
    }

    public boolean isLenient() {
        return lenient;
    }

    public HtmlSpanner(HtmlCleaner cleaner, TagFactory tagFactory) {
        this.cleaner = cleaner;
        this.tagFactory = tagFactory;
        // The map must exist before registerDefaultTags fills it.
        tagHandlers = new HashMap<>();
        this.registerDefaultTags();

    }

    public void setTagFactory(TagFactory factory) {
        this.tagFactory = factory;
    }

    public TagHandler getTagHandler(String tagLocalName) {
        return this.tagHandlers.get(tagLocalName);
    }

    public TypefaceSet getTypefaceSet(String fontFamilyKey) {
        return this.tagFactory.a(fontFamilyKey);
    }

    public void setCollapseWhitespace(boolean value) {
        this.collapseWhitespace = value;
    }

    /**
     * Keys are matched exactly, so case matters. Each handler gets a back-reference to this
     * spanner when registered.
     */
    public void registerTag(String tagLocalName, TagHandler tagHandler) {
        this.tagHandlers.put(tagLocalName, tagHandler);
        tagHandler.a(this);
    }

    public Spannable convert(String htmlSource, HtmlSpanner.CancelSignal signal) {
        return this.convert(this.cleaner.a(htmlSource), signal);
    }

    public Spannable convert(Reader htmlReader, HtmlSpanner.CancelSignal signal) throws IOException {
        return this.convert(this.cleaner.a(htmlReader), signal);
    }

    /**
     * All nodes are appended first. The visitor then runs once over the finished builder.
     */
    public Spannable convert(ElementNode node, HtmlSpanner.CancelSignal signal) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        HtmlSpanVisitor iter = new HtmlSpanVisitor();
        this.appendNode(builder, node, iter, signal);
        iter.a(this, builder);
        return builder;
    }

    /**
     * Checked at every element and text node, so cancelling aborts a long conversion with
     * RequestException.
     */
    private void checkCancelled(HtmlSpanner.CancelSignal signal) {
        if (null != signal && signal.isCancelled()) {
            throw new RequestException();
        }
    }

    private void appendTextNode(SpannableStringBuilder builder, Object node, HtmlSpanVisitor iter, HtmlSpanner.CancelSignal signal) {
        this.checkCancelled(signal);
        TextNode textNode = (TextNode) node;
        String text = ox0.a(textNode.a().toString(), false);
        // Non-breaking spaces become plain spaces only when replaceNbsp is set, and it is false by
        // default.
        if (this.isReplaceNbsp() && text.contains("\u00a0")) {
            text = text.replace('\u00a0', ' ');
        }

        // Whitespace-only text is dropped entirely rather than collapsed to one space.
        if (text.trim().length() > 0) {
            builder.append(text);
        }

    }

    private void appendNode(SpannableStringBuilder builder, ElementNode el,
                            HtmlSpanVisitor iter, HtmlSpanner.CancelSignal signal) {
        this.checkCancelled(signal);
        TagHandler handler = this.tagHandlers.get(el.a());
        // Unregistered tags get a fresh plain handler, so their children are still appended.
        if (handler == null) {
            handler = new BlockSpanHandler();
            handler.a(this);
        }

        // start is taken before the opening call, so the closing call spans everything appended
        // for this element. Children are skipped when handler.b() is true.
        int start = builder.length();
        handler.a(el, builder, iter);
        if (!handler.b()) {
            for (Object child : el.b()) {
                if (child instanceof TextNode) {
                    this.appendTextNode(builder, (TextNode) child, iter, signal);
                } else if (child instanceof ElementNode) {
                    this.appendNode(builder, (ElementNode) child, iter, signal);
                }
            }
        }

        handler.a(el, builder, start, builder.length(), iter);
    }

    private static BlockSpanHandler wrapHandler(BlockSpanHandler handler) {
        return new iy0(new gy0(handler));
    }

    public interface CancelSignal {
        boolean isCancelled();
    }
}
