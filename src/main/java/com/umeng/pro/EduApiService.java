/*
 * Declares, as one Retrofit interface, the client's remote calls for courses, lessons, study
 * tasks, homework and exam papers, goods, orders, coupons, addresses and agreements. An
 * implementation built from it turns an annotated method into one HTTP request. @GET methods carry
 * their arguments in the query string, while @FormUrlEncoded @POST methods carry them as form
 * fields in the body. Most calls pass the session token as zaltenex_token, so a caller needs that
 * token first; a few, such as getLessonsByCourse, getVideoTags, getGoodsAreas and getShareInfo,
 * send none. Nothing here holds state or enforces an order of calls, and every method declares
 * throws Exception, so callers must catch or propagate a checked exception from any call.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.response.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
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
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.velrono.data.server.response.UdbTokenRes;
import com.velrono.data.server.response.UserAddressDetailListRes;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserIntentionRes;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.velrono.data.server.response.UserSignStatusRes;
import com.velrono.data.server.response.VideoLogBatchUploadRes;
import com.velrono.data.server.response.VideoTagRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries, which lets one base URL reach /mobile/v2, /qbox_api/v1, /uc and
 * /live. Several paths are bound to more than one method, for example getGoodsGroupList,
 * submit_home_work, submit_paper and question/add, and each variant sends a different set of keys
 * to the same endpoint.
 */
public interface EduApiService {

    /**
     * 获取课程信息
     */
    @GET("/mobile/v2/courses/lists")
    CourseRes getCourses(@Query("zaltenex_token") String zaltenex_token) throws Exception;

    /**
     * 获取我的商品分类
     */
    @GET("/mobile/v2/categories/all_lists")
    CategoryRes getAllCategories() throws Exception;

    /**
     * 获取phase信息
     */
    @GET("/mobile/v2/taskwork/get_phases")
    PhaseRes getPhases(@Query("zaltenex_token") String zaltenex_token, @Query("caid") int caid, @Query("classes") String classes) throws Exception;

    /**
     * Both date and days are sent on every call. days is a primitive int, so zero goes out as
     * days=0 instead of being dropped. Retrofit adds query parameters in parameter order, so with
     * days 7 the query reads zaltenex_token, then date, then days=7.
     */
    @GET("/mobile/v2/taskwork/get_total_tasks")
    DayTotalTasksRes getTotalTasks(@Query("zaltenex_token") String zaltenex_token, @Query("date") String date, @Query("days") int days) throws Exception;

    /**
     * caid and phase_id are ints and are always sent, while classes is a String and vanishes from
     * the query when null. Example: caid 3, phase_id 7 and classes null give zaltenex_token,
     * caid=3 and phase_id=7, with no classes key.
     */
    @GET("/mobile/v2/taskwork/get_pase_detail")
    PhaseDetailRes getPhaseDetail(@Query("zaltenex_token") String zaltenex_token, @Query("caid") int caid, @Query("phase_id") int phase_id, @Query("classes") String classes) throws Exception;

    /**
     * 课程列表接口
     */
    @GET("/mobile/v2/lessons/lists")
    LessonListRes getLessonList(@Query("cid") long course_id, @Query("zaltenex_token") String zaltenex_token) throws Exception;


    /**
     * 课程列表接口
     */
    @GET("/mobile/v2/lessons/all_list_by_course_id")
    NewLessonListRes getLessonsByCourse(@Query("cid") int course_id) throws Exception;

    /**
     * Uses the same cid key as getLessonList and getLessonsByCourse. It takes the course id as a
     * long, as getLessonList does, while getLessonsByCourse takes an int, so an id above
     * Integer.MAX_VALUE can only be passed through the long variants.
     */
    @GET("/mobile/v2/lessons/all_list_detail")
    LessonAllListRes getAllLessonDetails(@Query("zaltenex_token") String zaltenex_token, @Query("cid") long course_id, boolean auth) throws Exception;


    /**
     * lid is a long and always sent, but task_id and s are boxed Integers, so passing null leaves
     * those keys out entirely. Example: lid 42, task_id null and s 1 produce lid=42 and s=1 after
     * the token, with no task_id key. The Java parameter named auth is what travels as s.
     */
    @GET("/mobile/v2/lessons/details")
    LessonDetailRes getLessonDetail(@Query("zaltenex_token") String zaltenex_token,
                                    @Query("lid") long lid,
                                    @Query("task_id") Integer task_id,
                                    @Query("s") Integer auth) throws Exception;


