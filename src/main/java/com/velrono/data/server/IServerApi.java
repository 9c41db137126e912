/*
 * Declares the client contract for the app's backend calls, covering courses, goods, homework,
 * orders, addresses, coupons, live sessions and study reports. Most methods return an RxJava 1
 * Observable of a typed response, so results and errors reach the caller through subscription. A
 * smaller group returns the response object directly, and getPintuanChildGoods also declares a
 * checked Exception. Many methods take a credential string (token, longToken, uuid, accessToken or
 * slongToken) as a per-call parameter. Several end in varargs id lists, and boxed or @Nullable
 * parameters mark values a caller may pass as null.
 */
package com.velrono.data.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.server.BaseRes;
import com.umeng.pro.EduApiService;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.models.LessonPlayInfo;
import com.velrono.data.models.ServiceAgreementInfo;
import com.velrono.data.models.UdbTaskInfo;
import com.velrono.data.models.UserGoodsBuyers;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.response.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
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
import com.velrono.data.server.response.CreateAddressRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.velrono.data.server.response.DateCalendarPrivateTaskRes;
import com.velrono.data.server.response.DayTotalTasksRes;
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
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomePageActivityRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.velrono.data.server.response.KnowledgeDetailRes;
import com.velrono.data.server.response.LastUserGoodsVideoLogRes;
import com.velrono.data.server.response.LessonListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.PayUrlRes;
import com.velrono.data.server.response.PhaseDetailRes;
import com.velrono.data.server.response.PhaseRes;
import com.velrono.data.server.response.PrivateSchoolTaskRes;
import com.velrono.data.server.response.PrivateSchoolTeacherRes;
import com.velrono.data.server.response.ProductGroupBeanListRes;
import com.velrono.data.server.response.ProductSpecTypeBeanListRes;
import com.velrono.data.server.response.QuestionAddRes;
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
import com.velrono.data.server.response.SubmitSubscribeExamRes;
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
import java.util.List;

import rx.Observable;

/**
 * desc  : 后端主要服务接口
 */
public interface IServerApi {

    /**
     * Takes no parameters and returns an EduApiService instance directly rather than a response,
     * so its result cannot depend on a credential passed here.
     */
    EduApiService getHttpConfig();

    Observable<CourseRes> getCourse(@NonNull String token);

    Observable<CSCategoryTotalBeanListRes> getCSCategoryTotalList(String token);

    Observable<SearchGoodsCategoryRes> getSearchGoodsCategories(String longToken);

    /**
     * Synchronous: the GoodsGroupProductListRes is the return value, so the calling thread waits
     * until the implementation finishes.
     */
    GoodsGroupProductListRes getGoodsGroupProducts(int goodsGroupId, String token);

    Observable<LessonListRes> getLessonList(int epId, String longToken);

    Observable<BaseRes> submitStatusAction(String uuid,int lessonId);

    Observable<CheckPointDetailRes> getCheckPointDetail(String longToken, int checkPointId);

    /**
     * Emits a list of DBEBook database entities rather than a response wrapper, so the stream item
     * is the data itself.
     */
    Observable<List<DBEBook>> getBooks(String token,long userId);

    /**
     * Synchronous twin of getChapterKnowledgeDownloadList, which delivers the same response type
     * through an Observable; here the int is named chapterId, there checkPointId.
     */
    CSChapterKnowledgeListDownloadListRes getChapterKnowledgeDownloads(String token,int chapterId);

    /**
     * Emits a plain String instead of a typed response, so any parsing of the payload falls to the
     * subscriber.
     */
    Observable<String> getRecentTasks(String token,int resourceId);

    /**
     * Synchronous counterpart of getWeiKePartTasks, which returns the same CSWeiKePartTaskListRes
     * inside an Observable.
     */
    CSWeiKePartTaskListRes getCSWeiKePartTaskList(String token,int knowledgeId);

    Observable<UdbTaskInfo> getUdbTaskInfo(String token,int userLiveId);

