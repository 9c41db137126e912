/*
 * Article list variant that hides the follow button and shows the more button, reusing its
 * parent's view types and binding.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;

public class DiscoverAuthorArticleListAdapter extends DiscoverBaseArticleListAdapter{

    public DiscoverAuthorArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isShowFollow() {
        return false;
    }

    @Override
    public boolean isShowAuthor() {
        return true;
    }
}
