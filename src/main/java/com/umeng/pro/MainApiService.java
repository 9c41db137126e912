/*
 * Declares, as a Retrofit interface, the HTTP endpoints behind the study center, material folders,
 * gift entrance, group buying, image upload and an order payment activity. Each method maps to one
 * GET or POST path, and its arguments are sent as query parameters under the names given in
 * @Query, which can differ from the Java parameter names. Most methods return an RxJava 1
 * Observable, which sends its request only when subscribed. getPintuanGroupList and
 * uploadImagesCall return a Call that the caller must execute or enqueue. Paged lists take from
 * and rows.
 */
package com.umeng.pro;

import com.velrono.data.server.goodsdetail.response.GoodsPintuanCheckRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanGroupRes;
import com.velrono.data.server.material.response.MaterialCategoryListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialGroupListRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.StudyCenterBannerRes;
import com.velrono.data.server.response.UploadImageRes;
import com.velrono.data.server.sc.reponse.QuestionSetCategoryListRes;
import com.velrono.data.server.sc.reponse.SCUserCourseListRes;
import com.velrono.data.server.sc.reponse.SCUserDealInstructRes;
import com.velrono.data.server.sc.reponse.SCWelcomeTipsRes;
import com.velrono.data.server.sc.reponse.UserBuyGoodsSecondCategoryRes;
import com.lorlanex.android.platform.server.BaseRes;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import okhttp3.MultipartBody;

/**
 * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL carries. Boxed Integer parameters such as secondCategory, categoryId and
 * goodsId may be null, and Retrofit then leaves that key out; primitive int, long and double
 * parameters are always sent. Several parameters are renamed on the wire: limit goes out as rows,
 * page and pageSize as from and rows, classType as refresh, and paymentQuantity as paymentAmount.
 * Observable return types need an RxJava 1 call adapter registered on the Retrofit instance; Call
 * needs none.
 */
public interface MainApiService {

    /**
     * 获取拼团信息
     *
     * @param courseId 课程ID
     */
    @GET("/buy/pintuan/queryBuyOrderGroupVO")
    Call<GoodsPintuanGroupRes> getPintuanGroupList(@Query("courseId") int courseId,
                                                     @Query("from") int from,
                                                     @Query("rows") int limit);

    /**
     * 上传图片
     */
    @POST("/api/upload/form/images")
    Call<UploadImageRes> uploadImagesCall(@Body MultipartBody uploadBody);


    /**
     * 获取礼包入口信息
     */
    @GET("/op/gift/getEntranceInfo")
    Observable<GiftEntrance> getGiftEntranceInfo();

    /**
     * 我的课程中心内部推广广告
     */
    @GET("/content/ad/getAd")
    Observable<StudyCenterBannerRes> getStudyCenterBanner(@Query("adType") int adType,
                                           @Query("zaltenex_token") String token,
                                           @Query("secondCategoryId") long secondCategory);

    /**
     * AI学习中心二级分类
     *
     * @param secondCategory 二级分类id
     */

    @GET("/goodsController/getAIAppCategoryList")
    Observable<AppCategoryRes> getAiAppCategoryList(@Query("secondCategory") Integer secondCategory);

    /**
     * 获取欢迎语信息
     */
    @GET("/uc/study/getWelcomeInfo")
    Observable<SCWelcomeTipsRes> getWelcomeInfo(@Query("zaltenex_token") String token);

    /**
     * 京东白条信息
     *
     * @param orderCode       订单号
     * @param paymentQuantity 付款金额
     */
    @GET("/sales/getJdIouActivity")
    Observable<JdIOURes> getJdIouActivity(@Query("orderCode") String orderCode,
                                          @Query("paymentAmount") double paymentQuantity);

    /**
     * 公共文件夹列表
     */
    @GET("/uc/study/file/getCommonGroupList")
    Observable<MaterialGroupBeanListRes> getCommonFileGroupList(@Query("zaltenex_token") String token,
                                                                @Query("from") int from,
                                                                @Query("rows") int rows);

