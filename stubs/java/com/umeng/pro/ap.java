// Stand-in for the live room's RTC media service (Agora/Bigo engines are not available): keeps channel, stream and mic state, renders nothing.
package com.umeng.pro;

import android.content.Context;

import com.zaltenex.classroom.LivePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ap implements MediaServiceManager {
    private Context context;
    private String mediaPath;
    private boolean fullScreen;
    private final CopyOnWriteArraySet<yo> listeners = new CopyOnWriteArraySet<>();
    private final List<Long> teacherUids = new ArrayList<>();
    private final Set<Long> streams = new HashSet<>();
    private final Set<Long> stoppedStreams = new HashSet<>();
    private final Map<Long, xo> renderViews = new HashMap<>();
    private LivePlatform platform;
    private String token;
    private String channel;
    private long uid;
    private boolean joined;
    private boolean rendering;
    private boolean audioEnabled = true;
    private boolean micOpen;
    private boolean localVideoMuted;

    /** init */
    public void a(Context context, String mediaPath, boolean fullScreen) {
        this.context = context;
        this.mediaPath = mediaPath;
        this.fullScreen = fullScreen;
    }

    /** release */
    public void h() {
        listeners.clear();
        streams.clear();
        stoppedStreams.clear();
        renderViews.clear();
        teacherUids.clear();
        joined = false;
        micOpen = false;
    }

    public void a(yo listener) {
        listeners.add(listener);
    }

    public void b(yo listener) {
        listeners.remove(listener);
    }

    /** teacher uids from the suite service */
    public void a(long[] uids) {
        teacherUids.clear();
        if (uids != null) {
            for (long id : uids) {
                teacherUids.add(id);
            }
        }
    }

    /** uids of the remote streams */
    public List<Long> b() {
        return new ArrayList<>(streams);
    }

    /** whether a stream of this uid is present */
    public boolean d(long streamUid) {
        return streams.contains(streamUid);
    }

    /** join the channel of the room */
    public void a(String token, String channel, long uid, LivePlatform platform) {
        this.token = token;
        this.channel = channel;
        this.uid = uid;
        this.platform = platform;
        this.joined = true;
    }

    /** renew the token */
    public void b(String token) {
        this.token = token;
    }

    /** switch the area of the platform */
    public void a(String areaName, long uid, LivePlatform platform) {
        this.uid = uid;
        this.platform = platform;
    }

    /** whether the platform renders with the Bigo view */
    public boolean c() {
        return platform == null || !"agoralive".equals(platform.platform);
    }

    /** whether the channel is joined */
    public boolean d() {
        return joined;
    }

    /** bind the view of a remote stream */
    public void b(xo view, long streamUid) {
        renderViews.put(streamUid, view);
    }

    /** bind the preview view */
    public void a(xo view, long streamUid) {
        renderViews.put(streamUid, view);
    }

    /** play a remote stream */
    public void c(long streamUid) {
        stoppedStreams.remove(streamUid);
    }

    public void d(long streamUid, boolean stopped) {
        if (stopped) {
            stoppedStreams.add(streamUid);
        } else {
            stoppedStreams.remove(streamUid);
        }
    }

    /** the first video frame of a stream arrived (ready) or the stream was reset */
    public void b(long streamUid, boolean ready) {
        if (ready) {
            streams.add(streamUid);
        } else {
            streams.remove(streamUid);
        }
    }

    public void b(boolean enabled) {
        audioEnabled = enabled;
    }

    /** start rendering */
    public void f() {
        rendering = true;
    }

    /** stop rendering */
    public void g() {
        rendering = false;
    }

    /** close the mic */
    public void a() {
        micOpen = false;
    }

    /** open the mic */
    public void e() {
        micOpen = true;
    }

    /** the camera component mutes and unmutes the local video */
    @Override
    public void setLocalVideoMute(boolean mute) {
        localVideoMuted = mute;
    }
}
