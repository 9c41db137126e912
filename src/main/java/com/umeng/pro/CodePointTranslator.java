/*
 * Fits per-code-point output into the CharSequenceTranslator contract: translate reads the code
 * point at index, lets the subclass write it, and returns 1 if handled, else 0.
 */
package com.umeng.pro;

import java.io.IOException;
import java.io.Writer;

public abstract class CodePointTranslator extends CharSequenceTranslator
{

    @Override
    public final int translate(CharSequence input, int index, Writer out) throws IOException
    {
        int codepoint = Character.codePointAt(input, index);
        boolean consumed = translateCodePoint(codepoint, out);
        return consumed ? 1 : 0;
    }

    public abstract boolean translateCodePoint(int codepoint, Writer out) throws IOException;

}
