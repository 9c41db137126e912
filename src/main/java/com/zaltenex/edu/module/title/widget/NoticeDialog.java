/*
 * Landscape notice panel. It is a FineDialog docked bottom-right, 375dp wide and
 * AppLayout.landscapeHeight tall, listing ClassNotice items in a RecyclerView, or a no-data view
 * when there are none. It joins the room's GroupManager and dismisses itself when the orientation
 * becomes portrait. While shown it sets ScreenPrefs.orientationLocked to true and clears it on
 * dismiss, and TitlePresenter reads that flag to hold back notice red-dot updates.
 */
package com.zaltenex.edu.module.title.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.notice.view.NoticeAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.ghost.utils.CollectionUtils;
import com.zaltenex.liveclass.ClassNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.Orientation;

import java.util.List;

public class NoticeDialog extends FineDialog {

    private LinearLayout noDataView;
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;
    private Activity activity;
    private View rootView;

    public NoticeDialog(Activity activity, GroupManager group) {
        super(activity);
        initStyle();
        initWindow();
        initFlags();
        setManager(group);
        // Priority 500 among the room's grouped dialogs.
        setPriority(500);
        // Must be assigned before initView, which uses the activity for the dp-to-pixel
        // conversion.
        this.activity = activity;
        initView();
    }

    private void initView() {
        setOnOrientationChangeListener(new OnOrientationChangeListener() {
            @Override
            public void onOrientationChanged(FineDialog dialog, Orientation orientation) {
                // Only a switch to portrait closes the panel; landscape changes leave it open.
                if(orientation==Orientation.Portrait){
                    dismiss();
                }
            }
        });
        setContentView(R.layout.lc_p_fragment_notice);
        // The layout's closeIv is hidden, and lc_p_close_layout below serves as the close control
        // instead.
        findViewById(R.id.closeIv).setVisibility(View.GONE);
        rootView = findViewById(R.id.rootView);
        rootView.setBackgroundResource(R.drawable.lc_bg_goods);
        noDataView = (LinearLayout) findViewById(R.id.lc_p_notice_no_data_view);
        recyclerView = (RecyclerView) findViewById(R.id.lc_p_notice_recyclerview);

        findViewById(R.id.lc_p_close_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.lc_p_close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NoticeAdapter();
        recyclerView.setAdapter(adapter);
        setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        // The width is converted from 375dp using the device density, so its pixel size varies
        // with the screen.
        setSize(DensityUtils.dpToPx(activity, 375.0F), AppLayout.landscapeHeight);

        // The cast requires rootView's parent to be a FrameLayout; it matches the dialog width and
        // fills the height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = DensityUtils.dpToPx(activity, 375.0F);
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(layoutParams);

    }

    public void setNotices(List<ClassNotice> notices) {
        // A null or empty list shows the no-data view. The list is still handed to the adapter
        // either way.
        if (!CollectionUtils.isEmpty(notices)) {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        adapter.setData(notices);
    }

    @Override
    public void unregister() {
        super.unregister();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared on every dismiss path: the close button, a portrait change, or
        // TitleView.dismissNoticeDialog.
        ScreenPrefs.orientationLocked = false;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(); TitlePresenter skips red-dot updates while it is true.
        ScreenPrefs.orientationLocked = true;
    }
}