    /**
     * All three ids are primitive ints, so none of them can be omitted. A caller without one of
     * the ids still sends that key, with whatever number it passes (for example knowledge_id=0),
     * and the server receives it as given.
     */
    @GET("/mobile/v2/taskwork/get_m_class")
    KnowledgeDetailRes getKnowledgeDetail(@Query("zaltenex_token") String zaltenex_token,
                                          @Query("task_id") int task_id,
                                          @Query("knowledge_id") int knowledge_id,
                                          @Query("lesson_id") int lesson_id) throws Exception;

    /**
     * time_line is a Long, so a caller can pass null and send no time_line key at all, while
     * page_size is always sent. Example: page_size 20 with time_line null yields zaltenex_token,
     * page_size=20 and classes in the query, and nothing for time_line.
     */
    @GET("/mobile/v2/taskwork/get_feedback")
    TutorFeedbackRes getTutorFeedback(@Query("zaltenex_token") String zaltenex_token,
                                      @Query("page_size") int page_size,
                                      @Query("time_line") Long time_line,
                                      @Query("classes") String classes) throws Exception;


    /**
     * Sends at most two query keys, zaltenex_token and task_id. task_id is an int, so it is always
     * present, and the caller must supply a task id before making the request.
     */
    @GET("/mobile/v2/taskwork/get_online_task")
    OnlineTaskRes getOnlineTask(@Query("zaltenex_token") String zaltenex_token,
                                @Query("task_id") int task_id) throws Exception;

    /**
     * 最后一次观看视频记录
     */
    LastUserGoodsVideoLogRes getLastVideoLog(String zaltenex_token) throws Exception;

    NewBannerRes getBanners(String zaltenex_token,
                            int from, int rows) throws Exception;

    /**
     * 标签列表
     */
    @GET("/mobile/v2/lessons/get_supplement")
    VideoTagRes getVideoTags(@Query("lid") int lid) throws Exception;

    /**
     * 我的优惠券列表
     */
    UserCouponBeanListRes getUserCoupons(int type, int from,
                                         int rows, String zaltenex_token) throws Exception;

    @GET("/mobile/v2/lessons/live_product_by_course_id")
    TabScheduleLiveDetailListRes getLiveProductsByCourse(int cid, String zaltenex_token) throws Exception;

    HomeSpecialTopicRes getSpecialTopics(int type, int from, int rows) throws Exception;

    GoodsGroupRes getGoodsGroups(int product_group_id, int type, int from, String activity_ids) throws Exception;


    /**
     * Hits the same getGoodsGroupList path as getGoodsGroupList below but never sends objType.
     * lesson_type is an Integer, so null removes that key while second_category, from and rows are
     * always sent. Example: second_category 12, lesson_type null, from 0 and rows 20 give
     * second_category=12&from=0&rows=20 after the token.
     */
    @GET("/mobile/v2/goods/getGoodsGroupList")
    GoodsGroupRes getGoodsGroupListByType(@Query("zaltenex_token") String zaltenex_token, @Query("second_category") int second_category, @Query("lesson_type") Integer lesson_type, @Query("from") int from, @Query("rows") int rows) throws Exception;


    /**
     * Same endpoint and keys as getGoodsGroupListByType, plus objType placed before
     * second_category. Choosing between the two methods decides whether the server sees an objType
     * key at all, since an int field can't be dropped by passing null.
     */
    @GET("/mobile/v2/goods/getGoodsGroupList")
    GoodsGroupRes getGoodsGroupList(@Query("zaltenex_token") String zaltenex_token, @Query("objType") int objType, @Query("second_category") int second_category, @Query("lesson_type") Integer lesson_type, @Query("from") int from, @Query("rows") int rows) throws Exception;

    /**
     * The Java parameter goodsId is sent under the query key gpid, the same key
     * getGoodsGroupSpecifications uses for /mobile/v2/goods/groups_goods. No token is included, so
     * the request carries only gpid.
     */
    @GET("/mobile/v2/goods/groups_goods_area")
    GoodsAreaRes getGoodsAreas(@Query("gpid") int goodsId) throws Exception;

