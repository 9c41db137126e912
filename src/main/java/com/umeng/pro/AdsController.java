/*
 * Tracks which class ads from the suite service should be shown, shows each new batch once, and
 * stores shown ad ids per course in SharedPreferences. A successful login reloads the stored ids
 * and runs the service's current ad list through updateAds; later ad list updates take the same
 * path. updateAds drops disabled and already-shown ads. When the ids differ from the last batch,
 * it posts the first ad as a LiveAdEvent and moves the whole batch into the shown set. A later
 * update that disables that ad posts a LiveAdEvent with null.
 */
package com.umeng.pro;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.liveclass.ClassNotice;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import de.greenrobot.event.EventBus;

public class AdsController extends BaseModule {
    private SuiteService suiteService;
    /**
     * Kept so onDetached can remove the exact adapter instance that onAttached registered.
     */
    private SuiteListener liveListener;

    /**
     * Last filtered batch, compared by id with each new one; updateAds drains it into ignoredAds,
     * so it is empty after any batch that was posted.
     */
    private List<ClassNotice> ads = new ArrayList<>();
    /**
     * Ids of ads already shown, with each id stored as both key and value; replaced from
     * SharedPreferences on each successful login.
     */
    private Map<Long, Long> ignoredAds = new HashMap<>();
    /**
     * Ad most recently posted; an update that marks this id disabled triggers the null
     * LiveAdEvent.
     */
    private ClassNotice currentAd;

    @Override
    protected void onAttached() {
        suiteService = (SuiteService) getComponent(ServiceType.Suite);

        LiveClassCallbackAdapter adapter = new LiveClassCallbackAdapter() {
            @Override
            public void onLoginResp(boolean success, int error, String content, long serverTime) {
                if (success) {
                    // Loading before updateAds makes ads shown in an earlier session of the same
                    // course stay hidden.
                    ignoredAds = loadIgnoredAds();
                    updateAds(suiteService.getAdList());
                }
            }

            @Override
            public void onAdListUpdate(List<ClassNotice> adList, boolean isRemoved) {
                updateAds(adList);
            }
        };
        liveListener = adapter;

        suiteService.addListener(adapter);

        // Registration is needed for onEventMainThread to receive LiveClassRequest events;
        // onDetached undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        suiteService.removeListener(liveListener);

        EventBus.getDefault().unregister(this);
    }

    public List<ClassNotice> getAds() {
        return ads;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Ad;
    }

    public void onEventMainThread(LiveClassRequest event) {
        // With currentAd cleared, a later update disabling the previous ad no longer posts a null
        // LiveAdEvent.
        currentAd = null; // 重置当前广告
    }

    private void updateAds(List<ClassNotice> adList) {
        List<ClassNotice> newAds = new ArrayList<>();
        boolean adClosed = false;
        ClassNotice tmpAd;
        for (ClassNotice ad : adList) {
            // Example: ignoredAds {5} and list [5 enabled, 7 enabled, 9 disabled] gives newAds
            // [7].
            if (ad.enable && !ignoredAds.containsKey(ad.id)) {
                newAds.add(ad);
            }

            // Checked for every entry, including those filtered out above, since a disabled entry
            // is exactly the close signal.
            if (currentAd != null && currentAd.id == ad.id && !ad.enable) {
                // 当前广告被关闭
                adClosed = true;
            }
        }

        // If newAds is empty while ads was not, ads simply becomes empty, nothing is posted and
        // the adClosed check below still runs.
        if (!isSameAds(ads, newAds)) {
            ads = newAds;
            if (ads.size() > 0) {
                // 取新广告队列头部，刷新广告
                currentAd = ads.get(0);

                // 取出所有广告，加入忽略的广告列表，不再显示
                while (ads.size() > 0) {
                    // Continuing the example, 7 is moved into ignoredAds, giving {5, 7}, and
                    // LiveAdEvent(7) is posted; a later list [7 disabled] then yields equal empty
                    // batches and adClosed, so null is posted.
                    tmpAd = ads.remove(0);
                    if (!ignoredAds.containsKey(tmpAd.id)) {
                        ignoredAds.put(tmpAd.id, tmpAd.id);
                        // Each save rewrites the whole set under one key, so it is written once
                        // per newly added id.
                        saveIgnoredAds(ignoredAds);
                    }
                }

                // 通知显示新广告
                EventBus.getDefault().post(new LiveAdEvent(currentAd));
                // Returning here means a new batch takes precedence over a close seen in the same
                // update.
                return;
            }
        }

        // 当前广告被关闭
        if (adClosed) {
            EventBus.getDefault().post(new LiveAdEvent(null));
            return;
        }
    }

    /**
     * Serializes the ids as a JSON array under a key suffixed with getCourseDuration(), so each
     * course keeps its own set; commit writes synchronously and any exception is only printed.
     */
    private void saveIgnoredAds(Map<Long, Long> ignoredAds) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (long id : ignoredAds.keySet()) {
                jsonArray.put(id);
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("IGNORE_ADS_" + getCourseDuration() ,jsonArray.toString());
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty value yields an empty map; on a JSONException, ids parsed before the bad
     * element are kept and returned.
     */
    private Map<Long,Long> loadIgnoredAds() {
        Map<Long, Long> map = new HashMap<>();
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
            String json = sp.getString("IGNORE_ADS_" + getCourseDuration(), "");
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    long value = jsonArray.getLong(i);
                    map.put(value, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Equal when both are null, or when both have the same size and matching ids in the same
     * order, so [1, 2] and [2, 1] differ.
     */
    private boolean isSameAds(List<ClassNotice> ads0, List<ClassNotice> ads1) {
        if (ads0 == null && ads1 == null) {
            return true;
        } else if (ads0 == null) { // ads1 != null
            return false;
        } else if (ads1 == null) { // ads0 != null
            return false;
        }

        if (ads0.size() != ads1.size()) {
            return false;
        }

        int size = ads0.size();
        if (size == 0) {
            return true;
        }

        ClassNotice tmpAd0, tmpAd1;
        for (int i = 0; i < size; i++) {
            tmpAd0 = ads0.get(i);
            tmpAd1 = ads1.get(i);
            if (tmpAd0.id != tmpAd1.id) {
                return false;
            }
        }
        return true;
    }
}
