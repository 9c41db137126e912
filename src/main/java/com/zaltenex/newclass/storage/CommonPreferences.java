/*
 * Stores app settings and per-account state in the app-private SharedPreferences file
 * "preference.common", reached through the object returned by getInstance. Each accessor reads or
 * writes one key. Many keys embed AccountUtils.getUserId(), which is read again on every call, so
 * each logged-in account sees its own values and switching accounts switches entries. Objects are
 * saved as JSON strings through JsonUtils.toJson and read back with readJson from SharedPrefsStore
 * or with Gson, and parse failures become null. Id lists are kept as comma-joined strings updated
 * by read-modify-write, and every write uses apply(), which updates the in-memory values at once
 * and writes to disk in the background.
 */
package com.zaltenex.newclass.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.CSLastLearnTaskBean;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.PrivateSchoolInfo;
import com.velrono.data.server.faq.entity.FaqServiceSecondCategoryBean;
import com.zaltenex.newclass.base.BaseApplication;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.JsonUtils;
import com.google.gson.JsonParseException;
import com.umeng.pro.GiftEntranceInfo;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CommonPreferences extends SharedPrefsStore {

    /**
     * Holds the object getInstance hands out; it is created lazily the first time getInstance
     * finds the field null.
     */
    private static CommonPreferences instance;

    public static CommonPreferences getInstance() {
        if (instance == null) {
            instance = new CommonPreferences();
        }
        return instance;
    }

    @Override
    protected SharedPreferences getPreferences() {
        // Looked up on each call instead of being kept in a field; Android caches
        // SharedPreferences per file name, so repeated calls return the same object for
        // "preference.common".
        return BaseApplication.getInstance().getSharedPreferences("preference.common", Context.MODE_PRIVATE);
    }

    public void setTutorMessageUpdateTime(long time) {
        getPreferences().edit().putLong("key_tutor_message_update_time", time).apply();
    }

    public long getTutorMessageUpdateTime() {
        // Returns 0 until a time is stored, so a stored 0 and "never set" read the same.
        return getPreferences().getLong("key_tutor_message_update_time", 0);
    }

    /**
     * The key is the user id followed by "_current_select_cs_category_info", e.g.
     * "42_current_select_cs_category_info", so each account keeps its own selection.
     */
    public CSCategoryTotalBean getCurrentSelectCsCategoryInfo() {
        CSCategoryTotalBean bean = null;
        try {
            // Stays null when readJson throws JsonParseException. The stack trace is printed and the exception is
            // not rethrown.
            bean = readJson(AccountUtils.getUserId() + "_current_select_cs_category_info", CSCategoryTotalBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void setCurrentSelectCsCategoryInfo(CSCategoryTotalBean bean) {
        // The bean is turned into a JSON string because SharedPreferences holds only primitives,
        // strings and string sets; the getter parses the same per-user key back.
        String json = JsonUtils.toJson(bean);
        getPreferences().edit().putString(AccountUtils.getUserId() + "_current_select_cs_category_info", json).apply();
    }

    @Deprecated
    public PrivateSchoolInfo getCurrentSelectPrivateInfo() {
        PrivateSchoolInfo info = null;
        try {
            // Same per-user JSON pattern, under the user id followed by
            // "_current_select_private_info"; a parse failure is printed and null is returned.
            info = readJson(AccountUtils.getUserId() + "_current_select_private_info", PrivateSchoolInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Deprecated
    public void setCurrentSelectPrivateInfo(PrivateSchoolInfo info) {
        String json = JsonUtils.toJson(info);
        getPreferences().edit().putString(AccountUtils.getUserId() + "_current_select_private_info", json).apply();
    }

    public Course getCurrentSecondCategory() {
        Course second = null;
        try {
            // Here the user id is joined to the suffix with no underscore, e.g.
            // "42current_second_category"; the setter builds the identical key.
            second = readJson(AccountUtils.getUserId() + "current_second_category", Course.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return second;
    }

    public void setCurrentSecondCategory(Course course) {
        String json = JsonUtils.toJson(course);
        getPreferences().edit().putString(AccountUtils.getUserId() + "current_second_category", json).apply();
    }

    public void setCategoryUpdateTime(long time) {
        getPreferences().edit().putLong("key_category_update_time", time).apply();
    }

    public long getCategoryUpdateTime() {
        return getPreferences().getLong("key_category_update_time", 0);
    }

    /**
     * The set read back through getIntentExamIds should be treated as read-only, because
     * SharedPreferences may return its own internal instance.
     */
    public void setIntentExamIds(Set<String> examIds) {
        getPreferences().edit().putStringSet("key_intent_exam_ids", examIds).apply();
    }

    public Set<String> getIntentExamIds() {
        // Returns null, not an empty set, when nothing has been stored.
        return getPreferences().getStringSet("key_intent_exam_ids", null);
    }

    /**
     * Returns the first stored intent exam id, or "0" if there is none.
     */
    public String getFirstIntentExamId() {
        // A Set has no fixed order, so the returned id is whichever the iterator yields first,
        // which need not be the first id given to setIntentExamIds.
        Set<String> examIds = getInstance().getIntentExamIds();
        if (examIds != null && examIds.size() > 0) {
            Iterator<String> iterator = examIds.iterator();
            if (iterator.hasNext()) {
                return iterator.next();
            }
        }
        return "0";
    }

    public List<String> getCommaSeparatedList(String key) {
        // A missing or empty value gives a new empty ArrayList. Otherwise the list from
        // Arrays.asList is fixed-size, so callers cannot add or remove items. TextUtils.split
        // keeps empty pieces, e.g. "a,,b" yields ["a", "", "b"].
        String tmp = getPreferences().getString(key, null);
        return TextUtils.isEmpty(tmp) ? new ArrayList<String>(0) : Arrays
                .asList(TextUtils.split(tmp, ","));
    }

    /**
     * Moves the item to the front of the comma separated list stored under the key,
     * keeping at most 8 items.
     */
    public List<String> pushRecentItem(String key, String item) {
        String tmp = getPreferences().getString(key, null);

        List<String> recentItems;

        if (TextUtils.isEmpty(tmp)) {
            recentItems = new ArrayList<>(1);
            recentItems.add(item);
        } else {
            recentItems = new ArrayList<>(1);
            // Copies the pieces into a resizable list, since the fixed-size list from
            // Arrays.asList could not be shrunk or prepended to.
            recentItems.addAll(Arrays.asList(TextUtils.split(tmp, ",")));

            // remove(Object) drops only the first equal entry; a stored string that already held
            // the item twice keeps one copy further back.
            if (recentItems.contains(item)) {
                recentItems.remove(item);
            }
            // Trims the last entry only when exactly 8 remain, so the insertion below keeps the
            // length at 8. Example: stored "a,b,c" and item "b" give [a,c], then [b,a,c], saved as
            // "b,a,c". A stored list already longer than 8 is not cut down.
            if (recentItems.size() == 8) {
                recentItems.remove(7);
            }
            // Add item to first position
            recentItems.add(0, item);
        }
        // An item that contains a comma is joined unchanged and comes back as two items from
        // getCommaSeparatedList or a later pushRecentItem.
        String result = TextUtils.join(",", recentItems);
        getPreferences().edit().putString(key, result).apply();
        return recentItems;
    }

    public void recordLastLoginTime() {
        // Stores wall-clock milliseconds taken at the moment of the call.
        getPreferences().edit().putLong("key_last_login_time", System.currentTimeMillis()).apply();
    }


    public void setDiscoverDynamic(String discoverDynamic) {
        getPreferences().edit().putString("discover_dynamic", discoverDynamic).apply();
    }

    public String getDiscoverDynamic() {
        return getPreferences().getString("discover_dynamic", null);
    }

    public void setLastUpdateShowTime(long lastUpdateShowTime) {
        getPreferences().edit().putLong("key_last_update_show_time", lastUpdateShowTime).apply();
    }

    public long getLastUpdateShowTime() {
        return getPreferences().getLong("key_last_update_show_time", 0);
    }

    public void setActivated(boolean activated) {
        getPreferences().edit().putBoolean("key_activated", activated).apply();
    }

    public boolean isActivated() {
        return getPreferences().getBoolean("key_activated", false);
    }

    public void setAcceptPolicy(boolean accepted) {
        getPreferences().edit().putBoolean("key_accept_policy", accepted).apply();
    }

    public boolean isAcceptPolicy() {
        return getPreferences().getBoolean("key_accept_policy", false);
    }

    public void setLastNotificationDialogShowTime(long lastTime) {
        getPreferences().edit().putLong("last_notification_dialog_show_time", lastTime).apply();
    }

    public long getLastNotificationDialogShowTime() {
        return getPreferences().getLong("last_notification_dialog_show_time", 0);
    }

    public void setLastAdDialogShowTime(long lastTime) {
        getPreferences().edit().putLong("last_ad_dialog_show_time", lastTime).apply();
    }

    public long getLastAdDialogShowTime() {
        return getPreferences().getLong("last_ad_dialog_show_time", 0);
    }

    public void setCsproJumpAdmissionAssessment(boolean isAdmissionAssessment, int goodsId) {
        // The key ends with the goods id, e.g. "key_cspro_jump_admission_assessment_7", so the
        // flag is kept per goods but shared by all accounts on the device.
        getPreferences().edit().putBoolean("key_cspro_jump_admission_assessment_" + goodsId, isAdmissionAssessment).apply();
    }

    public boolean isCsproJumpAdmissionAssessment(int goodsId) {
        return getPreferences().getBoolean("key_cspro_jump_admission_assessment_" + goodsId, false);
    }

    public void setAutoPlayListVideo(boolean isAutoPlay) {
        getPreferences().edit().putBoolean("key_auto_play_list_video", isAutoPlay).apply();
    }

    public boolean isAutoPlayListVideo() {
        // Defaults to true, so autoplay counts as on until setAutoPlayListVideo(false) is stored.
        return getPreferences().getBoolean("key_auto_play_list_video", true);
    }

    public void setShowSplashBanner(boolean isShowSplashBanner) {
        getPreferences().edit().putBoolean("key_show_splash_banner", isShowSplashBanner).apply();
    }

    public boolean isShowSplashBanner() {
        return getPreferences().getBoolean("key_show_splash_banner", false);
    }

    public void markEverShowVideoTipGuide() {
        // Only ever writes true; the flag stays set until its key is removed.
        getPreferences().edit().putBoolean("is_ever_show_video_tip_guide", true).apply();
    }

    public boolean isEverShowVideoTipGuide() {
        return getPreferences().getBoolean("is_ever_show_video_tip_guide", false);
    }

    public void setWeekDay(int weekDay) {
        getPreferences().edit().putInt("WEEK_DAY", weekDay).apply();
    }

    public int getWeekDay() {
        // Returns 7 until setWeekDay has stored a value.
        return getPreferences().getInt("WEEK_DAY", 7);
    }

    public void setCategoryLastLearnTask(int second_category_id, CSLastLearnTaskBean bean) {
        String json = JsonUtils.toJson(bean);
        // The key combines user id and category id, e.g. "42_5_category_last_learn_task", giving
        // one saved task per account and category.
        getPreferences().edit().putString(AccountUtils.getUserId() + "_" + second_category_id + "_category_last_learn_task", json).apply();
    }

    public CSLastLearnTaskBean getCategoryLastLearnTask(int second_category_id) {
        CSLastLearnTaskBean bean = null;
        try {
            bean = readJson(AccountUtils.getUserId() + "_" + second_category_id + "_category_last_learn_task", CSLastLearnTaskBean.class);
        } catch (Exception e) {
            // Catches every Exception, not only JsonParseException as the getters above do, logs
            // it through AppLogger and leaves the result null.
            AppLogger.error(this, e);
        }
        return bean;
    }

    public void setEditMode(boolean mode) {
        // The key is the user id directly followed by "is_edit_mode", with no separator.
        getPreferences().edit().putBoolean(AccountUtils.getUserId() + "is_edit_mode", mode).apply();
    }

    public void setUnitLastLearnTask(int unit_id, CSLastLearnTaskBean bean) {
        String json = JsonUtils.toJson(bean);
        // Same scheme per unit, e.g. "42_3_unit_last_learn_task"; the getter rebuilds this key and
        // returns null on any read or parse error.
        getPreferences().edit().putString(AccountUtils.getUserId() + "_" + unit_id + "_unit_last_learn_task", json).apply();
    }

    public CSLastLearnTaskBean getUnitLastLearnTask(int unit_id) {
        CSLastLearnTaskBean bean = null;
        try {
            bean = readJson(AccountUtils.getUserId() + "_" + unit_id + "_unit_last_learn_task", CSLastLearnTaskBean.class);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }
        return bean;
    }

    public void setStudyCenterWelcomeTipsTime(long time) {
        // The user id is appended at the end here, e.g. "study_center_welcome_tips_time_42",
        // whereas several other per-user keys put it first.
        getPreferences().edit().putLong("study_center_welcome_tips_time_" + AccountUtils.getUserId(), time).apply();
    }

    public long getStudyCenterWelcomeTipsTime() {
        return getPreferences().getLong("study_center_welcome_tips_time_" + AccountUtils.getUserId(), 0);
    }

    public boolean isSelectHideCourseGuide() {
        return getPreferences().getBoolean("select_hide_course_guide_" + AccountUtils.getUserId(), false);
    }

    public void setSelectCalendarDate(long time) {
        getPreferences().edit().putLong(AccountUtils.getUserId() + "_select_calendar_date", time).apply();
    }

    public long getSelectCalendarDate() {
        // The default is the current time, so an unset date reads as "now" and differs from one
        // call to the next.
        return getPreferences().getLong(AccountUtils.getUserId() + "_select_calendar_date", System.currentTimeMillis());
    }

    public void setExistPrivateSchool(boolean exist) {
        getPreferences().edit().putBoolean("key_exist_private_school", exist).apply();
    }

    public boolean isExistPrivateSchool() {
        return getPreferences().getBoolean("key_exist_private_school", false);
    }

    public void setSchoolRemindType(boolean everyDay) {
        getPreferences().edit().putBoolean("school_remind_type", everyDay).apply();
    }

    public boolean isSchoolRemindType() {
        return getPreferences().getBoolean("school_remind_type", true);
    }

    public void setPrivateSchoolRemindTime(int hour, int minute) {
        // Written without zero padding, e.g. hour 9 and minute 5 become "9:5", so readers must
        // split on ":" rather than expect a fixed width.
        getPreferences().edit().putString("key_private_school_remind_time", hour + ":" + minute).apply();
    }

    public String getPrivateSchoolRemindTime() {
        // Returns null until a reminder time has been set.
        return getPreferences().getString("key_private_school_remind_time", null);
    }

    public void setLastPopKnowledgeDetailTime(long time) {
        getPreferences().edit().putLong(AccountUtils.getUserId() + "_last_pop_knowledge_detail_time", time).apply();
    }

    public long getLastPopKnowledgeDetailTime() {
        return getPreferences().getLong(AccountUtils.getUserId() + "_last_pop_knowledge_detail_time", 0);
    }

    public void setQuestionSetSelectCategory(int position) {
        // The key is "question_set_select_category" with the user id appended directly.
        getPreferences().edit().putInt("question_set_select_category" + AccountUtils.getUserId(), position).apply();
    }

    private static final String KEY_ALLOW_BG_DOWNLOAD = "key_allow_bg_download";
    public boolean isAllowBgDownload() {
        // Defaults to true, so background downloads count as allowed until
        // setAllowBgDownload(false) is stored.
        return getPreferences().getBoolean(KEY_ALLOW_BG_DOWNLOAD, true);
    }

    public void setAllowBgDownload(boolean allow) {
        getPreferences().edit().putBoolean(KEY_ALLOW_BG_DOWNLOAD, allow).apply();
    }

    public void setAllowMobileNetPlay(boolean allow) {
        getPreferences().edit().putBoolean("is_allow_mobile_net_play", allow).apply();
    }

    public boolean isAllowMobileNetPlay() {
        return getPreferences().getBoolean("is_allow_mobile_net_play", false);
    }

    public void setReportPushExamId(int examId) {
        getPreferences().edit().putInt("key_report_push_examid" + AccountUtils.getUserId(), examId).apply();
    }

    public int getReportPushExamId() {
        return getPreferences().getInt("key_report_push_examid" + AccountUtils.getUserId(), 0);
    }

    public int getLiveExamId() {
        // Not tied to the user id, unlike getReportPushExamId, so every account on the device
        // reads the same value.
        return getPreferences().getInt("key_live_exam_id", 0);
    }

    public void setLiveExamId(int examId) {
        getPreferences().edit().putInt("key_live_exam_id", examId).apply();
    }

    public void setVideoDefinition(int definition) {
        getPreferences().edit().putInt("video_definition", definition).apply();
    }

    public int getVideoDefinition() {
        // Returns 2 until setVideoDefinition stores another value.
        return getPreferences().getInt("video_definition", 2);
    }

    public void setMediaPlaySpeed(int speed) {
        getPreferences().edit().putInt("media_play_speed", speed).apply();
    }

    public int getMediaPlaySpeed() {
        // Returns 1 until setMediaPlaySpeed stores another value.
        return getPreferences().getInt("media_play_speed", 1);
    }

    /**
     * Stored as the raw string given; nothing here parses or checks it.
     */
    public void setCsCategoryInfos(String csCategoryInfos) {
        getPreferences().edit().putString("key_cs_category_infos", csCategoryInfos).apply();
    }

    public String getCsCategoryInfos() {
        return getPreferences().getString("key_cs_category_infos", null);
    }

    public boolean isHavePopTopUpGuide() {
        return getPreferences().getBoolean("is_have_pop_top_up_guide", false);
    }

    public void markHavePopTopUpGuide() {
        getPreferences().edit().putBoolean("is_have_pop_top_up_guide", true).apply();
    }

    public boolean isShowCourseHideGuide() {
        return getPreferences().getBoolean("is_show_course_hide_guide_" + AccountUtils.getUserId(), false);
    }

    public void markShowCourseHideGuide() {
        getPreferences().edit().putBoolean("is_show_course_hide_guide_" + AccountUtils.getUserId(), true).apply();
    }

    public boolean isShowCourseSetTopGuide() {
        return getPreferences().getBoolean("is_show_course_set_top_guide_" + AccountUtils.getUserId(), false);
    }

    public void markShowCourseSetTopGuide() {
        getPreferences().edit().putBoolean("is_show_course_set_top_guide_" + AccountUtils.getUserId(), true).apply();
    }

    public void markSelectHideCourseGuide() {
        getPreferences().edit().putBoolean("select_hide_course_guide_" + AccountUtils.getUserId(), true).apply();
    }

    public boolean hasPrivateSchoolFinishVideoId(int videoId) {
        // The stored string lists every finished id followed by a comma, e.g. "3,11,"; adding the
        // comma to videoId makes the search match where the id ends as well as where it starts.
        String videoIdStr = videoId + ",";
        String tmp = getPreferences().getString("key_private_school_finish_video_ids" + AccountUtils.getUserId(), null);
        if (TextUtils.isEmpty(tmp)) {
            return false;
        }
        // Match whole ids only, so that e.g. 1 is not found in "11,"
        return ("," + tmp).contains("," + videoIdStr);
    }

    public void addPrivateSchoolFinishVideoId(int videoId) {
        String tmp = getPreferences().getString("key_private_school_finish_video_ids" + AccountUtils.getUserId(), null);

        // Appends "id," without checking for an existing entry, so adding 11 to "3," gives "3,11,"
        // and adding it again gives "3,11,11,"; the has-check still answers correctly.
        String result = TextUtils.isEmpty(tmp) ? String.valueOf(videoId) + "," : tmp + videoId + ",";

        getPreferences().edit().putString("key_private_school_finish_video_ids" + AccountUtils.getUserId(), result).apply();
    }

    public boolean hasBatchUpPrivateSchoolFinishVideoId(int videoId) {
        String videoIdStr = videoId + ",";
        // Same format and whole-id match as hasPrivateSchoolFinishVideoId, but kept under a
        // separate per-user key.
        String tmp = getPreferences().getString("key_batch_up_private_school_finish_video_ids" + AccountUtils.getUserId(), null);
        if (TextUtils.isEmpty(tmp)) {
            return false;
        }
        // Match whole ids only, so that e.g. 1 is not found in "11,"
        return ("," + tmp).contains("," + videoIdStr);
    }

    public void addBatchUpPrivateSchoolFinishVideoId(int videoId) {
        String tmp = getPreferences().getString("key_batch_up_private_school_finish_video_ids" + AccountUtils.getUserId(), null);

        // Appends "id," unconditionally, like addPrivateSchoolFinishVideoId, so duplicates may
        // accumulate.
        String result = TextUtils.isEmpty(tmp) ? String.valueOf(videoId) + "," : tmp + videoId + ",";

        getPreferences().edit().putString("key_batch_up_private_school_finish_video_ids" + AccountUtils.getUserId(), result).apply();
    }

    public String getBatchUpPrivateSchoolFinishVideoIds() {
        // Returns the raw string with its trailing comma, e.g. "3,11,", or null when nothing is
        // stored or after clearing.
        return getPreferences().getString("key_batch_up_private_school_finish_video_ids" + AccountUtils.getUserId(), null);
    }

    public void clearBatchUpPrivateSchoolFinishVideoIds() {
        // Putting null is equivalent to removing the key, so afterwards the getter returns null
        // and the next add starts a fresh string.
        getPreferences().edit().putString("key_batch_up_private_school_finish_video_ids" + AccountUtils.getUserId(), null).apply();
    }


    public String getUserWeChatDetailInfo() {
        // Defaults to "" rather than null when nothing is stored for this account.
        return getPreferences().getString("user_we_chat_detail_info_" + AccountUtils.getUserId(), "");
    }

    public void setUserWeChatDetailInfo(String content) {
        getPreferences().edit().putString("user_we_chat_detail_info_" + AccountUtils.getUserId(), content).apply();
    }

    /**
     * Not tied to the user id, so one value is shared by all accounts.
     */
    private static final String KEY_IP_INFO = "key_ip_info";

    public void setIpInfo(String content) {
        getPreferences().edit().putString(KEY_IP_INFO, content).apply();
    }

    public String getIpInfo() {
        return getPreferences().getString(KEY_IP_INFO, null);
    }


    public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds registered listeners weakly, so the caller must keep its own
        // reference or callbacks may stop. Only changes to "preference.common" are reported.
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void setSignStatus(int status) {
        getPreferences().edit().putInt(AccountUtils.getUserId() + "_sign_status", status).apply();
    }

    public int getSignStatus() {
        return getPreferences().getInt(AccountUtils.getUserId() + "_sign_status", 0);
    }

    public void setGoodsHavePrivateSchool(int goodsId, boolean isHave) {
        // The key joins user id and goods id, e.g. "42_7_goodsId_have_private_school", so the flag
        // is kept per account and goods.
        getPreferences().edit().putBoolean(AccountUtils.getUserId() + "_" + goodsId + "_goodsId_have_private_school", isHave).apply();
    }

    public boolean hasGoodsPrivateSchool(int goodsId) {
        return getPreferences().getBoolean(AccountUtils.getUserId() + "_" + goodsId + "_goodsId_have_private_school", false);
    }


    public void setEffectivePrivateTime(long time) {
        getPreferences().edit().putLong("key_effective_private_time", time).apply();
    }

    public long getEffectivePrivateTime() {
        return getPreferences().getLong("key_effective_private_time", 0);
    }

    public void setPlayVideoStopDownload(boolean stopDownload) {
        getPreferences().edit().putBoolean("key_play_video_stop_download", stopDownload).apply();
    }

    public boolean isPlayVideoStopDownload() {
        // Defaults to true until setPlayVideoStopDownload(false) is stored.
        return getPreferences().getBoolean("key_play_video_stop_download", true);
    }

    public void setSdCardPath(String path) {
        getPreferences().edit().putString("sd_card_path", path).apply();
    }

    public String getSdCardPath() {
        // Defaults to "" rather than null, so callers test for emptiness, not null.
        return getPreferences().getString("sd_card_path", "");
    }

    public void setTotalTaskCountString(String content) {
        getPreferences().edit().putString("key_total_task_count_string", content).apply();
    }

    public String getTotalTaskCountString() {
        return getPreferences().getString("key_total_task_count_string", null);
    }


    public void addDownloadId(int id) {
        String tmp = getPreferences().getString(AccountUtils.getUserId() + "key_download_ids", null);

        // Ids here are joined by commas with no trailing comma, e.g. adding 5 to "3,4" gives
        // "3,4,5"; duplicates are not filtered.
        String result = TextUtils.isEmpty(tmp) ? String.valueOf(id) : tmp + "," + id;

        getPreferences().edit().putString(AccountUtils.getUserId() + "key_download_ids", result).apply();
    }

    public void addDownloadIds(List<Integer> ids) {
        String tmp = getPreferences().getString(AccountUtils.getUserId() + "key_download_ids", null);

        // An empty list with ids already stored leaves a trailing comma, e.g. "3,4,", which
        // takeDownloadIds splits into ["3", "4", ""]. An empty list with nothing stored writes "",
        // which reads back as empty.
        String result = TextUtils.isEmpty(tmp) ? TextUtils.join(",", ids) : tmp + "," + TextUtils.join(",", ids);

        getPreferences().edit().putString(AccountUtils.getUserId() + "key_download_ids", result).apply();
    }

    public void addDownloadIds(String[] ids) {
        String tmp = getPreferences().getString(AccountUtils.getUserId() + "key_download_ids", null);

        // Same joining rules as the List overload, applied to a String array.
        String result = TextUtils.isEmpty(tmp) ? TextUtils.join(",", ids) : tmp + "," + TextUtils.join(",", ids);

        getPreferences().edit().putString(AccountUtils.getUserId() + "key_download_ids", result).apply();
    }

    public String[] takeDownloadIds() {
        // Reads and then clears the stored ids, so each stored id is handed out by one call only.
        // The result is null, not an empty array, when nothing was stored, and the ids are already
        // cleared when the caller receives them.
        String tmp = getPreferences().getString(AccountUtils.getUserId() + "key_download_ids", null);

        getPreferences().edit().putString(AccountUtils.getUserId() + "key_download_ids", null).apply();

        return !TextUtils.isEmpty(tmp) ? TextUtils.split(tmp, ",") : null;
    }

    public void clearDownloadIds() {
        getPreferences().edit().putString(AccountUtils.getUserId() + "key_download_ids", null).apply();
    }

    private static final String KEY_CATEGORY_SUBMIT_QUESTION = "_category_submit_question";
    public void setCategorySubmitQuestion(int categoryId, int submitQuestion) {
        // The key is user id, "_", category id and the suffix, e.g.
        // "42_5_category_submit_question"; unset values read as 0.
        getPreferences().edit().putInt(AccountUtils.getUserId() + "_" + categoryId + KEY_CATEGORY_SUBMIT_QUESTION, submitQuestion).apply();
    }

    public int getCategorySubmitQuestion(int categoryId) {
        return getPreferences().getInt(AccountUtils.getUserId() + "_" + categoryId + KEY_CATEGORY_SUBMIT_QUESTION, 0);
    }

    public void setPdfNumber(String examId, int number) {
        // Keyed by exam id alone, so the number is shared by every account on the device.
        getPreferences().edit().putInt("pdf_number_" + examId, number).apply();
    }

    public int getPdfNumber(String examId) {
        return getPreferences().getInt("pdf_number_" + examId, 0);
    }

    public void setCourseQrcodeShowCount(int courseId, int count) {
        // Keyed by course id alone, so the count is shared across accounts.
        getPreferences().edit().putInt("key_course_qrcode_show_count_" + courseId, count).apply();
    }

    public int getCourseQrcodeShowCount(int courseId) {
        return getPreferences().getInt("key_course_qrcode_show_count_" + courseId, 0);
    }

    public void setGiftEntranceInfo(GiftEntranceInfo giftEntranceInfo) {
        getPreferences().edit().putString("key_gift_entrance_info", JsonUtils.toJson(giftEntranceInfo)).apply();
    }

    @Nullable
    public GiftEntranceInfo getGiftEntranceInfo() {
        try {
            // Parses with a fresh Gson instead of readJson. An empty or missing value returns null
            // before parsing, and any exception is logged and also yields null.
            String json = getPreferences().getString("key_gift_entrance_info", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, GiftEntranceInfo.class);
        } catch (Exception e) {
            AppLogger.error(this, e);
            return null;
        }
    }

    public void saveDouble(Context context, String key, double value) {
        // The double is stored as its decimal string, e.g. 1.5 as "1.5", because SharedPreferences
        // has no double type; it must be read with getString and parsed, since getFloat on this
        // key would throw ClassCastException.
        getPreferences().edit().putString(key, String.valueOf(value)).apply();
    }

    public void setApkUpgradePath(String path) {
        getPreferences().edit().putString("apk_upgrade_path", path).apply();
    }

    public String getApkUpgradePath() {
        return getPreferences().getString("apk_upgrade_path", "");
    }

    public void markPopGuideRefundRestudy() {
        getPreferences().edit().putBoolean("pop_guide_refund_restudy", true).apply();
    }

    public boolean isPopGuideRefundRestudy() {
        return getPreferences().getBoolean("pop_guide_refund_restudy", false);
    }

    public void setFontSizePosition(int position) {
        getPreferences().edit().putInt("key_font_size_position", position).apply();
    }

    public int getFontSizePosition() {
        // Returns 3 until setFontSizePosition stores another value.
        return getPreferences().getInt("key_font_size_position", 3);
    }

    public void setFaqGroupSecondCategoryList(String content) {
        getPreferences().edit().putString("faq_group_second_category_list_" + AccountUtils.getUserId(), content).apply();
    }

    public String getFaqGroupSecondCategoryList() {
        return getPreferences().getString("faq_group_second_category_list_" + AccountUtils.getUserId(), null);
    }

    public void setCurrentSelectFaqGroupCategory(FaqServiceSecondCategoryBean category) {
        SharedPreferences preferences = getPreferences();
        // The key is "current_select_faq_group_category" with the user id appended directly; the
        // getter rebuilds it and returns null on any read or parse error.
        preferences.edit().putString("current_select_faq_group_category" + AccountUtils.getUserId(), JsonUtils.toJson(category)).apply();
    }

    public FaqServiceSecondCategoryBean getCurrentSelectFaqGroupCategory() {
        FaqServiceSecondCategoryBean category = null;
        try {
            category = readJson("current_select_faq_group_category" + AccountUtils.getUserId(), FaqServiceSecondCategoryBean.class);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }
        return category;
    }

    public boolean consumeFlag(String key) {
        // Returns the value from before the call and sets the flag to true when it was false, so
        // the first call for a key returns false and every later call returns true until
        // removePreference clears it.
        boolean flag = getPreferences().getBoolean(key, false);
        if (!flag) {
            getPreferences().edit().putBoolean(key, true).apply();
        }
        return flag;
    }

    public void removePreference(String key) {
        // Works for any key in "preference.common", including the per-user keys built by the other
        // methods.
        getPreferences().edit().remove(key).apply();
    }

    public void markHavePopXinrenGiftWindow() {
        getPreferences().edit().putBoolean("is_have_pop_xinren_gift_window", true).apply();
    }

    public void setDownloadId(int downloadId) {
        // Uses the key "NEW_VERSION_HAS_DOWNLOAD", a separate entry from
        // "key_new_version_has_download" used by setNewVersionHasDownload; neither value affects
        // the other.
        getPreferences().edit().putInt("NEW_VERSION_HAS_DOWNLOAD", downloadId).apply();
    }

    public int getDownloadId() {
        // Returns -1 until setDownloadId has stored a value.
        return getPreferences().getInt("NEW_VERSION_HAS_DOWNLOAD", -1);
    }

    public void setNewVersionHasDownload(int versionId) {
        getPreferences().edit().putInt("key_new_version_has_download", versionId).apply();
    }

    public int getNewVersionHasDownload() {
        // -1 means no new version has been downloaded.
        return getPreferences().getInt("key_new_version_has_download", -1);
    }

    public void setTaskSaved(int taskId) {
        // Only ever stores true under a key such as "42_task_saved_9"; a task is unmarked only by
        // removing that key.
        getPreferences().edit().putBoolean(AccountUtils.getUserId() + "_task_saved_" + taskId, true).apply();
    }

    public boolean isTaskSaved(int taskId) {
        return getPreferences().getBoolean(AccountUtils.getUserId() + "_task_saved_" + taskId, false);
    }

    public String getSavedImagePath() {
        return getPreferences().getString("key_saved_image_path", null);
    }
}
