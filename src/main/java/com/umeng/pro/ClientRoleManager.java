package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * Keeps the channel names by sid and the mic version, and hands every new set of mic users to the
 * channel (MediaController2.updateStreams), which tells who joined and left. Also keeps the local
 * user's role and asks the media engines to open or close the local mic when it changes.
 */
public class ClientRoleManager implements ClientRoleCallback {
    public static final String TAG = AvLog.tagOf(ClientRoleManager.class);
    /**
     * The extra info of each user on a mic, by uid, as the join answer gave it; the media engines
     * send it with a mic's enabling.
     */
    public static final Map<Long, String> extraInfos = new java.util.concurrent.ConcurrentHashMap<>();

    public final ChartComponents context;
    public final Map<Long, String> channelNames = new HashMap<>();
    public final Map<Long, Long> micVersions = new HashMap<>();
    public int role;
    public long uid;
    public long sid;
    public String channelName = "";

    public ClientRoleManager(ChartComponents context) {
        this.context = context;
    }

    @Override
    public synchronized void onClientRoleChanged(int role) {
        this.role = role;
    }

    @Override
    public void onJoinChannel(String channelName, long sid, long micVersion, Map<Short, MicOrderUserInfo> micUsers) {
        Map<Long, ChannelMicUser> users = new HashMap<>();
        if (micUsers != null) {
            for (Map.Entry<Short, MicOrderUserInfo> entry : micUsers.entrySet()) {
                MicOrderUserInfo info = entry.getValue();
                if (info.extraInfo != null) {
                    extraInfos.put(info.uid, info.extraInfo);
                }
                users.put(info.uid, new ChannelMicUser(channelName, sid, info.uid, entry.getKey(),
                        false, false, info.timestamp, info.extraInfo));
            }
        }
        synchronized (this) {
            channelNames.put(sid, channelName);
            micVersions.put(sid, micVersion);
        }
        context.getNetworkState().updateStreams(sid, users);
    }

    @Override
    public synchronized String getChannelName(long sid) {
        String name = channelNames.get(sid);
        return name == null ? "" : name;
    }

    @Override
    public void onEnableMicRes(int source, long sid, long seqId, long resCode, long orderVersion,
                               Map<Long, ChannelMicUser> micUsers) {
        Logger4.debug(TAG, "onEnableMicRes source " + source + " sid " + sid + " resCode " + resCode);
        if (resCode == 200) {
            onMicSeatsUpdate(source, sid, orderVersion, micUsers);
        }
    }

    @Override
    public void onMicSeatsUpdate(int source, long sid, long version, Map<Long, ChannelMicUser> micUsers) {
        synchronized (this) {
            Long current = micVersions.get(sid);
            // an older set of seats than the one already applied is dropped
            if (current != null && version < current) {
                return;
            }
            micVersions.put(sid, version);
        }
        context.getNetworkState().updateStreams(sid, micUsers);
    }

    @Override
    public void onEnableMicFailed(long[] params, int source) {
        Logger.warn(TAG, "enable mic failed, source " + source + ": " + java.util.Arrays.toString(params));
    }

    /**
     * The local user's channel: its role, uid, sid and name.
     */
    public synchronized void onJoinChannel(int role, long uid, long sid, String channelName) {
        this.role = role;
        this.uid = uid;
        this.sid = sid;
        this.channelName = channelName;
        channelNames.put(sid, channelName);
    }

    /**
     * A broadcaster (1) takes a mic, an audience member leaves it.
     */
    public void setRole(int role) {
        long localUid;
        synchronized (this) {
            this.role = role;
            localUid = uid;
        }
        if (localUid != 0) {
            context.getDeviceManager().setFaceMode(localUid, role == 1, 0);
            context.getSessionTracker().setFaceMode(localUid, role == 1, 0);
        }
    }

    public synchronized void reset() {
        role = 0;
        uid = 0;
        sid = 0;
        channelName = "";
        channelNames.clear();
        micVersions.clear();
    }
}
