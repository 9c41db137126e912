/*
 * Turns the server's blocking requests into RxJava 1 streams, plus a few synchronous calls.
 * homeBannerApi serves the home banner and activity requests, and eduApi, built in the constructor
 * from the same HttpService, serves the rest. Most methods forward their arguments to one eduApi
 * call and emit the reply object untouched, leaving its status for the subscriber to read. Some
 * chain several requests inside one subscription or a flatMap, for example submitting answers and
 * then loading details with the returned id, or loading homework and attaching each topic's last
 * answer. Lessons, books, homework, user goods and categories are written to the local database
 * before they are emitted. Three submit methods build a form on the inherited commonParams, post
 * it with the inherited dnsClient and parse the reply by hand with org.json.
 */
package com.umeng.umzid.pro;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.pro.EduApiService;
import com.umeng.pro.LearningDataManager;
import com.umeng.pro.ServerStatusException;
import com.umeng.pro.EmptyResponseException;
import com.umeng.pro.DatabaseManager;
import com.velrono.data.ApiConfigHolder;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.models.LessonPlayInfo;
import com.velrono.data.models.ServiceAgreementInfo;
import com.velrono.data.models.UdbTaskInfo;
import com.velrono.data.models.UserGoodsBuyers;
import com.velrono.data.server.BaseServerApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.PaperContent;
import com.velrono.data.server.entity.Paragraph;
import com.velrono.data.server.entity.QuestionAnswerDetail;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.response.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;
import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.AgreementListRes;
import com.velrono.data.server.response.AgreementSignRes;
import com.velrono.data.server.response.AppListRes;
import com.velrono.data.server.response.AvailableCouponListRes;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.CSCategoryPhaseListBeanRes;
import com.velrono.data.server.response.CSCategoryTotalBeanListRes;
import com.velrono.data.server.response.CSChapterKnowledgeListDownloadListRes;
import com.velrono.data.server.response.CSLastLearnTaskBeanRes;
import com.velrono.data.server.response.CSUnitCheckPointListRes;
import com.velrono.data.server.response.CSWeiKeChapterListRes;
import com.velrono.data.server.response.CSWeiKeKnowledgeCollectionListRes;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.velrono.data.server.response.CSWeiKeTaskInfoRes;
import com.velrono.data.server.response.CartGroupInfoRes;
import com.velrono.data.server.response.CartGroupPriceRes;
import com.velrono.data.server.response.CategoryGroupRes;
import com.velrono.data.server.response.CategoryRes;
import com.velrono.data.server.response.CheckAuthorityRes;
import com.velrono.data.server.response.CheckPointDetailRes;
import com.velrono.data.server.response.CheckPointLessonWeiKeTaskRes;
import com.velrono.data.server.response.CheckPointPhaseUnitListRes;
import com.velrono.data.server.response.CloudStudyReportBeanListRes;
import com.velrono.data.server.response.CourseQrCodeRes;
import com.velrono.data.server.response.CourseRes;
import com.velrono.data.server.response.CourseServiceBeanRes;
import com.velrono.data.server.response.CreateAddressRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.velrono.data.server.response.DateCalendarPrivateTaskRes;
import com.velrono.data.server.response.DayTotalTasksRes;
import com.velrono.data.server.response.EBookListRes;
import com.velrono.data.server.response.EvaluateListRes;
import com.velrono.data.server.response.ExamSubscriptionInfoRes;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.velrono.data.server.response.GiftCouponBeanRes;
import com.velrono.data.server.response.GoodsDetailInfoRes;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.response.GoodsGroupProductListRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.GoodsUserBuyListRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomePageActivityRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.InnerMaterialRes;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.velrono.data.server.response.KnowledgeDetailRes;
import com.velrono.data.server.response.LastUserGoodsVideoLogRes;
import com.velrono.data.server.response.LessonAllListRes;
import com.velrono.data.server.response.LessonDetailRes;
import com.velrono.data.server.response.LessonListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PaperAnswerInfo;
import com.velrono.data.server.response.PaperAnswerInfoRes;
import com.velrono.data.server.response.PaperContentRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.PayUrlRes;
import com.velrono.data.server.response.PhaseDetailRes;
import com.velrono.data.server.response.PhaseRes;
import com.velrono.data.server.response.PrivateSchoolTaskRes;
import com.velrono.data.server.response.PrivateSchoolTeacherRes;
import com.velrono.data.server.response.ProductGroupBeanListRes;
import com.velrono.data.server.response.ProductSpecTypeBeanListRes;
import com.velrono.data.server.response.QuestionAddRes;
import com.velrono.data.server.response.QuestionAnswerDetailRes;
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.velrono.data.server.response.ReceiptDetailBeanRes;
import com.velrono.data.server.response.RecentLiveListRes;
import com.velrono.data.server.response.RecordSynPlayLogListRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.SearchGoodsCategoryRes;
import com.velrono.data.server.response.SearchHotKeywordRes;
import com.velrono.data.server.response.ShareInfoRes;
import com.velrono.data.server.response.ShareKeyRes;
import com.velrono.data.server.response.SpecialGoodsListRes;
import com.velrono.data.server.response.StageOneTypeDataBeanRes;
import com.velrono.data.server.response.StudyGoodsCategoryListRes;
import com.velrono.data.server.response.StudyReportBeanRes;
import com.velrono.data.server.response.SubmitAnswerRes;
import com.velrono.data.server.response.SubmitEvaluateRes;
import com.velrono.data.server.response.SubmitResultRes;
import com.velrono.data.server.response.SubmitSubscribeExamRes;
import com.velrono.data.server.response.SubmitYunsishuAnswer;
import com.velrono.data.server.response.SubmitYunsishuAnswerRes;
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.velrono.data.server.response.UserAddressDetailListRes;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserIntentionRes;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.velrono.data.server.response.UserSignStatusRes;
import com.velrono.data.server.response.VideoLogBatchUploadRes;
import com.velrono.data.server.response.VideoTagRes;
import com.velrono.data.server.response.YunsishuKnowledge;
import com.zaltenex.android.hqdns.HttpService;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.server.entity.Status;
import com.lorlanex.android.platform.utils.ListUtils;
import com.lorlanex.android.platform.utils.WebContentUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import com.google.gson.Gson;

/**
 * Server API backed by the homeBannerApi and eduApi request objects. Each stream method wraps one blocking call in
 * Observable.create, so the request runs again for every subscriber and on whichever scheduler the
 * caller subscribes on. Each emits one result and completes, or passes the exception to onError.
 * Inside the catch blocks, e is the caught exception.
 */
public class ServerApiOkClientImpl extends BaseServerApi implements IServerApi {
    /**
     * homeBannerApi serves only getHomeBanners and getActivities; every other request in this class goes
     * through eduApi.
     */
    private HomeBannerApi homeBannerApi;
    /**
     * Set once in the constructor and handed out by getHttpConfig, so outside code that calls
     * eduApi directly uses the same object as these streams. It is built from the same three
     * arguments as homeBannerApi.
     */
    private EduApiService eduApi;

    /**
     * The three arguments go first to the superclass and then unchanged to both request objects.
     * Banner requests and eduApi requests therefore share one HttpService and the same two
     * strings.
     */
    public ServerApiOkClientImpl(HttpService httpService, String uuid, String zalteNexToken) {
        super(httpService, uuid, zalteNexToken);
        homeBannerApi = new HomeBannerApiImpl(httpService,uuid,zalteNexToken);
        eduApi = new EduApiServiceImpl(httpService,uuid,zalteNexToken);
    }

    /**
     * Returns the same eduApi instance that every request here uses.
     */
    @Override
    public EduApiService getHttpConfig() {
        return eduApi;
    }

