/*
 * Holds one PanelType value, set at construction and read-only.
 */
package com.umeng.pro;

public class ModelHolder {

    private PanelType model;

    public ModelHolder(PanelType model) {
        this.model = model;
    }

    public PanelType getModel() {
        return model;
    }
}
