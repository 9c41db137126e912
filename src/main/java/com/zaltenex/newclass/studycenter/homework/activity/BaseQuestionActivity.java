/*
 * Runs a paged answering screen for homework questions. onCreate reads the launch extras first,
 * because building views and loading data both use them. Questions come either from a locally
 * saved record (openType 4) or from the subclass's loadHomeworkList. Each Homework is wrapped in a
 * HomeworkCardItem and shown as one QuestionViewFragment page in a ViewPager. Answers are kept on
 * each topic's userAnswer: fragments write them through saveUserAnswer, and a broadcast receiver
 * merges answers sent back for single topics. Exit and submit count unfinished items and show
 * dialogs, then save the serialized items to the local DB, delete that record, or pass answers to
 * the subclass's postAnswers.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.faq.entity.ListDialogItemBean;
import com.velrono.data.server.response.HomeworkListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.homework.widget.HomeworkCardWindow;
import com.zaltenex.newclass.studycenter.homework.widget.QuestionOptionView;
import com.zaltenex.newclass.studycenter.homework.widget.QuestionViewFragment;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.CollectionUtils;
import com.zaltenex.newclass.widget.CommonListDialog;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.pro.AnswerTimeKeeper;
import com.google.gson.Gson;
import com.umeng.pro.AnswerTimeKeeperImpl;
import com.umeng.pro.NamedItem;
import com.umeng.pro.HomeworkCardItem;
import com.umeng.pro.CollectPresenter;
import com.umeng.pro.CollectView;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.PopupController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * @描述 作业答题页的基类
 */
public abstract class BaseQuestionActivity extends AppBaseActivity implements View.OnClickListener, CollectView, QuestionOptionView.OnOptionSelectedListener, QuestionViewFragment.ScreenOrientationChangeListener {
    protected TextView leftTextView;
    protected TextView rightTextView;
    protected TextView titleTextView;
    /**
     * Answer-sheet popup; choosing an entry jumps the pager to that position through
     * cardSelectListener.
     */
    protected HomeworkCardWindow cardWindow;
    protected View noDataView;
    protected TextView errorDescView;
    protected ViewPager viewPager;
    /**
     * Creates a page on demand and remembers each fragment's tag, so getFragmentAt returns null
     * for pages not yet created.
     */
    protected QuestionPagerAdapter pagerAdapter;

    /**
     * Passed to every fragment and used to pick the values returned by getAnswerSourceType and
     * getSourceId.
     */
    protected int sourceType; // 试题来源
    protected Homework.Topic currentTopic; // 当前做题页题目

    ///////////////////////////
    // Logic parameters
    ///////////////////////////
    protected String title;//页面标题
    /**
     * A value of 2 turns on analysis display and lets handleExit close without prompts; 4 tries
     * the saved local record first. showAnalyzeMode can also change it to 2 at runtime.
     */
    protected int openType;//打开模式
    /**
     * Screen-level type from the intent, separate from each item's questionType: 4 changes the
     * title, and only 1 offers the save-before-exit dialog.
     */
    protected int questionType;
    protected int taskId;
    protected int taskType;
    protected int groupId;
    /**
     * Null when the intent carries no list; getQuestionIds then builds it from the loaded items.
     */
    protected ArrayList<Long> questionIds;
    protected int lessonId;
    /**
     * 当前课程ID
     */
    protected int courseId;
    /**
     * 最近展示的段落ID
     */
    protected long recentParagraphId;
    /**
     * Read with getIntExtra and widened to long.
     */
    protected long classId;
    protected int paperId;
    protected CollectPresenter collectPresenter;
    /**
     * Replaced from the server response on each successful load; stays null until then, and
     * isCollected treats null as not collected.
     */
    protected HashMap<Long, Boolean> collectResults;//题目的收藏结果
    /**
     * Updated by the page listener and restored from a saved record; used to find the fragment for
     * saving, pausing and key handling.
     */
    protected int currentPosition;//当前答题页下标
    /**
     * When true, handleExit finishes at once without counting answers.
     */
    protected boolean isFinished = false;//是否已经完成
    /**
     * Created at the end of onCreate. endOpenTopics runs when a page is left and on submit;
     * setTopicTime records per-topic times from broadcasts.
     */
    protected AnswerTimeKeeper answerPresenter;
    /**
     * Default no-op given to every fragment; replace it to react when a fragment reports its
     * loaded question.
     */
    protected QuestionViewFragment.OnAnswerListener answerListener = new QuestionViewFragment.OnAnswerListener() {
        @Override
        public void onLoadedQuestion(HomeworkCardItem homeworkCardItem) {

        }
    };

    /**
     * Set in onCreate right after loading starts.
     */
    public long startTime; //开始做题时间

