/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit builds each request from
 * a method's annotations. Every method but verifySmsCode returns an RxJava Observable, which sends
 * its request only when subscribed and sends it again on each new subscription. Most replies come
 * wrapped in BaseRes, where success is code 200. The sso login, registration and password calls
 * use BaseBean, where success is flag. Payment, coupon, channel and third-party login replies are
 * parsed into their own types. Fixed paths start with a slash, so they resolve from the root of
 * the base URL's host rather than under any base path.
 */
package com.cs.crazyschool.api;

import okhttp3.MultipartBody;

import com.cs.crazyschool.bean.Banner;
import com.cs.crazyschool.bean.BaseBean;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.ChannelInfo;
import com.cs.crazyschool.bean.CheckCourse;
import com.cs.crazyschool.bean.Choice;
import com.cs.crazyschool.bean.Comment;
import com.cs.crazyschool.bean.CouponResult;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.Experience;
import com.cs.crazyschool.bean.ExperienceDetail;
import com.cs.crazyschool.bean.LearnProgress;
import com.cs.crazyschool.bean.LearnStartStatus;
import com.cs.crazyschool.bean.Lesson;
import com.cs.crazyschool.bean.LessonAddress;
import com.cs.crazyschool.bean.Live;
import com.cs.crazyschool.bean.MyCourseRes;
import com.cs.crazyschool.bean.OpenCourse;
import com.cs.crazyschool.bean.Order;
import com.cs.crazyschool.bean.PayInfo;
import com.cs.crazyschool.bean.ThirdLoginResp;
import com.cs.crazyschool.bean.User;
import com.cs.crazyschool.bean.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.List;

public interface ApiService {
    @GET("/course/api/choice/forAppPage")
    Observable<BaseRes<Choice>> getChoice();

    @GET("/course/api/{courseId}")
    Observable<BaseRes<Course>> getCourse(@Path("courseId") int courseId);

    @FormUrlEncoded
    @POST("/pays/order/appGetPayOrderInfo")
    Observable<PayInfo> getPayOrderInfo(@Field("id") int id, @Field("amount") double amount, @Field("sn") String sn, @Field("title") String title);//获取支付信息

