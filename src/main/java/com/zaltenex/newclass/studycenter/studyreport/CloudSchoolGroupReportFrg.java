/*
 * Shows study reports as tabs, one per category, for one goods item within one second category.
 * onCreateView parses a JSON category list from CommonPreferences and picks the entry whose
 * secondCategory matches the field. If that entry has categories, it attaches a ViewPager with one
 * tab per category, then calls loadReport. On success, loadReport stores every category's reports
 * for goodsId and makes the pager rebuild its pages. The inner adapter gives each page its
 * categoryId and the report list with the same categoryId. setSecondCategory, setGoodsId and
 * setSubscriptions must be called before the view is created, because onCreateView and loadReport
 * read them.
 */
package com.zaltenex.newclass.studycenter.studyreport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.CloudStudyReportBean;
import com.velrono.data.server.response.CloudStudyReportBeanListRes;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CloudSchoolGroupReportFrg extends AppBaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ReportPagerAdapter pagerAdapter;
    /**
     * Chooses which CSCategoryTotalBean's category_list drives the tabs; it stays 0 unless set
     * before onCreateView.
     */
    public int secondCategory;
    private int goodsId;

    private CompositeSubscription subscriptions;

    /**
     * One tab per entry; stays null when no preference entry matches, and then no adapter is
     * attached.
     */
    private List<CSCategoryTotalBean.CSCategoryBean> categoryList;
    /**
     * Replaced as a whole on each successful load and read by the adapter whenever a page is
     * instantiated.
     */
    private List<CloudStudyReportBean> reportList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_school_report_group_frg_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.cloud_school_report_group_tab_layout);
        tabLayout.setTabMode(0);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        viewPager = (ViewPager) view.findViewById(R.id.cloud_school_report_group_view_pager);

        String categoryListStr = CommonPreferences.getInstance().getCsCategoryInfos();
        Gson gson = new Gson();
        // Gson returns null for a null or empty preference string; the size check below covers
        // that case.
        ArrayList<CSCategoryTotalBean> infoList = (ArrayList<CSCategoryTotalBean>) gson.fromJson(categoryListStr, new TypeToken<List<CSCategoryTotalBean>>(){}.getType());

        if (infoList != null && infoList.size() > 0){
            for (CSCategoryTotalBean bean:infoList) {
                // The first matching entry wins; if none matches, categoryList stays null.
                if (bean.secondCategory == secondCategory){
                    categoryList = bean.category_list;
                    break;
                }
            }
        }
        // Without categories the pager gets no adapter, so reports loaded later are stored but
        // never shown.
        if (categoryList != null && categoryList.size() > 0){
            pagerAdapter = new ReportPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReport();
            }
        });

        // Runs the first load only after refreshLayout is assigned, because the request callbacks
        // use it.
        loadReport();

        return view;
    }

    private void loadReport(){
        // With no subscription set from the owner, the request is never made and the spinner never
        // shows.
        if (subscriptions == null){
            return;
        }
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = serverApi.getCloudStudyReports(goodsId, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CloudStudyReportBeanListRes>() {
                    @Override
                    public void onNext(CloudStudyReportBeanListRes cloudStudyReportBeanListRes) {
                        // A failed response leaves the previous reportList and pages unchanged;
                        // onCompleted still stops the spinner.
                        if (cloudStudyReportBeanListRes.isSuccessful()){
                            reportList = cloudStudyReportBeanListRes.data;
                            if (pagerAdapter != null){
                                // Because getItemPosition returns POSITION_NONE, this
                                // re-instantiates every live page so each one is re-fed from the
                                // new reportList.
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        AppLogger.error(this,e);
                    }
                });
        // Adds the request to the owner's composite so it is released together with the owner's
        // other requests.
        subscriptions.add(subscription);
    }
    public void setSubscriptions(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public class ReportPagerAdapter extends FragmentPagerAdapter{


        public ReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (categoryList != null && categoryList.size() > 0){
                return categoryList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int i) {
            // Called only when the FragmentManager holds no fragment for this position; otherwise
            // instantiateItem returns the existing one.
            return new CloudSchoolReportFrg();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (categoryList != null && categoryList.size() > position){
                return categoryList.get(position).name;
            }
            return null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed so notifyDataSetChanged passes through instantiateItem
            // again and pushes fresh reports into fragments that already exist.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call returns the existing fragment when one is cached, so the category and
            // reports are re-applied on every pass.
            CloudSchoolReportFrg reportFrg = (CloudSchoolReportFrg) super.instantiateItem(container, position);
            if (categoryList != null && categoryList.size() > position){
                reportFrg.setCategoryId(categoryList.get(position).categoryId);
            }
            if (reportList != null && reportList.size() > 0){
                for (int i = 0; i <reportList.size(); i++) {
                    CloudStudyReportBean reportBean = reportList.get(i);
                    // Matches by the categoryId just set; if no report carries it, showReports is
                    // not called and the page keeps its previous content.
                    if (reportBean.categoryId == reportFrg.categoryId){
                        reportFrg.showReports(reportBean.reports);
                        break;
                    }
                }
            }

            return reportFrg;
        }
    }
}
