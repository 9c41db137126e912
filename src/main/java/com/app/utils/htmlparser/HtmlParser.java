package com.app.utils.htmlparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a question's HTML into {@link HtmlElement}s: text runs, line breaks and pictures.
 *
 * <ul>
 * <li>Text between tags becomes a text element, with character references decoded and runs of
 * white space (line ends included) collapsed to one space, as a browser shows them.</li>
 * <li>{@code <br>} and the end of a block ({@code p, div, li, tr, h1..h6}) become a "\n" text
 * element; an empty line is not merged here, the views drop repeated "\n" themselves.</li>
 * <li>{@code <img src=...>} becomes an image element.</li>
 * <li>Comments and the content of {@code script} and {@code style} are skipped; other tags are
 * dropped and their text kept.</li>
 * </ul>
 * A string without any tag is plain text: it comes back as one text element, line ends kept.
 */
public final class HtmlParser {

    private static final Pattern TAG_NAME = Pattern.compile("^</?\\s*([a-zA-Z][a-zA-Z0-9]*)");
    private static final Pattern ANY_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>|<!--");
    private static final Pattern SRC = Pattern.compile(
            "\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    private HtmlParser() {
    }

    public static List<HtmlElement> parse(String html) {
        List<HtmlElement> elements = new ArrayList<>();
        if (html == null || html.length() == 0) {
            return elements;
        }
        if (!ANY_TAG.matcher(html).find()) {
            elements.add(HtmlElement.text(decode(html)));
            return elements;
        }

        StringBuilder text = new StringBuilder();
        int i = 0;
        int n = html.length();
        while (i < n) {
            char c = html.charAt(i);
            if (c != '<') {
                text.append(c);
                i++;
                continue;
            }
            if (html.startsWith("<!--", i)) {
                int end = html.indexOf("-->", i + 4);
                i = end < 0 ? n : end + 3;
                continue;
            }
            int end = html.indexOf('>', i);
            if (end < 0) {
                // a lone '<' is text
                text.append(c);
                i++;
                continue;
            }
            String tag = html.substring(i, end + 1);
            Matcher m = TAG_NAME.matcher(tag);
            if (!m.find()) {
                if (tag.startsWith("<!") || tag.startsWith("<?")) {
                    i = end + 1;
                } else {
                    text.append(c);
                    i++;
                }
                continue;
            }
            String name = m.group(1).toLowerCase(Locale.US);
            boolean closing = tag.startsWith("</");
            i = end + 1;

            if (!closing && (name.equals("script") || name.equals("style"))) {
                int close = html.toLowerCase(Locale.US).indexOf("</" + name, i);
                if (close < 0) {
                    i = n;
                } else {
                    int closeEnd = html.indexOf('>', close);
                    i = closeEnd < 0 ? n : closeEnd + 1;
                }
                continue;
            }
            if (name.equals("br")) {
                flush(text, elements);
                elements.add(HtmlElement.text("\n"));
            } else if (name.equals("img") && !closing) {
                flush(text, elements);
                String src = src(tag);
                if (src != null && src.length() > 0) {
                    elements.add(HtmlElement.image(src));
                }
            } else if (closing && isBlock(name)) {
                flush(text, elements);
                elements.add(HtmlElement.text("\n"));
            } else if (!closing && isBlock(name)) {
                flush(text, elements);
            }
        }
        flush(text, elements);
        return elements;
    }

    private static boolean isBlock(String name) {
        switch (name) {
            case "p":
            case "div":
            case "li":
            case "tr":
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                return true;
            default:
                return false;
        }
    }

    private static String src(String tag) {
        Matcher m = SRC.matcher(tag);
        if (!m.find()) {
            return null;
        }
        String value = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
        return decode(value).trim();
    }

    /** Adds the collected text, white space collapsed, as a text element unless it is blank. */
    private static void flush(StringBuilder text, List<HtmlElement> elements) {
        if (text.length() == 0) {
            return;
        }
        String collapsed = text.toString().replaceAll("[ \\t\\r\\n\\f]+", " ");
        text.setLength(0);
        if (collapsed.trim().length() == 0) {
            return;
        }
        elements.add(HtmlElement.text(decode(collapsed)));
    }

    /** Decodes the named references a question uses and every numeric one. */
    static String decode(String s) {
        if (s.indexOf('&') < 0) {
            return s;
        }
        Matcher m = ENTITY.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String ref = m.group(1);
            String rep;
            if (ref.charAt(0) == '#') {
                try {
                    int code = ref.length() > 1 && (ref.charAt(1) == 'x' || ref.charAt(1) == 'X')
                            ? Integer.parseInt(ref.substring(2), 16) : Integer.parseInt(ref.substring(1));
                    rep = new String(Character.toChars(code));
                } catch (IllegalArgumentException e) {
                    rep = m.group(0);
                }
            } else {
                rep = named(ref);
                if (rep == null) {
                    rep = m.group(0);
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String named(String name) {
        switch (name) {
            case "nbsp":
                return " ";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "amp":
                return "&";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "times":
                return "×";
            case "divide":
                return "÷";
            case "plusmn":
                return "±";
            case "deg":
                return "°";
            case "middot":
                return "·";
            case "hellip":
                return "…";
            case "mdash":
                return "—";
            case "ndash":
                return "–";
            case "ldquo":
                return "“";
            case "rdquo":
                return "”";
            case "lsquo":
                return "‘";
            case "rsquo":
                return "’";
            case "le":
                return "≤";
            case "ge":
                return "≥";
            case "ne":
                return "≠";
            case "yen":
                return "¥";
            default:
                return null;
        }
    }
}