    /**
     * Shares HomeworkListRes with getHomeworkListByIds and getHomeworkList, so subscribers of all
     * three get the same result shape; they differ only in what selects the homework: status,
     * detail ids or tutorId.
     */
    Observable<HomeworkListRes> getHomeworkListByStatus(String token, long uid, int status);

    Observable<HomeBannerRes> getHomeBanners(int classId, int page, int avatarSize);

    Observable<CategoryRes> getCategories();

    Observable<TabScheduleLiveDetailListRes> getTabScheduleLiveDetails(int epId, String longToken);

    /**
     * Synchronous, and takes no credential parameter, only the goods id.
     */
    GoodsAreaRes getGoodsAreaList(int goodsId);

    /**
     * The batch travels as one serialised String rather than a list, so the caller builds that
     * string before calling.
     */
    Observable<TaskFinishBatchUploadRes> uploadTaskFinishBatch(String token, String values);

    Observable<CSWeiKePartTaskListRes> getWeiKePartTasks(String uuid,int id);

    Observable<CSWeiKeKnowledgeCollectionListRes> getKnowledgeCollectionList(String uuid,int id);

    Observable<SaveTaskRes> saveLearnTask(String uuid,int id);

    /**
     * Takes twelve positional parameters, many of them adjacent int or long ids, so swapping two
     * of the same type still compiles and only shows up in the data sent.
     */
    Observable<SaveVideoLogRes> saveVideoLog(String longToken, int goodsType, long goodsId,
                                             int productId, int epId, long userId,
                                             long taskId, int type, int totalSecond,
                                             int answerSecond, long cwId, String cwIdLabel);

    Observable<LessonPlayInfo> getLessonPlayInfo(String uuid, long cid, long userId, int goodsId);

    Observable<CSUnitCheckPointListRes> getUnitCheckPoints(String uuid,int unitId);

    Observable<CSWeiKeChapterListRes> getWeiKeChapters(String uuid,int knowledgeId);

    /**
     * userId is a String here while every other userId parameter in this interface is a long, so a
     * numeric id must be converted to text first.
     */
    Observable<UserIntentionRes> getUserIntention(String userId);

    Observable<CheckAuthorityRes> checkAuthority(int classId, String token);

    Observable<MaterialLessonDetailRes> getMaterialLessonDetail(int id, String longToken);

    Observable<ShareInfoRes> getShareInfo(String longToken, String shareKey);

    Observable<BooleanRes> queryFlag(String uuid,int flag);

    /**
     * Synchronous; takes a sign string instead of a token and returns the multi-specification
     * response directly.
     */
    GoodsGroupMultiSpecificationBeanRes getMultiSpecGoods(int goodsId, String sign);

    Observable<QuestionAddRes> addQuestion(@NonNull String longToken, int goodsType, int goodsId, @NonNull String content,
                                           @NonNull String type, @Nullable String ext);

    /**
     * Has the same parameter shape (int, long, int, String) as restoreUserGoods and downUserGoods,
     * and all three return a bare BaseRes, so only the method name separates them and picking the
     * wrong one still compiles.
     */
    Observable<BaseRes> upUserGoods(int id, long value, int platform,String content);

    /**
     * Synchronous and paged by page and limit; getGoodsEvaluateList returns the same
     * GoodsEvaluateListRes through an Observable but takes classId, goodsType and epId instead of
     * paging values.
     */
    GoodsEvaluateListRes getGoodsEvaluations(int goodsId, int page, int limit);

    Observable<CSChapterKnowledgeListDownloadListRes> getChapterKnowledgeDownloadList(String longToken, int checkPointId);

    Observable<HomePageActivityRes> getHomePageActivities(String uuid,int folderId);

    /**
     * Varargs: calling with no arguments passes an empty int array, and a caller may also pass an
     * existing int[] directly.
     */
    Observable<HomeworkIdsRes> getHomeworkIds(int... types);

