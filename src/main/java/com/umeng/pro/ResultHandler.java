package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates the field names of one kind of result; a result code may also stand under an alias.
 */
public class ResultHandler {
    private final String alias;
    private final Map<String, String> fieldNames;

    public ResultHandler() {
        this(null, new HashMap<String, String>());
    }

    public ResultHandler(String alias, Map<String, String> fieldNames) {
        this.alias = alias;
        this.fieldNames = fieldNames;
    }

    /**
     * A copy of the fields with each name that has a translation renamed; null stays null.
     */
    public Map<String, String> translate(Map<String, String> fields) {
        if (fields == null) {
            return null;
        }
        Map<String, String> translated = new HashMap<>();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            String name = fieldNames.get(entry.getKey());
            translated.put(name != null ? name : entry.getKey(), entry.getValue());
        }
        return translated;
    }

    public String getAlias() {
        return alias;
    }
}
