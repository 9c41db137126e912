/*
 * Shows one knowledge point of a micro-lesson: a title with a "高频" tag when highFrequency is 2, a
 * position counter, a part title, web content and a collect toggle. The host activity must call
 * setTaskInfo and setProgress before the view is created, because initView fills the views and
 * requests lesson data from partTask and the progress values, and skips both when partTask is
 * null. onAttach stores the host activity, which initView needs to build the presenter. The
 * presenter's callbacks update the views and the cached collection flag, and pass events back to
 * the host activity.
 */
package com.zaltenex.newclass.cloudschool.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.entity.CSWeiKeTaskInfoBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.cloudschool.CSWeiKeKnowledgeDetailActivity;
import com.zaltenex.newclass.cloudschool.weight.MyWebView;
import com.zaltenex.newclass.cloudschool.weight.RoundTagSpan;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.KnowledgeDetailPresenter;
import com.umeng.pro.WeikeTaskView;
import com.umeng.pro.WeiKeTaskPresenterImpl;

/**
 * 云平台微课知识点详情界面
 * <p>
 * 标题
 * 进度
 * 子目录标题
 * <p>
 * 相关内容：webview
 */
public class CSWeiKeKnowledgeDetailFragment extends AppBaseFragment implements WeikeTaskView, View.OnClickListener {

    private TextView collectionView;//收藏按钮
    private TextView titleView;//标题
    private TextView progressView;//知识点位置进度
    private TextView partTitleView;//子目录标题
    private MyWebView webView;//web页

    /**
     * A value of 1 also makes initView label the part title "收藏夹", and showTaskInfo then leaves
     * that label alone.
     */
    private int enterType;//进入类型，0微课，1收藏
    /**
     * Passed unchanged to toggleCollection on every collect or uncollect request.
     */
    private int weikeId;

    private KnowledgeDetailPresenter presenter;
    private LoadingDataStatusView statusView;

    /**
     * Stays null until setTaskInfo is called, and refreshContent and both load methods then do
     * nothing. Its collection field is rewritten after each successful toggle, so the next click
     * sends the opposite request.
     */
    private CSWeiKePartTaskListBean.CSWeiKePartTaskBean partTask;
    private int partTaskIndex;
    /**
     * Zero-based, while the screen shows it one-based: current 0 with total 5 displays "1/5".
     */
    private int progressCurrent;//当前位置
    private int progressTotal;//总知识点数

    /**
     * Set by a cast in onAttach, so the host must be a CSWeiKeKnowledgeDetailActivity or attaching
     * throws ClassCastException.
     */
    private CSWeiKeKnowledgeDetailActivity hostActivity;


