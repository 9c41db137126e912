/*
 * Drives a study-center screen through StudyView. Each load method builds an RxJava chain that
 * does network or database work on the io scheduler, delivers results on the Android main thread,
 * and adds its Subscription to the view's CompositeSubscription. loadUserGoods fetches purchased
 * goods, stores them as DBUserGoods rows with goods type 0 for the current list and 4 for the
 * expired list, and shows them. If that request fails it falls back to loadUserGoodsFromDb, which
 * rebuilds the same two lists from the table. A successful goods load then calls
 * loadCSCategoryTotal, which caches category data and sets the private-school flag in
 * CommonPreferences. loadLastVideoLog picks between the server's last video log and the local play
 * record.
 */
package com.zaltenex.newclass.ui.home.study;

import androidx.annotation.Nullable;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.models.UserGoodsBuyers;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import com.velrono.data.server.entity.LastUserGoodsVideoLog;
import com.velrono.data.server.entity.PlayRecord;
import com.velrono.data.server.entity.RecentLive;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.velrono.data.server.faq.response.FaqNoReadBeanRes;
import com.velrono.data.server.response.CSCategoryTotalBeanListRes;
import com.velrono.data.server.response.RecentLiveListRes;
import com.velrono.data.server.response.StudyCenterBannerRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StudyPresenter {
    /**
     * Must be set before any load method runs. Every method calls view.getCompositeSubscription()
     * without a null check.
     */
    public StudyView view;

    public StudyPresenter(StudyView view) {
        this.view = view;
    }

    /**
     * Shows the banner only for a non-null, successful response. A failed request reaches the
     * empty onError, so the banner is left as it was.
     */
    public void loadBanner(){
        // Any exception thrown while building the request, such as one from parsing the exam id,
        // is caught below and only printed. No subscription is added in that case.
        try {
            int examId = Integer.valueOf(CommonPreferences.getInstance().getFirstIntentExamId());
            Subscription subscription = ApiManager.getInstance().getOrderApi().getStudyCenterBanner(5, AccountUtils.getToken(),examId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<StudyCenterBannerRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(StudyCenterBannerRes studyCenterBannerRes) {
                            if (view != null && studyCenterBannerRes != null) {
                                if (studyCenterBannerRes.isSuccessful()) {
                                    view.showBanner(studyCenterBannerRes.getData());
                                }
                            }

                        }
                    });
            view.getCompositeSubscription().add(subscription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subscribeOn(io) makes the flatMap, including both local database lookups, run off the main
     * thread. Only the chosen bean reaches the view on the main thread.
     */
    public void loadLastVideoLog() {
        IServerApi userGoodsApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = userGoodsApi.getLastUserGoodsVideoLog(AccountUtils.getToken())
                .flatMap(lastUserGoodsVideoLogRes -> {

                    ShowLastUserGoodsVideoLogBean bean = null;
                    Long lastUid = AccountUtils.getUserId();

                    PlayRecord lastPlayRecord = DaoManager.getInstance().getPlayRecordDao().findLatestByUser(String.valueOf(lastUid));

                    // Decides which source is tried first. With a successful server log and a
                    // local record, the local record is tried first only when its watch time is
                    // strictly later than the log's start time. For example, watchTime 2000
                    // against startTime 1500 tries the play record first, while equal times try
                    // the server log first. Whichever is tried first falls back to the other when
                    // its conversion returns null.
                    if (lastUserGoodsVideoLogRes.isSuccessful() && lastUserGoodsVideoLogRes.data != null) {

                        if (lastPlayRecord != null) {
                            if (lastPlayRecord.getWatchTime() > lastUserGoodsVideoLogRes.data.startTime) {
                                bean = convertPlayRecord(lastPlayRecord);
                                if (bean == null) {
                                    bean = convertVideoLog(lastUserGoodsVideoLogRes.data);
                                }
                            } else {
                                bean = convertVideoLog(lastUserGoodsVideoLogRes.data);
                                if (bean == null) {
                                    bean = convertPlayRecord(lastPlayRecord);
                                }
                            }
                        } else {
                            bean = convertVideoLog(lastUserGoodsVideoLogRes.data);
                        }
                    } else {
                        // When the server response fails or has no log, only the local play record
                        // is tried.
                        if (lastPlayRecord != null) {
                            bean = convertPlayRecord(lastPlayRecord);
                        }
                    }

                    // An empty result becomes an error rather than an empty stream. onError then
                    // only logs it, and the view is not told anything.
                    if (bean != null) {
                        return Observable.just(bean);
                    } else {
                        return Observable.error(new Exception("Get user goods video log error!"));
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShowLastUserGoodsVideoLogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(ShowLastUserGoodsVideoLogBean bean) {
                        view.showLastVideoLog(bean);
                    }
                });

        view.getCompositeSubscription().add(subscription);
    }

    /**
     * 从数据库获取购买商品列表
     */
    private void loadUserGoodsFromDb(final boolean showLoadingDialog){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<UserGoodsBuyers>() {
            @Override
            public void call(Subscriber<? super UserGoodsBuyers> subscriber) {
                //查询类型为0的商品
                UserGoodsBuyers dbUserGoods = new UserGoodsBuyers();
                QueryBuilder<DBUserGoods> queryBuilder =  DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                // Current goods: type 0 rows of the current user with IsGoodsUp at least 0,
                // ordered by SortOrder (the server position) and then by IsGoodsUp descending.
                queryBuilder.where(DBUserGoodsDao.Properties.GoodsType.eq(0),DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId())
                        ,DBUserGoodsDao.Properties.IsGoodsUp.ge(0));
                queryBuilder.orderAsc(DBUserGoodsDao.Properties.SortOrder);
                queryBuilder.orderDesc(DBUserGoodsDao.Properties.IsGoodsUp);
                final List<DBUserGoods> userGoodsLists = queryBuilder.list();
                if(userGoodsLists != null && userGoodsLists.size() > 0){
                    dbUserGoods.ownedGoods = userGoodsLists;
                }

                //查询类型为4的商品
                QueryBuilder<DBUserGoods> queryBuilderOther = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                // Expired goods: type 4 rows with no IsGoodsUp filter. Their SortOrder ordering is
                // then replaced by the end-time sort below.
                queryBuilderOther.where(DBUserGoodsDao.Properties.GoodsType.eq(4),DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));//筛选条件
                queryBuilderOther.orderAsc(DBUserGoodsDao.Properties.SortOrder);
                queryBuilderOther.orderDesc(DBUserGoodsDao.Properties.IsGoodsUp);
                final List<DBUserGoods> userOtherGoodsLists = queryBuilderOther.list();
                if(userOtherGoodsLists != null && userOtherGoodsLists.size() > 0) {
                    if(userOtherGoodsLists.size() > 0){
                        sortByEndTime(userOtherGoodsLists);
                    }
                    dbUserGoods.activeGoods = userOtherGoodsLists;
                }
                subscriber.onNext(dbUserGoods);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if(showLoadingDialog) {
                    view.showLoadingDialog();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<UserGoodsBuyers>() {
            @Override
            public void onCompleted() {
                // Hides the dialog only when this call showed it. The view check matches the guard
                // in onError.
                if(view != null && showLoadingDialog){
                    view.hideLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, e);
                if(view != null && showLoadingDialog){
                    view.hideLoadingDialog();
                }
                if (view != null) {
                    view.showEmptyState();
                }
            }

            @Override
            public void onNext(UserGoodsBuyers userGoods) {
                if (userGoods != null && (userGoods.getOwnedGoods() != null || userGoods.getActiveGoods() != null)) {
                    view.showGoodsList(userGoods);
                } else {
                    view.showEmptyState();
                }
            }
        });
        view.getCompositeSubscription().add(subscription);
    }

    /**
     * Sorts in place by getSafeEndTime, latest first. For example, end times 100, 300, 200 become
     * 300, 200, 100. It compares with < and > rather than subtraction, so large long values cannot
     * overflow the int result. Collections.sort is stable, so entries with equal end times keep
     * their incoming order.
     */
    private void sortByEndTime(final List<DBUserGoods> dbList){
        if(dbList.size() > 0) {
            Collections.sort(dbList, new Comparator<DBUserGoods>() {
                @Override
                public int compare(DBUserGoods goods1, DBUserGoods goods2) {
                    if(goods1.getSafeEndTime() > goods2.getSafeEndTime()){
                        return -1;
                    }
                    else if(goods1.getSafeEndTime() < goods2.getSafeEndTime()){
                        return 1;
                    }
                    else{
                        return 0;
                    }
                }
            });
        }
    }
    /**
     * 请求用户购买商品数据
     */
    public void loadUserGoods(final boolean showLoadingDialog){
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = serverApi.getUserGoodsBuyers(0,12, AccountUtils.getToken(),0,0)
                .doOnNext(new Action1<UserGoodsBuyers>() {
                    @Override
                    public void call(UserGoodsBuyers userGoodsBuyers) {
                        if(userGoodsBuyers != null){
                            // The size check happens before the weight filter. If every item is
                            // then removed, an empty but non-null owned list is still set, and
                            // onNext shows it instead of the no-goods state.
                            if(userGoodsBuyers.buyerItems != null && userGoodsBuyers.buyerItems.size() > 0) {

                                Iterator<GoodsUserBuyerItemBean> iterator = userGoodsBuyers.buyerItems.iterator();
                                while (iterator.hasNext()) {
                                    GoodsUserBuyerItemBean item = iterator.next();
                                    // Drops items with weight -1 or lower from the current list
                                    // before they are converted and saved. For example, weights 2,
                                    // 0, -1 leave 2 and 0. The cache read in loadUserGoodsFromDb
                                    // likewise keeps only IsGoodsUp >= 0.
                                    if (item.weight <= -1) {
                                        iterator.remove();
                                    }
                                }
                                final List<DBUserGoods> dbList = new ArrayList<>();
                                final List<GoodsUserBuyerItemBean> serverList = userGoodsBuyers.buyerItems;
                                for(GoodsUserBuyerItemBean item : userGoodsBuyers.buyerItems){
                                    DBUserGoods dbUserGoods = new DBUserGoods();
                                    dbUserGoods.setGoodsId(item.goodsId);
                                    dbUserGoods.setUserId(AccountUtils.getUserId());
                                    dbUserGoods.setFirstCategory(item.firstCategory);
                                    dbUserGoods.setSecondCategory(item.secondCategory);
                                    dbUserGoods.setBuyType(item.buyType);
                                    dbUserGoods.setStartTime(item.startTime);
                                    dbUserGoods.setEndTime(item.endTime);
                                    dbUserGoods.setStatus(item.status);
                                    dbUserGoods.setResource(item.resource);
                                    dbUserGoods.setCreateTime(item.createTime);
                                    dbUserGoods.setGoodsName(item.goodsName);
                                    dbUserGoods.setSignStatus(item.signStatus);
                                    dbUserGoods.setLearningTime(item.learningTime);
                                    dbUserGoods.setGoodsGroupId(item.goodsGroupId);
                                    // SortOrder records the item's position in the filtered server
                                    // list, so ordering by SortOrder in loadUserGoodsFromDb
                                    // reproduces the server order. indexOf returns the first
                                    // match, so an item equal to an earlier one gets the earlier
                                    // index.
                                    dbUserGoods.setSortOrder(serverList.indexOf(item));
                                    // 0 marks the current list and 4 the expired list. These are
                                    // the two values loadUserGoodsFromDb queries by.
                                    dbUserGoods.setGoodsType(0);
                                    dbUserGoods.setGoodsResourceType(0);
                                    dbUserGoods.setIsGoodsUp(item.weight);
                                    dbUserGoods.setBuyOrderId(item.buyOrderId);
                                    dbUserGoods.setVideoProgress(item.videoProgress);
                                    dbUserGoods.setLiveProgress(item.liveProgress);
                                    dbUserGoods.setHomeworkProgress(item.homeworkProgress);
                                    dbUserGoods.setPaperProgress(item.paperProgress);
                                    dbUserGoods.setAgreementName(item.agreementName);
                                    dbUserGoods.setIsStudyPro(item.getIsStudyPro());
                                    GoodsUserBuyerItemBean.StudyProReport studyProReport =
                                            item.getStudyProReport();
                                    if (null != studyProReport){
                                        dbUserGoods.setLessonCount(studyProReport.getLessonCount());
                                        dbUserGoods.setStudyLength(studyProReport.getStudyLength());
                                    }

                                    dbList.add(dbUserGoods);
                                }
                                // Rows are saved in server order before the list is handed to the
                                // response object for display.
                                ApiManager.getInstance().getDbApi().saveUserGoodsList(dbList, AccountUtils.getUserId());
                                userGoodsBuyers.setOwnedGoods(dbList);
                            }
                            // Expired items skip the weight filter, so every one is stored and
                            // shown.
                            if(userGoodsBuyers.expiredBuyerItems != null && userGoodsBuyers.expiredBuyerItems.size() > 0) {
                                //类型为4的商品也一起缓存起来
                                final List<DBUserGoods> otherList = new ArrayList<>();
                                final List<GoodsUserBuyerItemBean> otherServerList = userGoodsBuyers.expiredBuyerItems;
                                for(GoodsUserBuyerItemBean item : userGoodsBuyers.expiredBuyerItems){
                                    DBUserGoods dbUserGoods = new DBUserGoods();
                                    dbUserGoods.setGoodsId(item.goodsId);
                                    dbUserGoods.setUserId(AccountUtils.getUserId());
                                    dbUserGoods.setFirstCategory(item.firstCategory);
                                    dbUserGoods.setSecondCategory(item.secondCategory);
                                    dbUserGoods.setBuyType(item.buyType);
                                    dbUserGoods.setStartTime(item.startTime);
                                    dbUserGoods.setEndTime(item.endTime);
                                    dbUserGoods.setStatus(item.status);
                                    dbUserGoods.setResource(item.resource);
                                    dbUserGoods.setCreateTime(item.createTime);
                                    dbUserGoods.setGoodsName(item.goodsName);
                                    dbUserGoods.setSignStatus(item.signStatus);
                                    dbUserGoods.setLearningTime(item.learningTime);
                                    dbUserGoods.setGoodsGroupId(item.goodsGroupId);
                                    dbUserGoods.setSortOrder(otherServerList.indexOf(item));
                                    dbUserGoods.setGoodsType(4);
                                    dbUserGoods.setGoodsResourceType(0);
                                    dbUserGoods.setIsGoodsUp(item.weight);
                                    dbUserGoods.setBuyOrderId(item.buyOrderId);
                                    dbUserGoods.setVideoProgress(item.videoProgress);
                                    dbUserGoods.setLiveProgress(item.liveProgress);
                                    dbUserGoods.setHomeworkProgress(item.homeworkProgress);
                                    dbUserGoods.setPaperProgress(item.paperProgress);
                                    dbUserGoods.setAgreementName(item.agreementName);
                                    dbUserGoods.setIsStudyPro(item.getIsStudyPro());
                                    GoodsUserBuyerItemBean.StudyProReport studyProReport =
                                            item.getStudyProReport();
                                    if (null != studyProReport){
                                        dbUserGoods.setLessonCount(studyProReport.getLessonCount());
                                        dbUserGoods.setStudyLength(studyProReport.getStudyLength());
                                    }
                                    otherList.add(dbUserGoods);
                                }
                                // Saved before sorting, so the stored SortOrder keeps the server
                                // order. Sorting afterwards by end time gives the same display
                                // order that the fallback path produces with its own sortByEndTime
                                // call.
                                ApiManager.getInstance().getDbApi().saveUserGoodsList(otherList, AccountUtils.getUserId());
                                if(otherList.size() > 0) {
                                    sortByEndTime(otherList);
                                }
                                userGoodsBuyers.setActiveGoods(otherList);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if(showLoadingDialog) {
                    view.showLoadingDialog();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserGoodsBuyers>() {
                    @Override
                    public void onCompleted() {
                        // Called even when showLoadingDialog was false, unlike the guarded call in
                        // loadUserGoodsFromDb.
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoadingDialog();
                        // On network failure it loads the cached rows with the dialog shown. That
                        // path shows the empty state if it also fails.
                        loadUserGoodsFromDb(true);
                    }

                    @Override
                    public void onNext(UserGoodsBuyers userGoodsBuyers) {
                        // A list is set only when the response carried items for it. A response
                        // with neither list shows the no-goods state and skips
                        // loadCSCategoryTotal.
                        if(userGoodsBuyers != null && (userGoodsBuyers.getOwnedGoods() != null || userGoodsBuyers.getActiveGoods() != null)){
                            view.showGoodsList(userGoodsBuyers);
                            loadCSCategoryTotal();
                        }else{
                            view.showNoUserGoods();
                        }
                    }
        });

        view.getCompositeSubscription().add(subscription);
    }

    /**
     * Three outcomes. A null or empty list sets the private-school flag to false. A single entry
     * whose category_list is null or empty also sets it to false and caches nothing. Otherwise the
     * whole list is cached as JSON, and the flag comes from the entries' task end times.
     */
    public void loadCSCategoryTotal(){
        Subscription subscription = ApiManager.getInstance().getServerApi().getCSCategoryTotalList(AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSCategoryTotalBeanListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CSCategoryTotalBeanListRes res) {
                        List<CSCategoryTotalBean> cstegoryTotalBeanList = res.data;
                        if(cstegoryTotalBeanList != null && cstegoryTotalBeanList.size() > 0){
                            if(cstegoryTotalBeanList.size() == 1){
                                List<CSCategoryTotalBean.CSCategoryBean> categoryBeanList = cstegoryTotalBeanList.get(0).category_list;
                                if(categoryBeanList != null && categoryBeanList.size() > 0){
                                    cacheCSCategoryList(cstegoryTotalBeanList);
                                    updateCSCategoryTaskStatus(cstegoryTotalBeanList);
                                }else{
                                    AppLogger.info(this, "categoryBeanList is empty");
                                    CommonPreferences.getInstance().setExistPrivateSchool(false);
                                    updateCSCategoryTaskStatus(null);
                                }
                            }else{
                                cacheCSCategoryList(cstegoryTotalBeanList);
                                updateCSCategoryTaskStatus(cstegoryTotalBeanList);
                            }
                        }else{
                            AppLogger.info(this, "cstegoryTotalBeanList is empty");
                            CommonPreferences.getInstance().setExistPrivateSchool(false);
                            updateCSCategoryTaskStatus(null);
                        }

                    }
                });
        view.getCompositeSubscription().add(subscription);
    }

    /**
     * 获取Faq消息未读数
     */
    public void loadFaqNoReadCount(){
        Subscription subscription = ApiManager.getInstance().getConfigApi().getFaqNoReadCount(AccountUtils.getToken(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FaqNoReadBeanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(FaqNoReadBeanRes res) {
                        if(res.isSuccessful() && res.data != null && res.data.total > 0){
                            view.setFaqRedDot(true);
                        }else{
                            view.setFaqRedDot(false);
                        }
                    }
                });
        view.getCompositeSubscription().add(subscription);
    }

    /**
     * 设置直播状态
     */
    public void loadLiveStatus() {
        // Only the first entry of the recent-live list is checked. isLive is true when the current
        // time is neither before subtractTwoHours(start_time) nor after addHourOffset(end_time),
        // which means inside that window with both ends inclusive. An unsuccessful response yields
        // false.
        view.getCompositeSubscription().add(ApiManager.getInstance().getServerApi().getRecentLiveListByName(AccountUtils.getToken())
                .flatMap(new Func1<RecentLiveListRes, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(RecentLiveListRes recentLiveRes) {
                        boolean isLive = false;
                        if (recentLiveRes.isSuccessful()) {
                            if (recentLiveRes.data.size() > 0) {
                                RecentLive recentLive = recentLiveRes.data.get(0);
                                long LiveStartTime = recentLive.start_time;
                                long LiveEndTime = recentLive.end_time;
                                long currentConnectTime = System.currentTimeMillis();
                                if (!(LiveRoomLauncher.subtractTwoHours(LiveStartTime) > currentConnectTime
                                        || currentConnectTime > LiveRoomLauncher.addHourOffset(LiveEndTime))) {
                                    isLive = true;
                                }
                            }
                        }
                        return Observable.just(isLive);
                    }
                })
                .subscribeOn(Schedulers.io())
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
                    public void onNext(Boolean isLive) {
                        view.setLiveStatus(isLive);
                    }
                })
        );
    }

    /**
     * Sets the private-school flag to true as soon as any entry's task end time is not yet past,
     * and to false otherwise, including for a null or empty list.
     */
    private void updateCSCategoryTaskStatus(List<CSCategoryTotalBean> cstegoryTotalBeanList){
        if(cstegoryTotalBeanList != null && cstegoryTotalBeanList.size() > 0){
            for(int i = 0; i < cstegoryTotalBeanList.size(); i++){
                CSCategoryTotalBean csCategoryTotalBean = cstegoryTotalBeanList.get(i);
                long currentTime = System.currentTimeMillis();
                // The first entry whose taskEndTime is at or after now sets the flag to true and
                // stops the loop. For example, with now = 1000 and end times 900, 1000, the second
                // entry sets it. If no entry qualifies, the flag is set to false after the loop.
                if(currentTime <= csCategoryTotalBean.taskEndTime){
                    CommonPreferences.getInstance().setExistPrivateSchool(true);
                    return;
                }
            }
            CommonPreferences.getInstance().setExistPrivateSchool(false);
        }else{
            CommonPreferences.getInstance().setExistPrivateSchool(false);
        }
    }

    /**
     * Serialises the whole list with Gson and stores the string in CommonPreferences, replacing
     * any earlier cached value.
     */
    private void cacheCSCategoryList(List<CSCategoryTotalBean> cstegoryTotalBeanList) {
        Gson converter = new Gson();
        String cache = converter.toJson(cstegoryTotalBeanList);
        CommonPreferences.getInstance().setCsCategoryInfos(cache);
    }

    @Nullable
    private ShowLastUserGoodsVideoLogBean convertVideoLog(LastUserGoodsVideoLog lastUserGoodsVideoLog) {
        Course temp = DaoManager.getInstance().getCourseDao().findCourse(lastUserGoodsVideoLog.courseId, AccountUtils.getUserId());
        if (temp != null) {
            ShowLastUserGoodsVideoLogBean logBean = new ShowLastUserGoodsVideoLogBean();
            logBean.goodsId = lastUserGoodsVideoLog.goodsId;
            logBean.goodsName = lastUserGoodsVideoLog.goodsName;
            logBean.courseId = temp.course_id;
            logBean.courseName = temp.name;
            logBean.lessonId = lastUserGoodsVideoLog.lessonId;
            logBean.lessonName = lastUserGoodsVideoLog.lessonName;
            logBean.category = temp.category_id;
            logBean.secondCategory = temp.second_category;
            if (temp.type == 1) {
                logBean.isCourseLive = true;
            } else {
                logBean.isCourseLive = false;
            }
            return logBean;
        } else {
            return null;
        }
    }

    @Nullable
    private ShowLastUserGoodsVideoLogBean convertPlayRecord(PlayRecord lastPlayRecord) {
        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        queryBuilder.where(DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()),
                DBUserGoodsDao.Properties.GoodsId.eq(lastPlayRecord.getGoodsId()));
        final List<DBUserGoods> userGoodsList = queryBuilder.list();
        if (userGoodsList != null && userGoodsList.size() > 0) {
            Course temp = DaoManager.getInstance().getCourseDao().findCourse(lastPlayRecord.getCid(), AccountUtils.getUserId());
            if (temp == null) {
                return null;
            }
            ShowLastUserGoodsVideoLogBean logBean = new ShowLastUserGoodsVideoLogBean();
            logBean.goodsId = lastPlayRecord.getGoodsId();
            logBean.goodsName = userGoodsList.get(0).getGoodsName();
            logBean.courseId = temp.course_id;
            logBean.courseName = temp.name;
            logBean.lessonId = lastPlayRecord.getLid();
            logBean.lessonName = lastPlayRecord.getName();
            logBean.category = temp.category_id;
            logBean.secondCategory = temp.second_category;
            if (lastPlayRecord.getWatchType() == 1) {
                logBean.isCourseLive = true;
                logBean.liveProductId = lastPlayRecord.getLiveProductId();
            } else {
                logBean.isCourseLive = false;
            }
            return logBean;
        } else {
            return null;
        }
    }

}
