/*
 * A Retrofit service for discovery content: topics, users, fans, reports, search, posting,
 * sharing, favorites and deletion, plus two delivery-tracking lookups. Every method returns an
 * RxJava Observable, so no request is sent until it is subscribed, and each subscription makes one
 * HTTP call. The annotations build the path, query string and form body. Most calls carry a
 * zaltenex_token value. The delivery lookups send a passport instead, and getTopicList,
 * searchContent and getHotSearchKeywords send no credential. Paging always uses the from and rows
 * parameter names, even where the Java parameters are called page and pageSize.
 */
package com.umeng.pro;

import com.velrono.data.server.discover.response.DiscoverAttentionTopicListRes;
import com.velrono.data.server.discover.response.DiscoverAttentionUserListRes;
import com.velrono.data.server.discover.response.DiscoverFansListRes;
import com.velrono.data.server.discover.response.DiscoverRecommendActivityRes;
import com.velrono.data.server.discover.response.DiscoverReportListRes;
import com.velrono.data.server.discover.response.DiscoverSearchRes;
import com.velrono.data.server.discover.response.DiscoverTopicListRes;
import com.velrono.data.server.discover.response.LogisticsDetailRes;
import com.velrono.data.server.discover.response.LogisticsListRes;
import com.velrono.data.server.discover.response.TopicDetailRes;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.SearchHotKeywordRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VideoApi {

    // 话题相关接口
    // 获取推荐的话题
    @GET("/content/searchTopic")
    Observable<DiscoverTopicListRes> getTopicList(@Query("isRecommend") int isRecommend,
                                                        @Query("secondCategory") String secondCategory
    );

    /**
     * articleId is a primitive long here, so it is always sent. getLogisticsList's boxed
     * buyOrderId is different: Retrofit leaves it out of the URL when it is null. The Observable
     * emits the response body as parsed by the Retrofit instance's converter, and reports HTTP
     * errors or parse failures through onError.
     */
    @GET("/content/findContentTipsOffs")
    Observable<DiscoverReportListRes> getReportList (@Query("articleId") long articleId,
                                                    @Query("zaltenex_token") String token
    );

    // 上报
    @FormUrlEncoded
    @POST("/content/insertContentTipsOffs")
    Observable<BaseRes> insertReport(@Field("zaltenex_token") String token,
                                     @Field("articleId") long articleId,
                                     @Field("content") String content,
                                     @Field("tipsType") int tipsType);

    // 获取置顶的话题列表
    @GET("/content/topTopicList")
    Observable<DiscoverTopicListRes> getHotTopics(@Query("zaltenex_token") String token);

    // 获取最新话题列表
    @GET("/content/lastTopicList")
    Observable<DiscoverTopicListRes> getRecentTopics(@Query("zaltenex_token") String token);

    // 获取话题详情
    @GET("/content/topicDetail")
    Observable<TopicDetailRes> getTopicDetail(@Query("zaltenex_token") String token,
                                              @Query("id") long topicId);

    // 搜索话题
    @GET("/content/searchTopic")
    Observable<DiscoverTopicListRes> getCategoryTopics(@Query("zaltenex_token") String token,
                                                 @Query("name") String name,
                                                 @Query("from") int from,
                                                 @Query("rows") int rows);

    // 获取关注的话题列表
    @GET("/content/attentionTopicList")
    Observable<DiscoverAttentionTopicListRes> getAttentionTopicList(@Query("zaltenex_token") String token,
                                                                    @Query("authorId") long userId,
                                                                    @Query("from") int from,
                                                                    @Query("rows") int rows);

    // 设置关注话题
    @FormUrlEncoded
    @POST("/content/attentionTopic")
    Observable<BaseRes> setFollowStatus(@Field("zaltenex_token") String token,
                                          @Field("id") long topicId,
                                          @Field("status") long status);

    // 用户相关接口
    // 获取最新用户列表
    @GET("/content/lastUserList")
    Observable<DiscoverAttentionUserListRes> getRecentUsers(@Query("zaltenex_token") String token);

    // 搜索用户
    @GET("/content/searchUser")
    Observable<DiscoverAttentionUserListRes> getCategoryAttentionUsers(@Query("zaltenex_token") String token,
                                                        @Query("name") String name,
                                                        @Query("from") int from,
                                                        @Query("rows") int rows);

    // 获取关注的用户列表
    @GET("/content/attentionList")
    Observable<DiscoverAttentionUserListRes> getAttentionUsers(@Query("zaltenex_token") String token,
                                                                  @Query("authorId") long userId,
                                                                  @Query("from") int from,
                                                                  @Query("rows") int rows);

    // 获取粉丝列表
    @GET("/content/fansList")
    Observable<DiscoverFansListRes> getFans(@Query("zaltenex_token") String token,
                                                @Query("authorId") long userId,
                                                @Query("from") int from,
                                                @Query("rows") int rows);

    // 获取物流信息
    @GET("/delivery/sys/userBuyDelivery/queryList")
    Observable<LogisticsListRes> getLogisticsList(@Query("passport") String passport,
                                                  @Query("buyOrderId") Long buyOrderId,
                                                  @Query("from") int from,
                                                  @Query("rows") int rows);

    // 获取物流详细信息
    @GET("/delivery/100/buyOrderDeliveryNo100/queryList")
    Observable<LogisticsDetailRes> getLogisticsDetail(@Query("passport") String passport,
                                                      @Query("deliveryNo") String deliveryNo);

    // 发布动态
    @FormUrlEncoded
    @POST("/content/postContent")
    Observable<BaseRes> postContent(@Field("zaltenex_token") String token,
                                    @Field("contentJson") String contentJson);

    // 判断是否可以推送
    @GET("/content/canPush")
    Observable<BooleanRes> checkPublishPermission(@Query("zaltenex_token") String token);

    // 搜索
    @GET("/content/search")
    Observable<DiscoverSearchRes> searchContent(@Query("name") String name,
                                                @Query("typeList") String typeList,
                                                @Query("from") int page,
                                                @Query("rows") int pageSize);

    // 获取推荐的活动
    @GET("content/ad/getMultipleAd")
    Observable<DiscoverRecommendActivityRes> getRecommendActivities(@Query("secondCategoryId") String secondCategoryId,
                                                                    @Query("zaltenex_token") String token,
                                                                    @Query("adTypeList") String adTypeList,
                                                                    @Query("from") int from,
                                                                    @Query("rows") int rows);

    // 上报曝光
    @POST("/content/exposure")
    Observable<BaseRes> reportExposure(@Query("zaltenex_token") String token,
                                       @Body Long[] media,
                                       @Query("type") int type);

    // 分享
    @GET("/content/share")
    Observable<BaseRes> shareContent(@Query("articleId") long articleId,
                                     @Query("zaltenex_token") String token);

    // 收藏动态
    @FormUrlEncoded
    @POST("/content/favorite")
    Observable<BooleanRes> favoriteArticle(@Field("zaltenex_token") String token,
                                           @Field("articleId") long articleId);

    // 删除动态
    @FormUrlEncoded
    @POST("/content/delete")
    Observable<BooleanRes> deleteContent(@Field("zaltenex_token") String token,
                                         @Field("id") long articleId);

    // 获取热搜关键字
    @GET("/content/hotSearchKeyword")
    Observable<SearchHotKeywordRes> getHotSearchKeywords(@Query("typeList") String typeList);
}
