package com.umeng.pro;

public class FormattedKey {
    private String[] PREFIXES = {"", "!", "@", "#", "$"};

    private int type;
    private String template;


    public FormattedKey(int type, String template) {
        this.type = type;
        this.template = template;
    }

    private String prefix() {
        // type indexes PREFIXES, so it must be 0 to 4 or this throws.
        return PREFIXES[type];
    }

    public String toKey() {
        return prefix() + "_" + template;
    }

    /**
     * Replaces {1}, {2} and so on with params in order. The template itself stays unchanged, so
     * each call fills it anew. Example: type 1, "a{1}", format("x") returns "!_ax".
     */
    public String format(String... params) {
        String result = template;
        if (params != null) {
            for (int i = 0, len = params.length; i < len; i++) {
                result = result.replace("{" + (i + 1) + "}", params[i]);
            }
        }
        return prefix() + "_" + result;
    }
}