    /**
     * Set in submitAnswers just before the answers are posted.
     */
    public long submitTime; //提交时间
    /**
     * 商品ID
     */
    protected int goodsId = -1;
    /**
     * 所有题目的数据
     */
    protected ArrayList<HomeworkCardItem> homeworkItems = new ArrayList<>();
    /**
     * 广播是否已注册
     */
    private boolean receiverRegistered = false;
    /**
     * Registered in onCreate and removed in onDestroy when receiverRegistered is set; delegates to
     * handleBroadcast so subclasses can add actions.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };
    private HomeworkCardWindow.OnHomeworkSelectListener cardSelectListener = new HomeworkCardWindow.OnHomeworkSelectListener() {
        @Override
        public void OnHomeworkSelect(int position) {
            viewPager.setCurrentItem(position);
        }
    };
    /**
     * Keeps currentPosition in step with the pager and notifies the fragment and subclass hooks on
     * each change.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The old index is captured before currentPosition is overwritten, so the right
            // fragment is paused and onPageChanged receives both positions.
            int old = currentPosition;
            QuestionViewFragment fragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(old);
            if (fragment != null) {
                fragment.onPauseVideo();
            }
            currentPosition = position;
            onQuestionChanged();
            onPageChanged(old, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Computed at the end of onCreate from whether a navigation bar exists; read by setFullScreen
     * on orientation changes.
     */
    protected boolean isImmersive = false;

