/*
 * Contract for asking a presenter to fetch the category list.
 */
package com.zaltenex.newclass.cspro.activity;

public interface CSProCategoryPresenter {
    void loadCategories(String authToken, int reqId);
}
