package com.velrono.data.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.models.GoodsDetailModel;
import com.velrono.data.models.GoodsListModel;
import com.velrono.data.models.LiveScheduleModel;
import com.velrono.data.models.ProductGroupModel;
import com.velrono.data.models.TaskDetailModel;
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
import com.lorlanex.android.platform.server.BaseRes;
import com.umeng.pro.xf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import rx.Observable;

/**
 * desc  : 后端主要服务接口
 */
public interface IServerApi {

    /**
     * Returns the response itself rather than an Observable, so the caller waits for the result on
     * its own thread. The other non-Observable methods below work the same way.
     */
    GoodsRelativeRes getGoodsRelative(String longToken, int goodsId);

    QuestionCollectResultRes getQuestionCollectResult(String token, String receiverId, int type);

    Observable<CategoryGroupRes> getCategoryGroup();

    Observable<NewLessonListRes> getNewLessonList(int stageId);

    Observable<CourseQrCodeRes> getCourseQrCode(int epId, int appId);

    Observable<GoodsEvaluateListRes> getGoodsEvaluateList(int classId, int goodsType, int epId);

    /**
     * 获取首页广告
     */
    Observable<HomeAdRes> getHomeAd(int orgId, int classId, int name, int areaId, int rolerId, int rootId, int isStudyCenter);

    Observable<EvaluateListRes> getEvaluateList(int classId, int appId, int goodsType, int pageIndex, int pageSize, String token);

    Observable<SubmitEvaluateRes> submitEvaluate(int goodsId, int goodsType, int epId, int subjectId, long userId, String token, int rate,
                                                 String content, String tag);

    /**
     * Takes the same fields as submitEvaluate, plus mode, visibility and imgs. All images travel
     * in the single imgs string, so the caller builds that string.
     */
    Observable<SubmitEvaluateRes> submitEvaluateWithImages(int goodsId, int goodsType, int epId, int subjectId, long userId, String token, int rate,
                                                           String content, String tag, int mode, int visibility, String imgs);

    Observable<GoodsGroupRes> getGoodsGroup(int goodsId, int pageIndex, int pageSize, String token);

    /**
     * Observable form of getGoodsDetailSync, which takes the same five parameters in the same
     * order.
     */
    Observable<GoodsDetailModel> getGoodsDetail(int goodsId, int goodsType, int appId, String tag, long epId);

    Observable<ProductGroupBeanListRes> getProductGroupList(int epId, int appId, long userId, int state, String longToken);

    Observable<StageOneTypeDataBeanRes> getStageOneTypeData(int epId, int appId, long userId, String token);

    Observable<RecordSynPlayLogListRes> syncRecordPlayLogs(int os, int epId, String logs);

    /**
     * Emits the goods as a list of DB entities rather than a Res wrapper. needPhaseDetail is an
     * int here but a boolean in getUserGoodsDetail.
     */
    Observable<List<DBUserGoods>> getUserGoodsList(int type, int epId, String token, long userId, int state, int needPhaseDetail);

    Observable<BaseRes> postGoodsAction(int goodsType, long goodsId, int epId, String token);

    Observable<GoodsGroupDetailRes> getGoodsGroupDetail(int goodsId, String longToken);

    Observable<SpecialGoodsListRes> getSpecialGoodsList(int epId, String longToken, int type, int tabId);

    /**
     * questionIds is varargs, so it must remain the last parameter. Callers may pass a long array
     * or separate ids, and a call with no ids still compiles.
     */
    Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetails(int epId, String longToken, int courseId, int categoryId, long... questionIds);

    Observable<HomeworkListRes> getHomeworkList(int epId, String longToken, long tutorId);

    Observable<StudyGoodsCategoryListRes> getStudyGoodsCategoryList(int epId, String longToken, long userId, long goodsId, int type);

    Observable<GoodsDetailModel> getUserGoodsDetail(int type, String token, long userId, boolean needPhaseDetail);

    /**
     * Deprecated. The trailing varargs carries the ids and, like the other varargs methods, also
     * accepts a call with none.
     */
    @Deprecated
    Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetailsByUser(int type, String token, long userId, long... longs);

    Observable<ExamSubscriptionInfoRes> getExamSubscriptionInfo(long userId);

    Observable<MaterialDetailListRes> getMaterialDetailList(long tutorId, int epId, String token);

    Observable<ReceiptDetailBeanRes> getReceiptDetail(long orderId, String longToken);

