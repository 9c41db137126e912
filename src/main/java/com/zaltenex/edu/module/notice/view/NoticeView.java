/*
 * Fragment listing notices vertically, with an empty-state view when there are none. onCreateView
 * builds the list and adapter and then calls presenter.accept. For that reason setPresenter must
 * run before the view is created. The presenter then drives show/hide and setNotices, and
 * onDestroyView calls presenter.onEnd to detach. The remaining lifecycle overrides forward to
 * Sensors analytics tracking.
 */
package com.zaltenex.edu.module.notice.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.CollectionUtils;
import com.zaltenex.liveclass.ClassNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 公告界面
 */
public class NoticeView extends Fragment implements NoticeViewContract {
    /**
     * These view fields are null until onCreateView runs.
     */
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;
    private NoticePresenter presenter;
    private LinearLayout noDataView;

    @Override
    public void setPresenter(NoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // Skips the transaction when already visible. commitAllowingStateLoss lets it run even
        // after state is saved, though the change may then be lost on restore.
        if (!isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.show(NoticeView.this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void hide() {
        if (isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(NoticeView.this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setNotices(List<ClassNotice> notices) {
        // Before onCreateView the list is dropped. Once views exist, an empty list (per
        // CollectionUtils.isEmpty) shows the empty view, and the adapter still receives the list.
        if (noDataView != null) {
            if (!CollectionUtils.isEmpty(notices)) {
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            adapter.setData(notices);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.lc_p_fragment_notice, container, false);
        noDataView = (LinearLayout) layout.findViewById(R.id.lc_p_notice_no_data_view);
        recyclerView = (RecyclerView) layout.findViewById(R.id.lc_p_notice_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made for each view creation, so data must be pushed again; accept below
        // does that.
        adapter = new NoticeAdapter();
        recyclerView.setAdapter(adapter);
        // Called after all fields are set, so the show/hide and setNotices that the presenter
        // triggers find real views.
        presenter.accept(NoticeView.this);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter, so later events no longer reach destroyed views.
        presenter.onEnd();
    }

    @Override
    public void destroy() {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
