/*
 * Copies NewCourseItemFragment's two @State fields into a Bundle in save and back onto the
 * fragment in restore, through one shared InjectionHelper. Both methods use the same string keys,
 * so a renamed key on one side means the other side won't find that value.
 */
package com.zaltenex.newclass.ui.home.study;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.ArrayList;
import java.util.HashMap;

public class NewCourseItemFragment$$StateSaver<T extends NewCourseItemFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER
            = new InjectionHelper("com.zaltenex.newclass.ui.home.study.NewCourseItemFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(final T target, final Bundle source) {
        target.mGoodsType = HELPER.getInt(source, "mGoodsType");
        // The list goes through Bundle serialization, so it and its DBUserGoods elements must be
        // Serializable to be written.
        target.mInitDBUserGoods = (ArrayList) HELPER.getSerializable(source, "mInitDBUserGoods");
    }

    @Override
    public void save(final T target, final Bundle state) {
        HELPER.putInt(state, "mGoodsType", target.mGoodsType);
        HELPER.putSerializable(state, "mInitDBUserGoods", target.mInitDBUserGoods);
    }
}