    Observable<BaseRes> submitReceipt(ReceiptSubmitBean agreementDetail, String longToken);

    Observable<BaseRes> updateUserAddress(UserAddressDetailBean addr, String longToken);

    Observable<UserSignStatusRes> getUserSignStatus(String longToken);

    Observable<CheckPointPhaseUnitListRes> getCheckPointPhaseUnitList(String longToken, int productId, int epId);

    Observable<KnowledgeDetailRes> getKnowledgeDetail(String longToken, int goodsType, int goodsId, int classId);

    Observable<CSLastLearnTaskBeanRes> getLastLearnTask(String longToken, int goodsType, int goodsId, int classId, int type);

    Observable<SaveTaskRes> saveTask(String longToken, int goodsType, int goodsId, int classId, int taskId, int progressSecond);

    /**
     * Twelve positional parameters, with several adjacent ints and longs. The compiler can't catch
     * swapped arguments of the same type, so match the order exactly. questionIds stays last
     * because it is varargs.
     */
    Observable<PaperQuestionAnswerDetailListRes> getTaskQuestionAnswerDetails(String longToken, int epId, int goodsId,
                                                                              int productId, int categoryId, int type,
                                                                              long cwId, long taskId, String hashTaskId,
                                                                              int knowledge, int chapter, long... questionIds);

    /**
     * Same parameter order as getWeiKeQuestionAnswerDetails. It differs from
     * getTaskQuestionAnswerDetails: type comes before goodsId, productId and categoryId are
     * absent, and episode is added.
     */
    Observable<PaperQuestionAnswerDetailListRes> getQuestionAnswerDetails(String longToken, int epId,
                                                                          int type, int goodsId,
                                                                          long cwId, long taskId,
                                                                          String hashTaskId, int knowledge,
                                                                          int chapter, int episode, long... longs);

    Observable<SubmitYunsishuAnswerRes> submitYunsishuAnswer(String longToken, int epId, int goodTypeId, int goodsId, String answers,
                                                             long cpId, int contentType, long tutorId, long taskId, int taskType);

    /**
     * The four ids are boxed Long and marked nullable, so each may be null. An implementation must
     * test for null before unboxing, or it throws NullPointerException.
     */
    Observable<SubmitAnswerRes> submitAnswer(String longToken, int epId, int goodTypeId, int goodsId, String answers,
                                             @Nullable Long htTaskId, @Nullable Long setId, @Nullable Long cwId,
                                             @Nullable Long homeworkId);

    /**
     * The four Long ids may be null, as in submitAnswer. The trailing taskType, contentType, cpId
     * and tutorId are primitives, so they always carry a value whatever annotation they bear.
     */
    Observable<SubmitYunsishuAnswerRes> submitYunsishuAnswerWithTask(String longToken, int epId, int goodTypeId, int goodsId, String answers,
                                                                     @Nullable Long htTaskId, @Nullable Long setId, @Nullable Long cwId,
                                                                     @Nullable Long homeworkId, @Nullable int taskType, @Nullable int contentType,
                                                                     @Nullable long cpId, @Nullable long tutorId);

    /**
     * epId is a boxed Integer, while orgId and the other ids are int, so epId is the only one that
     * can be null.
     */
    Observable<GoodsGroupRes> getGoodsGroupByCategory(String longToken, int goodsId, int orgId, Integer epId, int pageIndex, int pageSize);

    Observable<PhaseDetailRes> getPhaseDetail(String accessToken, int platformId, int appId, String productId);

    /**
     * longToken, content and type are declared non-null. ext is the only optional text.
     */
    Observable<QuestionAddRes> addQuestion(@NonNull String longToken, int goodsType, int goodsId, @NonNull String content,
                                           @NonNull String type, @Nullable String ext);

    Observable<CSProLiveProductRes> getCSProLiveProduct(String longToken, int epId, long tutorId, int classId, int productId);

    /**
     * Twelve positional parameters with runs of ints and longs, so same-typed arguments swapped by
     * mistake still compile. cwId and cwIdLabel are passed side by side.
     */
    Observable<SaveVideoLogRes> saveVideoLog(String longToken, int goodsType, long goodsId,
                                             int productId, int epId, long userId,
                                             long taskId, int type, int totalSecond,
                                             int answerSecond, long cwId, String cwIdLabel);

