/*
 * Handles launcher shortcut intents without a layout: the intent action chooses between resuming
 * the last played lesson, opening the offline downloads list and opening the FAQ list, and any
 * other action just closes the activity. Resuming asks the server for the user's last watched
 * lesson and compares it with the newest local play record. It turns the more recent of the two
 * into a ShowLastUserGoodsVideoLogBean using local course data, then opens the live or recorded
 * course detail page. The activity finishes in every branch, but when resuming it finishes only
 * after the asynchronous lookup completes.
 */
package com.zaltenex.newclass.ui.launcher

import android.app.Activity
import android.os.Bundle
import com.velrono.data.ApiManager
import com.velrono.data.db.entity.DBUserGoods
import com.velrono.data.db.entity.DBUserGoodsDao
import com.velrono.data.server.entity.LastUserGoodsVideoLog
import com.velrono.data.server.entity.PlayRecord
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean
import com.zaltenex.newclass.download.AlreadyDownloadActivity
import com.zaltenex.newclass.faq.FaqGroupListActivity
import com.zaltenex.newclass.storage.DaoManager
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDetailActivity
import com.zaltenex.newclass.utils.AccountUtils
import com.umeng.pro.DatabaseManager
import com.yy.android.educommon.log.AppLogger
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShortcutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        when (intent.action) {
            "com.zaltenex.newclass.action.GOONPlAY" -> launchLastPlay()
            "com.zaltenex.newclass.action.VIEW_OFFLINE" -> {
                // Navigation uses the application context, and the activity finishes at once
                // because it has nothing to show.
                AlreadyDownloadActivity.startFromRouter(applicationContext)
                finish()
            }
            "com.zaltenex.newclass.action.VIEW_FAQ" -> {
                FaqGroupListActivity.start(applicationContext)
                finish()
            }
            else -> finish()
        }
    }

    /** 继续播放  */
    private fun launchLastPlay() {
        ApiManager.getInstance().serverApi.getLastUserGoodsVideoLog(AccountUtils.getToken())
                .flatMap { lastUserGoodsVideoLogRes ->
                    val record = DaoManager.getInstance().playRecordDao.findLatestByUser(AccountUtils.getUserId().toString())
                    var result: ShowLastUserGoodsVideoLogBean?
                    if (lastUserGoodsVideoLogRes.isSuccessful && lastUserGoodsVideoLogRes.data != null) {
                        if (record != null) {
                            // The newer source is tried first and the other is the fallback. With
                            // a record watch time of 1500 against a server start time of 1200, the
                            // record is tried first, and the server log is used only if
                            // beanFromRecord returns null. Equal times favor the server log.
                            if (record.getWatchTime() > lastUserGoodsVideoLogRes.data.startTime) {
                                result = beanFromRecord(record)
                                if (result == null) {
                                    result = beanFromLog(lastUserGoodsVideoLogRes.data)
                                }
                            } else {
                                result = beanFromLog(lastUserGoodsVideoLogRes.data)
                                if (result == null) {
                                    result = beanFromRecord(record)
                                }
                            }
                        } else {
                            result = beanFromLog(lastUserGoodsVideoLogRes.data)
                        }
                    } else {
                        // When the server request fails or has no log, only the local record is
                        // used; the result is null if there is no record.
                        result = if (record != null) {
                            beanFromRecord(record)
                        } else {
                            null
                        }
                    }
                    Observable.just(result)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: ShowLastUserGoodsVideoLogBean? ->
                    if (result != null) {
                        if (result.isCourseLive) {
                            CourseLiveDetailActivity.launchFromCourse(this, result.liveProductId, result.category, result.goodsId, result.courseName, result.secondCategory, result.lessonId)
                        } else {
                            CourseRecordDetailActivity.startPlayLesson(this, result.courseId, result.category, result.goodsId, result.courseName, result.secondCategory, result.lessonId)
                        }
                    }
                    finish()
                }) { e: Throwable? ->
                    AppLogger.error(this, e)
                    finish()
                }
    }

    /**
     * 从 [LastUserGoodsVideoLog] 实体构建成页面需要的数据实体
     */
    private fun beanFromLog(data: LastUserGoodsVideoLog): ShowLastUserGoodsVideoLogBean? {
        // Returns null when the course is missing from the local course table for the current
        // user. The goods and lesson fields come from the server log, and the course and category
        // fields come from the local course.
        val course = DaoManager.getInstance().courseDao.findCourse(data.courseId, AccountUtils.getUserId())
        var result: ShowLastUserGoodsVideoLogBean? = null
        course?.let {
            result = ShowLastUserGoodsVideoLogBean()
            result!!.goodsId = data.goodsId
            result!!.goodsName = data.goodsName
            result!!.courseId = course.course_id
            result!!.courseName = course.name
            result!!.lessonId = data.lessonId
            result!!.lessonName = data.lessonName
            result!!.category = course.category_id
            result!!.secondCategory = course.second_category
            // Live versus recorded is decided here by the course type, whereas beanFromRecord uses
            // the record's watch type.
            result!!.isCourseLive = course.type == 1
        }
        return result
    }

    /**
     * 从播放记录 [PlayRecord] 构建成页面需要的数据实体
     */
    private fun beanFromRecord(data: PlayRecord): ShowLastUserGoodsVideoLogBean? {
        //根据记录中的goodsId获取用户对应的商品信息
        val queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder()
        // Requires a local user-goods row that matches both the current user and the record's
        // goods id; without one, the method returns null before it looks up the course.
        queryBuilder.where(DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()),
                DBUserGoodsDao.Properties.GoodsId.eq(data.getGoodsId()))
        val user: List<DBUserGoods>? = queryBuilder.list()
        var result: ShowLastUserGoodsVideoLogBean? = null
        if (user != null && user.size > 0) {
            val course = DaoManager.getInstance().courseDao.findCourse(data.getCid(), AccountUtils.getUserId())
            if (course == null) return null
            result = ShowLastUserGoodsVideoLogBean()
            result!!.goodsId = data.getGoodsId()
            // When several rows match, the goods name is taken from the first one.
            result!!.goodsName = user[0].goodsName
            result!!.courseId = course.course_id
            result!!.courseName = course.name
            result!!.lessonId = data.getLid()
            result!!.lessonName = data.getName()
            result!!.category = course.category_id
            result!!.secondCategory = course.second_category
            result!!.isCourseLive = (data.getWatchType() == 1)
            if (result!!.isCourseLive) {
                // The live product id is copied only for live records, since only the live detail
                // launch reads it.
                result!!.liveProductId = data.getLiveProductId()
            }
        }
        return result
    }
}
