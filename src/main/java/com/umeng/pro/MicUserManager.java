/*
 * Keeps the latest snapshot of mic users, keyed by uid, for each session id and turns each new
 * snapshot into join and leave events by diffing it against the stored one. Updates are accepted
 * only for currentSid or lastSid, which are set through setSid. Every event goes to all registered
 * MicUserListeners. It also goes to the session's media client unless the user's uid equals the
 * endTime of the session's VideoParams. reset notifies the listeners and then clears the sids and
 * snapshots.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.audio.service.VideoParams;
import sg.aestron.common.annotation.NonNull;
import sg.bigo.opensdk.api.struct.ChannelMicUser;

public class MicUserManager {
    public static final String TAG = AvLog.tagOf(MicUserManager.class);

    @NonNull
    public final ChartComponents sessionInfo;

    /**
     * currentSid and lastSid together are the sids whose updates are accepted; both are 0 after
     * reset.
     */
    public long currentSid;
    public long lastSid;

    @NonNull
    public final Set<MicUserListener> listeners = new HashSet<>();

    /**
     * Maps each sid to the last snapshot received for it, stored as the same map object the caller
     * passed to onMicUserUpdate.
     */
    @NonNull
    public final Map<Long, Map<Long, ChannelMicUser>> micUsersBySid = new HashMap<>();

    public MicUserManager(@NonNull ChartComponents sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    private void notifyMicUserJoined(ChannelMicUser micUser) {
        for (MicUserListener listener : listeners) {
            listener.onMicUserJoined(micUser);
        }
    }

    private void notifyMicUserLeft(ChannelMicUser micUser) {
        for (MicUserListener listener : listeners) {
            listener.onMicUserLeft(micUser);
        }
    }

    private void handleUserJoined(@NonNull ChannelMicUser micUser) {
        Logger4.debug(TAG, "handleUserJoined: "+micUser);

        // 通知外部有人加入
        notifyMicUserJoined(micUser);

        VideoParams playerMicUser = sessionInfo.getUserSession();
        // Joins are forwarded with the current call duration from the timer service, while
        // handleUserOffline passes 0.
        if (micUser.uid != playerMicUser.endTime) {
            sessionInfo.getMediaClient().onUserJoined(micUser, sessionInfo.getTimerService().getCallDuration());
        }
    }

    private void handleUserOffline(@NonNull ChannelMicUser micUser) {
        Logger4.debug(TAG, "handleUserOffline: "+micUser);

        // 通知外部有人离开
        notifyMicUserLeft(micUser);

        VideoParams playerMicUser = sessionInfo.getUserSession();
        if (micUser.uid != playerMicUser.endTime) {
            sessionInfo.getMediaClient().onUserOffline(micUser, 0);
        }
    }

    public void addListener(MicUserListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void reset(){
        // Listeners get onReset before the state is cleared, so during the callback they can still
        // read the old sids and snapshots.
        for (MicUserListener listener : listeners) {
            listener.onReset();
        }
        clearState();
    }
    @NonNull
    public Map<Long, ChannelMicUser> getAllMicUsers(){
        // Returns a new map that merges the snapshots of all sids. If a uid appears under several
        // sids, the entry from the sid iterated last wins, and HashMap iteration order is
        // unspecified.
        HashMap<Long, ChannelMicUser> allMicUsers = new HashMap<>();
        for (Map<Long,ChannelMicUser> micUsers : micUsersBySid.values()){
            allMicUsers.putAll(micUsers);
        }
        return allMicUsers;
    }
    private void clearState() {
        currentSid = 0;
        lastSid = 0;
        this.micUsersBySid.clear();
    }

    public void setSid(long curSid,long lastSid) {
        // The caller passes the join's uid as lastSid, so the previous sid is kept from currentSid.
        this.lastSid = this.currentSid;
        this.currentSid = curSid;

        for (MicUserListener listener : listeners) {
            // lastSid here is the parameter, not the field. Listeners receive the new sid and the
            // value the caller passed, while the field holds the previous currentSid.
            listener.onSidChanged(currentSid,lastSid);
        }
    }

    public void onMicUserUpdate(long sid, Map<Long, ChannelMicUser> currentMicUsers) {
        Logger4.debug(TAG, "onMicUserUpdate, sid: " + sid +", currentMicUsers: " + currentMicUsers);

        //更新mic数据
        if (sid != currentSid && sid != lastSid) {
            Logger.error(TAG, "can not update mic info for invalid sid: " + sid);
            return;
        }

        // With no earlier snapshot for this sid the diff runs against an empty map, so every user
        // in the update counts as joined.
        Map<Long, ChannelMicUser> finalCurrentMicUsers = micUsersBySid.get(sid);
        if(finalCurrentMicUsers == null) {
            finalCurrentMicUsers = new HashMap<>() ;
        }
        Map<Long, ChannelMicUser> currentMicUserCache = finalCurrentMicUsers;

        // The old snapshot is still held in currentMicUserCache, so replacing the stored entry
        // first does not affect the diff below.
        micUsersBySid.put(sid,currentMicUsers);

        // Leaves are reported before joins. For example, stored {1:A, 2:B} and update {2:B, 3:C}
        // report A offline and then C joined; B is unchanged and reports nothing.
        for (Map.Entry<Long, ChannelMicUser> userEntry : currentMicUserCache.entrySet()) {
            Long uid = userEntry.getKey();
            if (!currentMicUsers.containsKey(uid)) {
                ChannelMicUser leftUser = userEntry.getValue();
                handleUserOffline(leftUser);
            }
        }

        for (Map.Entry<Long, ChannelMicUser> userEntry : currentMicUsers.entrySet()) {
            Long uid = userEntry.getKey();
            if (!currentMicUserCache.containsKey(uid)) {
                ChannelMicUser joinedUser = userEntry.getValue();
                handleUserJoined(joinedUser);
            }
        }
    }
}