    /**
     * 保存视频记录
     */
    @GET("/mobile/v2/videolog/save")
    SaveVideoLogRes saveVideoLog(@Query("zaltenex_token") String zaltenex_token, @Query("lid") int lid, @Query("len") long len,
                                 @Query("type") int type,
                                 @Query("tutor_type") int tutor_type,
                                 @Query("position") long position,
                                 @Query("start_time") long start_time,
                                 @Query("video_src") int video_src,
                                 @Query("opt_type") int opt_type,
                                 @Query("gid") int gid,
                                 @Query("start_position") long start_position,
                                 @Query("classes") String classes) throws Exception;

    /**
     * user_answer_id is a long and always sent, while question_ids is one String. Asking about
     * several questions therefore means joining their ids into that single value before the call,
     * and Retrofit URL-encodes the whole value as one query parameter.
     */
    @GET("/qbox_api/v1/record/get_paper_answer_detail")
    PaperQuestionAnswerDetailListRes getPaperAnswerDetails(@Query("user_answer_id") long user_answer_id, @Query("question_ids") String question_ids,
                                                           @Query("zaltenex_token") String zaltenex_token, int type) throws Exception;

    /**
     * 作业
     */
    @GET("/mobile/v2/homework/get_err_question_list")
    HomeworkErrorRes getErrorQuestions(@Query("zaltenex_token") String zaltenex_token,
                                       @Query("lesson_id") Long lesson_id) throws Exception;

    StudyReportBeanRes getStudyReport(int from, String zaltenex_token) throws Exception;

    CloudStudyReportBeanListRes getCloudStudyReports(int page, String zaltenex_token) throws Exception;

    /**
     * goods_id, from and rows are primitive ints and always appear in the query. Example: goods_id
     * 5, from 0 and rows 10 yield goods_id=5&from=0&rows=10 after the token. Only a null token can
     * drop a key here.
     */
    @GET("/mobile/v2/agreement/lists")
    AgreementListRes getAgreementList(@Query("zaltenex_token") String zaltenex_token, @Query("goods_id") int goods_id, @Query("from") int from, @Query("rows") int rows) throws Exception;

    @FormUrlEncoded
    @POST("/mobile/v2/agreement/sign")
    AgreementSignRes signAgreement(@Field("zaltenex_token") String zaltenex_token, @Field("name") String name, @Field("idcard") String idcard, @Field("address") String address, @Field("phone") String phone, @Field("email") String email, @Field("id") String agreement_ids) throws Exception;

    /**
     * Java's course_id is sent as the camelCase form key courseId, while the other keys are
     * snake_case. json_answer_list must already be serialized JSON: it is sent as one form value
     * that Retrofit URL-encodes. goods_id is an int here, so it is always sent;
     * submitHomeworkWithoutGoods posts to the same path with no goods_id key.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/homework/submit_home_work")
    SubmitAnswerRes submitHomework(@Field("zaltenex_token") String zaltenex_token, @Field("goods_id") int goods_id, @Field("courseId") long course_id,
                                   @Field("lesson_id") long lesson_id, @Field("paragraph_id") long paragraph_id, @Field("start_time") long start_time, @Field("end_time") long end_time, @Field("json_answer_list") String json_answer_list) throws Exception;


    /**
     * 提交题(无goods_id)
     */
    @FormUrlEncoded
    @POST("/mobile/v2/homework/submit_home_work")
    SubmitAnswerRes submitHomeworkWithoutGoods(@Field("zaltenex_token") String zaltenex_token, @Field("courseId") long course_id,
                                               @Field("lesson_id") long lesson_id, @Field("paragraph_id") long paragraph_id,
                                               @Field("start_time") long start_time, @Field("end_time") long end_time,
                                               @Field("json_answer_list") String json_answer_list) throws Exception;


    /**
     * One of three methods posting to /qbox_api/v1/paper/submit_paper. This variant carries
     * is_submit together with product_id and goods_id. All numeric fields are primitives, so each
     * key is always sent, and json_answer_list is a single pre-serialized string value.
     */
    @FormUrlEncoded
    @POST("/qbox_api/v1/paper/submit_paper")
    SubmitResultRes submitPaper(@Field("zaltenex_token") String zaltenex_token, @Field("paper_id") int paper_id, @Field("paper_type") int paper_type, @Field("is_submit") int is_submit,
                                @Field("product_id") int product_id, @Field("goods_id") int goods_id, @Field("start_time") long start_time, @Field("end_time") long end_time,
                                @Field("json_answer_list") String json_answer_list) throws Exception;