    /**
     * parentId is a String while classId is an int, so a numeric parent id must be formatted as
     * text.
     */
    Observable<PhaseRes> getPhases(String uuid,int classId, String parentId);

    Observable<ProductSpecTypeBeanListRes> getProductSpecTypeBeanList(int classId, int page, int avatarSize, String uuid);

    Observable<UserOrderBeanListRes> getUserOrders(int page, int classId, int avatarSize, String uuid);

    /**
     * date is a String, so this interface neither parses nor checks its format; getGoodsGroupList,
     * by contrast, takes its date as an int.
     */
    Observable<DayTotalTasksRes> getDayTotalTasks(String longToken, String date, int appId);

    Observable<PrivateSchoolTeacherRes> getPrivateSchoolTeacher(String productId, String token);

    Observable<NewBannerRes> getNewBannersByType(int type);

    Observable<BaseRes> restoreUserGoods(int classId, long key1, int key2, String key3);

    Observable<StudyReportBeanRes> getStudyReport(int orgId, String longToken);

    Observable<CheckPointLessonWeiKeTaskRes> getCheckPointLessonTasks(String token,int checkPointId, int filterMaterialTaskOnlyType);

    Observable<OnlineTaskRes> getOnlineTasks(String uuid, int classId);

    Observable<AppListRes> getAppList(String longToken, int orgId, int productId, int deviceCode);

    Observable<BaseRes> submitStringLongAction(String token,long courseId);

    Observable<HomeworkListRes> getHomeworkListByIds(@NonNull String uuid, long courseId, long lessonId, long... detailIds);

    /**
     * Has exactly the same parameter list and return type as submitHomework, so the two are
     * interchangeable at compile time and only the name tells them apart; questionIds is the
     * trailing varargs.
     */
    Observable<PaperQuestionAnswerDetailListRes> submitPaperAnswers(String token, int paperId, int type, int sectionId, long startTime, long finishTime, String answers, int questionType, int courseId, int subGroupId, long... questionIds);

    Observable<AgreementListRes> getAgreementList(String way, int page, int size, int agreementCode);

    Observable<CloudStudyReportBeanListRes> getCloudStudyReports(int epId, String longToken);

    Observable<GiftCouponBeanRes> getGiftCoupons(int classId);

    /**
     * Synchronous, returning GoodsGroupRes directly; getGoodsGroupByRange, getDiscountGoodsGroups,
     * getIntentionGoods and getGoodsGroupList deliver the same type through an Observable.
     */
    GoodsGroupRes getGoodsGroupListBySecondCategoryId(String uuid, int avatarSize, int page, int orderRuleId, int rangeId);

    Observable<VideoTagRes> getVideoTags(int stageId);

    Observable<HomeLiveListRes> getHomeLiveList(int epId, int appId, int period);

    Observable<SubscribeExamInfoRes> getSubscribeExamInfo(String longToken);

    Observable<GoodsGroupRes> getGoodsGroupByRange(String uuid, int groupId, int phaseId, int type, int rangeId);

    Observable<LastUserGoodsVideoLogRes> getLastUserGoodsVideoLog(String longToken);

    Observable<ActivityRes> getActivityList();

    Observable<InvoiceDictTypeRes> getInvoiceDictTypes(String longToken, long userId);

    /**
     * Returns LessonListPage, a model type rather than a *Res wrapper, shared with getGoodsModel
     * and getGoodsModelV2; isProductGroup is a boolean selector among the int and long ids.
     */
    Observable<LessonListPage> getLessonListPage(int goodsId, String uuid, long flag, boolean isProductGroup);

    Observable<ServiceAgreementInfo> getGoodsServiceInfo(int goodsId, int phaseId, long flag, int type, String uuid);

    /**
     * The goods data travels as one preformatted String, so building and escaping that payload is
     * the caller's job.
     */
    Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(String longToken, String payMethod, String goodsJsonStr, int appId);

