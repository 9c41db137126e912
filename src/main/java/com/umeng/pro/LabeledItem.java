/*
 * A serializable item that keeps a parent reference through its base class, plus a text label.
 */
package com.umeng.pro;

import java.io.Serializable;

public class LabeledItem extends BaseItem implements Serializable {
    private String label;

    public LabeledItem(ParentRef parentRef, String label, String template) {
        super(parentRef);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