    /**
     * 专属文件夹列表
     */
    @GET("/uc/study/file/getGroupList")
    Observable<MaterialGroupBeanListRes> getFileGroupList(@Query("zaltenex_token") String token,
                                                          @Query("goodsId") int goodsId,
                                                          @Query("categoryId") Integer categoryId,
                                                          @Query("from") int from,
                                                          @Query("rows") int rows);

    /**
     * 获取文件资料二级分类面板
     */
    @GET("/uc/study/file/getCategoryList")
    Observable<MaterialCategoryListRes> getFileCategoryList(@Query("zaltenex_token") String passport,
                                                            @Query("goodsId") Integer goodsId);

    /**
     * 学习中心课程接口
     */
    @GET("/uc/study/getList")
    Observable<SCUserCourseListRes> getUserGoodsList(@Query("zaltenex_token") String token,
                                                       @Query("secondCategory") Integer secondCategory,
                                                       @Query("goodsType") int goodsType,
                                                       @Query("validType") int validType,
                                                       @Query("showType") int showType,
                                                       @Query("refresh") int classType,
                                                       @Query("from") int from,
                                                       @Query("rows") int rows);

    /**
     * Same path and body type as uploadImagesCall, but this variant returns an Observable, so the
     * multipart upload starts only on subscription and failures arrive through onError instead of
     * a Callback. The caller builds the MultipartBody, including its parts.
     */
    @POST("/api/upload/form/images")
    Observable<UploadImageRes> uploadImages(@Body MultipartBody uploadBody);

    /**
     * 更新用户头像
     */
    @GET("/content/recordUserUpdateFaceUrl")
    Observable<BaseRes> recordUserUpdateFaceUrl(@Query("zaltenex_token") String zaltenex_token);

    /**
     * 用户文件夹列表
     */
    @GET("/uc/study/file/getUserFileGroupList")
    Observable<MaterialGroupListRes> getMaterialGroupList(@Query("zaltenex_token") String passport,
                                                          @Query("from") int page,
                                                          @Query("rows") int pageSize);


    /**
     * Unlike getFileCategoryList, this path has no /uc prefix, so it reaches a different endpoint.
     * The nullable secondCategory is left out of the query when it is null.
     */
    @GET("/study/file/getCategoryList")
    Observable<QuestionSetCategoryListRes> getQuestionSetCategoryList(@Query("zaltenex_token") String zaltenex_token,
                                                                      @Query("secondCategory") Integer secondCategory);

    /**
     * 已购买的二级分类采集接口
     */
    @GET("/uc/study/getUserBuyGoodsSecondCategory")
    Observable<UserBuyGoodsSecondCategoryRes> getUserBuyGoodsSecondCategory(@Query("zaltenex_token") String zaltenex_token);

    /**
     * 判断当前是否可领取礼包
     *
     * @param token 用户token
     */
    @GET("/op/gift/canDraw")
    Observable<BaseRes> canDrawGift(@Query("zaltenex_token") String token);

    /**
     * The token goes in the zaltenex_token query key, like most calls here.
     */
    @GET("/uc/study/getUserDealInstruct")
    Observable<SCUserDealInstructRes> getUserDealInstruct(@Query("zaltenex_token") String token);

    /**
     * 获取礼包海报信息
     */
    @GET("/op/gift/getPosterInfo")
    Observable<UserResponse> getXinRenGiftShareInfo(@Query("zaltenex_token") String passport,
                                               @Query("gid") long gid, @Query("id") long id);

    /**
     * Here the token is sent under the key passport, not zaltenex_token.
     */
    @GET("/buy/pintuan/insertFlag")
    Observable<GoodsPintuanCheckRes> insertPintuanFlag(@Query("passport") String passport,
                                                       @Query("groupId") long groupId);
}