    Observable<NewBannerRes> getNewBanner(String longToken, int epId, int position);

    /**
     * Answers go as a typed List<HomeworkAnswer>, unlike submitAnswer and submitYunsishuAnswer,
     * which take them as a single String.
     */
    Observable<SubmitAnswerRes> submitAnswerList(@NonNull String token, long taskId, long groupId, long resId, long someId, long queId, List<HomeworkAnswer> answers);

    Observable<SearchHotKeywordRes> getSearchHotKeywords();

    Observable<CSCategoryPhaseListBeanRes> getCategoryPhases(String uuid, String platform, int parentId);

    /**
     * Like submitAnswerList, takes the answers as List<HomeworkAnswer> and returns
     * SubmitAnswerRes; courseId is an int while all the other ids here are long.
     */
    Observable<SubmitAnswerRes> submitHomeworkAnswer(@NonNull String token, int courseId, long detailId, long lessonId, long paragraphId, long classId, long topicId, List<HomeworkAnswer> answers);

    /**
     * Synchronous twin of getGoodsModel, with the same five parameters but returning the
     * LessonListPage directly instead of inside an Observable.
     */
    LessonListPage getGoodsModelV2(int productId, int goodsId, int goodsType, String uuid, long uid);

    Observable<RecentLiveListRes> getRecentLiveListByName(String uuid);

    Observable<HomeworkErrorRes> getHomeworkErrors(@NonNull String longToken, @Nullable Long epId);

    Observable<BaseRes> setDefaultUserAddress(long id, String text);

    /**
     * Returns CSProSubmitAnswerRes from the cspro response package rather than the SubmitAnswerRes
     * used by the other list-based answer submitters.
     */
    Observable<CSProSubmitAnswerRes> submitCSProAnswerLegacy(String token, int courseId, long classId, long taskId, long topicId, int status, List<HomeworkAnswer> answers, int partId);

    /**
     * orderNumber is a long here but a String in getOrderInfo, so a caller moving between the two
     * calls must change its type.
     */
    Observable<OrderDetailRes> getOrderDetail(String longToken, long orderNumber);

    /**
     * productId is a String here, as in getPrivateSchoolTeacher, while the other productId
     * parameters in this interface are int.
     */
    Observable<PhaseDetailRes> getPhaseDetail(String accessToken, int platformId, int appId, String productId);

    Observable<UserCouponBeanListRes> getUserCoupons(int page, int classId, int avatarSize, String uuid);

    /**
     * startTime is a String here, whereas the paper and homework submission methods carry their
     * times as long values.
     */
    Observable<PrivateSchoolTaskRes> getPrivateSchoolTasks(String uuid, int page, String classId, String startTime);

    Observable<BaseRes> submitIntString(int classId, String value);

    Observable<KnowledgeDetailRes> getKnowledgeDetail(String longToken, int goodsType, int goodsId, int classId);

    Observable<GoodsDetailInfoRes> getGoodsDetailInfo(int goodsType, long goodsId, int epId, String token);

    Observable<TutorFeedbackRes> getTutorFeedback(String longToken, int goodsType, long tutorId, String word);

    Observable<SaveTaskRes> saveTask(String longToken, int goodsType, int goodsId, int classId, int taskId, int progressSecond);

    Observable<SubmitAnswerRes> submitAnswer(String longToken, int epId, int goodTypeId, int goodsId, String answers,
                                             @Nullable Long htTaskId, @Nullable Long setId, @Nullable Long cwId,
                                             @Nullable Long homeworkId);

    /**
     * Thirteen positional parameters: uuid, three int values, the json String, four boxed Long
     * values that may be null, then two int and two long values.
     */
    Observable<SubmitYunsishuAnswerRes> submitYunsishuAnswerDetailed(String uuid, int detailId, int lessonId, int type, String json, @Nullable Long lessonIdLong, @Nullable Long paragraphId, @Nullable Long topicId, @Nullable Long classId, @Nullable int qCompleteFlag, @Nullable int studyPlan, @Nullable long startTime, @Nullable long endTime);

