/*
 * Decodes one backslash octal escape at the given index. It writes the resulting character and
 * returns how many input chars it consumed, or 0 if no escape starts there.
 */
package com.umeng.pro;

import java.io.IOException;
import java.io.Writer;

public class OctalUnescaper extends TextTranslator {
    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        int remaining = input.length() - index - 1;
        StringBuilder builder = new StringBuilder();
        if (input.charAt(index) == '\\'
                && remaining > 0
                && isOctalDigit(input.charAt(index + 1))) {
            int next = index + 2;
            int next2 = index + 3;
            builder.append(input.charAt(index + 1));
            if (remaining > 1 && isOctalDigit(input.charAt(next))) {
                builder.append(input.charAt(next));
                // A third digit is taken only when the first digit is 0-3, which keeps the value
                // at most 255. For example, \377 writes 255 and returns 4, while \477 writes 39
                // from 47 and returns 3.
                if (remaining > 2 && isZeroToThree(input.charAt(index + 1)) && isOctalDigit(input.charAt(next2))) {
                    builder.append(input.charAt(next2));
                }
            }
            out.write(Integer.parseInt(builder.toString(), 8));
            return builder.length() + 1;
        }
        return 0;
    }

    private boolean isOctalDigit(char ch) {
        return ch >= '0' && ch <= '7';
    }

    private boolean isZeroToThree(char ch) {
        return ch >= '0' && ch <= '3';
    }
}
