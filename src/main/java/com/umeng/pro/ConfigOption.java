package com.umeng.pro;

import java.util.List;

/**
 * One player option of an ijkconfig.data file: its category, its name and the rules that give its
 * value by device model and SDK level.
 */
public class ConfigOption {

    private final int category;
    private final String name;
    private final List<ThresholdRule> rules;

    public ConfigOption(int category, String name, List<ThresholdRule> rules) {
        this.category = category;
        this.name = name;
        this.rules = rules;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public List<ThresholdRule> getRules() {
        return rules;
    }
}
