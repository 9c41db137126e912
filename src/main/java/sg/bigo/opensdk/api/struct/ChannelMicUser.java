/*
 * Holds one user's mic slot in a channel: channel and session ids, uid, slot number, the video and
 * audio mute flags, and a timestamp. toString prints every stored field in declaration order.
 */
package sg.bigo.opensdk.api.struct;

@DataClass
public class ChannelMicUser {

    public String channelName;
    public long sid;
    /**
     *  UserId
     */
    public long uid;
    public int micNum;
    public boolean videoMuted;
    public boolean audioMuted;
    public int timestamp;

    public ChannelMicUser(String channelName, long sid, long uid, int micNum, boolean videoMuted, boolean audioMuted, int timestamp, String userAccount) {
        this.channelName = channelName;
        this.sid = sid;
        this.uid = uid;
        this.micNum = micNum;
        this.videoMuted = videoMuted;
        this.audioMuted = audioMuted;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // With all fields set it yields, for example, ChannelMicUser{channelName=room, sid=1,
        // uid=2, micNum=0, videoMuted=false, audioMuted=true, timestamp=5}.
        return "ChannelMicUser{" +
                "channelName=" + channelName +
                ", sid=" + sid +
                ", uid=" + uid +
                ", micNum=" + micNum +
                ", videoMuted=" + videoMuted +
                ", audioMuted=" + audioMuted +
                ", timestamp=" + timestamp +
                '}';
    }
}
