/*
 * Wraps one result entry with an int type tag that distinguishes entry kinds.
 */
package com.zaltenex.newclass.ui.search;

public class SearchItem<M> {
    public M data;
    public int type;

    public SearchItem(M data, int type) {
        this.data = data;
        this.type = type;
    }
}
