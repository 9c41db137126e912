/*
 * Lists the knowledge points collected under one weike and lets the user open or delete them. The
 * presenter is built in onCreate with the download manager, and it delivers the list through
 * showPartTasks, which also fills the shared tasks field. The title bar's right button toggles an
 * edit mode: the bottom bar appears with select-all and delete buttons, and the adapter enters
 * select mode. Each bean's isSelected flag holds the selection. A delete joins the chosen
 * knowledgeIds into selectedIds and hands that string to the presenter, and showEmptyState leaves
 * edit mode and reloads.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSWeiKeKnowledgeCollectionListAdapter;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.StatusListener;
import com.umeng.pro.WeiKePartTaskView;
import com.umeng.umzid.pro.KnowledgeCollectionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课 收藏列表界面
 */
public class CSWeiKeKnowledgeCollectionListActivity extends AppBaseActivity implements WeiKePartTaskView,
        View.OnClickListener {

    /**
     * Only the weike id is passed; onCreate reads it back with a default of 0.
     */
    public static void start(Context context, int weikeId) {
        Intent intent = new Intent(context, CSWeiKeKnowledgeCollectionListActivity.class);
        intent.putExtra("extra_weike_id", weikeId);
        context.startActivity(intent);
    }

    /**
     * 微课id
     */
    private int weikeId;

    private TitleBar titleBar;

    private RecyclerView recyclerView;
    private LoadingDataStatusView loadingView;
    private View bottomBar;
    private Button selectAllButton;
    private Button deleteButton;
    /**
     * Typed as StatusListener: loadData goes through onStatusChanged and deletions through
     * onResult.
     */
    private StatusListener presenter;

    /**
     * Starts false and changes only in toggleEditMode; select-all and delete clicks do nothing
     * while it is false.
     */
    private boolean editMode;

    private CSWeiKeKnowledgeCollectionListAdapter adapter;

    private com.garledor.android.download.DownloadManager downloader;
    /**
     * One reused buffer that is cleared before each fill and ends up holding ids joined by commas,
     * such as "12,15", with no trailing comma. Both the user's delete and the removed-item cleanup
     * in showPartTasks fill it, and requestDelete sends whatever it holds at that moment.
     */
    private StringBuffer selectedIds = new StringBuffer();

    /**
     * Null until the first showPartTasks call, then the last non-empty list received, or a new
     * empty list. The adapter is given the same list, so flags set on the beans here show up in
     * the adapter.
     */
    private List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> tasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cswei_ke_knowledge_collection_list);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.cs_weike_knowledge_collection_list_recycler_view);
        loadingView = (LoadingDataStatusView) findViewById(R.id.cs_weike_knowledge_collection_list_loading_view);
        bottomBar = findViewById(R.id.cs_weike_knowledge_collection_list_bottom_bar);
        selectAllButton = (Button) findViewById(R.id.btn_option_1);
        deleteButton = (Button) findViewById(R.id.btn_option_2);
        deleteButton.setText("删除");
        // The same download manager instance is handed to the presenter below.
        downloader = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        RecyclerView.LayoutManager layouUt = new LinearLayoutManager(this);
        layouUt.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layouUt);
        weikeId = getIntent().getIntExtra("extra_weike_id", 0);
        adapter = new CSWeiKeKnowledgeCollectionListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Created after the adapter is attached and before loadData, so results always find an
        // adapter to fill.
        presenter = new KnowledgeCollectionPresenter(compositeSubscription, this, downloader);

        loadData(true);
        bindListeners();
    }

    private void bindListeners() {
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // The button states are refreshed from the current selection first, then edit mode
                // flips.
                updateSelectAllButton();
                updateDeleteButton();
                toggleEditMode();
            }
        });
        adapter.setListener(new CSWeiKeKnowledgeCollectionListAdapter.OnKnowledgeClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // Passes the whole tasks list and the clicked position; the 0 and 1 arguments go
                // to the detail screen as they are.
                CSWeiKeKnowledgeDetailActivity.start(CSWeiKeKnowledgeCollectionListActivity.this, (ArrayList) tasks, 0,
                        1, weikeId, itemPosition);
            }

            @Override
            public void onItemCheck(int itemPosition, boolean isCheck) {
                // Only beans that still have knowledge can be toggled; for the others a toast is
                // shown and the flag stays as it was. The buttons and the list refresh either way.
                List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList = adapter.getDatas();
                if (taskList != null) {
                    CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean = taskList.get(itemPosition);
                    if (bean.knowledge != null) {
                        bean.isSelected = !bean.isSelected;
                    } else {
                        ToastUtil.showMessage2(getApplicationContext(), "当前知识点已经被删除");
                    }
                }
                updateSelectAllButton();
                updateDeleteButton();
                adapter.notifyDataSetChanged();
            }
        });
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    private void loadData(boolean isShamLoad) {
        presenter.onStatusChanged(isShamLoad, weikeId);
    }

    /**
     * Uses the deselect label only when every item is selected; for example, two of three selected
     * keeps the select-all label.
     */
    public void updateSelectAllButton() {
        if (isAllSelected(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    /**
     * Delete is disabled only when no item is selected, because isAllSelected(false) checks that
     * every flag is false. An empty list also disables it.
     */
    public void updateDeleteButton() {
        if (isAllSelected(false)) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * 切换编辑模式
     *
     * @return 是否编辑状态 true 编辑状态 false 非编辑状态
     */
    public boolean toggleEditMode() {
        // Flips the flag and then syncs the title text, the bottom bar's visibility and the
        // adapter's select mode, so the title, bottom bar and adapter stay in step.
        editMode = !editMode;
        if (editMode) {
            titleBar.setRightText("取消");
        } else {
            titleBar.setRightText("删除");
        }

        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setSelectMode(editMode);

        adapter.notifyDataSetChanged();
        return editMode;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option_1:
                if (editMode) {
                    // If everything is already selected, this clears the selection; otherwise it
                    // selects every item that still has knowledge.
                    if (isAllSelected(true)) {
                        setAllSelected(false);
                    } else {
                        setAllSelected(true);
                    }
                    updateSelectAllButton();
                    updateDeleteButton();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_option_2:
                if (editMode) {
                    deleteSelected();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false on the first bean whose isSelected differs from select, using XOR to spot the
     * difference. With select true and flags {true, false}, the second bean gives false ^ true =
     * true, so the result is false. If the adapter has no list, the result is true.
     */
    public boolean isAllSelected(boolean select) {
        List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList = adapter.getDatas();
        if (taskList != null) {
            for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean : tasks) {
                if (bean.isSelected ^ select) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Beans whose knowledge is null keep their current flag. The returned value is always true.
     */
    public boolean setAllSelected(boolean select) {
        List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList = adapter.getDatas();
        if (taskList != null) {
            for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean : tasks) {
                if (bean.knowledge != null) {
                    bean.isSelected = select;
                }
            }
        }
        return true;
    }

    /**
     * For selected ids 12 and 15 the buffer becomes "12,15," and then the last comma is removed,
     * giving "12,15". If nothing is selected, the request is still sent, with an empty string.
     */
    private void deleteSelected() {
        selectedIds.delete(0, selectedIds.length());
        for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean : tasks) {
            if (bean.isSelected) {
                selectedIds.append(bean.knowledgeId).append(",");
            }
        }
        if (selectedIds.length() > 0) {
            selectedIds.deleteCharAt(selectedIds.length() - 1);
        }

        requestDelete();
    }

    private void requestDelete() {
        presenter.onResult(weikeId, 2, selectedIds.toString());
    }

    @Override
    public void showPartTasks(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList) {
        if (taskList != null && taskList.size() > 0) {
            this.tasks = taskList;
            // 清空selectedIds
            selectedIds.delete(0, selectedIds.length());
            // 如果包含被删除的知识点，则进行删除
            for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean : tasks) {
                if (bean.knowledge == null) {
                    selectedIds.append(bean.knowledgeId).append(",");
                }
            }
            if (selectedIds.length() > 0) {
                selectedIds.deleteCharAt(selectedIds.length() - 1);
                // The dialog's confirm button sends whatever selectedIds holds at the moment it is
                // pressed, so a user delete in between would replace these ids.
                showDeleteConfirm();
            }

            adapter.setDatas(taskList);
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty list shows "暂无收藏" and clears the adapter and tasks.
            this.tasks = new ArrayList<>();
            adapter.setDatas(this.tasks);
            adapter.notifyDataSetChanged();
            loadingView.showEmptyText("暂无收藏");
            // The loading view is made visible here because the empty text alone is shown inside
            // it.
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyState() {
        // Edit mode is turned off, if it is on, before the list reloads.
        ToastUtil.showMessage2(getApplicationContext(), "已取消被删除的收藏");
        // Leaving edit mode through toggleEditMode also hides the bottom bar and turns off the
        // adapter's select mode before the reload.
        if (editMode) {
            toggleEditMode();
        }
        loadData(true);
    }

    private void showDeleteConfirm() {
        // Shows nothing when the buffer is empty. Only the right button sends the request; closing
        // the dialog another way sends nothing and leaves the ids in the buffer.
        if (selectedIds.length() > 0) {
            CommonDialog.Builder b = new CommonDialog.Builder(this);
            b.setTitle(R.string.tips);
            b.setMessage(R.string.cs_weike_knowledge_delete_notice);
            b.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    requestDelete();
                }
            });
            b.show();
        }
    }

    @Override
    public void setPresenter(StatusListener presenter) {
        // nothing to do
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }
}
