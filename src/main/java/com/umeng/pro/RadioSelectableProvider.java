package com.umeng.pro;

/**
 * A list item of a RadioGroupAdapter that carries a selectable (RadioSelectable); only such items get the
 * select click.
 */
public interface RadioSelectableProvider {

    RadioSelectable getSelectable();
}
