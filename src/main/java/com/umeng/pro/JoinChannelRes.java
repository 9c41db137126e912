/*
 * Join-channel response that is written to and read from a ByteBuffer in one fixed field order. It
 * also turns the status code into an error code and collects mic user ids. marshall and unmarshall
 * must keep the same order, and size must equal the bytes marshall writes. unmarshall accepts a
 * body that ends after flag, appId or sidInfo, and leaves the later fields at their defaults. Once
 * the uid-to-string map is read, each mic user's matching string is copied into extraInfo.
 */
package com.umeng.pro;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import sdk.proto.codec.util.ByteBufferUtils;

public class JoinChannelRes extends BaseResponse2 {
    public int seqId;
    public String channelName;
    public byte[] cookie;
    public long uid;
    public long sid;
    public int timestamp;
    public int sidTimestamp;
    public int tokenRemainSeconds;
    public List<IpAddress> mediaProxyInfo = new ArrayList();
    public List<IpAddress> videoProxyInfo = new ArrayList();
    public long micVersion;
    /**
     * Keyed by mic slot; each value carries the user's uid.
     */
    public Map<Short, MicOrderUserInfo> micUsers = new HashMap(); // mic信息
    /**
     * Keyed by uid, which is how unmarshall matches it to micUsers entries.
     */
    public Map<Long, String> mapUscUid2Mic = new HashMap();
    public int flag;
    public String appIdStr;
    public int appId;
    public String sidInfo;
    public long reserved1 = 0L;
    public long reserved2 = 0L;
    public Byte extraFlag = (byte)0;

    @Override
    public int getSeqId() {
        return this.seqId;
    }

    /**
     * Maps 404 to -3, 2 to -5, 3 to -6, 510 to -7 and -1 to -1. Any other value, 0 included, maps
     * to -2.
     */
    public final int getErrorCode() {
        if(this.statusCode == 404) {
            return -3;
        } else if(this.statusCode == 2) {
            return -5;
        } else if(this.statusCode == 3) {
            return -6;
        } else if(this.statusCode == 510) {
            return -7;
        } else {
            return this.statusCode == -1?-1:-2;
        }
    }

    // 返回micUsers中的uid的集合
    public Set<Long> getUids() {
        // Built as a set, so a uid found in several mic slots appears only once.
        Set<Long> uids = new HashSet<>();
        for (Entry<Short, MicOrderUserInfo> entry : micUsers.entrySet()) {
            uids.add(entry.getValue().uid);
        }
        return uids;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // This write order is the wire format, and unmarshall reads fields in the same sequence.
        out.putInt(this.statusCode);
        out.putInt(this.seqId);
        ByteBufferUtils.marshallString(out, this.channelName);
        ByteBufferUtils.marshallBytes(out, this.cookie);
        out.putLong(this.uid);
        out.putLong(this.sid);
        out.putInt(this.timestamp);
        out.putInt(this.sidTimestamp);
        out.putInt(this.tokenRemainSeconds);
        ByteBufferUtils.marshallList(out, this.mediaProxyInfo, IpAddress.class);
        ByteBufferUtils.marshallList(out, this.videoProxyInfo, IpAddress.class);
        out.putLong(this.micVersion);
        ByteBufferUtils.marshallMap(out, micUsers, MicOrderUserInfo.class);
        out.putInt(this.flag);
        ByteBufferUtils.marshallString(out, this.appIdStr);
        out.putInt(this.appId);
        ByteBufferUtils.marshallString(out, this.sidInfo);
        ByteBufferUtils.marshallMap(out,this.mapUscUid2Mic,String.class);

        out.putLong(this.reserved1);
        out.putLong(this.reserved2);
        out.put(this.extraFlag);

        return out;
    }

    @Override
    public int size() {
        // Seven ints (28), five longs (40) and one byte give 69 fixed bytes, matching 21 + 32 +
        // 16. The rest is the size of the strings, bytes, lists and maps.
        return 21 + 32 + 16
                + ByteBufferUtils.calcStringSize(this.channelName)
                + ByteBufferUtils.calcStringSize(this.appIdStr)
                + ByteBufferUtils.calcStringSize(this.sidInfo)
                + ByteBufferUtils.calcBytesSize(this.cookie)
                + ByteBufferUtils.calcListSize((Collection)this.mediaProxyInfo)
                + ByteBufferUtils.calcListSize((Collection)this.videoProxyInfo)
                + ByteBufferUtils.calcMapSize(this.micUsers)
                + ByteBufferUtils.calcMapSize(this.mapUscUid2Mic);
    }