    // -------------------------------------------初始化--------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Reads the keys written by newInstance; Bundle.getInt returns 0 for a missing key, which
        // means micro-lesson mode.
        enterType = data.getInt("arg_cs_weike_enter_type");
        weikeId = data.getInt("arg_cs_weike_id");
    }

    public static CSWeiKeKnowledgeDetailFragment newInstance(int enterType, int weikeId) {
        CSWeiKeKnowledgeDetailFragment fragment = new CSWeiKeKnowledgeDetailFragment();
        Bundle args = new Bundle();
        args.putInt("arg_cs_weike_enter_type", enterType);
        args.putInt("arg_cs_weike_id", weikeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_cs_weike_knowledge_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        collectionView = rootView.findViewById(R.id.cs_weike_knowledge_detail_collection_view);
        titleView = rootView.findViewById(R.id.cs_weike_knowledge_detail_title_view);
        progressView = rootView.findViewById(R.id.cs_weike_knowledge_detail_progress_view);
        partTitleView = rootView.findViewById(R.id.cs_weike_knowledge_detail_part_title_view);
        webView = rootView.findViewById(R.id.cs_weike_knowledge_detail_web_view);
        rootView.findViewById(R.id.cs_weike_knowledge_ask_view);
        statusView = rootView.findViewById(R.id.cs_weike_knowledge_detail_invalid_view);

        // Built here and not in onCreate because it needs hostActivity, and onAttach has already
        // run by the time onCreateView calls this.
        presenter = new WeiKeTaskPresenterImpl(hostActivity.getSubscriptions(), this);

        // Fills title, progress and collect button from whatever setTaskInfo and setProgress
        // stored before the view existed.
        refreshContent();

        //加载知识点详情
        loadTaskInfo();

        collectionView.setOnClickListener(this);

        // In favorites mode the fixed label replaces the part title, and showTaskInfo only
        // overwrites it when enterType is 0.
        if (enterType == 1) {
            partTitleView.setText("收藏夹");
        }
    }

    private void refreshContent() {
        if (partTask == null) {
            return;
        }
        // Spans 0 to 2 cover the two tag characters, and the two trailing spaces keep the rounded
        // tag apart from the title. append adds to any text already in titleView.
        if (partTask.knowledge.highFrequency == 2) {//高频
            String highFrequency = "高频  ";
            String xhClass = highFrequency + partTask.knowledge.title;
            SpannableString styledText = new SpannableString(xhClass);
            RoundTagSpan span = new RoundTagSpan(getContext(), Color.parseColor("#f86159"),
                    Color.parseColor("#FFFFFF"),
                    DensityUtils.sp2px(getContext(), 9f),
                    DensityUtils.dp2px(getContext(), 8f));
            styledText.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.append(styledText);
        } else {
            titleView.setText(partTask.knowledge.title);
        }
        progressView.setText((progressCurrent + 1) + "/" + progressTotal);
        updateCollectionView(partTask.collection);
    }

    /**
     * 更新收藏按钮
     */
    private void updateCollectionView(int collectionStatus) {
        Drawable drawableLeft;
        if (collectionStatus == 1) {
            drawableLeft = getResources().getDrawable(
                    R.mipmap.icon_cs_weike_knowledge_already_collection);
            collectionView.setCompoundDrawables(null, drawableLeft, null, null);
            collectionView.setText("已收藏");
        } else {
            drawableLeft = getResources().getDrawable(
                    R.mipmap.icon_cs_weike_knowledge_no_collection);
            collectionView.setText("收藏");

        }
        // setCompoundDrawables draws the drawable at its bounds, so without 15x14 dp bounds the
        // icon would not show at a usable size; the icon goes in the top slot.
        drawableLeft.setBounds(0, 0, DensityUtils.dp2px(getContext(), 15),
                DensityUtils.dp2px(getContext(), 14));
        collectionView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 2));
        collectionView.setCompoundDrawables(null, drawableLeft, null, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (CSWeiKeKnowledgeDetailActivity) activity;
    }

    // -------------------------------------------业务数据获取--------------------------------------------

    /**
     * 获取当前任务信息
     */
    private void loadTaskInfo() {
        // partTaskIndex is sent with the task id, so the presenter can tell which task of the part
        // this request belongs to.
        if (partTask != null) {
            presenter.loadLesson(partTaskIndex, partTask.taskId);
        }
    }

    /**
     * 获取当前知识点信息
     */
    public void loadKnowledge() {
        if (partTask != null) {
            presenter.loadFinishStatus(partTask.taskId);
        }
    }

    // -------------------------------------------设置参数--------------------------------------------


    public void setTaskInfo(CSWeiKePartTaskListBean.CSWeiKePartTaskBean partTaskBean, int partTaskIndex) {
        // Only stores the values and does not refresh the views; they take effect when initView
        // runs or when a later presenter callback uses them.
        this.partTask = partTaskBean;
        this.partTaskIndex = partTaskIndex;
    }

    public void setProgress(int currentPosition, int partTaskTotal) {
        progressCurrent = currentPosition;
        progressTotal = partTaskTotal;
    }

    // -------------------------------------------hs--------------------------------------------

    @Override
    public void setPresenter(KnowledgeDetailPresenter presenter) {
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public boolean isActive() {
        // Reports the fragment as active until it is detached, so the presenter can check it
        // before delivering results.
        return !isDetached();
    }

    //获取任务信息
    @Override
    public void showTaskInfo(CSWeiKeTaskInfoBean info, int categoryId) {
        // Nothing is shown unless the response carries a task with its knowledge.
        if (info != null && info.task != null && info.task.knowledge != null) {
            if (hostActivity != null) {
                // Runs for every knowledge point that comes back, including one marked invalid.
                hostActivity.onFragmentReady(progressCurrent);
            }

            // openStatus 1 shows the invalid message in statusView and loads no page.
            if (info.task.knowledge.openStatus == 1) {//失效
                statusView.showInvalidState("该知识点已失效，请联系班主任");
                statusView.setVisibility(View.VISIBLE);
            } else {
                // The URL is loaded, and the host is told about the task and asked to show its
                // guide, only when h5_desc is non-empty.
                if (!TextUtils.isEmpty(info.task.knowledge.h5_desc)) {
                    webView.loadUrl(info.task.knowledge.h5_desc);
                    if (hostActivity != null) {
                        hostActivity.onTaskInfoLoaded(info, categoryId);
                        hostActivity.showGuideOnce(progressCurrent);
                    }
                }
                if (info.part != null && enterType == 0) {//微课模式才显示父目录标题
                    partTitleView.setText(info.part.title);
                }
            }
        }
    }

    @Override
    public void setProgressState(int weikeId, int type, boolean success) {
        // type 2 is an uncollect and any other type is a collect. On success the cached flag and
        // the button are both updated; on failure only a toast appears and the state stays as it
        // was.
        if (success) {
            if (type == 2) {//取消收藏
                ToastUtil.showMessage2(getContext(), "取消收藏成功");
                partTask.collection = 0;
                updateCollectionView(0);
            } else {
                ToastUtil.showMessage2(getContext(), "收藏成功");
                partTask.collection = 1;
                updateCollectionView(1);
            }
        } else {
            if (type == 2) {//取消收藏
                ToastUtil.showMessage2(getContext(), "取消收藏失败");
            } else {
                ToastUtil.showMessage2(getContext(), "收藏失败");
            }
        }
    }

    @Override
    public void setLoadingState(int taskId, boolean removeFlag) {
        if (hostActivity != null) {
            // Passes the task id and flag straight to the host, which keeps the list of reported
            // tasks.
            hostActivity.removeReportedTask(taskId, removeFlag);
        }
    }

    // -------------------------------------------收藏--------------------------------------------

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cs_weike_knowledge_detail_collection_view) {
            // A current collection value of 1 sends type 2 (uncollect); any other value sends type
            // 1 (collect), and the matching analytics event is logged before the request.
            int type = 1;
            if (partTask.collection == 1) {//当前收藏，开始取消
                type = 2;
                UmengEventTracker.trackUmengEvent(getContext(), "Zhishidian_qxshoucang_click");
            } else {
                UmengEventTracker.trackUmengEvent(getContext(), "Zhishidian_shoucang_click");
            }
            presenter.toggleCollection(weikeId, type, partTask.knowledgeId, partTask.taskId);
        }
        // Records every click for Sensors analytics, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
