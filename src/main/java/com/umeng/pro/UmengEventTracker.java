package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点工具类：友盟与神策事件上报
 */

public class UmengEventTracker {

    /**
     * Sent through LogManager rather than the analytics SDKs. The exam id goes out as a decimal
     * string and the event time as 0L.
     */
    public static void trackExamEvent(int examId,String examName){
        EventParams params = new EventParams();
        params.put("id",String.valueOf(examId));
        params.put("name",examName);
        LogManager.getInstance().log(0L,"event_exam",null,params);
    }

    /**
     * 友盟通用事件
     *
     * @param conte
     * @param eventType "event_id",
     */
    public static void trackUmengEvent(Context conte, String eventType) {
        // Counted in Umeng only; nothing is sent to Sensors.
        MobclickAgent.onEvent(conte, eventType);
    }

    /**
     * 神策通用事件
     *
     * @param context
     * @param eventType "event_id",
     */
    public static void trackSensorsEvent(Context context, String eventType) {
        // Sensors only, with no properties attached.
        SensorsDataAPI.sharedInstance().track(eventType);
    }

    /**
     * @param context
     * @param eventType "event_id",
     * @param key       属性名
     * @param value     属性值
     */
    public static void trackUmengEventWithParam(Context context, String eventType, String key, String value) {
        // Umeng receives exactly one attribute for this event.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventType, map);

    }