    /**
     * Same path and keys as submitPaper except product_id and goods_id. The server receives no
     * such keys at all rather than zeros, which is the only way to leave them out, since int
     * fields can't be null.
     */
    @FormUrlEncoded
    @POST("/qbox_api/v1/paper/submit_paper")
    SubmitResultRes submitPaperSimple(@Field("zaltenex_token") String zaltenex_token, @Field("paper_id") int paper_id, @Field("paper_type") int paper_type, @Field("is_submit") int is_submit,
                                      @Field("start_time") long start_time, @Field("end_time") long end_time,
                                      @Field("json_answer_list") String json_answer_list) throws Exception;

    /**
     * 保存用户任务
     */
    @FormUrlEncoded
    @POST("/mobile/v2/taskwork/save_task")
    SaveTaskRes saveTask(@Field("zaltenex_token") String zaltenex_token, @Field("task_id") int task_id) throws Exception;

    /**
     * Java's lesson_id is sent as the form key lid. classes is an int here, unlike the String
     * classes query key in getPhases, getTutorFeedback and getTeacherInfo. result and position are
     * ints, so all six keys are sent when the token is non-null.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/taskwork/save_video_task")
    SaveTaskRes saveVideoTask(@Field("zaltenex_token") String zaltenex_token, @Field("task_id") int task_id, @Field("lid") int lesson_id, @Field("result") int result, @Field("position") int position, @Field("classes") int classes) throws Exception;

    /**
     * 获取老师信息
     */
    @GET("/mobile/v2/taskwork/get_teacher_info")
    PrivateSchoolTeacherRes getTeacherInfo(@Query("zaltenex_token") String zaltenex_token, @Query("classes") String classes) throws Exception;

    /**
     * question_ids is one String, so a list of question ids must be joined by the caller into a
     * single value. An empty string still sends the key with an empty value, whereas null drops
     * it.
     */
    @GET("/mobile/v2/homework/get_question_list")
    HomeworkListRes getHomeworkQuestions(@Query("zaltenex_token") String zaltenex_token, @Query("question_ids") String question_ids) throws Exception;


    /**
     * Sends only lesson_ids, with no token, and takes several lesson ids folded into one String.
     * Compare getHomeworkIdsByParagraphs, which fixes one long lesson_id and passes the paragraph
     * ids as the string.
     */
    @GET("/mobile/v2/homework/get_homework_by_lesson_ids")
    HomeworkIdsRes getHomeworkIdsByLessons(@Query("lesson_ids") String lesson_ids) throws Exception;


    /**
     * lesson_id is a long and always present, while paragraphs_ids, spelled with the plural s as
     * the server path expects, carries the paragraph ids as one String. Both methods return
     * HomeworkIdsRes, so callers parse the same response shape whichever lookup they use.
     */
    @GET("/mobile/v2/homework/get_paragraphs_homework_by_lesson_ids_and_paragraphs_ids")
    HomeworkIdsRes getHomeworkIdsByParagraphs(@Query("lesson_id") long lesson_id, @Query("paragraphs_ids") String paragraphs_ids) throws Exception;


    ExamSubscriptionInfoRes getExamSubscriptionInfo(long exam_id) throws Exception;


    SubscribeExamInfoRes getSubscribeExamInfo(String zaltenex_token) throws Exception;

    SubmitSubscribeExamRes submitSubscribeExam(String zaltenex_token, long goods_id,
                                               long exam_id, int exam_type) throws Exception;

    @GET("/uc/goods/listUserBuyGoods")
    GoodsUserBuyListRes getUserBuyGoods(int source, int exam_status, String zaltenex_token,
                                        int from, int rows) throws Exception;

    /**
     * 我的订单详情
     */
    OrderDetailRes getOrderDetail(String zaltenex_token, long orderId) throws Exception;

    /**
     * gpid is always sent; a null token leaves zaltenex_token out of the query.
     */
    @GET("/mobile/v2/goods/groups_goods")
    GoodsGroupMultiSpecificationBeanRes getGoodsGroupSpecifications(@Query("gpid") int gpid, @Query("zaltenex_token") String zaltenex_token) throws Exception;

    UserOrderBeanListRes getUserOrders(int type, int from, int rows, String zaltenex_token) throws Exception;

