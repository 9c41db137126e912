/*
 * Handles one incoming buffer for a uri. It first matches the buffer against the sender's pending
 * requests, then hands it to any push callbacks registered for the same uri. Matching and removal
 * of pending requests happen under the pendingRequests lock, and response callbacks are posted to
 * the sender's handler rather than run inline. Push delivery runs under the pushCallbacks lock and
 * calls each callback directly.
 */
package com.umeng.pro;

import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;

import tob.sdk.net.link.api.LbsDataDealer;
import tob.sdk.net.link.api.PushCallback;
import tob.sdk.net.link.api.RequestCallback;

public class LbsResponseTask implements Runnable {
    public final LbsRequest linkManager;
    public final int uri;
    public final ByteBuffer buffer;

    public LbsResponseTask(LbsRequest linkManager, int uri, ByteBuffer byteBuffer) {
        this.linkManager = linkManager;
        this.uri = uri;
        this.buffer = byteBuffer;
    }

    @Override
    public void run() {
        LbsDataDealer lbsDataDealer = this.linkManager.lbsDataDealer;
        int uri = this.uri;
        ByteBuffer data = this.buffer;
        // The dealer is cast to DnsClient, which supplies both the sender whose pending requests
        // are matched and the per-uri push callback table.
        DnsClient dnsClient = (DnsClient) lbsDataDealer;
        Logger5.verbose("tobsdk-net-lbs", "BaseLbsLinkManager.onData uri: " + uri + ", len:" + data.limit());
        EnsureSender ensureSender = dnsClient.ensureSender;
        data.order(ByteOrder.LITTLE_ENDIAN);
        data.getShort(8);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The pending list is scanned and pruned while its monitor is held, so removal through the
        // iterator happens under the same lock.
        synchronized (ensureSender.pendingRequests) {
            // Holds the response parsed for the current uri. It is parsed at the first request
            // whose uri matches and is reset to null after each seq match, so a later matching
            // request gets a fresh parse.
            Marshallable2 marshallable2 = null;
            Iterator<EnsureSender.PendingRequest> iterator = ensureSender.pendingRequests.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                EnsureSender.PendingRequest request = iterator.next();
                if (request.callback.getResUri() == uri) {
                    RequestCallback callback = request.callback;
                    if (callback == null) {
                        Logger5.error("EnsureSender", "onRes found null RequestCallback " + NetUtils.bufferToString(data));
                    } else {
                        if (marshallable2 == null) {
                            marshallable2 = request.callback.newResponse();
                            data.order(ByteOrder.LITTLE_ENDIAN);
                            // Unmarshalling starts at byte 10, skipping the first ten bytes. A
                            // failed unmarshall is logged, and the object is still used for
                            // matching.
                            data.position(10);
                            if (marshallable2 != null) {
                                try {
                                    marshallable2.unmarshall(data);
                                } catch (UnmarshallException e) {
                                    Logger5.errorThrowable("EnsureSender", "IProtocol.unmarshall failed", e);
                                }
                            } else {
                                Logger5.error("EnsureSender", "RequestCallback type refactor failed");
                            }
                            if (marshallable2 == null) {
                                Logger5.error("EnsureSender", "onRes response == null");
                                // Without a response object nothing can be matched, so the scan
                                // ends for all remaining requests.
                                break;
                            }
                        }
                        // Only a request whose sequence number equals the response's is completed;
                        // other requests with the same uri stay pending.
                        if (request.seq == marshallable2.getSeq()) {
                            if (ensureSender.listener != null) {
                                ProtoStatListener statListener = ensureSender.listener;
                                int resSeq = marshallable2.getSeq();
                                LinkConnection linkConnection = (LinkConnection) statListener;
                                // A receive mark is posted only when a stat handler exists and the
                                // sequence is non-zero.
                                if (linkConnection.statHandler != null && resSeq != 0) {
                                    linkConnection.postTask(new MarkRecvTask(linkConnection, resSeq), 0L);
                                    Log.i("ProtoStatistic2", "markRecv: ");
                                }
                            }
                            // Persistent requests stay pending for later responses. Other requests
                            // are removed, and maxSendCount is incremented.
                            if (!request.persistent) {
                                iterator.remove();
                                ensureSender.maxSendCount++;
                            }
                            ensureSender.handler.post(new ResponseTask(ensureSender, callback, data, marshallable2));
                            // The seq is masked to its unsigned 32-bit value for logging, so -1
                            // prints as 4294967295.
                            Logger5.verbose("EnsureSender", "onRes remove, total time=" + (elapsedRealtime - request.sendTime) + ", seq=" + (((long) request.seq) & 4294967295L));
                            // 匹配成功后，后续请求重新解析响应
                            marshallable2 = null;
                        }
                    }
                }
            }
        }
        synchronized (dnsClient.pushCallbacks) {
            LinkedList<PushCallback> linkedList = dnsClient.pushCallbacks.get(uri);
            // Push delivery is independent of request matching, so one buffer can both complete a
            // request and reach push callbacks.
            if (linkedList != null && linkedList.size() > 0) {
                try {
                    // The first callback's protocol object is filled once, and that same instance
                    // is passed to every callback in list order. A parse failure skips all of
                    // them.
                    Marshallable2 protocolByUri = linkedList.get(0).newProtocol();
                    // The position is reset because the request-matching step may have moved it.
                    data.position(10);
                    protocolByUri.unmarshall(data);
                    for (int i = 0; i < linkedList.size(); i++) {
                        linkedList.get(i).onPush(protocolByUri);
                    }
                } catch (UnmarshallException e) {
                    Logger5.errorThrowable("tobsdk-net-lbs", "IProtocol.unmarshall failed", e);
                }
            }
        }
    }
}
