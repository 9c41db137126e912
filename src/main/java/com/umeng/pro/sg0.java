package com.umeng.pro;

/**
 * A list item of a RadioGroupAdapter that carries a selectable (tg0); only such items get the
 * select click.
 */
public interface sg0 {

    tg0 a();
}