    BaseRes updateWithStringAndId(String zaltenex_token, long order_id) throws Exception;

    /**
     * 我的商品列表
     */
    @GET("/mobile/v2/goods/listBuyProductByGid")
    StudyGoodsCategoryListRes getStudyGoodsCategories(int type, String zaltenex_token, long goods_id, int from) throws Exception;


    /**
     * Goes to /uc/task rather than /mobile/v2 and sends only the token. A null token therefore
     * produces a GET with no query string at all.
     */
    @GET("/uc/task/check_xieyi")
    UserSignStatusRes getAgreementSignStatus(@Query("zaltenex_token") String zaltenex_token) throws Exception;

    BaseRes updateWithStringAndInt(String zaltenex_token, int lang) throws Exception;

    SpecialGoodsListRes getSpecialGoods(int lang, String zaltenex_token, int from, int rows) throws Exception;

    GoodsRelativeRes getRelativeGoods(String zaltenex_token, int goods_id) throws Exception;

    RecentLiveListRes getRecentLives(String zaltenex_token, long phase_id, long course_id, int from) throws Exception;

    RecentLiveListRes getRecentLivesByToken(String zaltenex_token) throws Exception;

    MaterialLessonDetailRes getMaterialLessonDetail(int course_id, String zaltenex_token) throws Exception;

    MaterialDetailListRes getMaterialDetailList(long product_id, int lesson_id, String zaltenex_token) throws Exception;

    CSLastLearnTaskBeanRes getLastLearnTask(String zaltenex_token, int second_category, int phase_id, int activity_id, int lesson_type) throws Exception;


    MaterialGroupBeanListRes getMaterialGroups(int category_type, int from, int rows, String zaltenex_token) throws Exception;

    MaterialDetailListRes getMaterialDetailListByType(int material_id, int category_type, String zaltenex_token) throws Exception;

    CourseServiceBeanRes getCourseServices(int goods_type, int category_id, long product_group_id, int activity_ids, String zaltenex_token) throws Exception;

    /**
     * The query key is paper_ids, but the parameter is a single int, so as declared one call asks
     * about one paper. obj_type and source are ints and are always sent after the token.
     */
    @GET("/qbox_api/v1/record/get_paper_user_answer")
    PaperAnswerInfoRes getPaperUserAnswer(@Query("paper_ids") int paper_ids, @Query("zaltenex_token") String zaltenex_token, @Query("obj_type") int obj_type, @Query("source") int source) throws Exception;

    /**
     * Identifies a paper by an int paper_id, while getPaperAnswerDetails identifies a submitted
     * answer by a long user_answer_id. The two lookups use different keys and types and are not
     * interchangeable.
     */
    @GET("/qbox_api/v1/paper/get_paper")
    PaperContentRes getPaper(@Query("paper_id") int paper_id, @Query("zaltenex_token") String zaltenex_token) throws Exception;

    /**
     * Java's second_category_id is sent under the camelCase key secondCategoryId, unlike the
     * second_category key used by getGoodsGroupList. Passing the id to the wrong key name on the
     * server side would not be caught by the compiler.
     */
    @GET("/mobile/v2/user/activity_popup")
    HomePageActivityRes getHomePageActivity(@Query("zaltenex_token") String zaltenex_token, @Query("secondCategoryId") int second_category_id) throws Exception;

    InnerMaterialRes getInnerMaterial(@Query("zaltenex_token") String zaltenex_token, @Query("id") int id) throws Exception;

    @GET("/uc/study_plan/tasks_by_time")
    DateCalendarPrivateTaskRes getPrivateTasksByTime(@Field("zaltenex_token") String zaltenex_token, @Field("second_category") int second_category, @Field("class_id") String class_id, @Field("start_time") long start_time, @Field("end_time") long end_time, @Field("type") int type) throws Exception;

    /**
     * 搜索
     */
    SearchHotKeywordRes getSearchHotKeywords() throws Exception;

    /**
     * 搜索
     */
    SearchGoodsCategoryRes getSearchGoodsCategories(String zaltenex_token) throws Exception;

    BooleanRes checkUserFlag(String zaltenex_token, int type) throws Exception;

    /**
     * Lives under /live/live and puts class_id before the token in the query. class_id is an int
     * and always sent; only the token can be dropped by passing null.
     */
    @GET("/live/live/check_authority")
    CheckAuthorityRes checkLiveAuthority(@Query("class_id") int class_id, @Query("zaltenex_token") String zaltenex_token) throws Exception;