    /**
     * In this variant, answers are one String and all ids are primitives, so none of the ids can
     * be null.
     */
    Observable<SubmitYunsishuAnswerRes> submitYunsishuAnswer(String longToken, int epId, int goodTypeId, int goodsId, String answers,
                                                             long cpId, int contentType, long tutorId, long taskId, int taskType);

    /**
     * All six values after the token are Strings, including ones named for hours and dates, so any
     * numeric or date formatting is done by the caller.
     */
    Observable<AgreementSignRes> signAgreement(String token, String planDate, String way, String recordHours, String reportHours,
                                               String signStatus, String regularSignExam);

    /**
     * logs carries the whole batch as one String, in the same style as uploadTaskFinishBatch.
     */
    Observable<VideoLogBatchUploadRes> uploadVideoLogs(String longToken, String logs);

    Observable<UserSignStatusRes> getUserSignStatus(String longToken);

    Observable<CheckPointPhaseUnitListRes> getCheckPointPhaseUnitList(String longToken, int productId, int epId);

    Observable<HomeworkListRes> getHomeworkList(int epId, String longToken, long tutorId);

    /**
     * This variant selects answers by userAnswerId, while getPaperAnswerDetails selects them by
     * type and sectionId; both end with long... questionIds.
     */
    Observable<PaperQuestionAnswerDetailListRes> getPaperAnswerDetailsLegacy(int fileId, String uuid, long userAnswerId, long... questionIds);

    Observable<PaperQuestionAnswerDetailListRes> getPaperAnswerDetails(int fileId, String uuid, int type, int sectionId, long... questionIds);

    Observable<PaperQuestionAnswerDetailListRes> submitHomework(String token, int paperId, int type, int sectionId, long startTime, long finishTime, String answers, int questionType, int courseId, int subGroupId, long... questionIds);

    /**
     * The longest varargs call here: eleven fixed parameters, including page, limit, timeStart,
     * timeOn and a testAnswers String, then questionIds.
     */
    Observable<PaperQuestionAnswerDetailListRes> getPaperAnswerDetailsByTask(String uuid, int goodsId, int lessonId, int taskType, int page, int limit, long timeStart, long timeOn, String testAnswers, int fileId, int type, long... questionIds);

    /**
     * goodsId is a String here, although most other goodsId parameters are int or long.
     */
    Observable<DateCalendarPrivateTaskRes> getDateCalendarPrivateTasks(String uuid, int action, String goodsId, long categoryId, long parentId, int searchField);

    Observable<GoodsGroupDetailRes> getGoodsGroupDetail(int goodsId, String longToken);

    /**
     * rangeId is a boxed Integer without an annotation, so the compiler accepts null for it; the
     * int parameters around it cannot be null.
     */
    Observable<GoodsGroupRes> getDiscountGoodsGroups(String uuid, int avatarSize, int hasAds, Integer rangeId, int forApp, int isWx);

    /**
     * lessonType is a boxed Integer and may be null; objType, secondCategory, from and rows are
     * plain ints.
     */
    Observable<GoodsGroupRes> getIntentionGoods(String token, int objType, int secondCategory, Integer lessonType, int from, int rows);

    Observable<NewLessonListRes> getNewLessonList(int stageId);

    /**
     * Emits List<DBUserGoods>, a database entity type, rather than a response wrapper, as getBooks
     * does with DBEBook.
     */
    Observable<List<DBUserGoods>> getLocalUserGoods(int rangId, int filter, String uuid, long uid, int avatarSize, int phaseId);

    Observable<StudyGoodsCategoryListRes> getStudyGoodsCategoryList(int epId, String longToken, long userId, long goodsId, int type);

