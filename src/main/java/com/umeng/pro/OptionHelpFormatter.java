package com.umeng.pro;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A formatter of help messages for {@link OptionItem}. Outputs a formatted options list
 */
public class OptionHelpFormatter
{

    /**
     * Comparator used to sort the options when they output in help text
     * Defaults to case-insensitive alphabetical sorting by options key
     */
    protected Comparator optionComparator = new OptionComparator();

    /**
     * The width of the full help printed out. Defaults to 74
     */
    public int width = 74;
    /**
     * The number of spaces prefixed to each option line in help text.
     * Defaults to 1
     */
    public int leftPad = 1;
    /**
     * The number of spaces between an option and its description in help text.
     * Defaults to 3.
     */
    public int descPad = 3;
    /**
     * The new line string to use in help text.
     * Defaults to 'line.separator' system property value.
     */
    public String newLine = System.getProperty("line.separator");
    /**
     * The short prefix to use in help text.
     * Defaults to "-".
     */
    public String shortPrefix = "-";
    /**
     * The long prefix to use in help text.
     * Default to "--".
     */
    public String longPrefix = "--";


    /**
     * @return the padding to use before the option description
     */
    public int getDescPad()
    {
        return this.descPad;
    }


    /**
     * @return the padding to prefix each option line with
     */
    public int getLeftPad()
    {
        return this.leftPad;
    }


    /**
     * @return the comparator to use when sorting the options
     */
    public Comparator getComparator()
    {
        return this.optionComparator;
    }


    /**
     * @return the desired width of a help line
     */
    public int getWidth()
    {
        return this.width;
    }


    /**
     * Print the help for the options of <code>optionGroup</code> to the given writer.
     *
     * @param optionGroup   the optionGroup who's options are to be printed
     * @param width         the number of characters to be displayed on each line
     * @param leftPad       the number of characters of padding to be prefixed
     *                      to each line
     * @param descPad       the number of characters of padding to be prefixed
     *                      to each description line
     */
    public void printOptions(PrintWriter pw, int width, OptionGroup optionGroup, int leftPad, int descPad)
    {
        StringBuffer sb = new StringBuffer();

        renderOptions(sb, width, optionGroup, leftPad, descPad);

        pw.println(sb.toString());
    }

    protected StringBuffer renderOptions(StringBuffer sb,
                                         int width,
                                         OptionGroup optionGroup,
                                         int leftPad,
                                         int descPad)
    {
        // padding strings used during justification
        String lpad = createPadding(leftPad);
        String dpad = createPadding(descPad);

        // striped options first
        // get a formatted list of the options when output as a command line
        List strippedOptions = new ArrayList();
        int maxTesLen = 0;

        List options = optionGroup.getOptions();
        // Sorts the list returned by getOptions in place; the second loop below relies on this
        // order.
        Collections.sort(options, getComparator());

        for (Iterator i = options.iterator(); i.hasNext();)
        {
            OptionItem option = (OptionItem) i.next();
            StringBuffer optBuf = new StringBuffer(8);
            if (option.getOpt() == null)
            {
                // Three spaces stand in for a short name plus comma, so " -a,--all" and "
                // --all" line up their long names.
                optBuf.append(lpad).append("   " + longPrefix).append(option.getLongOpt());
            }
            else
            {
                optBuf.append(lpad).append(shortPrefix).append(option.getOpt());
                if (option.hasLongOpt())
                    optBuf.append(',').append(longPrefix).append(option.getLongOpt());
            }
            if (option.hasArg())
            {
                if (option.hasArgName())
                    optBuf.append(" <").append(option.getArgName()).append(">");
                else
                    optBuf.append(' ');
            }
            strippedOptions.add(optBuf);
            if (optBuf.length() > maxTesLen)
                maxTesLen = optBuf.length();
        }

        int ix = 0;
        for (Iterator li = strippedOptions.iterator() ; li.hasNext() ; ) {
            // ix walks options in step with strippedOptions; both hold the same sorted order, so
            // each line pairs with its own description.
            OptionItem o = (OptionItem) options.get(ix++);
            StringBuffer optBuf = new StringBuffer(li.next().toString());
            if (optBuf.length() < maxTesLen) {
                // Pads every option to the longest so descriptions start in one column.
                optBuf.append(createPadding(maxTesLen - optBuf.length()));
            }
            optBuf.append(dpad);
            // Continuation lines indent to the description column, e.g. longest option 12 and
            // descPad 3 give 15.
            int nextLineTabStop = maxTesLen + descPad;

            if (o.getDescription() != null) {
                optBuf.append(o.getDescription());
            }

            renderWrapped(sb, width, nextLineTabStop, optBuf.toString());
            // Newline only between options; printOptions' println ends the last one.
            if (li.hasNext()) {
                sb.append(newLine);
            }
        }

        return sb;

    }

