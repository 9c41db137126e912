/*
 * Holds one study schedule as returned by the server, with two JSON-in-a-string fields,
 * dailyStudySetting and noticeSetting, that are decoded on first use and cached in their object
 * fields. getDailyStudySettingBeanList parses the daily string into per-category entries, and
 * isHasSchedule scans that list to decide whether a category has a nonzero daily length.
 * getNoticeSettingBean parses the notice string and stamps the schedule's goodsId onto the result.
 * Each decoder parses only while its cache is null and its string is non-empty, so replacing a raw
 * string after a successful parse keeps the old cached object until the matching bean setter
 * replaces it.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CSProStudyScheduleBean implements Serializable {

    // 是否能修改，true:可以修改，false:不能修改
    @SerializedName("canModify")
    private boolean canModify;

    // 具体的学习安排
    @SerializedName("dailyStudySetting")
    private String dailyStudySetting;

    /**
     * Cache for the decoded dailyStudySetting, filled by getDailyStudySettingBeanList or by
     * setDailyStudySettingBeanList.
     */
    private List<DailyStudySettingBean> dailyStudySettingBeanList;

    // 全部安排的科目
    @SerializedName("allCategorys")
    private List<CSProCategoryRes.CSProCategory> allCategoryIds;

    // 商品Id
    @SerializedName("goodsId")
    private int goodsId;

    @SerializedName("id")
    private int id;

    @SerializedName("noticeSetting")
    private String noticeSetting;

    /**
     * Cache for the decoded noticeSetting, filled by getNoticeSettingBean or by
     * setNoticeSettingBean.
     */
    private NoticeSettingBean mNoticeSettingBean;

    @SerializedName("uid")
    private int uid;

    public List<CSProCategoryRes.CSProCategory> getAllCategoryIds() {
        return allCategoryIds;
    }

    public String getDailyStudySetting() {
        return dailyStudySetting;
    }

    public List<DailyStudySettingBean> getDailyStudySettingBeanList() {
        try {
            // A null or empty string leaves the cache null and the method returns null. Any parse
            // error is printed and swallowed, and the cache stays null, so the next call tries
            // again.
            if (dailyStudySettingBeanList == null && !TextUtils.isEmpty(this.getDailyStudySetting())) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DailyStudySettingBean objects rather than maps.
                Type type = new TypeToken<List<DailyStudySettingBean>>() {
                }.getType();
                dailyStudySettingBeanList = gson.fromJson(this.getDailyStudySetting(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyStudySettingBeanList;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getId() {
        return id;
    }

    public String getNoticeSetting() {
        return noticeSetting;
    }

    public NoticeSettingBean getNoticeSettingBean() {
        try {
            if (mNoticeSettingBean == null && !TextUtils.isEmpty(this.getNoticeSetting())) {
                mNoticeSettingBean = new Gson().fromJson(this.getNoticeSetting(), NoticeSettingBean.class);
                // The goodsId copied here is the value at first decode; later setGoodsId calls do
                // not reach the cached bean.
                mNoticeSettingBean.setGoodsId(goodsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNoticeSettingBean;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCanModify() {
        return canModify;
    }

    /**
     * Returns false only when some entry for categoryId has a daily length of 0; a missing list,
     * an empty list or a category with no entry all count as scheduled. For example, with entries
     * {5,30} and {7,0}, category 7 gives false and category 9 gives true. Null entries are
     * skipped, and if a category appears twice, one zero entry is enough for false.
     */
    public boolean isHasSchedule(int categoryId) {
        if (this.getDailyStudySettingBeanList() != null
                && this.getDailyStudySettingBeanList().size() > 0) {
            for (DailyStudySettingBean item : getDailyStudySettingBeanList()) {
                if (item == null) continue;

                if (item.getCategoryId() == categoryId) {
                    if (item.getDailyStudyLength() == 0) return false;
                }
            }
        }
        return true;
    }

    public void setAllCategoryIds(List<CSProCategoryRes.CSProCategory> allCategoryIds) {
        this.allCategoryIds = allCategoryIds;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setDailyStudySetting(String dailyStudySetting) {
        this.dailyStudySetting = dailyStudySetting;
    }

    public void setDailyStudySettingBeanList(List<DailyStudySettingBean> dailyStudySettingBeanList) {
        this.dailyStudySettingBeanList = dailyStudySettingBeanList;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeSetting(String noticeSetting) {
        this.noticeSetting = noticeSetting;
    }

    public void setNoticeSettingBean(NoticeSettingBean noticeSettingBean) {
        mNoticeSettingBean = noticeSettingBean;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Prints the raw strings and the notice cache, but not the decoded daily list.
     */
    @Override
    public String toString() {
        return "CSProStudyScheduleBean{" +
                "canModify=" + canModify +
                ", dailyStudySetting='" + dailyStudySetting + '\'' +
                ", allCategoryIds=" + allCategoryIds +
                ", goodsId=" + goodsId +
                ", id=" + id +
                ", noticeSetting='" + noticeSetting + '\'' +
                ", mNoticeSettingBean=" + mNoticeSettingBean +
                ", uid=" + uid +
                '}';
    }
}