    @Override
    public String toString() {
        return "PCS_SDKJoinChannelRes{"
                + "resCode=" + this.statusCode
                + "," + "seqId=" + this.seqId
                + "," + "channelName=" + this.channelName
                + "," + "cookie=" + this.cookie
                + "," + "uid=" + this.uid
                + "," + "sid=" + this.sid
                + "," + "timestamp=" + this.timestamp
                + "," + "sidTimestamp=" + this.sidTimestamp
                + "," + "tokenRemainSeconds=" + this.tokenRemainSeconds
                + "," + "mediaProxyInfo=" + this.mediaProxyInfo
                + "," + "videoProxyInfo=" + this.videoProxyInfo
                + "," + "micVersion=" + this.micVersion
                + "," + "micUserNew=" + this.micUsers
                + "," + "flag=" + this.flag
                + "," + "appidStr=" + this.appIdStr
                + "," + "appId=" + this.appId
                + "," + "sidInfo=" + this.sidInfo
                + "," + "mapUscUid2Mic=" + this.mapUscUid2Mic
                + "}";
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolDataException {
        try {
            //设置响应状态码
            this.statusCode = in.getInt();

            //设置序列号
            this.seqId = in.getInt();

            //设置频道名称
            this.channelName = ByteBufferUtils.unmarshallString(in);
            //设置cookie
            this.cookie = ByteBufferUtils.unmarshallBytes(in);

            //设置userid
            this.uid = in.getLong();

            //sid
            this.sid = in.getLong();
            //时间戳
            this.timestamp = in.getInt();

            this.sidTimestamp = in.getInt();

            this.tokenRemainSeconds = in.getInt();
            //媒体代理地址
            ByteBufferUtils.unmarshallList(in, this.mediaProxyInfo, IpAddress.class);

            //视频代理地址
            ByteBufferUtils.unmarshallList(in, this.videoProxyInfo, IpAddress.class);
            //mic version
            this.micVersion = in.getLong();

            ByteBufferUtils.unmarshallMap(in, this.micUsers, Short.class, MicOrderUserInfo.class);
            this.flag = in.getInt();
            // A body may end after flag; appIdStr and every later field keep their defaults.
            if (!in.hasRemaining()) {
                return;
            }
            this.appIdStr = ByteBufferUtils.unmarshallString(in);
            this.appId = in.getInt();
            // Body ends after appId: sidInfo, the map and the trailing fields stay unset.
            if (!in.hasRemaining()) {
                return;
            }
            this.sidInfo = ByteBufferUtils.unmarshallString(in);
            // Body ends after sidInfo: the map stays empty, and extraInfo is not filled.
            if (!in.hasRemaining()) {
                return;
            }
            ByteBufferUtils.unmarshallMap(in, this.mapUscUid2Mic, Long.class, String.class);

            // 将mapUscUid2Mic的值放到micUsers里
            for(Iterator<Entry<Short, MicOrderUserInfo>> entry = this.micUsers.entrySet().iterator(); entry.hasNext();) {
                Entry<Short, MicOrderUserInfo> e = entry.next();
                String sUserId = mapUscUid2Mic.get(e.getValue().uid);
                e.getValue().extraInfo = sUserId == null ? "" : sUserId;
            }

            // There is no remaining-bytes check here: once the map is present, these 17 bytes must
            // follow or the read underflows.
            this.reserved1 = in.getLong();
            this.reserved2 = in.getLong();
            this.extraFlag = in.get();

        } catch (BufferUnderflowException e) {
            Logger.error("PCS_SDKJoinChannelRes", e.toString());
            // Underflow from any read becomes the protocol exception, and fields already read keep
            // their new values.
            throw new InvalidProtocolDataException(e);
        }
    }

    @Override
    public void setSeqId(int seqNo) {
        this.seqId = seqNo;
    }

    @Override
    public int getUri() {
        return 27023;
    }
}