    /**
     * Render the specified text and return the rendered Options
     * in a StringBuffer.
     *
     * @param sb    the StringBuffer to place the rendered text into
     * @param width the number of characters to display per line
     * @param text  the text to render
     *
     * @return the StringBuffer with the rendered Options contents.
     */
    protected StringBuffer renderWrapped(StringBuffer sb, int width, int nextLineTabStop, String text)
    {
        int pos = findWrapPos(text, width, 0);

        if (pos == -1) {
            sb.append(rtrim(text));

            return sb;
        }
        sb.append(rtrim(text.substring(0, pos))).append(newLine);

        // A tab stop at or past the width leaves no room for text, so each pass would wrap at the
        // padding and never advance.
        if (nextLineTabStop >= width) {
            // stops infinite loop happening
            nextLineTabStop = 1;
        }

        // all following lines must be padded with nextLineTabStop space
        // characters
        String padding = createPadding(nextLineTabStop);

        while (true)
        {
            // Trim drops the whitespace left at the wrap point before re-indenting.
            text = padding + text.substring(pos).trim();
            pos = findWrapPos(text, width, 0);

            if (pos == -1)
            {
                sb.append(text);

                return sb;
            }
            // A pos of nextLineTabStop - 1 is the last padding space, meaning one word is wider
            // than the line; cutting at width still makes progress.
            if ((text.length() > width) && (pos == nextLineTabStop - 1))
            {
                pos = width;
            }

            sb.append(rtrim(text.substring(0, pos))).append(newLine);
        }
    }


    /**
     * Finds the next text wrap position after <code>startPos</code> for the
     * text in <code>text</code> with the column width <code>width</code>.
     * A '\n' or else a '\t' within the width ends the line right after it.
     * Otherwise the wrap point is the last position before startPos+width having a
     * whitespace character (space, \n, \r), or else the first such position after it.
     *
     * @param text     The text being searched for the wrap position
     * @param width    width of the wrapped text
     * @param startPos position from which to start the lookup whitespace
     * character
     * @return position on which the text must be wrapped or -1 if the wrap position is at the end of the
     *         text
     */
    protected int findWrapPos(String text, int width, int startPos)
    {
        // the line ends before the max wrap pos or a new line char found
        int pos = text.indexOf('\n', startPos);
        if (pos != -1 && pos <= width) {
            return pos + 1;
        }

        pos = text.indexOf('\t', startPos);
        if (pos != -1 && pos <= width) {
            return pos + 1;
        }

        pos = width + startPos;
        // The remaining text fits within width, e.g. width 10 with 10 chars left, so no wrap.
        if (pos >= text.length()) {
            return -1;
        }

        // look for the last whitespace character before startPos+width
        while ((pos >= startPos) && (text.charAt(pos) != ' ') &&
                (text.charAt(pos) != '\n') && (text.charAt(pos) != '\r')) {
            --pos;
        }

        // if we found it - just return
        if (pos > startPos) {
            return pos;
        }

        // long word: look for the first whitespace character after
        // startPos+width
        pos = width + startPos;
        while ((pos < text.length()) && (text.charAt(pos) != ' ') &&
                (text.charAt(pos) != '\n') && (text.charAt(pos) != '\r')) {
            ++pos;
        }
        // No whitespace up to the end means the remainder stays as one line.
        return (pos == text.length()) ?  -1 : pos;
    }


    /**
     * Return a String of padding of length <code>len</code>.
     *
     * @param len The length of the String to return
     *
     * @return String of padding
     */
    protected String createPadding(int len)
    {
        // Zero gives an empty string; a negative len makes the StringBuffer constructor throw.
        StringBuffer sb = new StringBuffer(len);

        for (int i = 0; i < len; ++i)
        {
            sb.append(' ');
        }

        return sb.toString();
    }


    /**
     * <p>Remove the trailing whitespace from the specified String.</p>
     *
     * @param s    Remove trailing whitespace from this String
     *
     * @return String with trailing whitespace removed from its end
     */
    protected String rtrim(String s)
    {
        if (s == null || s.length() == 0)
            return s;

        int pos = s.length();

        // Character.isWhitespace covers tabs and other whitespace, more than findWrapPos breaks
        // on.
        while (pos > 0 && Character.isWhitespace(s.charAt(pos-1)))
        {
            --pos;
        }

        return s.substring(0, pos);
    }





    private static class OptionComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            OptionItem option1 = (OptionItem) o1;
            OptionItem option2 = (OptionItem) o2;
            // Case-insensitive on getKey, so keys differing only in case compare equal and keep
            // their order under Collections.sort.
            return option1
                    .getKey()
                    .compareToIgnoreCase(option2.getKey());
        }
    }
}
