/*
 * Checked exception for CSS parse errors. Its package-private constructor limits creation to this
 * package; ErrorType lists the misplaced-punctuation cases.
 */
package com.umeng.pro;

public class CssParseException extends Exception {
    CssParseException(ErrorType errorType, String message) {
        super(message);
    }

    public enum ErrorType {
        FOUND_SEMICOLON_WHEN_READING_PROPERTY_NAME,
        FOUND_END_BRACKET_BEFORE_SEMICOLON,
        FOUND_COLON_WHEN_READING_SELECTOR_NAME,
        FOUND_COLON_WHILE_READING_VALUE;
    }
}