    ShareKeyRes getShareKey(String zaltenex_token, String sourceId,
                            String sourceType, String objId, String objPid, int channel) throws Exception;


    /**
     * Posts to the same submit_paper path as submitPaper but sends need_feedback and no is_submit,
     * product_id or goods_id keys. need_feedback is an int, so it is always present in the form
     * body.
     */
    @FormUrlEncoded
    @POST("/qbox_api/v1/paper/submit_paper")
    CSProPaperSubmitResultRes submitProPaperForFeedback(@Field("zaltenex_token") String zaltenex_token, int channel, @Field("paper_id") int paper_id, @Field("paper_type") int paper_type, @Field("start_time") long start_time, @Field("end_time") long end_time, @Field("json_answer_list") String json_answer_list, @Field("need_feedback") int need_feedback) throws Exception;

    /**
     * caid is an int and is always sent. date and classes are Strings, so each is left out of the
     * query when null. Example: caid 2, a date string and null classes give zaltenex_token, caid=2
     * and date, with no classes key.
     */
    @GET("/mobile/v2/taskwork/get_tasks")
    PrivateSchoolTaskRes getPrivateSchoolTasks(@Query("zaltenex_token") String zaltenex_token, @Query("caid") int caid, @Query("date") String date, @Query("classes") String classes) throws Exception;

    AppListRes getAppList(String zaltenex_token, int goods_id, int from, int rows) throws Exception;

    AvailableCouponListRes getAvailableCoupons(String zaltenex_token, String goods_ids, double price, String agreement_ids) throws Exception;

    CSProPaperSubmitResultRes submitProPaper(@Field("zaltenex_token") String zaltenex_token, int channel, @Field("paper_id") int paper_id, @Field("paper_type") int paper_type, @Field("start_time") long start_time, @Field("end_time") long end_time, @Field("json_answer_list") String json_answer_list, @Field("need_feedback") int need_feedback) throws Exception;

    CSProSubmitAnswerRes submitProAnswer(String zaltenex_token, int channel, long paper_id, long start_time, long end_time, int paper_type, String json_answer_list, int is_submit) throws Exception;

    CartGroupInfoRes getCartGroupInfo(String zaltenex_token, int second_category, String phase_id) throws Exception;

    StageOneTypeDataBeanRes getStageOneTypeData(int activity_type, int phase_id, long activity_id, String zaltenex_token) throws Exception;

    QuestionCollectResultRes collectQuestion(String zaltenex_token, String question_id, int category_id) throws Exception;

    /**
     * One of two methods posting to /mobile/v2/question/add. This one has no images field, so the
     * body carries token, caid, cid, title, content_text and device only.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/question/add")
    QuestionAddRes addQuestion(@Field("zaltenex_token") String zaltenex_token, @Field("caid") int caid, @Field("cid") int cid, @Field("title") String title, @Field("content_text") String content_text, @Field("device") String device) throws Exception;

    /**
     * Same endpoint as addQuestion with an extra images form field placed before device. images is
     * one String, so any set of image references is packed into a single value by the caller. A
     * null images value drops the key, making the body the same as addQuestion's.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/question/add")
    QuestionAddRes addQuestionWithImages(@Field("zaltenex_token") String zaltenex_token, @Field("caid") int caid, @Field("cid") int cid, @Field("title") String title, @Field("content_text") String content_text, @Field("images") String images, @Field("device") String device) throws Exception;

    /**
     * Sends many video-log entries at once as a single form value named request, in contrast to
     * saveVideoLog, which sends one entry as a dozen separate query keys on a GET. The request
     * string is form-encoded as a whole, so its inner format is up to the caller.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/videolog/batch_upload")
    VideoLogBatchUploadRes uploadVideoLogs(@Field("zaltenex_token") String zaltenex_token, @Field("request") String request) throws Exception;

    CSCategoryTotalBeanListRes getCategoryTotals(String zaltenex_token) throws Exception;

    CSCategoryPhaseListBeanRes getCategoryPhases(String zaltenex_token, String course_ids, int category_id) throws Exception;

    CSWeiKeChapterListRes getWeiKeChapters(String zaltenex_token, int second_category) throws Exception;

    CSWeiKeTaskInfoRes getWeiKeTaskInfo(String zaltenex_token, int second_category, int lesson_id, int chapter_id) throws Exception;

    CSWeiKePartTaskListRes getWeiKePartTasks(String zaltenex_token, int chapter_id) throws Exception;

    CSWeiKeKnowledgeCollectionListRes getWeiKeKnowledgeCollections(String zaltenex_token, int part_id) throws Exception;

    /**
     * Sends only the token, as a query parameter on a GET, so the token appears in the request URL
     * rather than in a body.
     */
    @GET("/mobile/v2/user/get_udb_token")
    UdbTokenRes getUdbToken(@Query("zaltenex_token") String zaltenex_token) throws Exception;

