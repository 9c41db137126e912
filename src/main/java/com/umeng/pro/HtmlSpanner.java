/*
 * Turns HTML into an Android Spannable. HtmlCleaner first parses the source into a TagNode tree;
 * script and title elements are removed. appendNode then walks the tree depth-first: text nodes
 * are appended to one SpannableStringBuilder, and each element is passed to the TagHandler
 * registered for its name, with a plain BlockSpanHandler for unknown names. Handlers record spans
 * in an HtmlSpanVisitor, which applies them only after the whole tree is appended. An optional
 * CancelSignal is polled at every node and aborts the conversion with RequestException.
 */
package com.umeng.pro;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.umeng.umzid.pro.SubscriptTagHandler;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class HtmlSpanner {
    private HtmlCleaner cleaner;
    private Map<String, TagHandler> tagHandlers;
    private TagFactory tagFactory;
    private boolean replaceNbsp = false;
    private boolean collapseWhitespace = true;
    private boolean lenient = true;

    /**
     * Pruning script and title keeps their text out of the output. Entity and Unicode translation
     * happens during cleaning, before any handler sees the text.
     */
    private static HtmlCleaner createCleaner() {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAdvancedXmlEscape(true);
        props.setOmitXmlDeclaration(true);
        props.setOmitDoctypeDeclaration(false);
        props.setTranslateSpecialEntities(true);
        props.setTransResCharsToNCR(true);
        props.setRecognizeUnicodeChars(true);
        props.setIgnoreQuestAndExclam(true);
        props.setUseEmptyElementTags(false);
        props.setPruneTags("script,title");
        return cleaner;
    }

    public HtmlSpanner() {
        this(createCleaner(), new TagFactory());
    }

    /**
     * One handler instance is shared by several tag names. wrapHandler adds processing of the
     * style and alignment attributes around the inner handler.
     */
    private void registerDefaultTags() {
        BlockSpanHandler m;

        m = new BlockSpanHandler(new SpanStyle().setFontStyle(SpanStyle.FontStyle.ITALIC));
        this.registerTag("i", m);
        this.registerTag("em", m);
        this.registerTag("cite", m);
        this.registerTag("dfn", m);

        m = new BlockSpanHandler(new SpanStyle().setFontWeight(SpanStyle.FontWeight.BOLD));
        this.registerTag("b", m);
        this.registerTag("strong", m);

        m = new BlockSpanHandler(new SpanStyle().setMarginLeft(new StyleValue(2.0F, StyleValue.Unit.EM)));
        this.registerTag("blockquote", m);
        this.registerTag("ul", m);
        this.registerTag("ol", m);

        m = wrapHandler(new MonoSpaceHandler());
        this.registerTag("tt", m);
        this.registerTag("code", m);

        this.registerTag("style", new StyleNodeHandler());

        m = wrapHandler(new BlockSpanHandler());
        this.registerTag("br", new NewLineHandler(1, m));

        BlockSpanHandler block = new BlockSpanHandler(new SpanStyle().
                setDisplayStyle(SpanStyle.DisplayStyle.BLOCK).setMarginBottom(new StyleValue(1.0F, StyleValue.Unit.EM)));
        // The p and div tags share one paragraph handler, built on a block style with a 1 em
        // bottom margin.
        ParagraphHandler paragraph = new ParagraphHandler(wrapHandler(block));
        this.registerTag("p", paragraph);
        this.registerTag("div", paragraph);

        this.registerTag("h1", wrapHandler(new EmTextStyle(1.5F, 0.5F)));
        this.registerTag("h2", wrapHandler(new EmTextStyle(1.4F, 0.6F)));
        this.registerTag("h3", wrapHandler(new EmTextStyle(1.3F, 0.7F)));
        this.registerTag("h4", wrapHandler(new EmTextStyle(1.2F, 0.8F)));
        this.registerTag("h5", wrapHandler(new EmTextStyle(1.1F, 0.9F)));
        this.registerTag("h6", wrapHandler(new EmTextStyle(1.0F, 1.0F)));

        this.registerTag("pre", new SpannableTextConverter());
        this.registerTag("big", new BlockSpanHandler(new SpanStyle().setFontSize(new StyleValue(1.25F, StyleValue.Unit.EM))));
        this.registerTag("small", new BlockSpanHandler(new SpanStyle().setFontSize(new StyleValue(0.8F, StyleValue.Unit.EM))));
        this.registerTag("sub", new SubscriptTagHandler());
        this.registerTag("sup", new SuperscriptTagHandler());
        this.registerTag("center", new BlockSpanHandler(new SpanStyle().setTextAlignment(SpanStyle.TextAlignment.CENTER)));
        this.registerTag("li", new ListTagHandler());
        this.registerTag("a", new LinkTagHandler());
        this.registerTag("img", new ImageTagHandler());
        this.registerTag("font", new FontTagSpanHandler());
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

    /**
     * The handler map must exist before registerDefaultTags runs, because every registerTag call
     * stores into it.
     */
    public HtmlSpanner(HtmlCleaner cleaner, TagFactory tagFactory) {
        this.cleaner = cleaner;
        this.tagFactory = tagFactory;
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
        return this.tagFactory.getFont(fontFamilyKey);
    }

    public void setCollapseWhitespace(boolean value) {
        this.collapseWhitespace = value;
    }

    /**
     * Registering a name again replaces the earlier handler. setup gives the handler this spanner,
     * so it can reach the tag factory and settings.
     */
    public void registerTag(String tagLocalName, TagHandler tagHandler) {
        this.tagHandlers.put(tagLocalName, tagHandler);
        tagHandler.setup(this);
    }

    public Spannable convert(String htmlSource, HtmlSpanner.CancelSignal signal) {
        return this.convert(this.cleaner.clean(htmlSource), signal);
    }

    public Spannable convert(Reader htmlReader, HtmlSpanner.CancelSignal signal) throws IOException {
        return this.convert(this.cleaner.clean(htmlReader), signal);
    }

    /**
     * Spans are applied only after traversal ends, so every recorded offset refers to the finished
     * text.
     */
    public Spannable convert(TagNode node, HtmlSpanner.CancelSignal signal) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        HtmlSpanVisitor iter = new HtmlSpanVisitor();
        this.appendNode(builder, node, iter, signal);
        iter.applySpans(this, builder);
        return builder;
    }

    /**
     * A null signal means the conversion can never be cancelled. The exception unwinds the whole
     * recursive walk, so no partial Spannable is returned.
     */
    private void checkCancelled(HtmlSpanner.CancelSignal signal) {
        if (null != signal && signal.isCancelled()) {
            throw new RequestException();
        }
    }

    private void appendTextNode(SpannableStringBuilder builder, Object node, HtmlSpanVisitor iter, HtmlSpanner.CancelSignal signal) {
        this.checkCancelled(signal);
        ContentNode textNode = (ContentNode) node;
        String text = HtmlTextUtil.unescape(textNode.getContent().toString(), false);
        // Non-breaking spaces become plain spaces only when isReplaceNbsp() is true.
        if (this.isReplaceNbsp() && text.contains("\u00a0")) {
            text = text.replace('\u00a0', ' ');
        }

        // Whitespace-only text is collapsed to one space, and dropped at the start or after a
        // space or line break.
        if (text.trim().length() > 0) {
            // Example: the builder holds "Hi" and the text is a newline plus two spaces, so one
            // space is added, giving "Hi ". A further whitespace node then adds nothing. Text that
            // is not blank is appended with its inner whitespace kept.
            builder.append(text);
        } else if (text.length() > 0 && builder.length() > 0
                && !Character.isWhitespace(builder.charAt(builder.length() - 1))) {
            builder.append(' ');
        }

    }

    private void appendNode(SpannableStringBuilder builder, TagNode el,
                            HtmlSpanVisitor iter, HtmlSpanner.CancelSignal signal) {
        this.checkCancelled(signal);
        // An unknown tag gets a new default handler each time, set up like a registered one, so
        // its children are still rendered.
        TagHandler handler = this.tagHandlers.get(el.getName());
        if (handler == null) {
            handler = new BlockSpanHandler();
            handler.setup(this);
        }

        // start is taken before the opening call, so the closing call spans everything appended
        // for this element. Children are skipped when handler.rendersContent() is true.
        int start = builder.length();
        handler.beforeChildren(el, builder, iter);
        if (!handler.rendersContent()) {
            // Child nodes that are neither text nor elements, such as comments, are skipped.
            // Recursion depth equals the element nesting depth.
            for (Object child : el.getChildren()) {
                if (child instanceof ContentNode) {
                    this.appendTextNode(builder, (ContentNode) child, iter, signal);
                } else if (child instanceof TagNode) {
                    this.appendNode(builder, (TagNode) child, iter, signal);
                }
            }
        }

        handler.handleTagNode(el, builder, start, builder.length(), iter);
    }

    /**
     * StyleAttributeHandler is the outermost layer, followed by AlignmentAttributeHandler, with
     * the given handler innermost.
     */
    private static BlockSpanHandler wrapHandler(BlockSpanHandler handler) {
        return new StyleAttributeHandler(new AlignmentAttributeHandler(handler));
    }

    public interface CancelSignal {
        boolean isCancelled();
    }
}