    /**
     * Deprecated. The answers arrive as a list of HomeworkAnswer rather than a prebuilt string.
     */
    @Deprecated
    Observable<CSProSubmitAnswerRes> submitCSProAnswer(@NonNull String longToken, int epId, long tutorId, long liveId, long cwId,
                                                       int unit, List<HomeworkAnswer> answer, int unitId);

    /**
     * Same as submitHomeworkAnswer with categoryId added in front of epId. Both take type and
     * answerNum as long.
     */
    Observable<SubmitAnswerRes> submitCategoryHomeworkAnswer(@NonNull String longToken, int categoryId, long epId, long tutorId,
                                                             long taskId, long type, long answerNum, List<HomeworkAnswer> answer);

    Observable<TutorFeedbackRes> getTutorFeedback(String longToken, int goodsType, long tutorId, String word);

    Observable<BaseRes> updateGoodsSetting(String longToken, int type, long goodsId, boolean enabled);

    Observable<CartGroupInfoRes> getCartGroupInfo(String longToken, int appId, String productIds);

    /**
     * Takes accessToken and platformId rather than the longToken and epId most calls use. The
     * amount is a double.
     */
    Observable<CreateOrderRes> createOrder(String accessToken, int platformId, String commodityId,
                                           double amount, String remark, long userId);

    Observable<DateCalendarPrivateTaskRes> getDateCalendarPrivateTask(String longToken, int epId, String goodsId, long startDate, long endDate, int type);

    Observable<PrivateSchoolTaskRes> getPrivateSchoolTask(String token, int epId, String taskId, String productId);

    Observable<BaseRes> updateGoodsRecord(String longToken, long userId, long goodsId);

    Observable<RecentLiveListRes> getRecentLiveList(String longToken, long userId, long productId, int epId);

    Observable<SubmitAnswerRes> submitHomeworkAnswer(@NonNull String longToken, long epId, long tutorId, long taskId, long type, long answerNum, List<HomeworkAnswer> answer);

    /**
     * type is varargs and must stay last. Several type values can be passed in one call.
     */
    Observable<HomeworkListRes> getHomeworkListByTypes(@NonNull String longToken, long epId, long tutorId, long... type);

    Observable<PayUrlRes> getPayUrl(String longToken, long orderId, String payMethod, int appId, double amount, String remark);

    Observable<CartGroupPriceRes> getCartGroupPrice(String longToken, long userId, String phaseIds, String productIds);

    Observable<BaseRes> submitUserInfo(String token, long userId, String name, String phone,
                                       String intentionId, String description);

    /**
     * epId is boxed and may be null. It is the only nullable parameter here.
     */
    Observable<HomeworkErrorRes> getHomeworkErrors(@NonNull String longToken, @Nullable Long epId);

    Observable<VideoLogBatchUploadRes> uploadVideoLogs(String longToken, String logs);

    Observable<AvailableCouponListRes> getAvailableCoupons(String slongToken, String shoppingCartIds,
                                                           double totalPrice, String batchIds);

    Observable<BaseRes> updateQuestionState(String longToken, String questionIds, int type, int state, long taskId);

    /**
     * Takes both longToken and token, plus the user's avatar and name.
     */
    Observable<ShareKeyRes> getShareKey(String longToken, String goodId, String token, String avatar,
                                        String name, int goodsType);

    Observable<AgreementSignRes> signAgreement(String token, String planDate, String way, String recordHours, String reportHours,
                                               String signStatus, String regularSignExam);

    /**
     * Takes no token. The ids are selected by one or more type values, and an empty call still
     * compiles.
     */
    Observable<HomeworkIdsRes> getHomeworkIds(int... types);

    /**
     * Blocking twin of getGoodsDetail with the same parameters. It returns the model directly
     * instead of through an Observable.
     */
    GoodsDetailModel getGoodsDetailSync(int goodsId, int goodsType, int appId, String tag, long epId);

    /**
     * The only method here that declares a checked exception, so every caller must catch or
     * rethrow Exception.
     */
    GoodsPintuanChildGoodsRes getPintuanChildGoods(String longToken, int pintuanGoodsId) throws Exception;

    /**
     * Blocking. Its parameters match getGoodsGroupList, which returns an Observable.
     */
    GoodsGroupRes getGoodsGroupSync(String longToken, int goodsType, int goodsId, int orgId, int epId);

    Observable<SearchHotKeywordRes> getSearchHotKeywords();

    Observable<GoodsAllScheduleRes> getGoodsAllSchedule(int phaseId);

