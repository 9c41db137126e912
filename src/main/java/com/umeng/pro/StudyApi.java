/*
 * Declares Retrofit endpoints for study data. Each method becomes one HTTP request: @Query
 * parameters go into the URL and @Field parameters form a URL-encoded POST body, and the response
 * is converted to the declared type. Observable methods send the request when subscribed; Call
 * methods are executed or enqueued by the caller. Every path begins with a slash, so Retrofit
 * resolves it against the host root of the base URL and ignores any path on that base URL.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProAssistKitRes;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.velrono.data.server.cspro.response.CSProChapterKnowledgeRes;
import com.velrono.data.server.cspro.response.CSProEvaluateRecordRes;
import com.velrono.data.server.cspro.response.CSProEvaluateReportRes;
import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.velrono.data.server.cspro.response.CSProKnowledgeListRes;
import com.velrono.data.server.cspro.response.CSProQuestionListRes;
import com.velrono.data.server.cspro.response.CSProResourceDetailBatchRes;
import com.velrono.data.server.cspro.response.CSProResourceDetailRes;
import com.velrono.data.server.cspro.response.CSProReviewQuestionRes;
import com.velrono.data.server.cspro.response.CSProSaveVideoRecordRes;
import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanAddToTodayRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanRes;
import com.velrono.data.server.cspro.response.CSProStudyResourceRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleEffectiveRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleUploadResultRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperRes;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperResultRes;
import com.velrono.data.server.cspro.response.CSProTargetRes;
import com.velrono.data.server.cspro.response.CSProTodayStudyReportRes;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.PaperContentRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface StudyApi {
    /**
     * Fetches the target for one passport and category. Primitive parameters can't be null, so
     * both are always sent.
     */
    @GET("/al/userKnowledge/target")
    Observable<CSProTargetRes> getTarget(@Query("passport") String passport,
                                         @Query("categoryId") long categoryId);

    /**
     * Date bounds are sent unchanged as strings, with no parsing or formatting here; a null bound
     * is left out of the URL.
     */
    @GET("/al/userKnowledge/history")
    Observable<CSProKnowledgeHistoryRes> getKnowledgeHistory(@Query("passport") String passport,
                                                             @Query("categoryId") long categoryId,
                                                             @Query("startDate") String startDate,
                                                             @Query("endDate") String endDate);

    /**
     * Chapter tree for a category, narrowed further by productId and the numeric type.
     */
    @GET("/al/userKnowledge/chapterTree")
    Observable<CSProChapterKnowledgeRes> getChapterTree(@Query("passport") String passport,
                                                        @Query("categoryId") long categoryId,
                                                        @Query("productId") long productId,
                                                        @Query("type") int type);

    /**
     * Same path as getStudyStatusCall below; this one is the Observable variant.
     */
    @GET("/al/userKnowledge/status")
    Observable<CSProStudyStatusRes> getStudyStatus(@Query("passport") String passport,
                                                   @Query("categoryId") long categoryId);

    /**
     * Call variant of getStudyStatus, for callers that need execute(), enqueue() or cancel()
     * rather than a subscription.
     */
    @GET("/al/userKnowledge/status")
    Call<CSProStudyStatusRes> getStudyStatusCall(@Query("passport") String passport,
                                                 @Query("categoryId") long categoryId);

    /**
     * Details of one resource, identified by a numeric id and type.
     */
    @GET("/al/userKnowledge/resource")
    Observable<CSProResourceDetailRes> getResourceDetail(@Query("passport") String passport,
                                                         @Query("categoryId") long categoryId,
                                                         @Query("id") long id,
                                                         @Query("type") int type);

    /**
     * Batch form of getResourceDetail: id and type are Strings here rather than numbers and are
     * sent unchanged.
     */
    @GET("/al/userKnowledge/resourceBatch")
    Observable<CSProResourceDetailBatchRes> getResourceDetailBatch(@Query("passport") String passport,
                                                                   @Query("categoryId") long categoryId,
                                                                   @Query("id") String id,
                                                                   @Query("type") String type);

    /**
     * Same path as getStudyLogByDate; this shape pages with pageNo and pageSize instead of a date.
     */
    @GET("/al/userKnowledge/studyLog")
    Observable<CSProStudyLogRes> getStudyLogPage(@Query("passport") String passport,
                                                 @Query("categoryId") long categoryId,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

    /**
     * Study log for one date string, on the same path as the paged call.
     */
    @GET("/al/userKnowledge/studyLog")
    Observable<CSProStudyLogRes> getStudyLogByDate(@Query("passport") String passport,
                                                   @Query("categoryId") long categoryId,
                                                   @Query("date") String date);

    /**
     * Questions filtered by an object id and type plus a questionType.
     */
    @GET("/al/userKnowledge/questions")
    Observable<CSProQuestionListRes> getQuestionList(@Query("passport") String passport,
                                                     @Query("categoryId") long categoryId,
                                                     @Query("objId") long objId,
                                                     @Query("objType") int objType,
                                                     @Query("questionType") int questionType);

    /**
     * Review questions for one passport and category.
     */
    @GET("/al/userKnowledge/reviewQuestion")
    Observable<CSProReviewQuestionRes> getReviewQuestions(@Query("passport") String passport,
                                                          @Query("categoryId") long categoryId);

    /**
     * goodsId and secondCategoryId are boxed Integers, so either may be null, and Retrofit then
     * leaves that parameter out of the URL.
     */
    @GET("/al/userCategory/list")
    Observable<CSProCategoryRes> getCategoryList(@Query("passport") String passport,
                                                 @Query("goodsId") Integer goodsId,
                                                 @Query("secondCategoryId") Integer secondCategoryId);

    /**
     * knowledgeId is a String here, while other calls take it as long; feedbackMethod is numeric.
     */
    @GET("/al/userFeedback")
    Observable<CSProAssistKitRes> getFeedback(@Query("passport") String passport,
                                              @Query("categoryId") long categoryId,
                                              @Query("knowledgeId") String knowledgeId,
                                              @Query("feedbackMethod") int feedbackMethod);

    /**
     * The answer arrives wrapped in BooleanRes, not as a bare boolean.
     */
    @GET("/al/v2/studyReport/have")
    Observable<BooleanRes> hasStudyReport(@Query("passport") String passport,
                                          @Query("categoryId") long categoryId);

    /**
     * Today's study report for one passport and category.
     */
    @GET("/al/v2/studyReport/get")
    Observable<CSProTodayStudyReportRes> getTodayStudyReport(@Query("passport") String passport,
                                                             @Query("categoryId") long categoryId);

    /**
     * isMore is sent as an int, so the caller passes the numeric value directly.
     */
    @GET("/al/v2/studyPath/get")
    Observable<CSProStudyPathRes> getStudyPath(@Query("passport") String passport,
                                               @Query("categoryId") long categoryId,
                                               @Query("isMore") int isMore);

    /**
     * Study log grouped by chapter for the category.
     */
    @GET("/al/v2/studyLog/chapter")
    Observable<CSProStudyLogChapterRes> getStudyLogChapter(@Query("passport") String passport,
                                                           @Query("categoryId") long categoryId);

    /**
     * Knowledge list for one log entry, looked up by id and type.
     */
    @GET("/al/v2/studyLog/getById")
    Observable<CSProKnowledgeListRes> getStudyLogById(@Query("passport") String passport,
                                                      @Query("categoryId") long categoryId,
                                                      @Query("id") long id,
                                                      @Query("type") int type);

    /**
     * Plan list for a date range; dates pass through as strings, like getKnowledgeHistory.
     */
    @GET("/al/userKnowledge/studyPlan/list")
    Observable<CSProStudyPlanRes> getStudyPlanList(@Query("passport") String passport,
                                                      @Query("categoryId") long categoryId,
                                                      @Query("startDate") String startDate,
                                                      @Query("endDate") String endDate);

    /**
     * Plan detail for one date string.
     */
    @GET("/al/userKnowledge/studyPlan/detail")
    Observable<CSProStudyPlanDetailRes> getStudyPlanDetail(@Query("passport") String passport,
                                                      @Query("categoryId") long categoryId,
                                                      @Query("date") String date);

    /**
     * Study resource for one knowledge id.
     */
    @GET("/al/userKnowledge/getStudyResource")
    Observable<CSProStudyResourceRes> getStudyResource(@Query("passport") String passport,
                                                       @Query("categoryId") long categoryId,
                                                       @Query("knowledgeId") long knowledgeId);

    @FormUrlEncoded
    @POST("/al/userKnowledge/saveStudyLog")
    Observable<CSProSaveVideoRecordRes> saveVideoRecord(@Field("passport") String passport,
                                                     @Field("categoryId") int categoryId,
                                                     @Field("resourceId") long resourceId,
                                                     @Field("resourceType") int resourceType,
                                                     @Field("startTime") long startTime,
                                                     @Field("isComplete") int isComplete,
                                                     @Field("length") int length,
                                                     @Field("position") long position,
                                                     @Field("type") int type,
                                                     @Field("speed") Float speed,
                                                     @Field("videoLength") String videoLength);

    /**
     * The whole exercise log travels as one string field, so the caller serializes it beforehand.
     */
    @FormUrlEncoded
    @POST("/al/v2/doExerciseLog")
    Observable<BaseRes> saveExerciseLog(@Field("exerciseLog") String exerciseLog,
                                                @Field("passport") String passport);

    /**
     * planDetailId goes out as a String query value.
     */
    @GET("/al/v2/studyPlan/addToToday")
    Observable<CSProStudyPlanAddToTodayRes> addPlanToToday(@Query("passport") String passport,
                                                           @Query("categoryId") long categoryId,
                                                           @Query("planDetailId") String planDetailId);


    /**
     * Call variant of the settings request with goodsId, which precedes passport in the URL
     * because Retrofit appends queries in parameter order.
     */
    @GET("/al/v2/studySetting/get")
    Call<CSProStudyScheduleRes> getStudyScheduleCall(@Query("goodsId") int goodsId,
                                                     @Query("passport") String passport);

    /**
     * Observable form of the same settings request with goodsId.
     */
    @GET("/al/v2/studySetting/get")
    Observable<CSProStudyScheduleRes> getCsproSchedule(@Query("goodsId") int goodsId,
                                                       @Query("passport") String passport);

    /**
     * Same settings path with only passport, for when no goodsId is supplied.
     */
    @GET("/al/v2/studySetting/get")
    Observable<CSProStudyScheduleRes> getCsproSchedules(@Query("passport") String passport);


    /**
     * Checks one setting by its numeric settingId.
     */
    @GET("/al/v2/studySetting/isEffective")
    Observable<CSProStudyScheduleEffectiveRes> isStudySettingEffective(@Query("passport") String passport,
                                                                       @Query("settingId") long settingId);

    /**
     * dailyStudySetting and noticeSetting are strings the caller has already built, and they are
     * sent unchanged as form fields.
     */
    @FormUrlEncoded
    @POST("/al/v2/studySetting/save")
    Observable<CSProStudyScheduleUploadResultRes> saveStudySetting(@Field("dailyStudySetting") String dailyStudySetting,
                                                                   @Field("goodsId") int goodsId,
                                                                   @Field("noticeSetting") String noticeSetting,
                                                                   @Field("passport") String passport);

    /**
     * This path sits outside the /al prefix. As a Call, the caller runs it directly; goodsId comes
     * before buyOrderId.
     */
    @GET("/goodsController/getSignServicesEntranceInfo")
    Call<SignServicesEntranceInfoRes> getSignServicesEntranceInfo(@Query("passport") String passport,
                                                                  @Query("goodsId") long goodsId,
                                                                  @Query("buyOrderId") long buyOrderId);

    /**
     * Assessment record for one goodsId, which is an int here.
     */
    @GET("/al/userAssessment/get")
    Observable<CSProEvaluateRecordRes> getEvaluateRecord(@Query("passport") String passport,
                                                         @Query("goodsId") int goodsId);

    /**
     * Paper fetch keyed by goodsId and a long type.
     */
    @GET("/al/userAssessment/paper/get")
    Observable<CSProSubmitEvaluatePaperRes> getEvaluatePaper(@Query("passport") String passport,
                                                         @Query("goodsId") int goodsId,
                                                         @Query("type") long type);

    /**
     * Submits answers as one pre-built string, with startTime and endTime as longs.
     */
    @FormUrlEncoded
    @POST("/al/userAssessment/paper/submit")
    Observable<CSProSubmitEvaluatePaperResultRes> submitEvaluatePaper(@Field("passport") String passport,
                                                                      @Field("goodsId") int goodsId,
                                                                      @Field("type") long type,
                                                                      @Field("paperId") long paperId,
                                                                      @Field("answerDetail") String answerDetail,
                                                                      @Field("startTime") long startTime,
                                                                      @Field("endTime") long endTime);

    /**
     * Report retrieval sends its keys as form fields, and userAnswerId is a String here.
     */
    @FormUrlEncoded
    @POST("/al/userAssessment/result/get")
    Observable<CSProEvaluateReportRes> getEvaluateReport(@Field("passport") String passport,
                                                         @Field("type") long type,
                                                         @Field("userAnswerId") String userAnswerId);

    /**
     * userAnswerId is a long here, unlike getEvaluateReport, so callers may need to convert
     * between the two.
     */
    @GET("/al/v2/resource/consolidate/get")
    Observable<PaperContentRes> getPaperContent(@Query("categoryId") int categoryId,
                                                @Query("passport") String passport,
                                                @Query("userAnswerId") long userAnswerId);

    /**
     * buyOrderId precedes goodsId here, the reverse of getSignServicesEntranceInfo; both are long,
     * so swapped arguments still compile.
     */
    @GET("/sheetOption/getSheetDetail")
    Observable<ProxySignDetailRes> getSignDetail(@Query("passport") String passport,
                                                 @Query("buyOrderId") long buyOrderId,
                                                 @Query("goodsId") long goodsId);
}
