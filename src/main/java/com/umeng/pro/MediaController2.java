/*
 * Declares a media controller service that takes channel profile, size and range settings, keeps a
 * Long-keyed map of ChannelMicUser streams, subscribes or unsubscribes uid arrays, and can be
 * released.
 */
package com.umeng.pro;

import java.util.Map;

import sg.aestron.common.annotation.NonNull;
import sg.bigo.opensdk.api.struct.ChannelMicUser;

public interface MediaController2 extends ServiceBase {

    void setChannelProfile(int mode);

    void setSize(int width, int height);

    void setRange(long range, long width);

    void updateStreams(long timeMillis, @NonNull Map<Long, ChannelMicUser> streams);

    void setConfig(MicUserListener micUserListener);

    void subscribe(long[] uids);

    @NonNull
    Map<Long, ChannelMicUser> getStreams();

    void unsubscribe(long[] uids);

    void release();
}