    Observable<HomeSpecialTopicRes> getHomeSpecialTopic(int epId, int appId, int type);

    Observable<MaterialGroupBeanListRes> getMaterialGroupList(int epId, int appId, int tutorId, String longToken);

    Observable<MaterialDetailListRes> getMaterialDetailListByGroup(int groupId, int epId, String token);

    Observable<GoodsListModel> getGoodsListPage(int epId, int appId, String token, int pageIndex, int pageSize);

    Observable<BaseRes> postGoodsRecord(int tutorId, long classId, int goodsId, String longToken);

    Observable<BaseRes> submitById(int id, String longToken);

    Observable<BaseRes> postOrgRecord(long orgId, String longToken);

    Observable<CreateAddressRes> createUserAddress(UserAddressDetailBean addr, String longToken);

    Observable<UserAddressDetailListRes> getUserAddressList(String longToken);

    Observable<CheckPointLessonWeiKeTaskRes> getCheckPointLessonWeiKeTask(String longToken, int epId, int unitId);

    Observable<CSWeiKeTaskInfoRes> getWeiKeTaskInfo(String token, int classId, int unitCheckpointId, int recordType);

    Observable<PaperQuestionAnswerDetailListRes> getWeiKeQuestionAnswerDetails(String longToken, int epId,
                                                                               int type, int goodsId,
                                                                               long cwId, long taskId,
                                                                               String hashTaskId, int knowledge,
                                                                               int chapter, int episode, long... longs);

    Observable<BaseRes> submitTaskQuestions(String longToken, int taskId, int patternType, String questionIds);

    Observable<CSProTodayLiveRes> getCSProTodayLive(String longToken, int epId, long tutorId, int current, int startLastTimestamp);

    Observable<PhaseRes> getPhaseList(String longToken, int epId, String goodsIds);

    Observable<HomeworkListRes> getHomeworkListByTutor(String longToken, long tutorId, int type);

    Observable<SubmitSubscribeExamRes> submitSubscribeExam(String longToken, long userId, long subscriptionId, int goodsType);

    Observable<BaseRes> saveReceiptInfo(String longToken, long orderNumber, String receiptJson);

    Observable<OrderInfoRes> getOrderInfo(String longToken, String orderNumber);

    Observable<DayTotalTasksRes> getDayTotalTasks(String longToken, String date, int appId);

    Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(String longToken, String payMethod, String goodsJsonStr, int appId);

    Observable<ActivityRes> getActivity();

    Observable<VideoTagRes> getVideoTags(int stageId);

    Observable<HomeBannerRes> getHomeBanner(int epId, int orgId, int appId);

    Observable<UserCouponBeanListRes> getUserCouponList(int platformId, int appId, int productId, String token);

    Observable<ProductGroupModel> getProductGroup(int epId, int appId, long userId, int state, String longToken);

    Observable<GoodsDetailInfoRes> getGoodsDetailInfo(int goodsType, long goodsId, int epId, String token);

    Observable<BaseRes> cancelById(int id, String longToken);

    Observable<BaseRes> deleteUserAddress(long addrId, String longToken);

    Observable<RecentLiveListRes> getAllRecentLiveList(String longToken);

    Observable<OnlineTaskRes> getOnlineTask(String longToken, int epId);

    Observable<NewBannerRes> getNewBanner(String longToken, int epId, int position);

    Observable<AgreementListRes> getAgreementList(String way, int page, int size, int agreementCode);

    Observable<GoodsGroupRes> getGoodsGroupList(String longToken, int goodsType, int goodsId, int orgId, int epId);

    Observable<OrderDetailRes> getOrderDetail(String longToken, long orderNumber);

    Observable<LiveScheduleModel> getLiveSchedule(String longToken, long userId, long productId, int epId);

    Observable<PrivateSchoolTeacherRes> getPrivateSchoolTeacher(String productId, String token);

    Observable<CSCategoryPhaseListBeanRes> getCategoryPhaseList(String longToken, String unitId, int epId);

    Observable<CategoryRes> getCategories();

    Observable<NewBannerRes> getCourseBanner(int classId);

    Observable<HomeLiveListRes> getHomeLiveList(int epId, int appId, int period);

    Observable<ProductSpecTypeBeanListRes> getProductSpecTypes(int classId, int appId, int productType, String token);

    Observable<BaseRes> postGoodsModel(int goodsType, long modelId, int epId, String token);

