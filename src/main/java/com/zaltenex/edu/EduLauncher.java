/*
 * Collects the settings needed to enter a live class through chained setters, checks them and
 * starts EduEnterActivity with the whole object attached as a Serializable extra under
 * "KEY_LAUNCHER". The caller sets a context, a plugin class, app id, name, IM key, WeChat id,
 * non-zero roomId, sid and subSid, a positive appUid and a token, then calls checkAndStart. The
 * first missing value ends the check with a long toast naming it. On success the course, lesson,
 * exam and id values are copied as strings into extraParams, so the receiving side can read them
 * from one map.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Each setter returns this, so a launch is usually written as one chain ending in checkAndStart.
 */
public class EduLauncher implements Serializable {
    private Class<? extends EduPlugin> pluginClass = null;

    private String appId = ""; //app申请id
    private String appName="";//app名称
    private String appIMKey="";//app im秘钥
    private String wechatAppId="";//app微信app_id
    private long appUid = 0;
    private String appVer = ""; // app版本号
    private long roomId = 0; //见面课 课堂id (房间id)
    private long sid = 0;   // 见面课 课程id
    private long subSid = 0; //见面课 转播课 id
    /**
     * No setter assigns this field, so getChannel and toString report the initial value.
     */
    private String channel = "official";//app渠道

    private String courseName = "";
    private String lessonName= "";//扩展参数新增课程名称
    private long lessonId = 0;
    private String liveTitle = "";

    //扩展参数相关id
    private long liveId=0;
    private long schId=0;
    private long pschId=0;
    private long examId=0;
    /**
     * Unlike the other strings this starts as null, and checkAndStart puts it into extraParams as
     * it is, so the map can hold a null value under "examName".
     */
    private String examName;
    /**
     * setExtraParams replaces the map object itself; checkAndStart then writes its nine keys into
     * whichever map is current, overwriting any caller values under the same keys.
     */
    private Map<String,String> extraParams=new HashMap<>();

    private boolean fullScreen = false;

    private String appUsername = "";
    private String appToken = "";

    private String appExtra = "";

