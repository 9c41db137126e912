/*
 * Retrofit service declaration for the FAQ backend: categories, question lists, search, details,
 * unread counts, adding, reporting, deleting, adopting, collecting and liking. Each method returns
 * an RxJava Observable of a typed response, so nothing is sent until that Observable is
 * subscribed. Every method passes a passport parameter. GET methods put their arguments in the
 * query string, and POST methods send form-encoded fields. Several methods share one endpoint with
 * different parameter sets: getQuestionList, searchQuestion and getQuestionListBySource each back
 * two methods, and addQuestionApp backs four.
 */
package com.umeng.pro;

import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.faq.response.FAQAddQuestionRes;
import com.velrono.data.server.faq.response.FAQCategoryListRes;
import com.velrono.data.server.faq.response.FAQListRes;
import com.velrono.data.server.faq.response.FAQQuestionDetailInfoRes;
import com.velrono.data.server.faq.response.FAQSecondCategoryListRes;
import com.velrono.data.server.faq.response.FaqNoReadBeanRes;
import com.velrono.data.server.response.BooleanRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and drops
 * any path that URL carries. Boxed Integer and Long parameters may be passed as null, and Retrofit
 * leaves null query and field values out of the request. List methods page with from and rows,
 * filled from pageNum and pageSize.
 */
public interface FaqApi {
    /**
     * Read once from the shared config when the interface is first initialized; later config
     * changes do not update this constant.
     */
    public static final String baseUrl = ApiConfigHolder.getConfig().getFileBaseUrl();

    /**
     * 获取用户分类列表
     */
    @GET("/faq/getUserCategories")
    Observable<FAQCategoryListRes> getFAQCategoryList(@Query("passport") String passport, @Query("secondCategory") Integer secondCategory);

    /**
     * 获取问答的详细信息
     */
    @GET("/faq/detail")
    Observable<FAQQuestionDetailInfoRes> getQuestionDetail(@Query("passport") String passport, @Query("questionId") long questionId);

    /**
     * 获取问答的列表
     */
    @GET("/faq/getQuestionList")
    Observable<FAQListRes> getFAQListByChapter(@Query("passport") String passport, @Query("secondCategory") long secondCategory, @Query("type") int type, @Query("from") int pageNum, @Query("rows") int pageSize);

    /**
     * 获取问答的列表
     */
    @GET("/faq/getQuestionList")
    Observable<FAQListRes> getQuestionListByKnowledge(@Query("passport") String passport, @Query("knowledgeId") long categoryId, @Query("type") int type, @Query("from") int pageNum, @Query("rows") int pageSize, @Query("isAl") int isAl);


    /**
     * 提交举报
     */
    @FormUrlEncoded
    @POST("/faq/submitComplaint")
    Observable<BooleanRes> submitQuestion(@Field("content") String text, @Field("questionId") long questionId, @Field("passport") String passport);

    /**
     * 提交问题
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestion(@Field("passport") String passport, @Field("questionType") int questionType, @Field("title") String questionText, @Field("content_text") String content,
                                              @Field("images") String img, @Field("source") String source, @Field("categoryId") Integer categoryId, @Field("pid") Long pid,
                                              @Field("goodsId") Integer goodsId, @Field("productId") Long productId, @Field("tech_id") Integer techId,
                                              @Field("chapterId") Integer chapterId, @Field("knowledgeId") Integer pointId, @Field("device") String device);

    /**
     * 搜索
     */
    @GET("/faq/searchQuestion")
    Observable<FAQListRes> searchQuestions(@Query("title") String text, @Query("secondCategory") int secondCategory, @Query("from") int pageNum, @Query("rows") int pageSize, @Query("passport") String passport);

    /**
     * 带分类的搜索
     */
    @GET("/faq/searchQuestion")
    Observable<FAQListRes> getFAQList(@Query("title") String text, @Query("secondCategory") int secondCategory, @Query("categoryId") int categoryId, @Query("source") String source,
                                                    @Query("lessonId") long lessonId, @Query("questionId") long questionId, @Query("from") int pageNum, @Query("rows") int pageSize, @Query("passport") String passport);