    CheckPointPhaseUnitListRes getCheckPointPhaseUnits(@Query("zaltenex_token") String zaltenex_token, @Query("phase_id") int phase_id, @Query("opt_type") int opt_type) throws Exception;

    CheckPointDetailRes getCheckPointDetail(@Query("zaltenex_token") String zaltenex_token, @Query("task_id") int task_id) throws Exception;

    CheckPointLessonWeiKeTaskRes getCheckPointWeiKeTask(@Query("zaltenex_token") String zaltenex_token, @Query("task_id") int task_id, @Query("lesson_id") int lesson_id) throws Exception;

    CSChapterKnowledgeListDownloadListRes getChapterKnowledgeList(String zaltenex_token, int chapter_id) throws Exception;

    @FormUrlEncoded
    @GET("/qbox_api/v1/record/error_coreect")
    BaseRes correctQuestionError(@Field("zaltenex_token") String zaltenex_token, @Field("question_id") long question_id, @Field("source") String source, @Field("source_id") String source_id, @Field("error_type") String error_type, @Field("error_detail") String error_detail) throws Exception;

    /**
     * question_ids is a single String, as in getHomeworkQuestions, so a batch of ids is packed
     * into one value. A null value leaves only the token in the query.
     */
    @GET("/qbox_api/v1/question/get_question_last_answer")
    QuestionAnswerDetailRes getQuestionLastAnswer(@Query("zaltenex_token") String zaltenex_token, @Query("question_ids") String question_ids) throws Exception;


    /**
     * Sends no token, only the camelCase key shareKey. A null argument leaves the request with no
     * query string at all.
     */
    @GET("/live/live/get_share_info")
    ShareInfoRes getShareInfo(@Query("shareKey") String shareKey) throws Exception;

    UserIntentionRes getUserIntention(String zaltenex_token) throws Exception;

    BaseRes setHideGoods(int limit_select, long popup_id, int selected_id, String zaltenex_token) throws Exception;

    /**
     * 优惠券
     */
    GiftCouponBeanRes getGiftCoupons(int type) throws Exception;

    BaseRes pullCoupons(int id, String zaltenex_token) throws Exception;

    BaseRes setDefaultAddress(long id, String zaltenex_token) throws Exception;

    BaseRes submitReceipt(String authorization, ReceiptSubmitBean receiptSubmitBean) throws Exception;

    BaseRes updateWithCodeAndText(String zaltenex_token, int code,
                                  int type, String label) throws Exception;

    BaseRes setTopGoods(int code, long courseid,
                                  int teacher_id, String chat_url) throws Exception;

    BaseRes updateWithIdAndText(String zaltenex_token, long id, String err_msg) throws Exception;

    BaseRes cancelHideGoods(int code, long course_id,
                                    int teacher_id, String chat_url) throws Exception;

    BaseRes cancelTopGoods(int code, long course_id,
                                  int teacher_id, String chat_url) throws Exception;

    BaseRes finishStudyPlanTask(int id, String zaltenex_token) throws Exception;

    BaseRes updateWithStringsAndIds(String zaltenex_token, String classes_others, int others_type,
                                    int others_time, long others_id) throws Exception;

    BaseRes updateTaskState(String zaltenex_token, int task_ids, long source, boolean is_syn) throws Exception;

    BaseRes updateWithTwoIds(String zaltenex_token, long zips, long action) throws Exception;

    /**
     * 商品组下拉列表
     */
    @GET("/mobile/v2/goods/getGoodsGroupDetails")
    GoodsGroupDetailRes getGoodsGroupDetail(int id, String zaltenex_token) throws Exception;

