package com.umeng.pro;

/**
 * Something a RadioGroupAdapter can select: getKey() is its key in the selection, setSelected(boolean) its
 * selected flag, and isCheckedFixed() true when it starts checked and cannot be deselected by a click.
 */
public interface RadioSelectable {

    int getKey();

    void setSelected(boolean selected);

    boolean isCheckedFixed();
}
