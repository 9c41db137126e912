package com.zaltenex.newclass.data.adminapi;

import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseGoodsListRes;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleListRes;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleRes;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleStageListRes;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.GoodsDetailCourseScheduleRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 接口调用类
 */
public interface IAdminApi {
    /**
     * getAdminApi builds this interface on ApiConfigHolder's base URL. Paths below start with "/",
     * so Retrofit resolves them against the host root and drops any path in the base URL. A null
     * Integer flag such as withLessons leaves that query parameter out. int ids are always sent.
     * Only getCourseScheduleByCourseId returns a Call; the other methods return rx Observables.
     */
    public static final String BASE_URL = "https://adminapi.example";
    /**
     * Plain http on a fixed port. getAdminApi does not read this constant.
     */
    public static final String DEBUG_URL = "http://203.0.113.10:8086";

    /**
     * 根据课程id查询课表
     */
    @GET(value = "/goods-siteapp/app/v1/course-schedules/by-hq-group-id")
    Call<GoodsDetailCourseScheduleRes> getCourseScheduleByCourseId(@Query("hqGroupId") int hqGroupId,
                                                                   @Query(value = "withLessons") Integer withLessons,
                                                                   @Query("withStages") Integer withStages);

    /**
     * 根据商品id查询课表
     */
    @GET(value = "/goods-siteapp/app/v1/course-schedules/list")
    Observable<CourseScheduleListRes> getCourseScheduleListByGoodsId(@Query(value = "goodsId") int goodsId,
                                                                     @Query(value = "withLessons") Integer withLessons,
                                                                     @Query("withStages") Integer withStages);

    /**
     * 根据课表id查询课表详情
     */
    @GET("/goods-siteapp/app/v1/course-schedules/{schedule_id}")
    Observable<CourseScheduleRes> getCourseScheduleById(@Path(value = "schedule_id") int courseId,
                                                        @Query(value = "zaltenex-token") String eduToke,
                                                        @Query(value = "withLessons") Integer withLessons,
                                                        @Query("withStages") Integer withStages);

    /**
     * 获取课表的阶段列表
     *
     * @param scheduleId  课表 id
     * @param goodsId     商品 id
     * @param orderId     订单 id
     * @param withLessons 是否获取课节
     */
    @GET("/goods-siteapp/app/v1/course-stages/buy-list")
    Observable<CourseScheduleStageListRes> getCourseScheduleStageListById(@Query("zaltenex-token") String token,
                                                                          @Query("scheduleId") int scheduleId,
                                                                          @Query("buyType") int buyType,
                                                                          @Query("goodsId") int goodsId,
                                                                          @Query("orderId") long orderId,
                                                                          @Query("withLessons") Integer withLessons);

    /**
     * 根据课表id获取资料列表
     */
    @GET("/goods-siteapp/app/v1/course-schedules/material-list")
    Observable<CourseScheduleStageListRes> getMaterialStageListByScheduleId(@Query("zaltenex-token") String token,
                                                                            @Query("courseScheduleId") int courseScheduleId,
                                                                            @Query("withLessons") Integer withLessons);

    /*
     * @Param goodsGroupId  商品组id
     * */
    @GET(value = "/goods-siteapp/app/v1/goods-skus/list")
    Observable<CourseGoodsListRes> getCourseGoodsList(@Query("goodsGroupId") int goodsGroupId);

}