    /**
     * 切换全屏显示
     */
    private void setFullScreen(boolean fullScreen) {
        // Entering full screen sets FLAG_FULLSCREEN. With a navigation bar it also lays content
        // out behind the system bars and makes the status bar transparent, on API 23 and above.
        if (fullScreen) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (isImmersive) {
                View decorView = getWindow().getDecorView();//设置全屏时，使沉浸式模式同样适用
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else {
            if (isImmersive) {
                View decorView = getWindow().getDecorView();

                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Clears every system UI flag, including the layout flags added when full
                    // screen was entered.
                    decorView.setSystemUiVisibility(0);
                    getWindow().setStatusBarColor(Color.BLACK);
                }
                //退出全屏，其他设置默认值
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // Without a navigation bar, the fullscreen bit is removed by editing the window
                // attributes directly.
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
            }
            // Cleared on every exit from full screen, whichever branch ran.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 收集所有已作答的答案
     */
    public List<HomeworkAnswer> getUserAnswerList() {
        // Gathers every non-null userAnswer, even one whose answer list is empty. For example, two
        // items with topics [answered, null-answer] and [answered] give 2 entries. Compare
        // getAnswersForSubmit, which also adds placeholders.
        List<HomeworkAnswer> answerList = new ArrayList<>(1);
        for (int i = 0; i < homeworkItems.size(); i++) {
            HomeworkCardItem homeworkCardItem = homeworkItems.get(i);
            for (int k = 0; k < homeworkCardItem.homework.topicList.size(); k++) {
                Homework.Topic topic = homeworkCardItem.homework.topicList.get(k);
                if (topic != null && topic.userAnswer != null) {
                    answerList.add(topic.userAnswer);
                }
            }
        }
        return answerList;
    }

    protected int getLayoutId() {
        return R.layout.activity_question_answer;
    }

    protected void readIntentExtras() {
        // Missing extras fall back to 1 for sourceType, openType and questionType, to -1 for
        // goodsId, and to 0 for everything else.
        sourceType = getIntent().getIntExtra("sourceType", 1);
        title = getIntent().getStringExtra("title");
        openType = getIntent().getIntExtra("openType", 1);
        questionType = getIntent().getIntExtra("questionType", 1);
        taskId = getIntent().getIntExtra("taskId", 0);
        taskType = getIntent().getIntExtra("taskType", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        // Unchecked cast; the result is null when the extra is absent.
        questionIds = (ArrayList<Long>) getIntent().getSerializableExtra("questionIds");
        lessonId = getIntent().getIntExtra("lessonId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        // The extra key differs from the field name.
        recentParagraphId = getIntent().getLongExtra("recentShowParagraphId", 0L);
        classId = getIntent().getIntExtra("classId", 0);
        paperId = getIntent().getIntExtra("paperId", 0);
        goodsId = getIntent().getIntExtra("goodsId", -1);
    }

    /**
     * Must run after setContentView. left_text is required, while right_text is null-checked here.
     * The pager adapter is created here, so any call to getFragmentAt depends on this having run.
     */
    protected void initViews() {
        titleTextView = (TextView) findViewById(R.id.middle_text);
        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);

        leftTextView.setOnClickListener(this);
        if (rightTextView != null) {
            rightTextView.setOnClickListener(this);
        }

        cardWindow = new HomeworkCardWindow(this);
        // Card entries show analysis state when the screen was opened with openType 2.
        cardWindow.setIsAnalyzeView(openType == 2);
        cardWindow.setOnHomeworkSelectListener(cardSelectListener);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        noDataView = findViewById(R.id.rl_no_data);
        errorDescView = (TextView) findViewById(R.id.tv_error_page_desc);
        // Tapping the empty or error view retries the network load.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadHomeworkList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 是否有任意题目已作答
     */
    public boolean hasAnyAnswer() {
        // For items of type 6 any answered sub-topic counts; other types check only the first
        // topic. An answer counts only if its list has at least one entry.
        for (int i = 0; i < homeworkItems.size(); i++) {
            HomeworkCardItem homeworkCardItem = homeworkItems.get(i);
            if (homeworkCardItem.questionType == 6) {
                for (Homework.Topic topic : homeworkCardItem.homework.topicList) {
                    if (topic != null && topic.userAnswer != null
                            && topic.userAnswer.answer != null && topic.userAnswer.answer.size() > 0) {
                        return true;
                    }
                }
            } else {
                Homework.Topic topic = homeworkCardItem.homework.topicList.get(0);
                if (topic != null && topic.userAnswer != null
                        && topic.userAnswer.answer != null && topic.userAnswer.answer.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract void loadHomeworkList();

    /**
     * openType 4 reads the local record first; loadRecordFromDb falls back to loadHomeworkList
     * when nothing is stored or reading fails.
     */
    protected void loadQuestionData() {
        if (openType == 4) {
            loadRecordFromDb();
        } else {
            loadHomeworkList();
        }
    }

    protected String getDialogTitle() {
        return "提示";
    }

    /**
     * 作答结束后回调
     */
    protected void onAnswerUpdated() {
        // Hook called from handleBroadcast after a topic's answer is merged; by default it lets
        // the current fragment save its answer.
        saveCurrentAnswer();
    }

    /**
     * 收藏
     */
    protected void toggleFavorite() {
        // Chooses add or remove from the cached collectResults entry for the current page's
        // homework id; results come back through the CollectView callbacks.
        long id = getCurrentHomeworkId();
        if (isCollected(id)) {
            collectPresenter.removeFavorite(id);
        } else {
            collectPresenter.addFavorite(id);
        }
    }

    /**
     * 处理答题页退出
     */
    protected void handleExit() {
        // Analysis mode or a finished screen closes at once. Otherwise, if every item is
        // unfinished (for example 5 of 5), nothing is lost and the screen closes.
        if (openType == 2 || isFinished) {
            finish();
            return;
        }
        int unfinished = countUnfinished();
        if (homeworkItems.size() == unfinished) {//一个都没做
            finish();
            return;
        }
        // Only screens of questionType 1 that allow saving offer save, discard or cancel. Other
        // screens confirm only when something is still unfinished.
        if (canSaveRecord() && questionType == 1) {//先询问是否保存
            showExitListDialog();
        } else {//直接退出
            if (unfinished > 0) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * 展示空的界面
     */
    protected void showEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
        errorDescView.setText("暂无相关作业");
    }

    /**
     * The adapter is notified before setCurrentItem so the pager knows the new page count;
     * currentPosition may come from a restored record. The guide is then offered, and analysis
     * mode is reapplied for openType 2.
     */
    protected void refreshQuestions() {
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);//设置当前位置
        onQuestionChanged();
        showHomeworkGuide();
        if (openType == 2) { //解析状态
            showAnalyzeMode();
        }
    }

    public void showSubmitError() {
        ToastUtil.showMessage2(this, "提交失败，请重试");
    }

    /**
     * Type 4 gets one fixed title and other types another. The submit button is hidden in analysis
     * mode.
     */
    protected void updateTitle() {
        if(questionType == 4){
            titleTextView.setText("段落作业");
        }else{
            titleTextView.setText("课后作业");
        }
        rightTextView.setVisibility(openType == 2 ? View.INVISIBLE : View.VISIBLE);
    }

    protected abstract DBQuestionRecord getQuestionRecord();

    /**
     * Only the current page's fragment saves, and only if it has been created; other pages are not
     * touched.
     */
    protected void saveCurrentAnswer() {
        QuestionViewFragment fragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(currentPosition);
        if (fragment != null) {
            fragment.saveUserAnswer();
        }
    }

    /**
     * 保存记录并退出
     */
    protected void saveRecordAndExit() {
        // Serializes all homeworkItems with Gson on a new thread, fills the subclass's record with
        // user id, JSON and pager position, and writes it. Any exception goes to onError.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    String json = new Gson().toJson(homeworkItems);
                    DBQuestionRecord record = getQuestionRecord();
                    if (record != null) {
                        record.setUserId(AccountUtils.getUserId());
                        record.setRecordJson(json);
                        record.setLastPosition(viewPager.getCurrentItem());
                    }
                    ApiManager.getInstance().getDbApi().saveQuestionRecord(record);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        // The progress dialog is shown from doOnSubscribe on the main thread and dismissed in
        // onCompleted or onError.
        compositeSubscription.add(observable.subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(BaseQuestionActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(BaseQuestionActivity.this, "保存失败");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On success the save is announced by broadcast and the screen finishes;
                        // on failure a toast is shown and the screen stays open.
                        sendBroadcast(new Intent("action_save_quetion_record"));
                        finish();
                    }
                }));
    }

    /**
     * Switches the screen to analysis for good: the submit button is hidden, openType becomes 2,
     * every item is marked finished, and fragments already created are told to show analysis.
     */
    protected void showAnalyzeMode() {
        if (rightTextView != null) {
            rightTextView.setVisibility(View.INVISIBLE);
        }
        openType = 2;
        // update cardWindow
        cardWindow.setIsAnalyzeView(openType == 2);
        for (int i = 0; i < homeworkItems.size(); i++) {
            homeworkItems.get(i).finished = true;
            QuestionViewFragment fragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(i);
            if (fragment != null) {
                fragment.showAnalyze();
            }
        }
    }

    /**
     * Position 0 saves and exits, 1 deletes the stored record and exits, and 2 (cancel) only
     * closes the dialog.
     */
    protected void showExitListDialog() {
        CommonListDialog commonListDialog = new CommonListDialog<>(this);
        commonListDialog.setTitle(getDialogTitle());
        commonListDialog.setMessage(getExitConfirmMessage());
        commonListDialog.setData(new ListDialogItemBean[]{new ListDialogItemBean(0,
                "保存并退出"), new ListDialogItemBean(1, "直接退出"), new ListDialogItemBean(2, "取消")});
        commonListDialog.setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(NamedItem bean, int position) {
                switch (position) {
                    case 0: // 保存并退出
                        saveRecordAndExit();
                        break;
                    case 1:// 直接退出
                        // The record deletion runs in the background; finishActivity is called
                        // without waiting for it.
                        logout();
                        finishActivity();
                        break;
                    default:
                        break;
                }
            }
        });
        commonListDialog.showCenter();
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; the left button has no listener,
     * and the right button closes the screen.
     */
    protected void showExitConfirmDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getDialogTitle());
        builder.setMessage(getExitConfirmMessage());
        builder.setLeftButton("取消", null);
        builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                finish();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    protected String getExitConfirmMessage() {
        return "您尚未完成全部题目，\n确定要退出吗";
    }

    /**
     * Shown only while consumeFlag returns false for this key. The popup is posted to the root
     * view so it runs after layout. Page 0's button calls controller.refresh, page 1's button
     * dismisses the popup, and other positions return no view.
     */
    protected void showHomeworkGuide() {
        if (!CommonPreferences.getInstance().consumeFlag("TAG_SHOW_HOMEWORK_GUIDE")) {
            if (isFinishing()) return;
            final View rootView = findViewById(R.id.root_view);
            if (rootView == null) return;
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    ContentPopupWindow.showProvider(BaseQuestionActivity.this, rootView, new ContentPopupWindow.ViewProvider() {
                        @Override
                        public View createView(final PopupController controller, int position) {
                            View layout = null;
                            switch (position) {
                                case 0:
                                    layout = getLayoutInflater().inflate(R.layout.homework_guide_layout0, null);
                                    View nextView = layout.findViewById(R.id.btn_next);
                                    nextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            controller.refresh();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    break;
                                case 1:
                                    layout = getLayoutInflater().inflate(R.layout.homework_guide_layout1, null);
                                    View finishView = layout.findViewById(R.id.btn_complete);
                                    finishView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            controller.dismissPopup();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    break;
                            }
                            return layout;
                        }
                    });
                }
            });
        }
    }

    /**
     * Gives the card the shared item list and highlights the page now shown.
     */
    protected void showHomeworkCard() {
        cardWindow.setData(homeworkItems);
        cardWindow.setSelectPosition(viewPager.getCurrentItem());
        cardWindow.show(Gravity.BOTTOM);
    }

    /**
     * 提交答案
     */
    public void submitHomework() {

        // Checks in order: network, then that at least one userAnswer exists, then the unfinished
        // count. Only a count above zero shows the dialog, whose options view the card, submit
        // anyway or close.
        if (!NetworkStateUtils.isNetworkConnected(this)) {
            ToastUtil.showMessage2(this, "请检查网络连接");
            return;
        }
        List<HomeworkAnswer> answerList = getUserAnswerList();
        if (answerList.size() == 0) {
            ToastUtil.showMessage2(this, getEmptyAnswerMessage());
            return;
        }

        int unfinished = countUnfinished();
        if (unfinished > 0) {
            // The dialog is built first so the click listener can dismiss it;
            // showOptionDialogWithTitle only fills it, and the dialog.show call below displays it.
            final CommonDialog dialog = new CommonDialog.Builder(this).create();
            OptionType[] options = new OptionType[]{OptionType.See_Unfinished_Homework, OptionType.Submit, OptionType.Close};
            showOptionDialogWithTitle(dialog, this, getDialogTitle(), getUnfinishedMessage(unfinished), options,
                    new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    OptionType option = (OptionType) v.getTag();
                    if (option == OptionType.See_Unfinished_Homework) {
                        dialog.dismiss();
                        showHomeworkCard();
                    } else if (option == OptionType.Submit) {
                        dialog.dismiss();
                        submitAnswers();
                    } else if (option == OptionType.Close) {
                        dialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        } else {
            submitAnswers();
        }
    }

    /**
     * Discarding the saved progress is the same as deleting the stored record.
     */
    protected void discardRecord() {
        logout();
    }

    /**
     * 提交答案
     */
    protected void submitAnswers() {
        // Network is checked again because this is also reached straight from the dialog.
        // getAnswersForSubmit fills placeholders before posting, and timing is then closed for the
        // current item.
        if (!NetworkStateUtils.isNetworkConnected(this)) {
            ToastUtil.showMessage2(this, "请检查网络连接");
            return;
        }
        submitTime = System.currentTimeMillis();
        postAnswers(getAnswersForSubmit());
        HomeworkCardItem homeworkCardItem = getHomeworkItem(currentPosition);
        answerPresenter.endOpenTopics(homeworkCardItem.homework);
    }

    /**
     * Returns null when the list is empty or the position is at or past the end; negative
     * positions are not checked.
     */
    public HomeworkCardItem getHomeworkItem(int position) {
        if (homeworkItems.size() > 0 && position < homeworkItems.size()) {
            return homeworkItems.get(position);
        }
        return null;
    }

    /**
     * Subclasses send the answers; every non-null topic has an entry, unanswered ones holding a
     * single empty string.
     */
    protected abstract void postAnswers(List<HomeworkAnswer> answers);

    /**
     * 答案列表为空提示
     */
    protected String getEmptyAnswerMessage() {
        return "亲，不能交空白作业哦";
    }

    /**
     * 未完成数量提示
     */
    protected String getUnfinishedMessage(int unfinished) {
        return "亲，还有" + unfinished + "道题目未完成哦";
    }

    /**
     * 初始化数据成功
     */
    protected void onHomeworkListLoaded(HomeworkListRes data) {
        // Rebuilds homeworkItems from a non-empty response. Homework with no topics is skipped, so
        // 3 entries with one empty topicList give 2 pages. Lesson, course and goods ids are copied
        // only when positive.
        if (data != null && data.data != null && data.data.size() != 0) {
            collectResults = data.questionCollectResult;
            homeworkItems.clear();
            for (Homework item : data.data) {
                if (item.topicList == null || item.topicList.size() <= 0) {
                    continue;
                }
                HomeworkCardItem homeworkCardItem = new HomeworkCardItem();
                homeworkCardItem.homework = item;
                homeworkCardItem.questionType = item.qType;
                if (lessonId > 0) {
                    homeworkCardItem.lessonId = lessonId;
                }
                if (courseId > 0) {
                    homeworkCardItem.courseId = courseId;
                }
                if (goodsId > 0) {//商品ID
                    homeworkCardItem.goodsId = goodsId;
                }
                homeworkCardItem.answerSourceType = getAnswerSourceType();
                homeworkCardItem.sourceId = getSourceId();
                homeworkItems.add(homeworkCardItem);
                // 新进入答题页时，清空answers
                for (Homework.Topic topic : item.topicList) {
                    // Stale answers from the server are cleared for fresh attempts but kept in
                    // analysis mode so results can be shown.
                    if (topic != null && openType != 2) {
                        topic.userAnswer = null;
                    }
                }
            }
            // An empty or null response shows the empty view instead; the pager is not refreshed
            // in that case.
            refreshQuestions();
        } else {
            showEmptyView();
        }
    }

    /**
     * Closes timing for the item being left, but only outside analysis mode; the new item is not
     * started here.
     */
    protected void onPageChanged(int oldPosition, int newPosition) {
        if (openType != 2) {//非解析状态
            HomeworkCardItem homeworkCardItem = getHomeworkItem(oldPosition);
            if (homeworkCardItem != null) {
                answerPresenter.endOpenTopics(homeworkCardItem.homework);
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    /**
     * Deletes the subclass's stored record on a new thread; errors are only logged, and nothing
     * reports success.
     */
    protected void logout() {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    DBQuestionRecord record = getQuestionRecord();
                    ApiManager.getInstance().getDbApi().deleteQuestionRecord(record);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        compositeSubscription.add(observable.subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                }));
    }

    protected void finishActivity() {
        finish();
    }

    /**
     * Left text runs the exit flow and right text the submit flow; the click is then reported to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_text) {
            handleExit();
        } else if (id == R.id.right_text) {
            submitHomework();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Landscape hides the title bar and goes full screen, portrait restores them; the current
     * fragment is told about the change either way.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View titleView = findViewById(R.id.title_view);
        if (titleView != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                titleView.setVisibility(View.GONE);
                setFullScreen(true);
            } else {
                titleView.setVisibility(View.VISIBLE);
                setFullScreen(false);
            }
        }
        QuestionViewFragment fragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(currentPosition);
        if (fragment != null) {
            fragment.onActivityConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        readIntentExtras();
        initViews();

        updateTitle();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_case_question_finish");
        filter.addAction("action_case_show_weike_paper_analyse");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        receiverRegistered = true;

        collectPresenter = new CollectPresenter(this);

        // Loading starts before answerPresenter exists, so the timekeeper is created only after
        // the load has begun.
        loadQuestionData();
        startTime = System.currentTimeMillis();

        isImmersive = DensityUtils.hasNavigationBar(this);
        answerPresenter = new AnswerTimeKeeperImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * A first back press goes to the current fragment first, and it may consume it; otherwise the
     * exit flow runs and the key is consumed. Repeated back events go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            QuestionViewFragment fragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(currentPosition);
            if (fragment != null && fragment.onKeyDown(keyCode, event)) {
                return true;
            }
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOptionBlankContentChange(String content) {
        saveCurrentAnswer();
    }

    @Override
    public void onOptionSelectedChange(boolean selected) {
        saveCurrentAnswer();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after super has written to it, so nothing from this save is kept for
        // a recreated activity.
        outState.clear();
    }

    /**
     * 获取当前作业ID
     */
    public long getCurrentHomeworkId() {
        // Uses the pager's current item; it throws if no items are loaded.
        return homeworkItems.get(viewPager.getCurrentItem()).homework.id;
    }

    protected void loadRecordFromDb() {
        Observable<DBQuestionRecord> observable = Observable.create(new Observable.OnSubscribe<DBQuestionRecord>() {
            @Override
            public void call(Subscriber<? super DBQuestionRecord> subscriber) {
                try {
                    // getQuestionRecord supplies the lookup key. A null result or an exception
                    // both lead to loadHomeworkList.
                    DBQuestionRecord record = ApiManager.getInstance().getDbApi().queryQuestionRecord(getQuestionRecord());
                    subscriber.onNext(record);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        compositeSubscription.add(observable.subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DBQuestionRecord>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        loadHomeworkList();
                    }

                    @Override
                    public void onNext(DBQuestionRecord record) {
                        if (record != null) {
                            restoreRecord(record);
                        } else {
                            loadHomeworkList();
                        }
                    }
                }));
    }

    /**
     * Each page gets its item, the shared answer listener, sourceType, and this activity as option
     * and orientation listener.
     */
    protected QuestionViewFragment createQuestionFragment(int pos) {
        QuestionViewFragment fragment = QuestionViewFragment.newInstance();
        HomeworkCardItem item = homeworkItems.get(pos);
        fragment.setQuestionInfo(item);
        fragment.setOnAnswerListener(answerListener);
        fragment.setSourceType(sourceType);
        fragment.setOnOptionSelectedListener(this);
        fragment.setScreenOrientationChangeListener(this);
        return fragment;
    }

    /**
     * 题目ID列表，为空时由已加载的题目生成
     */
    protected ArrayList<Long> getQuestionIds() {
        // Builds the list once from item homework ids and stores it in the field, so later calls
        // return the same list. For example, items with ids 11 and 12 give [11, 12].
        if (CollectionUtils.isEmpty(questionIds)) {
            questionIds = new ArrayList<>();
            for (int i = 0; i < homeworkItems.size(); i++) {
                HomeworkCardItem homeworkCardItem = homeworkItems.get(i);
                questionIds.add(Long.valueOf(homeworkCardItem.homework.id));
            }
        }
        return questionIds;
    }

    //对外返回资源来源类型
    protected int getAnswerSourceType() {
        // Maps sourceType to an answer-source code: 2, 3, 4 or 6 give 5; 5 or 7 give 4; 1 gives 1
        // with a paragraph id and 2 without; anything else gives 0.
        if (sourceType == 3 || sourceType == 2 || sourceType == 6 || sourceType == 4) {
            return 5;
        } else if (sourceType == 5 || sourceType == 7) {
            return 4;
        } else if (sourceType == 1) {
            if (recentParagraphId > 0) {
                return 1;
            } else {
                return 2;
            }
        }
        return 0;
    }

    //对外返回id
    protected long getSourceId() {
        // Takes the first positive id in priority order. For example, sourceType 2 with
        // recentParagraphId 0 and taskId 7 returns 7; with both 0 it returns lessonId. Types 4, 5
        // and 7 return paperId, and others return 0.
        if (sourceType == 3 || sourceType == 6) {
            if (recentParagraphId > 0) {
                return recentParagraphId;
            } else if (taskId > 0) {
                return taskId;
            } else {
                return classId;
            }
        } else if (sourceType == 2 || sourceType == 1) {
            if (recentParagraphId > 0) {
                return recentParagraphId;
            } else if (taskId > 0) {
                return taskId;
            } else {
                return lessonId;
            }
        } else if (sourceType == 4 || sourceType == 5 || sourceType == 6 || sourceType == 7) {
            return paperId;
        }

        return 0;
    }

    /**
     * Every non-null topic gets an entry. Unanswered ones get a placeholder holding one empty
     * string, and the placeholder is stored back into topic.userAnswer, so later counts treat
     * those topics as answered.
     */
    public List<HomeworkAnswer> getAnswersForSubmit() {
        List<HomeworkAnswer> answerList = new ArrayList<>(1);
        for (int i = 0; i < homeworkItems.size(); i++) {
            HomeworkCardItem homeworkCardItem = homeworkItems.get(i);
            List<Homework.Topic> topicList = homeworkCardItem.homework.topicList;
            for (Homework.Topic topic : topicList) {
                if (topic == null) continue;
                if (topic.userAnswer != null &&
                        topic.userAnswer.answer.size() > 0) {
                    answerList.add(topic.userAnswer);
                } else {
                    HomeworkAnswer empty = new HomeworkAnswer();
                    empty.answer = new ArrayList<>();
                    empty.answer.add("");
                    empty.topicId = topic.id;
                    empty.questionId = topic.qId;
                    topic.userAnswer = empty;
                    answerList.add(empty);
                }
            }
        }
        return answerList;
    }

    /**
     * Counts only items with questionType 0 to 6; other types are never counted as unfinished.
     * Type 6 needs every sub-topic answered, while other types check only the first topic.
     */
    public int countUnfinished() {
        int unfinished = 0;
        for (int i = 0; i < homeworkItems.size(); i++) {
            HomeworkCardItem homeworkCardItem = homeworkItems.get(i);
            boolean validType = false;
            switch (homeworkCardItem.questionType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    validType = true;
                    break;
                default:
                    break;
            }
            if (!validType) continue;
            boolean answered = true;
            if (homeworkCardItem.questionType == 6) {
                for (Homework.Topic subTopic : homeworkCardItem.homework.topicList) {
                    if (subTopic == null || subTopic.userAnswer == null
                            || subTopic.userAnswer.answer == null || subTopic.userAnswer.answer.size() == 0) {
                        answered = false;
                        break;
                    }
                }
            } else {
                Homework.Topic topic = homeworkCardItem.homework.topicList.get(0);
                // For example, a topic with 3 options and 2 filled answers counts as unfinished.
                if (homeworkCardItem.questionType == 4) {//答案数需与选项数一致
                    if (topic == null || topic.userAnswer == null || topic.userAnswer.answer == null
                            || topic.userAnswer.answer.size() == 0
                            || topic.optionList.size() != topic.userAnswer.answer.size()) {
                        answered = false;
                    }
                } else {
                    if (topic == null || topic.userAnswer == null || topic.userAnswer.answer == null
                            || topic.userAnswer.answer.size() == 0) {
                        answered = false;
                    }
                }
            }
            if (!answered) {
                unfinished++;
            }
        }
        return unfinished;
    }

    @Override
    public void onAddFavoriteSuccess(long homeworkId) {

    }

    @Override
    public void onAddFavoriteFailure(long homeworkId, String message) {
        ToastUtil.showMessage2(this, "收藏失败");
    }

    @Override
    public void onRemoveFavoriteSuccess(long homeworkId) {

    }

    @Override
    public void onRemoveFavoriteFailure(long homeworkId, String message) {
        ToastUtil.showMessage2(this, "取消收藏失败");
    }

    /**
     * 是否收藏
     */
    public boolean isCollected(long id) {
        // A missing id or a null map both give false; a stored false also gives false.
        return collectResults != null && collectResults.get(id) != null ? collectResults.get(id) : false;
    }

    /**
     * Hook run after each page change and after the pager is refreshed.
     */
    protected void onQuestionChanged() {

    }

    /**
     * Subclasses return false to skip the save-before-exit dialog.
     */
    protected boolean canSaveRecord() {
        return true;
    }

    @Override
    public void onScreenToHorizontal() {

    }

    @Override
    public void onScreenToVertical() {

    }

    /**
     * Each constant carries the label shown on its dialog row; the row's tag holds the constant so
     * the click listener can tell which one was tapped.
     */
    public static enum OptionType {
        Continue("继续做题"),
        Wrong_Homework("只做错题"),
        New("重做一遍"),
        Analyze("查看全部解析"),
        Cancel("取消"),
        See_Unfinished_Homework("查看未做题目"),
        Submit("继续提交"),
        Close("关闭");

        public String label;

        OptionType(String label) {
            this.label = label;
        }
    }

    /**
     * Same as showOptionDialogWithTitle with the default prompt title.
     */
    public static void showOptionDialog(CommonDialog dialog, Context context, String message, BaseQuestionActivity.OptionType[] options, View.OnClickListener listener) {
        showOptionDialogWithTitle(dialog, context, "提示", message, options, listener);
    }

    /**
     * Builds one vertical row per option, each with a 1px divider above it and 15dp padding top
     * and bottom, then sets title, message and rows on the dialog. The caller must still show the
     * dialog, and the listener reads the option from the clicked view's tag.
     */
    public static void showOptionDialogWithTitle(CommonDialog dialog, Context context, String title, String message, BaseQuestionActivity.OptionType[] options, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        for (int i = 0; i < options.length; i++) {
            View divider = new View(context);
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundColor(Color.parseColor("#09141f"));

            TextView optionView = new TextView(context);
            optionView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            optionView.setGravity(Gravity.CENTER);
            optionView.setTextColor(layout.getResources().getColor(R.color.primary_blue));
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            optionView.setText(options[i].label);
            optionView.setSingleLine();
            optionView.setPadding(0, DensityUtils.dip2px(context, 15.0F), 0, DensityUtils.dip2px(context, 15.0F));

            layout.addView(divider);
            layout.addView(optionView);

            optionView.setTag(options[i]);
            optionView.setOnClickListener(listener);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCustomView(layout);
    }

    /**
     * 广播事件处理
     *
     * @return 结果表示是否消耗了此广播
     */
    protected boolean handleBroadcast(Context context, Intent intent) {
        // For the finish action, the first topic matching both id and qId takes the broadcast
        // answer and times. The current page's fragment is then reloaded with the matched item.
        // The finish action returns true even with no match or no topic; other actions return
        // false for subclasses to handle.
        String action = intent.getAction();
        if (action.equals("action_case_question_finish")) {//单题完成后，广播作答的结果
            Homework.Topic topic = (Homework.Topic) intent.getExtras().getSerializable("topic");
            if (topic == null) return true;
            for (int i = 0; i < homeworkItems.size(); i++) {
                HomeworkCardItem homeworkCardItem = homeworkItems.get(i);
                for (int k = 0; k < homeworkCardItem.homework.topicList.size(); k++) {
                    Homework.Topic old = homeworkCardItem.homework.topicList.get(k);
                    if (old.id == topic.id && old.qId == topic.qId) {
                        old.userAnswer = topic.userAnswer;
                        answerPresenter.setTopicTime(homeworkCardItem.homework, k, topic.startTime, topic.endTime);
                        QuestionViewFragment fragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(currentPosition);
                        if (fragment != null) {
                            fragment.setQuestionInfo(homeworkCardItem);
                            fragment.refreshHomeworkInfo();
                        }
                        onAnswerUpdated();// call this at last
                        return true;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The anonymous subclass keeps the generic type ArrayList<HomeworkCardItem> at runtime, so the JSON is read
     * as a list of items rather than raw maps.
     */
    protected void restoreRecord(DBQuestionRecord record) {
        // Restores the saved position with getSafeLastPosition and replaces the list in place, so
        // the adapter sees the same list object. Empty or unparseable data falls back to
        // loadHomeworkList.
        Type type = new TypeToken<ArrayList<HomeworkCardItem>>() {
        }.getType();
        ArrayList<HomeworkCardItem> data = (ArrayList<HomeworkCardItem>) new Gson().fromJson(record.getRecordJson(),
                type);
        if (data != null && data.size() > 0) {
            currentPosition = record.getSafeLastPosition();
            homeworkItems.clear();
            homeworkItems.addAll(data);
            refreshQuestions();
        } else {
            loadHomeworkList();
        }
    }

    public class QuestionPagerAdapter extends FragmentPagerAdapter {
        private SparseArray<String> fragmentTags;

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentTags = new SparseArray<>();
        }

        /**
         * Looks up the fragment by the tag recorded when it was instantiated; returns null for a
         * page never instantiated.
         */
        @Nullable
        public Fragment getFragmentAt(int pos) {
            String tag = fragmentTags.get(pos);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            // The page count follows homeworkItems directly, so notifyDataSetChanged must be
            // called after the list changes.
            return homeworkItems != null ? homeworkItems.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return createQuestionFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already attached under this position's tag, or a new one
            // from getItem; either way its tag is recorded for getFragmentAt.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) item).getTag());
            }
            return item;
        }
    }
}
