/*
 * Shows the About screen. After the layout is inflated and ButterKnife fills the annotated view
 * fields, logout() gives the header a sized back arrow and blank texts, and the version line is
 * formatted from fixed values. Tapping the back arrow closes the activity, and every click is also
 * passed to the Sensors Data auto-track helper.
 */
package com.zaltenex.newclass.ui.about;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关于界面
 * <p>
 */

public class MineAboutActivity extends AppBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_com_header_left)
    TextView ivComHeaderLeft;
    @BindView(R.id.tv_com_header_tittle)
    TextView tvComHeaderTittle;
    @BindView(R.id.iv_com_header_right)
    ImageView ivComHeaderRight;
    @BindView(R.id.tv_com_header_right)
    TextView tvComHeaderRight;
    @BindView(R.id.rlyt_common_header)
    RelativeLayout rlytCommonHeader;
    @BindView(R.id.about_text_version)
    TextView aboutTextVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // This must follow setContentView, because the views assigned to the fields exist only
        // once the layout is inflated. logout() below relies on those fields being set.
        ButterKnife.bind(this);
        logout();

        // Both values are literals passed as format arguments to the mine_about_ver string, so the
        // shown version never follows the installed package.
        int versionCode = 1333;
        String verName = "3.0.10";
        String verText=getString(R.string.mine_about_ver, verName, versionCode);
        aboutTextVersion.setText(verText);
    }
    private void logout() {
        ivComHeaderLeft.setText("");
        tvComHeaderTittle.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.selector_common_back);
        // setCompoundDrawables does not size the drawable itself, so bounds are required; 9 by 17
        // dp is converted to pixels for the current screen density.
        drawable.setBounds(0, 0, DensityUtils.dp2px(getApplicationContext(), 9.0F), DensityUtils.dp2px(getApplicationContext(), 17.0F));
        ivComHeaderLeft.setCompoundDrawables(drawable, null, null, null);
        ivComHeaderLeft.setOnClickListener(this);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_com_header_left) {
            finish();

        }
        // This runs after the id check, so a click on any view using this listener is tracked, not
        // just the back arrow.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
