/*
 * Tracks class notices from a SuiteService and which of them are unread, keeping dismissed notice
 * ids in SharedPreferences under a key per course duration. onAttached registers a suite listener
 * and an EventBus subscription, and onDetached removes both. A successful login reloads the
 * ignored ids; a full notice list rebuilds both lists and posts change events; a single-notice
 * update unpins a notice, marks it ignored and drops it from the unread list.
 */
package com.umeng.pro;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltenex.liveclass.ClassNotice;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import de.greenrobot.event.EventBus;

public class NoticeModule extends BaseModule {

    private SuiteService suite;
    private SuiteListener listener;
    /**
     * Copy-on-write lists let dismissNotice and updateNotice remove items while iterating over
     * them.
     */
    private CopyOnWriteArrayList<ClassNotice> notices = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ClassNotice> unreadNotices = new CopyOnWriteArrayList<>();
    /**
     * Used as a set: each id maps to itself.
     */
    private Map<Long, Long> ignoredIds = new HashMap<>();

    /**
     * Reads the JSON array stored under "IGNORE_NOTICES_" plus the course duration, e.g.
     * IGNORE_NOTICES_3600. A missing or empty value gives an empty map; malformed JSON stops at
     * the failing entry and keeps the ids parsed so far.
     */
    private Map<Long, Long> loadIgnoredIds() {
        Map<Long, Long> ids = new HashMap<>();
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
            long courseDuration = getCourseDuration();
            String str = sp.getString("IGNORE_NOTICES_" + courseDuration, "");
            if (!TextUtils.isEmpty(str)) {
                JSONArray array = new JSONArray(str);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    long id = array.getLong(i);
                    ids.put(id, id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ids;
    }

    @Override
    protected void onAttached() {
        suite = (SuiteService) getComponent(ServiceType.Suite);
        listener = new LiveClassCallbackAdapter() {
            @Override
            public void onLoginResp(boolean success, int errCode, String errMsg, long deviceId) {
                // A failed login keeps the previous map.
                if (success) {
                    ignoredIds = loadIgnoredIds();
                }
            }

            @Override
            public void onNoticeListUpdate(List<ClassNotice> noticeList, boolean fromLoopGroup) {
                updateNotices(noticeList, fromLoopGroup);
            }
        };
        suite.addListener(listener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        suite.removeListener(listener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the field itself; because updates replace the list rather than mutate it, a caller
     * holding it keeps the old list.
     */
    public List<ClassNotice> getNotices() {
        return notices;
    }

    public List<ClassNotice> getUnreadNotices() {
        return unreadNotices;
    }

    /**
     * Each enabled unread notice is unpinned, ignored and removed, with the id set saved once per
     * notice; disabled ones stay.
     */
    public void dismissNotice() {
        for (ClassNotice notice : unreadNotices) {
            if (notice.enable) {
                notice.pinned = false;
                ignoredIds.put(notice.id, notice.id);
                saveIgnoredIds(ignoredIds);
                unreadNotices.remove(notice);
            }
        }
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Notice;
    }

    public void onEventMainThread(LiveClassHolder evt) {
        updateNotice(evt.getLiveClass(), false);
    }

    private void updateNotices(List<ClassNotice> noticeList, boolean fromLoopGroup) {

        CopyOnWriteArrayList<ClassNotice> newNotices = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<ClassNotice> newUnreadNotices = new CopyOnWriteArrayList<>();
        for (ClassNotice notice : noticeList) {
            if (!notice.enable) {
                // ignore disabled notices
                continue;
            }
            newNotices.add(notice);

            // For loop-group lists each notice is forced unpinned, so updateNotice ignores it and
            // drops it from unread; the lists are not replaced and no event is posted.
            if (fromLoopGroup) {
                notice.pinned = false;
                updateNotice(notice, true);
            } else if (!ignoredIds.containsKey(notice.id)) {
                newUnreadNotices.add(notice);
            }
        }

        if (fromLoopGroup) {
            return;
        }

        // Only ids and their order are compared, so a notice whose other fields change in place
        // posts no event and the old object stays.
        if (!isSameList(notices, newNotices)) {
            this.notices = newNotices;
            EventBus.getDefault().post(new NoticesChangedEvent(notices));
        }
        if (!isSameList(unreadNotices, newUnreadNotices)) {
            this.unreadNotices = newUnreadNotices;
            EventBus.getDefault().post(new UnreadChangedEvent(unreadNotices));
        }
    }

    private void updateNotice(ClassNotice evt, boolean fromLoopGroup) {
        if (evt == null) {
            return;
        }
        if (ignoredIds.containsKey(evt.id)) {
            // 已经取消了，不再更新
            return;
        }

        if (!evt.pinned) {
            // 将取消固定的通知保存为免打扰, 再次获得课程，通知不再显示
            ignoredIds.put(evt.id, evt.id);
            saveIgnoredIds(ignoredIds);
        }

        // Only the first unread notice with this id is touched: unpinned ones are removed, pinned
        // ones just take the new pinned value.
        for (ClassNotice notice : unreadNotices) {
            if (notice.id == evt.id) {
                if (!evt.pinned) {
                    unreadNotices.remove(notice);
                }
                notice.pinned = evt.pinned;
                break;
            }
        }

        if (!fromLoopGroup) {
            EventBus.getDefault().post(new UnreadChangedEvent(unreadNotices));
        }
    }

    /**
     * Writes the key set as a JSON array, e.g. "[5,9]" in HashMap order, with a synchronous commit
     * under the key loadIgnoredIds reads; any failure is only printed.
     */
    private void saveIgnoredIds(Map<Long, Long> ignoredIds) {
        try {
            JSONArray array = new JSONArray();
            for (long id : ignoredIds.keySet()) {
                array.put(id);
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
            SharedPreferences.Editor editor = sp.edit();
            long courseDuration = getCourseDuration();
            editor.putString("IGNORE_NOTICES_" + courseDuration, array.toString());
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two nulls match and one null does not; otherwise sizes and the id at each index must match,
     * so [1,2] and [2,1] differ.
     */
    private boolean isSameList(CopyOnWriteArrayList<ClassNotice> noticeList,
                               CopyOnWriteArrayList<ClassNotice> otherList) {
        if (noticeList == null && otherList == null) {
            return true;
        }

        if (noticeList == null || otherList == null) {
            return false;
        }

        if (noticeList.size() != otherList.size()) {
            return false;
        }

        int len = noticeList.size();
        if (len == 0) {
            return true;
        }

        for (int i = 0; i < len; i++) {
            ClassNotice newNotice = noticeList.get(i);
            ClassNotice oldNotice = otherList.get(i);
            if (newNotice.id != oldNotice.id) {
                return false;
            }
        }
        return true;
    }
}
