package com.umeng.pro;

import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * Hears the users on the channel's mics: who joins and leaves, the sid changing, and the reset
 * when the channel is left.
 */
public interface MicUserListener {

    void onReset();

    default void onMicUserJoined(ChannelMicUser user) {
    }

    default void onMicUserLeft(ChannelMicUser user) {
    }

    default void onSidChanged(long currentSid, long lastSid) {
    }

    /**
     * Hears a joining or leaving user as one change, and a sid change as an update.
     */
    abstract class RoomEventListener implements MicUserListener {

        public void onMicUserChanged(ChannelMicUser user) {
        }

        public void onMicUserUpdated(long currentSid, long lastSid) {
        }

        @Override
        public void onMicUserJoined(ChannelMicUser user) {
            onMicUserChanged(user);
        }

        @Override
        public void onMicUserLeft(ChannelMicUser user) {
            onMicUserChanged(user);
        }

        @Override
        public void onSidChanged(long currentSid, long lastSid) {
            onMicUserUpdated(currentSid, lastSid);
        }
    }
}
