/*
 * Declares Retrofit HTTP calls for the cart, application form, instalment pricing, credit tasks,
 * article square and homework questions; Retrofit builds the implementation at runtime. GET
 * methods put their arguments in the query string. The POST methods are form-url-encoded and send
 * their arguments as body fields, which @Field needs. Every method except getApply sends the login
 * token as zaltenex_token. Paths start with a slash, so Retrofit resolves them against the root of
 * the base URL's host.
 */
package com.umeng.pro;

import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.velrono.data.server.integration.response.NotifyCreditTaskRes;
import com.velrono.data.server.order.ApplyRes;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit drops boxed or String parameters from the request when they are null, such as a token,
 * intendId, questionIds or the Long objectId of notifyCreditTask; primitive parameters are always
 * sent.
 */
public interface StoreApi {

    /**
     * 获取申请填写页
     * <p>
     * params:
     * goodsId 课程 id
     * <p>
     * cartId 购物车详情 id
     *
     */
    @GET("/mobile/v2/cart/getApply")
    Observable<ApplyRes> getApply(
            @Query("goodsId") int goodsId,
            @Query("cartId") long cartId);

    /**
     * price is a double, so Retrofit writes it with Double.toString, e.g. 1200 is sent as 1200.0.
     */
    @GET("/mobile/v2/trade/hbfqMoneyDesc")
    Observable<HBFQMoneyDescRes> getHbfqMoneyDesc(
            @Query("zaltenex_token") String token,
            @Query("money") double price,
            @Query("stage") int stage
    );
    /**
     * 将订单详情里面该订单的陪考数据添加到购物车
     * params:
     * zaltenex_token 登录后获得的 token
     *
     * goodsId 课程 id
     *
     * parentsId 课程的父课程 id
     *
     * cartId 原购物车 id
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/addPairsToCart")
    Observable<BaseRes> addPairsToCart(@Field("zaltenex_token") String zaltenex_token,
                                       @Field("goodsId") int goodsId,
                                       @Field("parentsId") int parentsId,
                                       @Field("cartId") int cartId
    );

    /**
     * 删除购物车列表中的某个主课或陪考
     * params:
     * zaltenex_token 登录后获得的 token
     *
     * goodsId 课程 id
     *
     * parentsId 父课程 id
     *
     * cartId 购物车信息表 id
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/delCartDetail")
    Observable<BaseRes> delCartDetail(@Field("zaltenex_token") String zaltenex_token,
                                      @Field("goodsId") int goodsId,
                                      @Field("parentsId") int parentsId,
                                      @Field("cartId") int cartId,
                                      @Field("buyType") int buyType,
                                      @Field("isDelApply") int isDelApply
    );

    /**
     * 创建申请表
     * params:
     * zaltenex_token 登录后获得的 token
     *
     * goodsId   课程 id
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/addApplyToCart")
    Observable<BaseRes> addApplyToCart(@Field("zaltenex_token") String zaltenex_token,
                                       @Field("parentsCartId") int parentsCartId,
                                       @Field("parentsGoodsId") int parentsGoodsId,
                                       @Field("goodsId") int goodsId,
                                       @Field("username") String username,
                                       @Field("telephone") String telephone,
                                       @Field("email") String email,
                                       @Field("price") String price,
                                       @Field("province") String province,
                                       @Field("city") String city,
                                       @Field("examdate") String examdate,
                                       @Field("provinceId") int provinceId,
                                       @Field("cityId") int cityId,
                                       @Field("examdateId") int examdateId,
                                       @Field("isEdit") int isEdit,
                                       @Field("serviceType") int serviceType
    );

    /*
    通知增加学分任务完成次数
     */
    @GET("/uc/credit/notifyCreditTask")
    Observable<NotifyCreditTaskRes> notifyCreditTask(@Query("zaltenex_token") String token, @Query("taskId") int taskId, @Query("objectId") Long objectId);

    /**
     * Shares its path with getSquareArticlesByTime; this variant sends from and rows, e.g. from 20
     * and rows 10, where the other sends systime.
     */
    @GET("/mobile/v2/article/square")
    Observable<HomeDiscoverArticleResponse> getSquareArticles(@Query("zaltenex_token") String token,
                                                              @Query("topic_id") long topicId,
                                                              @Query("intend_id") String intendId,
                                                              @Query("tab_type") int tabType,
                                                              @Query("direction") int direction,
                                                              @Query("from") int from,
                                                              @Query("rows") int rows);

    /**
     * Same path as getSquareArticles, but sends a systime long in place of from and rows; topic_id
     * is a long and always sent, while a null intendId is left out.
     */
    @GET("/mobile/v2/article/square")
    Observable<HomeDiscoverArticleResponse> getSquareArticlesByTime(@Query("zaltenex_token") String token,
                                                                    @Query("topic_id") long topicId,
                                                                    @Query("intend_id") String intendId,
                                                                    @Query("tab_type") int tabType,
                                                                    @Query("direction") int direction,
                                                                    @Query("systime") long systime
    );

    /**
     * Unlike the other methods this returns a Call, so the request runs only when the caller
     * invokes execute or enqueue; question_ids is a single string, so several ids must already be
     * joined into one value.
     */
    @GET("/mobile/v2/homework/get_question_list")
    Call<HomeworkListRes> getHomeworkListByIds(@Query("zaltenex_token") String token,
                                          @Query("question_ids") String questionIds);
}
