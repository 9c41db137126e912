/*
 * Looks up a ResultHandler for each result code, case-insensitively by lower-casing the code, and
 * applies it before a default handler that every apply call runs.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

public class MappingRegistry {

    public MappingRegistry() {
        handlers = new HashMap();
        defaultHandler = new ResultHandler();
    }

    /**
     * For example, code "OK" with a handler stored under "ok" is translated twice, the specific
     * handler first. A null or unknown code gets only the default translation.
     */
    public Map<String, String> apply(String result, Map<String, String> fields) {
        Map<String, String> translated = fields;
        ResultHandler handler = findHandler(result);
        if (handler != null) {
            translated = handler.translate(fields);
        }

        return defaultHandler.translate(translated);
    }

    public ResultHandler findHandler(String resultCode) {
        return resultCode != null ? (ResultHandler) handlers.get(resultCode.toLowerCase()) : null;
    }

    public boolean hasHandler(String resultCode) {
        return resultCode != null && handlers.containsKey(resultCode.toLowerCase());
    }

    /**
     * Falls back to the code unchanged when no handler matches.
     */
    public String resolveAlias(String resultCode) {
        if (hasHandler(resultCode)) {
            ResultHandler handler = findHandler(resultCode);
            if (handler != null) {
                return handler.getAlias();
            }
        }

        return resultCode;
    }

    public void clear() {
        handlers.clear();
    }

    private Map handlers;

    private ResultHandler defaultHandler;
}
