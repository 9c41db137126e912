/*
 * Shows a product's practice papers and mock exams for one goods id and category id, under two
 * radio-button tabs. onCreate wires the views and listeners, then logout() requests the product's
 * list from the server on an io thread. A successful raw list is saved to disk under a key built
 * from both ids. The list is reshaped into a StageGroup: papers, unexpired mock exams and expired
 * mock exams. showData hands the papers to the RecyclerView adapter and the two mock exam lists to
 * the first two pager fragments. If the request fails, loadCache rebuilds the same group from the
 * disk copy. A broadcast receiver either reloads from the server or only re-reads the local answer
 * record; questionRecord is the state shared with the adapter and both fragments.
 */
package com.zaltenex.newclass.studycenter.mokao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.models.StageGroup;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.StageDataBean;
import com.velrono.data.server.entity.StageEPaper;
import com.velrono.data.server.entity.StageMoKao;
import com.velrono.data.server.response.ProductSpecTypeBeanListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.LoginInterceptor;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 模考试卷列表页面
 */
@RouterUri(path = "/examMoKao", interceptors = {
        LoginInterceptor.class
})
public class ExamMoKaoListActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView leftText;//左上角返回按钮
    private RadioGroup radioGroup;//顶部按钮（模考，试卷）
    private ProductExamListAdapter adapter;//试卷列表Adapter

    private View examLayoutView;//试卷列表
    private RecyclerView recyclerView;//试卷列表控件
    private LoadingDataStatusView loadingStatusView;//试卷列表状态显示

    private View mokaoLayoutView;//模考列表
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    // Opened in onCreate before the first load and closed in onDestroy; it holds the raw list from
    // the last successful request, for each goods and category pair.
    private SimpleDiskLruCache diskCache;
    //商品id
    private int goodsId;
    //科目id
    private int categoryId;
    //默认显示tab：0 试卷，1 模考
    private int tabIndex = 0;


    // Latest local answer record for the current user, queried with source 2. It is re-read by
    // showData and refreshQuestionRecord and handed to the adapter and to both fragments, which
    // use it to pick each row's buttons.
    DBQuestionRecord questionRecord;

    /**
     * @param context
     * @param goodsId 商品id
     * @param category 科目id
     */
    public static void start(Context context, int goodsId, int category) {
        // The extra keys here must match the ones onCreate reads back; a missing extra falls back
        // to 0 there.
        com.sankuai.waimai.router.common.DefaultUriRequest service = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/examMoKao");
        service.putExtra("extra_goods_id", goodsId);
        service.putExtra("extra_category_id", category);
        service.start();
    }

    // Also passes the tab to select once data arrives; showData handles 0 (papers) and 1 (mock
    // exams).
    public static void startWithTab(Context context, int goodsId, int category, @ExamMoKaoTab int tabIndex) {
        com.sankuai.waimai.router.common.DefaultUriRequest service = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/examMoKao");
        service.putExtra("extra_goods_id", goodsId);
        service.putExtra("extra_category_id", category);
        service.putExtra("extra_tab_index", tabIndex);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
        service.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mo_kao_list);
        leftText = (TextView) findViewById(R.id.left_text);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.selector_common_back);
        // setCompoundDrawables draws nothing without explicit bounds, so the back arrow is sized
        // here to 9 by 17 dp, converted to pixels.
        arrowDrawable.setBounds(0, 0, DensityUtils.dpToPx(this.getApplicationContext(), 9.0F), DensityUtils.dpToPx(this.getApplicationContext(), 17.0F));
        leftText.setCompoundDrawables(arrowDrawable, null, null, null);


        examLayoutView = findViewById(R.id.exam_layout_view);
        recyclerView = (RecyclerView) findViewById(R.id.exam_recycler_view);
        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.product_exam_loading_status_view);
        // recyclerview 基础配置
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductExamListAdapter(this);
        recyclerView.setAdapter(adapter);


        mokaoLayoutView = findViewById(R.id.mokao_layout_view);
        tabLayout = (TabLayout) findViewById(R.id.mokao_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.mokao_pager);
        // The pager uses the support fragment manager, which is the same manager findFragment
        // later searches by tag.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from the adapter's getPageTitle, so the tab count follows the titles
        // array.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        tabIndex = getIntent().getIntExtra("extra_tab_index", 0);

        // Must run after the adapter is created, because it sets the adapter's item listener. It
        // must also run before any data arrives, so that showData's radioGroup.check fires the
        // visibility switch.
        initListeners();
        // When recreated, the saved ids replace the intent's ids. tabIndex is not saved, so it
        // reverts to the intent value, or to 0.
        if (savedInstanceState != null) {
            goodsId = savedInstanceState.getInt("key_goods_id", 0);
            categoryId = savedInstanceState.getInt("key_category_id", 0);
        }
        // Must exist before logout(), because its doOnNext writes to this cache.
        diskCache = new SimpleDiskLruCache(getApplicationContext());
        // First load; the same call runs again for request code 1002 results and after a
        // finished-homework broadcast.
        logout();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_homework_finish");
        intentFilter.addAction("action_save_quetion_record");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (diskCache != null) {
            diskCache.close();
        }
        unregisterReceiver(receiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_goods_id", goodsId);
        outState.putInt("key_category_id", categoryId);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1002 triggers the same full reload as the first load.
        if (requestCode == 1002) {
            logout();
        }
    }

    private void logout() {
        // The request runs on the io thread. doOnNext caches the raw list, then flatMap turns it
        // into a StageGroup. A null response becomes Observable.just(null), which onNext ignores.
        // Results arrive on the main thread, and any error falls back to the disk cache.
        final IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(
                serverApi.getProductSpecTypeBeanList(goodsId, categoryId, 2, AccountUtils.getToken())
                        .doOnNext(new Action1<ProductSpecTypeBeanListRes>() {
                            @Override
                            public void call(ProductSpecTypeBeanListRes res) {
                                if (res != null && res.isSuccessful()) {
                                    // For goods 12 and category 3 the key is
                                    // "key_product_exam_mokao_12_3"; loadCache reads the same key.
                                    // Only successful responses are written.
                                    diskCache.putObject("key_product_exam_mokao_" + goodsId + "_" + categoryId,
                                            (ArrayList) res.data);
                                }
                            }
                        })
                        .flatMap(new Func1<ProductSpecTypeBeanListRes, Observable<StageGroup>>() {
                            @Override
                            public Observable<StageGroup> call(ProductSpecTypeBeanListRes res) {
                                // A non-null response is reshaped even when it is not successful,
                                // so its data, possibly null, still reaches showData as a group.
                                if (res != null) {
                                    return Observable.just(buildStageData(res.data));
                                }
                                return Observable.just(null);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(ExamMoKaoListActivity.this);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StageGroup>() {
                            @Override
                            public void onCompleted() {
                                ProgressDialogUtils.dismissProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                ProgressDialogUtils.dismissProgress();
                                // After dismissing the dialog, the last cached list is shown
                                // instead.
                                loadCache();
                            }

                            @Override
                            public void onNext(StageGroup res) {
                                if (res != null) {
                                    showData(res);
                                }
                            }
                        })
        );
    }

    // Each entry adds its epaper list if that list is non-empty, and only otherwise its mokao
    // list. An entry carrying both therefore contributes only papers. A null or empty input
    // returns a fresh StageGroup with none of its lists assigned.
    private StageGroup buildStageData(List<StageDataBean.StageTypeData> resultList) {
        StageGroup result = new StageGroup();
        if (resultList != null && resultList.size() > 0) {
            List<StageEPaper> stageEPapers = new ArrayList<>(); //试卷
            List<StageMoKao> stageMoKaoTmp = new ArrayList<>();//模考
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).epaper != null && resultList.get(i).epaper.size() > 0) {
                    stageEPapers.addAll(resultList.get(i).epaper);
                } else if (resultList.get(i).mokao != null && resultList.get(i).mokao.size() > 0) {
                    stageMoKaoTmp.addAll(resultList.get(i).mokao);
                }
            }
            result.epaperStages = stageEPapers;
            // The two mock exam lists are assigned only when at least one mock exam was found.
            if (stageMoKaoTmp.size() > 0) {
                long now = System.currentTimeMillis();
                List<StageMoKao> stageMoKaoList = new ArrayList<>(); //  未过期模考
                List<StageMoKao> stageMoKaoAlt = new ArrayList<>();  //  过期的模考
                for (StageMoKao mokao : stageMoKaoTmp) {
                    // end_time is compared directly with the current time in milliseconds, and
                    // equality counts as ended. With now = 1000, end_time 1000 goes to the expired
                    // list and 1001 to the active list.
                    if (mokao.end_time <= now) {
                        stageMoKaoAlt.add(mokao);
                    } else {
                        stageMoKaoList.add(mokao);
                    }
                }
                result.mokaoStages = stageMoKaoList;
                result.mokaoStagesAlt = stageMoKaoAlt;
            }
        }
        return result;
    }

    // 显示数据
    private void showData(StageGroup result) {
        // The answer record is re-queried on every call, so a reload always pairs fresh lists with
        // the current record.
        if (result != null) {
            DBQuestionRecord record = new DBQuestionRecord();
            record.setUserId(AccountUtils.getUserId());
            record.setSource(2);
            questionRecord = ApiManager.getInstance().getDbApi().queryQuestionRecord(record);
            List<StageEPaper> stageEPapers = result.epaperStages;
            List<StageMoKao> dataList = result.mokaoStages;
            List<StageMoKao> dataListAlt = result.mokaoStagesAlt;
            // 试卷
            if (stageEPapers != null && stageEPapers.size() > 0) {
                adapter.setQuestionRecord(questionRecord);
                adapter.setData(stageEPapers);
                adapter.notifyDataSetChanged();
                loadingStatusView.setVisibility(View.GONE);
            } else {// 暂无内容
                loadingStatusView.showEmptyText("暂无内容");
                loadingStatusView.setVisibility(View.VISIBLE);
            }
            // 模考
            androidx.fragment.app.Fragment inChargeFragment = pagerAdapter.findFragment(0);
            if (inChargeFragment != null) {
                ((ProductMoKaoFragment) inChargeFragment).setQuestionRecord(questionRecord);
                ((ProductMoKaoFragment) inChargeFragment).showStageList(dataList);
            }
            // 未在规定时间完成
            androidx.fragment.app.Fragment inFinishFragment = pagerAdapter.findFragment(1);
            if (inFinishFragment != null) {
                ((ProductMoKaoFragment) inFinishFragment).setQuestionRecord(questionRecord);
                ((ProductMoKaoFragment) inFinishFragment).showStageList(dataListAlt);
            }
        } else {
            // A null group shows the empty text and clears both mock exam pages.
            loadingStatusView.showEmptyText("暂无内容");
            loadingStatusView.setVisibility(View.VISIBLE);
            ProductMoKaoFragment inChargeFragment = (ProductMoKaoFragment) pagerAdapter.findFragment(0);
            inChargeFragment.showStageList(null);
            ProductMoKaoFragment inFinishFragment = (ProductMoKaoFragment) pagerAdapter.findFragment(1);
            inFinishFragment.showStageList(null);
        }
        // Checking a button fires the listener set in initListeners, which shows the matching
        // layout. Any other value leaves the current check unchanged.
        switch (tabIndex) {
            case 0:
                radioGroup.check(R.id.button_paper);
                break;
            case 1:
                radioGroup.check(R.id.button_mokao);
                break;
        }
    }

    private void initListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.button_paper:
                        examLayoutView.setVisibility(View.VISIBLE);
                        mokaoLayoutView.setVisibility(View.GONE);
                        // Storing the choice keeps the same tab selected when a later reload calls
                        // showData.
                        tabIndex = 0;
                        break;
                    case R.id.button_mokao:
                        mokaoLayoutView.setVisibility(View.VISIBLE);
                        examLayoutView.setVisibility(View.GONE);
                        tabIndex = 1;
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        leftText.setOnClickListener(this);

        //设置adapter回调响应
        adapter.setListener(new ProductExamListAdapter.OnItemActionListener() {
            @Override
            public void onPaperClick(StageEPaper paper) {
                PaperQuestionAnswerActivity.launchWithProduct(ExamMoKaoListActivity.this,
                        0,
                        0,
                        paper.paper_id,
                        paper.id,
                        goodsId,
                        1,
                        5,
                        paper.name);
            }

            @Override
            public void onReportClick(StageEPaper paper) {
                PaperQuestionAnswerActivity.launchWithProduct(ExamMoKaoListActivity.this,
                        0,
                        0,
                        paper.paper_id,
                        paper.id,
                        goodsId,
                        2,
                        5,
                        paper.name);
            }

            @Override
            public void onContinueClick(StageEPaper paper) {
                PaperQuestionAnswerActivity.launchWithProduct(ExamMoKaoListActivity.this,
                        0,
                        0,
                        paper.paper_id,
                        paper.id,
                        goodsId,
                        4,
                        5,
                        paper.name);
            }
        });


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back text is routed here; it closes the screen.
        if (v.getId() == R.id.left_text) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 答题记录变化的情况下，刷新页面，以便显示正确答题按钮
     */

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A finished homework means server state changed, so the lists are fetched again. A
            // saved record only needs the local record re-read.
            if (action.equals("action_homework_finish")) {
                // 提交试卷之后重新请求接口
                logout();
            } else if (action.equals("action_save_quetion_record")) {
                //答题记录变化，刷新页面
                refreshQuestionRecord();
            }
        }
    };

    /**
     * 刷新页面显示已作答
     */
    private void refreshQuestionRecord() {
        // Refreshes the record-dependent buttons without a network call. Unlike showData, it calls
        // the fragments directly, without a null check.
        DBQuestionRecord record = new DBQuestionRecord();
        record.setUserId(AccountUtils.getUserId());
        record.setSource(2);
        questionRecord = ApiManager.getInstance().getDbApi().queryQuestionRecord(record);
        adapter.setQuestionRecord(questionRecord);
        adapter.notifyDataSetChanged();
        ProductMoKaoFragment inChargeFragment = (ProductMoKaoFragment) pagerAdapter.findFragment(0);
        inChargeFragment.setQuestionRecord(questionRecord);
        inChargeFragment.refreshData();
        ProductMoKaoFragment inFinishFragment = (ProductMoKaoFragment) pagerAdapter.findFragment(1);
        inFinishFragment.setQuestionRecord(questionRecord);
        inFinishFragment.refreshData();
    }

    // Marks int parameters such as startWithTab's tab index.
    @Retention(RetentionPolicy.SOURCE)
    //执行编译的时候丢弃
    public @interface ExamMoKaoTab {
    }

    // Every page is a ProductMoKaoFragment for the same ids; which list it shows is decided later
    // by showData. FragmentPagerAdapter tags fragments itself, so instantiateItem records each tag
    // by position. findFragment then maps position to tag to fragment.
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        /**
         * Sized for the two pages showData addresses, positions 0 and 1.
         */
        private SparseArray<String> fragmentTags = new SparseArray<>(2);

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getResources().getStringArray(R.array.onlive_class_type);
        }


        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for this position yet.
            return ProductMoKaoFragment.newInstance(goodsId, categoryId);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the existing fragment when the manager already holds one, for example
            // after recreation. Recording the tag each time keeps findFragment pointing at the
            // live instance.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof androidx.fragment.app.Fragment) {
                fragmentTags.put(position, ((androidx.fragment.app.Fragment) obj).getTag());
            }
            return obj;
        }

        public androidx.fragment.app.Fragment findFragment(int position) {
            String tag = fragmentTags.get(position);
            // A position never instantiated has no tag, so null is returned rather than searching
            // the manager.
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }
    }

    /**
     * 读取缓存
     */
    private void loadCache() {
        // Reads the cached list on an io thread and reshapes it with the same buildStageData. The
        // result is shown on the main thread. If the read yields null, an empty group is built,
        // and showData then shows the empty text for papers.
        compositeSubscription.add(Observable
                .create(new Observable.OnSubscribe<StageGroup>() {
                    @Override
                    public void call(Subscriber<? super StageGroup> subscriber) {
                        List<StageDataBean.StageTypeData> cache =
                                (ArrayList) ExamMoKaoListActivity.this.diskCache.getObject("key_product_exam_mokao_" + goodsId + "_" + categoryId);
                        subscriber.onNext(buildStageData(cache));
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StageGroup>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(StageGroup res) {
                        showData(res);
                    }
                }));
    }

}