    CreateOrderRes createOrder(String zaltenex_token, int goods_group_id, String activity_ids, double order_amount,
                               String buy_products, long address_id) throws Exception;

    PayUrlRes getPayUrl(String zaltenex_token, long order_id, String buy_products, int order_type,
                        double need_amount, String pay_type) throws Exception;

    CreateAddressRes createAddress(UserAddressDetailBean address, String zaltenex_token) throws Exception;

    BaseRes updateAddress(UserAddressDetailBean address, String zaltenex_token) throws Exception;

    BaseRes deleteAddress(long id, String zaltenex_token) throws Exception;

    UserAddressDetailListRes getUserAddresses(String zaltenex_token) throws Exception;

    InvoiceDictTypeRes getInvoiceDictTypes(String zaltenex_token, long parentId) throws Exception;

    OrderInfoRes getOrderInfo(String zaltenex_token, String jsonString) throws Exception;

    GoodsDetailInfoRes getGoodsDetail(int id, long cate_id, int productId, String zaltenex_token) throws Exception;

    CSProLiveProductRes getLiveProducts(String zaltenex_token, int second_category, long goods_id, int from, int rows) throws Exception;

    CSProTodayLiveRes getTodayLives(String zaltenex_token, int second_category, long goods_id, int from, int rows) throws Exception;

    CategoryGroupRes getCategoryGroups() throws Exception;

    CourseQrCodeRes getCourseQrCode(int goods_id, int course_id) throws Exception;

    CartGroupPriceRes getCartGroupPrice(String zaltenex_token, long goods_group_id, String activity_ids, String buy_products) throws Exception;

    EvaluateListRes getEvaluateList(int obj_id, int obj_type, int star, int from, int rows, String zaltenex_token) throws Exception;

    @GET("/qbox_api/v1/cart/createOrder")
    FreeGoodsOrderBeanRes createFreeGoodsOrder(String zaltenex_token, String goods_ids, String activity_ids, int source) throws Exception;

    GoodsEvaluateListRes getGoodsEvaluates(int goods_group_id, int from, int rows) throws Exception;

    HomeAdRes getHomeAds(int second_category, int position, int type, int platform, int version, int from, int rows) throws Exception;

    ProductGroupBeanListRes getProductGroups(int goods_id, int type, long product_group_id, int from, String zaltenex_token) throws Exception;

    ReceiptDetailBeanRes getReceiptDetail(long order_id, String zaltenex_token) throws Exception;

    RecordSynPlayLogListRes getRecordSynPlayLogs(int from, int rows, String zaltenex_token) throws Exception;

    SubmitEvaluateRes submitEvaluate(int obj_id, int obj_type, long goods_id, int star, long order_id, String content,
                                     int anonymous, String images, String zaltenex_token) throws Exception;

    SubmitEvaluateRes submitEvaluateWithScores(int obj_id, int obj_type, long goods_id, int star, long order_id, String content,
                                               int anonymous, String images, String zaltenex_token, int teacher_score,
                                               int service_score, String tags) throws Exception;

    GoodsAllScheduleRes getGoodsAllSchedules(int goods_id) throws Exception;

    GoodsPintuanChildGoodsRes getPintuanChildGoods(String zaltenex_token, int goods_id) throws Exception;

    HomeLiveListRes getHomeLives(String zaltenex_token, int second_category, int rows, String classes) throws Exception;

    CSUnitCheckPointListRes getUnitCheckPoints(String zaltenex_token, int unit_id) throws Exception;

    NewBannerRes getBannerList(int category_id) throws Exception;

    ProductSpecTypeBeanListRes getProductSpecTypes(int goods_id, int type, int product_id, String zaltenex_token) throws Exception;

    @GET("/mobile/v2/taskwork/batch_save_task")
    TaskFinishBatchUploadRes uploadFinishedTasks(@Field("zaltenex_token") String zaltenex_token, @Field("req") String req) throws Exception;

    /**
     * Takes only the token. A null token yields a plain GET to /mobile/v2/books/lists with no
     * query string.
     */
    @GET("/mobile/v2/books/lists")
    EBookListRes getEBooks(@Query("zaltenex_token") String zaltenex_token) throws Exception;

    @GET("/mobile/v2/goods/getGoodsGroupProductListById")
    GoodsGroupProductListRes getGoodsGroupProducts(int id, String zaltenex_token) throws Exception;
}
