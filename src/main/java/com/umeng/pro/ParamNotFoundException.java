package com.umeng.pro;

import java.util.Arrays;

/**
 * Thrown when a named item cannot be found among the available ones.
 */
public class ParamNotFoundException extends RuntimeException {

    /**
     * Both arrays are printed with Arrays.toString, so a null array shows as "null".
     */
    public ParamNotFoundException(String paramName, String[] fromUrlPath, String[] fromQuery) {
        super(
                "Could not find '" + paramName + "'." +
                        " Looked for: " + Arrays.toString(fromUrlPath) + ", but only found: " + Arrays.toString(fromQuery) + "."
        );
    }
}
