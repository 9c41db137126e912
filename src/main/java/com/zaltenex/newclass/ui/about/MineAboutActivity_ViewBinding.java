/*
 * Fills and clears the view fields of MineAboutActivity. The constructor, reached through
 * ButterKnife.bind in onCreate, looks up each id in the source view and assigns it to the matching
 * field. unbind nulls the same six fields so the activity no longer holds the views. Binding must
 * come first, and unbind may run only once.
 */
package com.zaltenex.newclass.ui.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

/**
 * 关于界面
 * <p>
 */

public class MineAboutActivity_ViewBinding implements Unbinder {
    private MineAboutActivity target;

    @UiThread
    public MineAboutActivity_ViewBinding(MineAboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class. The quoted field name goes into that error message, so a layout
        // mismatch shows up at bind time.
        target.ivComHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_com_header_left, "field 'ivComHeaderLeft'", TextView.class);
        target.tvComHeaderTittle = Utils.findRequiredViewAsType(source, R.id.tv_com_header_tittle, "field 'tvComHeaderTittle'", TextView.class);
        target.ivComHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_com_header_right, "field 'ivComHeaderRight'", ImageView.class);
        target.tvComHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_com_header_right, "field 'tvComHeaderRight'", TextView.class);
        target.rlytCommonHeader = Utils.findRequiredViewAsType(source, R.id.rlyt_common_header, "field 'rlytCommonHeader'", RelativeLayout.class);
        target.aboutTextVersion = Utils.findRequiredViewAsType(source, R.id.about_text_version, "field 'aboutTextVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAboutActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivComHeaderLeft = null;
        target.tvComHeaderTittle = null;
        target.ivComHeaderRight = null;
        target.tvComHeaderRight = null;
        target.rlytCommonHeader = null;
        target.aboutTextVersion = null;
    }
}
