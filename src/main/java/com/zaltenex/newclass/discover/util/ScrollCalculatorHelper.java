/*
 * Chooses and autoplays one video in a scrolling list and remembers where each video stopped. When
 * scrolling stops, updatePlayingVideo finds the items that are at least half visible and picks the
 * topmost one centered no lower than the screen middle. On WiFi with autoplay enabled, it
 * schedules that video to start after a short delay and pauses the one that was playing before.
 * Play positions are kept per article id and are saved whenever a video pauses or stops. They are
 * used when the video restarts and are cleared when it completes. Each video view's tag must hold
 * its ArticleInfo.
 */
package com.zaltenex.newclass.discover.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ListVideoPlayItem;
import base.VideoDefinition;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.video.ListVideoItemView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ScrollCalculatorHelper {

    private ListVideoItemView currentPlayingView;//当前正在播放的view
    private Context context;
    /**
     * The view with a not-yet-run delayed start, plus that start task. Only one start is pending
     * at a time.
     */
    private ListVideoItemView pendingPlayView;
    private Runnable pendingPlay;

    /**
     * Maps an article id to the position to resume from.
     */
    private HashMap<Long, Long> playPositions = new HashMap<>();
    /**
     * Rebuilt on each update with the video views judged visible.
     */
    ArrayList<ListVideoItemView> visibleVideoViews = new ArrayList<>();

    public ScrollCalculatorHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * Cancels any earlier pending start, even one on a different view, so rapid updates never
     * start two videos.
     */
    private void playWithDelay(final ListVideoItemView view){

        if (pendingPlayView != null) {
            pendingPlayView.removeCallbacks(pendingPlay);
            pendingPlayView = null;
        }

        // A view that is already playing is left alone and gets no new start scheduled.
        if (view.isPlaying2()) {
            return;
        }

        pendingPlayView = view;
        pendingPlay = new Runnable() {
            @Override
            public void run() {
                setDefaultCoverVisible(view, false);

                view.setVisibility(View.VISIBLE);
                if (view.getTag() != null) {
                    ArticleInfo articleInfo = (ArticleInfo) view.getTag();
                    long playPosition = 0;
                    // Resumes from the saved position for this article, or from 0 when none is
                    // saved.
                    if (playPositions.containsKey(articleInfo.id)) {
                        playPosition = playPositions.get(articleInfo.id);
                    }
                    view.setPlayItem(buildPlayItem(articleInfo));
                    // The play item is attached before this check, but a video with no playable
                    // URL is logged and not started.
                    if (TextUtils.isEmpty(view.getPlayListItem().getPlayVideoUrl())) {
                        AppLogger.error("ListVideo", "url is empty!! "+articleInfo.id +" / "+ articleInfo.title);
                        return;
                    }

                    view.setVideoEventListener(videoEventListener);
                    view.playAt(playPosition);
                }

            }
        };
        // The start waits 300 ms and can still be cancelled by the next update.
        view.postDelayed(pendingPlay, 300);

    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
            updatePlayingVideo(recyclerView);
        }
    }

    /**
     * Does nothing on a null list. Otherwise it rebuilds the visible set from the children
     * currently attached to the layout manager.
     */
    public void updatePlayingVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        visibleVideoViews.clear();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        ListVideoItemView previousView = currentPlayingView;
        ListVideoItemView finalView;

        for (int i=0; i < layoutManager.getChildCount(); i++){
            if (layoutManager.getChildAt(i) == null) {
                continue;
            }
            View rootView = layoutManager.getChildAt(i).findViewById(R.id.item_video_view);
            if (rootView == null) {
                continue;
            }
            ListVideoItemView videoView = layoutManager.getChildAt(i).findViewById(R.id.item_video_view);
            // A hidden video view cannot be measured for visibility, so the item's image view is
            // measured instead, while the video view is still what gets collected.
            if (videoView.getVisibility() != View.VISIBLE) {
                rootView = layoutManager.getChildAt(i).findViewById(R.id.item_discover_recommend_img);
            }
            if (isViewVisible(rootView)){
                visibleVideoViews.add(videoView);
            }
        }

        if (visibleVideoViews.size() > 1) {
            finalView = findMostCentralView(visibleVideoViews);
        } else if(visibleVideoViews.size() == 1) {
            finalView = visibleVideoViews.get(0);
        }
        else {
            finalView = null;
        }

        // With nothing visible, the current video is paused and forgotten. When it is not WiFi or
        // autoplay is off, the current video is left as it is.
        if (finalView == null) {
            if (currentPlayingView != null) {
                pauseView(currentPlayingView);
                currentPlayingView = null;
            }
        } else {
            //wifi下自动播放
            if (NetworkUtil.getActiveNetworkType(context) == NetworkUtil.NetworkType.WIFI
                    && CommonPreferences.getInstance().isAutoPlayListVideo()) {
                playWithDelay(finalView);
                currentPlayingView = finalView;

                // The previous view is paused only when it holds a different play item object than
                // the new choice.
                if (previousView != null && previousView.getPlayListItem() != finalView.getPlayListItem()) {
                    pauseView(previousView);
                }
            }
        }
    }

    /**
     * A view counts as visible when at least half of it shows, clipped at only one end. With a
     * height of 400, a visible rect of 0..250 or 150..400 passes, while 0..150 fails.
     */
    public boolean isViewVisible(View view) {
        if (view.getHeight() <= 0){
            return false;
        }
        // 获取视图相对于父窗口的可视区域
        android.graphics.Rect rect = new android.graphics.Rect();
        view.getLocalVisibleRect(rect);
        int height = view.getHeight();
        int halfHeight = height / 2;
        if (rect.top == 0 && rect.bottom >= halfHeight){
            return true;    // 视频播放区域：view.top --> rect.bottom  控件宽度：height
        } else if (rect.top <= halfHeight && rect.bottom == height){
            return true;    // 视频播放区域：rect.top --> view.bottom
        }else{
            return false;
        }
    }

    //查找列表中中心位置不低于屏幕中线且最靠上的View
    public  <T extends View> T findMostCentralView(ArrayList<T> list){
        // The threshold starts at half the screen height and drops to each accepted view's center.
        // The result is the view with the smallest center at or above the middle, or index 0 when
        // none qualifies. On a 2000 px screen, centers of 300 and 900 pick the first view.
        int screenHeight = DensityUtils.getScreenHeight(context);
        int centerY = screenHeight / 2;
        //definitive index of the central view
        int mostCentralViewIndex = 0;

        for(int i = 0; i < list.size(); i++){
            View iView = list.get(i);

            android.graphics.Rect rect = new android.graphics.Rect();
            iView.getGlobalVisibleRect(rect);
            // The center is estimated from the bottom of the visible rect minus half the view's
            // height.
            int screenCenterDiff = rect.bottom - iView.getHeight()/2;
            if (screenCenterDiff <= centerY) {
                centerY = screenCenterDiff;
                mostCentralViewIndex = i;
            }
        }

        return list.get(mostCentralViewIndex);
    }


    /**
     * Adds one definition for each non-empty URL, hd, sd then md, and names the item with the
     * article id.
     */
    private ListVideoPlayItem buildPlayItem(ArticleInfo articleIntro) {
        ListVideoPlayItem videoItem = new ListVideoPlayItem();
        if (!TextUtils.isEmpty(articleIntro.getHdUrl())) {
            videoItem.addSupportVideoDefinition(new VideoDefinition(1, articleIntro.getHdUrl()));
        }
        if (!TextUtils.isEmpty(articleIntro.getSdUrl())) {
            videoItem.addSupportVideoDefinition(new VideoDefinition(3, articleIntro.getSdUrl()));
        }
        if (!TextUtils.isEmpty(articleIntro.getMdUrl())) {
            videoItem.addSupportVideoDefinition(new VideoDefinition(2, articleIntro.getMdUrl()));
        }
        String key = articleIntro.id + "";
        videoItem.setName(key);
        return videoItem;
    }

    /**
     * Only acts on a playing view. The position is read before stop is called.
     */
    private void stopView(ListVideoItemView view) {
        if (view.isPlaying2()) {
            savePlayPosition(view);
            view.stop();
        }
    }

    /**
     * Only acts on a playing view. Pausing first and then saving also hides the video and shows
     * its cover.
     */
    private void pauseView(@NotNull ListVideoItemView view) {
        if (view.isPlaying2()) {
            view.pause2();
            savePlayPosition(view);
        }
    }

    /**
     * Surface loss and interruption stop the video and save its position. Completion hides the
     * video, shows the cover and drops the saved position, so the next play starts from 0.
     */
    private ListVideoItemView.VideoEventListener videoEventListener = new ListVideoItemView.VideoEventListener() {

        @Override
        public void onItemSurfaceDestroyed(ListVideoItemView itemView) {
            stopView(itemView);
        }

        @Override
        public void onItemInterrupted(ListVideoItemView itemView) {
            stopView(itemView);
        }

        @Override
        public void onItemCompleted(ListVideoItemView itemView) {
            setDefaultCoverVisible(itemView, true);
            itemView.setVisibility(View.GONE);
            //remove position saved before
            if (itemView.getTag() != null) {
                ArticleInfo articleInfo = (ArticleInfo) itemView.getTag();
                if (playPositions.containsKey(articleInfo.id)) {
                    playPositions.remove(articleInfo.id);
                }
            }
        }
    };

    /**
     * Reading a position also restores the cover and hides the video view. Nothing is stored when
     * the view has no tag.
     */
    private void savePlayPosition(ListVideoItemView view) {
        setDefaultCoverVisible(view, true);
        view.setVisibility(View.GONE);
        long position = view.getPlayPosition();
        if (view.getTag() != null) {
            ArticleInfo articleInfo = (ArticleInfo) view.getTag();
            playPositions.put(articleInfo.id, position);
        }
    }

    /**
     * The cover group is looked up in the video's parent. A detached view is skipped.
     */
    private void setDefaultCoverVisible(ListVideoItemView video, boolean visible) {
        if (video.getParent() != null) {
            Group group = ((View) video.getParent()).findViewById(R.id.default_video_view);
            if (visible) {
                group.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 0 for an id with no saved position.
     */
    public long getPlayPosition(long id) {
        if (playPositions.containsKey(id)) {
            return playPositions.get(id);
        }

        return 0;
    }

    /**
     * Pauses without clearing currentPlayingView, so the next update can choose it again.
     */
    public void pausePlaying() {
        if (currentPlayingView != null) {
            pauseView(currentPlayingView);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
