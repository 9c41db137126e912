/*
 * Opens a live classroom for a lesson through EduLauncher. The LiveChannelParams overload unpacks
 * its argument into the positional overload. That overload stores the lesson id and course name in
 * the shared liveId and liveExtra fields and installs LiveImageLoader as the ImageLoader strategy.
 * It stops with false when any of three required LiveConfigHolder values is empty. Otherwise it
 * fills a new EduLauncher with config values, account data, the app version and label, and the
 * caller's ids, then calls checkAndStart. A true result means only that the config checks passed
 * and the launcher was started.
 */
package com.lorlanex.android.liveplatform

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import com.zaltenex.edu.EduLauncher
import com.zaltenex.edu.ImageLoader
import com.lorlanex.android.service.ServiceLocator

/**
 * @description 直播课程房间入口
 */
object LiveEntrance {

    /**
     * Holds the lesson id from the latest enterChannel call. It is written before the config
     * checks, so a call that returns false still overwrites it.
     */
    @JvmField
    var liveId: Long = 0

    /**
     * Holds the course name from the latest enterChannel call and is written at the same point as
     * liveId.
     */
    @JvmField
    var liveExtra: String? = null

    /**
     * 通过直播参数，进入频道
     * @param act 直播间的宿主Activity
     * @param liveParams 频道参数
     * @return Boolean 配置缺失时返回false
     */
    @JvmStatic
    fun enterChannel(
            act: Activity, liveParams: LiveChannelParams
    ): Boolean {
        // Maps the params by position: channelId to sid, courseId to subSid, channelName to
        // courseName, startTime to roomId and endTime to appId. examId is 0 and both names are
        // empty, so the goods, product and order ids stay 0 and add no extra params.
        return enterChannel(
                act,
                liveParams.channelId,
                liveParams.courseId,
                liveParams.lessonId,
                liveParams.channelName,
                liveParams.startTime,
                liveParams.endTime,
                0L,
                "",
                ""

        )
    }

    /**
     * Returns -1 when the package manager cannot find this app's own package, and that value
     * reaches EduLauncher as the string "-1".
     */
    private fun getVersionCode(context: Context): Int {
        val manager = context.packageManager
        val info: PackageInfo
        try {
            info = manager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return -1
        }
        return info.versionCode
    }

    /**
     * Any exception is logged and turned into null, for example when labelRes is 0 and getString
     * cannot resolve it. The null is passed on to setAppName.
     */
    private fun getAppLabel(context: Context): String? {
        return try {
            val labelRes = context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo.labelRes
            context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 进入频道入口方法
     * @param act 直播间的宿主Activity
     * @param sid 频道ID
     * @param subSid 子频道ID
     * @param lessonId 课节Id
     * @param courseName 课程名称
     * @param roomId 房间ID
     * @return Boolean 配置缺失时返回false
     */
    @JvmStatic
    @kotlin.jvm.JvmOverloads
    fun enterChannel(
            act: Activity, sid: Long, subSid: Long, lessonId: Long, courseName: String?,
            roomId: Long, appId: Long = 0,
            examId: Long = 0, examName: String? = "", lessonName: String? = "",
            goodsId: Long = 0, productId: Long = 0, orderId: Long = 0
    ): Boolean {
        // 扩展参数，添加应用侧传递的非标信息
        val extraParams: MutableMap<String, String> = mutableMapOf()
        // Only positive ids go into the map, so goodsId 12, productId 0 and orderId 7 give just
        // goodsId="12" and orderId="7".
        if (goodsId > 0) {
            extraParams["goodsId"] = goodsId.toString()
        }
        if (productId > 0) {
            extraParams["productId"] = productId.toString()
        }
        if (orderId > 0) {
            extraParams["orderId"] = orderId.toString()
        }
        Log.i(
            "LivePlatform",
            "LiveEntrance enterChannel goodsId: $goodsId  productId :$productId orderId :$orderId "
        )

        // These lookups, the field writes and the strategy change all happen before validation, so
        // they take effect even when the method then returns false.
        val appUid = ServiceLocator.getAccountService().getUid()
        val appVer = getVersionCode(act)
        liveId = lessonId
        liveExtra = courseName
        ImageLoader.getInstance().setStrategy(LiveImageLoader())
        // TextUtils.isEmpty treats null and "" alike, and the first empty value ends the call with
        // false before any launcher is built.
        if (TextUtils.isEmpty(LiveConfigHolder.getConfig().userId)) {
            Log.w("LivePlatform", "enterChannel: live sign key is empty or null!")
            return false
        }
        if (TextUtils.isEmpty(LiveConfigHolder.getConfig().pageTitle)) {
            Log.w("LivePlatform", "enterChannel: wx pay appid is empty or null!")
            return false
        }
        if (TextUtils.isEmpty(LiveConfigHolder.getConfig().liveUrl)) {
            Log.w("LivePlatform", "enterChannel: wx share appid is empty or null!")
            return false
        }
        val accountService = ServiceLocator.getAccountService()
        var studentId: String
        val nickName = accountService.nickName
        // The display name falls back to the account name when the nickname is null or empty.
        studentId = if (TextUtils.isEmpty(nickName)) {
            accountService.name
        } else {
            nickName
        }

        // Each call builds a fresh EduLauncher, and every setter below runs before checkAndStart
        // at the end.
        val eduLauncher = EduLauncher()
        eduLauncher.setContext(act)
        eduLauncher.setPluginClass(LivePlugin::class.java)
        eduLauncher.setOrgId(LiveConfigHolder.getConfig().shareType)
        eduLauncher.setAppId(LiveConfigHolder.getConfig().shareUrl)
        eduLauncher.setLiveTitle(LiveConfigHolder.getConfig().userId)
        eduLauncher.setAppVer(""+appVer)
        eduLauncher.setAppName(getAppLabel(act))
        eduLauncher.setAppIMKey(LiveConfigHolder.getConfig().shareDesc)
        eduLauncher.setWechatAppId(LiveConfigHolder.getConfig().liveUrl)
        eduLauncher.setReserved(LiveConfigHolder.getConfig().pageTitle)
        eduLauncher.setSid(sid)
        eduLauncher.setSubSid(subSid)
        eduLauncher.setRoomId(roomId)
        eduLauncher.setLessonId(lessonId)
        eduLauncher.setCourseName(courseName)
        eduLauncher.setAppUid(appUid)
        eduLauncher.setAppToken(accountService.token)
        eduLauncher.setAppUsername(studentId)
        eduLauncher.setAppExtra(accountService.face)
        eduLauncher.setEnableFloat(true)
        eduLauncher.setFullScreen(LiveConfigHolder.getConfig().isShowShare)
        eduLauncher.setExamName(LiveConfigHolder.getConfig().videoHeight.toString())
        eduLauncher.setLiveId(appId)

        eduLauncher.setExamId(examId)
        eduLauncher.setExamName(examName)
        eduLauncher.setLessonName(lessonName)

        eduLauncher.setExtraParams(extraParams)
        eduLauncher.setEnableLive(false)
        eduLauncher.setShowErrorToast(LiveConfigHolder.getConfig().isShowCloseButton)
        // Returns true as soon as checkAndStart has been called and does not wait for or inspect
        // the launch outcome.
        eduLauncher.checkAndStart()
        return true
    }
}
