package com.zaltenex.android.ebookviewsdk;

import android.text.SpannableStringBuilder;

import com.umeng.pro.lx0;
import com.umeng.pro.m81;
import com.umeng.pro.nx0;

/**
 * Wraps another handler and forwards every call to it. The five-argument overload also reports an
 * "id" attribute together with its start offset.
 */
public class IdTagSpanHandler extends nx0 {

    private nx0 delegate;
    private OnIdTagListener idListener;

    public IdTagSpanHandler(nx0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a(m81 node, SpannableStringBuilder contents, lx0 visitor) {
        delegate.a(node, contents, visitor);
    }

    public interface OnIdTagListener {
        public void onIdTag(String id, int start);
    }


    @Override
    public void a(m81 node, SpannableStringBuilder contents, int start, int end, lx0 visitor) {
        String id = node.a("id");
        if (id != null) {
            // The listener is notified before delegating, so start is the offset exactly as passed
            // in.
            if (idListener != null) {
                idListener.onIdTag(id, start);
            }
        }
        delegate.a(node, contents, start, end, visitor);
    }


}
