/*
 * Builds the app's server requests by hand. Each method turns its arguments into a string-keyed
 * Hashtable, passes it with a full URL to the inherited dnsClient, and returns the reply parsed
 * into the named response class. apiUrl joins the configured base URL and a fixed path,
 * commonParams() supplies the shared keys, and putParam adds the rest, skipping nulls. A few
 * submit, order and pay calls use postJson; the rest use getJson, including several that change
 * data, such as address creation and deletion. No method catches anything, so whatever
 * commonParams or dnsClient throws reaches the caller.
 */
package com.umeng.umzid.pro;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.umeng.pro.EduApiService;
import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.BaseServerApi;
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
import com.zaltenex.android.hqdns.HttpService;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import retrofit2.http.Field;
import retrofit2.http.Query;

public class EduApiServiceImpl extends BaseServerApi implements EduApiService {

    public EduApiServiceImpl(HttpService client, String platform, String channel) {
        super(client, platform, channel);
    }

    // Adds the value as a string; null values are skipped.
    private void putParam(Hashtable<String, String> params, String key, Object value) {
        // Only null is filtered out. Empty strings, zero and negative numbers are still sent, so
        // methods that must leave those out check them before calling.
        if (value == null) {
            return;
        }

        // Hashtable throws NullPointerException on a null key or value, which is why the null
        // check has to come first. String.valueOf gives the plain decimal text of whole numbers:
        // Integer 5 becomes "5", and Long 1234567890123 becomes "1234567890123". A Boolean becomes
        // "true" or "false". A key that is already present is overwritten, including one placed by
        // commonParams, so the last value written for a key wins.
        params.put(key, String.valueOf(value));
    }

