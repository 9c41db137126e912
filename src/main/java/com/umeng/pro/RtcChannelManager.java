/*
 * Runs one media channel session: joining by account, handling the join response, leaving, client
 * role and channel profile changes, token checks, media server re-requests and a reconnect
 * timeout. A join moves channelState.state from 0 to 1 on request and to 2 on a successful
 * response, and leaveChannel sets it back to 0. channelState.startTime takes a fresh value from a
 * shared counter for each join and tells which join a late response belongs to. The device manager
 * and session tracker are started by ensureStarted once a join succeeds and are released by
 * release, and the joined flag records which of the two happened last. Asynchronous results come
 * back through TimedCallback and BaseLbsOperation callbacks, which reach this instance through the
 * static accessors at the end.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.audio.service.VideoControl;
import app.audio.service.VideoParams;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.aestron.common.annotation.NonNull;
import sg.bigo.opensdk.api.struct.ChannelMicUser;
import sg.bigo.opensdk.api.struct.UserInfo;

public class RtcChannelManager implements MediaController2 {
    public final static String TAG;

    /**
     * Static, so every instance shares it. It maps each joined sid to the optional info passed
     * with the join, is filled on a successful join response and is emptied by leaveChannel.
     */
    public static Map<Long, String> channelNames;

    public ChartComponents components;

    @NonNull
    public final MicUserManager channelSession;
    @NonNull
    public final ChannelApi signalingClient;
    /**
     * Session state taken from components at construction. Its state, startTime, duration (set to
     * the joined sid), endTime (the joined uid), status (client role) and mode fields drive most
     * checks in this class. The join path reads and writes state under this object's monitor.
     */
    @NonNull
    public VideoParams channelState;

    public ClientRoleManager clientRoleManager;

    public final ChannelUserQuery remoteStreamSubscriber;

    /**
     * Elapsed-realtime of the last setRange request that was actually sent; 0 means none has been
     * sent, and leaveChannel resets it so the next request is never throttled.
     */
    public long lastProxyRequestTime;

    /**
     * True from ensureStarted until release. Both methods set or clear it under this manager's
     * lock.
     */
    public boolean joined;

    /**
     * The last result code passed to setSize, or 0 after a call arrived while not in a channel;
     * the reconnect timeout looks for 3 here.
     */
    public int connectionState;

    /**
     * Posted on the media SDK handler 30 seconds after setSize first sees code 3. It is removed by
     * a later code 2 or 4, by leaveChannel, or by a setSize call outside a channel.
     */
    public final Runnable reconnectTimeoutTask;

    static {
        TAG = AvLog.tagOf(RtcChannelManager.class);
        channelNames = new ConcurrentHashMap<>();
    }


    /**
     * Builds the collaborators around the shared components and binds both trackers; the trackers
     * are started only later, by ensureStarted.
     */
    public RtcChannelManager(ChartComponents components) {
        this.reconnectTimeoutTask = new Runnable() {
            public void run() {
                // The code is read again when the task runs, so a change after posting turns the
                // run into a logged no-op; the task never updates connectionState itself.
                if (getConnectionState(RtcChannelManager.this) == 3) {
                    Logger4.debug(RtcChannelManager.getTag(), "mMsReconnectTimeoutRunable executed");
                    RtcChannelManager.getAvContext(RtcChannelManager.this).getMediaClient().onConnectionStateChanged(4, 1);
                } else {
                    Logger4.debug(RtcChannelManager.getTag(), "mMsReconnectTimeoutRunable executed, ignore state " + getConnectionState(RtcChannelManager.this));
                }
            }
        };

        this.components = components;
        channelState = components.getUserSession();
        this.channelSession = new MicUserManager(components);
        this.signalingClient = new RoomChannelManager(components);
        this.clientRoleManager = new ClientRoleManager(components);
        this.remoteStreamSubscriber = new ChannelUserQuery(this, components);
        components.getSessionTracker().bindService();
        components.getDeviceManager().bindService();
    }

    /**
     * Called only from ensureStarted, under its lock and only while joined is false; it binds
     * again before starting, so a restart after release follows the same bind-then-start order.
     */
    private void startModules() {
        VideoControl srcTracker = components.getDeviceManager();
        VideoControl playTracker = components.getSessionTracker();
        srcTracker.bindService();
        playTracker.bindService();
        srcTracker.startService();
        playTracker.startService();
    }

    @Override
    public synchronized void release() {
        if (joined) {
            components.getDeviceManager().release();
            components.getSessionTracker().release();
            joined = false;
        }
    }

    @Override
    public void leaveChannel() {
        Logger4.debug(TAG, "leaveChannel");
        // Cancelling the timeout first keeps it from reporting state 4 for a channel that is being
        // left.
        HandlerManager.getMediaSdkHandler().removeCallbacks(reconnectTimeoutTask);
        channelSession.reset();
        clientRoleManager.reset();

        components.getDeviceManager().stopService();
        components.getSessionTracker().stopService();

        components.getTimerService().notifyEvent(new UserEvent(25));
        components.getRtmpChannel().queryUploadStatus();
        // The cast needs getRtmpChannel to return an XlogUploader2; removing its query runnable
        // from the daemon handler stops the loop that joinChannelWithUserAccount started.
        XlogUploader2 queryLoopManager = (XlogUploader2) components.getRtmpChannel();
        Logger4.debug(XlogUploader2.Companion.getTAG(), "stopQueryWeatherUploadLoop");
        HandlerManager.getDaemonHandler().removeCallbacks(queryLoopManager.getQueryRunnable());
        ChannelStats stats = components.getTimerService().getStats();
        // LinkedHashMap keeps insertion order, so the report lists role first and firstVideoPlayTs
        // last.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("role", String.valueOf(stats.role));
        map.put("error", String.valueOf(stats.error));
        map.put("connectTs", String.valueOf(stats.connectTs));
        map.put("firstAudioPkgTs", String.valueOf(stats.firstAudioPkgTs));
        map.put("firstVideoPkgTs", String.valueOf(stats.firstVideoPkgTs));
        map.put("firstAudioDecodeTs", String.valueOf(stats.firstAudioDecodeTs));
        map.put("firstVideoDecodeTs", String.valueOf(stats.firstVideoDecodeTs));
        map.put("firstAudioPlayTs", String.valueOf(stats.firstAudioPlayTs));
        map.put("firstVideoPlayTs", String.valueOf(stats.firstVideoPlayTs));
        components.getMediaClient().onReport(2, map);
        components.getStatsCollector().cancel();
        lastProxyRequestTime = 0;
        // A join response still in flight no longer matches the startTime it captured (unless that
        // value was 0), so handleJoinResult drops it; state 0 lets a new join be accepted.
        channelState.startTime = 0L;
        channelState.state = 0;
        channelState.label = "";
        channelState.duration = 0L;
        channelState.endTime = 0L;
        channelState.frameCount = 0;
        channelState.mode = 1;
        channelState.status = 0;
        channelState.enabled = true;
        channelState.sdkOptions = new UserInfo(0L, "");
        channelState.sessionId = "";
        channelState.resource = null;
        // channelNames is static, so this also clears the entries of every other instance.
        channelNames.clear();

        // release comes last, after both trackers' services have been stopped above.
        release();
    }


    @Override
    public void unsubscribe(long[] sids) {
        remoteStreamSubscriber.onResult(sids);
    }

    @Override
    public void joinChannelWithUserAccount(String token, String channelName, long uid, String
            optionalInfo, @NonNull final LoadCallback callback) {
        int state;
        synchronized (channelState) {
            state = channelState.state;
        }

        // Only state 0 accepts a join; a join that is pending (1) or done (2) fails with -10 and
        // changes nothing.
        if (state != 0) {
            callback.onFailed(-10);
            return;
        }

        synchronized (channelState) {
            channelState.state = 1;
            // requestJoinChannel captures this new counter value so a response can be matched to
            // this join.
            channelState.startTime = VideoParams.sessionCounter.incrementAndGet();
            channelState.label = channelName;
        }

        UserEvent event = new UserEvent(52);
        event.put("uid", Long.valueOf(uid));
        event.put("channelName", channelName);
        event.put("extraInfo", optionalInfo);
        components.getTimerService().notifyEvent(event);

        Logger4.debug(TAG, "joinChannelWithUserAccount: has uid " + uid + " we can markJoinChannel directly");

        requestJoinChannel(token, uid, channelName, optionalInfo, callback);
        // leaveChannel stops this query loop again.
        components.getRtmpChannel().startQueryLoop();
    }

    private void setupChannel(JoinChannelRes joined, String token, String optionalInfo,
                              int joinCost) {
        // ensureStarted sets joined before markClientRole runs below, so the forced role reaches
        // the role manager, trackers and player instead of only being logged, as long as
        // hasDuration() holds.
        ensureStarted();

        VideoControl srcTracker = components.getDeviceManager();
        VideoControl playTracker  = components.getSessionTracker();

        // token.getBytes() uses the platform default charset, and a null token throws here.
        JoinChannelInfo channelInfo = new JoinChannelInfo(
                joined.sid, joined, token.getBytes(), joinCost, joined.reserved2);

        srcTracker.checkFeature(channelInfo);
        playTracker.checkFeature(channelInfo);

        Logger.debug(TAG, "channelInfo " + channelInfo.toString());

        channelSession.setSid(joined.sid, joined.uid);

        // isInit true reapplies the stored role even when it is unchanged, so a role picked before
        // the join reaches the trackers now.
        markClientRole(channelState.status, true);
    }

    private void requestJoinChannel(String token, final long uid, final String channelName,
                                    final String optChannelInfo, @NonNull final LoadCallback callback) {
        // The startTime captured here identifies this join; handleJoinResult compares it with the
        // current value.
        final long channelStartTime = channelState.startTime;

        Logger4.debug(TAG, "joinChannel with role "
                + (channelState.isActive() ? " broadcaster " : " audience "));

        final long joinStartTime = SystemClock.elapsedRealtime();
        // The response is handled on this thread's looper, so the calling thread must have a
        // Looper; Looper.myLooper() returns null on a thread without one.
        final Handler handler = new Handler(Looper.myLooper());
        UserEvent event = new UserEvent(23);
        event.put("uid", Long.valueOf(uid));
        event.put("channelName", channelName);
        event.put("isPk", Boolean.valueOf(false));
        components.getTimerService().notifyEvent(event);
        signalingClient.joinChannel(token, uid, channelName, false,
                new TimedCallback<JoinChannelRes>() {
                    @Override
                    public void onLoaded(final JoinChannelRes res, long requestTime) {
                        HandlerManager.safePostOrExecute(handler,
                                () -> handleJoinResult(channelStartTime, callback, joinStartTime,
                                        res, optChannelInfo, token, channelName));
                    }
                });
    }

    private void handleJoinResult(long preStartTime, @NonNull LoadCallback callback, long requestTime,
                                  JoinChannelRes res, final String optChannelInfo, final String token,
                                  final String channelName) {

        Log.e(getTag(), "onRes: looper" + Looper.myLooper());
        // A mismatch means a newer join or a leave changed startTime after this request, and the
        // stale response is dropped without calling the callback. For example, a join captures 5,
        // leaveChannel sets 0, and the response for 5 is then ignored.
        if (preStartTime != channelState.startTime) {
            Logger.warn(getTag(), "ignore last join channel response");
            return;
        }

        int state;
        synchronized (channelState) {
            state = channelState.state;
        }

        // The join matches but is no longer pending, so the callback fails with -11.
        if (state != 1) {
            int currentState;
            synchronized (channelState) {
                currentState = channelState.state;
            }
            Logger.warn(getTag(), "state invalid: " + currentState);
            callback.onFailed(-11);
            return;
        }

        // Round trip in milliseconds from elapsedRealtime; a request at 1000 and a response at
        // 1350 give 350.
        final int costTime = (int) (SystemClock.elapsedRealtime() - requestTime);

        components.getTimerService().notifyEvent(
                UserEvent.Companion.getFACTORY().create(res, costTime, false));

        if (res.isSuccess()) {
            channelNames.put(res.sid, optChannelInfo);

            synchronized (channelState) {
                channelState.state = 2;
            }
            // 回调token
            getToken(token, true, res.tokenRemainSeconds);
            // duration and endTime take the joined sid and uid before onJoinedChannel, so the
            // hasDuration() checks in its markClientRole call run after these assignments.
            channelState.duration = res.sid;
            channelState.endTime = res.uid;

            onJoinedChannel(this, res, token, optChannelInfo, costTime);
            components.getSessionTracker().setAppId(res.appId);
            components.getDeviceManager().setAppId(res.appId);

            channelState.frameCount = res.timestamp;
            components.getSessionTracker().setResolution(res.timestamp);
            components.getDeviceManager().setResolution(res.timestamp);
            clientRoleManager.onJoinChannel(channelState.status, res.uid, res.sid, res.channelName);

            components.getRoomInfo().setAppId(res.appId);

            // The caller's callback fires only after the trackers, role manager and appId are set
            // up.
            callback.onResult(new RoomInfo(res.channelName, res.uid, res.sid, costTime,
                    res.getUids()));

            components.getPlayerState().onJoinChannel(res.channelName, res.sid, res.micVersion,
                    res.micUsers);

            if(XLogManager.INSTANCE.getLogSettings().isXlogEnable()){
                new JoinTaskRequest(new JoinEntry(components.getRoomInfo().getAppId(), channelName, String.valueOf(res.sid), channelState.endTime, new ResultReportAction(components, res.uid))).post();
            }else{
                Logger4.debug(TAG, "try joinuuid but log enable is false, so return");
            }

        } else {
            // A status code of 10 or zero remaining token seconds counts as an invalid token, and
            // the caller gets the token back through onTokenReceived instead of onFailed. Both
            // failure paths end in leaveChannel, which resets state to 0 so a new join can start.
            final boolean isTokenInvalid = res.statusCode == 10 ||
                    res.tokenRemainSeconds == 0;
            if (isTokenInvalid) {
                Logger.error(TAG, "PCS_SDKJoinChannelRes:Failed " + res.statusCode);
                components.getStatsCollector().cancel();
                callback.onTokenReceived(token);
                leaveChannel();
            } else {
                Logger.error(TAG, "PCS_SDKJoinChannelRes:Failed " + res.statusCode);
                callback.onFailed(res.getErrorCode());
                leaveChannel();
            }
        }
    }

    @Override
    public void setSize(int resultCode, int connectionState) {
        // The media client hears about every change first, whatever the checks below decide; the
        // connectionState parameter is only forwarded, while the field records resultCode.
        this.components.getMediaClient().onConnectionStateChanged(resultCode, connectionState);
        // Outside a channel no timeout is kept, and the stored code goes back to 0.
        if (!channelState.hasDuration()) {
            this.connectionState = 0;
            HandlerManager.getMediaSdkHandler().removeCallbacks(reconnectTimeoutTask);
            return;
        }
        switch (resultCode) {
            case 3:
                // Only the move into 3 arms the timer, so repeated 3s don't push it back. For 3,
                // 3, 2 the timer is posted on the first 3 and removed on the 2. Codes other than
                // 2, 3 and 4 leave a posted timer in place.
                if (this.connectionState != 3) {
                    Logger4.debug(TAG, "start reconnect timeout task");
                    HandlerManager.getMediaSdkHandler().removeCallbacks(reconnectTimeoutTask);
                    HandlerManager.getMediaSdkHandler().postDelayed(reconnectTimeoutTask, 30000);
                }
                break;
            case 2:
                HandlerManager.getMediaSdkHandler().removeCallbacks(reconnectTimeoutTask);
                break;

            case 4:
                HandlerManager.getMediaSdkHandler().removeCallbacks(reconnectTimeoutTask);
                break;

        }
        this.connectionState = resultCode;
    }

    @Override
    public void updateStreams(long resourceId, Map<Long, ChannelMicUser> streams) {
        channelSession.onMicUserUpdate(resourceId, streams);
    }

    @Override
    public Map<Long, ChannelMicUser> getStreams() {
        return channelSession.getAllMicUsers();
    }

    @Override
    public void setConfig(MicUserListener listener) {
        channelSession.addListener(listener);
    }

    @Override
    public void setClientRole(int newRole) {
        // Not forced, so the role reaches the channel components only if it differs from the
        // stored one.
        markClientRole(newRole, false);
        Logger4.debug(TAG, "setClientRole " + newRole);
    }

    @Override
    public void correctClientRole(int newRole) {
        Logger4.debug(TAG, "correctClientRole -> clientRole:" + this.roleName(newRole));
        UserEvent event = new UserEvent(20);
        event.put("role", Integer.valueOf(newRole));
        event.put("isInChannel", Byte.valueOf((byte) (channelState.hasDuration() ? 1 : 0)));
        components.getTimerService().notifyEvent(event);
        channelState.status = newRole;
        // Unlike markClientRole, this applies the role whenever hasDuration() holds, even if it is
        // unchanged or the trackers are not started, and it does not notify the player state.
        if (channelState.hasDuration()) {
            this.clientRoleManager.setRole(newRole);
            this.components.getDeviceManager().setFps(newRole);
            this.components.getSessionTracker().setFps(newRole);
        } else {
            Logger4.debug(TAG, "correctClientRole but not in channel");
        }
    }

    @Override
    public void setChannelProfile(int mode) {
        boolean joinedChannel;

        // A mode change while the trackers are started releases them, so the next ensureStarted,
        // on the next successful join, starts them again.
        if (mode != channelState.mode) {
            synchronized (this) {
                joinedChannel = this.joined;
            }

            if (joinedChannel) {
                release();
            }
        }

        channelState.mode = mode;
        // Every profile call also sets the role to 1 (named broadcast by roleName), without
        // forcing it.
        markClientRole(1, false);
        UserEvent event = new UserEvent(29);
        event.put("mode", Integer.valueOf(mode));
        components.getTimerService().notifyEvent(event);
        Logger4.debug(TAG, "setChannelMode " + mode);
    }

    @Override
    public void subscribe(long[] sids) {
        remoteStreamSubscriber.onTimeout(sids);
    }

    /**
     * Starts the trackers once; later calls do nothing until release clears joined. Both methods
     * are synchronized, so a start and a release cannot interleave.
     */
    public synchronized void ensureStarted() {
        if (!joined) {
            startModules();
            joined = true;
        }
    }

    @Override
    public void setRange(long before, long after) {

        final long curTime = SystemClock.elapsedRealtime();
        // A request within 5000 ms of the last one sent is dropped. If the last was sent at 10000,
        // a call at 13000 is dropped and a call at 15000 goes out, since 5000 is not below 5000.
        if (this.lastProxyRequestTime != 0 && Math.abs(curTime - this.lastProxyRequestTime) < 5000) {
            return;
        }
        this.lastProxyRequestTime = curTime;

        // The captured startTime lets the response tell whether a leave or a rejoin happened in
        // between.
        final long beforeReqStartTime = channelState.startTime;
        final long reqStartTime = NetworkUtils4.getTimeMillis();

        signalingClient.reGetMediaServer(before, after,
                new TimedCallback<ReGetMediaServerRes>() {
                    @Override
                    public void onLoaded(ReGetMediaServerRes res, long timesMS) {
                        long afterReqStartTime = RtcChannelManager.getChannelState(RtcChannelManager.this).startTime;
                        final long resStartTime = NetworkUtils4.getTimeMillis();
                        // Error -15 is raised only if the session is unchanged, still in a
                        // channel, and the server answered 408 for the current sid.
                        if (beforeReqStartTime == afterReqStartTime
                                && RtcChannelManager.getChannelState(RtcChannelManager.this).hasDuration()
                                && (res.resCode == 408 && RtcChannelManager.getChannelState(RtcChannelManager.this).duration == res.sid)) {
                            RtcChannelManager.getAvContext(RtcChannelManager.this).getMediaClient().onError(-15);
                        }
                        // Separately from the check above, a response for the current non-zero sid
                        // is reported with its wall-clock round trip, and its media and video
                        // proxy info go to the device manager and the session tracker.
                        if (RtcChannelManager.getChannelState(RtcChannelManager.this).duration == res.sid && res.sid != 0) {
                            UserEvent event = new UserEvent(29);
                            event.put("resCode", Short.valueOf(res.resCode));
                            event.put("useTime", Long.valueOf(resStartTime - reqStartTime));
                            event.put("msIp", res.mediaProxyInfo);
                            event.put("vsIp", res.videoProxyInfo);
                            RtcChannelManager.getAvContext(RtcChannelManager.this).getTimerService().notifyEvent(event);
                            RtcChannelManager.getAvContext(RtcChannelManager.this).getDeviceManager().setEffects(res.sid, res.mediaProxyInfo);
                            RtcChannelManager.getAvContext(RtcChannelManager.this).getSessionTracker().setEffects(res.sid, res.videoProxyInfo);
                        }
                    }
                });
    }

    @Override
    public void getToken(String token, boolean fromRes, int leftTs) {
        UserEvent event = new UserEvent(26);
        event.put("token", token);
        // tokenType is 0 for a token from a join response and 1 for any other token.
        event.put("tokenType", Short.valueOf((short) (!fromRes ? 1 : 0)));
        event.put("tokenLeftTs", Integer.valueOf(leftTs));
        components.getTimerService().notifyEvent(event);

        // A token that did not come from a join response is checked with the server first. It is
        // stored only if the check succeeds, with the server's remaining seconds; a failed check
        // raises error -16 and stores nothing.
        if (!fromRes) {
            CheckTokenRequest request = new CheckTokenRequest();
            // The sid kept in duration is narrowed to int, so a sid above Integer.MAX_VALUE loses
            // its high bits.
            request.seqId = (int) components.getUserSession().duration;
            request.uid = components.getUserSession().endTime;
            request.appId = components.getRoomInfo().getAppId();
            request.channelName = components.getUserSession().label;
            request.token = token;
            request.certType = SdkType.AV_SDK.toByte();
            Logger4.debug(TAG, "getTokenInner PCS_CheckToken " + request.toString());

            BaseLbsOperation<CheckTokenRes> callback = new BaseLbsOperation<CheckTokenRes>() {
                @Override
                public void onResult(CheckTokenRes res) {
                    if (res.isSuccess()) {
                        Logger4.debug(RtcChannelManager.getTag(), "getTokenInner PCS_CheckTokenRes " + res.toString());
                        RtcChannelManager.applyToken(RtcChannelManager.this, token, res.tokenLeftTs);
                    } else {
                        Logger.error(RtcChannelManager.getTag(), "getTokenInner failed: " + res.statusCode);
                        RtcChannelManager.getAvContext(RtcChannelManager.this).getMediaClient().onError(-16);
                    }
                }
            };
            components.getChatService().send(request, callback);
        } else {
            storeToken(token, leftTs);
        }
    }

    /**
     * Keeps the token as the session id and schedules the stats collector with the token and its
     * remaining seconds; leaveChannel and an invalid-token join cancel that schedule.
     */
    private void storeToken(String token, int leftTs) {
        this.channelState.sessionId = token;
        components.getStatsCollector().schedule(token, leftTs);
    }

    /**
     * Always reports the role event and stores newRole. The role reaches the role manager,
     * trackers and player state only when it changed or isInit is set, and only while
     * hasDuration() holds and the trackers are started. Otherwise the stored role waits for
     * setupChannel's forced call after the next join.
     */
    private void markClientRole(int newRole, boolean isInit) {
        int oldRole = channelState.status;
        Logger4.debug(TAG, "markClientRole -> role:" + this.roleName(newRole) + ", oldRole:" + this
                .roleName(oldRole) + ", force:" + isInit);

        UserEvent event = new UserEvent(20);
        event.put("role", Integer.valueOf(newRole));
        event.put("isInChannel", Byte.valueOf((byte) (channelState.hasDuration() ? 1 : 0)));
        components.getTimerService().notifyEvent(event);

        channelState.status = newRole;
        if (oldRole != newRole || isInit) {
            if (channelState.hasDuration() && this.joined) {
                this.clientRoleManager.setRole(newRole);
                this.components.getDeviceManager().setFps(newRole);
                this.components.getSessionTracker().setFps(newRole);
                this.components.getPlayerState().onClientRoleChanged(newRole);
            } else {
                Logger4.debug(TAG, "setClientRole but no in channel");
            }
        } else {
            Logger4.debug(TAG, "setClientRole role not changed role is " + oldRole);
        }

    }

    /**
     * Only 1 reads as broadcast; any other value, including 0, reads as audience.
     */
    private String roleName(int role) {
        return role == 1 ? "broadcast" : "audience";
    }


    /**
     * Static accessors let the anonymous callbacks above reach this instance's fields and private
     * methods.
     */
    public static VideoParams getChannelState(RtcChannelManager rtcChannelManager) {
        return rtcChannelManager.channelState;
    }

    public static ChartComponents getAvContext(RtcChannelManager rtcChannelManager) {
        return rtcChannelManager.components;
    }

    public static ClientRoleManager getClientRoleManager(RtcChannelManager rtcChannelManager) {
        return rtcChannelManager.clientRoleManager;
    }

    public static int getConnectionState(RtcChannelManager rtcChannelManager) {
        return rtcChannelManager.connectionState;
    }

    public static String getTag() {
        return TAG;
    }

    public static void onJoinedChannel(RtcChannelManager rtcChannelManager, JoinChannelRes res, String token, String
            optionalInfo, int joinCost) {
        rtcChannelManager.setupChannel(res, token, optionalInfo, joinCost);
    }

    public static void applyToken(RtcChannelManager rtcChannelManager, String token, int leftTs) {
        rtcChannelManager.storeToken(token, leftTs);
    }
}
