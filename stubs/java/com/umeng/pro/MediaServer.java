// Stand-in for the RTC vendor's signaling servers (LBS, link and media servers; not reachable here): each request is marshalled as the link would send it, read back and answered from what it carries, as the servers would.
package com.umeng.pro;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import sdk.net.proto.lbs.request.BaseRequest;

public class MediaServer {

    /** The address of the LBS server the link reached (none: the servers answer in-process). */
    public static String lbsIp = "127.0.0.1";

    /** Seconds a token stays valid from its first use. */
    private static final int TOKEN_TTL = 24 * 3600;

    /** The sequence numbers of the requests. */
    public static class SeqIdGenerator {
        private final AtomicInteger seq = new AtomicInteger();

        public int nextSeqId() {
            return seq.incrementAndGet();
        }
    }

    public final SeqIdGenerator seqIdGenerator = new SeqIdGenerator();

    private final ChartComponents context;
    private final String statsUrl;
    private final Handler network;
    /** The server side: each channel's creation time (s), each token's first use (s). */
    private final Map<String, Integer> channelCreated = new HashMap<>();
    private final Map<String, Integer> tokenFirstUse = new HashMap<>();

    public MediaServer(Context appContext, ChartComponents context) {
        this.context = context;
        statsUrl = appContext.getString(com.cs.crazyschool.R.string.server_base_url);
        HandlerThread thread = new HandlerThread("mediaserver-link");
        thread.start();
        network = new Handler(thread.getLooper());
    }

    public void joinChannel(JoinChannelReq req, BaseLbsOperation<JoinChannelRes> callback) {
        send(req, callback);
    }

    public void reGetMediaServer(PcsSdkReGetMediaServer req, BaseLbsOperation<ReGetMediaServerRes> callback) {
        send(req, callback);
    }

    /** Sends a request; its answer reaches the callback from the link's thread. */
    public <T extends BaseResponse2> void send(final Marshallable2 req, final BaseRequest<T> callback) {
        req.setSeqId(seqIdGenerator.nextSeqId());
        final ByteBuffer packet = toBytes(req);
        if (callback instanceof BaseLbsOperation) {
            ((BaseLbsOperation<T>) callback).markStart();
        }
        network.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse2 res = answer(req.getClass(), packet);
                    if (res == null) {
                        callback.onCancelled();
                        return;
                    }
                    // the answer travels back as bytes too
                    ByteBuffer bytes = toBytes(res);
                    BaseResponse2 received = res.getClass().getDeclaredConstructor().newInstance();
                    received.unmarshall(bytes);
                    callback.onResponse((T) received);
                } catch (Exception e) {
                    Logger.errorThrowable("MediaServer", "request " + req + " failed", e);
                    callback.onCancelled();
                }
            }
        });
    }

    private static ByteBuffer toBytes(Marshallable value) {
        ByteBuffer buffer = ByteBuffer.allocate(value.size()).order(ByteOrder.LITTLE_ENDIAN);
        value.marshall(buffer);
        buffer.flip();
        return buffer;
    }

    private synchronized BaseResponse2 answer(Class<?> type, ByteBuffer packet) throws InvalidProtocolDataException {
        int now = (int) (System.currentTimeMillis() / 1000);
        if (type == JoinChannelReq.class) {
            JoinChannelReq req = new JoinChannelReq();
            req.unmarshall(packet);
            JoinChannelRes res = new JoinChannelRes();
            res.seqId = req.seqId;
            res.channelName = req.channelName;
            res.uid = req.uid;
            res.appIdStr = req.appIdStr;
            res.appId = req.appIdInt != 0 ? req.appIdInt : req.appIdStr.hashCode() & 0x7FFFFFFF;
            if (req.token == null || req.token.isEmpty()) {
                res.statusCode = 10;
                return res;
            }
            if (req.channelName == null || req.channelName.isEmpty()) {
                res.statusCode = 404;
                return res;
            }
            res.statusCode = 200;
            res.sid = sidOf(req.channelName);
            if (!channelCreated.containsKey(req.channelName)) {
                channelCreated.put(req.channelName, now);
            }
            res.sidTimestamp = channelCreated.get(req.channelName);
            res.timestamp = now;
            res.tokenRemainSeconds = remaining(req.token, now);
            res.cookie = (req.uid + ":" + res.sid).getBytes();
            res.mediaProxyInfo.add(loopback(4100));
            res.videoProxyInfo.add(loopback(4200));
            res.flag = req.flag;
            res.sidInfo = "";
            res.reserved1 = res.sidTimestamp * 1000L;
            res.reserved2 = now * 1000L;
            return res;
        } else if (type == PcsSdkReGetMediaServer.class) {
            PcsSdkReGetMediaServer req = new PcsSdkReGetMediaServer();
            req.unmarshall(packet);
            ReGetMediaServerRes res = new ReGetMediaServerRes();
            res.seqId = req.seqId;
            res.sid = req.sid;
            res.uid = req.uid;
            res.resCode = 200;
            res.mediaProxyInfo.add(loopback(4100));
            res.videoProxyInfo.add(loopback(4200));
            return res;
        } else if (type == CheckTokenRequest.class) {
            CheckTokenRequest req = new CheckTokenRequest();
            req.unmarshall(packet);
            CheckTokenRes res = new CheckTokenRes();
            res.seqId = req.seqId;
            res.tokenLeftTs = req.token == null || req.token.isEmpty() ? 0 : remaining(req.token, now);
            res.statusCode = res.tokenLeftTs > 0 ? 200 : 10;
            return res;
        } else if (type == ClientPullConfReq.class) {
            ClientPullConfReq req = new ClientPullConfReq();
            req.unmarshall(packet);
            ClientPullConfRes res = new ClientPullConfRes();
            res.seqId = req.seqId;
            res.appId = req.appId;
            res.type = req.configFlag;
            res.resCode = 200;
            res.configData = configOf(req.configFlag);
            return res;
        }
        return null;
    }

    /** A channel named by a number has that sid; another name, a sid from its hash. */
    private static long sidOf(String channelName) {
        try {
            return Long.parseLong(channelName);
        } catch (NumberFormatException e) {
            return channelName.hashCode() & 0xFFFFFFFFL;
        }
    }

    private int remaining(String token, int now) {
        if (!tokenFirstUse.containsKey(token)) {
            tokenFirstUse.put(token, now);
        }
        return Math.max(0, TOKEN_TTL - (now - tokenFirstUse.get(token)));
    }

    /** The media servers: this machine (the media engines' stand-ins connect nowhere). */
    private static IpAddress loopback(int port) {
        IpAddress address = new IpAddress();
        address.ip = 0x0100007F;
        address.tcpPorts.add((short) port);
        address.udpPorts.add((short) port);
        return address;
    }

    /**
     * The app's configuration by flag: 1 the link's padding, 3 the log settings (no log server
     * here; statistics go to the app's stand-in server), 4 the audio settings (none).
     */
    private String configOf(short flag) {
        switch (flag) {
            case 1:
                return "{\"exchange_padding_size\":200}";
            case 3:
                return "{\"xlog_enable\":0,\"stat_http_url\":\"" + statsUrl + "\"}";
            default:
                return "{}";
        }
    }
}
