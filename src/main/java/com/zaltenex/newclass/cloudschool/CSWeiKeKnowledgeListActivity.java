/*
 * Shows the knowledge-point tasks of one chapter part, opened from the chapter list with the part
 * bean and ids in the Intent. onCreate reads the part, sets the title, builds the adapter with the
 * part id and weikeId, and builds the presenter with chapterId, categoryId and the download
 * manager. It then loads the part's tasks, and the presenter answers through showPartTasks. An
 * ON_CS_PAPER_SUBMIT event from the EventBus reloads the tasks with isShamLoad false.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSWeiKeChapterBean;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSWeiKeKnowledgeAdapter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import de.greenrobot.event.EventBus;
import com.umeng.pro.CSWeiKeKnowledgeListPresenter;
import com.umeng.pro.CSWeiKeKnowledgeListView;
import com.umeng.pro.CSWeiKeKnowledgeListPresenterImpl;

import java.util.List;

/**
 * 云校微课知识点界面
 */
public class CSWeiKeKnowledgeListActivity extends AppBaseActivity implements CSWeiKeKnowledgeListView {

    /**
     * onCreate reads the part back with getSerializableExtra, so it travels in the Intent as a
     * Serializable; the ids default to 0 when absent.
     */
    public static void start(Context context, CSWeiKeChapterBean.CSWeiKeChapterPartBean bean, int weikeId,
                int chapterId, int categoryId) {
        Intent intent = new Intent(context, CSWeiKeKnowledgeListActivity.class);
        intent.putExtra("extra_part_bean", bean);
        intent.putExtra("extra_weike_id", weikeId);
        intent.putExtra("extra_chapter_id", chapterId);
        intent.putExtra("extra_category_id", categoryId);
        context.startActivity(intent);
    }

    private TitleBar titleBar;

    private RecyclerView recyclerView;

    private LoadingDataStatusView loadingView;

    private CSWeiKeKnowledgeAdapter adapter;

    private CSWeiKeKnowledgeListPresenterImpl presenter;

    private CSWeiKeChapterBean.CSWeiKeChapterPartBean partBean;

    private int weikeId;
    private int chapterId;
    private int categoryId;

    private com.garledor.android.download.DownloadManager downloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cswei_ke_knowledge_list);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.cs_weike_knowledge_recycler_view);
        loadingView = (LoadingDataStatusView) findViewById(R.id.cs_weike_knowledge_list_loading_view);
        RecyclerView.LayoutManager layouUt = new LinearLayoutManager(this);
        layouUt.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layouUt);
        EventBus.getDefault().register(this);
        // A part is required here: its title and part_id are used right away and on every load.
        partBean = (CSWeiKeChapterBean.CSWeiKeChapterPartBean) getIntent().getSerializableExtra("extra_part_bean");
        weikeId = getIntent().getIntExtra("extra_weike_id", 0);
        chapterId = getIntent().getIntExtra("extra_chapter_id", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        titleBar.setTitle(partBean.title);
        downloader = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        adapter = new CSWeiKeKnowledgeAdapter(this, partBean.part_id, weikeId);
        recyclerView.setAdapter(adapter);

        // Chapter and category ids go into the presenter once, so loadData only has to pass the
        // part id.
        presenter = new CSWeiKeKnowledgeListPresenterImpl(compositeSubscription, this, chapterId, categoryId, downloader);

        loadData(true);
    }

    private void loadData(boolean isShamLoad) {
        // The first call passes true, while event-driven reloads pass false.
        presenter.loadPartTasks(isShamLoad, partBean.part_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Only ON_CS_PAPER_SUBMIT reloads; other event types hit the default branch and are ignored.
     */
    public void onEvent(MessageBuilder event) {
        switch (event.type) {
            case ON_CS_PAPER_SUBMIT:
                loadData(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(CSWeiKeKnowledgeListPresenter presenter) {
        // nothing to do!
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showPartTasks(CSWeiKePartTaskListBean bean) {
        if (bean != null) {
            List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList = bean.taskList;
            if ((taskList != null && taskList.size() > 0) || bean.paper != null) {
                adapter.setData(bean);
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showEmptyText("当前节下无知识点任务");
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.showEmptyText("当前节下无知识点任务");
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
