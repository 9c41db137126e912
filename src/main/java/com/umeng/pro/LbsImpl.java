/*
 * Dispatches LBS requests over a link managed by LbsWorker, posting the work onto one request
 * Handler. Each request and each network toggle pushes a 40-second idle timer forward, and the
 * link is disconnected when the timer fires. While the worker is not connected, requests wait in
 * pendingRequests (duplicates are refused) and trigger a connect. onLinkConnect later posts them
 * all on success or fails them all on destroy. The constructor wires NetworkData, dispatcher,
 * connector and worker together and registers for network changes.
 */
package com.umeng.pro;

import android.content.Context;
import android.os.Handler;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import lbs.net.link.core.api.BaseLbs;
import lbs.net.link.core.api.LbsCallback;
import lbs.net.link.core.api.LbsRequest;
import lbs.net.link.core.api.NetworkCache;

public class LbsImpl extends BaseLbs implements LbsListener, OnToggleListener {

    private static final String TAG = "tobsdk-net-lbs";
    public final Handler handler = HandlerManager.getRequestHandler();
    public final Context context;
    public final NetworkCache networkData;
    public final LbsDispatcher dispatcher;
    public boolean connected;
    public int networkMode;
    public final List<PendingRequest> pendingRequests = new ArrayList<>();
    public final LbsWorker lbsWorker;
    public int reconnectCount = 0;
    public int maxRetries = 3;
    public final LbsCallback callback;
    public LbsConnector connector;
    public LbsListener listener;
    public ValueListener statusListener;

    public LbsImpl(Context context, LbsCallback callback, SignalMarker signalMarker) {
        this.context = context;
        this.callback = callback;
        // NetworkData starts loading or clearing its disk cache as it is built; the same instance
        // is shared with the dispatcher and the worker.
        this.networkData = new NetworkData(context, callback);
        dispatcher = new LbsDispatcher(context, networkData, callback);
        connector = new LbsConnector(context, signalMarker);
        lbsWorker =
                new LbsWorker(context, callback, this, networkData, dispatcher, connector);
        ((NetworkMonitor) NetworkMonitor.getInstance()).init(context);
        // load the config provider
        ConfigProvider.getInstance().init(context);
        // Read once from the current network at construction.
        connected = NetworkUtils4.isNetworkAvailable(context);
        networkMode = NetworkUtils4.getNetworkType(context);
        ((NetworkMonitor) NetworkMonitor.getInstance()).addListener(this);
    }

    @Override
    public int nextSeq() {
        // Taken from the worker's shared atomic counter, so concurrent callers each get a
        // distinct, increasing value without locking.
        return lbsWorker.seqGenerator.counter.incrementAndGet();
    }

    @Override
    public <Req extends Response2, Res extends Response2> boolean postRequest(final LbsRequest<Req, Res> r) {

        // Every request pushes back the idle disconnect and posts a channel status check before it
        // is dispatched.
        restartDisconnectTimeout();
        synchronized (this) {
            handler.post(new ChannelStatusTask(this));
        }


        PendingRequest pendingRequest = new PendingRequest<Req, Res>(r.getLinkType(), this, r);
        // When connected, the request is posted at once. Otherwise it is queued unless an equal
        // request is already pending; in that case false is returned and no connect is started.
        if (lbsWorker.isConnected()) {
            handler.post(pendingRequest);
        } else {
            synchronized (pendingRequests) {
                for (PendingRequest request : pendingRequests) {
                    if (request.isSameRequest(pendingRequest)) {
                        Logger.warn(TAG, "LbsImpl.postLbsOperation:a same request is pending: " + pendingRequest);
                        return false;
                    }
                }
                pendingRequests.add(pendingRequest);
            }
            // Called outside the lock for every newly queued request; queued requests leave the
            // list only through onLinkConnect.
            lbsWorker.connect(pendingRequest.linkType);
        }

        return true;
    }

    /**
     * Fires after 40 seconds with no request or network toggle. Removing its own callback
     * afterwards drops any copy that was posted again meanwhile.
     */
    public Runnable disconnectTask =
            new Runnable() {
                @Override
                public void run() {
                    Logger.debug(TAG,"mDisconnectTask run()");
                    lbsWorker.disconnect(false);
                    Logger.verbose(TAG, "stopDisconnectTimeout");
                    handler.removeCallbacks(disconnectTask);
                }
            };

    /**
     * Removing before posting keeps at most one pending disconnect, so the timeout counts from the
     * latest call. For example, calls at 0 s and 30 s disconnect at 70 s.
     */
    public final void restartDisconnectTimeout() {
        Logger.verbose(TAG, "restartDisconnectTimeout");
        handler.removeCallbacks(disconnectTask);
        handler.postDelayed(
                disconnectTask, 40000L);
    }

    /**
     * Disconnects immediately rather than waiting, then cancels the pending timer.
     */
    public void stopDisconnectTimeout() {
        lbsWorker.disconnect(false);
        Logger.verbose(TAG, "stopDisconnectTimeout");
        handler.removeCallbacks(disconnectTask);
    }

    @Override
    public void setStatusListener(ValueListener runnable) {
        this.statusListener = runnable;
    }

    @Override
    public void setListener(LbsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onToggle(boolean available) {
        Logger.info(TAG, "LbsImpl.onNetworkStateChanged available:" + available);
        // A returning network resets the worker's fail count; in either case the idle timer
        // restarts and a status check is posted.
        if (available) {
            if (lbsWorker != null) {
                lbsWorker.failCount = 0;
            }
        }
        restartDisconnectTimeout();
        synchronized (this) {
            handler.post(new ChannelStatusTask(this));
        }
    }

    @Override
    public void onLinkConnect(boolean connected, boolean isDestroy) {
        Logger.info(
                TAG, "onLbsLinkConnect  connected = [" + connected + "]+ clearQueue = [" + isDestroy + "] ");
        // The snapshot is taken under the lock so requests are posted or completed without holding
        // it. When the link neither connected nor was destroyed, the queue is kept and those
        // requests wait for a later connect.
        ArrayList<PendingRequest> list = new ArrayList<>();

        synchronized (pendingRequests) {
            list.addAll(pendingRequests);
            if (connected || isDestroy) {
                pendingRequests.clear();
            }
        }
        if (connected) {
            for (final PendingRequest r : list) {
                handler.post(r);
            }
        } else if (isDestroy) {
            // On destroy, each queued request completes with false instead of being sent.
            for (final PendingRequest r : list) {
                r.complete(false);
            }
        }

        // Forwarded only after the queue has been handled.
        if (listener != null) {
            listener.onLinkConnect(connected, isDestroy);
        }
    }

    @Override
    public void onLinkStatus(
            boolean isConnected,
            boolean isReConnect,
            int last,
            int resultCode,
            int sessionId,
            int netStatus,
            boolean networkChanged,
            InetSocketAddress socketAddress) {
        // Only forwarded; status reports change no state here.
        if (listener != null) {
            listener.onLinkStatus(
                    isConnected,
                    isReConnect,
                    last,
                    resultCode,
                    sessionId,
                    netStatus,
                    networkChanged,
                    socketAddress);
        }
    }

}
