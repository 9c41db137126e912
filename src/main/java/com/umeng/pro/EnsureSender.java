/*
 * Keeps requests that await a reply, and uses checkTask on the request handler to time them out or
 * resend them. Each pass walks pendingRequests under that list's lock. It removes and reports
 * expired entries and collects due resends as SendItems. The collected buffers are sent through
 * the sender, cast to LinkSender, after the lock is released. The task reposts itself every second
 * while entries remain and stops itself once the list is empty.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import media.proto.common.util.CodecUtils;
import network.link.core.base.transport.BaseRequest;
import network.link.core.base.transport.ByteSender;

public class EnsureSender {

    private static final String TAG = "EnsureSender";

    /**
     * Request handler, taken from HandlerManager in the constructor, that runs checkTask and
     * receives its one-second reposts.
     */
    public Handler handler;

    /**
     * 等待应答的请求列表
     */
    public final LinkedList<PendingRequest> pendingRequests = new LinkedList<>();

    // 检测任务是否在运行
    public boolean checkTaskRunning;
    public int sendCount;
    public int maxSendCount;

    public ByteSender sender;
    public SessionListener listener;



    public EnsureSender(ByteSender sender, SessionListener listener) {
        this.handler = HandlerManager.getRequestHandler();
        this.listener = listener;
        this.sender = sender;
    }

    /**
     * Snapshot of one resend: the channel, the request's resend count and the rewound buffer. Only
     * the first three constructor arguments are kept.
     */
    public static class SendItem {
        public SendChannel type;
        public int seq;
        public ByteBuffer buffer;

        public SendItem(SendChannel type, int seq, ByteBuffer buffer, boolean isTcpDisable, boolean isPreSend) {
            this.type = type;
            this.seq = seq;
            this.buffer = buffer;
        }
    }

    /**
     * One request awaiting a reply. sendTime, nextSendTime and timeout are milliseconds on the
     * SystemClock.elapsedRealtime clock used by checkTask. timeout bounds the whole life of the
     * entry, and resendInterval sets how many resend steps fit into it.
     */
    public static class PendingRequest<E extends Marshallable2> {
        public int seq;
        public int timeout;
        public ByteBuffer buffer;
        public long sendTime;               // 发送的时间
        public int resendCount;          // 已经重发的次数
        public int resendInterval;
        public long nextSendTime;        // 下次就绪重发时间
        public boolean quickResendEnabled;    // 是否允许快重发
        public boolean quickResendPending;    // 是否需要快重发
        public boolean preSendEnabled;        // 是否允许预发送
        public boolean preSendPending;        // 是否需要预发送
        public BaseRequest<E> request;
        public SendChannel type;
        public boolean noTcp;
    }

    /**
     * Removes every queued run of checkTask from the handler and clears the running flag.
     * checkTask calls it itself when the list empties.
     */
    public final synchronized void stopCheckTask() {
        Logger5.verbose(TAG, "stopCheckTask mCheckTaskRunning=" + checkTaskRunning);
        handler.removeCallbacks(checkTask);
        checkTaskRunning = false;
    }

    /**
     * 队列检测任务
     */
    public Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            // One timestamp serves the whole pass, so every entry is judged against the same
            // moment.
            long now = SystemClock.elapsedRealtime();
            ArrayList listSendRequest = new ArrayList();

            // The list is locked only while it is scanned and edited. The sends happen later, from
            // the collected items.
            synchronized (pendingRequests) {
                Logger5.verbose(TAG, "checkTask count=" + pendingRequests.size());

                Iterator<PendingRequest> iter = pendingRequests.iterator();
                while (iter.hasNext()) {
                    PendingRequest req = iter.next();

                    // 超时检测
                    if (now > req.sendTime + req.timeout) {
                        // An entry expires once more than timeout ms have passed since sendTime.
                        // For example, an entry sent at 10000 with timeout 5000 expires on the
                        // first pass after 15000. It is removed through the iterator so the loop
                        // stays valid.
                        iter.remove();
                        Logger4.debug(TAG, "checkTask send timeout, reqUri="
                                + NetUtils.formatIpVersion(CodecUtils.readUnsignedInt(req.buffer))
                                + ", " + "resUri=" + NetUtils.formatIpVersion(req.request.getResourceUri())
                                + ", " + "seq=" + (req.seq & 0xFFFFFFFFL) + "");

                        // The request's own timeout handler runs while the list lock is still
                        // held.
                        req.request.onTimeout();

                        if (listener != null) {
                            int seq = req.seq;
                            // listener must be a ProtoStatistic for this cast. The timeout is
                            // marked on its handler only when that handler exists and seq is
                            // non-zero.
                            ProtoStatistic statistic = (ProtoStatistic) listener;
                            if (statistic.handler == null || seq == 0) {
                                continue;
                            }
                            statistic.post(new MarkTimeoutTask(statistic, seq), 0L);
                            Log.i("ProtoStatistic2", "markTimeout: ");
                        }
                        continue;
                    }


                    // 快重发
                    boolean quickResend = req.quickResendEnabled && req.quickResendPending;

                    // 预发送
                    boolean preSend = req.preSendEnabled && req.preSendPending;

                    // 重发时间已到，或需要快重发、预发送
                    if (req.nextSendTime < now || quickResend || preSend) {
                        ((Buffer)req.buffer).rewind();
                        // The buffer was just rewound, so it is sent from its start. The next
                        // resend moves forward by timeout/(resendInterval+1): timeout 6000 with
                        // resendInterval 2 adds 2000 ms, and integer division drops any remainder.
                        req.nextSendTime += req.timeout / (req.resendInterval + 1);
                        req.resendCount++;

                        if ((LinkSender) sender == null) {
                            throw null;
                        }

                        // 防止逻辑冲突，如果预发送就关闭快重发
                        if (preSend && req.quickResendPending) {
                            req.quickResendPending = false;
                        }

                        // Any resend, timed or not, turns off further quick resends for this entry
                        // and consumes a pending pre-send.
                        req.quickResendEnabled = false;
                        req.preSendPending = false;

                        // The item carries resendCount rather than req.seq, so on the first resend
                        // its seq is 1.
                        listSendRequest.add(new SendItem(req.type, req.resendCount, req.buffer, false, preSend));

                        Logger4.debug(TAG, "checkTask resend, reqUri=" + ((CodecUtils.readUnsignedInt(req.buffer) & 0xFFFFFFFFL) + ""
                                + ", " + "resUri=" + (req.request.getResourceUri() & 0xFFFFFFFFL) + ""
                                + ", " + "seq=" + (req.seq & 0xFFFFFFFFL) + "") + ", noTcp=false, quickResend=" + quickResend
                                + ", preSend=" + preSend);
                    }
                }

                // Reschedules one second later while entries remain; an empty list ends the cycle.
                if (pendingRequests.isEmpty()) {
                    stopCheckTask();
                } else {
                    handler.postDelayed(checkTask, 1000L);
                }
            }

            // Each collected buffer goes out through the sender cast to LinkSender, whatever its
            // channel or count.
            for (Object aListSendRequest : listSendRequest) {
                SendItem item = (SendItem) aListSendRequest;
                if (item.type == SendChannel.CHANNEL_ENSURE_SEND) {
                    if (item.seq % 2 == 1) {
                        ((LinkSender) sender).send(item.buffer);
                    } else {
                        ((LinkSender) sender).send(item.buffer);
                    }
                } else {
                    ((LinkSender) sender).send(item.buffer);
                }
            }
        }
    };
}
