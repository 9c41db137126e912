package com.umeng.pro;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.audio.service.BeautyService;
import sg.aestron.common.annotation.NonNull;
import sg.aestron.common.annotation.Nullable;
import sg.bigo.opensdk.api.struct.BigoRendererView;
import sg.bigo.opensdk.api.struct.RendererCanvas;

public class RemoteVideoPresenter implements LogService {

    public static final String TAG = AvLog.tagOf(RemoteVideoPresenter.class);
    public ChartComponents engine;
    @NonNull
    public CanvasLayoutRenderer renderLayout;
    public VideoFrameObserver observer;
    public final Map<Long, Map<Long, Boolean>> muteStatusMap = new HashMap<>();

    public MicUserListener listener = new MicUserListener.RoomEventListener() {
        @Override
        public void onMicUserUpdated(long micId, long newMicId) {
            renderLayout.refreshCanvas(false);
        }

        @Override
        public void onMicUserChanged(sg.bigo.opensdk.api.struct.c channelMicUser) {
            super.onMicUserChanged(channelMicUser);
            renderLayout.refreshCanvas(false);
        }

        @Override
        public void onReset() {
            renderLayout.reset();
            muteStatusMap.clear();
        }
    };

    public RemoteVideoPresenter (ChartComponents engine) {
        this.engine = engine;
        this.renderLayout = new CanvasLayoutRenderer(engine);
        this.observer = new VideoFrameObserver();
        engine.getNetworkState().addListener(listener);
        engine.getSessionTracker().setFrameObserver(observer);
    }



    @Override
    public void release() {
        BeautyService ref = engine.getSessionTracker();
        if (ref != null) {
            ref.reset();
        }
    }

    @Override
    public void stopPreview() {
        engine.getSessionTracker().stopPreview();
        renderLayout.setLocalRender(false);
    }


    @Override
    public void setMode(int audienceCount) {
        engine.getSessionTracker().setMode(audienceCount);
    }

    @Override
    public void setEnabled(long uid, boolean enabled) {
        engine.getSessionTracker().setEnabled(uid, enabled);
    }



    @Override
    public void setMirror(boolean localMirror) {
        engine.getSessionTracker().setMirror(localMirror);
    }

    @Override
    public void onServerMuteStatusUpdate(long server, Map<Long, Boolean> muteStatus) {
        Logger4.debug(TAG, "onServerMutedStatusUpdate, sid: " + server
                + ", remoteMuteStatus: " + muteStatus);

        // only users whose muted state differs from the last update are forwarded
        Map<Long, Boolean> lastMuteStatus = this.muteStatusMap.get(server);
        for (Map.Entry<Long, Boolean> entry : muteStatus.entrySet()) {
            Boolean lastMuted = lastMuteStatus != null ? lastMuteStatus.get(entry.getKey()) : null;
            Boolean muted = entry.getValue();
            if (lastMuted == null || !lastMuted.equals(muted)) {
                engine.getMediaClient().setUserMuted(entry.getKey(), muted.booleanValue());
            }
        }
        muteStatusMap.put(server, muteStatus);
    }