    /**
     * This is the only single-request stream that screens its reply with a. Code 40042 ends the
     * stream with an error and emits nothing. Every other status, failing ones included, is
     * emitted as a normal item for the subscriber to inspect.
     */
    @Override
    public Observable<CourseRes> getCourse(@NonNull final String token) {
        return Observable.create(new Observable.OnSubscribe<CourseRes>() {
            @Override
            public void call(Subscriber<? super CourseRes> subscriber) {
                try {
                    CourseRes res = eduApi.getCourses(token);
                    // A true result means the subscriber has already received onError. Returning
                    // here keeps onNext from following an error.
                    if (a(res, subscriber) == true) {
                        return;
                    }
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Forwards token to getCategoryTotals and emits the reply without looking at its status. A
     * failing business status still arrives through onNext, and only an exception thrown by eduApi
     * reaches onError.
     */
    @Override
    public Observable<CSCategoryTotalBeanListRes> getCSCategoryTotalList(final String token) {
        return Observable.create(new Observable.OnSubscribe<CSCategoryTotalBeanListRes>() {
            @Override
            public void call(Subscriber<? super CSCategoryTotalBeanListRes> subscriber) {
                try {
                    CSCategoryTotalBeanListRes res = eduApi.getCategoryTotals(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same shape as getCSCategoryTotalList: token goes to getSearchGoodsCategories. A null reply
     * from eduApi would be emitted as a null item, which RxJava 1 allows, followed by onCompleted.
     */
    @Override
    public Observable<SearchGoodsCategoryRes> getSearchGoodsCategories(final String token) {
        return Observable.create(new Observable.OnSubscribe<SearchGoodsCategoryRes>() {
            @Override
            public void call(Subscriber<? super SearchGoodsCategoryRes> subscriber) {
                try {
                    SearchGoodsCategoryRes res = eduApi.getSearchGoodsCategories(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous and blocks the calling thread. Any exception is printed and turned into a null
     * return.
     */
    @Override
    public GoodsGroupProductListRes getGoodsGroupProducts(int goodsGroupId, String token) {
        try {
            return eduApi.getGoodsGroupProducts(goodsGroupId, token);
        } catch (Exception e) {
            // The trace goes to standard error. The caller cannot tell a failed request from a
            // null reply, because both come back as null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * courseId is widened to long before the call. Every int converts exactly, so 42 goes out as
     * 42L. token is not declared final, but it is never reassigned, so it is effectively final and
     * the inner class may read it.
     */
    @Override
    public Observable<LessonListRes> getLessonList(final int courseId, String token) {
        return Observable.create(new Observable.OnSubscribe<LessonListRes>() {
            @Override
            public void call(Subscriber<? super LessonListRes> subscriber) {
                try {
                    LessonListRes res = eduApi.getLessonList((long) courseId,token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * uuid and lessonId go to updateWithStringAndInt in that order, and the BaseRes comes back
     * unexamined. Whether the server accepted the update is left to the subscriber, which has to
     * read the reply's status itself.
     */
    @Override
    public Observable<BaseRes> submitStatusAction(final String uuid,final int lessonId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateWithStringAndInt(uuid, lessonId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Forwards token and checkPointId in that order. The detail reply is emitted whatever its
     * status, so a thrown exception is the only way this stream ends in onError.
     */
    @Override
    public Observable<CheckPointDetailRes> getCheckPointDetail(final String token,final int checkPointId) {
        return Observable.create(new Observable.OnSubscribe<CheckPointDetailRes>() {
            @Override
            public void call(Subscriber<? super CheckPointDetailRes> subscriber) {
                try {
                    CheckPointDetailRes res = eduApi.getCheckPointDetail(token, checkPointId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Differs from most streams here in three ways. A failed request is logged and replaced by an
     * empty EBookListRes instead of reaching onError. The reply is flattened into one DBEBook per
     * resource. The books are saved for userId before they are emitted. The placeholder goes
     * through the same flatMap as a real reply.
     */
    @Override
    public Observable<List<DBEBook>> getBooks(final String token,final long userId) {
        return Observable.create(new Observable.OnSubscribe<EBookListRes>() {
            @Override
            public void call(Subscriber<? super EBookListRes> subscriber) {
                try {
                    // userId is not part of the request. It is used only to tag each book and to
                    // key the save below.
                    EBookListRes res = eduApi.getEBooks(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e("ServerApi", "", e);
                    // The substitute item keeps the stream from erroring. What it produces is
                    // decided by the checks in the flatMap below, not here.
                    subscriber.onNext(new EBookListRes());
                    subscriber.onCompleted();
                }
            }
        }).flatMap(new Func1<EBookListRes, Observable<List<DBEBook>>>() {
            @Override
            public Observable<List<DBEBook>> call(EBookListRes res) {

                // A missing status counts as success. data must be either null or non-empty; an
                // empty list falls through to the empty stream.
                if (res != null && (res.mStatus == null || res.mStatus.code == 0) &&
                        (res.data == null || res.data.size() > 0)) {
                    // Filled only from lists whose resources are non-null and non-empty. A null
                    // data list leaves it empty and leads to the empty stream.
                    List<DBEBook> bookList = new ArrayList<>();
                    if (res.data != null) {
                        // Each resource becomes one book carrying both its own fields and its
                        // parent list's fields. Lists holding 3 and 0 resources give 3 books.
                        for (EBookListRes.EBookList eachValue : res.data) {
                            // A list with no resources adds no books but does not stop the loop,
                            // so the lists after it are still read.
                            List<EBookListRes.EBookResource> resources = eachValue.resources;
                            if (resources != null && resources.size() > 0) {
                                for (EBookListRes.EBookResource each : resources) {
                                    DBEBook book = new DBEBook();
                                    book.setBookId(each.id);
                                    book.setBookName(each.name);
                                    book.setProductId(each.productId);
                                    book.setBookConverUrl(each.frontCover);
                                    book.setBookPublishTime(each.publishTime);
                                    book.setIsTry(each.isTry);
                                    book.setBookResourceUrl(each.resourceVideoUrl);
                                    book.setSort(each.sort);
                                    // From here on the fields come from the enclosing list. Every
                                    // book from one list shares its name, type, both categories,
                                    // category id, schedule id and start and end times.
                                    book.setProductName(eachValue.name);
                                    book.setBookType(eachValue.type);
                                    book.setFirstCategory(eachValue.firstCategory);
                                    book.setSecondCategory(eachValue.secondCategory);
                                    book.setCategoryId(eachValue.categoryId);
                                    book.setSchId(eachValue.schId);
                                    book.setStartTime(eachValue.startTime);
                                    book.setEndTime(eachValue.endTime);
                                    // Taken from the argument, not from the reply, so every book
                                    // from one call carries the same user.
                                    book.setUserId(userId);
                                    bookList.add(book);
                                }
                            }
                        }
                    }
                    // No books means nothing is written and the subscriber sees only onCompleted.
                    if (bookList.isEmpty()) {
                        return Observable.empty();
                    } else {
                        // Written to the database before emission, so subscribers see data that is
                        // already saved.
                        ApiManager.getInstance().getDbApi().saveBooks(bookList, userId);
                        return Observable.just(bookList);
                    }
                }
                // On this path the database is not touched and no book reaches the subscriber.
                return Observable.empty();
            }
        });
    }

    /**
     * Synchronous. Returns null after printing any exception.
     */
    @Override
    public CSChapterKnowledgeListDownloadListRes getChapterKnowledgeDownloads(
            final String token,final int chapterId) {
        try {
            // The same eduApi.getChapterKnowledgeList request as the stream
            // getChapterKnowledgeDownloadList, with token and chapterId filling its two slots. A
            // failing status comes back as a normal reply, not as null.
            CSChapterKnowledgeListDownloadListRes res = eduApi.getChapterKnowledgeList(token, chapterId);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Emits the unwrapped JSONP content, or "" when there is no data or the content is empty, so
     * subscribers never get null.
     */
    @Override
    public Observable<String> getRecentTasks(final String token,final int resourceId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Only token and resourceId are sent. The reply itself is not null-checked. A
                    // null reply throws NullPointerException inside the try and reaches onError
                    // rather than producing the empty string.
                    InnerMaterialRes res = eduApi.getInnerMaterial(token, resourceId);
                    // text_resource is read without its own null check, so data without a
                    // text_resource also ends in onError. Only a present but empty content falls
                    // through to the empty string.
                    if (res.data != null && !TextUtils.isEmpty(res.data.text_resource.content)) {
                        subscriber.onNext(WebContentUtils
                                .fetchJsonpContent(res.data.text_resource.content));
                    } else {
                        subscriber.onNext("");
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous counterpart of getWeiKePartTasks. Returns null after printing any exception.
     */
    @Override
    public CSWeiKePartTaskListRes getCSWeiKePartTaskList(String token,int knowledgeId) {
        try {
            // Passes token where the stream getWeiKePartTasks passes uuid. Both end in the same
            // eduApi call, and here the trace is printed before null is returned.
            CSWeiKePartTaskListRes res = eduApi.getWeiKePartTasks(token, knowledgeId);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Emits the online tasks together with a udb token. Failure to get the token is printed and
     * leaves udbToken unset. A failure in getOnlineTasks ends the stream with its error.
     */
    @Override
    public Observable<UdbTaskInfo> getUdbTaskInfo(
            final String token,final int userLiveId) {
        // Built on getOnlineTasks. Every subscription sends the online-task request first and the
        // token request only after that emits.
        return getOnlineTasks(token, userLiveId).flatMap(new Func1<OnlineTaskRes, Observable<UdbTaskInfo>>() {
            @Override
            public Observable<UdbTaskInfo> call(OnlineTaskRes onlineTaskRes) {
                // A fresh UdbTaskInfo is made for each emitted item, so separate subscriptions
                // never share one object.
                UdbTaskInfo udbTaskInfo = new UdbTaskInfo();
                udbTaskInfo.onlineTask = onlineTaskRes;


                try {
                    // The token argument that fetched the tasks also fetches the udb token. This
                    // request runs inside flatMap on whatever thread the online-task stream emits
                    // on.
                    udbTaskInfo.udbToken = eduApi.getUdbToken(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(udbTaskInfo);
            }
        });
    }

    /**
     * Stage 1 fetches the id map, sending the status as the key. Stage 2 loads the homework for
     * the ids stored under that key, attaches answer details and saves each homework with uid and
     * status. Stage 2 errors are logged, not sent to onError, so the stream still emits.
     */
    @Override
    public Observable<HomeworkListRes> getHomeworkListByStatus(
            final String token, final long uid, final int status) {
        // The same string is sent to the server and used to read the returned map. A reply keyed
        // differently yields no ids and a null result.
        final String key = String.valueOf(status);
        return Observable.create(new Observable.OnSubscribe<HomeworkIdsRes>() {
            @Override
            public void call(Subscriber<? super HomeworkIdsRes> subscriber) {
                try {
                    // Only the key goes to this first request. token is used only in stage 2.
                    HomeworkIdsRes homeworkIdsRes = eduApi.getHomeworkIdsByLessons(key);
                    subscriber.onNext(homeworkIdsRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Unlike stage 2 failures, a stage 1 failure is both logged and passed to
                    // onError, so it ends the stream without any item.
                    Log.e("ServerApi", "", e);
                    subscriber.onError(e);
                }

            }
        }).flatMap(new Func1<HomeworkIdsRes, Observable<HomeworkListRes>>() {
            @Override
            public Observable<HomeworkListRes> call(HomeworkIdsRes res) {

                HomeworkListRes homeworks = null;
                // A null reply, a null map or an empty map skips both stage 2 requests and leaves
                // homeworks null.
                if (res != null && res.data != null && res.data.size() > 0) {
                    List<Long> homeworkIds = res.data.get(key);
                    if (homeworkIds != null && homeworkIds.size() > 0) {
                        /**试题内容查询**/
                        long[] questionIds = new long[homeworkIds.size()];
                        // Unboxes the Long list into a primitive array for ListUtils.join. This
                        // loop sits outside the try. A null element throws NullPointerException
                        // out of the flatMap function, which ends the stream with an error instead
                        // of being logged.
                        for (int index = 0; index < homeworkIds.size(); index++) {
                            questionIds[index] = homeworkIds.get(index);
                        }
                        // Ids 11 and 12 give "11,12". That same string goes to both the question
                        // request and the answer request.
                        String questionIdsStr = ListUtils.join(",", questionIds);
                        try {
                            // token is used from here on. If this request throws, neither the
                            // answer lookup nor the save runs, and homeworks stays null.
                            homeworks = eduApi.getHomeworkQuestions(token, questionIdsStr);

                            /**试题答案查询**/
                            QuestionAnswerDetailRes questionAnswerDetailRes
                                    = eduApi.getQuestionLastAnswer(token, questionIdsStr);

                            // questionAnswerDetailRes is used without a null check. A null reply
                            // throws into the catch below after homeworks was already assigned, so
                            // that unsaved list is still emitted.
                            if (questionAnswerDetailRes.data != null) {
                                for (Map.Entry<String, QuestionAnswerDetail> entry : questionAnswerDetailRes.data.entrySet()) {
                                    // Answer keys are topic ids as decimal strings. A non-numeric
                                    // key throws NumberFormatException, which the catch below
                                    // logs.
                                    long topicId = Long.valueOf(entry.getKey());
                                    QuestionAnswerDetail questionAnswerDetail = entry.getValue();
                                    // Each answer goes to the first topic matching both the topic
                                    // id and the question id. The labelled break stops the whole
                                    // search, so later homework is not scanned for that answer.
                                    OUT:
                                    for (Homework hwk : homeworks.data) {
                                        if (hwk.topicList != null) {
                                            for (Homework.Topic topic : hwk.topicList) {
                                                if (topic.id == topicId &&
                                                        topic.qId == questionAnswerDetail.question_id) {
                                                    topic.questionAnswerDetail = questionAnswerDetail;
                                                    break OUT;
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            // Saving happens after answers are attached, so the stored topics
                            // include their answer details.
                            for (Homework homework : homeworks.data) {
                                // Saved under uid and the requested status, the same status whose
                                // text selected the ids in stage 1.
                                ApiManager.getInstance()
                                        .getDbApi()
                                        .saveHomework(homework, uid, status);
                            }
                        } catch (Exception e) {
                            // A failure here leaves homeworks as whatever the first request
                            // returned: null, or a list that may not be saved. That value is still
                            // emitted.
                            Log.e("ServerApi", "", e);
                        }

                    }
                } else {
                    Observable.just(null);
                }

                // Emits a single null item when the map holds no ids for the key or the homework
                // request failed.
                return Observable.just(homeworks);
            }
        });
    }

    /**
     * Uses homeBannerApi rather than eduApi. As HomeBannerApiImpl shows, classId, page and
     * avatarSize go out as class_id, page and avatar_size on top of the common parameters, with no
     * user token added.
     */
    @Override
    public Observable<HomeBannerRes> getHomeBanners(final int classId, final int page, final int avatarSize) {
        return Observable.create(new Observable.OnSubscribe<HomeBannerRes>() {
            @Override
            public void call(Subscriber<? super HomeBannerRes> subscriber) {
                try {
                    HomeBannerRes res = homeBannerApi.getHomeBanners(classId, page, avatarSize);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sends no caller arguments, so every subscription asks for the same full category list. The
     * reply is emitted as received, with no status check.
     */
    @Override
    public Observable<CategoryRes> getCategories() {
        return Observable.create(new Observable.OnSubscribe<CategoryRes>() {
            @Override
            public void call(Subscriber<? super CategoryRes> subscriber) {
                try {
                    CategoryRes res = eduApi.getAllCategories();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * catId and uuid reach getLiveProductsByCourse in that order. No status check is made, so a
     * reply reporting failure is still delivered through onNext.
     */
    @Override
    public Observable<TabScheduleLiveDetailListRes> getTabScheduleLiveDetails(
            final int catId, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<TabScheduleLiveDetailListRes>() {
            @Override
            public void call(Subscriber<? super TabScheduleLiveDetailListRes> subscriber) {
                try {
                    TabScheduleLiveDetailListRes res = eduApi.getLiveProductsByCourse(catId, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous. Returns null on any exception without logging it.
     */
    @Override
    public GoodsAreaRes getGoodsAreaList(int goodsId) {
        try {
            // goodsId is the only argument sent. A reply with a failing status is returned as is,
            // not turned into null.
            GoodsAreaRes res = eduApi.getGoodsAreas(goodsId);
            return res;
        } catch (Exception e) {
            // The exception is dropped without any trace, unlike getGoodsGroupProducts, which
            // prints it before returning null.
            return null;
        }
    }

    /**
     * values is sent as one prebuilt string, so any joining of finished tasks happens before this
     * call. This upload is not retried, unlike saveLearnTask.
     */
    @Override
    public Observable<TaskFinishBatchUploadRes> uploadTaskFinishBatch(
            final String token, final String values) {
        return Observable.create(new Observable.OnSubscribe<TaskFinishBatchUploadRes>() {
            @Override
            public void call(Subscriber<? super TaskFinishBatchUploadRes> subscriber) {
                try {
                    TaskFinishBatchUploadRes res = eduApi.uploadFinishedTasks(token, values);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Stream counterpart of getCSWeiKePartTaskList: the same request, but here a failure reaches
     * onError instead of becoming null.
     */
    @Override
    public Observable<CSWeiKePartTaskListRes> getWeiKePartTasks(final String uuid,final int id) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKePartTaskListRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKePartTaskListRes> subscriber) {
                try {
                    CSWeiKePartTaskListRes res = eduApi.getWeiKePartTasks(uuid, id);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid and id go to getWeiKeKnowledgeCollections. The list reply is emitted as returned,
     * status included.
     */
    @Override
    public Observable<CSWeiKeKnowledgeCollectionListRes> getKnowledgeCollectionList(final String uuid,final int id) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKeKnowledgeCollectionListRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKeKnowledgeCollectionListRes> subscriber) {
                try {
                    CSWeiKeKnowledgeCollectionListRes res = eduApi.getWeiKeKnowledgeCollections(uuid, id);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * retry(1) resubscribes once after an error, so the request can be sent twice. If the second
     * attempt succeeds, the first error is never seen.
     */
    @Override
    public Observable<SaveTaskRes> saveLearnTask(final String uuid,final int id) {
        return Observable.create(new Observable.OnSubscribe<SaveTaskRes>() {
            @Override
            public void call(Subscriber<? super SaveTaskRes> subscriber) {
                try {
                    // Because of retry(1), this call may run twice for one subscription, once per
                    // attempt. retry absorbs the onError of a failed first attempt, and the second
                    // attempt runs this whole call again.
                    SaveTaskRes res = eduApi.saveTask(uuid, id);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).retry(1);
    }

    /**
     * All twelve arguments reach eduApi.saveVideoLog in the same positions. Several neighbours
     * share a type: lessonId, start and groupId are all long, and finish, partId and length are
     * all int. The compiler therefore cannot catch two of them swapped.
     */
    @Override
    public Observable<SaveVideoLogRes> saveVideoLog(final String uuid, final int taskId,
                                                    final long courseId, final int taskType, final int taskDone,
                                                    final long lessonId, final long start,
                                                    final int finish, final int partId, final int length,
                                                    final long groupId, final String playData) {
        return Observable.create(new Observable.OnSubscribe<SaveVideoLogRes>() {
            @Override
            public void call(Subscriber<? super SaveVideoLogRes> subscriber) {
                try {
                    SaveVideoLogRes res = eduApi.saveVideoLog(uuid, taskId,
                            courseId, taskType, taskDone, lessonId, start, finish, partId, length,
                            groupId, playData);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Four stages. First, fetch the lesson detail, failing on status 40042 or any non-zero code.
     * Second, unwrap the JSONP draft. Third, bind the lesson to its local database row. Fourth,
     * look up homework ids for its paragraphs.
     */
    @Override
    public Observable<LessonPlayInfo> getLessonPlayInfo(
            final String uuid, final long cid, final long userId, final int goodsId) {
        return Observable.create(new Observable.OnSubscribe<LessonDetailRes>() {
            @Override
            public void call(Subscriber<? super LessonDetailRes> subscriber) {
                try {
                    // A goodsId of 0 is passed as null so the parameter is left out. The last
                    // argument is always 1.
                    LessonDetailRes res = eduApi.getLessonDetail(uuid, cid, goodsId == 0 ? null : Integer.valueOf(goodsId),
                            Integer.valueOf(1));
                    // a returns false for a null reply or a reply without a status. Both reach the
                    // code check below, where reading mStatus throws and the catch sends onError.
                    if (a(res, subscriber) == true) {
                        return;
                    }
                    // Past the 40042 check, any non-zero code becomes an of error carrying the
                    // server's code and message. Only code 0 reaches the next stages.
                    if (res.mStatus.code == 0) {
                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new ServerStatusException(res.mStatus.code, res.mStatus.msg));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<LessonDetailRes, LessonDetailRes>() {
            /**
             * Decodes the JSONP-wrapped draft of a successful response.
             */
            private LessonDetailRes decodeDraft(LessonDetailRes res) {
                try {
                    // Only successful responses with a non-empty draft are rewritten. A decode
                    // failure is printed and the response passes on unchanged.
                    if (res != null && res.isSuccessful() == true) {
                        // res.data is assumed present once isSuccessful is true. If it is null,
                        // the exception is printed and res passes on unchanged.
                        String jsonp = res.data.getDraft();
                        if (!TextUtils.isEmpty(jsonp)) {
                            jsonp = WebContentUtils.fetchJsonpContent(jsonp);
                            res.data.setDraft(jsonp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            public LessonDetailRes call(LessonDetailRes res) {
                // map keeps the same object. decodeDraft rewrites the draft in place and returns
                // the same res, so no copy is made.
                return decodeDraft(res);
            }
        }).flatMap(new Func1<LessonDetailRes, Observable<LessonPlayInfo>>() {
            @Override
            public Observable<LessonPlayInfo> call(final LessonDetailRes lessonDetail) {
                // lesson is set on every path below. idsByKey is set only when there are
                // paragraphs and the homework lookup returns a reply.
                final LessonPlayInfo lessonPlayInfo = new LessonPlayInfo();

                // An existing local row supplies the id and is_prestudy. Otherwise the lesson is
                // stamped with userId, inserted, and given the generated id. Either way the
                // emitted lesson's id matches a local row.
                DBLesson itemTemp = ApiManager.getInstance().getDbApi().queryLesson(cid, userId);
                if (itemTemp != null) {
                    // lessonDetail.data is read without a null check. A reply without data throws
                    // here, and flatMap turns that into onError.
                    lessonDetail.data.setId(itemTemp.getId());
                    lessonDetail.data.setIs_prestudy(itemTemp.getIs_prestudy());
                }
                else{
                    lessonDetail.data.setUserId(userId);
                    long id = DatabaseManager.getInstance().getDBLessonDao().insert(lessonDetail.data);
                    lessonDetail.data.setId(id);
                }

                lessonPlayInfo.lesson = lessonDetail.data;
                if (lessonPlayInfo.lesson.paragraphs != null &&
                        lessonPlayInfo.lesson.paragraphs.size() > 0) {
                    // Paragraphs are put in ascending order of point before their ids are joined,
                    // so the id list follows that order.
                    Collections.sort(lessonDetail.data.paragraphs, new Comparator<Paragraph>() {
                        @Override
                        public int compare(Paragraph lhs, Paragraph rhs) {
                            // Points are compared as numbers, so point 3 sorts before point 10,
                            // the comparison giving 3 - 10 = -7.
                            return Integer.valueOf(lhs.point) - Integer.valueOf(rhs.point);
                        }
                    });
                    StringBuilder builder = new StringBuilder();
                    for (Paragraph item : lessonDetail.data.paragraphs) {
                        // The ids are appended, not the points. Paragraphs with points 10 and 3
                        // and ids 9 and 5 leave the builder as "5,9,".
                        builder.append(item.id);
                        builder.append(",");
                    }
                    // Drops the trailing comma, so ids 5 and 9 become "5,9". This is reached only
                    // with a non-empty list, so the builder is never empty here.
                    builder.deleteCharAt(builder.length() - 1);

                    HomeworkIdsRes homeworkIds = null;
                    try {
                        // cid and the joined ids are sent together, for example lesson 7 with
                        // "5,9".
                        homeworkIds = eduApi.getHomeworkIdsByParagraphs(cid,builder.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed homework-id lookup is printed and leaves idsByKey unset. The play
                    // info is still emitted.
                    if (homeworkIds != null) {
                        // The whole map from the reply is stored as is. No entries are filtered or
                        // matched against this lesson's paragraphs here.
                        lessonPlayInfo.idsByKey = homeworkIds.data;
                    }
                }


                return Observable.just(lessonPlayInfo);
            }
        });
    }

    /**
     * uuid and unitId go to getUnitCheckPoints unchanged. The reply is emitted without examining
     * its status, so a failing reply arrives through onNext.
     */
    @Override
    public Observable<CSUnitCheckPointListRes> getUnitCheckPoints(final String uuid,final int unitId) {
        return Observable.create(new Observable.OnSubscribe<CSUnitCheckPointListRes>() {
            @Override
            public void call(Subscriber<? super CSUnitCheckPointListRes> subscriber) {
                try {
                    CSUnitCheckPointListRes res = eduApi.getUnitCheckPoints(uuid, unitId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Forwards uuid and knowledgeId to getWeiKeChapters. Nothing in the reply is checked or
     * transformed before it is emitted.
     */
    @Override
    public Observable<CSWeiKeChapterListRes> getWeiKeChapters(final String uuid,final int knowledgeId) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKeChapterListRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKeChapterListRes> subscriber) {
                try {
                    CSWeiKeChapterListRes res = eduApi.getWeiKeChapters(uuid, knowledgeId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid is not declared final. This compiles because uuid is never reassigned and so is
     * effectively final for the inner class. The intention reply is emitted as received.
     */
    @Override
    public Observable<UserIntentionRes> getUserIntention(String uuid) {
        return Observable.create(new Observable.OnSubscribe<UserIntentionRes>() {
            @Override
            public void call(Subscriber<? super UserIntentionRes> subscriber) {
                try {
                    UserIntentionRes res = eduApi.getUserIntention(uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Neither goodsId nor uuid is final. Both are effectively final, which lets the inner class
     * read them. The reply goes to onNext whatever its status.
     */
    @Override
    public Observable<CheckAuthorityRes> checkAuthority(int goodsId,
                                                        String uuid) {
        return Observable.create(new Observable.OnSubscribe<CheckAuthorityRes>() {
            @Override
            public void call(Subscriber<? super CheckAuthorityRes> subscriber) {
                try {
                    CheckAuthorityRes res = eduApi.checkLiveAuthority(
                            goodsId, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * goodsId and uuid reach getMaterialLessonDetail in that order. The reply is emitted as is,
     * and only an exception from eduApi reaches onError.
     */
    @Override
    public Observable<MaterialLessonDetailRes> getMaterialLessonDetail(final int goodsId, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<MaterialLessonDetailRes>() {
            @Override
            public void call(Subscriber<? super MaterialLessonDetailRes> subscriber) {
                try {
                    MaterialLessonDetailRes res = eduApi.getMaterialLessonDetail(
                            goodsId, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits whatever getShareInfo returns for uuid, with no status check and no field read.
     */
    @Override
    public Observable<ShareInfoRes> getShareInfo(final String uuid, final String url) {
        return Observable.create(new Observable.OnSubscribe<ShareInfoRes>() {
            @Override
            public void call(Subscriber<? super ShareInfoRes> subscriber) {
                try {
                    ShareInfoRes res = eduApi.getShareInfo(uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid and flag are forwarded to checkUserFlag in that order. The BooleanRes is emitted as
     * received, so the subscriber must read its status as well as its value.
     */
    @Override
    public Observable<BooleanRes> queryFlag(final String uuid,final int flag) {
        return Observable.create(new Observable.OnSubscribe<BooleanRes>() {
            @Override
            public void call(Subscriber<? super BooleanRes> subscriber) {
                try {
                    BooleanRes res = eduApi.checkUserFlag(uuid, flag);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous. Returns null on any exception without logging it.
     */
    @Override
    public GoodsGroupMultiSpecificationBeanRes getMultiSpecGoods(int goodsId, String sign) {
        try {
            // goodsId and sign pass through unchanged. The reply is returned with no status check.
            return eduApi.getGoodsGroupSpecifications(goodsId, sign);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The platform argument is always "android".
     */
    @Override
    public Observable<QuestionAddRes> addQuestion(@NonNull final String uuid,
                                                  final int paragraphId, final int topicId,
                                                  @NonNull final String title,
                                                  @NonNull final String content,
                                                  @Nullable final String multiFile) {
        return Observable.create(new Observable.OnSubscribe<QuestionAddRes>() {
            @Override
            public void call(Subscriber<? super QuestionAddRes> subscriber) {
                try {
                    QuestionAddRes res;
                    // A non-empty multiFile selects the overload that sends files. Null or "" uses
                    // the one without.
                    if (multiFile != null && !multiFile.equals("")) {
                        // ServerApiOkClientImpl.this.eduApi names this class's field explicitly; the catch variable below
                        // is also called e.
                        res = ServerApiOkClientImpl.this.eduApi.addQuestionWithImages(uuid, paragraphId,
                                topicId, title, content, multiFile, "android");
                    } else {
                        res = ServerApiOkClientImpl.this.eduApi.addQuestion(uuid, paragraphId,
                                topicId, title, content, "android");
                    }

                    // Exactly one of the two branches has run by here, so res is always assigned
                    // before it is emitted.
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * id, value, platform and content reach setTopGoods in that order. The reverse action is
     * downUserGoods, which calls cancelTopGoods.
     */
    @Override
    public Observable<BaseRes> upUserGoods(final int id, final long value,
                                                  final int platform,final String content) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.setTopGoods(id, value, platform, content);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Synchronous. Returns null on any exception without logging it.
     */
    @Override
    public GoodsEvaluateListRes getGoodsEvaluations(int goodsId, int page, int limit) {
        try {
            // page and limit are not checked here, so a 0 or negative value reaches the server as
            // given.
            return eduApi.getGoodsEvaluates(goodsId, page, limit);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stream form of getChapterKnowledgeDownloads, calling the same getChapterKnowledgeList.
     * partId fills the slot that chapterId fills there, and failures reach onError instead of
     * becoming null.
     */
    @Override
    public Observable<CSChapterKnowledgeListDownloadListRes> getChapterKnowledgeDownloadList(final String uuid,final int partId) {
        return Observable.create(new Observable.OnSubscribe<CSChapterKnowledgeListDownloadListRes>() {
            @Override
            public void call(Subscriber<? super CSChapterKnowledgeListDownloadListRes> subscriber) {
                try {
                    CSChapterKnowledgeListDownloadListRes res = eduApi.getChapterKnowledgeList(uuid, partId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid and folderId are forwarded to getHomePageActivity. The reply is emitted without
     * inspection.
     */
    @Override
    public Observable<HomePageActivityRes> getHomePageActivities(final String uuid,final int folderId) {
        return Observable
                .create(new Observable.OnSubscribe<HomePageActivityRes>() {
                    @Override
                    public void call(
                            Subscriber<? super HomePageActivityRes> subscriber) {
                        try {
                            HomePageActivityRes res = eduApi.getHomePageActivity(uuid, folderId);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * With no ids, emits a single null and sends no request. Otherwise sends the ids comma-joined,
     * so 4 and 9 give "4,9".
     */
    @Override
    public Observable<HomeworkIdsRes> getHomeworkIds(int... goodsIds) {
        if (goodsIds.length == 0) {
            // RxJava 1 allows a null item, so subscribers must handle null. No request is built
            // and eduApi is not touched.
            return Observable.just(null);
        }
        return Observable.create(new Observable.OnSubscribe<HomeworkIdsRes>() {
            @Override
            public void call(
                    Subscriber<? super HomeworkIdsRes> subscriber) {
                try {
                    // goodsIds is the varargs array itself, and it is read only when someone
                    // subscribes. A caller that passes its own array and changes it before
                    // subscribing sends the changed values.
                    String listCSV = ListUtils.join(",", goodsIds);
                    // The same request that getLessonListPage and getGoodsModel send with lesson
                    // ids. Here the caller's ids are sent instead.
                    HomeworkIdsRes res = eduApi.getHomeworkIdsByLessons(listCSV);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid, classId and parentId go to getPhases in that order. parentId is a String and may be
     * null, which is forwarded unchanged.
     */
    @Override
    public Observable<PhaseRes> getPhases(final String uuid,final int classId,
                                          final String parentId) {
        return Observable.create(new Observable.OnSubscribe<PhaseRes>() {
            @Override
            public void call(Subscriber<? super PhaseRes> subscriber) {
                try {
                    PhaseRes res = eduApi.getPhases(uuid, classId,
                            parentId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * classId, page, avatarSize and uuid reach getProductSpecTypes in that order. The reply is
     * emitted as received.
     */
    @Override
    public Observable<ProductSpecTypeBeanListRes> getProductSpecTypeBeanList(final int classId,
                                                                      final int page, final int avatarSize,
                                                                      final String uuid) {
        return Observable.create(new Observable.OnSubscribe<ProductSpecTypeBeanListRes>() {
            @Override
            public void call(Subscriber<? super ProductSpecTypeBeanListRes> subscriber) {
                try {
                    ProductSpecTypeBeanListRes res = eduApi.getProductSpecTypes(classId, page,
                            avatarSize, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * page comes before classId here, the reverse of getProductSpecTypeBeanList. Both are ints, so
     * a swapped call would still compile.
     */
    @Override
    public Observable<UserOrderBeanListRes> getUserOrders(final int page, final int classId,
                                                          final int avatarSize,
                                                          final String uuid) {
        return Observable.create(new Observable.OnSubscribe<UserOrderBeanListRes>() {
            @Override
            public void call(Subscriber<? super UserOrderBeanListRes> subscriber) {
                try {
                    UserOrderBeanListRes res = eduApi.getUserOrders(page, classId,
                            avatarSize, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * dateDetail is sent exactly as the caller built it. No date parsing or formatting happens
     * here, so the format is the caller's responsibility.
     */
    @Override
    public Observable<DayTotalTasksRes> getDayTotalTasks(final String uuid,final String dateDetail,
                                                         final int classId) {
        return Observable.create(new Observable.OnSubscribe<DayTotalTasksRes>() {
            @Override
            public void call(Subscriber<? super DayTotalTasksRes> subscriber) {
                try {
                    DayTotalTasksRes res = eduApi.getTotalTasks(uuid, dateDetail, classId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid and startTime go to getTeacherInfo. startTime is a String passed through without
     * parsing.
     */
    @Override
    public Observable<PrivateSchoolTeacherRes> getPrivateSchoolTeacher(final String uuid,
                                                                        final String startTime) {
        return Observable
                .create(new Observable.OnSubscribe<PrivateSchoolTeacherRes>() {
                    @Override
                    public void call(
                            Subscriber<? super PrivateSchoolTeacherRes> subscriber) {
                        try {
                            PrivateSchoolTeacherRes res = eduApi.getTeacherInfo(uuid, startTime);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Only type is sent. getNewBanner is the variant that also sends uuid and classId.
     */
    @Override
    public Observable<NewBannerRes> getNewBannersByType(final int type) {
        return Observable.create(new Observable.OnSubscribe<NewBannerRes>() {
            @Override
            public void call(Subscriber<? super NewBannerRes> subscriber) {
                try {
                    NewBannerRes res = eduApi.getBannerList(
                           type);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Calls cancelHideGoods with classId, key1, key2 and key3. This undoes what deleteUserGoods
     * does through setHideGoods.
     */
    @Override
    public Observable<BaseRes> restoreUserGoods(final int classId,
                                                  final long key1, final int key2, final String key3) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.cancelHideGoods(classId, key1,
                            key2, key3);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * classId and uuid are forwarded to getStudyReport, and the report reply is emitted unchanged.
     */
    @Override
    public Observable<StudyReportBeanRes> getStudyReport(final int classId,
                                                         final String uuid) {
        return Observable.create(new Observable.OnSubscribe<StudyReportBeanRes>() {
            @Override
            public void call(Subscriber<? super StudyReportBeanRes> subscriber) {
                try {
                    StudyReportBeanRes res = eduApi.getStudyReport(
                            classId, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * All three arguments reach getCheckPointWeiKeTask in order. filterMaterialTaskOnlyType is
     * passed as a plain int.
     */
    @Override
    public Observable<CheckPointLessonWeiKeTaskRes> getCheckPointLessonTasks(
            final String token,final int checkPointId, final int filterMaterialTaskOnlyType) {
        return Observable.create(new Observable.OnSubscribe<CheckPointLessonWeiKeTaskRes>() {
            @Override
            public void call(Subscriber<? super CheckPointLessonWeiKeTaskRes> subscriber) {
                try {
                    CheckPointLessonWeiKeTaskRes res = eduApi.getCheckPointWeiKeTask(
                            token, checkPointId, filterMaterialTaskOnlyType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Also the first stage of getUdbTaskInfo, so an error here ends that stream as well.
     */
    @Override
    public Observable<OnlineTaskRes> getOnlineTasks(final String uuid, final int classId) {
        return Observable.create(new Observable.OnSubscribe<OnlineTaskRes>() {
            @Override
            public void call(Subscriber<? super OnlineTaskRes> subscriber) {
                try {
                    OnlineTaskRes res = eduApi.getOnlineTask(uuid, classId);

                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid, classId, page and avatarSize reach getAppList in that order. No status check is made.
     */
    @Override
    public Observable<AppListRes> getAppList(final String uuid, final int classId,
                                             final int page, final int avatarSize) {
        return Observable.create(new Observable.OnSubscribe<AppListRes>() {
            @Override
            public void call(Subscriber<? super AppListRes> subscriber) {
                try {
                    AppListRes res = eduApi.getAppList(uuid, classId, page,
                            avatarSize);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * token and courseId go to updateWithStringAndId. The BaseRes is emitted without reading its
     * status.
     */
    @Override
    public Observable<BaseRes> submitStringLongAction(final String token,final long courseId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateWithStringAndId(token, courseId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * With no ids, emits a single null without any request. Otherwise it follows the same load,
     * attach and save steps as getHomeworkListByStatus. Here any failure goes to onError, and each
     * homework is saved under courseId and lessonId.
     */
    @Override
    public Observable<HomeworkListRes> getHomeworkListByIds(@NonNull final String uuid,
                                                            final long courseId, long lessonId,
                                                            long... detailIds) {


        if (detailIds.length == 0) {
            return Observable.just(null);
        }
        // Joined once, outside the subscription, and shared by both requests. Ids 3 and 8 give
        // "3,8".
        final String questionIdsStr = ListUtils.join(",", detailIds);
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {
                    // Both requests use uuid and the same joined ids. A null homeworks reply
                    // throws in the loops below and reaches onError.
                    HomeworkListRes homeworks = eduApi.getHomeworkQuestions(uuid, questionIdsStr);

                    /**试题答案查询**/
                    QuestionAnswerDetailRes questionAnswerDetailRes
                            = eduApi.getQuestionLastAnswer(uuid, questionIdsStr);

                    if (questionAnswerDetailRes.data != null) {
                        for (Map.Entry<String, QuestionAnswerDetail> entry : questionAnswerDetailRes.data.entrySet()) {
                            // Keys are decimal topic ids. A non-numeric key throws and fails the
                            // stream.
                            long topicId = Long.valueOf(entry.getKey());
                            QuestionAnswerDetail questionAnswerDetail = entry.getValue();
                            // Only the first topic matching both ids gets the answer.
                            OUT:
                            for (Homework hwk : homeworks.data) {
                                if (hwk.topicList != null) {
                                    for (Homework.Topic topic : hwk.topicList) {
                                        if (topic.id == topicId &&
                                                topic.qId == questionAnswerDetail.question_id) {
                                            topic.questionAnswerDetail = questionAnswerDetail;
                                            break OUT;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Saved only after every answer has been attached.
                    for (Homework homework : homeworks.data) {
                        ApiManager.getInstance()
                                .getDbApi()
                                .saveHomework(homework, courseId, lessonId);
                    }
                    subscriber.onNext(homeworks);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Submits a paper and reads the new answer id from the reply. It then fetches details for
     * questionIds with questionType and stamps the id onto the result. A reply without data emits
     * a single null.
     */
    @Deprecated
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> submitPaperAnswers(
            final String token, final int paperId, final int type,
            final int sectionId, final long startTime,
            final long finishTime, final String answers,
            final int questionType, final int courseId, final int subGroupId, long... questionIds) {
        return Observable
                .create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                        try {
                            // The trailing 0 is fixed for every call. questionIds is varargs and
                            // is read only when someone subscribes.
                            final CSProPaperSubmitResultRes submitRes = eduApi.submitProPaperForFeedback(token,
                                    paperId, type, sectionId, startTime, finishTime,
                                    answers, 0);
                            if (submitRes != null && submitRes.data != null) {
                                long userAnswerId = Long.valueOf(submitRes.data.userAnswerId
                                );
                                // userAnswerId is parsed with Long.valueOf. A non-numeric value
                                // throws and becomes onError.
                                String questionIdsStr = ListUtils.join(",", questionIds);
                                // questionType is passed as the type of the detail request.
                                // getPaperAnswerDetailsLegacy always passes 1 there, and
                                // getPaperAnswerDetails passes 0.
                                PaperQuestionAnswerDetailListRes listRes = eduApi.getPaperAnswerDetails(userAnswerId,
                                                questionIdsStr, token, questionType);
                                // The submit reply itself is never emitted, so the answer id is
                                // copied onto the result for the subscriber. A null detail reply
                                // makes this assignment throw, which ends in onError.
                                listRes.userAnswerId = userAnswerId;

                                subscriber.onNext(listRes);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }

                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * The caller's page and avatarSize are forwarded. getGoodsServiceInfo calls the same request
     * with 0 and 1000 in those two slots.
     */
    @Override
    public Observable<AgreementListRes> getAgreementList(final String token, final int classId, final int page, final int avatarSize) {
        return Observable.create(new Observable.OnSubscribe<AgreementListRes>() {
            @Override
            public void call(Subscriber<? super AgreementListRes> subscriber) {
                try {
                    AgreementListRes res = eduApi.getAgreementList(token, classId, page, avatarSize);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * classId and token go to getCloudStudyReports, and the reply is emitted as received.
     */
    @Override
    public Observable<CloudStudyReportBeanListRes> getCloudStudyReports(final int classId, final String token) {
        return Observable.create(new Observable.OnSubscribe<CloudStudyReportBeanListRes>() {
            @Override
            public void call(Subscriber<? super CloudStudyReportBeanListRes> subscriber) {
                try {
                    CloudStudyReportBeanListRes res = eduApi.getCloudStudyReports(classId, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only classId is sent to getGiftCoupons. The coupon reply is emitted without a status check.
     */
    @Override
    public Observable<GiftCouponBeanRes> getGiftCoupons(final int classId) {
        return Observable.create(new Observable.OnSubscribe<GiftCouponBeanRes>() {
            @Override
            public void call(Subscriber<? super GiftCouponBeanRes> subscriber) {
                try {
                    GiftCouponBeanRes res = eduApi.getGiftCoupons(classId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous. A page of -1 is sent as null so the parameter is omitted. Returns null on any
     * exception.
     */
    @Override
    public GoodsGroupRes getGoodsGroupListBySecondCategoryId(final String uuid, final int avatarSize, final int page, final int orderRuleId,
                                               final int rangeId) {
        try {
            // The same eduApi method backs getGoodsGroupByRange. There groupId fills the slot that
            // avatarSize fills here, and -1 maps to null the same way.
            GoodsGroupRes res = eduApi.getGoodsGroupListByType(uuid, avatarSize,
                    page == -1 ? null : Integer.valueOf(page), orderRuleId, rangeId);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * classId alone goes to getVideoTags, and the tag reply is emitted unchecked.
     */
    @Override
    public Observable<VideoTagRes> getVideoTags(final int classId) {
        return Observable.create(new Observable.OnSubscribe<VideoTagRes>() {
            @Override
            public void call(Subscriber<? super VideoTagRes> subscriber) {
                try {
                    VideoTagRes res = eduApi.getVideoTags(classId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * classId 12 is sent as "12". page and avatarSize stay ints.
     */
    @Override
    public Observable<HomeLiveListRes> getHomeLiveList(final int classId, final int page, final int avatarSize) {
        return Observable.create(new Observable.OnSubscribe<HomeLiveListRes>() {
            @Override
            public void call(Subscriber<? super HomeLiveListRes> subscriber) {
                try {
                    // The class id is sent as a string, and the last argument is always null.
                    HomeLiveListRes res = eduApi.getHomeLives(classId + "", page, avatarSize, null);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * token is forwarded to getSubscribeExamInfo, and the reply is emitted as is.
     */
    @Override
    public Observable<SubscribeExamInfoRes> getSubscribeExamInfo(final String token) {
        return Observable.create(new Observable.OnSubscribe<SubscribeExamInfoRes>() {
            @Override
            public void call(Subscriber<? super SubscribeExamInfoRes> subscriber) {
                try {
                    SubscribeExamInfoRes res = eduApi.getSubscribeExamInfo(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * A phaseId of -1 is sent as null so the parameter is omitted.
     */
    @Override
    public Observable<GoodsGroupRes> getGoodsGroupByRange(
            final String uuid, final int groupId, final int phaseId, final int type,
            final int rangeId) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    // Only -1 maps to null. 0 and other negative values are sent as numbers.
                    GoodsGroupRes res = eduApi.getGoodsGroupListByType(uuid, groupId,
                            phaseId == -1 ? null : Integer.valueOf(phaseId), type, rangeId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid goes to getLastVideoLog, and the reply is emitted unchecked.
     */
    @Override
    public Observable<LastUserGoodsVideoLogRes> getLastUserGoodsVideoLog(final String uuid) {
        return Observable.create(new Observable.OnSubscribe<LastUserGoodsVideoLogRes>() {
            @Override
            public void call(Subscriber<? super LastUserGoodsVideoLogRes> subscriber) {
                try {
                    LastUserGoodsVideoLogRes res = eduApi.getLastVideoLog(uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Reads through homeBannerApi. Its request carries only the common parameters, so no user
     * token is sent.
     */
    @Override
    public Observable<ActivityRes> getActivityList() {
        return Observable.create(new Observable.OnSubscribe<ActivityRes>() {
            @Override
            public void call(Subscriber<? super ActivityRes> subscriber) {
                try {
                    ActivityRes res = homeBannerApi.getHomeActivity();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * goodsId is not declared final but is effectively final, so the inner class may use it.
     */
    @Override
    public Observable<InvoiceDictTypeRes> getInvoiceDictTypes(final String uuid, long goodsId) {
        return Observable.create(new Observable.OnSubscribe<InvoiceDictTypeRes>() {
            @Override
            public void call(Subscriber<? super InvoiceDictTypeRes> subscriber) {
                try {
                    InvoiceDictTypeRes res = eduApi.getInvoiceDictTypes(uuid, goodsId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * A failed fetch is logged and replaced by an empty response, so it never errors. A non-zero
     * status ends in an empty stream. Otherwise lessons are split into groups, passed through the
     * database layer, and given their homework question ids.
     */
    @Override
    public Observable<LessonListPage> getLessonListPage(
            final int goodsId, final String uuid,
            final long flag, final boolean isProductGroup) {
        return Observable.create(new Observable.OnSubscribe<LessonAllListRes>() {
            @Override
            public void call(Subscriber<? super LessonAllListRes> subscriber) {
                try {
                    // isProductGroup is forwarded here. getGoodsModel and getGoodsModelV2 always
                    // pass false.
                    LessonAllListRes e24AllRes = eduApi.getAllLessonDetails(uuid, goodsId, isProductGroup);

                    subscriber.onNext(e24AllRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e("ServerApi", "", e);
                    LessonAllListRes res = new LessonAllListRes();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                }
            }
        }).flatMap(new Func1<LessonAllListRes, Observable<LessonListPage>>() {
            @Override
            public Observable<LessonListPage> call(LessonAllListRes res) {

                if (res != null && (res.mStatus == null || res.mStatus.code == 0)) {
                    LessonListPage page = new LessonListPage();

                    // Group 1 holds new lessons and group 0 old lessons. New lessons are added
                    // first, so they come first in the page.
                    List<LessonGroup> lessonGroups = new ArrayList<>(2);
                    // lastLesson and courseInfo are filled whether or not there are lesson groups,
                    // so a page with no lessons can still carry them.
                    if (res.data != null) {
                        if (res.data.lastLearnLesson != null) {
                            page.lastLesson = res.data.lastLearnLesson.lastLesson;
                        }
                        if (res.data.course != null) {
                            page.courseInfo = res.data.course;
                        }
                    }
                    // res.data.newLessons is read only when hasNewLesson returns true. The same
                    // holds for the old lessons below.
                    if (res.hasNewLesson()) {
                        LessonGroup group = new LessonGroup();
                        group.setGroupId(1);
                        group.setLessons(res.data.newLessons);
                        lessonGroups.add(group);
                    }
                    if (res.hasOldLesson()) {
                        LessonGroup group = new LessonGroup();
                        group.setGroupId(0);
                        group.setLessons(res.data.oldLessons);
                        lessonGroups.add(group);
                    }
                    // With no groups, the page is returned before any database write or homework
                    // lookup, and type keeps its default.
                    if (lessonGroups.isEmpty()) {
                        page.lessonGroups = lessonGroups;
                        return Observable.just(page);
                    } else {
                        // Each group's lessons are replaced by the list returned from the database
                        // layer, keyed by goodsId, flag and group id. Later steps work on those
                        // returned objects.
                        LearningDataManager manager = ApiManager.getInstance().getDbApi();
                        for (LessonGroup group : lessonGroups) {
                            // Unlike getGoodsModel, no updateLessonRelations call follows this
                            // save.
                            group.setLessons(manager.saveLessons(group.getLessons(),
                                    goodsId, flag, group.getGroupId()));
                        }
                        //获取LessonIds
                        String lessonIds = res.getLessonIds();
                        if (!TextUtils.isEmpty(lessonIds)) {
                            HomeworkIdsRes homeworkIds = null;
                            try {
                                homeworkIds = eduApi.getHomeworkIdsByLessons(lessonIds);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Question ids are looked up by each lesson's lesson_id as a string. A
                            // lesson with no entry gets null. A failed lookup leaves every lesson
                            // unchanged.
                            if (homeworkIds != null && homeworkIds.isSuccessful()) {//更新lesson有关习题信息
                                for (LessonGroup lessonGroup : lessonGroups) {
                                    for (DBLesson lesson : lessonGroup.getLessons()) {
                                        // For lesson_id 57 the key is "57".
                                        lesson.questionIds = homeworkIds.data.get(String.valueOf(lesson.getLesson_id()));
                                    }
                                }
                            }
                        }
                        page.lessonGroups = lessonGroups;
                        // type is set only on this path. A page with no lesson groups keeps its
                        // default type.
                        page.type = goodsId;
                        return Observable.just(page);
                    }
                }
                return Observable.empty();
            }
        });
    }

    /**
     * Runs three requests in order. Service info and agreements are required: an exception or
     * status 40042 in either ends the stream with that error. The sign-services entrance is
     * optional, and its failure is only printed. Any other non-zero code leaves that part of
     * ServiceAgreementInfo unset but still emits.
     */
    @Override
    public Observable<ServiceAgreementInfo> getGoodsServiceInfo(
            final int goodsId, final int phaseId,
            final long flag, final int type, final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<ServiceAgreementInfo>() {
                    @Override
                    public void call(
                            final Subscriber<? super ServiceAgreementInfo> subscriber) {
                        Exception lastException = null;
                        final ServiceAgreementInfo serviceAgreementInfo = new ServiceAgreementInfo();
                        try {
                            // goodsId, phaseId, flag, type and uuid go to getCourseServices in
                            // that order.
                            CourseServiceBeanRes serviceRes = eduApi.getCourseServices(
                                    goodsId, phaseId, flag, type, uuid);
                            // serviceRes.mStatus is read without a null check. A response with no
                            // status throws, and that exception becomes lastException.
                            if (serviceRes != null) {
                                if (serviceRes.mStatus.code == 0) {
                                    serviceAgreementInfo.setServiceInfo(serviceRes.data);
                                } else if (serviceRes.mStatus.code == 40042) {
                                    lastException = new pf();
                                }
                            }
                        } catch (Exception e) {
                            lastException = e;
                        }

                        // The entrance lookup runs only when the service step did not fail. Its
                        // exceptions are caught locally, so this step never sets lastException.
                        if (lastException == null) {
                            try {
                                // Goes through ApiManager's address API, not eduApi, and sends
                                // uuid, goodsId and flag.
                                SignServicesEntranceInfoRes signServicesEntranceInfoRes = ApiManager.getInstance().getAddressApi()
                                        .getSignServicesEntranceInfo(uuid, goodsId, flag).execute().body();
                                if (signServicesEntranceInfoRes != null && signServicesEntranceInfoRes.isSuccessful()) {
                                    SignServicesEntranceInfoRes.SignServicesEntranceInfo data = signServicesEntranceInfoRes.getData();
                                    if (data != null) {
                                        serviceAgreementInfo.setSignServicesEntrance(data);
                                    }
                                    // Logged at error level on success too, and data may be null
                                    // in the message.
                                    Log.e("TAG", "ServerApiOkClientImpl call SignServicesEntranceInfoRes.SignServicesEntranceInfo data:" + data);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // The agreements request is skipped once an earlier step has recorded an
                        // error, so only the first failure is reported.
                        if (lastException == null) {
                            try {
                                // uuid and goodsId fill the first two slots of getAgreementList,
                                // followed by the fixed 0 and 1000.
                                AgreementListRes agreementRes = eduApi.getAgreementList(
                                        uuid, goodsId, 0, 1000);
                                if (agreementRes != null) {
                                    // agreementRes.mStatus is read unchecked, as in the first
                                    // step. A null status throws, and the catch records it as
                                    // lastException.
                                    if (agreementRes.mStatus.code == 0) {
                                        serviceAgreementInfo.setAgreements(agreementRes.data);
                                    } else if (agreementRes.mStatus.code == 40042) {
                                        lastException = new pf();
                                    }
                                }
                            } catch (Exception e) {
                                lastException = e;
                            }
                        }

                        // Exactly one terminal event is sent: the partly or fully filled info on
                        // success, otherwise the first recorded error.
                        if (lastException == null) {
                            subscriber.onNext(serviceAgreementInfo);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(lastException);
                        }
                    }
                });
    }

    /**
     * appId, exConfig and activityId are not declared final but are effectively final. All four
     * arguments go to createFreeGoodsOrder in order.
     */
    @Override
    public Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(final String uuid,String appId,String exConfig,int activityId) {
        return Observable.create(new Observable.OnSubscribe<FreeGoodsOrderBeanRes>() {
            @Override
            public void call(Subscriber<? super FreeGoodsOrderBeanRes> subscriber) {
                try {
                    FreeGoodsOrderBeanRes res = eduApi.createFreeGoodsOrder(uuid,appId,exConfig,activityId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid, classId and bType go to getBanners. getNewBannersByType sends only a type.
     */
    @Override
    public Observable<NewBannerRes> getNewBanner(final String uuid, final int classId, final int bType) {
        return Observable.create(new Observable.OnSubscribe<NewBannerRes>() {
            @Override
            public void call(Subscriber<? super NewBannerRes> subscriber) {
                try {
                    NewBannerRes res = eduApi.getBanners(uuid, classId, bType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Uses submitHomeworkWithoutGoods, which takes no courseId, unlike submitHomeworkAnswer. The
     * five ids are forwarded in parameter order.
     */
    @Override
    public Observable<SubmitAnswerRes> submitAnswerList(@NonNull final String token,
                                                        final long taskId, final long groupId, final long resId,
                                                        final long someId, final long queId,
                                                        final List<HomeworkAnswer> answers) {

        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {
                try {
                    // Answers are converted to a JSON string by Gson before sending. A conversion
                    // failure also reaches onError.
                    SubmitAnswerRes res = eduApi.submitHomeworkWithoutGoods(token,
                            taskId, groupId, resId, someId, queId,
                            new Gson().toJson(answers));
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Takes no arguments. The hot keyword list is emitted as returned.
     */
    @Override
    public Observable<SearchHotKeywordRes> getSearchHotKeywords() {
        return Observable.create(new Observable.OnSubscribe<SearchHotKeywordRes>() {
            @Override
            public void call(Subscriber<? super SearchHotKeywordRes> subscriber) {
                try {
                    SearchHotKeywordRes res = eduApi.getSearchHotKeywords();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * platform is supplied by the caller here, while addQuestion always sends "android".
     */
    @Override
    public Observable<CSCategoryPhaseListBeanRes> getCategoryPhases(
            final String uuid, final String platform, final int parentId) {
        return Observable.create(new Observable.OnSubscribe<CSCategoryPhaseListBeanRes>() {
            @Override
            public void call(Subscriber<? super CSCategoryPhaseListBeanRes> subscriber) {
                try {
                    CSCategoryPhaseListBeanRes res = eduApi.getCategoryPhases(uuid, platform, parentId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * courseId is an int and the other ids are longs. Gson serializes a null answers list as
     * "null" rather than throwing.
     */
    @Override
    public Observable<SubmitAnswerRes> submitHomeworkAnswer(@NonNull final String token,
                                                            final int courseId, final long detailId,
                                                            final long lessonId, final long paragraphId,
                                                            final long classId, final long topicId,
                                                            final List<HomeworkAnswer> answers) {
        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {
                try {
                    // Answers are converted to a JSON string by Gson inside the try, so a conversion
                    // failure goes to onError.
                    SubmitAnswerRes res = eduApi.submitHomework(token, courseId,
                            detailId, lessonId, paragraphId, classId,
                            topicId, new Gson().toJson(answers));
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous, and blocks the calling thread. Returns null on an exception, a null response or
     * a non-zero status. With no lesson groups, returns a page with an empty list and writes
     * nothing. Otherwise both groups' lessons are saved together.
     */
    @Override
    public LessonListPage getGoodsModelV2(final int productId, final int goodsId, final int goodsType, final String uuid, final long uid) {

        LessonListPage page = null;
        LessonAllListRes e24AllRes;
        try {
            // isProductGroup is always false here, and the exception is swallowed without logging.
            e24AllRes = eduApi.getAllLessonDetails(uuid, productId, false);
            if (e24AllRes == null) {
                return page;
            }
        } catch (Exception e) {
            return page;
        }

        // A missing status counts as success, as in the other lesson-list methods.
        if (e24AllRes.mStatus == null || e24AllRes.mStatus.code == 0) {
            page = new LessonListPage();

            List<LessonGroup> lessonGroups = new ArrayList<>(2);
            if (e24AllRes.data != null) {
                if (e24AllRes.data.lastLearnLesson != null) {
                    page.lastLesson = e24AllRes.data.lastLearnLesson.lastLesson;
                }
                if (e24AllRes.data.course != null) {
                    page.courseInfo = e24AllRes.data.course;
                }
            }
            if (e24AllRes.hasNewLesson()) {
                LessonGroup group = new LessonGroup();
                group.setGroupId(1);
                group.setLessons(e24AllRes.data.newLessons);
                lessonGroups.add(group);
            }
            if (e24AllRes.hasOldLesson()) {
                LessonGroup group = new LessonGroup();
                group.setGroupId(0);
                group.setLessons(e24AllRes.data.oldLessons);
                lessonGroups.add(group);
            }
            if (lessonGroups.isEmpty()) {
                page.lessonGroups = lessonGroups;
                return page;
            }
            LearningDataManager manager = ApiManager.getInstance().getDbApi();
            for (LessonGroup group : lessonGroups) {
                // Each group's list is replaced with what saveLessons returns, keyed by productId,
                // uid and the group id.
                group.setLessons(manager.saveLessons(group.getLessons(),
                        productId, uid, group.getGroupId()));
            }

            // Both groups are saved in one call, along with productId, goodsId, goodsType and uid.
            List<DBLesson> lessons = new ArrayList<>();
            for (LessonGroup group : lessonGroups) {
                lessons.addAll(group.getLessons());
            }
            manager.updateLessonRelations(lessons, productId, goodsId, goodsType, uid);
            // Unlike getGoodsModel, no homework ids are looked up, and type keeps its default.
            page.lessonGroups = lessonGroups;
        }

        return page;
    }

    /**
     * Sends only uuid to getRecentLivesByToken. getRecentLives is the paged variant.
     */
    @Override
    public Observable<RecentLiveListRes> getRecentLiveListByName(final String uuid) {
        return Observable.create(new Observable.OnSubscribe<RecentLiveListRes>() {
            @Override
            public void call(Subscriber<? super RecentLiveListRes> subscriber) {
                try {
                    RecentLiveListRes res = eduApi.getRecentLivesByToken(uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * classId is a boxed Long and may be null. It is forwarded unchanged.
     */
    @Override
    public Observable<HomeworkErrorRes> getHomeworkErrors(final String uuid, final Long classId) {
        return Observable.create(new Observable.OnSubscribe<HomeworkErrorRes>() {
            @Override
            public void call(Subscriber<? super HomeworkErrorRes> subscriber) {
                try {
                    HomeworkErrorRes res = eduApi.getErrorQuestions(uuid, classId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * id and text go to setDefaultAddress in that order, and the BaseRes is emitted as received.
     */
    @Override
    public Observable<BaseRes> setDefaultUserAddress(final long id, final String text) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.setDefaultAddress(id, text);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * partId goes last to submitProAnswer, after the status and the converted answers.
     */
    @Override
    public Observable<CSProSubmitAnswerRes> submitCSProAnswerLegacy(
            final String token, final int courseId, final long classId,
            final long taskId, final long topicId, final int status,
            final List<HomeworkAnswer> answers, final int partId) {
        return Observable.create(new Observable.OnSubscribe<CSProSubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super CSProSubmitAnswerRes> subscriber) {
                // The answers are converted before the request is made, so a conversion failure
                // happens before any network call.
                String json = new Gson().toJson(answers);

                // The conversion sits outside this try, so a Gson failure is thrown out of call
                // instead of going through the catch below.
                try {
                    CSProSubmitAnswerRes homeworkAnswerRes = eduApi.submitProAnswer(
                            token, courseId, classId, taskId, topicId,
                            status, json, partId);

                    subscriber.onNext(homeworkAnswerRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * orderId is not declared final but is effectively final. uuid and orderId go to
     * getOrderDetail.
     */
    @Override
    public Observable<OrderDetailRes> getOrderDetail(
            final String uuid, long orderId) {
        return Observable.create(new Observable.OnSubscribe<OrderDetailRes>() {
            @Override
            public void call(Subscriber<? super OrderDetailRes> subscriber) {
                try {
                    OrderDetailRes res = eduApi.getOrderDetail(uuid, orderId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * phaseIdOrTimeStr fills one string slot, and the caller decides what it holds.
     */
    @Override
    public Observable<PhaseDetailRes> getPhaseDetail(final String uuid,final int classId,final int avatarSize,final String phaseIdOrTimeStr) {
        return Observable.create(new Observable.OnSubscribe<PhaseDetailRes>() {
            @Override
            public void call(Subscriber<? super PhaseDetailRes> subscriber) {
                try {
                    PhaseDetailRes res = eduApi.getPhaseDetail(uuid, classId, avatarSize, phaseIdOrTimeStr);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same argument order as getUserOrders: page, classId, avatarSize, uuid.
     */
    @Override
    public Observable<UserCouponBeanListRes> getUserCoupons(final int page, final int classId, final int avatarSize, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<UserCouponBeanListRes>() {
            @Override
            public void call(Subscriber<? super UserCouponBeanListRes> subscriber) {
                try {
                    UserCouponBeanListRes res = eduApi.getUserCoupons(page, classId, avatarSize, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * classId is a String here, unlike most methods, where it is an int.
     */
    @Override
    public Observable<PrivateSchoolTaskRes> getPrivateSchoolTasks(final String uuid,
                                                                  final int page, final String classId,
                                                                  final String startTime) {
        return Observable
                .create(new Observable.OnSubscribe<PrivateSchoolTaskRes>() {
                    @Override
                    public void call(
                            Subscriber<? super PrivateSchoolTaskRes> subscriber) {
                        try {
                            PrivateSchoolTaskRes res = eduApi.getPrivateSchoolTasks(
                                    uuid, page, classId, startTime);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Calls pullCoupons with classId and value. The BaseRes is emitted as received.
     */
    @Override
    public Observable<BaseRes> submitIntString(final int classId, final String value) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.pullCoupons(classId, value);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * platform is an int here, while getCategoryPhases and getCartGroupInfo take it as a String.
     */
    @Override
    public Observable<KnowledgeDetailRes> getKnowledgeDetail(final String uuid, final int classId, final int avatarSize, final int platform) {
        return Observable.create(new Observable.OnSubscribe<KnowledgeDetailRes>() {
            @Override
            public void call(Subscriber<? super KnowledgeDetailRes> subscriber) {
                try {
                    KnowledgeDetailRes res = eduApi.getKnowledgeDetail(uuid, classId, avatarSize, platform);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * phaseId is a long and classId an int. Neither is declared final, and both are effectively
     * final.
     */
    @Override
    public Observable<GoodsDetailInfoRes> getGoodsDetailInfo(final int goodsId, long phaseId,
                                                                       int classId, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<GoodsDetailInfoRes>() {
            @Override
            public void call(Subscriber<? super GoodsDetailInfoRes> subscriber) {
                try {
                    GoodsDetailInfoRes res = eduApi.getGoodsDetail(goodsId,
                            phaseId ,classId,uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * A uid of 0 is sent as null so the parameter is omitted.
     */
    @Override
    public Observable<TutorFeedbackRes> getTutorFeedback(final String uuid, final int lessonId, final long uid,
                                                         final String curGoodsId) {
        return Observable.create(new Observable.OnSubscribe<TutorFeedbackRes>() {
            @Override
            public void call(Subscriber<? super TutorFeedbackRes> subscriber) {
                try {
                    TutorFeedbackRes res = eduApi.getTutorFeedback(
                            uuid, lessonId, uid == 0 ? null : Long.valueOf(uid), curGoodsId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Calls saveVideoTask. saveLearnTask is the one that calls eduApi.saveTask, and only
     * saveLearnTask retries.
     */
    @Override
    public Observable<SaveTaskRes> saveTask(final String uuid, final int type,
                                                 final int courseId, final int detailId,
                                                 final int lessonId, final int length) {
        return Observable.create(new Observable.OnSubscribe<SaveTaskRes>() {
            @Override
            public void call(Subscriber<? super SaveTaskRes> subscriber) {
                try {
                    SaveTaskRes res = eduApi.saveVideoTask(uuid, type, courseId, detailId,
                            lessonId, length);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Builds and posts the form itself instead of going through eduApi. The reply is parsed by hand
     * with org.json. An empty reply fails with EmptyResponseException. A reply without a "status" string or a "data"
     * array throws JSONException, which reaches onError.
     */
    @Override
    public Observable<SubmitAnswerRes> submitAnswer(final String uuid, final int courseId,
                                                    final int detailId, final int lessonId,
                                                    final String json, @Nullable final Long lessonIdLong,
                                                    @Nullable final Long paragraphId, @Nullable final Long topicId,
                                                    @Nullable final Long classId) {
        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {

                String response = null;
                try {
                    // The shared keys come from commonParams(), and the keys below are added to
                    // the same table.
                    Hashtable<String, String> commonParams = commonParams();
                    // The form keys do not follow the parameter names. courseId is sent as
                    // task_id, detailId as group_id and lessonId as task_type. Below, lessonIdLong
                    // goes out as course_id, paragraphId as lesson_id and topicId as paragraph_id.
                    commonParams.put("zaltenex_token", uuid);
                    commonParams.put("task_id", String.valueOf(courseId));
                    commonParams.put("group_id", String.valueOf(detailId));
                    commonParams.put("task_type", String.valueOf(lessonId));
                    // json is sent verbatim as answerList. It is not parsed or checked here.
                    commonParams.put("answerList", json);
                    // Each optional id is sent only when it is non-null and greater than zero.
                    // Omitting the key and sending 0 are not the same request.
                    if (lessonIdLong != null && lessonIdLong > 0) {
                        commonParams.put("course_id", String.valueOf(lessonIdLong));
                    }
                    if (paragraphId != null && paragraphId > 0) {
                        commonParams.put("lesson_id", String.valueOf(paragraphId));
                    }
                    if (topicId != null && topicId > 0) {
                        commonParams.put("paragraph_id", String.valueOf(topicId));
                    }
                    if (classId != null && classId > 0) {
                        // classId goes out as m_class_id under the same positive-only rule.
                        commonParams.put("m_class_id", String.valueOf(classId));
                    }
                    // The base URL is read on every subscription, as in HomeBannerApiImpl.
                    String host = ApiConfigHolder.getConfig().getBaseUrl();
                    String url = host + "/mobile/v2/taskwork/submit_task_home_work";
                    // Posted through the base class's dnsClient with the common parameters plus
                    // the keys above.
                    response = dnsClient.postForm(url, null, commonParams);

                    // An empty body is reported as EmptyResponseException rather than parsed, so callers never get a
                    // result with a null status.
                    if (TextUtils.isEmpty(response)) {
                        // onError ends the stream without onNext, so an empty body yields no
                        // SubmitAnswerRes.
                        subscriber.onError(new EmptyResponseException("response is empty"));
                    } else {
                        // A new Gson is made per reply. It converts only the status, while each
                        // answer is read field by field with org.json.
                        Gson converter = new Gson();
                        SubmitAnswerRes res = new SubmitAnswerRes();
                        JSONObject root = new JSONObject(response);
                        // The "status" member is read as text and converted into a Status by Gson.
                        res.mStatus = converter.fromJson(root.getString("status"), Status.class);
                        // Here "data" must be a JSON array. The other two submit methods expect an
                        // object at this key.
                        JSONArray data1 = root.getJSONArray("data");
                        // Sized to the array length, with one AnswerDetail per element, kept in
                        // the server's order.
                        ArrayList<AnswerDetail> detailList = new ArrayList<>(data1.length());
                        for (int index = 0; index < data1.length(); index++) {
                            AnswerDetail answerDetail = new AnswerDetail();
                            // getJSONObject throws JSONException if an element is not an object,
                            // which fails the whole reply.
                            JSONObject object = data1.getJSONObject(index);
                            // Every answer field is optional. A missing key leaves the
                            // AnswerDetail default rather than failing the whole parse.
                            if (object.has("id")) {
                                // getLong also accepts a number sent as a string, so "42" becomes
                                // 42.
                                answerDetail.id = object.getLong("id");
                            }
                            if (object.has("sum_id")) {
                                answerDetail.sumId = object.getLong("sum_id");
                            }
                            if (object.has("uid")) {
                                answerDetail.uid = object.getLong("uid");
                            }
                            if (object.has("question_id")) {
                                answerDetail.questionId = object.getLong("question_id");
                            }
                            if (object.has("topic_id")) {
                                answerDetail.topicId = object.getLong("topic_id");
                            }
                            if (object.has("options_id")) {
                                answerDetail.optionsId = object.getLong("options_id");
                            }
                            if (object.has("is_right")) {
                                // getInt narrows a fractional value, so 1.0 is read as 1.
                                answerDetail.isRight = object.getInt("is_right");
                            }
                            if (object.has("score")) {
                                // getDouble keeps fractions, so a score of 2.5 stays 2.5.
                                answerDetail.score = object.getDouble("score");
                            }
                            if (object.has("tuid")) {
                                answerDetail.tuid = object.getLong("tuid");
                            }
                            if (object.has("comment")) {
                                // Android's getString coerces a non-string value to its text, so a
                                // numeric comment of 5 becomes "5".
                                answerDetail.comment = object.getString("comment");
                            }
                            if (object.has("comment_time")) {
                                answerDetail.commentTime = object.getLong("comment_time");
                            }
                            detailList.add(answerDetail);
                        }
                        // An empty "data" array leaves an empty list, not null.
                        res.data = detailList;
                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same form layout as submitAnswer, posted to the study-plan endpoint. It always sends
     * q_complete_flag, study_plan, start_time and end_time. The reply's "data" must be an object
     * holding both an "answer_detail" array and a "knowledgesList" array. If either is missing,
     * the request fails through onError.
     */
    @Override
    public Observable<SubmitYunsishuAnswerRes> submitYunsishuAnswerDetailed(final String uuid, final int detailId,
                                                                             final int lessonId, final int type,
                                                                             final String json,
                                                                             @Nullable final Long lessonIdLong,
                                                                             @Nullable final Long paragraphId,
                                                                             @Nullable final Long topicId,
                                                                             @Nullable final Long classId,
                                                                             @Nullable final int qCompleteFlag,
                                                                             @Nullable final int studyPlan,
                                                                             @Nullable final long startTime,
                                                                             @Nullable final long endTime) {
        // The @Nullable marks on the int and long parameters have no effect, because primitives
        // cannot be null.
        return Observable.create(new Observable.OnSubscribe<SubmitYunsishuAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitYunsishuAnswerRes> subscriber) {

                String response = null;
                try {
                    Hashtable<String, String> commonParams = commonParams();
                    commonParams.put("zaltenex_token", uuid);
                    // detailId goes out as task_id, lessonId as group_id and type as task_type.
                    // submitAnswer fills those same slots with courseId, detailId and lessonId.
                    commonParams.put("task_id", String.valueOf(detailId));
                    commonParams.put("group_id", String.valueOf(lessonId));
                    commonParams.put("task_type", String.valueOf(type));
                    // These four keys go out unconditionally, so a 0 is sent as the literal "0".
                    commonParams.put("q_complete_flag", String.valueOf(qCompleteFlag));
                    commonParams.put("study_plan", String.valueOf(studyPlan));
                    commonParams.put("start_time", String.valueOf(startTime));
                    commonParams.put("end_time", String.valueOf(endTime));
                    commonParams.put("answerList", json);
                    if (lessonIdLong != null && lessonIdLong > 0) {
                        commonParams.put("course_id", String.valueOf(lessonIdLong));
                    }
                    if (paragraphId != null && paragraphId > 0) {
                        commonParams.put("lesson_id", String.valueOf(paragraphId));
                    }
                    if (topicId != null && topicId > 0) {
                        commonParams.put("paragraph_id", String.valueOf(topicId));
                    }
                    if (classId != null && classId > 0) {
                        commonParams.put("m_class_id", String.valueOf(classId));
                    }
                    String host = ApiConfigHolder.getConfig().getBaseUrl();
                    // Posted to a different path from submitAnswer, under the same base URL.
                    String url = host + "/uc/study_plan/submit_task_home_work";
                    response = dnsClient.postForm(url, null, commonParams);

                    if (TextUtils.isEmpty(response)) {
                        subscriber.onError(new EmptyResponseException("response is empty!"));
                    } else {
                        Gson converter = new Gson();
                        SubmitYunsishuAnswerRes res = new SubmitYunsishuAnswerRes();
                        res.data = new SubmitYunsishuAnswer();
                        JSONObject root = new JSONObject(response);
                        res.mStatus = converter.fromJson(root.getString("status"), Status.class);
                        // Both arrays below are required. A missing key throws JSONException and
                        // fails the request.
                        JSONObject jsonObject = root.getJSONObject("data");
                        // answer_detail is read first. If it is missing, the knowledge list is
                        // never reached.
                        JSONArray data1 = jsonObject.getJSONArray("answer_detail");
                        ArrayList<AnswerDetail> detailList = new ArrayList<>(data1.length());
                        for (int index = 0; index < data1.length(); index++) {
                            AnswerDetail answerDetail = new AnswerDetail();
                            JSONObject object = data1.getJSONObject(index);
                            if (object.has("id")) {
                                answerDetail.id = object.getLong("id");
                            }
                            if (object.has("sum_id")) {
                                answerDetail.sumId = object.getLong("sum_id");
                            }
                            if (object.has("uid")) {
                                answerDetail.uid = object.getLong("uid");
                            }
                            if (object.has("question_id")) {
                                answerDetail.questionId = object.getLong("question_id");
                            }
                            if (object.has("topic_id")) {
                                answerDetail.topicId = object.getLong("topic_id");
                            }
                            if (object.has("options_id")) {
                                answerDetail.optionsId = object.getLong("options_id");
                            }
                            if (object.has("is_right")) {
                                answerDetail.isRight = object.getInt("is_right");
                            }
                            if (object.has("score")) {
                                answerDetail.score = object.getDouble("score");
                            }
                            if (object.has("tuid")) {
                                answerDetail.tuid = object.getLong("tuid");
                            }
                            if (object.has("comment")) {
                                answerDetail.comment = object.getString("comment");
                            }
                            if (object.has("comment_time")) {
                                answerDetail.commentTime = object.getLong("comment_time");
                            }
                            detailList.add(answerDetail);
                        }
                        res.data.answer_detail = detailList;

                        // Each knowledge entry is parsed the same way as the answers. A missing
                        // "title" or "knowWell" keeps the default.
                        JSONArray data2 = jsonObject.getJSONArray("knowledgesList");
                        // Each YunsishuKnowledge keeps the server's order.
                        ArrayList<YunsishuKnowledge> yunsishuKnowledges = new ArrayList<>(data2.length());
                        for (int index = 0; index < data2.length(); index++) {
                            YunsishuKnowledge yunsishuKnowledge = new YunsishuKnowledge();
                            JSONObject object = data2.getJSONObject(index);
                            if (object.has("title")) {
                                yunsishuKnowledge.title = object.getString("title");
                            }
                            if (object.has("knowWell")) {
                                // getInt narrows here too, so a knowWell of 2.9 becomes 2.
                                yunsishuKnowledge.knowWell = object.getInt("knowWell");
                            }
                            yunsishuKnowledges.add(yunsishuKnowledge);
                        }
                        res.data.knowledgesList = yunsishuKnowledges;

                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Submits a whole paper. is_submit is always "1", and the answers go under json_answer_list
     * rather than answerList. The reply must carry a "data" object with an "answer_detail" array.
     * No knowledgesList is read here.
     */
    @Override
    public Observable<SubmitYunsishuAnswerRes> submitYunsishuAnswer(final String uuid, final int detailId, final int lessonId, final int type,
                                                                    final String json, final long paperId, final int paperType,
                                                                    final long startTime, final long endTime, final int partId) {
        return Observable.create(new Observable.OnSubscribe<SubmitYunsishuAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitYunsishuAnswerRes> subscriber) {

                String response = null;
                try {
                    Hashtable<String, String> commonParams = commonParams();
                    commonParams.put("zaltenex_token", uuid);
                    commonParams.put("task_id", String.valueOf(detailId));
                    // partId goes out as part_id, a key the other two submit methods do not send.
                    commonParams.put("part_id", String.valueOf(partId));
                    commonParams.put("group_id", String.valueOf(lessonId));
                    commonParams.put("task_type", String.valueOf(type));
                    // paperId is a long and paperType an int. Both go out as their decimal text.
                    commonParams.put("paper_id", String.valueOf(paperId));
                    commonParams.put("paper_type", String.valueOf(paperType));
                    commonParams.put("start_time", String.valueOf(startTime));
                    commonParams.put("end_time", String.valueOf(endTime));
                    commonParams.put("is_submit", String.valueOf(1));
                    commonParams.put("json_answer_list", json);
                    String host = ApiConfigHolder.getConfig().getBaseUrl();
                    String url = host + "/uc/study_plan/submit_task_paper";
                    response = dnsClient.postForm(url, null, commonParams);

                    if (TextUtils.isEmpty(response)) {
                        subscriber.onError(new EmptyResponseException("response is empty!"));
                    } else {
                        Gson converter = new Gson();
                        SubmitYunsishuAnswerRes res = new SubmitYunsishuAnswerRes();
                        res.data = new SubmitYunsishuAnswer();
                        // The reply must be a JSON object. An array or plain text throws
                        // JSONException.
                        JSONObject root = new JSONObject(response);
                        res.mStatus = converter.fromJson(root.getString("status"), Status.class);
                        // data must be an object here. submitAnswer rejects that shape because it
                        // reads data as an array.
                        JSONObject jsonObject = root.getJSONObject("data");
                        // The score is optional. org.json's getInt narrows a fractional value, so
                        // 87.5 is stored as 87.
                        if (jsonObject.has("score")){
                            res.data.score = jsonObject.getInt("score");
                        }
                        JSONArray data1 = jsonObject.getJSONArray("answer_detail");
                        ArrayList<AnswerDetail> detailList = new ArrayList<>(data1.length());
                        for (int index = 0; index < data1.length(); index++) {
                            AnswerDetail answerDetail = new AnswerDetail();
                            JSONObject object = data1.getJSONObject(index);
                            if (object.has("id")) {
                                answerDetail.id = object.getLong("id");
                            }
                            if (object.has("sum_id")) {
                                answerDetail.sumId = object.getLong("sum_id");
                            }
                            if (object.has("uid")) {
                                answerDetail.uid = object.getLong("uid");
                            }
                            if (object.has("question_id")) {
                                answerDetail.questionId = object.getLong("question_id");
                            }
                            if (object.has("topic_id")) {
                                answerDetail.topicId = object.getLong("topic_id");
                            }
                            if (object.has("options_id")) {
                                answerDetail.optionsId = object.getLong("options_id");
                            }
                            if (object.has("is_right")) {
                                answerDetail.isRight = object.getInt("is_right");
                            }
                            if (object.has("score")) {
                                answerDetail.score = object.getDouble("score");
                            }
                            if (object.has("tuid")) {
                                answerDetail.tuid = object.getLong("tuid");
                            }
                            if (object.has("comment")) {
                                answerDetail.comment = object.getString("comment");
                            }
                            if (object.has("comment_time")) {
                                answerDetail.commentTime = object.getLong("comment_time");
                            }
                            detailList.add(answerDetail);
                        }
                        res.data.answer_detail = detailList;

                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * All ids are Strings here. name, phone and captcha are forwarded unchanged, and nothing is
     * logged.
     */
    @Override
    public Observable<AgreementSignRes> signAgreement(final String uuid, final String courseId,
                                                      final String detailId, final String agreementId,
                                                      final String name, final String phone, final String captcha) {
        return Observable.create(new Observable.OnSubscribe<AgreementSignRes>() {
            @Override
            public void call(Subscriber<? super AgreementSignRes> subscriber) {
                try {
                    AgreementSignRes res = eduApi.signAgreement(
                            uuid, courseId, detailId, agreementId, name, phone, captcha);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Never signals an error. A failed upload completes without emitting an item.
     */
    @Override
    public Observable<VideoLogBatchUploadRes> uploadVideoLogs(final String uuid, final String values) {
        return Observable.create(new Observable.OnSubscribe<VideoLogBatchUploadRes>() {
            @Override
            public void call(Subscriber<? super VideoLogBatchUploadRes> subscriber) {
                try {
                    // values is one prebuilt string, as in uploadTaskFinishBatch, but this stream
                    // swallows failures while that one reports them.
                    VideoLogBatchUploadRes res = eduApi.uploadVideoLogs(uuid, values);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // The exception is dropped; subscribers get only onCompleted.
                    subscriber.onCompleted();
                }
            }
        });
    }

    // Reports status code 40042 to the subscriber as an error.
    private boolean a(BaseRes baseRes, @NonNull Subscriber subscriber) {
        // Returns true only after onError has already been sent, so a caller must return at once
        // and emit nothing more. A null response or a null status gives false, and the caller
        // carries on with it.
        if (baseRes != null && baseRes.mStatus != null) {
            if (baseRes.mStatus.code == 40042) {
                // onError needs no element type, which is why the raw Subscriber parameter works
                // for every stream that calls this.
                subscriber.onError(new pf());
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the sign status through getAgreementSignStatus. signAgreement is the call that posts a
     * signature.
     */
    @Override
    public Observable<UserSignStatusRes> getUserSignStatus(final String uuid) {
        return Observable.create(new Observable.OnSubscribe<UserSignStatusRes>() {
            @Override
            public void call(Subscriber<? super UserSignStatusRes> subscriber) {
                try {
                    UserSignStatusRes res = eduApi.getAgreementSignStatus(uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid, classId and avatarSize reach getCheckPointPhaseUnits in that order.
     */
    @Override
    public Observable<CheckPointPhaseUnitListRes> getCheckPointPhaseUnitList(final String uuid,
                                                                          final int classId,
                                                                          final int avatarSize) {
        return Observable
                .create(new Observable.OnSubscribe<CheckPointPhaseUnitListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super CheckPointPhaseUnitListRes> subscriber) {
                        try {
                            CheckPointPhaseUnitListRes res = eduApi.getCheckPointPhaseUnits(uuid, classId,
                                            avatarSize);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Gathers question ids from every group of the paper in order. It then loads those questions,
     * copies the paper type, answer time and video onto the result, and saves each homework under
     * courseId with lesson 0. Emits a single null when the paper has no question list or no ids.
     */
    @Override
    public Observable<HomeworkListRes> getHomeworkList(final int fileId, final String uuid,
                                                       final long courseId) {
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {
                    // fileId selects the paper, and uuid is the only other argument.
                    PaperContentRes paperContentRes = eduApi.getPaper(fileId, uuid);
                    if (paperContentRes != null && paperContentRes.data != null
                            && paperContentRes.data.question_list != null) {
                        ArrayList<Long> questionIds = new ArrayList<>();
                        List<PaperContent.QuestionList.QuestionGroup> groupList
                                = paperContentRes.data.question_list.group_list;
                        // A null group_list gives no ids and ends in the null emission below.
                        if (groupList != null) {
                            for (int index = 0; index < groupList.size(); index++) {
                                PaperContent.QuestionList.QuestionGroup questionGroup
                                        = groupList.get(index);
                                // Empty groups are skipped. Duplicates across groups are kept, so
                                // [1,2] and [2] give 1,2,2.
                                if (questionGroup.question_id_list != null && questionGroup
                                        .question_id_list.size() > 0) {
                                    questionIds.addAll(questionGroup.question_id_list);
                                }
                            }
                        }
                        if (questionIds.size() > 0) {
                            // Ids keep group order, so groups [1,2] and [5] give "1,2,5".
                            String questionIdsStr = ListUtils.join(",", questionIds);
                            HomeworkListRes homeworkListRes = eduApi.getHomeworkQuestions(
                                    uuid, questionIdsStr);
                            // The full id list is kept on the result, so callers still have the
                            // paper's question order even though the homework comes back in the
                            // server's order.
                            homeworkListRes.ids = questionIds;
                            // paper_info is read without a null check. A paper without it throws
                            // after the question request has run, and the catch sends onError.
                            homeworkListRes.paperType = paperContentRes.data.paper_info.type;
                            homeworkListRes.answerTime = paperContentRes.data.paper_info
                                    .answer_time;
                            homeworkListRes.paperVideo = paperContentRes.data.paper_info.video;
                            // homeworkListRes.data is iterated without a null check, so a null
                            // list throws into the catch after the paper fields were set.
                            for (Homework homework : homeworkListRes.data) {
                                ApiManager.getInstance()
                                        .getDbApi()
                                        .saveHomework(homework, courseId, 0L);
                            }
                            subscriber.onNext(homeworkListRes);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }

                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches answer details for a known answer id, with the type argument fixed at 1.
     */
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> getPaperAnswerDetailsLegacy(final int fileId,
                                                                                    final String uuid,
                                                                                    final long userAnswerId,
                                                                                    final long... questionIds) {
        return Observable
                .create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                        try {
                            String questionIdsStr = ListUtils.join(",", questionIds);
                            // The order is answer id, joined ids, uuid, type, the same order as
                            // the other detail calls.
                            PaperQuestionAnswerDetailListRes listRes = eduApi.getPaperAnswerDetails(userAnswerId,questionIdsStr, uuid, 1);
                            subscriber.onNext(listRes);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Looks up the user's answer record for fileId and then its question details. Emits a single
     * null when there is no record for that file.
     */
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> getPaperAnswerDetails(
            final int fileId, final String uuid, final int type, final int sectionId,
            final long... questionIds) {
        return Observable
                .create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                        try {
                            // type and sectionId go to the record lookup. The detail request below
                            // always passes 0 as its type.
                            PaperAnswerInfoRes userAnswer = eduApi.getPaperUserAnswer(fileId, uuid, type, sectionId);
                            if (userAnswer != null && userAnswer.data != null
                                    && userAnswer.data.list != null
                                    && userAnswer.data.list.containsKey("" + fileId)) {
                                PaperAnswerInfo.AnswerInfo answerInfo
                                        = userAnswer.data.list.get("" + fileId);
                                // A key mapped to null is treated like a missing key.
                                if (answerInfo != null) {
                                    long userAnswerId = answerInfo.id;

                                    String questionIdsStr = ListUtils.join(",", questionIds);
                                    PaperQuestionAnswerDetailListRes listRes = eduApi.getPaperAnswerDetails(userAnswerId,
                                                    questionIdsStr, uuid, 0);
                                    subscriber.onNext(listRes);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            } else {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }


                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Same flow as submitPaperAnswers, but the submission goes through eduApi.b instead of eduApi.a.
     */
    @Deprecated
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> submitHomework(
            final String token, final int paperId, final int type,
            final int sectionId, final long startTime,
            final long finishTime, final String answers,
            final int questionType, final int courseId, final int subGroupId, long... questionIds) {
        return Observable
                .create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                        try {
                            // Calls submitProPaper, where submitPaperAnswers calls
                            // submitProPaperForFeedback. Everything after the submit is the same.
                            final CSProPaperSubmitResultRes submitRes = eduApi.submitProPaper(token,
                                    paperId, type, sectionId, startTime, finishTime,
                                    answers, 0);
                            if (submitRes != null && submitRes.data != null) {
                                // A non-numeric userAnswerId throws NumberFormatException and
                                // reaches onError.
                                long userAnswerId = Long.valueOf(submitRes.data.userAnswerId
                                );
                                String questionIdsStr = ListUtils.join(",", questionIds);
                                PaperQuestionAnswerDetailListRes listRes = eduApi.getPaperAnswerDetails(userAnswerId,
                                                questionIdsStr, token, questionType);
                                listRes.userAnswerId = userAnswerId;

                                subscriber.onNext(listRes);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }

                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Submits the answers first, using the paged overload only when both page and limit are
     * positive. Only if the submission reports true does it fetch the user's answer record for
     * goodsId and then that record's question details. Every other outcome emits a single null.
     */
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> getPaperAnswerDetailsByTask(final String uuid, final int goodsId, final int lessonId, final int taskType, final int page,
                                                                                    final int limit, final long timeStart, final long timeOn,
                                                                                    final String testAnswers, final int fileId, final int type, long... questionIds) {
        return Observable
                .create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                        try {
                            SubmitResultRes submitRes;
                            // Both page and limit must be positive to use the paged overload. A 0
                            // in either sends the request without paging.
                            if (page > 0 && limit > 0) {
                                // page and limit are sent only on this branch, between taskType
                                // and timeStart.
                                submitRes = eduApi.submitPaper(uuid, goodsId, lessonId,
                                        taskType, page, limit, timeStart, timeOn, testAnswers);
                            } else {
                                submitRes = eduApi.submitPaperSimple(uuid, goodsId, lessonId,
                                        taskType, timeStart, timeOn, testAnswers);
                            }
                            // data is a boolean flag here. A false value skips the lookups and
                            // ends in the null emission below.
                            if (submitRes != null && submitRes.data) {
                                // goodsId goes in the first slot, which getPaperAnswerDetails
                                // fills with fileId. fileId and type fill the last two.
                                PaperAnswerInfoRes userAnswer = eduApi.getPaperUserAnswer(goodsId, uuid, fileId, type);
                                if (userAnswer != null && userAnswer.data != null
                                        && userAnswer.data.list != null
                                        && userAnswer.data.list.containsKey("" + goodsId)) {
                                    PaperAnswerInfo.AnswerInfo answerInfo
                                            = userAnswer.data.list.get("" + goodsId);
                                    if (answerInfo != null) {
                                        long userAnswerId = answerInfo.id;

                                        String questionIdsStr = ListUtils.join(",", questionIds);
                                        PaperQuestionAnswerDetailListRes listRes = eduApi.getPaperAnswerDetails(userAnswerId,
                                                        questionIdsStr, uuid, 0);
                                        subscriber.onNext(listRes);
                                        subscriber.onCompleted();
                                        // Returning here keeps the trailing null emission from
                                        // following a real result.
                                        return;
                                    }
                                }
                            }
                            // Reached after a false submit result, a missing record, or a record
                            // mapped to null.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * goodsId is a String, and categoryId and parentId are longs. All six go to
     * getPrivateTasksByTime in order.
     */
    @Override
    public Observable<DateCalendarPrivateTaskRes> getDateCalendarPrivateTasks(
            final String uuid, final int action,
            final String goodsId, final long categoryId, final long parentId, final int searchField) {
        return Observable
                .create(new Observable.OnSubscribe<DateCalendarPrivateTaskRes>() {
                    @Override
                    public void call(
                            Subscriber<? super DateCalendarPrivateTaskRes> subscriber) {
                        try {
                            DateCalendarPrivateTaskRes res = eduApi.getPrivateTasksByTime(uuid, action, goodsId,
                                            categoryId, parentId, searchField
                                    );
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * goodsGroupId and uuid go to getGoodsGroupDetail, and the reply is emitted unchecked.
     */
    @Override
    public Observable<GoodsGroupDetailRes> getGoodsGroupDetail(final int goodsGroupId, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupDetailRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupDetailRes> subscriber) {
                try {
                    GoodsGroupDetailRes res = eduApi.getGoodsGroupDetail(goodsGroupId, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Delegates with displayMode set to null.
     */
    @Override
    public Observable<GoodsGroupRes> getDiscountGoodsGroups(String uuid, int avatarSize, int hasAds, Integer rangeId, int forApp, int isWx) {
        return requestGoodsGroups(uuid, avatarSize, hasAds, rangeId, null, forApp, isWx);
    }

    /**
     * The goods groups of the chosen exam category shown on the home page; the same request as
     * getDiscountGoodsGroups.
     */
    @Override
    public Observable<GoodsGroupRes> getIntentionGoods(String token, int objType, int secondCategory, Integer lessonType, int from, int rows) {
        // token, objType, secondCategory and lessonType fill the uuid, avatarSize, hasAds and
        // rangeId slots. from and rows fill forApp and isWx.
        return requestGoodsGroups(token, objType, secondCategory, lessonType, null, from, rows);
    }

    /**
     * Builds the goods-group stream. Only uuid, avatarSize, hasAds, rangeId, forApp and isWx reach
     * the request.
     */
    public Observable<GoodsGroupRes> requestGoodsGroups(final String uuid, final int avatarSize,
                                       final int hasAds, final Integer rangeId,
                                       final Integer displayMode, final int forApp, final int isWx) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    // rangeId is a boxed Integer and may reach eduApi as null.
                    GoodsGroupRes res = eduApi.getGoodsGroupList(uuid, avatarSize, hasAds, rangeId, forApp, isWx);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * companyId alone goes to getLessonsByCourse.
     */
    @Override
    public Observable<NewLessonListRes> getNewLessonList(final int companyId) {
        return Observable.create(new Observable.OnSubscribe<NewLessonListRes>() {
            @Override
            public void call(Subscriber<? super NewLessonListRes> subscriber) {
                try {
                    NewLessonListRes res = eduApi.getLessonsByCourse(companyId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Maps each purchased item to a DBUserGoods for uid, saves the list, then emits it. A null
     * response, an empty data list or an empty mapping emits a single null, not an empty list.
     */
    @Override
    public Observable<List<DBUserGoods>> getLocalUserGoods(
            final int rangId, final int filter, final String uuid, final long uid, final int avatarSize, final int phaseId) {
        return Observable
                .create(new Observable.OnSubscribe<GoodsUserBuyListRes>() {
                    @Override
                    public void call(Subscriber<? super GoodsUserBuyListRes> subscriber) {
                        try {
                            // The order here is rangId, filter, uuid, avatarSize, phaseId.
                            // getUserGoodsBuyers sends filter and platform first, with fixed
                            // values at the end.
                            GoodsUserBuyListRes res = eduApi.getUserBuyGoods(
                                    rangId, filter, uuid, avatarSize, phaseId);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).flatMap(new Func1<GoodsUserBuyListRes, Observable<List<DBUserGoods>>>() {
                    @Override
                    public Observable<List<DBUserGoods>> call(GoodsUserBuyListRes res) {

                        // A null data list passes this check but maps to nothing, so it also ends
                        // in the null emission.
                        if (res != null && (res.data == null || res.data.size() > 0)) {
                            List<DBUserGoods> userGoodsList = new ArrayList<>();
                            if (res.data != null) {
                                for (GoodsUserBuyerItemBean each : res.data) {
                                    DBUserGoods userGoods = new DBUserGoods();
                                    userGoods.setGoodsId(each.goodsId);
                                    userGoods.setUserId(uid);
                                    userGoods.setFirstCategory(each.firstCategory);
                                    userGoods.setSecondCategory(each.secondCategory);
                                    userGoods.setBuyType(each.buyType);
                                    userGoods.setStartTime(each.startTime);
                                    userGoods.setEndTime(each.endTime);
                                    userGoods.setStatus(each.status);
                                    userGoods.setResource(each.resource);
                                    userGoods.setCreateTime(each.createTime);
                                    userGoods.setGoodsName(each.goodsName);
                                    userGoods.setSignStatus(each.signStatus);
                                    userGoods.setLearningTime(each.learningTime);
                                    userGoods.setGoodsGroupId(each.goodsGroupId);
                                    // The resource type is always 0 for goods built here.
                                    userGoods.setGoodsResourceType(0);
                                    // The sort order is the index offset by rangId. With rangId
                                    // 100, the third item gets 102.
                                    userGoods.setSortOrder(rangId + res.data.indexOf(each));
                                    // getGoodsTypeByPara runs on the new DBUserGoods with
                                    // avatarSize and phaseId.
                                    userGoods.setGoodsType(userGoods.getGoodsTypeByPara(avatarSize,
                                            phaseId));
                                    // The item's weight is stored as its isGoodsUp value.
                                    userGoods.setIsGoodsUp(each.weight);
                                    userGoods.setBuyOrderId(each.buyOrderId);
                                    userGoods.setVideoProgress(each.videoProgress);
                                    userGoods.setLiveProgress(each.liveProgress);
                                    userGoods.setHomeworkProgress(each.homeworkProgress);
                                    userGoods.setPaperProgress(each.paperProgress);
                                    userGoods.setAgreementName(each.agreementName);
                                    userGoods.setIsStudyPro(each.getIsStudyPro());

                                    // 设置 studyProReport 相关的字段
                                    GoodsUserBuyerItemBean.StudyProReport report = each.getStudyProReport();
                                    // Lesson count and study length are copied only when a report
                                    // is present. Otherwise they keep their defaults.
                                    if (report != null) {
                                        userGoods.setLessonCount(report.getLessonCount());
                                        userGoods.setStudyLength(report.getStudyLength());
                                    }
                                    userGoodsList.add(userGoods);
                                }
                            }
                            if (userGoodsList.isEmpty()) {
                                return Observable.just(null);
                            } else {
                                // Saved before emission, so subscribers see rows that are already
                                // stored.
                                ApiManager.getInstance().getDbApi().saveUserGoodsList(userGoodsList, uid);
                                return Observable.just(userGoodsList);
                            }
                        } else {
                            return Observable.just(null);
                        }
                    }
                });
    }

    /**
     * Saves one DBUserGoodsCategory per category as a side effect, each tagged with rangId as its
     * goods id and with uid. Emits the raw response whether or not anything was saved.
     */
    @Override
    public Observable<StudyGoodsCategoryListRes> getStudyGoodsCategoryList(final int rangId,
                                                                         final String uuid,
                                                                         final long uid,
                                                                         final long avatarSize,
                                                                         final int phaseId) {
        return Observable
                .create(new Observable.OnSubscribe<StudyGoodsCategoryListRes>() {
                    @Override
                    public void call(Subscriber<? super StudyGoodsCategoryListRes> subscriber) {
                        try {
                            // avatarSize is a long here, unlike the int used elsewhere.
                            StudyGoodsCategoryListRes res = eduApi.getStudyGoodsCategories(rangId, uuid, avatarSize, phaseId);
                            if (res != null && res.data != null && res.data.categoryIds != null
                                    && res.data.categoryIds.size() > 0) {
                                List<DBUserGoodsCategory> categoryList = new ArrayList<>();
                                for (StudyGoodsCategoryDataBean.StudyGoodsCategoryBean each : res.data.categoryIds) {
                                    DBUserGoodsCategory category = new DBUserGoodsCategory();
                                    category.setGoodsId(rangId);
                                    category.setCategoryId(each.categoryId);
                                    category.setFirstCategory(each.firstCategory);
                                    category.setSecondCategory(each.secondCategory);
                                    category.setCategoryId(each.categoryId);
                                    // Product ids are joined with commas, so [3,7] gives "3,7". A
                                    // category without products keeps its default productIds.
                                    if (each.productIds != null && each.productIds.size() > 0) {
                                        StringBuffer buffer = new StringBuffer();
                                        for (Integer productId : each.productIds) {
                                            buffer.append(productId);
                                            buffer.append(",");
                                        }
                                        buffer.deleteCharAt(buffer.length() - 1);
                                        category.setProductIds(buffer.toString());
                                    }
                                    category.setLearningTime(each.learningTime);
                                    category.setUserId(uid);
                                    categoryList.add(category);
                                }
                                if (!categoryList.isEmpty()) {
                                    // Written only when at least one category was built. The
                                    // response is emitted either way.
                                    ApiManager.getInstance().getDbApi().saveUserGoodsCategories(categoryList, uid);
                                }
                            }

                            // The response is emitted even when it carried no categories and
                            // nothing was written.
                            subscriber.onNext(res);
                            subscriber.onCompleted();

                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Calls submitEvaluate with all nine arguments in order. The twelve-argument overload calls
     * submitEvaluateWithScores.
     */
    @Override
    public Observable<SubmitEvaluateRes> submitEvaluate(final int curGoodsId, final int starNum,
                                                        final int studyId, final int studyType,
                                                        final long uid,final String requestId,
                                                        final int version,final String firstLabelIdList,
                                                        final String extend) {
        return Observable.create(new Observable.OnSubscribe<SubmitEvaluateRes>() {
            @Override
            public void call(Subscriber<? super SubmitEvaluateRes> subscriber) {
                try {
                    SubmitEvaluateRes res = eduApi.submitEvaluate(curGoodsId,
                            starNum, studyId, studyType, uid,requestId,version,firstLabelIdList,extend);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uuid, taskType, taskId and checkPointId reach getWeiKeTaskInfo in order.
     */
    @Override
    public Observable<CSWeiKeTaskInfoRes> getWeiKeTaskInfo(final String uuid, final int taskType,
                                                           final int taskId,
                                                           final int checkPointId) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKeTaskInfoRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKeTaskInfoRes> subscriber) {
                try {
                    CSWeiKeTaskInfoRes res = eduApi.getWeiKeTaskInfo(uuid,
                            taskType, taskId, checkPointId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * All six arguments reach getEvaluateList in order, with uuid last.
     */
    @Override
    public Observable<EvaluateListRes> getEvaluateList(final int productGroupId,
                                                       final int productId,
                                                       final int courseId,
                                                       final int studyType,
                                                       final int page,
                                                       final String uuid) {
        return Observable.create(new Observable.OnSubscribe<EvaluateListRes>() {
            @Override
            public void call(Subscriber<? super EvaluateListRes> subscriber) {
                try {
                    EvaluateListRes res = eduApi.getEvaluateList(productGroupId,
                            productId, courseId, studyType, page, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Calls updateWithCodeAndText with uuid, paraId, actionCode and extId.
     */
    @Override
    public Observable<BaseRes> updateCollection(final String uuid, final int paraId,
                                                      final int actionCode, final String extId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateWithCodeAndText(
                            uuid,paraId, actionCode, extId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * commentType, someId, qId and requestId go to getStageOneTypeData in order.
     */
    @Override
    public Observable<StageOneTypeDataBeanRes> getStageOneTypeData(final int commentType,
                                                                   final int someId,
                                                                   final long qId,
                                                                   final String requestId) {
        return Observable.create(new Observable.OnSubscribe<StageOneTypeDataBeanRes>() {
            @Override
            public void call(Subscriber<? super StageOneTypeDataBeanRes> subscriber) {
                try {
                    StageOneTypeDataBeanRes res = eduApi.getStageOneTypeData(commentType, someId, qId, requestId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Calls finishStudyPlanTask with paraId and extraId only. No user token is passed here.
     */
    @Override
    public Observable<BaseRes> submitGoodsAction(final int paraId, final String extraId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.finishStudyPlanTask(paraId, extraId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same grouping and saving as getGoodsModelV2, as a stream, and each lesson given its homework
     * question ids as getLessonListPage does. A failed request goes to onError.
     */
    @Override
    public Observable<LessonListPage> getGoodsModel(final int productId,
                                                               final int goodsId,
                                                               final int goodsType,
                                                               final String uuid,
                                                               final long uid) {
        return Observable.create(new Observable.OnSubscribe<LessonAllListRes>() {
            @Override
            public void call(Subscriber<? super LessonAllListRes> subscriber) {
                try {
                    LessonAllListRes e24AllRes = eduApi.getAllLessonDetails(uuid, productId, false);

                    subscriber.onNext(e24AllRes);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    Log.e("ServerApi", "", e);
                    // Unlike getLessonListPage, a failed request is not replaced by an empty
                    // response.
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<LessonAllListRes, Observable<LessonListPage>>() {
            @Override
            public Observable<LessonListPage> call(LessonAllListRes res) {
                if (res != null && (res.mStatus == null || res.mStatus.code == 0)) {
                    LessonListPage page = new LessonListPage();

                    List<LessonGroup> lessonGroups = new ArrayList<>(2);
                    if (res.data != null) {
                        if (res.data.lastLearnLesson != null) {
                            page.lastLesson = res.data.lastLearnLesson.lastLesson;
                        }
                        if (res.data.course != null) {
                            page.courseInfo = res.data.course;
                        }
                    }
                    if (res.hasNewLesson()) {
                        LessonGroup group = new LessonGroup();
                        group.setGroupId(1);
                        group.setLessons(res.data.newLessons);
                        lessonGroups.add(group);
                    }
                    if (res.hasOldLesson()) {
                        LessonGroup group = new LessonGroup();
                        group.setGroupId(0);
                        group.setLessons(res.data.oldLessons);
                        lessonGroups.add(group);
                    }
                    if (lessonGroups.isEmpty()) {
                        page.lessonGroups = lessonGroups;
                        return Observable.just(page);
                    } else {
                        LearningDataManager manager = ApiManager.getInstance().getDbApi();
                        for (LessonGroup group : lessonGroups) {
                            // Keyed by productId and uid, as in getGoodsModelV2.
                            group.setLessons(manager.saveLessons(group.getLessons(), productId, uid, group.getGroupId()));
                        }

                        List<DBLesson> lessons = new ArrayList<>();
                        for (LessonGroup group : lessonGroups) {
                            lessons.addAll(group.getLessons());
                        }
                        // Relations are updated before the homework lookup, so a failed lookup
                        // does not stop them.
                        manager.updateLessonRelations(lessons, productId, goodsId, goodsType, uid);
                        String lessonIds = res.getLessonIds();
                        if (!TextUtils.isEmpty(lessonIds)) {
                            HomeworkIdsRes homeworkIds = null;
                            try {
                                homeworkIds = eduApi.getHomeworkIdsByLessons(lessonIds);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (homeworkIds != null && homeworkIds.isSuccessful()) {
                                // The flat list holds the same objects as the groups, so the
                                // groups see the question ids too.
                                for (DBLesson lesson : lessons) {
                                    lesson.questionIds = homeworkIds.data.get(String.valueOf(lesson.getLesson_id()));
                                }
                            }
                        }
                        page.lessonGroups = lessonGroups;
                        return Observable.just(page);
                    }
                }
                // Unlike getGoodsModelByFlag, a non-success response emits a single null rather
                // than completing empty.
                return Observable.just(null);
            }
        });
    }

    /**
     * Makes two user-goods requests in a row, differing only in the last argument (1, then 5).
     * Their results fill the buyer items and the expired buyer items. The second runs only if the
     * first succeeded, and both must succeed for a result to be emitted.
     */
    @Override
    public Observable<UserGoodsBuyers> getUserGoodsBuyers(final int filter, final int platform,
                                                          final String uuid, final int avatarSize,
                                                          final int phaseId) {
        return Observable
                .create(new Observable.OnSubscribe<UserGoodsBuyers>() {
                    @Override
                    public void call(
                            Subscriber<? super UserGoodsBuyers> subscriber) {
                        Exception lastException = null;
                        UserGoodsBuyers userGoodsBuyers = new UserGoodsBuyers();
                        try {
                            GoodsUserBuyListRes userBuyListRes = eduApi.getUserBuyGoods(filter, platform, uuid, 0, 1);
                            // The reply itself is not null-checked. A null reply throws, and the
                            // catch records it.
                            if (userBuyListRes.isSuccessful() == true) {
                                // data is stored as returned, with no mapping or saving, unlike
                                // getLocalUserGoods.
                                userGoodsBuyers.setBuyerItems(userBuyListRes.data);
                            } else {
                                // userBuyListRes.mStatus is read here without a null check. Code
                                // 40042 gives pf; any other failure gives ApiException3 with the server
                                // message.
                                if (userBuyListRes.mStatus.code == 40042) {
                                    lastException = new pf();
                                } else {
                                    lastException = new com.umeng.pro.ApiException3(userBuyListRes.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            lastException = e;
                            AppLogger.error(this, "学习中心接口getGoodsUserBuyList获取失败", lastException);
                        }

                        // Once the first call fails, the second is skipped and the first error is
                        // the one reported.
                        if (lastException == null) {
                            try {
                                GoodsUserBuyListRes userBuyListRes = eduApi.getUserBuyGoods(filter, platform, uuid, 0, 5);

                                if (userBuyListRes.isSuccessful() == true) {
                                    userGoodsBuyers.setExpiredBuyerItems(userBuyListRes.data);
                                } else {
                                    if (userBuyListRes.mStatus.code == 40042) {
                                        lastException = new pf();
                                    } else {
                                        lastException = new com.umeng.pro.ApiException3(userBuyListRes.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                lastException = e;
                                AppLogger.error(this, "学习中心接口getGoodsUserBuyList(过期课程)获取失败", lastException);
                            }
                        }


                        if (lastException == null) {
                            subscriber.onNext(userGoodsBuyers);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(lastException);
                        }
                    }
                });
    }

    /**
     * Calls cancelTopGoods, the reverse of the setTopGoods call in upUserGoods.
     */
    @Override
    public Observable<BaseRes> downUserGoods(final int paraId, final long id, final int actionCode,
                                                final String content) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.cancelTopGoods(paraId, id, actionCode, content);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * All five arguments go to getLastLearnTask in order.
     */
    @Override
    public Observable<CSLastLearnTaskBeanRes> getLastLearnTask(final String uuid, final int taskType,
                                                               final int classId, final int taskId,
                                                               final int studyType) {
        return Observable
                .create(new Observable.OnSubscribe<CSLastLearnTaskBeanRes>() {
                    @Override
                    public void call(
                            Subscriber<? super CSLastLearnTaskBeanRes> subscriber) {
                        try {
                            CSLastLearnTaskBeanRes res = eduApi.getLastLearnTask(uuid, taskType, classId, taskId,
                                            studyType);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }
    /**
     * id, materialTypeId, classId and uuid reach getMaterialGroups in order.
     */
    @Override
    public Observable<MaterialGroupBeanListRes> getMaterialGroups(final int id,
                                                                  final int materialTypeId,
                                                                  final int classId,
                                                                  final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<MaterialGroupBeanListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super MaterialGroupBeanListRes> subscriber) {
                        try {
                            MaterialGroupBeanListRes res = eduApi.getMaterialGroups(id, materialTypeId, classId,
                                            uuid);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Uses the same getGoodsEvaluates as the synchronous getGoodsEvaluations. Here the three ints
     * are isFromAll, productGroupId and evaType.
     */
    @Override
    public Observable<GoodsEvaluateListRes> getGoodsEvaluateList(final int isFromAll,
                                                                 final int productGroupId,
                                                                 final int evaType) {
        return Observable
                .create(new Observable.OnSubscribe<GoodsEvaluateListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super GoodsEvaluateListRes> subscriber) {
                        try {
                            GoodsEvaluateListRes res = eduApi.getGoodsEvaluates(isFromAll, productGroupId,
                                            evaType);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Uses getMaterialDetailListByType, while getMaterialDetails uses getMaterialDetailList.
     */
    @Override
    public Observable<MaterialDetailListRes> getMaterialDetailsByType(final int id,
                                                                      final int materialTypeId,
                                                                      final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<MaterialDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super MaterialDetailListRes> subscriber) {
                        try {
                            MaterialDetailListRes res = eduApi.getMaterialDetailListByType(id,
                                            materialTypeId, uuid);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * pageSize is a long and page an int. All four go to getRecentLives in order.
     */
    @Override
    public Observable<RecentLiveListRes> getRecentLives(final String uuid,
                                                        final long id,
                                                        final long pageSize,
                                                        final int page) {
        return Observable
                .create(new Observable.OnSubscribe<RecentLiveListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super RecentLiveListRes> subscriber) {
                        try {
                            RecentLiveListRes res = eduApi.getRecentLives(uuid, id, pageSize, page);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }
    /**
     * uuid alone goes to getUserAddresses.
     */
    @Override
    public Observable<UserAddressDetailListRes> getUserAddresses(final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<UserAddressDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super UserAddressDetailListRes> subscriber) {
                        try {
                            UserAddressDetailListRes res = eduApi.getUserAddresses(uuid);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * taskType, taskId and uuid go to getRecordSynPlayLogs in order.
     */
    @Override
    public Observable<RecordSynPlayLogListRes> getRecordSynPlayLogs(final int taskType,
                                                                    final int taskId,
                                                                    final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<RecordSynPlayLogListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super RecordSynPlayLogListRes> subscriber) {
                        try {
                            RecordSynPlayLogListRes res = eduApi.getRecordSynPlayLogs(taskType, taskId, uuid);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * addressBean is passed as one object, and no field of it is read here.
     */
    @Override
    public Observable<CreateAddressRes> createUserAddress(final UserAddressDetailBean addressBean,
                                                      final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<CreateAddressRes>() {
                    @Override
                    public void call(
                            Subscriber<? super CreateAddressRes> subscriber) {
                        try {
                            CreateAddressRes res = eduApi.createAddress(addressBean, uuid);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * This overload calls submitEvaluateWithScores, while the nine-argument one calls
     * submitEvaluate.
     */
    @Override
    public Observable<SubmitEvaluateRes> submitEvaluate(final int studyId,
                                                                final int studyType,
                                                                final int courseId,
                                                                final int evaType,
                                                                final long uid,
                                                                final String requestId,
                                                                final int version,
                                                                final String firstLabelIdList,
                                                                final String extend,
                                                                final int taskType,
                                                                final int taskId,
                                                                final String taskResourceId) {
        return Observable.create(new Observable.OnSubscribe<SubmitEvaluateRes>() {
            @Override
            public void call(Subscriber<? super SubmitEvaluateRes> subscriber) {
                try {
                    SubmitEvaluateRes res = eduApi.submitEvaluateWithScores(studyId,
                            studyType, courseId, evaType, uid,requestId,version,firstLabelIdList,extend,taskType,taskId,taskResourceId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * id and content go to deleteAddress in order.
     */
    @Override
    public Observable<BaseRes> deleteUserAddress(final long id, final String content) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.deleteAddress(id, content);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * timeStamp is a long. All five arguments go to getProductGroups in order.
     */
    @Override
    public Observable<ProductGroupBeanListRes> getProductGroups(final int action,
                                                                 final int avatarSize,
                                                                 final long timeStamp,
                                                                 final int productGroupId,
                                                                 final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<ProductGroupBeanListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super ProductGroupBeanListRes> subscriber) {
                        try {
                            ProductGroupBeanListRes res = eduApi.getProductGroups(action, avatarSize, timeStamp, productGroupId, uuid);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * orderId is a String here, while getOrderDetail takes a long.
     */
    @Override
    public Observable<OrderInfoRes> getOrderInfo(final String uuid, final String orderId) {
        return Observable
                .create(new Observable.OnSubscribe<OrderInfoRes>() {
                    @Override
                    public void call(
                            Subscriber<? super OrderInfoRes> subscriber) {
                        try {
                            OrderInfoRes res = eduApi.getOrderInfo(uuid, orderId);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }
    /**
     * value, id and uuid go to getMaterialDetailList in order.
     */
    @Override
    public Observable<MaterialDetailListRes> getMaterialDetails(final long value,
                                                                final int id,
                                                                final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<MaterialDetailListRes>() {
                    @Override
                    public void call(
                            Subscriber<? super MaterialDetailListRes> subscriber) {
                        try {
                            MaterialDetailListRes res = eduApi.getMaterialDetailList(value, id, uuid);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * userId and productId are longs and status is an int.
     */
    @Override
    public Observable<SubmitSubscribeExamRes> submitSubscribeExam(final String uuid,
                                                                  final long userId,
                                                                  final long productId,
                                                                  final int status) {
        return Observable
                .create(new Observable.OnSubscribe<SubmitSubscribeExamRes>() {
                    @Override
                    public void call(
                            Subscriber<? super SubmitSubscribeExamRes> subscriber) {
                        try {
                            SubmitSubscribeExamRes res = eduApi.submitSubscribeExam(uuid, userId, productId, status);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * uuid comes first in the eduApi call, though it is second among this method's parameters.
     */
    @Override
    public Observable<BaseRes> submitReceipt(final ReceiptSubmitBean receptRequest, final String uuid) {
        return Observable
                .create(new Observable.OnSubscribe<BaseRes>() {
                    @Override
                    public void call(
                            Subscriber<? super BaseRes> subscriber) {
                        try {
                            BaseRes res = eduApi.submitReceipt(uuid, receptRequest);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * productId, page and id go to getSpecialTopics in order.
     */
    @Override
    public Observable<HomeSpecialTopicRes> getHomeSpecialTopic(final int productId,
                                                                final int page,
                                                                final int id) {
        return Observable
                .create(new Observable.OnSubscribe<HomeSpecialTopicRes>() {
                    @Override
                    public void call(
                            Subscriber<? super HomeSpecialTopicRes> subscriber) {
                        try {
                            HomeSpecialTopicRes res = eduApi.getSpecialTopics(productId, page, id);
                            subscriber.onNext(res);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * address and token go to updateAddress, and the bean is passed as is.
     */
    @Override
    public Observable<BaseRes> updateUserAddress(final UserAddressDetailBean address, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateAddress(address, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous, and the only method here that lets the request's exception reach the caller.
     */
    @Override
    public GoodsPintuanChildGoodsRes getPintuanChildGoods(String uuid,int goodsId) throws Exception {
        return eduApi.getPintuanChildGoods(uuid,goodsId);
    }

    /**
     * Calls updateWithIdAndText with product, code and token in that order.
     */
    @Override
    public Observable<BaseRes> submitWithName(final String product,
                                              final long code, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateWithIdAndText(product, code, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * orderId and uuid go to getReceiptDetail.
     */
    @Override
    public Observable<ReceiptDetailBeanRes> getReceiptDetail(final long orderId, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<ReceiptDetailBeanRes>() {
            @Override
            public void call(Subscriber<? super ReceiptDetailBeanRes> subscriber) {
                try {
                    ReceiptDetailBeanRes res = eduApi.getReceiptDetail(orderId, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Hides goods through setHideGoods. restoreUserGoods calls cancelHideGoods.
     */
    @Override
    public Observable<BaseRes> deleteUserGoods(final int code, final long orderId,
                                                 final int classId, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.setHideGoods(code, orderId, classId, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * goodsId alone goes to getGoodsAllSchedules.
     */
    @Override
    public Observable<GoodsAllScheduleRes> getGoodsAllSchedule(final int goodsId) {
        return Observable.create(new Observable.OnSubscribe<GoodsAllScheduleRes>() {
            @Override
            public void call(Subscriber<? super GoodsAllScheduleRes> subscriber) {
                try {
                    GoodsAllScheduleRes res = eduApi.getGoodsAllSchedules(goodsId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * taskType is a long, while checkPointId and taskId are ints.
     */
    @Override
    public Observable<BaseRes> reportStudyProgress(final String uuid, final String curGoodsId,
                                                   final int checkPointId, final int taskId,
                                                   final long taskType) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateWithStringsAndIds(uuid, curGoodsId, checkPointId, taskId, taskType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * relateId is a long. All five arguments go to getTodayLives in order.
     */
    @Override
    public Observable<CSProTodayLiveRes> getCSProTodayLive(final String token, final int productId,
                                                           final long relateId, final int productType,
                                                           final int type) {
        return Observable.create(new Observable.OnSubscribe<CSProTodayLiveRes>() {
            @Override
            public void call(Subscriber<? super CSProTodayLiveRes> subscriber) {
                try {
                    CSProTodayLiveRes res = eduApi.getTodayLives(token, productId, relateId, productType, type);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * platform is a String here.
     */
    @Override
    public Observable<CartGroupInfoRes> getCartGroupInfo(final String token, final int groupId,
                                                         final String platform) {
        return Observable.create(new Observable.OnSubscribe<CartGroupInfoRes>() {
            @Override
            public void call(Subscriber<? super CartGroupInfoRes> subscriber) {
                try {
                    CartGroupInfoRes res = eduApi.getCartGroupInfo(token, groupId, platform);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * price and codePrice are Strings sent as given, so no rounding happens here.
     */
    @Override
    public Observable<CartGroupPriceRes> getCartGroupPrice(final String token, final long userId,
                                                           final String price, final String codePrice) {
        return Observable.create(new Observable.OnSubscribe<CartGroupPriceRes>() {
            @Override
            public void call(Subscriber<? super CartGroupPriceRes> subscriber) {
                try {
                    CartGroupPriceRes res = eduApi.getCartGroupPrice(token, userId, price, codePrice);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * price is a double and couponId a long. No rounding or formatting happens before the call.
     */
    @Override
    public Observable<CreateOrderRes> createOrder(final String value, final int goodsId,
                                                  final String extraInfo, final double price,
                                                  final String currency, final long couponId) {
        return Observable.create(new Observable.OnSubscribe<CreateOrderRes>() {
            @Override
            public void call(Subscriber<? super CreateOrderRes> subscriber) {
                try {
                    CreateOrderRes res = eduApi.createOrder(value, goodsId, extraInfo, price, currency, couponId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * price is a double and rangeId a String here.
     */
    @Override
    public Observable<AvailableCouponListRes> getAvailableCoupons(final String token, final String platform,
                                                                  final double price, final String rangeId) {
        return Observable.create(new Observable.OnSubscribe<AvailableCouponListRes>() {
            @Override
            public void call(Subscriber<? super AvailableCouponListRes> subscriber) {
                try {
                    AvailableCouponListRes res = eduApi.getAvailableCoupons(token, platform, price, rangeId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * All six arguments go to getPayUrl in order, with callbackUrl last.
     */
    @Override
    public Observable<PayUrlRes> getPayUrl(final String aliPay, final long aliId,
                                            final String token, final int mobileType,
                                            final double price, final String callbackUrl) {
        return Observable.create(new Observable.OnSubscribe<PayUrlRes>() {
            @Override
            public void call(Subscriber<? super PayUrlRes> subscriber) {
                try {
                    PayUrlRes res = eduApi.getPayUrl(aliPay, aliId, token, mobileType, price, callbackUrl);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * token, liveId and goodsId go to updateWithTwoIds in order.
     */
    @Override
    public Observable<BaseRes> submitSimpleAction(final String token, final long liveId, final long goodsId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateWithTwoIds(token, liveId, goodsId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * uid alone goes to getExamSubscriptionInfo.
     */
    @Override
    public Observable<ExamSubscriptionInfoRes> getExamSubscriptionInfo(final long uid) {
        return Observable.create(new Observable.OnSubscribe<ExamSubscriptionInfoRes>() {
            @Override
            public void call(Subscriber<? super ExamSubscriptionInfoRes> subscriber) {
                try {
                    ExamSubscriptionInfoRes res = eduApi.getExamSubscriptionInfo(uid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Takes no arguments, and the category groups are emitted as returned.
     */
    @Override
    public Observable<CategoryGroupRes> getCategoryGroups() {
        return Observable.create(new Observable.OnSubscribe<CategoryGroupRes>() {
            @Override
            public void call(Subscriber<? super CategoryGroupRes> subscriber) {
                try {
                    CategoryGroupRes res = eduApi.getCategoryGroups();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * All six arguments go to getShareKey in order, and levelId is the only int.
     */
    @Override
    public Observable<ShareKeyRes> getShareKey(final String uuid, final String platform,
                                                final String phoneNUll, final String levelType,
                                                final String createType, final int levelId) {
        return Observable.create(new Observable.OnSubscribe<ShareKeyRes>() {
            @Override
            public void call(Subscriber<? super ShareKeyRes> subscriber) {
                try {
                    ShareKeyRes res = eduApi.getShareKey(uuid, platform, phoneNUll,
                            levelType, createType, levelId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * page, uuid, onePageSize and classId go to getSpecialGoods in order.
     */
    @Override
    public Observable<SpecialGoodsListRes> getSpecialGoodsList(final int page,
                                                               final String uuid,
                                                               final int onePageSize,
                                                               final int classId) {
        return Observable.create(new Observable.OnSubscribe<SpecialGoodsListRes>() {
            @Override
            public void call(Subscriber<? super SpecialGoodsListRes> subscriber) {
                try {
                    SpecialGoodsListRes res = eduApi.getSpecialGoods(page, uuid, onePageSize, classId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Calls correctQuestionError with all six arguments in order.
     */
    @Override
    public Observable<BaseRes> commitQuestionBug(final String token, final long questionId,
                                               final String requestId, final String title,
                                               final String content, final String extra) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.correctQuestionError(token, questionId, requestId,title,content,extra);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The seven ints reach getHomeAds in their parameter order.
     */
    @Override
    public Observable<HomeAdRes> getHomeAd(final int material_size, final int cTypeId,
                                            final int cFlag, final int phaseId,
                                            final int identifier, final int eType,
                                            final int eInfoId) {
        return Observable.create(new Observable.OnSubscribe<HomeAdRes>() {
            @Override
            public void call(Subscriber<? super HomeAdRes> subscriber) {
                try {
                    HomeAdRes res = eduApi.getHomeAds(material_size,  cTypeId,
                            cFlag,  phaseId,
                            identifier,  eType,
                            eInfoId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * date, avatarSize, fromId and uuid go to getGoodsGroups in order.
     */
    @Override
    public Observable<GoodsGroupRes> getGoodsGroupList(final int date, final int avatarSize,
                                                   final int fromId, final String uuid) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    GoodsGroupRes res = eduApi.getGoodsGroups(date, avatarSize,
                            fromId, uuid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Neither parameter is declared final, and both are effectively final.
     */
    @Override
    public Observable<CourseQrCodeRes> getCourseQrCode(int flowingRainId, int ipId) {
        return Observable.create(new Observable.OnSubscribe<CourseQrCodeRes>() {
            @Override
            public void call(Subscriber<? super CourseQrCodeRes> subscriber) {
                try {
                    CourseQrCodeRes res = eduApi.getCourseQrCode(flowingRainId, ipId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous. Logs the exception text and returns null.
     */
    @Override
    public GoodsRelativeRes getRelativeGoods(String uuid, int productId) {
        try {
            return eduApi.getRelativeGoods(uuid, productId);
        } catch (Exception e) {
            // Logged at info level with an empty tag. A failure and a null reply both come back as
            // null.
            Log.i("", e.toString());
            return null;
        }
    }

    /**
     * Calls updateTaskState, and processSubmit is passed unchanged.
     */
    @Override
    public Observable<BaseRes> updateFavorite(final String uuid, final int termId,
                                          final long taskType, final boolean processSubmit) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = eduApi.updateTaskState(uuid, termId, taskType, processSubmit);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous. Logs the exception text and returns null.
     */
    @Override
    public QuestionCollectResultRes collectQuestion(final String uuid, final String questionIds, final int requestId) {
        try {
            return eduApi.collectQuestion(uuid, questionIds, requestId);
        } catch (Exception e) {
            // Same handling as getRelativeGoods: only the exception text is logged.
            Log.i("", e.toString());
            return null;
        }
    }

    /**
     * None of the parameters is declared final. All are effectively final, so the inner class may
     * use them.
     */
    @Override
    public Observable<CSProLiveProductRes> getCSProLiveProduct(String token, int liveId,
                                                               long goodsId, int type, int timestamp) {
        return Observable.create(new Observable.OnSubscribe<CSProLiveProductRes>() {
            @Override
            public void call(Subscriber<? super CSProLiveProductRes> subscriber) {
                try {
                    CSProLiveProductRes res = eduApi.getLiveProducts(token, liveId, goodsId,
                            type, timestamp);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
