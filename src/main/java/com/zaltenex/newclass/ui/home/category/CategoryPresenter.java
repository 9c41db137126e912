/*
 * Empty interface used as the presenter type for CategoryListView.
 */
package com.zaltenex.newclass.ui.home.category;

public interface CategoryPresenter {
}
