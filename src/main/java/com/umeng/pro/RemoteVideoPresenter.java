/*
 * Lays out video for on-mic users over one shared renderer view, passes the result to the media
 * engine and forwards remote video mute changes. Mic-user events from the engine's network state
 * schedule a canvas refresh. A refresh collects the attached local and remote canvases and turns
 * each canvas's position inside the renderer view into clip bounds keyed by seat number. It calls
 * applyParams only when the map or the surface size differs from what was last applied. Layout
 * callbacks set pendingLayout, and the next global layout turns it into an immediate refresh,
 * which also retries a pass that stopped on an unmeasured canvas.
 */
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
import sg.bigo.opensdk.api.struct.ChannelMicUser;
import sg.bigo.opensdk.api.struct.RendererCanvas;
import sg.bigo.opensdk.api.struct.VideoCanvas2;
import sg.bigo.opensdk.api.struct.VideoRenderInfo;

public class RemoteVideoPresenter implements LogService {

    public static final String TAG = AvLog.tagOf(RemoteVideoPresenter.class);
    public ChartComponents engine;
    @NonNull
    public CanvasLayoutRenderer renderLayout;
    public VideoFrameObserver observer;
    /**
     * Last mute map received per server id, kept so that only per-user changes are forwarded.
     */
    public final Map<Long, Map<Long, Boolean>> muteStatusMap = new HashMap<>();

    /**
     * Registered with the engine's network state in the constructor. Seat changes schedule a
     * deferred refresh, and onReset drops all layout state and mute history.
     */
    public MicUserListener listener = new MicUserListener.RoomEventListener() {
        @Override
        public void onMicUserUpdated(long micId, long newMicId) {
            renderLayout.refreshCanvas(false);
        }

        @Override
        public void onMicUserChanged(ChannelMicUser channelMicUser) {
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
        // renderLayout is assigned before this registration, so listener callbacks find it set.
        engine.getNetworkState().setConfig(listener);
        engine.getSessionTracker().setConfig(observer);
    }



    @Override
    public void release() {
        // Only resets the engine's session tracker; the canvas layout keeps its state until the
        // listener's onReset runs.
        BeautyService ref = engine.getSessionTracker();
        if (ref != null) {
            ref.reset();
        }
    }

    @Override
    public void stopPreview() {
        engine.getSessionTracker().stopPreview();
        // Clears renderLocal and schedules a refresh. When no remote canvases exist, the next pass
        // then builds an empty map.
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
            // Example: last {7:true} and new {7:true, 9:false} forward only user 9. A user with no
            // previous value is always forwarded.
            Boolean lastMuted = lastMuteStatus != null ? lastMuteStatus.get(entry.getKey()) : null;
            Boolean muted = entry.getValue();
            if (lastMuted == null || !lastMuted.equals(muted)) {
                engine.getMediaClient().onUserMuteVideo(entry.getKey(), muted.booleanValue());
            }
        }
        // Replaces the whole map, so a user missing from this update counts as new next time.
        muteStatusMap.put(server, muteStatus);
    }