    /**
     * Sends token, caid and classes to the taskwork phase list. caid is an int, so it is always
     * present, and 12 goes out as "12" even when the real value is 0. The token and the classes
     * filter each drop out when null.
     */
    @Override
    public PhaseRes getPhases(@Query("zaltenex_token") String token, @Query("caid") int caid, @Query("classes") String classes) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_phases");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "caid", caid);
        putParam(params, "classes", classes);
        return dnsClient.getJson(url, params, PhaseRes.class);
    }

    /**
     * Same shape as the phase call without caid: only the token and classes are added. Both are
     * strings, so either can be missing from the request, and the reply parses as
     * PrivateSchoolTeacherRes.
     */
    @Override
    public PrivateSchoolTeacherRes getTeacherInfo(@Query("zaltenex_token") String token, @Query("classes") String classes) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_teacher_info");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "classes", classes);
        return dnsClient.getJson(url, params, PrivateSchoolTeacherRes.class);
    }

    /**
     * Sends only the common parameters.
     */
    @Override
    public CategoryRes getAllCategories() throws Exception {
        String url = apiUrl("/mobile/v2/categories/all_lists");
        Hashtable<String, String> params = commonParams();
        // No caller input reaches this request. The reply depends only on the shared parameters
        // and on whichever base URL apiUrl read at call time.
        return dnsClient.getJson(url, params, CategoryRes.class);
    }

    /**
     * The task list goes as one JSON string under "req".
     */
    @Override
    public TaskFinishBatchUploadRes uploadFinishedTasks(@Field("zaltenex_token") String token, @Field("req") String jsonArray) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/batch_save_task");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "req", jsonArray);
        // Goes through getJson even though the parameters carry @Field annotations. A null
        // jsonArray drops "req" entirely, and the server then sees only the token and the shared
        // keys.
        return dnsClient.getJson(url, params, TaskFinishBatchUploadRes.class);
    }

    /**
     * cid is a long, so a course id beyond the int range, such as 3000000000, still travels intact
     * as "3000000000". A null token leaves only cid and the shared keys.
     */
    @Override
    public LessonListRes getLessonList(@Query("cid") long cid, @Query("zaltenex_token") String token) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/lists");
        Hashtable<String, String> params = commonParams();
        putParam(params, "cid", cid);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, LessonListRes.class);
    }

    @Override
    public CourseRes getCourses(@Query("zaltenex_token") String token) throws Exception {
        String url = apiUrl("/mobile/v2/courses/lists");
        Hashtable<String, String> params = commonParams();
        // This uses Hashtable.put directly instead of the helper, so a null token throws
        // NullPointerException before any request is built. Callers must pass a non-null token.
        params.put("zaltenex_token", token);
        // An empty token "" is accepted by Hashtable.put and goes out as an empty zaltenex_token
        // value; only null fails.
        return dnsClient.getJson(url, params, CourseRes.class);
    }

    /**
     * Study-plan category totals for the token alone. The parameter has no annotation, which makes
     * no difference because the key comes from the putParam literal.
     */
    @Override
    public CSCategoryTotalBeanListRes getCategoryTotals(String token) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/categorys");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, CSCategoryTotalBeanListRes.class);
    }

    /**
     * gpid is an int and always sent, so gpid 0 still produces gpid="0". What an unset group id
     * means is left to the server, not decided here.
     */
    @Override
    public GoodsGroupMultiSpecificationBeanRes getGoodsGroupSpecifications(int gpid, String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/groups_goods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gpid", gpid);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, GoodsGroupMultiSpecificationBeanRes.class);
    }

    /**
     * Reads a BooleanRes reply. second_category is put before the token, which changes nothing on
     * the wire, since the table has no order.
     */
    @Override
    public BooleanRes checkUserFlag(String token, int second_category) throws Exception {
        // second_category is always sent.
        String url = apiUrl("/mobile/v2/user/userIntention");
        Hashtable<String, String> params = commonParams();
        putParam(params, "second_category", second_category);
        putParam(params, "zaltenex_token", token);
        // With a null token the request carries only second_category and the shared keys.
        return dnsClient.getJson(url, params, BooleanRes.class);
    }

    /**
     * One of the calls that use postJson. task_id is an int and always present, and the token is
     * present only when non-null. The reply parses as SaveTaskRes, the same type saveVideoTask
     * returns.
     */
    @Override
    public SaveTaskRes saveTask(@Field("zaltenex_token") String token, @Field("task_id") int taskId) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/save_task");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "task_id", taskId);
        return dnsClient.postJson(url, params, SaveTaskRes.class);
    }

    @Override
    public UdbTokenRes getUdbToken(@Query("zaltenex_token") String token) throws Exception {
        String url = apiUrl("/mobile/v2/user/get_udb_token");
        Hashtable<String, String> params = commonParams();
        // Same precondition as the course list: put is called directly, so a null token throws
        // NullPointerException instead of being skipped.
        params.put("zaltenex_token", token);
        // zaltenex_token is the only key added beyond the shared ones, and the reply parses as
        // UdbTokenRes.
        return dnsClient.getJson(url, params, UdbTokenRes.class);
    }

    /**
     * Uses the older /uc/study_plan path rather than /uc/v2. The token and task_id are the only
     * keys added, and task_id 0 still goes out as "0".
     */
    @Override
    public CheckPointDetailRes getCheckPointDetail(@Query("zaltenex_token") String token, @Query("task_id") int taskId) throws Exception {
        String url = apiUrl("/uc/study_plan/task");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "task_id", taskId);
        return dnsClient.getJson(url, params, CheckPointDetailRes.class);
    }

    /**
     * No token is sent. lesson_ids is one caller-built string passed through unchanged, so the
     * separator between ids is the caller's choice. A null string leaves only the shared keys.
     */
    @Override
    public HomeworkIdsRes getHomeworkIdsByLessons(@Query("lesson_ids") String lesson_ids) throws Exception {
        String url = apiUrl("/mobile/v2/homework/get_homework_by_lesson_ids");
        Hashtable<String, String> params = commonParams();
        putParam(params, "lesson_ids", lesson_ids);
        return dnsClient.getJson(url, params, HomeworkIdsRes.class);
    }

    /**
     * Plain concatenation with no separator handling. Every path in this class starts with "/", so
     * a base URL that ends in "/" would produce a double slash. The base URL is read from
     * ApiConfigHolder on every call, so a config change reaches the next request without
     * rebuilding this object.
     */
    public String apiUrl(@NonNull String path) {
        // If getBaseUrl() returned null, string concatenation would give the text "null" followed
        // by the path rather than throwing.
        return ApiConfigHolder.getConfig().getBaseUrl() + path;
    }

    /**
     * Task material by id, read through getJson. id 0 still goes out as "0", and the reply parses
     * as InnerMaterialRes.
     */
    @Override
    public InnerMaterialRes getInnerMaterial(@Query("zaltenex_token") String zaltenex_token, @Query("id") int id) throws Exception {
        String url = apiUrl("/uc/task/material");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", zaltenex_token);
        putParam(params, "id", id);
        return dnsClient.getJson(url, params, InnerMaterialRes.class);
    }

    /**
     * task_id and s are boxed Integers. A null leaves the key out entirely, while 0 is still sent.
     */
    @Override
    public LessonDetailRes getLessonDetail(@Query("zaltenex_token") String token, @Query("lid") long lid,
                             @Query("task_id") Integer task_id, @Query("s") Integer section) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/details");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "lid", lid);
        putParam(params, "task_id", task_id);
        putParam(params, "s", section);
        // Example: lid 88, task_id null and s 0 send zaltenex_token, lid="88" and s="0", with no
        // task_id key. getMaterialLessonDetail hits the same path with only the token and lid.
        return dnsClient.getJson(url, params, LessonDetailRes.class);
    }

    /**
     * Goes to the qbox_api question bank. paper_id is an int and always sent, and the reply parses
     * as PaperContentRes through getJson.
     */
    @Override
    public PaperContentRes getPaper(@Query("paper_id") int paperId, @Query("zaltenex_token") String token) throws Exception {
        String url = apiUrl("/qbox_api/v1/paper/get_paper");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "paper_id", paperId);
        return dnsClient.getJson(url, params, PaperContentRes.class);
    }

    /**
     * No token is sent. lessonId is a long and always present, while paragraphIds is one
     * caller-built string, so a null string leaves a request carrying lesson_id alone.
     */
    @Override
    public HomeworkIdsRes getHomeworkIdsByParagraphs(@Query("lesson_id") long lessonId, @Query("paragraphs_ids") String paragraphIds) throws Exception {
        String url = apiUrl("/mobile/v2/homework/get_paragraphs_homework_by_lesson_ids_and_paragraphs_ids");
        Hashtable<String, String> params = commonParams();
        putParam(params, "lesson_id", lessonId);
        putParam(params, "paragraphs_ids", paragraphIds);
        return dnsClient.getJson(url, params, HomeworkIdsRes.class);
    }

    /**
     * Calls the live check_authority path with class_id and the token. class_id 0 still goes out,
     * and a null token sends the request without any zaltenex_token key.
     */
    @Override
    public CheckAuthorityRes checkLiveAuthority(int class_id, String zaltenex_token) throws Exception {
        String url = apiUrl("/live/live/check_authority");
        Hashtable<String, String> params = commonParams();
        putParam(params, "class_id", class_id);
        putParam(params, "zaltenex_token", zaltenex_token);
        return dnsClient.getJson(url, params, CheckAuthorityRes.class);
    }

    /**
     * Sends the study-plan part_id as text, for example 31 as "31", together with the token. The
     * reply parses as CSWeiKePartTaskListRes.
     */
    @Override
    public CSWeiKePartTaskListRes getWeiKePartTasks(String token, int part_id) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/part_task_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "part_id", part_id);
        return dnsClient.getJson(url, params, CSWeiKePartTaskListRes.class);
    }

    /**
     * Sends group_id and the token. Compare getGoodsAllSchedules, which sends only group_id to a
     * neighbouring goods path.
     */
    @Override
    public GoodsGroupProductListRes getGoodsGroupProducts(int group_id, String zaltenex_token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGoodsGroupProductListById");
        Hashtable<String, String> params = commonParams();
        putParam(params, "group_id", group_id);
        putParam(params, "zaltenex_token", zaltenex_token);
        return dnsClient.getJson(url, params, GoodsGroupProductListRes.class);
    }

    /**
     * Sends the same two keys as saveTask, token and task_id, but reads through getJson rather
     * than postJson and parses an OnlineTaskRes.
     */
    @Override
    public OnlineTaskRes getOnlineTask(@Query("zaltenex_token") String token, @Query("task_id") int task_id) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_online_task");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "task_id", task_id);
        return dnsClient.getJson(url, params, OnlineTaskRes.class);
    }

    /**
     * course_id goes out under the key "cid".
     */
    @Override
    public TabScheduleLiveDetailListRes getLiveProductsByCourse(int course_id, String token) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/live_product_by_course_id");
        Hashtable<String, String> params = commonParams();
        // This is the same "cid" key getLessonList uses. Here the id is an int, so values above
        // 2147483647 cannot be passed in.
        putParam(params, "cid", course_id);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, TabScheduleLiveDetailListRes.class);
    }

    /**
     * Token-only read. Without a token the request carries just the shared keys, and the reply
     * still parses as UserIntentionRes.
     */
    @Override
    public UserIntentionRes getUserIntention(String token) throws Exception {
        String url = apiUrl("/mobile/v2/user/getUserSortID");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, UserIntentionRes.class);
    }

    /**
     * A null keyword leaves the key out, but an empty keyword is still sent.
     */
    @Override
    public SearchGoodsCategoryRes getSearchGoodsCategories(String keyword) throws Exception {
        String url = apiUrl("/mobile/v2/goods/searchGoodsGroupsAndCategoryList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "keyword", keyword);
        // No token is added, so the search carries no user identity. The keyword goes in exactly
        // as the caller passed it, with no trimming in this method.
        return dnsClient.getJson(url, params, SearchGoodsCategoryRes.class);
    }

    /**
     * Token-only book list. A null token leaves a request that holds only the shared parameters.
     */
    @Override
    public EBookListRes getEBooks(@Query("zaltenex_token") String token) throws Exception {
        String url = apiUrl("/mobile/v2/books/lists");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, EBookListRes.class);
    }

    /**
     * The share key goes out as "shareKey" with no token.
     */
    @Override
    public ShareInfoRes getShareInfo(String shareKey) throws Exception {
        String url = apiUrl("/live/live/get_share_info");
        Hashtable<String, String> params = commonParams();
        putParam(params, "shareKey", shareKey);
        // The reply parses as ShareInfoRes. shareKey is the only caller value in the request.
        return dnsClient.getJson(url, params, ShareInfoRes.class);
    }

    /**
     * date is a caller-formatted string passed through unchanged and dropped when null. days is an
     * int, so 0 or a negative count is sent as it is; for example -1 becomes "-1".
     */
    @Override
    public DayTotalTasksRes getTotalTasks(@Query("zaltenex_token") String token, @Query("date") String date, @Query("days") int days) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_total_tasks");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "date", date);
        putParam(params, "days", days);
        return dnsClient.getJson(url, params, DayTotalTasksRes.class);
    }

    /**
     * All twelve values are always sent, including zeros, because they are primitives. classes is
     * the only one that can be dropped, when it is null.
     */
    @Override
    public SaveVideoLogRes saveVideoLog(@Query("zaltenex_token") String token, @Query("lid") int lid, @Query("len") long len, @Query("type") int type,
                             @Query("tutor_type") int tutor_type, @Query("position") long position, @Query("start_time") long start_time,
                             @Query("video_src") int video_src, @Query("opt_type") int opt_type, @Query("gid") int gid,
                             @Query("start_position") long start_position, @Query("classes") String classes) throws Exception {
        String url = apiUrl("/mobile/v2/videolog/save");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "lid", lid);
        putParam(params, "len", len);
        putParam(params, "type", type);
        putParam(params, "tutor_type", tutor_type);
        putParam(params, "position", position);
        putParam(params, "start_time", start_time);
        putParam(params, "video_src", video_src);
        putParam(params, "opt_type", opt_type);
        putParam(params, "gid", gid);
        putParam(params, "start_position", start_position);
        putParam(params, "classes", classes);
        // Goes through getJson. Example: lid 7, len 120, position 90000 and start_time 5000 become
        // "7", "120", "90000" and "5000". Longs keep every digit because String.valueOf(long)
        // never uses exponent form.
        return dnsClient.getJson(url, params, SaveVideoLogRes.class);
    }

    /**
     * question_ids is one caller-built string passed unchanged, and the token travels under the
     * usual zaltenex_token key. The reply parses as HomeworkListRes.
     */
    @Override
    public HomeworkListRes getHomeworkQuestions(@Query("zaltenex_token") String token, @Query("question_ids") String question_ids) throws Exception {
        String url = apiUrl("/mobile/v2/homework/get_question_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "question_ids", question_ids);
        return dnsClient.getJson(url, params, HomeworkListRes.class);
    }

    /**
     * Only chapter_id and the token are sent, even though the reply type's name mentions download
     * lists. chapter_id 0 is still sent.
     */
    @Override
    public CSChapterKnowledgeListDownloadListRes getChapterKnowledgeList(String token, int chapter_id) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/chapter_task_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "chapter_id", chapter_id);
        return dnsClient.getJson(url, params, CSChapterKnowledgeListDownloadListRes.class);
    }

    /**
     * The key here is camel-case "secondCategoryId", while checkUserFlag sends a second category
     * as "second_category". The key follows the endpoint, not the argument name.
     */
    @Override
    public HomePageActivityRes getHomePageActivity(String token, int secondCategoryId) throws Exception {
        String url = apiUrl("/mobile/v2/user/activity_popup");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "secondCategoryId", secondCategoryId);
        return dnsClient.getJson(url, params, HomePageActivityRes.class);
    }

    /**
     * Calls the same lessons/details path as the four-argument lesson overload, but sends only
     * token and lid and parses the reply as MaterialLessonDetailRes.
     */
    @Override
    public MaterialLessonDetailRes getMaterialLessonDetail(int lessonId, String token) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/details");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "lid", lessonId);
        // lessonId is an int in this overload. 42 goes out as lid="42", exactly as the long
        // overload would send 42L.
        return dnsClient.getJson(url, params, MaterialLessonDetailRes.class);
    }

    /**
     * Sends weike_id and the token. getWeiKeChapters sends the same two keys to the weike_course
     * path and parses a different reply.
     */
    @Override
    public CSWeiKeKnowledgeCollectionListRes getWeiKeKnowledgeCollections(String token, int weike_id) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/collection_task_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "weike_id", weike_id);
        return dnsClient.getJson(url, params, CSWeiKeKnowledgeCollectionListRes.class);
    }


    /**
     * Calls the examkeeper cancelBookExamKeeper path through getJson with id and the token. The
     * reply is parsed only as the BaseRes wrapper, with no payload type.
     */
    @Override
    public BaseRes updateWithStringAndInt(String token, int id) throws Exception {
        String url = apiUrl("/web/v1/examkeeper/cancelBookExamKeeper");
        Hashtable<String, String> params = commonParams();
        putParam(params, "id", id);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * Paged read: goods_id, from and rows are ints and always sent, so from 0 and rows 20 go out
     * as "0" and "20". A null token drops only zaltenex_token.
     */
    @Override
    public AgreementListRes getAgreementList(String token, int goods_id, int from, int rows) throws Exception {
        String url = apiUrl("/mobile/v2/agreement/lists");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "goods_id", goods_id);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        return dnsClient.getJson(url, params, AgreementListRes.class);
    }

    /**
     * Only the token and weike_id are sent. A weike id of 0 still goes out as "0", and the reply
     * parses as CSWeiKeChapterListRes.
     */
    @Override
    public CSWeiKeChapterListRes getWeiKeChapters(String token, int weikeId) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/weike_course");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "weike_id", weikeId);
        return dnsClient.getJson(url, params, CSWeiKeChapterListRes.class);
    }

    /**
     * Uses the older /uc/study_plan path with three keys. task_id and lesson_id are both ints, so
     * both are always present alongside the token.
     */
    @Override
    public CheckPointLessonWeiKeTaskRes getCheckPointWeiKeTask(@Query("zaltenex_token") String token, @Query("task_id") int task_id, @Query("lesson_id") int lesson_id) throws Exception {
        String url = apiUrl("/uc/study_plan/weiCourseAndHomeWorkByCourseLessonId");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "task_id", task_id);
        putParam(params, "lesson_id", lesson_id);
        return dnsClient.getJson(url, params, CheckPointLessonWeiKeTaskRes.class);
    }

    /**
     * Sends unit_id and the token to the v2 tasks_list path. A unit id of 0 still goes out as "0".
     */
    @Override
    public CSUnitCheckPointListRes getUnitCheckPoints(String zaltenex_token, int unit_id) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/tasks_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", zaltenex_token);
        putParam(params, "unit_id", unit_id);
        return dnsClient.getJson(url, params, CSUnitCheckPointListRes.class);
    }

    /**
     * goodsId goes out as "gid". getCloudStudyReports sends the same two keys to the tutor report
     * path.
     */
    @Override
    public StudyReportBeanRes getStudyReport(int goodsId, String token) throws Exception {
        String url = apiUrl("/uc/goods/userStudyReportByGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", goodsId);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, StudyReportBeanRes.class);
    }

    /**
     * state, from and rows are always sent. The token is put last, which has no effect on the
     * request because the keys are unordered.
     */
    @Override
    public UserOrderBeanListRes getUserOrders(int state, int from, int rows, String token) throws Exception {
        String url = apiUrl("/uc/order/userOrderList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "state", state);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, UserOrderBeanListRes.class);
    }

    /**
     * Only lid is sent, with no token. An int lid of 0 still produces lid="0", and the reply
     * parses as VideoTagRes.
     */
    @Override
    public VideoTagRes getVideoTags(@Query("lid") int lid) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/get_supplement");
        Hashtable<String, String> params = commonParams();
        putParam(params, "lid", lid);
        return dnsClient.getJson(url, params, VideoTagRes.class);
    }

    /**
     * Only one paper id is taken, as an int, even though the key is the plural "paper_ids".
     */
    @Override
    public PaperAnswerInfoRes getPaperUserAnswer(@Query("paper_ids") int paper_ids, @Query("zaltenex_token") String token,
                                @Query("obj_type") int obj_type, @Query("source") int source) throws Exception {
        String url = apiUrl("/qbox_api/v1/record/get_paper_user_answer");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "paper_ids", paper_ids);
        putParam(params, "obj_type", obj_type);
        putParam(params, "source", source);
        // obj_type and source are ints and always present. paper_ids 15 goes out as "15", never as
        // a list.
        return dnsClient.getJson(url, params, PaperAnswerInfoRes.class);
    }

    /**
     * Sibling of the cancel-top call, with the same key set.
     */
    @Override
    public BaseRes setTopGoods(int gid, long orderId, int buyType, String zaltenex_token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/setTopGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "orderId", orderId);
        putParam(params, "buyType", buyType);
        putParam(params, "zaltenex_token", zaltenex_token);
        // orderId is a long, and gid and buyType are ints, so all three go out even when 0.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * question_ids is a single caller-built string, and the reply parses as
     * QuestionAnswerDetailRes through getJson.
     */
    @Override
    public QuestionAnswerDetailRes getQuestionLastAnswer(String zaltenex_token, String question_ids) throws Exception {
        String url = apiUrl("/qbox_api/v1/question/get_question_last_answer");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", zaltenex_token);
        putParam(params, "question_ids", question_ids);
        return dnsClient.getJson(url, params, QuestionAnswerDetailRes.class);
    }

    /**
     * second_category goes out as "secondCategoryId", and terminal is a String here.
     */
    @Override
    public NewBannerRes getBanners(String terminal, int status, int second_category) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getBannarList");

        Hashtable<String, String> params = commonParams();
        putParam(params, "terminal", terminal);
        putParam(params, "status", status);
        putParam(params, "secondCategoryId", second_category);
        // No token is sent. terminal drops out when null, while status and the category id always
        // go.
        return dnsClient.getJson(url, params, NewBannerRes.class);
    }

    /**
     * Sibling of the set-hide call, with the same key set.
     */
    @Override
    public BaseRes cancelHideGoods(int gid, long orderId, int buyType, String zaltenex_token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/cancelHideGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "orderId", orderId);
        putParam(params, "buyType", buyType);
        putParam(params, "zaltenex_token", zaltenex_token);
        // Read through getJson. The reply is parsed only as BaseRes.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * Uses postJson. Each of the four strings can vanish when null; for example, a null title
     * posts the token, caid, cid, content_text and device only. caid and cid are ints and always
     * posted.
     */
    @Override
    public QuestionAddRes addQuestion(@Field("zaltenex_token") String token, @Field("caid") int caid,
                            @Field("cid") int cid, @Field("title") String title,
                            @Field("content_text") String content_text, @Field("device") String device) throws Exception {
        String url = apiUrl("/mobile/v2/question/add");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "caid", caid);
        putParam(params, "cid", cid);
        putParam(params, "title", title);
        putParam(params, "content_text", content_text);
        putParam(params, "device", device);
        return dnsClient.postJson(url, params, QuestionAddRes.class);
    }

    /**
     * gpid is sent with no token.
     */
    @Override
    public GoodsAreaRes getGoodsAreas(int gpid) throws Exception {
        String url = apiUrl("/mobile/v2/goods/groups_goods_area");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gpid", gpid);
        // gpid 0 is still sent as "0". Compare getGoodsGroupSpecifications, which sends gpid
        // together with the token to a neighbouring path.
        return dnsClient.getJson(url, params, GoodsAreaRes.class);
    }

    /**
     * is_submit and is_al are always 1 here, so this overload always submits the paper and cannot
     * save a draft. The caid argument travels as "category_id", and the answers go as one JSON
     * string in json_answer_list.
     */
    @Override
    public CSProPaperSubmitResultRes submitProPaper(@Field("zaltenex_token") String token, int caid, @Field("paper_id") int paper_id,
                                       @Field("paper_type") int paper_type, @Field("start_time") long start_time, @Field("end_time") long end_time,
                                       @Field("json_answer_list") String json_answer_list, @Field("need_feedback") int need_feedback) throws Exception {
        String url = apiUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "paper_id", paper_id);
        putParam(params, "paper_type", paper_type);
        putParam(params, "is_submit", 1);
        putParam(params, "start_time", start_time);
        putParam(params, "end_time", end_time);
        putParam(params, "json_answer_list", json_answer_list);
        putParam(params, "need_feedback", need_feedback);
        putParam(params, "is_al", 1);
        putParam(params, "category_id", caid);
        // Uses postJson. Unlike submitPaperSimple, this overload adds is_al and category_id.
        // submitProPaperForFeedback sends these ten keys plus "source".
        return dnsClient.postJson(url, params, CSProPaperSubmitResultRes.class);
    }

    /**
     * category_id goes out as "categoryId", and goods_type goes out as "type".
     */
    @Override
    public ProductSpecTypeBeanListRes getProductSpecTypes(int goodsId, int category_id, int goods_type, String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGoodsProductByCategory");
        Hashtable<String, String> params = commonParams();
        putParam(params, "goodsId", goodsId);
        putParam(params, "categoryId", category_id);
        putParam(params, "type", goods_type);
        putParam(params, "zaltenex_token", token);
        // All three ints go out as their decimal text, so a category passed as 0 reaches the
        // server as "0" rather than being left out.
        return dnsClient.getJson(url, params, ProductSpecTypeBeanListRes.class);
    }

    /**
     * classId is a String and goes out as "class_id"; caid goes out as "category_id".
     */
    @Override
    public CSCategoryPhaseListBeanRes getCategoryPhases(String token, String classId, int caid) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/unit_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "class_id", classId);
        putParam(params, "category_id", caid);
        // A null classId leaves class_id out while category_id still goes. The unit_list reply
        // parses as CSCategoryPhaseListBeanRes.
        return dnsClient.getJson(url, params, CSCategoryPhaseListBeanRes.class);
    }

    /**
     * Calls the order cancelOrder path through getJson with the token and orderId. orderId
     * 123456789012 goes out as "123456789012" because it is a long.
     */
    @Override
    public BaseRes updateWithStringAndId(String token, long orderId) throws Exception {
        String url = apiUrl("/uc/order/cancelOrder");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "orderId", orderId);
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * Same path and keys as addQuestion, plus images. With a null images string this post is
     * identical to the one addQuestion sends.
     */
    @Override
    public QuestionAddRes addQuestionWithImages(@Field("zaltenex_token") String token, @Field("caid") int caid,
                            @Field("cid") int cid, @Field("title") String title,
                            @Field("content_text") String content_text, @Field("images") String images,
                            @Field("device") String device) throws Exception {
        String url = apiUrl("/mobile/v2/question/add");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "caid", caid);
        putParam(params, "cid", cid);
        putParam(params, "title", title);
        putParam(params, "content_text", content_text);
        putParam(params, "images", images);
        putParam(params, "device", device);
        return dnsClient.postJson(url, params, QuestionAddRes.class);
    }

    /**
     * Only categoryId is sent, camel-cased and with no token. getBanners uses a different path and
     * sends its category as secondCategoryId.
     */
    @Override
    public NewBannerRes getBannerList(int categoryId) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getBanner");
        Hashtable<String, String> params = commonParams();
        putParam(params, "categoryId", categoryId);
        return dnsClient.getJson(url, params, NewBannerRes.class);
    }

    /**
     * Token-only call to getLiveList. getRecentLives hits the same path with the time bounds,
     * status 4 and an optional latest added.
     */
    @Override
    public RecentLiveListRes getRecentLivesByToken(String token) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/getLiveList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, RecentLiveListRes.class);
    }

    /**
     * type is the only key added, and no token is sent.
     */
    @Override
    public GiftCouponBeanRes getGiftCoupons(int type) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGiftCoupon");
        Hashtable<String, String> params = commonParams();
        putParam(params, "type", type);
        // type 0 still goes out as "0".
        return dnsClient.getJson(url, params, GiftCouponBeanRes.class);
    }

    /**
     * clientId is sent under "platform". Because Hashtable.put overwrites, it replaces any
     * "platform" entry that commonParams already holds. The method's type argument goes out as
     * "filter", while the "type" key always carries the constant "json". page and count are turned
     * into strings before the helper sees them, which gives the same text the helper would
     * produce, so page 2 is sent as "2".
     */
    @Override
    public AppListRes getAppList(String clientId, int type, int page, int appNum) throws Exception {
        String url = apiUrl("/release/app/appList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "platform", clientId);
        // chid is fixed to "MobileApp_my", and no token is sent anywhere in this request.
        putParam(params, "chid", "MobileApp_my");
        putParam(params, "page", String.valueOf(page));
        putParam(params, "count", String.valueOf(appNum));  // 每页的app个数
        putParam(params, "type", "json");    // json格式
        putParam(params, "filter", String.valueOf(type));
        return dnsClient.getJson(url, params, AppListRes.class);
    }

    /**
     * Sends a long address id and the token through getJson, the same id and token pair that
     * deleteAddress sends, on the setDefaultAddress path.
     */
    @Override
    public BaseRes setDefaultAddress(long id, String token) throws Exception {
        String url = apiUrl("/public/address/setDefaultAddress");
        Hashtable<String, String> params = commonParams();
        putParam(params, "id", id);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    @Override
    public GoodsAllScheduleRes getGoodsAllSchedules(int group_id) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getAllGoodsGroupProductListById");
        Hashtable<String, String> params = commonParams();
        // No token is sent, only the group id.
        putParam(params, "group_id", group_id);
        // The reply parses as GoodsAllScheduleRes, and group_id 0 still goes out.
        return dnsClient.getJson(url, params, GoodsAllScheduleRes.class);
    }

    /**
     * Token-only examkeeper read. With a null token only the shared keys remain.
     */
    @Override
    public SubscribeExamInfoRes getSubscribeExamInfo(String token) throws Exception {
        String url = apiUrl("/web/v1/examkeeper/getUserExamKeeper");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, SubscribeExamInfoRes.class);
    }

    /**
     * In this overload paragraph_id is always sent, including 0, and no goods_id is sent.
     */
    @Override
    public SubmitAnswerRes submitHomeworkWithoutGoods(@Field("zaltenex_token") String token, @Field("courseId") long cid,
                             @Field("lesson_id") long lessonId, @Field("paragraph_id") long paragraphId,
                             @Field("start_time") long start_time, @Field("end_time") long end_time,
                             @Field("json_answer_list") String json_answer_list) throws Exception {
        String url = apiUrl("/mobile/v2/homework/submit_home_work");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "courseId", cid);
        putParam(params, "lesson_id", lessonId);
        putParam(params, "paragraph_id", paragraphId);
        putParam(params, "start_time", start_time);
        putParam(params, "end_time", end_time);
        putParam(params, "json_answer_list", json_answer_list);
        // Posts seven keys. Compare submitHomework, which can also add goods_id and drops
        // paragraph_id when it is 0 or less. For example, paragraphId 0 posts paragraph_id="0"
        // here but nothing there.
        return dnsClient.postJson(url, params, SubmitAnswerRes.class);
    }

    /**
     * buyType and order_id are always sent. secondCategoryId goes out as "second_category".
     */
    @Override
    public CourseServiceBeanRes getCourseServices(int goodsId, int secondCategoryId, long orderId,
                                  int buyType, String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/courseServicesByGoodsId");
        Hashtable<String, String> params = commonParams();
        putParam(params, "goods_id", goodsId);
        putParam(params, "second_category", secondCategoryId);
        putParam(params, "order_id", orderId);
        putParam(params, "zaltenex_token", token);
        putParam(params, "buyType", buyType);
        // order_id is snake-case here, while other goods calls send "orderId"; the key is fixed
        // per endpoint.
        return dnsClient.getJson(url, params, CourseServiceBeanRes.class);
    }

    /**
     * Sends orderId and then the token. The order id is a long, so large ids keep every digit.
     */
    @Override
    public OrderDetailRes getOrderDetail(String token, long orderId) throws Exception {
        String url = apiUrl("/uc/order/orderDetail");
        Hashtable<String, String> params = commonParams();
        putParam(params, "orderId", orderId);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, OrderDetailRes.class);
    }

    /**
     * Sends the same gid and token keys as getStudyReport, on the tutor report path, and parses a
     * list response.
     */
    @Override
    public CloudStudyReportBeanListRes getCloudStudyReports(int goodsId, String token) throws Exception {
        String url = apiUrl("/uc/goods/userTutorStudyReportByGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", goodsId);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, CloudStudyReportBeanListRes.class);
    }

    /**
     * Uses the same state, from and rows paging keys as getUserOrders, each always sent, plus the
     * token.
     */
    @Override
    public UserCouponBeanListRes getUserCoupons(int state, int from, int rows, String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getUserCouponList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "state", state);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, UserCouponBeanListRes.class);
    }

    /**
     * Takes no arguments. The request carries only what commonParams provides.
     */
    @Override
    public SearchHotKeywordRes getSearchHotKeywords() throws Exception {
        String url = apiUrl("/mobile/v2/goods/getSearchHotKeywords");
        Hashtable<String, String> params = commonParams();
        return dnsClient.getJson(url, params, SearchHotKeywordRes.class);
    }

    /**
     * Token-only read of the latest video log, parsed as LastUserGoodsVideoLogRes.
     */
    @Override
    public LastUserGoodsVideoLogRes getLastVideoLog(String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getLatestUserVideoLog");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, LastUserGoodsVideoLogRes.class);
    }

    /**
     * Shares its endpoint with two other homework submit overloads. goods_id and paragraph_id are
     * sent only when positive, so 0 leaves them out, while courseId and lesson_id are always sent.
     */
    @Override
    public SubmitAnswerRes submitHomework(String token, int goodsId, long courseId, long lessonId, long paragraphId,
                             long start_time, long end_time, String json_answer_list) throws Exception {
        String url = apiUrl("/mobile/v2/homework/submit_home_work");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        // Example: goodsId 0 and paragraphId 5 post courseId, lesson_id, paragraph_id="5", both
        // times and the answers, with no goods_id.
        if (goodsId > 0) {
            putParam(params, "goods_id", goodsId);
        }
        putParam(params, "courseId", courseId);
        putParam(params, "lesson_id", lessonId);
        if (paragraphId > 0) {
            putParam(params, "paragraph_id", paragraphId);
        }
        putParam(params, "start_time", start_time);
        putParam(params, "end_time", end_time);
        putParam(params, "json_answer_list", json_answer_list);
        return dnsClient.postJson(url, params, SubmitAnswerRes.class);
    }

    /**
     * finished is always sent as its int value.
     */
    @Override
    public CSWeiKeTaskInfoRes getWeiKeTaskInfo(String token, int part_id, int task_id, int finished) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/weike_task_info");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "part_id", part_id);
        putParam(params, "task_id", task_id);
        putParam(params, "finished", finished);
        // finished 1 goes out as "1". part_id and task_id are likewise always present.
        return dnsClient.getJson(url, params, CSWeiKeTaskInfoRes.class);
    }

    /**
     * No validity check is made on coupon_id; 0 is sent as is.
     */
    @Override
    public BaseRes pullCoupons(int coupon_id, String zaltenex_token) throws Exception {
        String url = apiUrl("/sales/v1/coupon/pullCoupons");
        Hashtable<String, String> params = commonParams();
        putParam(params, "coupon_id", coupon_id);
        putParam(params, "zaltenex_token", zaltenex_token);
        // Uses the /sales/v1 service path and parses a bare BaseRes.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * invoice_group is always 1, so the caller cannot choose the group.
     */
    @Override
    public InvoiceDictTypeRes getInvoiceDictTypes(String token, long order_id) throws Exception {
        String url = apiUrl("/uc/order/getInvoiceDictByType");
        Hashtable<String, String> params = commonParams();
        // order_id is a long and snake-cased here, unlike the "orderId" that getReceiptDetail
        // sends.
        putParam(params, "order_id", order_id);
        putParam(params, "zaltenex_token", token);
        putParam(params, "invoice_group", 1);
        return dnsClient.getJson(url, params, InvoiceDictTypeRes.class);
    }

    /**
     * orderId and buyType are always sent, including 0.
     */
    @Override
    public GoodsDetailInfoRes getGoodsDetail(int gid, long orderId, int buyType, String token) throws Exception {
        String url = apiUrl("/uc/goods/getGoodsInfo");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "orderId", orderId);
        putParam(params, "buyType", buyType);
        // The same gid, orderId and buyType trio plus the token appears in the hide and top calls,
        // but on this path the reply is GoodsDetailInfoRes.
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, GoodsDetailInfoRes.class);
    }

    /**
     * knowledgeId is a String and is dropped when null. optType is always sent.
     */
    @Override
    public BaseRes updateWithCodeAndText(String token, int weikeId, int optType, String knowledgeId) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/collection");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "weike_id", weikeId);
        putParam(params, "knowledge_id", knowledgeId);
        putParam(params, "opt_type", optType);
        // Example: optType 1, weikeId 9 and a null knowledgeId send opt_type="1" and weike_id="9",
        // with no knowledge_id.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * Posts to the same homework endpoint but identifies the work by resource_id and type instead
     * of course and lesson. is_al is fixed at 1, and categoryId goes out as "category_id".
     */
    @Override
    public CSProSubmitAnswerRes submitProAnswer(String token, int categoryId, long resourceId, long startTime, long endTime, int type,
                                  String json_answer_list, int need_feedback) throws Exception {
        String url = apiUrl("/mobile/v2/homework/submit_home_work");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "json_answer_list", json_answer_list);
        putParam(params, "resource_id", resourceId);
        putParam(params, "start_time", startTime);
        putParam(params, "end_time", endTime);
        putParam(params, "type", type);
        putParam(params, "need_feedback", need_feedback);
        putParam(params, "is_al", 1);
        putParam(params, "category_id", categoryId);
        // Uses postJson. No courseId, lesson_id or is_submit is sent, which is what sets this
        // request apart from submitHomework on the same path.
        return dnsClient.postJson(url, params, CSProSubmitAnswerRes.class);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so an anonymous request carries no zaltenex_token
     * key at all. secondCategoryId is a String here, while other endpoints take it as an int.
     */
    @Override
    public HomeLiveListRes getHomeLives(String secondCategoryId, int from, int rows, String token) throws Exception {
        String url = apiUrl("/live/live/getLiveList");
        Hashtable<String, String> params = commonParams();
        // A null secondCategoryId drops that key, while from and rows always go.
        putParam(params, "secondCategoryId", secondCategoryId);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        if (!TextUtils.isEmpty(token)) {
            putParam(params, "zaltenex_token", token);
        }
        return dnsClient.getJson(url, params, HomeLiveListRes.class);
    }

    /**
     * Calls the study_plan finished path through getJson with the token and task_id, and task_id 0
     * is still sent.
     */
    @Override
    public BaseRes finishStudyPlanTask(int task_id, String token) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/finished");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "task_id", task_id);
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * Sibling of the set-top call, with the same key set.
     */
    @Override
    public BaseRes cancelTopGoods(int gid, long orderId, int buyType, String zaltenex_token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/cancelTopGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "orderId", orderId);
        putParam(params, "buyType", buyType);
        putParam(params, "zaltenex_token", zaltenex_token);
        // All four keys are sent as in the set-top call, and the reply is a bare BaseRes.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * publish_status is added only when uncover is true. When uncover is false the key is absent
     * rather than sent with another value.
     */
    @Override
    public LessonAllListRes getAllLessonDetails(@Query("zaltenex_token") String token, @Query("cid") long cid, boolean uncover) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/all_list_detail");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "cid", cid);
        if (uncover) {
            // flag: 发布状态
            putParam(params, "publish_status", 6);
        }
        // Example: uncover true with cid 10 sends cid="10" and publish_status="6"; uncover false
        // sends cid alone beside the token.
        return dnsClient.getJson(url, params, LessonAllListRes.class);
    }

    /**
     * queryType is always sent, alongside from and rows.
     */
    @Override
    public MaterialGroupBeanListRes getMaterialGroups(int queryType, int from, int rows, String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/listUserMaterialGroups");
        Hashtable<String, String> params = commonParams();
        putParam(params, "queryType", queryType);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        putParam(params, "zaltenex_token", token);
        // Parsed as MaterialGroupBeanListRes. queryType is camel-case here, while getEvaluateList
        // sends "query_type".
        return dnsClient.getJson(url, params, MaterialGroupBeanListRes.class);
    }

    /**
     * lesson_id is a boxed Long, so a null sends only the token.
     */
    @Override
    public HomeworkErrorRes getErrorQuestions(@Query("zaltenex_token") String zaltenex_token, @Query("lesson_id") Long lesson_id) throws Exception {
        String url = apiUrl("/mobile/v2/homework/get_err_question_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", zaltenex_token);
        putParam(params, "lesson_id", lesson_id);
        // Example: lesson_id 77L goes out as "77".
        return dnsClient.getJson(url, params, HomeworkErrorRes.class);
    }

    /**
     * Four keys, like getPhaseDetail with date in place of phase_id. date and classes are caller
     * strings passed unchanged, and caid is always sent.
     */
    @Override
    public PrivateSchoolTaskRes getPrivateSchoolTasks(@Query("zaltenex_token") String zaltenex_token,
                                  @Query("caid") int caid,
                                  @Query("date") String date,
                                  @Query("classes") String classes) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_tasks");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", zaltenex_token);
        putParam(params, "caid", caid);
        putParam(params, "date", date);
        putParam(params, "classes", classes);
        return dnsClient.getJson(url, params, PrivateSchoolTaskRes.class);
    }

    /**
     * Token-only list read, parsed as UserAddressDetailListRes.
     */
    @Override
    public UserAddressDetailListRes getUserAddresses(String token) throws Exception {
        String url = apiUrl("/public/address/getAddressList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, UserAddressDetailListRes.class);
    }

    /**
     * bean must not be null. Any bean field that is null is left out by the helper. No id is sent,
     * which separates creation from the change call.
     */
    @Override
    public CreateAddressRes createAddress(UserAddressDetailBean bean, String token) throws Exception {
        String url = apiUrl("/public/address/createAddress");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        // Reading bean.name throws NullPointerException when bean is null, before any request is
        // sent.
        putParam(params, "name", bean.name);
        putParam(params, "address", bean.address);
        putParam(params, "address_detail", bean.addressDetail);
        putParam(params, "provinceId", bean.provinceId);
        putParam(params, "cityId", bean.cityId);
        putParam(params, "countyId", bean.countyId);
        putParam(params, "mobile", bean.mobile);
        putParam(params, "status", bean.status);
        return dnsClient.getJson(url, params, CreateAddressRes.class);
    }

    /**
     * Sends the same keys as the phase list plus phase_id, which is an int and always present.
     */
    @Override
    public PhaseDetailRes getPhaseDetail(@Query("zaltenex_token") String token,
                            @Query("caid") int caid, @Query("phase_id") int phase_id,
                            @Query("classes") String classes) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_pase_detail");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "caid", caid);
        putParam(params, "phase_id", phase_id);
        putParam(params, "classes", classes);
        return dnsClient.getJson(url, params, PhaseDetailRes.class);
    }

    /**
     * time_line is a boxed Long, so a null leaves the key out. page_size is always sent.
     */
    @Override
    public TutorFeedbackRes getTutorFeedback(@Query("zaltenex_token") String token, @Query("page_size") int rows,
                              @Query("time_line") Long time_line, @Query("classes") String classes) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_feedback");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "page_size", rows);
        putParam(params, "time_line", time_line);
        putParam(params, "classes", classes);
        // Example: rows 10 and time_line null send page_size="10" and no time_line; time_line 500L
        // would add "500".
        return dnsClient.getJson(url, params, TutorFeedbackRes.class);
    }

    /**
     * The address id is sent as long text under "id", with the token.
     */
    @Override
    public BaseRes deleteAddress(long id, String token) throws Exception {
        // 删除地址
        String url = apiUrl("/public/address/deleteAddress");
        Hashtable<String, String> params = commonParams();
        putParam(params, "id", id);
        putParam(params, "zaltenex_token", token);
        // Read through getJson, like the other address changes.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * All three ids are ints and always sent alongside the token. The get_m_class reply parses as
     * KnowledgeDetailRes.
     */
    @Override
    public KnowledgeDetailRes getKnowledgeDetail(@Query("zaltenex_token") String token, @Query("task_id") int task_id, @Query("knowledge_id") int knowledge_id, @Query("lesson_id") int lesson_id) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/get_m_class");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "task_id", task_id);
        putParam(params, "knowledge_id", knowledge_id);
        putParam(params, "lesson_id", lesson_id);
        return dnsClient.getJson(url, params, KnowledgeDetailRes.class);
    }

    /**
     * The order is named by its code string here, not by a numeric id, so a null orderCode drops
     * the key.
     */
    @Override
    public OrderInfoRes getOrderInfo(String token, String orderCode) throws Exception {
        String url = apiUrl("/mobile/v2/trade/orderInfo");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "orderCode", orderCode);
        return dnsClient.getJson(url, params, OrderInfoRes.class);
    }

    /**
     * hqUid is sent alongside the token, with the exam id and area.
     */
    @Override
    public SubmitSubscribeExamRes submitSubscribeExam(String token, long hqUid, long examId, int area) throws Exception {
        String url = apiUrl("/web/v1/examkeeper/bookExamKeeperByExamId");
        Hashtable<String, String> params = commonParams();
        putParam(params, "examId", examId);
        putParam(params, "zaltenex_token", token);
        putParam(params, "area", area);
        putParam(params, "hqUid", hqUid);
        // examId and hqUid are longs and always sent, and area is an int. Read through getJson and
        // parsed as SubmitSubscribeExamRes.
        return dnsClient.getJson(url, params, SubmitSubscribeExamRes.class);
    }

    /**
     * classes is an int here and is always sent, while the other taskwork calls take it as a
     * String.
     */
    @Override
    public SaveTaskRes saveVideoTask(@Field("zaltenex_token") String token, @Field("task_id") int taskId,
                         @Field("lid") int lid, @Field("result") int result,
                         @Field("position") int position, @Field("classes") int classes) throws Exception {
        String url = apiUrl("/mobile/v2/taskwork/save_video_task");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "task_id", taskId);
        putParam(params, "lid", lid);
        putParam(params, "result", result);
        putParam(params, "position", position);
        putParam(params, "classes", classes);
        // Posts six keys through postJson. position is an int here, while saveVideoLog takes it as
        // a long.
        return dnsClient.postJson(url, params, SaveTaskRes.class);
    }

    /**
     * second_category goes out as "secondCategory", without an underscore.
     */
    @Override
    public HomeSpecialTopicRes getSpecialTopics(int second_category, int from, int rows) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getSupremeGoodsGroup");
        Hashtable<String, String> params = commonParams();
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        putParam(params, "secondCategory", second_category);
        // No token is sent, and the paging keys from and rows are always present.
        return dnsClient.getJson(url, params, HomeSpecialTopicRes.class);
    }

    /**
     * id is a String here, so a null id leaves the key out.
     */
    @Override
    public AgreementSignRes signAgreement(@Field("zaltenex_token") String token, @Field("name") String name,
                              @Field("idcard") String idcard, @Field("address") String address,
                              @Field("phone") String phone, @Field("email") String email,
                              @Field("id") String id) throws Exception {
        String url = apiUrl("/mobile/v2/agreement/sign");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "name", name);
        putParam(params, "idcard", idcard);
        putParam(params, "address", address);
        putParam(params, "phone", phone);
        putParam(params, "email", email);
        putParam(params, "id", id);
        // Uses postJson. Each of the seven strings, the token, idcard and email included, is
        // dropped when null, while an empty string is still posted.
        return dnsClient.postJson(url, params, AgreementSignRes.class);
    }

    /**
     * The type argument goes out as "terminalType".
     */
    @Override
    public BaseRes updateWithIdAndText(String token, long id, String type) throws Exception {
        String url = apiUrl("/mobile/v2/trade/rPaySuccess");
        Hashtable<String, String> params = commonParams();
        putParam(params, "id", id);
        putParam(params, "terminalType", type);
        putParam(params, "zaltenex_token", token);
        // id is a long, and a null type drops terminalType. Read through getJson and parsed as
        // BaseRes.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * productId and type are always sent.
     */
    @Override
    public MaterialDetailListRes getMaterialDetailListByType(int productId, int type, String token) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/listProductMaterial");
        Hashtable<String, String> params = commonParams();
        putParam(params, "productId", productId);
        putParam(params, "type", type);
        putParam(params, "zaltenex_token", token);
        // Returns the same reply type as getMaterialDetailList, which selects by groupId on a
        // goods path instead of by productId.
        return dnsClient.getJson(url, params, MaterialDetailListRes.class);
    }

    /**
     * The whole batch goes as one JSON string under "request".
     */
    @Override
    public VideoLogBatchUploadRes uploadVideoLogs(@Field("zaltenex_token") String token, @Field("request") String logsJson) throws Exception {
        String url = apiUrl("/mobile/v2/videolog/batch_upload");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "request", logsJson);
        // Uses postJson, unlike the single saveVideoLog, which goes through getJson with separate
        // keys.
        return dnsClient.postJson(url, params, VideoLogBatchUploadRes.class);
    }

    /**
     * course_id is snake-cased here, while getLiveProductsByCourse sends course ids under "cid".
     */
    @Override
    public GoodsPintuanChildGoodsRes getPintuanChildGoods(String token, int course_id) throws Exception {
        String url = apiUrl("/mobile/v2/pintuan/list_goods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "course_id", course_id);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, GoodsPintuanChildGoodsRes.class);
    }

    /**
     * Token-only read of the check_xieyi path, parsed as UserSignStatusRes.
     */
    @Override
    public UserSignStatusRes getAgreementSignStatus(@Query("zaltenex_token") String token) throws Exception {
        String url = apiUrl("/uc/task/check_xieyi");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, UserSignStatusRes.class);
    }

    /**
     * phase_id and opt_type are both ints and always sent along with the token.
     */
    @Override
    public CheckPointPhaseUnitListRes getCheckPointPhaseUnits(@Query("zaltenex_token") String token,
                                        @Query("phase_id") int phase_id,
                                        @Query("opt_type") int opt_type) throws Exception {
        String url = apiUrl("/uc/study_plan/unit_task_list");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "phase_id", phase_id);
        putParam(params, "opt_type", opt_type);
        return dnsClient.getJson(url, params, CheckPointPhaseUnitListRes.class);
    }

    /**
     * Sends the same five keys as the live timetable call. Only the path and the response type
     * differ.
     */
    @Override
    public CSProTodayLiveRes getTodayLives(String token, int goodsId, long orderId, int categoryId, int buyType) throws Exception {

        String url = apiUrl("/uc/goods/getTodayLive");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "orderId", orderId);
        putParam(params, "gid", goodsId);
        putParam(params, "categoryId", categoryId);
        putParam(params, "buyType", buyType);
        // Example: goodsId 3, orderId 0 and buyType 1 send gid="3", orderId="0" and buyType="1".
        return dnsClient.getJson(url, params, CSProTodayLiveRes.class);
    }

    /**
     * need_feedback carries no annotation but is sent like the rest. user_answer_id is a long, and
     * question_ids is one string.
     */
    @Override
    public PaperQuestionAnswerDetailListRes getPaperAnswerDetails(@Query("user_answer_id") long user_answer_id,
                                              @Query("question_ids") String question_ids,
                                              @Query("zaltenex_token") String token, int need_feedback) throws Exception {
        String url = apiUrl("/qbox_api/v1/record/get_paper_answer_detail");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "user_answer_id", user_answer_id);
        putParam(params, "question_ids", question_ids);
        putParam(params, "need_feedback", need_feedback);
        return dnsClient.getJson(url, params, PaperQuestionAnswerDetailListRes.class);
    }

    /**
     * Sends the same keys as the other category paper submit, plus "source" fixed at 202. That
     * extra key is the only difference between the two overloads.
     */
    @Override
    public CSProPaperSubmitResultRes submitProPaperForFeedback(String token, int caid, int paperId, int paperType, long startTime, long endTime,
                                       String questionJsonArray, int need_feedback) throws Exception {
        String url = apiUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "paper_id", paperId);
        putParam(params, "paper_type", paperType);
        putParam(params, "is_submit", 1);
        putParam(params, "start_time", startTime);
        putParam(params, "end_time", endTime);
        putParam(params, "json_answer_list", questionJsonArray);
        putParam(params, "need_feedback", need_feedback);
        putParam(params, "is_al", 1);
        putParam(params, "category_id", caid);
        putParam(params, "source", 202);
        // Uses postJson and parses the same CSProPaperSubmitResultRes as submitProPaper.
        return dnsClient.postJson(url, params, CSProPaperSubmitResultRes.class);
    }

    /**
     * Unlike the category submits, is_submit here comes from the caller, and neither is_al nor
     * category_id is sent.
     */
    @Override
    public SubmitResultRes submitPaperSimple(@Field("zaltenex_token") String token, @Field("paper_id") int paperId,
                             @Field("paper_type") int paperType, @Field("is_submit") int isSubmit,
                             @Field("start_time") long startTime, @Field("end_time") long endTime,
                             @Field("json_answer_list") String questionJsonArray) throws Exception {
        String url = apiUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "paper_id", paperId);
        putParam(params, "paper_type", paperType);
        // Example: isSubmit 0 posts is_submit="0"; this method passes the value through unchanged.
        putParam(params, "is_submit", isSubmit);
        putParam(params, "start_time", startTime);
        putParam(params, "end_time", endTime);
        putParam(params, "json_answer_list", questionJsonArray);
        return dnsClient.postJson(url, params, SubmitResultRes.class);
    }

    /**
     * Same as the plain paper submit, plus product_id and goods_id, which are always sent even
     * when 0.
     */
    @Override
    public SubmitResultRes submitPaper(@Field("zaltenex_token") String token, @Field("paper_id") int paperId,
                             @Field("paper_type") int paperType, @Field("is_submit") int isSubmit, @Field("product_id") int product_id,
                             @Field("goods_id") int goods_id, @Field("start_time") long startTime, @Field("end_time") long endTime,
                             @Field("json_answer_list") String questionJsonArray) throws Exception {
        String url = apiUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "paper_id", paperId);
        putParam(params, "paper_type", paperType);
        putParam(params, "product_id", product_id);
        putParam(params, "goods_id", goods_id); // 商品
        putParam(params, "is_submit", isSubmit);
        putParam(params, "start_time", startTime);
        putParam(params, "end_time", endTime);
        putParam(params, "json_answer_list", questionJsonArray);
        // Uses postJson and parses SubmitResultRes, like submitPaperSimple.
        return dnsClient.postJson(url, params, SubmitResultRes.class);
    }

    /**
     * class_id is a String and is dropped when null. The time bounds are always sent as long text.
     */
    @Override
    public DateCalendarPrivateTaskRes getPrivateTasksByTime(@Field("zaltenex_token") String token, @Field("second_category") int second_category,
                                        @Field("class_id") String class_id, @Field("start_time") long start_time,
                                        @Field("end_time") long end_time, @Field("type") int type) throws Exception {
        String url = apiUrl("/uc/study_plan/tasks_by_time");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "second_category", second_category);
        putParam(params, "class_id", class_id);
        putParam(params, "start_time", start_time);
        putParam(params, "end_time", end_time);
        putParam(params, "type", type);
        // Read through getJson despite the @Field annotations. type is an int and always present.
        return dnsClient.getJson(url, params, DateCalendarPrivateTaskRes.class);
    }

    /**
     * Sends group_id and the token to getGoodsGroupDetails, and a group id of 0 is still sent.
     */
    @Override
    public GoodsGroupDetailRes getGoodsGroupDetail(int groupId, String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGoodsGroupDetails");
        Hashtable<String, String> params = commonParams();
        putParam(params, "group_id", groupId);
        putParam(params, "zaltenex_token", token);
        return dnsClient.getJson(url, params, GoodsGroupDetailRes.class);
    }

    /**
     * course_id goes out as "cid", with no token.
     */
    @Override
    public NewLessonListRes getLessonsByCourse(@Query("cid") int course_id) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/all_list_by_course_id");
        Hashtable<String, String> params = commonParams();
        putParam(params, "cid", course_id);
        // Parsed as NewLessonListRes, unlike the LessonListRes that getLessonList reads from the
        // lists path.
        return dnsClient.getJson(url, params, NewLessonListRes.class);
    }

    /**
     * The null check on lesson_type repeats what the helper already does; either way a null
     * lesson_type leaves the key out. This overload sends the token.
     */
    @Override
    public GoodsGroupRes getGoodsGroupListByType(@Query("zaltenex_token") String token,
                           @Query("second_category") int second_category,
                           @Query("lesson_type") Integer lesson_type,
                           @Query("from") int from,
                           @Query("rows") int rows) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGoodsGroupList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "second_category", second_category);
        if (lesson_type != null) {
            putParam(params, "lesson_type", lesson_type);
        }
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        putParam(params, "zaltenex_token", token);
        // Example: lesson_type null, from 0 and rows 10 send second_category, from="0", rows="10"
        // and the token, with no lesson_type.
        return dnsClient.getJson(url, params, GoodsGroupRes.class);
    }

    /**
     * Same endpoint as the overload above, but it adds objType and sends no zaltenex_token, so the
     * request goes out without user identity.
     */
    @Override
    public GoodsGroupRes getGoodsGroupList(String token, int objType, int second_category, Integer lesson_type, int from, int rows) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGoodsGroupList");
        Hashtable<String, String> params = commonParams();
        // objType is an int and always sent.
        putParam(params, "objType", objType);
        putParam(params, "second_category", second_category);
        if (lesson_type != null) {
            putParam(params, "lesson_type", lesson_type);
        }
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        return dnsClient.getJson(url, params, GoodsGroupRes.class);
    }

    /**
     * gid is a String and goes out as "goodsId". The from argument goes out as "terminalType", and
     * groupId is always sent, including 0.
     */
    @Override
    public FreeGoodsOrderBeanRes createFreeGoodsOrder(String gid, String from, String token, int groupId) throws Exception {
        String url = apiUrl("/qbox_api/v1/cart/createOrder");
        Hashtable<String, String> params = commonParams();
        putParam(params, "goodsId", gid);
        putParam(params, "zaltenex_token", token);
        putParam(params, "terminalType", from);
        putParam(params, "groupId", groupId);
        // Uses the qbox_api cart createOrder path through getJson, which is separate from
        // createOrder on the trade path.
        return dnsClient.getJson(url, params, FreeGoodsOrderBeanRes.class);
    }

    /**
     * type and valid are always sent as their int text.
     */
    @Override
    public GoodsUserBuyListRes getUserBuyGoods(int from, int rows, String token, int type, int valid) throws Exception {
        String url = apiUrl("/uc/goods/listUserBuyGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "from", from);
        putParam(params, "rows", rows);

        putParam(params, "type", type);
        putParam(params, "valid", valid);
        // The reply parses as GoodsUserBuyListRes.
        return dnsClient.getJson(url, params, GoodsUserBuyListRes.class);
    }

    /**
     * The gid argument goes out as "goodsId". Other goods calls in this class name it "gid".
     */
    @Override
    public StudyGoodsCategoryListRes getStudyGoodsCategories(int gid, String token, long orderId, int buyType) throws Exception {
        String url = apiUrl("/mobile/v2/goods/listBuyProductByGid");
        Hashtable<String, String> params = commonParams();
        putParam(params, "goodsId", gid);
        putParam(params, "zaltenex_token", token);
        putParam(params, "orderId", orderId);
        putParam(params, "buyType", buyType);
        // orderId is a long and buyType an int, so both are always sent.
        return dnsClient.getJson(url, params, StudyGoodsCategoryListRes.class);
    }

    /**
     * Posts the comment without teacher fields. The rating goes out as its int text, for example 5
     * becomes "5".
     */
    @Override
    public SubmitEvaluateRes submitEvaluate(int obj_id, int obj_type, long goods_group_id, int goods_id
            , long product_id, String content
            , int star, String obj_name
            , String zaltenex_token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/submitComment");
        Hashtable<String, String> params = commonParams();
        putParam(params, "obj_id", obj_id);
        putParam(params, "obj_type", obj_type);
        putParam(params, "obj_name", obj_name);
        putParam(params, "goods_group_id", goods_group_id);    // 商品线
        putParam(params, "goods_id", goods_id);
        putParam(params, "product_id", product_id);
        putParam(params, "content", content);    // 评论内容
        putParam(params, "star", star);    // 用户评价星级
        putParam(params, "zaltenex_token", zaltenex_token);
        // Uses postJson. goods_group_id and product_id are longs, while obj_name and content are
        // strings that drop out when null.
        return dnsClient.postJson(url, params, SubmitEvaluateRes.class);
    }

    /**
     * query_type is always sent, alongside paging and object identity.
     */
    @Override
    public EvaluateListRes getEvaluateList(int obj_id, int obj_type, int query_type, int from, int rows, String zaltenex_token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/listGoodsComments");
        Hashtable<String, String> params = commonParams();
        putParam(params, "obj_id", obj_id);
        putParam(params, "obj_type", obj_type);
        putParam(params, "query_type", query_type);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        putParam(params, "zaltenex_token", zaltenex_token);
        // Example: from 20 and rows 10 send "20" and "10". A null token drops only zaltenex_token.
        return dnsClient.getJson(url, params, EvaluateListRes.class);
    }

    /**
     * goods_id is a long here and goes out as "gid".
     */
    @Override
    public StageOneTypeDataBeanRes getStageOneTypeData(int id, int type, long goods_id, String token) throws Exception {
        String url = apiUrl("/uc/task/getNewProductInfoById");
        Hashtable<String, String> params = commonParams();
        putParam(params, "id", id);
        putParam(params, "type", type);
        putParam(params, "gid", goods_id);
        putParam(params, "zaltenex_token", token);
        // id and type are ints and always sent.
        return dnsClient.getJson(url, params, StageOneTypeDataBeanRes.class);
    }

    /**
     * All four ids are always sent, including 0.
     */
    @Override
    public CSLastLearnTaskBeanRes getLastLearnTask(String token, int second_category_id, int category_id
            , int phase_id, int unit_id) throws Exception {
        String url = apiUrl("/uc/v2/study_plan/last_task");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "second_category_id", second_category_id);
        putParam(params, "category_id", category_id);
        putParam(params, "phase_id", phase_id);
        putParam(params, "unit_id", unit_id);
        // second_category_id keeps the _id suffix here, unlike the "second_category" key used
        // elsewhere.
        return dnsClient.getJson(url, params, CSLastLearnTaskBeanRes.class);
    }

    /**
     * No token is sent; the comments are requested by gid with paging only.
     */
    @Override
    public GoodsEvaluateListRes getGoodsEvaluates(int gid, int from, int rows) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGoodsGroupComments");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        // Parsed as GoodsEvaluateListRes. getEvaluateList instead names the object by obj_id and
        // obj_type and adds query_type and the token.
        return dnsClient.getJson(url, params, GoodsEvaluateListRes.class);
    }

    /**
     * status is always 4 on this call. latest is a plain int, so 0 is still sent; only the
     * negative case leaves the key out.
     */
    @Override
    public RecentLiveListRes getRecentLives(String token, long start, long end, int latest) throws Exception {
        String url = apiUrl("/mobile/v2/lessons/getLiveList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "startTime", start);
        putParam(params, "endTime", end);
        putParam(params, "status", 4);
        // A negative value leaves "latest" out of the request
        if (latest >= 0) {
            putParam(params, "latest", latest);
        }
        // Example: latest -1 sends startTime, endTime and status="4" only, while latest 0 adds
        // latest="0".
        return dnsClient.getJson(url, params, RecentLiveListRes.class);
    }

    /**
     * pid goes out as "product_id", and gid goes out as "goods_id".
     */
    @Override
    public RecordSynPlayLogListRes getRecordSynPlayLogs(int pid, int gid, String token) throws Exception {
        String url = apiUrl("/mobile/v2/videolog/getUserLessonLength");
        Hashtable<String, String> params = commonParams();
        putParam(params, "product_id", pid);
        putParam(params, "goods_id", gid);
        putParam(params, "zaltenex_token", token);
        // Parsed as RecordSynPlayLogListRes through getJson.
        return dnsClient.getJson(url, params, RecordSynPlayLogListRes.class);
    }

    /**
     * Extends the plain comment submit with teacher data. teacher_star and teacher_id are always
     * sent, including 0. teacher_name is left out when it is null or empty.
     */
    @Override
    public SubmitEvaluateRes submitEvaluateWithScores(int obj_id, int obj_type, long goods_group_id, int goods_id, long product_id, String content, int star, String obj_name, String zaltenex_token, int teacher_star, int teacher_id, String teacherName) throws Exception {
        String url = apiUrl("/mobile/v2/goods/submitComment");
        Hashtable<String, String> params = commonParams();
        putParam(params, "obj_id", obj_id);
        putParam(params, "obj_type", obj_type);
        putParam(params, "obj_name", obj_name);
        putParam(params, "goods_group_id", goods_group_id);    // 商品线
        putParam(params, "goods_id", goods_id);    // 商品
        putParam(params, "product_id", product_id);
        putParam(params, "content", content);
        putParam(params, "star", star);
        putParam(params, "zaltenex_token", zaltenex_token);
        //添加老师信息
        putParam(params, "teacher_star", teacher_star);
        putParam(params, "teacher_id", teacher_id);
        // Example: teacherName "" omits teacher_name, while teacher_star 0 still posts "0".
        if (!TextUtils.isEmpty(teacherName)) {
            putParam(params, "teacher_name", teacherName);
        }
        return dnsClient.postJson(url, params, SubmitEvaluateRes.class);
    }

    /**
     * caid goes out as "categoryId". orderId and buyType are always sent.
     */
    @Override
    public ProductGroupBeanListRes getProductGroups(int gid, int caid, long orderId, int buyType, String token) throws Exception {
        String url = apiUrl("/uc/goods/categoryGroupInfo");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "orderId", orderId);
        putParam(params, "categoryId", caid);
        putParam(params, "buyType", buyType);
        putParam(params, "zaltenex_token", token);
        // orderId is a long, and gid and buyType are ints, so each is always sent.
        return dnsClient.getJson(url, params, ProductGroupBeanListRes.class);
    }

    /**
     * groupId is a long here and goes out as "groupId".
     */
    @Override
    public MaterialDetailListRes getMaterialDetailList(long groupId, int type, String token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/listUserMaterialByGroupId");
        Hashtable<String, String> params = commonParams();
        putParam(params, "groupId", groupId);
        putParam(params, "type", type);
        putParam(params, "zaltenex_token", token);
        // type is an int and always present, and the token drops out when null.
        return dnsClient.getJson(url, params, MaterialDetailListRes.class);
    }

    /**
     * receiptInfo must not be null, because its fields are read directly. Order id, title type,
     * name, category type and email are always attempted. The five tax and bank fields are added
     * only when isCompanyReceipt() is true, so a non-company receipt never carries them even if
     * they are set.
     */
    @Override
    public BaseRes submitReceipt(String token, ReceiptSubmitBean receiptInfo) throws Exception {
        String url = apiUrl("/uc/order/submitInvoice");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "order_id", receiptInfo.orderId);
        putParam(params, "title_type", receiptInfo.titleType);
        putParam(params, "customer_name", receiptInfo.customerName);
        putParam(params, "category_type", receiptInfo.categoryType);
        putParam(params, "customer_email", receiptInfo.customerEmail);
        // isCompanyReceipt() belongs to the bean, and its answer alone decides whether the five
        // extra keys are even attempted.
        if (receiptInfo.isCompanyReceipt()) {
            putParam(params, "customer_tax", receiptInfo.customerTax);
            putParam(params, "customer_address", receiptInfo.customerAddress);
            putParam(params, "customer_tel", receiptInfo.customerTel);
            putParam(params, "customer_bank", receiptInfo.customerBank);
            putParam(params, "bank_number", receiptInfo.bankNumber);
        }
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * Sends orderId, camel-cased here, and the token, and parses a ReceiptDetailBeanRes.
     */
    @Override
    public ReceiptDetailBeanRes getReceiptDetail(long orderId, String token) throws Exception {
        String url = apiUrl("/uc/order/invoiceDetail");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "orderId", orderId);
        return dnsClient.getJson(url, params, ReceiptDetailBeanRes.class);
    }

    /**
     * Sends the same fields as address creation plus the bean's id, which selects the address to
     * change. bean must not be null.
     */
    @Override
    public BaseRes updateAddress(UserAddressDetailBean bean, String token) throws Exception {
        String url = apiUrl("/public/address/changeAddress");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "id", bean.id);
        putParam(params, "name", bean.name);
        putParam(params, "address", bean.address);
        putParam(params, "address_detail", bean.addressDetail);
        putParam(params, "provinceId", bean.provinceId);
        putParam(params, "cityId", bean.cityId);
        putParam(params, "countyId", bean.countyId);
        putParam(params, "mobile", bean.mobile);
        putParam(params, "status", bean.status);
        // Read through getJson like createAddress, but parsed as BaseRes rather than
        // CreateAddressRes.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * This method and its three siblings (cancel hide, set top, cancel top) send the same four
     * keys. Only the path differs.
     */
    @Override
    public BaseRes setHideGoods(int gid, long orderId, int buyType, String zaltenex_token) throws Exception {
        String url = apiUrl("/mobile/v2/goods/setHideGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "orderId", orderId);
        putParam(params, "buyType", buyType);
        putParam(params, "zaltenex_token", zaltenex_token);
        // The reply is a bare BaseRes.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * Each of the three optional ids is sent only when strictly positive, so 0 and negative values
     * mean "not given". The goods list goes under the lower-case key "goodsid", unlike "goods_id"
     * and "goodsIds" used elsewhere.
     */
    @Override
    public BaseRes updateWithStringsAndIds(String token, String goodsIds, int group_id, int activity_id, long pintuan_id) throws Exception {
        String url = apiUrl("/mobile/v2/cart/addToCart");
        Hashtable<String, String> params = commonParams();
        putParam(params, "goodsid", goodsIds);
        putParam(params, "zaltenex_token", token);
        if (group_id > 0) {
            putParam(params, "group_id", group_id);
        }
        if (activity_id > 0) {
            putParam(params, "activity_id", activity_id);
        }
        if (pintuan_id > 0) {
            putParam(params, "pintuan_id", pintuan_id);
        }
        // Example: group_id 0, activity_id 8 and pintuan_id 0 send goodsid, the token and
        // activity_id="8" only.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * mainId goes out as "group_id", and goodsIds goes out as "goods_id".
     */
    @Override
    public CartGroupInfoRes getCartGroupInfo(String token, int mainId, String goodsIds) throws Exception {
        String url = apiUrl("/mobile/v2/cart/getCartGroupGoodsList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "goods_id", goodsIds);
        putParam(params, "group_id", mainId);
        putParam(params, "zaltenex_token", token);
        // group_id is an int and always sent. goods_id drops out when the string is null.
        return dnsClient.getJson(url, params, CartGroupInfoRes.class);
    }

    /**
     * addrId is sent only when positive, so 0 means no address. The couponCode check treats null
     * and "" alike, the same result TextUtils.isEmpty would give. cartIds and the token are always
     * attempted, and the helper still drops them if they are null.
     */
    @Override
    public CartGroupPriceRes getCartGroupPrice(String token, long addrId, String couponCode, String goodsJsonArray) throws Exception {
        String url = apiUrl("/mobile/v2/cart/getCartGroupTotalPrice");
        Hashtable<String, String> params = commonParams();
        if (addrId > 0) {
            putParam(params, "addrId", addrId);
        }
        if (couponCode != null && couponCode.length() > 0) {
            putParam(params, "couponCode", couponCode);
        }
        putParam(params, "cartIds", goodsJsonArray);
        putParam(params, "zaltenex_token", token);

        // Example: addrId 0 and couponCode "" send only cartIds and the token.
        return dnsClient.getJson(url, params, CartGroupPriceRes.class);
    }

    /**
     * code and useBalance are added together or not at all. When codeName is null or empty,
     * codMoney is ignored whatever its value. useBalance is a double and gets the same text rules
     * as the pay amount, so 5 is sent as "5.0". consigneeId is sent only when positive.
     */
    @Override
    public CreateOrderRes createOrder(String token, int groupId, String cartId, double codMoney, String codeName, long consigneeId) throws Exception {
        String url = apiUrl("/mobile/v2/trade/createOrder");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "groupId", groupId);
        putParam(params, "cartIds", cartId);
        if (!TextUtils.isEmpty(codeName)) {
            // 优惠码 名称
            putParam(params, "code", codeName);
            // 优惠码 金额
            putParam(params, "useBalance", codMoney);
        }
        if (consigneeId > 0) {
            putParam(params, "consigneeId", consigneeId);
        }

        // Uses postJson. Example: codeName "A", codMoney 5 and consigneeId 0 add code="A" and
        // useBalance="5.0" but no consigneeId.
        return dnsClient.postJson(url, params, CreateOrderRes.class);
    }

    /**
     * amount is a double and is sent as String.valueOf text, so 99 becomes "99.0". The goods
     * identifiers go out under "goodsIds" as one string, unchanged.
     */
    @Override
    public AvailableCouponListRes getAvailableCoupons(String token, String goodJsonArray, double totalMoney, String terminalType) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getCouponByGoods");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "goodsIds", goodJsonArray);
        putParam(params, "amount", totalMoney);
        putParam(params, "terminalType", terminalType);

        // Read through getJson, and a null terminalType drops that key.
        return dnsClient.getJson(url, params, AvailableCouponListRes.class);
    }

    /**
     * The money value is a double, and String.valueOf(double) always keeps a fractional part. It
     * switches to exponent form from 10^7 upward: 10 becomes "10.0", 9.9 becomes "9.9", 12345678.0
     * becomes "1.2345678E7", and 0.1 + 0.2 becomes "0.30000000000000004". The installment flag
     * isHbFq is sent only for a positive payType, so 0 or a negative value leaves it out. wxAppId
     * is left out only when appId is null.
     */
    @Override
    public PayUrlRes getPayUrl(String token, long orderId, String from, int payType, double realPayMoney, String appId) throws Exception {
        String url = apiUrl("/mobile/v2/trade/pay");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "id", orderId);
        putParam(params, "chId", from);
        putParam(params, "money", realPayMoney);
        putParam(params, "wxAppId", appId);
        if (payType > 0) {
            putParam(params, "isHbFq", payType);
        }
        // Uses postJson. Example: payType 3 and realPayMoney 99.5 add isHbFq="3" and money="99.5".
        return dnsClient.postJson(url, params, PayUrlRes.class);
    }

    /**
     * The address id goes out under the plain key "id", and the order goes under "order_id".
     */
    @Override
    public BaseRes updateWithTwoIds(String token, long orderId, long addressId) throws Exception {
        String url = apiUrl("/uc/order/changeDeliveryAddress");
        Hashtable<String, String> params = commonParams();
        putParam(params, "order_id", orderId);
        putParam(params, "id", addressId);
        putParam(params, "zaltenex_token", token);
        // Both ids are longs and always sent.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * second_category is a long on this call and is sent without a token.
     */
    @Override
    public ExamSubscriptionInfoRes getExamSubscriptionInfo(long second_category) throws Exception {
        String url = apiUrl("/web/v1/examkeeper/getExamKeeperList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "second_category", second_category);
        // Example: 5L goes out as second_category="5".
        return dnsClient.getJson(url, params, ExamSubscriptionInfoRes.class);
    }

    /**
     * Sends only the common parameters.
     */
    @Override
    public CategoryGroupRes getCategoryGroups() throws Exception {
        String url = apiUrl("/mobile/v2/categories/get_group_category");
        Hashtable<String, String> params = commonParams();
        // The reply parses as CategoryGroupRes.
        return dnsClient.getJson(url, params, CategoryGroupRes.class);
    }

    /**
     * isMinipro is turned into a string before the helper, with the same result, so 1 is sent as
     * "1".
     */
    @Override
    public ShareKeyRes getShareKey(String token, String shareType, String shareFrom, String
            bAppid, String bPlatform, int isMinipro) throws Exception {
        String url = apiUrl("/mobile/v2/stats/saveShareData");
        Hashtable<String, String> params = commonParams();
        putParam(params, "shareType", shareType);
        putParam(params, "shareFrom", shareFrom);
        putParam(params, "bAppid", bAppid);
        putParam(params, "bPlatform", bPlatform);
        putParam(params, "isMinipro", String.valueOf(isMinipro));
        putParam(params, "zaltenex_token", token);
        // The four share strings each drop out individually when null, and the token is added
        // last.
        return dnsClient.getJson(url, params, ShareKeyRes.class);
    }

    /**
     * source and sourceId are passed through as strings, unchanged.
     */
    @Override
    public BaseRes correctQuestionError(String token, long questionId, String
            source, String sourceId, String errorType, String errorDetail) throws Exception {
        String url = apiUrl("/qbox_api/v1/record/error_coreect");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "question_id", questionId);
        putParam(params, "source", source);
        putParam(params, "source_id", sourceId);
        putParam(params, "error_type", errorType);
        putParam(params, "error_detail", errorDetail);
        // questionId is a long and always sent. errorType and errorDetail are caller strings that
        // are dropped when null.
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * second_category goes out as "secondCategoryId". All seven ints are always sent.
     */
    @Override
    public HomeAdRes getHomeAds(int terminal, int status, int type, int adType, int from, int rows, int second_category) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getAdBannerList");
        Hashtable<String, String> params = commonParams();
        putParam(params, "terminal", terminal);
        putParam(params, "status", status);
        putParam(params, "type", type);
        putParam(params, "adType", adType);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        putParam(params, "secondCategoryId", second_category);

        // Example: from 0, rows 5 and second_category 2 send "0", "5" and secondCategoryId="2",
        // with no token.
        return dnsClient.getJson(url, params, HomeAdRes.class);
    }

    /**
     * second_category goes out as "secondCategory", and terminalType goes out as "terminal_type".
     */
    @Override
    public GoodsGroupRes getGoodsGroups(int second_category, int from, int rows, String terminalType) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getHotGoodsGroup");
        Hashtable<String, String> params = commonParams();
        putParam(params, "terminal_type", terminalType);
        putParam(params, "from", from);
        putParam(params, "rows", rows);

        putParam(params, "secondCategory", second_category);
        // No token is sent. A null terminalType drops terminal_type, while paging always goes.
        return dnsClient.getJson(url, params, GoodsGroupRes.class);
    }

    /**
     * sgid goes out under the plain key "id", together with the token and the paging keys.
     */
    @Override
    public SpecialGoodsListRes getSpecialGoods(int sgid, String token, int from, int rows) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getSupremeGoodsGroupDetails");
        Hashtable<String, String> params = commonParams();
        putParam(params, "id", sgid);
        putParam(params, "zaltenex_token", token);
        putParam(params, "from", from);
        putParam(params, "rows", rows);
        return dnsClient.getJson(url, params, SpecialGoodsListRes.class);
    }

    /**
     * Both ints are always sent, with no token.
     */
    @Override
    public CourseQrCodeRes getCourseQrCode(int second_category, int terminal_type) throws Exception {
        String url = apiUrl("/mobile/v2/courses/getCourseQrcode");
        Hashtable<String, String> params = commonParams();
        putParam(params, "second_category", second_category);
        putParam(params, "terminal_type", terminal_type);
        // Example: 4 and 1 give second_category="4" and terminal_type="1".
        return dnsClient.getJson(url, params, CourseQrCodeRes.class);
    }

    /**
     * terminalType is fixed to the Android terminal string and is not taken from the caller.
     */
    @Override
    public GoodsRelativeRes getRelativeGoods(String token, int gid) throws Exception {
        String url = apiUrl("/mobile/v2/goods/getGoodsExtraDetail");
        Hashtable<String, String> params = commonParams();
        putParam(params, "gid", gid);
        putParam(params, "zaltenex_token", token);
        putParam(params, "terminalType", "terminal_app_android");
        // Parsed as GoodsRelativeRes, and gid 0 is still sent.
        return dnsClient.getJson(url, params, GoodsRelativeRes.class);
    }

    /**
     * is_al is taken from the caller here. Other calls in this class fix it at 1.
     */
    @Override
    public BaseRes updateTaskState(String token, int is_al, long question_id, boolean isCollected) throws Exception {
        String url = apiUrl("/qbox_api/v1/record/add_myfavorite");
        Hashtable<String, String> params = commonParams();
        putParam(params, "is_al", is_al);
        putParam(params, "question_id", question_id);
        // Toggles: an already collected question is sent as 0
        putParam(params, "is_collect", !isCollected ? 1 : 0);
        putParam(params, "zaltenex_token", token);
        // Example: isCollected true sends is_collect="0", and false sends "1".
        return dnsClient.getJson(url, params, BaseRes.class);
    }

    /**
     * The qType argument is sent under the key "is_al", not under a type key.
     */
    @Override
    public QuestionCollectResultRes collectQuestion(String token, String questionIDs, int qType) throws Exception {
        String url = apiUrl("/qbox_api/v1/record/is_collect");
        Hashtable<String, String> params = commonParams();
        putParam(params, "is_al", qType);
        putParam(params, "question_ids", questionIDs);
        putParam(params, "zaltenex_token", token);
        // question_ids is one caller-built string, and the reply parses as
        // QuestionCollectResultRes.
        return dnsClient.getJson(url, params, QuestionCollectResultRes.class);
    }

    /**
     * Sends the same key set as the today-live call. gid carries goodsId and categoryId carries
     * categoryId.
     */
    @Override
    public CSProLiveProductRes getLiveProducts(String token, int goodsId, long orderId, int categoryId, int buyType) throws Exception {
        String url = apiUrl("/uc/goods/getLiveTimeTable");
        Hashtable<String, String> params = commonParams();
        putParam(params, "zaltenex_token", token);
        putParam(params, "orderId", orderId);
        putParam(params, "gid", goodsId);
        putParam(params, "categoryId", categoryId);
        putParam(params, "buyType", buyType);
        // Example: orderId 0 and buyType 2 send orderId="0" and buyType="2", and the reply parses
        // as CSProLiveProductRes.
        return dnsClient.getJson(url, params, CSProLiveProductRes.class);
    }

}