    /**
     * First of two submitEvaluate overloads; Java chooses between them by argument count and types
     * (nine versus twelve parameters), and both return SubmitEvaluateRes.
     */
    Observable<SubmitEvaluateRes> submitEvaluate(int goodsId, int goodsType, int epId, int subjectId, long userId, String token, int rate,
                                                 String content, String tag);

    Observable<CSWeiKeTaskInfoRes> getWeiKeTaskInfo(String token, int classId, int unitCheckpointId, int recordType);

    Observable<EvaluateListRes> getEvaluateList(int classId, int appId, int goodsType, int pageIndex, int pageSize, String token);

    /**
     * Returns only a BaseRes, so no payload beyond that base type comes back to the subscriber.
     */
    Observable<BaseRes> updateCollection(String uuid, int paraId, int actionCode, String extId);

    Observable<StageOneTypeDataBeanRes> getStageOneTypeData(int epId, int appId, long userId, String token);

    Observable<BaseRes> submitGoodsAction(int paraId, String extraId);

    Observable<LessonListPage> getGoodsModel(int productId, int goodsId, int goodsType, String uuid, long uid);

    Observable<UserGoodsBuyers> getUserGoodsBuyers(int filter, int platform, String uuid, int avatarSize, int phaseId);

    Observable<BaseRes> downUserGoods(int paraId, long id, int actionCode, String content);

    Observable<CSLastLearnTaskBeanRes> getLastLearnTask(String longToken, int goodsType, int goodsId, int classId, int type);

    Observable<MaterialGroupBeanListRes> getMaterialGroups(int id, int materialTypeId, int classId, String uuid);

    Observable<GoodsEvaluateListRes> getGoodsEvaluateList(int classId, int goodsType, int epId);

    Observable<MaterialDetailListRes> getMaterialDetailsByType(int id, int materialTypeId, String uuid);

    Observable<RecentLiveListRes> getRecentLives(String uuid, long id, long pageSize, int page);

    Observable<UserAddressDetailListRes> getUserAddresses(String uuid);

    Observable<RecordSynPlayLogListRes> getRecordSynPlayLogs(int taskType, int taskId, String uuid);

    /**
     * Takes a full UserAddressDetailBean and returns CreateAddressRes, while updateUserAddress
     * takes the same bean but returns only BaseRes.
     */
    Observable<CreateAddressRes> createUserAddress(UserAddressDetailBean addr, String longToken);

    /**
     * Second submitEvaluate overload; requestId is a String here, and version is an int parameter
     * passed per call.
     */
    Observable<SubmitEvaluateRes> submitEvaluate(int studyId, int studyType, int courseId, int evaType, long uid, String requestId, int version, String firstLabelIdList, String extend, int taskType, int taskId, String taskResourceId);

    /**
     * deleteUserAddress and setDefaultUserAddress both identify the address by a long id.
     */
    Observable<BaseRes> deleteUserAddress(long addrId, String longToken);

    Observable<ProductGroupBeanListRes> getProductGroups(int action, int avatarSize, long timeStamp, int productGroupId, String uuid);

    Observable<OrderInfoRes> getOrderInfo(String longToken, String orderNumber);

    Observable<MaterialDetailListRes> getMaterialDetails(long value, int id, String uuid);

    Observable<SubmitSubscribeExamRes> submitSubscribeExam(String longToken, long userId, long subscriptionId, int goodsType);

    Observable<BaseRes> submitReceipt(ReceiptSubmitBean agreementDetail, String longToken);

    Observable<HomeSpecialTopicRes> getHomeSpecialTopic(int epId, int appId, int type);

    Observable<BaseRes> updateUserAddress(UserAddressDetailBean addr, String longToken);

    /**
     * The only method in this interface that declares a checked Exception, so every caller must
     * catch or declare it; it also returns its result directly rather than as an Observable.
     */
    GoodsPintuanChildGoodsRes getPintuanChildGoods(String longToken, int pintuanGoodsId) throws Exception;

    Observable<BaseRes> submitWithName(String product, long code, String token);

    Observable<ReceiptDetailBeanRes> getReceiptDetail(long orderId, String longToken);

