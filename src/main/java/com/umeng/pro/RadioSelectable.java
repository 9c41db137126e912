package com.umeng.pro;

/**
 * Something a RadioGroupAdapter can select: a() is its key in the selection, a(boolean) its
 * selected flag, and b() true when it starts checked and cannot be deselected by a click.
 */
public interface RadioSelectable {

    int a();

    void a(boolean selected);

    boolean b();
}