    /**
     * Transient, so it is not written out with the object: a copy read back from serialized form
     * has a null context.
     */
    private transient Context context;
    private int orgId;
    private boolean showErrorToast = true;
    private boolean enableLive=true;
    private boolean enableFloat=true;
    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public boolean isEnableFloat() {
        return enableFloat;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    /**
     * Checks run in a fixed order and the first failure returns false. roomId, sid and subSid only
     * reject exactly 0, so a negative id passes, while appUid rejects 0 and anything below. For
     * example, appUid -1 shows "appUid is -1" and returns false.
     */
    public boolean checkAndStart() {
        if (null == context) {
            showToast("ctx is null");
            return false;
        }
        if (null == pluginClass) {
            showToast("pluginClass is null");
            return false;
        }

        if (TextUtils.isEmpty(appId)) {
            showToast("appId is empty");
            return false;
        }
        if (TextUtils.isEmpty(appName)) {
            showToast("appName is empty");
            return false;
        }
        if (TextUtils.isEmpty(appIMKey)) {
            showToast("appIMKey is empty");
            return false;
        }
        if (TextUtils.isEmpty(wechatAppId)) {
            showToast("wechatAppId is empty");
            return false;
        }
        if (roomId == 0) {
            showToast("roomid is 0");
            return false;
        }
        if (sid == 0) {
            showToast("sid is 0");
            return false;
        }
        if (subSid == 0) {
            showToast("subSid is 0");
            return false;
        }
        if (appUid <= 0) {
            showToast("appUid is " + appUid);
            return false;
        }
        if (TextUtils.isEmpty(appToken)) {
            showToast("appToken is empty");
            return false;
        }
        // Numeric ids are stored as decimal text, so an id that was never set shows up as "0"
        // rather than being absent.
        extraParams.put("courseName",courseName);
        extraParams.put("liveId",liveId+"");
        extraParams.put("schId",schId+"");
        extraParams.put("pschId",pschId+"");
        extraParams.put("examId",examId+"");
        extraParams.put("examName",examName);
        extraParams.put("lessonName",lessonName);
        extraParams.put("sid",sid+"");
        extraParams.put("subSid",subSid+"");
        // true is returned once the start is attempted; a failure inside startEduEnterActivity is
        // only toasted and logged, not reported here.
        startEduEnterActivity();
        return true;
    }

    /**
     * The launcher travels as a Serializable extra, so every non-transient field, including
     * extraParams, must be serializable for the start to go through.
     */
    private void startEduEnterActivity() {

        Log.d("laucher","goEduEnterActivity");
        try {
            Intent intent = new Intent();
            intent.setClass(getContext(), EduEnterActivity.class);
            intent.putExtra("KEY_LAUNCHER",this);
            // CLEAR_TOP together with SINGLE_TOP brings back an existing EduEnterActivity, clears
            // the activities above it and delivers the intent to it, rather than stacking a second
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            showToast("进入直播课堂失败(990)");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a context.
     */
    private void showToast(String msg) {
        if(context!=null) Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The context is held only in this object and is not part of its serialized form.
     */
    public EduLauncher setContext(Context context) {
        this.context = context;
        return this;
    }

    public EduLauncher setPluginClass(Class<? extends EduPlugin> pluginClass) {
        this.pluginClass = pluginClass;
        return this;
    }

    public EduLauncher setAppId(String appId) {
        this.appId = appId;
        return this;
    }
    public EduLauncher setAppName(String appName) {
        this.appName = appName;
        return this;
    }
    public EduLauncher setAppIMKey(String appIMKey) {
        this.appIMKey = appIMKey;
        return this;
    }
    public EduLauncher setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
        return this;
    }
    public EduLauncher setReserved(String msg) {

        return this;
    }

    @Deprecated
    public EduLauncher setAppUidLegacy(long appUid) {
        this.appUid = appUid;
        return this;
    }

    public EduLauncher setAppUid(long appUid) {
        this.appUid = appUid;
        return this;
    }

    public EduLauncher setAppVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public EduLauncher setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public EduLauncher setSid(long sid) {
        this.sid = sid;
        return this;
    }

    public EduLauncher setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public EduLauncher setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Class<? extends EduPlugin> getPluginClass() {
        return pluginClass;
    }

    public String getAppId() {
        return appId;
    }
    public String getAppName() {
        return appName;
    }

    public String getAppIMKey() {
        return appIMKey;
    }

    public long getAppUid() {
        return appUid;
    }

    public String getAppVer() {
        return appVer;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public EduLauncher setSubSid(long subSid) {
        this.subSid = subSid;
        return this;
    }

    public EduLauncher setAppUsername(String appUsername) {
        // null becomes "", so getAppUsername never returns null.
        appUsername = appUsername == null ? "" : appUsername;
        this.appUsername = appUsername;
        return this;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public EduLauncher setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    public String getAppToken() {
        return appToken;
    }

    public EduLauncher setAppExtra(String appExtra) {
        // null becomes "", and getAppExtra guards the same way.
        appExtra = appExtra == null ? "" : appExtra;
        this.appExtra = appExtra;
        return this;
    }

    public String getAppExtra() {
        return appExtra == null ? "" : appExtra;
    }

    public String getChannel() {
        return channel;
    }

    public int getOrgId() {
        return orgId;
    }
    /**
     * orgId is not part of the checks in checkAndStart, so it stays 0 unless set.
     */
    public EduLauncher setOrgId(int orgId) {
        this.orgId = orgId;
        return this;
    }

    public EduLauncher setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public EduLauncher setEnableLive(boolean enableLive) {
        this.enableLive = enableLive;
        return this;
    }
    public boolean isEnableLive() {
        return enableLive;
    }
    public EduLauncher setEnableFloat(boolean enableFloat) {
        return this;
    }

    public EduLauncher setLiveTitle(String liveTitle) {

        this.liveTitle = liveTitle;
        return this;
    }

    public String getLiveTitle() {
        return liveTitle;
    }
    public EduLauncher setLessonId(long lessonId) {
        this.lessonId = lessonId;
        return this;
    }
    public EduLauncher setLessonName(String lessonName) {
        this.lessonName = lessonName;
        return this;
    }
    public String getLessonName() {
        return lessonName;
    }
    public long getLessonId() {
        return lessonId;
    }
    public EduLauncher setLiveId(long liveId) {
        this.liveId = liveId;
        return this;
    }
    public long getLiveId() {
        return liveId;
    }
    public EduLauncher setSchId(long schId) {
        this.schId = schId;
        return this;
    }
    public long getSchId() {
        return schId;
    }
    public EduLauncher setPschId(long pschId) {
        this.pschId = pschId;
        return this;
    }
    public long getPschId() {
        return pschId;
    }
    public EduLauncher setExamId(long examId) {
        this.examId = examId;
        return this;
    }
    public long getExamId() {
        return examId;
    }
    public EduLauncher setExamName(String examName) {
        this.examName = examName;
        return this;
    }
    public String getExamName() {
        return examName;
    }
    public EduLauncher setExtraParams(Map<String,String> extraParams) {
        this.extraParams = extraParams;
        return this;
    }
    public Map<String,String> getExtraParams() {
        return extraParams;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        String pluginClsName = pluginClass!=null?pluginClass.getName():null;

        sb.append("pluginClsName: ").append(pluginClsName).append(", ");
        sb.append("orgId: ").append(orgId).append(", ");
        sb.append("appId: ").append(appId).append(", ");
        sb.append("appVer: ").append(appVer).append(", ");
        sb.append("channel: ").append(channel).append(", ");
        sb.append("appUid: ").append(appUid).append(", ");
        sb.append("appUsername: ").append(appUsername).append(", ");
        sb.append("roomid: ").append(roomId).append(", ");
        sb.append("sid: ").append(sid).append(", ");
        sb.append("subSid: ").append(subSid).append(", ");
        sb.append("courseName: ").append(courseName).append(", ");
        sb.append("lessonId: ").append(lessonId);
        return sb.toString();
    }
}
