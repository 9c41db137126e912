/*
 * Marker type through which the person view refers to its presenter.
 */
package com.zaltenex.newclass.ui.home.person;

public interface PersonPresenter {
}