    /**
     * Paging is in the path: pageNum 2 and pageSize 10 request /searchExperience/2/10. BaseRes
     * carries pages and total for further paging.
     */
    @GET("/course/api/experience/searchExperience/{pageNum}/{pageSize}")
    Observable<BaseRes<List<Experience>>> getExperiences(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @GET("/course/api/experience/searchCommentList/{questionAnswerId}/{pageNum}/{pageSize}")
    Observable<BaseRes<List<Comment>>> getComments(@Path("questionAnswerId") int questionAnswerId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @GET("/course/api/home/live/{courseId}/{pageNum}/{pageSize}/{sort}")
    Observable<BaseRes<List<OpenCourse>>> getOpenCourses(@Path("courseId") int courseId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize, @Path("sort") int sort);//获取开课信息

    @FormUrlEncoded
    @POST("/learn/api/monitor/addPlaytime")
    Observable<BaseRes<String>> addPlaytime(@Field("courseId") int courseId, @Field("userId") int userId, @Field("playTime") int playTime, @Field("lessonId") int lessonId, @Field("lessonType") String lessonType);//添加课程学习时间

    /**
     * Every filter except isPackage is a path segment, so courseType, chargeType and sort must not
     * be null, because Retrofit rejects null path values. A null isPackage just leaves the query
     * out, and isPackage 1 appends ?isPackage=1.
     */
    @GET("/course/api/categoryNew/{teacherId}/{tagId}/{courseType}/{chargeType}/{isRecommended}/{sort}/{pageNum}/{pageSize}")
    Observable<BaseRes<List<Course>>> getCategoryCourses(@Path("teacherId") int teacherId,
                                                         @Path("tagId") int tagId,
                                                         @Path("courseType") String courseType,
                                                         @Path("chargeType") String chargeType,
                                                         @Path("isRecommended") int isRecommended,
                                                         @Path("sort") String sort,
                                                         @Path("pageNum") int pageNum,
                                                         @Path("pageSize") int pageSize,
                                                         @Query("isPackage") Integer isPackage);

    @GET("/course/api/CourseLesson/lesson/{userId}/{courseId}/{lessonId}")
    Observable<BaseRes<LessonAddress>> getLessonAddress(@Path("userId") int userId, @Path("courseId") long courseId, @Path("lessonId") long lessonId);//获取课时地址

    @FormUrlEncoded
    @POST("/learn/api/monitor/finishLearn")
    Observable<BaseRes<String>> finishLearn(@Field("id") int id, @Field("status") String status);//完成学习

    /**
     * amount is a double and goes out as its string form, so 99 is sent as 99.0. checkCoupon also
     * takes an ids string, as a path segment.
     */
    @FormUrlEncoded
    @POST("/pays/order/appCreate")
    Observable<BaseRes<Order>> createOrder(@Field("userId") int userId, @Field("ids") String ids, @Field("amount") double amount, @Field("couponCode") String couponCode, @Field("type") String type);//创建订单

    @FormUrlEncoded
    @POST("/course/api/experience/saveCommentOrReply")
    Observable<BaseRes<String>> saveComment(@Field("questionAnswerId") int questionAnswerId, @Field("content") String content, @Field("type") String type, @Field("parentId") int parentId);//创建评论

    @Multipart
    @POST("/user/api/usercenter/changeavatar")
    Observable<BaseRes<String>> uploadAvatar(@Part MultipartBody.Part headUrl);

    @GET("/course/api/image/banner/{code}")
    Observable<BaseRes<List<Banner>>> getBanners(@Path("code") String code);

    /**
     * There is no fixed path: the caller passes the full URL and cid is appended as a query, for
     * example ?cid=5. ChannelInfo treats status.code 0 as success, not 200.
     */
    @GET
    Observable<ChannelInfo> getChannelInfo(@Url String url,@Query("cid")int cid);

    @GET("/user/api/usercenter/orders/{type}/{pageNum}/{pageSize}")
    Observable<BaseRes<List<Order>>> getOrders(@Path("type") String type, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    /**
     * The sso calls answer with BaseBean, so callers test flag rather than a numeric code.
     */
    @FormUrlEncoded
    @POST("/sso/api/login")
    Observable<BaseBean<User.InfoBean>> login(@Field("name") String name, @Field("password") String password);

    @FormUrlEncoded
    @POST("/sso/api/register/mobile")
    Observable<BaseBean<User.InfoBean>> registerByMobile(@Field("mobile") String mobile
                                      , @Field("checkcode") String checkcode
                                      , @Field("password") String password);

    @FormUrlEncoded
    @POST("/user/api/userInfo/upUserInfo")
    Observable<BaseRes<String>> updateUserInfo(@Field("nickName") String nickName, @Field("trueName") String trueName, @Field("spreadNumber") String spreadNumber, @Field("birthday") String birthday, @Field("gender") String gender, @Field("qq") String qq, @Field("province") String province, @Field("city") String city);

    /**
     * Returns a plain Call instead of an Observable. Nothing is sent until the caller runs
     * execute() or enqueue(), and a Call runs only once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("/sso/api/authsms")
    Call<BaseBean<String>> verifySmsCode(@Field("mobile") String mobile, @Field("checkcode") String checkcode, @Field("uuid") String uuid);

    @GET("/user/api/userInfo/getUserInfo")
    Observable<BaseRes<UserInfo>> getUserInfo();

    @GET("/course/api/{courseId}/lesson/list")
    Observable<BaseRes<List<Lesson>>> getLessonList(@Path("courseId") int courseId);

    @GET("/course/api/live/addUserToHqLive/{courseId}/{lessonId}")
    Observable<BaseRes<String>> addUserToLiveRoom(@Path("courseId") int courseId,@Path("lessonId") int lessonId);

    @FormUrlEncoded
    @POST("/learn/api/monitor/startLearn")
    Observable<BaseRes<LearnStartStatus>> startLearn(@Field("courseId") int courseId
            , @Field("userId") int userId
            , @Field("lessonId") int lessonId);

    @FormUrlEncoded
    @POST("/sso/api/registercheck")
    Observable<BaseBean<String>> checkRegistered(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/sso/api/changepassword")
    Observable<BaseBean<String>> changePassword(@Field("newpassword") String newPassword, @Field("password") String oldPassword);

    @GET("/course/api/{courseId}/lesson/LiveList")
    Observable<BaseRes<List<Live>>> getLiveList(@Path("courseId") int courseId);

    @GET("/user/api/usercenter/buycourses/{page}/{pageSize}")
    Observable<BaseRes<List<MyCourseRes.InfoBean>>> getPurchasedCourses(@Path("page") int page, @Path("pageSize") int pageSize);

    /**
     * Both values sit in the path, so a null code or ids makes Retrofit throw before anything is
     * sent. The raw CouponResult carries its own code field.
     */
    @GET("/pays/coupon/payable/{couponCode}/{ids}")
    Observable<CouponResult> checkCoupon(@Path("couponCode") String couponCode, @Path("ids") String ids);//检查优惠劵


    @FormUrlEncoded
    @POST("/sso/api/changepassword/sms")
    Observable<BaseBean<String>> changePasswordBySms(@Field("mobile") String mobile, @Field("checkcode") String checkcode, @Field("password") String password);

    /**
     * Package members come back as Choice.ChoiceCourseBean, so its getCover and getType helpers
     * apply to them.
     */
    @GET("/course/api/package/course/list/{courseId}")
    Observable<BaseRes<List<Choice.ChoiceCourseBean>>> getPackageCourses(@Path("courseId") int courseId);

    @GET("/learn/api/monitor/progress/course/{courseId}/user/{userId}")
    Observable<BaseRes<LearnProgress>> getLearnProgress(@Path("courseId") int courseId, @Path("userId") int userId);

    /**
     * The endpoint comes from the url argument on each call, and reqData and reqSign are posted as
     * form fields.
     */
    @FormUrlEncoded
    @POST
    Observable<ThirdLoginResp> thirdLogin(@Url String url, @Field("reqData") String reqData, @Field("reqSign") String reqSign);

    @GET("/course/api/experience/searchExperienceDetail/{id}")
    Observable<BaseRes<ExperienceDetail>> getExperienceDetail(@Path("id") int id);

    @GET("/course/api/checkUserLesson/{courseId}")
    Observable<BaseRes<CheckCourse>> checkCourse(@Path("courseId") int courseId);

    @GET("/user/api/usercenter/orders/delete/{orderId}")
    Observable<BaseRes<String>> deleteOrder(@Path("orderId") int orderId);

    /**
     * info holds a Boolean here, so read it directly; getErrorMsg casts info to String and only
     * suits a message payload.
     */
    @GET("/user/api/usercenter/app/isVip/{userId}")
    Observable<BaseRes<Boolean>> isVip(@Path("userId") int userId);
}