    /**
     * Turns canvas placement into per-seat render info. renderInfoMap, canvasWidth and
     * canvasHeight remember what was last applied, so an unchanged layout is not sent again.
     */
    public class CanvasLayoutRenderer implements RendererCanvas.LayoutListener,
            ViewTreeObserver.OnGlobalLayoutListener, BigoRendererView.LayoutChangedListener,
            BigoRendererView.BackgroundCallback {

        @NonNull
        public BeautyService mediaEngine;
        public @Nullable Map<Integer, VideoRenderInfo> renderInfoMap;

        @Nullable
        public VideoCanvas2 localCanvas;
        public long localUid;
        /**
         * Keyed by uid. The local uid is removed from here on each refresh, so the local user is
         * drawn only through localCanvas.
         */
        public LongSparseArray<VideoCanvas2> remoteCanvases = new LongSparseArray<>();

        /**
         * Set while a layout is awaited; onGlobalLayout consumes it by running an immediate
         * refresh.
         */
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
        /**
         * Non-null while a deferred refresh is queued, which prevents posting a second one.
         */
        public @Nullable Runnable pendingRefresh;
        public short canvasWidth;
        public short canvasHeight;

        public boolean renderLocal;

        public CanvasLayoutRenderer(ChartComponents engine) {
            this.mediaEngine = engine.getSessionTracker();
        }

        /**
         * Reads the local uid from the user session's endTime. A change from 0 to a non-zero value
         * clears renderInfoMap, which forces the next comparison to report a change.
         */
        private void updateLocalUid() {
            // a newly known local uid invalidates the last render info
            if (localUid == 0 && engine.getUserSession().endTime != 0) {
                renderInfoMap = null;
            }
            localUid = engine.getUserSession().endTime;

            if (localCanvas != null) {
                localCanvas.uid = localUid;
            }
            // A remote canvas under the local uid would duplicate the local one, so it is dropped.
            remoteCanvases.remove(localUid);
        }

        /**
         * Clearing pendingRefresh first lets refreshCanvas queue another pass even if this one
         * returns early.
         */
        private void doRefreshCanvas() { // run this method in main thread.
            Logger4.debug(TAG, "doRefreshCanvas");
            this.pendingRefresh = null;

            // A detached or zero-sized view gives no usable bounds, so the pass is skipped and
            // nothing is applied.
            if (rendererView == null || !rendererView.isAttached()
                    || rendererView.getWidth() == 0
                    || rendererView.getHeight() == 0) {
                Logger.warn(TAG, "doRefreshCanvas return for invalid state: " + rendererView);
                return;
            }

            updateLocalUid();

            int surfaceWidth = rendererView.getSurfaceView().getWidth();
            int surfaceHeight = rendererView.getSurfaceView().getHeight();
            // A surface size change alone is enough to apply again, even if every bound is
            // unchanged.
            boolean changed = surfaceWidth != canvasWidth || surfaceHeight != canvasHeight;

            Map<Integer, VideoRenderInfo> infoMap = new LinkedHashMap<>();
            // When any remote canvas exists, the map is built from canvases; renderLocal matters
            // only when there are none.
            if (remoteCanvases.size() > 0) {
                ArrayList<VideoCanvas2> canvases = new ArrayList<>();
                if (localCanvas != null) {
                    if (localCanvas.uid == 0) {
                        Logger.warn(TAG, "local canvas invalid: " + localCanvas);
                    }
                    if (localCanvas.rendererCanvas != null
                            && localCanvas.rendererCanvas.isAttached()) {
                        canvases.add(localCanvas);
                    }
                }

                for (int i = 0; i < remoteCanvases.size(); i++) {
                    long uid = remoteCanvases.keyAt(i);
                    VideoCanvas2 canvas = remoteCanvases.get(uid);
                    if (canvas.rendererCanvas != null
                            && canvas.rendererCanvas.isAttached()) {
                        canvases.add(canvas);
                    }
                }

                // Sorting uses VideoCanvas2's own ordering, which decides which user keeps a seat
                // when two share one.
                Collections.sort(canvases);

                Map<Long, ChannelMicUser> map = engine.getNetworkState().getStreams();
                for (VideoCanvas2 canvas : canvases) {
                    // Canvases are placed by their mic user's seat number; a canvas whose uid is
                    // not on mic is skipped.
                    ChannelMicUser user = map.get(canvas.uid);
                    if (user == null) {
                        Logger.warn(TAG,
                                "user not in mic now, can not set canvas: " + canvas.uid);
                        continue;
                    }

                    // add to renderer info.
                    if (canvas.rendererCanvas == null || !canvas.rendererCanvas.isAttached()) {
                        Logger.warn(TAG,
                                "rendererCanvas has remove from layout: " + canvas.uid);
                        continue;
                    }

                    VideoRenderInfo info = buildRenderBound(canvas, surfaceWidth,
                            surfaceHeight);
                    if (info == null) {
                        continue;
                    }
                    // Empty bounds while a layout is still requested mean the canvas is not
                    // measured yet. The whole pass is abandoned without applying anything, and the
                    // next global layout retries it with an immediate refresh.
                    if (info.clipBounds.isEmpty() && canvas.rendererCanvas.isLayoutRequested()) {
                        Logger4.debug(TAG, "waiting for layout to get correct render bound");
                        pendingLayout = true;
                        return;
                    }
                    VideoRenderInfo infoExist = infoMap.get(user.micNum);
                    if (infoExist == null) {
                        infoMap.put(user.micNum, info);
                    } else {
                        ChannelMicUser user1 = map.get(infoExist.uid);
                        // it may happen in pk mode
                        Logger.warn(TAG,
                                "two user in same seat,"
                                        + "it may happen in pk mode, " + "user1: " + user1 + ",user2: " + user);
                        // Example: with seats 2 and 3 taken, a second user on seat 2 ends up at
                        // key 4.
                        int seat = user.micNum;
                        while (infoMap.containsKey(seat)) seat++;
                        infoMap.put(seat, info);
                    }
                }

            } else if (renderLocal){
                // if localCanvas is not add to layout, we make a fake info to bind with local uid.
                VideoRenderInfo info;
                if (localCanvas != null) {
                    info = buildRenderBound(localCanvas, surfaceWidth, surfaceHeight);
                } else {
                    // Without a local canvas, the local uid gets the whole surface; a 720 by 1280
                    // surface yields bounds from 0,0 to 720,1280.
                    info = new VideoRenderInfo(localUid);
                    info.setClipBounds(0, 0, surfaceWidth, surfaceHeight);
                }
                if (info != null) {
                    infoMap.put(0, info); // put in fixed index
                }
            }

            // if size not changed, check info detail is changed.
            if (!changed) {
                // A missing previous map or a different number of seats counts as a change.
                // Otherwise each previous entry must equal the new entry under the same key.
                changed = renderInfoMap == null || renderInfoMap.size() != infoMap.size();
                if (!changed) {
                    for (Map.Entry<Integer, VideoRenderInfo> entry : renderInfoMap.entrySet()) {
                        if (!entry.getValue().equals(infoMap.get(entry.getKey()))) {
                            changed = true;
                            break;
                        }
                    }
                }
            }

            if (changed) {
                // The applied map and size become the baseline for the next comparison.
                canvasWidth = (short) surfaceWidth;
                canvasHeight = (short) surfaceHeight;
                renderInfoMap = infoMap;
                mediaEngine.applyParams(infoMap, canvasWidth, canvasHeight);
            } else {
                Logger4.debug(TAG, "ignore for same as last render info: " + renderInfoMap);
            }
        }

        /**
         * Converts the canvas position into coordinates inside rendererView by adding the getX and
         * getY of the canvas and of each ancestor below rendererView; each float is truncated into
         * the int sums. The result is then clipped to the surface. Example: a canvas at x 50
         * inside a parent at x 20, 200 wide, on a 240-wide surface gives left 70 and right 270,
         * clipped to 240. Returns null when the parent chain ends before reaching rendererView.
         */
        @Nullable
        private VideoRenderInfo buildRenderBound(VideoCanvas2 canvas, int width, int height) {
            if (canvas == null || canvas.rendererCanvas == null) {
                return null;
            }
            int left = 0;
            int top = 0;
            View view = canvas.rendererCanvas;
            while (view != rendererView) {
                left += view.getX();
                top += view.getY();
                if (view.getParent() == null || !(view.getParent() instanceof View)) {
                    Logger.error(TAG,
                            "can not find BigoRendererView for: " + canvas.uid);
                    return null;
                }
                view = (View) view.getParent();
            }
            int right = left + canvas.rendererCanvas.getWidth();
            int bottom = top + canvas.rendererCanvas.getHeight();
            // Clipping keeps the bounds within 0 to width and 0 to height, so a canvas that is
            // partly off-surface is cut, not moved.
            left = left < 0 ? 0 : left;
            top = top < 0 ? 0 : top;
            right = right > width ? width : right;
            bottom = bottom > height ? height : bottom;

            VideoRenderInfo info = new VideoRenderInfo(canvas.uid, canvas.renderMode,
                    canvas.orientation);
            info.setClipBounds(left, top, right, bottom);
            return info;
        }

        @Override
        public void onBackgroundChanged() {
            // With neither a local canvas nor any remote canvas, a background change only arms
            // pendingLayout, so the next global layout refreshes.
            if (localCanvas != null) {
                return;
            }
            if (remoteCanvases.size() == 0) {
                pendingLayout = true;
            }
        }

        /**
         * Immediate mode cancels any queued pass and runs on the caller's thread. Deferred mode
         * posts at most one pass to the front of the main queue. The method is synchronized, so
         * two callers cannot both see pendingRefresh as null and post twice.
         */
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

        /**
         * Detaches canvas callbacks and forgets the applied map and size, so the next refresh
         * always applies again. It also unregisters from the renderer view.
         */
        public void reset() {
            localUid = 0;
            pendingLayout = false;
            renderLocal = false;
            if (localCanvas != null) {
                if (localCanvas.rendererCanvas != null) {
                    localCanvas.rendererCanvas.setCallback(null);
                }
                localCanvas = null;
            }
            for (int i = 0; i < remoteCanvases.size(); i++) {
                long uid = remoteCanvases.keyAt(i);
                VideoCanvas2 canvas = remoteCanvases.get(uid);
                if (canvas.rendererCanvas != null) {
                    canvas.rendererCanvas.setCallback(null);
                }
            }
            remoteCanvases.clear();
            renderInfoMap = null;
            canvasWidth = 0;
            canvasHeight = 0;

            if (rendererView != null) {
                // ViewTreeObserver throws when used after it is no longer alive, so liveness is
                // checked before removing the listener.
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

            // Acts only when a layout was awaited, so ordinary layouts do not trigger refreshes.
            if (pendingLayout) {
                refreshCanvas(true);
                pendingLayout = false;
            }
        }

        @Override
        public void onLayoutChanged() {
            pendingLayout = true; // set this flag first.
            // Removing before posting keeps a single queued layout pass however many changes
            // arrive.
            mainHandler.removeCallbacks(layoutRunnable);
            mainHandler.postAtFrontOfQueue(layoutRunnable);
        }

        @Override
        public void onLayout2() {
            // Handled the same way as any other layout change.
            onLayoutChanged();
        }

    }


}
