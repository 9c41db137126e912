package com.umeng.pro;

/**
 * A list entry shown by its name.
 */
public class NamedItem {
    public String name;
    /**
     * Shows the name in bold.
     */
    public boolean boldText;

    public NamedItem() {
    }

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** What a wheel or list that shows its items as text reads. */
    @Override
    public String toString() {
        return name;
    }
}