    Observable<BaseRes> deleteUserGoods(int code, long orderId, int classId, String token);

    Observable<GoodsAllScheduleRes> getGoodsAllSchedule(int phaseId);

    /**
     * taskType is a long although checkPointId and taskId are int, and curGoodsId is a String.
     */
    Observable<BaseRes> reportStudyProgress(String uuid, String curGoodsId, int checkPointId, int taskId, long taskType);

    /**
     * As an int, startLastTimestamp holds at most 2147483647, far below a millisecond epoch value,
     * so it cannot carry one.
     */
    Observable<CSProTodayLiveRes> getCSProTodayLive(String longToken, int epId, long tutorId, int current, int startLastTimestamp);

    /**
     * productIds is a single String rather than an array or varargs, so any list of ids must
     * already be joined into that one value.
     */
    Observable<CartGroupInfoRes> getCartGroupInfo(String longToken, int appId, String productIds);

    Observable<CartGroupPriceRes> getCartGroupPrice(String longToken, long userId, String phaseIds, String productIds);

    Observable<CreateOrderRes> createOrder(String accessToken, int platformId, String commodityId,
                                           double amount, String remark, long userId);

    /**
     * The credential parameter is named slongToken here; shoppingCartIds and batchIds are single
     * Strings alongside a double totalPrice.
     */
    Observable<AvailableCouponListRes> getAvailableCoupons(String slongToken, String shoppingCartIds,
                                                           double totalPrice, String batchIds);

    /**
     * orderId is a long here, while getOrderDetail and getOrderInfo take an orderNumber instead,
     * as a long and a String respectively.
     */
    Observable<PayUrlRes> getPayUrl(String longToken, long orderId, String payMethod, int appId, double amount, String remark);

    Observable<BaseRes> submitSimpleAction(String token, long liveId, long goodsId);

    Observable<ExamSubscriptionInfoRes> getExamSubscriptionInfo(long userId);

    Observable<CategoryGroupRes> getCategoryGroups();

    /**
     * Takes both a longToken and a token parameter, plus avatar and name Strings; goodId is also a
     * String.
     */
    Observable<ShareKeyRes> getShareKey(String longToken, String goodId, String token, String avatar,
                                        String name, int goodsType);

    Observable<SpecialGoodsListRes> getSpecialGoodsList(int epId, String longToken, int type, int tabId);

    Observable<BaseRes> commitQuestionBug(String token, long questionId, String requestId, String title, String content, String extra);

    /**
     * 获取首页广告
     */
    Observable<HomeAdRes> getHomeAd(int orgId, int classId, int name, int areaId, int rolerId, int rootId, int isStudyCenter);

    /**
     * date is an int here, while getDayTotalTasks takes its date as a String.
     */
    Observable<GoodsGroupRes> getGoodsGroupList(int date, int avatarSize, int fromId, String uuid);

    Observable<CourseQrCodeRes> getCourseQrCode(int epId, int appId);

    /**
     * Synchronous: returns GoodsRelativeRes directly from uuid and productId.
     */
    GoodsRelativeRes getRelativeGoods(String uuid, int productId);

    /**
     * processSubmit and isProductGroup in getLessonListPage are the only boolean parameters in
     * this interface; termId is an int while taskType is a long.
     */
    Observable<BaseRes> updateFavorite(String uuid, int termId, long taskType, boolean processSubmit);

    /**
     * Synchronous; questionIds is one String rather than varargs, and requestId is an int here but
     * a String in commitQuestionBug and the second submitEvaluate.
     */
    QuestionCollectResultRes collectQuestion(String uuid, String questionIds, int requestId);

    /**
     * Like getCSProTodayLive, takes longToken, an int epId and a long tutorId, and returns a
     * response type from the cspro package.
     */
    Observable<CSProLiveProductRes> getCSProLiveProduct(String longToken, int epId, long tutorId, int classId, int productId);
}
