package com.quanotor.author.request.callback;

import com.umeng.pro.e11;
import com.umeng.pro.g01;

/**
 * Ignores every outcome. parse returns null, so a success would carry null.
 */
final class EmptyCallback extends ResponseCallback<Object> {
    @Override
    public Object parse(e11 response, int id) {
        return null;
    }

    @Override
    public void onError(g01 call, Exception e, int id) {
    }

    @Override
    public void onSuccess(Object response, int id) {
    }

}