    Observable<CloudStudyReportBeanListRes> getCloudStudyReports(int epId, String longToken);

    Observable<LastUserGoodsVideoLogRes> getLastUserGoodsVideoLog(String longToken);

    Observable<CSUnitCheckPointListRes> getUnitCheckPointList(String longToken, int navId);

    Observable<AppListRes> getAppList(String longToken, int orgId, int productId, int deviceCode);

    Observable<InvoiceDictTypeRes> getInvoiceDictTypes(String longToken, long userId);

    /**
     * Blocking twin of getGoodsEvaluateList with the same three parameters.
     */
    GoodsEvaluateListRes getGoodsEvaluateListSync(int classId, int goodsType, int epId);

    Observable<GiftCouponBeanRes> getGiftCoupon(int goodsId);

    Observable<UserOrderBeanListRes> getUserOrderList(int type, int pageIndex, int pageSize, String token);

    Observable<BaseRes> saveUserTab(int classId, long userId, int tabId, String token);

    Observable<TabScheduleLiveDetailListRes> getTabScheduleLiveDetails(int epId, String longToken);

    Observable<SubscribeExamInfoRes> getSubscribeExamInfo(String longToken);

    Observable<CSWeiKeChapterListRes> getWeiKeChapterList(String longToken, int checkPointId);

    Observable<BaseRes> updateUserRecord(String longToken, long userId);

    /**
     * Blocking, and takes no token.
     */
    GoodsAreaRes getGoodsArea(int areaId);

    xf getExtensionApi();

    Observable<StudyReportBeanRes> getStudyReport(int orgId, String longToken);

    Observable<UserIntentionRes> getUserIntention(String userId);

    Observable<CSChapterKnowledgeListDownloadListRes> getChapterKnowledgeDownloadList(String longToken, int checkPointId);

    Observable<CheckAuthorityRes> checkAuthority(int classId, String token);

    Observable<CourseRes> getCourses(@NonNull String longToken);

    Observable<HomePageActivityRes> getHomePageActivity(String callbackTarget, int epId);

    Observable<TaskFinishBatchUploadRes> uploadTaskFinishLogs(String longToken, String logs);

    Observable<MaterialLessonDetailRes> getMaterialLessonDetail(int id, String longToken);

    Observable<CSCategoryTotalBeanListRes> getCategoryTotalList(String longToken);

    Observable<CSWeiKePartTaskListRes> getWeiKePartTaskList(String longToken, int checkPointId);

    Observable<SearchGoodsCategoryRes> getSearchGoodsCategories(String longToken);

    Observable<CSWeiKeKnowledgeCollectionListRes> getWeiKeKnowledgeCollections(String longToken, int unitcheckpointId);

    Observable<ShareInfoRes> getShareInfo(String longToken, String shareKey);

    /**
     * Blocking. The uniqKey is the only key besides the token.
     */
    GoodsGroupProductListRes getGoodsGroupProductList(int uniqKey, String longToken);

    Observable<BooleanRes> checkStatus(String longToken, int epId);

    Observable<LessonListRes> getLessonList(int epId, String longToken);

    Observable<SaveTaskRes> saveTaskRecord(String longToken, int taskId);

    Observable<BaseRes> reportTask(String longToken, int taskId);

    Observable<CheckPointDetailRes> getCheckPointDetail(String longToken, int checkPointId);

    /**
     * Blocking. It is keyed by classId and the token.
     */
    GoodsGroupMultiSpecificationBeanRes getGoodsGroupMultiSpecification(int classId, String longToken);

    /**
     * Emits DB entities directly, as getUserGoodsList does.
     */
    Observable<List<DBEBook>> getEBooks(String longToken, long goodId);

    /**
     * Blocking twin of getChapterKnowledgeDownloadList with the same parameters.
     */
    CSChapterKnowledgeListDownloadListRes getChapterKnowledgeDownloadListSync(String longToken, int checkPointId);

    /**
     * Emits the raw content string rather than a Res wrapper.
     */
    Observable<String> getCheckPointContent(String longToken, int checkPointId);

    /**
     * Blocking twin of getWeiKePartTaskList with the same parameters.
     */
    CSWeiKePartTaskListRes getWeiKePartTaskListSync(String longToken, int checkPointId);

    Observable<TaskDetailModel> getTaskDetail(String longToken, int taskId);

    /**
     * SOURCE retention drops the annotation at compile time, so it can't be read by reflection at
     * runtime. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SaveType {}
}