    /**
     * 获取用户的二级分类
     */
    @GET("/faq/getUserSendCategories")
    Observable<FAQSecondCategoryListRes> getUserSendCategories(@Query("passport") String passport);

    /**
     * 获取未读记录
     */
    @GET("/faq/getNoReadRecord")
    Observable<FaqNoReadBeanRes> getFaqNoReadCount(@Query("passport") String passport, @Query("secondCategory") int secondCategory);

    /**
     * 按来源和分类获取问题列表
     */
    @GET("/faq/getQuestionListBySource")
    Observable<FAQListRes> getFilteredQuestionList(@Query("source") String source, @Query("secondCategory") int secondCategory, @Query("categoryId") int categoryId, @Query("knowledgeId") int knowledgeId,
                                                     @Query("questionId") long questionId,
                                                     @Query("from") int pageNum, @Query("rows") int pageSize, @Query("passport") String passport);

    /**
     * 按来源获取问题列表
     */
    @GET("/faq/getQuestionListBySource")
    Observable<FAQListRes> getCourseQuestionList(@Query("secondCategory") int secondCategory, @Query("source") String source, @Query("lessonId") int lessonId, @Query("questionId") long questionId,
                                                   @Query("from") int pageNum, @Query("rows") int pageSize, @Query("passport") String passport);

    /**
     * 提交带位置的问题
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestionWithPosition(@Field("passport") String passport, @Field("questionType") int questionType, @Field("title") String questionText, @Field("content_text") String answerText,
                                                          @Field("images") String answerPic, @Field("source") String source, @Field("categoryId") Integer categoryId, @Field("pid") Long pid,
                                                          @Field("goodsId") Integer goodsId, @Field("productId") Long productId, @Field("courseId") Integer courseId,
                                                          @Field("lessonId") Integer lessonId, @Field("position") Integer position, @Field("device") String device);

    /**
     * Course variant of addQuestionApp. It sends courseId, lessonId and questionId, where
     * addQuestionWithPosition sends position instead of questionId.
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestionForCourse(@Field("passport") String passport, @Field("questionType") int questionType, @Field("title") String questionText, @Field("content_text") String answerText,
                                                       @Field("images") String answerPic, @Field("source") String source, @Field("categoryId") Integer categoryId, @Field("pid") Long pid,
                                                       @Field("goodsId") Integer goodsId, @Field("productId") Long productId, @Field("courseId") Integer courseId,
                                                       @Field("lessonId") Integer lessonId, @Field("questionId") Long questionId, @Field("device") String device);

    /**
     * Path variant of addQuestionApp. It sends knowledgeId, questionId, pathId, position and isAl
     * instead of course or chapter fields.
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestionForPath(@Field("passport") String passport, @Field("questionType") int questionType, @Field("title") String questionText, @Field("content_text") String answerText,
                                                     @Field("images") String answerPic, @Field("source") String source, @Field("categoryId") Integer categoryId, @Field("pid") Long pid,
                                                     @Field("goodsId") Integer goodsId, @Field("productId") Long productId, @Field("knowledgeId") Integer knowledgeId,
                                                     @Field("questionId") Long questionId, @Field("pathId") Long pathId, @Field("position") Integer position, @Field("isAl") int isAl, @Field("device") String device);

    /**
     * 删除提问
     */
    @GET("/faq/deleteQuestion")
    Observable<BooleanRes> deleteQuestion(@Query("questionId") long questionId, @Query("categoryId") long categoryId, @Query("passport") String passport);

    /**
     * 问答采纳
     */
    @GET("/faq/adoptQuestion")
    Observable<BooleanRes> adoptQuestion(@Query("answerId") long answerId, @Query("questionId") long questionId, @Query("passport") String passport);

    /**
     * 收藏/取消收藏问答
     */
    @GET("/faq/collectQuestion")
    Observable<BooleanRes> collectQuestion(@Query("type") int type, @Query("questionId") long questionId, @Query("passport") String passport, @Query("isAl") int isAl);

    /**
     * 点赞/取消点赞
     */
    @GET("/faq/likeQuestion")
    Observable<BooleanRes> likeQuestion(@Query("type") int type, @Query("answerId") long answerId, @Query("passport") String passport);

}