    public class CanvasLayoutRenderer implements RendererCanvas.a,
            ViewTreeObserver.OnGlobalLayoutListener, BigoRendererView.a,
            BigoRendererView.c {

        @NonNull
        public BeautyService mediaEngine;
        public @Nullable Map<Integer, sg.bigo.opensdk.api.struct.g> renderInfoMap;

        @Nullable
        public sg.bigo.opensdk.api.struct.f localCanvas;
        public long localUid;
        public LongSparseArray<sg.bigo.opensdk.api.struct.f> remoteCanvases = new LongSparseArray<>();

        public boolean pendingLayout;
        @Nullable
        public BigoRendererView rendererView;
        public Handler mainHandler = new Handler(Looper.getMainLooper());
        public Runnable layoutRunnable = new Runnable() {
            @Override
            public void run() {
                onGlobalLayout();
            }
        };
        public @Nullable Runnable pendingRefresh;
        public short canvasWidth;
        public short canvasHeight;

        public boolean renderLocal;

        public CanvasLayoutRenderer(ChartComponents engine) {
            this.mediaEngine = engine.getSessionTracker();
        }

        private void updateLocalUid() {
            // a newly known local uid invalidates the last render info
            if (localUid == 0 && engine.getUserSession().uid != 0) {
                renderInfoMap = null;
            }
            localUid = engine.getUserSession().uid;

            if (localCanvas != null) {
                localCanvas.a = localUid;
            }
            remoteCanvases.remove(localUid);
        }

        private void doRefreshCanvas() { // run this method in main thread.
            Logger4.debug(TAG, "doRefreshCanvas");
            this.pendingRefresh = null;

            if (rendererView == null || !rendererView.a()
                    || rendererView.getWidth() == 0
                    || rendererView.getHeight() == 0) {
                Logger5.warn(TAG, "doRefreshCanvas return for invalid state: " + rendererView);
                return;
            }

            updateLocalUid();

            int surfaceWidth = rendererView.getSurfaceView().getWidth();
            int surfaceHeight = rendererView.getSurfaceView().getHeight();
            boolean changed = surfaceWidth != canvasWidth || surfaceHeight != canvasHeight;

            Map<Integer, sg.bigo.opensdk.api.struct.g> infoMap = new LinkedHashMap<>();
            if (remoteCanvases.size() > 0) {
                ArrayList<sg.bigo.opensdk.api.struct.f> canvases = new ArrayList<>();
                if (localCanvas != null) {
                    if (localCanvas.a == 0) {
                        Logger5.warn(TAG, "local canvas invalid: " + localCanvas);
                    }
                    if (localCanvas.d != null
                            && localCanvas.d.a()) {
                        canvases.add(localCanvas);
                    }
                }

                for (int i = 0; i < remoteCanvases.size(); i++) {
                    long uid = remoteCanvases.keyAt(i);
                    sg.bigo.opensdk.api.struct.f canvas = remoteCanvases.get(uid);
                    if (canvas.d != null
                            && canvas.d.a()) {
                        canvases.add(canvas);
                    }
                }

                Collections.sort(canvases);

                Map<Long, sg.bigo.opensdk.api.struct.c> map = engine.getNetworkState().getMicUsers();
                for (sg.bigo.opensdk.api.struct.f canvas : canvases) {
                    sg.bigo.opensdk.api.struct.c user = map.get(canvas.a);
                    if (user == null) {
                        Logger5.warn(TAG,
                                "user not in mic now, can not set canvas: " + canvas.a);
                        continue;
                    }

                    // add to renderer info.
                    if (canvas.d == null || !canvas.d.a()) {
                        Logger5.warn(TAG,
                                "rendererCanvas has remove from layout: " + canvas.a);
                        continue;
                    }

                    sg.bigo.opensdk.api.struct.g info = buildRenderBound(canvas, surfaceWidth,
                            surfaceHeight);
                    if (info == null) {
                        continue;
                    }
                    if (info.d.isEmpty() && canvas.d.isLayoutRequested()) {
                        Logger4.debug(TAG, "waiting for layout to get correct render bound");
                        pendingLayout = true;
                        return;
                    }
                    sg.bigo.opensdk.api.struct.g infoExist = infoMap.get(user.d);
                    if (infoExist == null) {
                        infoMap.put(user.d, info);
                    } else {
                        sg.bigo.opensdk.api.struct.c user1 = map.get(infoExist.a);
                        // it may happen in pk mode
                        Logger5.warn(TAG,
                                "two user in same seat,"
                                        + "it may happen in pk mode, " + "user1: " + user1 + ",user2: " + user);
                        int seat = user.d;
                        while (infoMap.containsKey(seat)) seat++;
                        infoMap.put(seat, info);
                    }
                }

            } else if (renderLocal){
                // if localCanvas is not add to layout, we make a fake info to bind with local uid.
                sg.bigo.opensdk.api.struct.g info;
                if (localCanvas != null) {
                    info = buildRenderBound(localCanvas, surfaceWidth, surfaceHeight);
                } else {
                    info = new sg.bigo.opensdk.api.struct.g(localUid);
                    info.a(0, 0, surfaceWidth, surfaceHeight);
                }
                if (info != null) {
                    infoMap.put(0, info); // put in fixed index
                }
            }

            // if size not changed, check info detail is changed.
            if (!changed) {
                changed = renderInfoMap == null || renderInfoMap.size() != infoMap.size();
                if (!changed) {
                    for (Map.Entry<Integer, sg.bigo.opensdk.api.struct.g> entry : renderInfoMap.entrySet()) {
                        if (!entry.getValue().equals(infoMap.get(entry.getKey()))) {
                            changed = true;
                            break;
                        }
                    }
                }
            }

            if (changed) {
                canvasWidth = (short) surfaceWidth;
                canvasHeight = (short) surfaceHeight;
                renderInfoMap = infoMap;
                mediaEngine.applyParams(infoMap, canvasWidth, canvasHeight);
            } else {
                Logger4.debug(TAG, "ignore for same as last render info: " + renderInfoMap);
            }
        }

        @Nullable
        private sg.bigo.opensdk.api.struct.g buildRenderBound(sg.bigo.opensdk.api.struct.f canvas, int width, int height) {
            if (canvas == null || canvas.d == null) {
                return null;
            }
            int left = 0;
            int top = 0;
            View view = canvas.d;
            while (view != rendererView) {
                left += view.getX();
                top += view.getY();
                if (view.getParent() == null || !(view.getParent() instanceof View)) {
                    Logger5.error(TAG,
                            "can not find BigoRendererView for: " + canvas.a);
                    return null;
                }
                view = (View) view.getParent();
            }
            int right = left + canvas.d.getWidth();
            int bottom = top + canvas.d.getHeight();
            left = left < 0 ? 0 : left;
            top = top < 0 ? 0 : top;
            right = right > width ? width : right;
            bottom = bottom > height ? height : bottom;

            sg.bigo.opensdk.api.struct.g info = new sg.bigo.opensdk.api.struct.g(canvas.a, canvas.b,
                    canvas.c);
            info.a(left, top, right, bottom);
            return info;
        }

        @Override
        public void b() {
            if (localCanvas != null) {
                return;
            }
            if (remoteCanvases.size() == 0) {
                pendingLayout = true;
            }
        }

        private synchronized void refreshCanvas(boolean immediate) {
            Logger4.debug(TAG, "refreshCanvas: " + immediate);
            if (immediate) {
                if (pendingRefresh != null) {
                    mainHandler.removeCallbacks(pendingRefresh);
                }
                doRefreshCanvas();
            } else if (pendingRefresh == null){
                pendingRefresh = () -> {
                    doRefreshCanvas();
                };
                mainHandler.postAtFrontOfQueue(pendingRefresh);
            }
        }

        public void setLocalRender(boolean publicRendererCanvas) {
            this.renderLocal = publicRendererCanvas;
            refreshCanvas(false);
        }

        public void reset() {
            localUid = 0;
            pendingLayout = false;
            renderLocal = false;
            if (localCanvas != null) {
                if (localCanvas.d != null) {
                    localCanvas.d.setCallback(null);
                }
                localCanvas = null;
            }
            for (int i = 0; i < remoteCanvases.size(); i++) {
                long uid = remoteCanvases.keyAt(i);
                sg.bigo.opensdk.api.struct.f canvas = remoteCanvases.get(uid);
                if (canvas.d != null) {
                    canvas.d.setCallback(null);
                }
            }
            remoteCanvases.clear();
            renderInfoMap = null;
            canvasWidth = 0;
            canvasHeight = 0;

            if (rendererView != null) {
                if (rendererView.getViewTreeObserver().isAlive()) {
                    rendererView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                rendererView.setBackgroundCallBack(null);
                rendererView = null;
            }
        }

        @Override
        public void onGlobalLayout() {
            Logger4.debug(TAG, "onGlobalLayout");

            if (pendingLayout) {
                refreshCanvas(true);
                pendingLayout = false;
            }
        }

        @Override
        public void a() {
            pendingLayout = true; // set this flag first.
            mainHandler.removeCallbacks(layoutRunnable);
            mainHandler.postAtFrontOfQueue(layoutRunnable);
        }

    }


}