    /**
     * @param context
     * @param eventType "event_id",
     * @param key       属性名
     * @param value     属性值
     */
    public static void trackSensorsEventWithParam(Context context, String eventType, String key, String value) {
        // A null key makes JSONObject.put throw; the exception is caught and the event is not
        // sent.
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            SensorsDataAPI.sharedInstance().track(eventType, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the caller's event time and key/value pairs to LogManager unchanged.
     */
    public static void logEvent(long eventTime, String event_id, String key, String key2, String value,
                                String value2) {
        LogManager.getInstance().log(eventTime, event_id, key, key2, value, value2);
    }

    /**
     * Returns the Sensors login id, or the anonymous id when the login id is null or empty.
     */
    public static String getUserId() {
        String userId = SensorsDataAPI.sharedInstance().getLoginId();
        return TextUtils.isEmpty(userId) ? SensorsDataAPI.sharedInstance().getAnonymousId() : userId;
    }

    /**
     * 埋点事件 点击轮播<br>
     * 事件id：clickBanner<br>
     *
     * @param belongPage     所属页面
     * @param belongBlock    轮播组件的类型
     * @param bannerName     banner 的名字
     * @param targetUrl      跳转链接
     * @param bannerNum      点击的是第几个banner
     */
    public static void trackClickBanner(Context context, String belongPage, String belongBlock,
                                     String bannerName, String targetUrl, String bannerNum) {

        // The initial capacity is only a sizing hint; the map grows to hold every property put
        // below.
        Map<String, Object> properties = new HashMap<String, Object>(4);

        properties.put("belongPage", belongPage);

        properties.put("belongBlock", belongBlock);
        properties.put("bannerName", bannerName);
        properties.put("targetUrl", targetUrl);
        properties.put("bannerNum", bannerNum);
        track2(context, "clickBanner", properties);
    }

    /**
     * 埋点事件 点击搜素结果<br>
     * 事件id：searchResult <br>
     *
     * @param keyword     输入的检索关键词
     * @param clickNumber 点击数
     * @param resultType  结果类型
     * @param contentId   点击的内容id
     * @param contentName 点击的内容名字
     */
    public static void trackSearchResult(Context context, String keyword, int clickNumber, String resultType, long contentId, String contentName) {
        Map<String, Object> properties = new HashMap<String, Object>(5);

        properties.put("keyword", keyword);
        // Numeric ids and counts are sent as strings here, not as numbers.
        properties.put("clickNumber", String.valueOf(clickNumber));
        properties.put("resultType", resultType);
        properties.put("contentID", String.valueOf(contentId));
        properties.put("contentName", contentName);

        track2(context, "searchResult", properties);
    }

    /**
     * 埋点事件 立即咨询课程<br>
     * 事件id：consultCourse<br>
     *
     * @param belongPage    所属页面
     * @param consultModule 咨询位的模块ID
     * @param courseId      课程id
     * @param courseName    课程名字
     */
    public static void trackConsultCourse(Context context, String belongPage, String consultModule, int courseId, String courseName) {
        Map<String, Object> properties = new HashMap<String, Object>(5);

        properties.put("belongPage", belongPage);
        properties.put("consultModule", consultModule);
        properties.put("courseID", String.valueOf(courseId));
        properties.put("courseName", courseName);

        track2(context, "consultCourse", properties);
    }

    /**
     * 埋点事件 试听<br>
     * 事件id：demo<br>
     *
     * @param courseId    课程id
     * @param courseName  课程名字
     * @param subjectId   科目ID
     * @param subjectName 科目名字
     * @param lessonID    课节ID
     * @param lessonName  课节名字
     */
    public static void trackDemo(Context context, int courseId, String courseName, int subjectId, String subjectName, int lessonID, String lessonName) {
        Map<String, Object> properties = new HashMap<String, Object>(5);

        properties.put("courseID", String.valueOf(courseId));
        properties.put("courseName", courseName);
        properties.put("subjectID", String.valueOf(subjectId));
        properties.put("subjectName", subjectName);
        properties.put("lessonID", String.valueOf(lessonID));
        properties.put("lessonName", lessonName);

        track2(context, "demo", properties);
    }

    /**
     * 埋点事件 查看课程详情页<br>
     * 事件id：viewCourseDetail<br>
     *
     * @param belongPage    所属页面
     * @param belongSeat    所在位置
     * @param seatNum		课程序号
     * @param courseId      课程id
     * @param courseName    课程名字
     * @param subjectId     考试id
     * @param subjectName   考试名称
     * @param originalPriceMax 原价
     * @param currentPriceMax 现价
     * @param teacherIds     主讲老师id
     * @param teacherNames  主讲老师姓名
     * @param commentNum    评论个数
     * @param isTryListen    是否有试听课
     */
    public static void trackViewCourseDetail(Context context, String belongPage, String belongSeat, String seatNum, int courseId, String courseName, int subjectId, String subjectName,
                                          double originalPriceMax, double originalPriceMin, double currentPriceMax, double currentPriceMin,
                                          List<Integer> teacherIds, List<String> teacherNames, int commentNum, boolean isTryListen) {
        Map<String, Object> properties = new HashMap<String, Object>(5);

        properties.put("belongPage", belongPage);
        properties.put("belongSeat", belongSeat);
        // seatNum is left out entirely when null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(seatNum)) {
            properties.put("seatNum", seatNum);
        }
        properties.put("courseID", String.valueOf(courseId));
        properties.put("courseName", courseName);
        properties.put("examinationID", String.valueOf(subjectId));
        properties.put("examinationName", subjectName);
        // Prices stay doubles, so Sensors receives numbers. The Min prices are reported even
        // though the javadoc lists only the Max ones.
        properties.put("originalPriceMax", originalPriceMax);
        properties.put("originalPriceMin", originalPriceMin);
        properties.put("currentPriceMax", currentPriceMax);
        properties.put("currentPriceMin", currentPriceMin);

        JSONArray ids = new JSONArray();
        // A null list omits teacherIDs, while an empty list sends []. Each id is sent as a string,
        // e.g. [12, 7] becomes ["12","7"].
        if (teacherIds != null) {
            for (Integer teacherId : teacherIds) {
                ids.put(String.valueOf(teacherId));
            }
            properties.put("teacherIDs", ids);
        }
        if (teacherNames != null) {
            JSONArray names = new JSONArray();
            for (String name : teacherNames) {
                names.put(name);
            }
            properties.put("teacherNames", names);
        }
        properties.put("commentNum", commentNum);
        properties.put("isTryListen", isTryListen);

        track2(context, "viewCourseDetail", properties);
    }

    /**
     * 埋点事件 立即购买课程<br>
     * 事件id：buyNow<br>
     *
     * @param courseId         课程id
     * @param courseName       课程名字
     * @param subjectId        考试id
     * @param subjectName      考试名称
     * @param originalPrice    原价
     * @param currentPrice     现价
     * @param teacherIds       主讲老师id
     * @param teacherNames     主讲老师名字
     * @param commentNum       评论个数
     * @param isTryListen      是否有试听课
     * @param goodsIds         商品id
     * @param goodsTitles      商品名称
     * @param goodsAliasNames  商品简称
     * @param giftNum          赠品数量
     * @param purchasedNum     已购人数
     * @param limitNum         限购数量
     * @param discountCountdown 优惠倒计时
     */
    public static void trackBuyNow(Context context, int courseId, String courseName, int subjectId, String subjectName, double originalPrice, double currentPrice,
                                   List<Integer> teacherIds, List<String> teacherNames, int commentNum, boolean isTryListen, List<Integer> goodsIds,
                                   List<String> goodsTitles, List<String> goodsAliasNames, int giftNum, int purchasedNum, int limitNum, String discountCountdown) {
        Map<String, Object> properties = new HashMap<String, Object>(5);

        properties.put("courseID", String.valueOf(courseId));
        properties.put("courseName", courseName);
        properties.put("examinationID", String.valueOf(subjectId));
        properties.put("examinationName", subjectName);
        properties.put("originalPrice", originalPrice);
        properties.put("currentPrice", currentPrice);

        JSONArray ids = new JSONArray();
        if (teacherIds != null) {
            for (Integer teacherId : teacherIds) {
                ids.put(String.valueOf(teacherId));
            }
            properties.put("teacherIDs", ids);
        }
        if (teacherNames != null) {
            JSONArray names = new JSONArray();
            for (String name : teacherNames) {
                names.put(name);
            }
            properties.put("teacherNames", names);
        }
        properties.put("commentNum", commentNum);
        properties.put("isTryListen", isTryListen);
        // Same rule for each goods list: null omits the key and empty sends []. goodsIDs are
        // converted to strings like the teacher ids.
        if (goodsIds != null) {
            JSONArray values = new JSONArray();
            for (Integer id : goodsIds) {
                values.put(String.valueOf(id));
            }
            properties.put("goodsIDs", values);
        }
        if (goodsAliasNames != null) {
            JSONArray values = new JSONArray();
            for (String id : goodsAliasNames) {
                values.put(id);
            }
            properties.put("goodsAliasNames", values);
        }
        if (goodsTitles != null) {
            JSONArray values = new JSONArray();
            for (String id : goodsTitles) {
                values.put(id);
            }
            properties.put("goodsTitles", values);
        }
        properties.put("giftNum", giftNum);
        properties.put("purchasedNum", purchasedNum);
        properties.put("limitNum", limitNum);
        properties.put("discountCountdown", discountCountdown);

        track2(context, "buyNow", properties);
    }

    /**
     * 埋点事件 搜索<br>
     * 事件id：search <br>
     *
     * @param keyword           关键字
     * @param hasResult         是否有结果
     * @param isHistoricalWord  是否为历史搜索词
     * @param isRecommendedWord 是否为推荐搜索词
     */
    public static void trackSearch(Context context, String keyword, boolean hasResult, boolean isHistoricalWord, boolean isRecommendedWord) {
        Map<String, Object> properties = new HashMap<String, Object>(5);

        properties.put("keyword", keyword);
        properties.put("hasResult", hasResult);
        properties.put("isHistoricalWord", isHistoricalWord);
        properties.put("isRecommendedWord", isRecommendedWord);

        track2(context, "search", properties);
    }

    /**
     * 埋点事件<br>
     * 事件id：AppChannel<br>
     *
     * @param belongPage           所属页面
     * @param belongSeat           所属位置
     * @param recommendationMethod 推荐方式
     * @param seatNum			课程序号
     * @param subjectId            考试id
     * @param subjectName          考试名称
     */
    public static void trackAppChannel(Context context, String belongPage, String belongSeat, String recommendationMethod, String seatNum, String subjectId, String subjectName) {
        Map<String, Object> properties = new HashMap<String, Object>(5);
        properties.put("belongPage", belongPage);
        properties.put("belongSeat", belongSeat);
        properties.put("recommendationMethod", recommendationMethod);
        properties.put("seatNum", seatNum);
        properties.put("examinationID", subjectId);
        properties.put("examinationName", subjectName);
        track2(context, "AppChannel", properties);
    }

	/**
	 * 埋点事件 进入课程
	 *
	 * 事件id：enterCourse<br>
	 *
	 * @param belongPage     所在页面
	 * @param seatNum			课程序号
	 * @param courselessonID 课程课节id
	 * @param courselessonName 课程课节名称
	 * @param examinationId   考试id
	 * @param examinationName 考试名称
	 * @param subjectId      科目id
	 * @param subjectName    科目名称
	 * @param teacherId      主讲老师id
	 * @param teacherName    主讲老师姓名
	 * @param isreserveCourse 是否为预约开课
	 * @param legacyClassId   未上报
	 * @param isSummit       是否是面授
	 * @param isFree         是否为免费课
	 * @param classId         班级id
	 * @param className       班级名称
	 */
	public static void trackEnterCourse(Context context, String belongPage, String seatNum, long courselessonID,
									 String courselessonName, int examinationId, String examinationName, int subjectId,
									 String subjectName, int teacherId, String teacherName, Boolean isreserveCourse,
									 String legacyClassId, Boolean isSummit, Boolean isFree, String classId, String className) {
		Map<String, Object> properties = new HashMap<>(5);
		properties.put("belongPage", belongPage);
		if (!TextUtils.isEmpty(seatNum)) {
			properties.put("seatNum", seatNum);
		}
		properties.put("CourselessonID", String.valueOf(courselessonID));
		properties.put("CourselessonName", courselessonName);
		// Ids of zero or below are treated as unknown and omitted, but the matching names are
		// still sent.
		if (examinationId > 0) {
			properties.put("examinationID", String.valueOf(examinationId));
		}
		properties.put("examinationName", examinationName);
		if (subjectId > 0) {
			properties.put("subjectID", String.valueOf(subjectId));
		}
		properties.put("subjectName", subjectName);
		if (teacherId > 0) {
			properties.put("teacherID", String.valueOf(teacherId));
		}
		properties.put("teacherName", teacherName);
		// A null Boolean omits the key; false is still reported.
		if (isreserveCourse != null) {
			properties.put("isreserveCourse", isreserveCourse);
		}

		if (isSummit != null) {
			properties.put("isSummit", isSummit);
		}

		if (isFree != null) {
			properties.put("isFree", isFree);
		}

		properties.put("classID", classId);
		properties.put("className", className);
		track2(context, "enterCourse", properties);
	}

	@Deprecated
	public static void trackEnterCourseLegacy(Context context, String belongPage, long courselessonID,
										String courselessonName, int examinationId, String examinationName, int subjectId,
										String subjectName, int teacherId, String teacherName, Boolean isreserveCourse,
										String classId, Boolean isSummit, Boolean isFree) {
		// Passes an empty seatNum, so seatNum is left out of the event.
		trackEnterCourse(context, belongPage, "", courselessonID, courselessonName, examinationId, examinationName,
				subjectId, subjectName, teacherId, teacherName, isreserveCourse, "", isSummit, isFree, classId, "");
	}

    /**
     * 埋点事件 app分享<br>
     * 事件id：AppShare<br>
     *
     * @param belongPage     所属页面
     * @param shareChannel    分享渠道
     * @param shareContentId 分享内容id
     * @param shareMethod 分享方式
     * @param shareContent   分享内容
     */
    public static void trackAppShare(Context context, String belongPage, String shareChannel, long shareContentId, String shareContent, String shareMethod) {
        Map<String, Object> properties = new HashMap<>(5);

        properties.put("belongPage", belongPage);
        properties.put("shareChannel", shareChannel);

		// An id of zero or below is omitted rather than sent as "0".
		if (shareContentId > 0) {
            properties.put("shareContentID", String.valueOf(shareContentId));
        }

        properties.put("shareContent", shareContent);

		// Omitted when null or empty.
		if (!TextUtils.isEmpty(shareMethod)){
			properties.put("shareMethod", shareMethod);
		}

        track2(context, "AppShare", properties);
    }

    @Deprecated
    public static void trackAppShareLegacy(Context context, String belongPage, String shareChannel, long shareContentId, String shareContent) {
        // The empty shareMethod makes trackAppShare leave that key out.
        trackAppShare(context, belongPage, shareChannel, shareContentId, shareContent, "");
    }

    /**
     * 埋点事件 发布内容评论<br>
     * 事件id：AppContentComment<br>
     *
     * @param contentId   内容id
     * @param contentName 内容标题
     * @param accountPetName 用户昵称
     * @param contentLabel 内容标签
     * @param examinationName 考试类型
     */
    public static void trackContentComment(Context context, long contentId, String contentName, String accountPetName, String contentLabel, String examinationName) {
        Map<String, Object> properties = new HashMap<>(5);
        properties.put("contentID", String.valueOf(contentId));
        properties.put("contentName", contentName);
        properties.put("accountPetName", accountPetName);
        properties.put("contentLabel", contentLabel);
        properties.put("examinationName", examinationName);
        track2(context, "AppContentComment", properties);
    }

    /**
     * 埋点事件 进入内容详情<br>
     * 事件id：AppContentDetail<br>
     *
     * @param belongPage 所属页面
     * @param belongSeat 所属位置
     * @param contentType 内容类型
     * @param contentId   内容id
     * @param contentName 内容标题
     * @param accountPetName 用户昵称
     * @param contentLabel 内容标签
     * @param examinationName 考试类型
     */
    public static void trackContentDetail(Context context, String belongPage, String belongSeat, String contentType, long contentId, String contentName, String accountPetName, String contentLabel, String examinationName) {
        Map<String, Object> properties = new HashMap<>(5);
        properties.put("belongPage", belongPage);
        properties.put("belongSeat", belongSeat);
        properties.put("contentType", contentType);
        properties.put("contentID", String.valueOf(contentId));
        properties.put("contentName", contentName);
        properties.put("accountPetName", accountPetName);
        properties.put("contentLabel", contentLabel);
        properties.put("examinationName", examinationName);
        track2(context, "AppContentDetail", properties);
    }

    /**
     * 埋点事件 对内容点赞<br>
     * 事件id：AppContentLike<br>
     *
     * @param belongPage 所属页面
     * @param belongSeat 所属位置
     * @param isEffective 是否有效点赞
     * @param contentId   内容id
     * @param contentName 内容标题
     * @param accountPetName 用户昵称
     * @param contentLabel 内容标签
     * @param examinationName 考试类型
     */
    public static void trackContentLike(Context context, String belongPage, String belongSeat, boolean isEffective, String contentId, String contentName, String accountPetName, String contentLabel, String examinationName) {
        Map<String, Object> properties = new HashMap<>(5);
        properties.put("belongPage", belongPage);
        properties.put("belongSeat", belongSeat);
        properties.put("isEffective", isEffective);
        properties.put("contentID", String.valueOf(contentId));
        properties.put("contentName", contentName);
        properties.put("accountPetName", accountPetName);
        properties.put("contentLabel", contentLabel);
        properties.put("examinationName", examinationName);

        track2(context, "AppContentLike", properties);
    }

    /**
     * 埋点事件 进入问题详情<br>
     * 事件id：QuestionDetail<br>
     *
     * @param belongPage 所属页面
     * @param questionId 问题id
     * @param examinationName 考试类型
     * @param subjectName   科目
     */
    public static void trackQuestionDetail(Context context, String belongPage, long questionId, String examinationName, String subjectName) {
        Map<String, Object> properties = new HashMap<>(5);
        properties.put("belongPage", belongPage);
        properties.put("questionID", String.valueOf(questionId));
        properties.put("subjectName", subjectName);
        properties.put("examinationName", examinationName);
        track2(context, "QuestionDetail", properties);
    }

    /**
     * 埋点事件 点击搜索框<br>
     * 事件id：clickSearchBox<br>
     *
     * @param belongPage 所属页面
     */
    public static void trackSearchBoxClick(Context context, String belongPage){
        Map<String, Object> properties = new HashMap<>(5);
        properties.put("belongPage", belongPage);
        track2(context, "clickSearchBox", properties);
    }
    /**
     * 埋点事件 发现页刷新<br>
     * 事件id：AppDiscoverRefresh<br>
     *
     * @param belongPage 所属页面
     */
    public static void trackDiscoverRefresh(Context context, String belongPage, String strategy, String refreshAction){
        Map<String, Object> properties = new HashMap<>(5);
        properties.put("belongPage", belongPage);
        properties.put("strategy", strategy);
        properties.put("refreshAction", refreshAction);
        track2(context, "AppDiscoverRefresh", properties);
    }

    /**
     * Copies the map into a JSONObject and sends it to Sensors. JSONObject.put drops a key whose
     * value is null, so null arguments never show up as properties. A NaN or infinite double makes
     * put throw JSONException, and the catch then drops the whole event, not just that key.
     * JSONArray values stay arrays.
     */
    public static void track2(Context conte, String eventType, @NonNull Map<String, Object> properties) {
        try {
            JSONObject property = new JSONObject();
            for (String key : properties.keySet()) {
                property.put(key, properties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventType, property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the install with Sensors' trackInstallation under the event name AppInstall. Any
     * exception is caught and printed, so a failure never reaches the caller.
     */
    public static void trackInstall(String channel) {

        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void login2(long userId){

        // The id is sent in decimal form; getUserId prefers this login id over the anonymous id.
        SensorsDataAPI.sharedInstance().login(String.valueOf(userId));
    }

    public static String getAnonymousId2(){

        // Returns the anonymous id whether or not a user is logged in, unlike getUserId.
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }
}
