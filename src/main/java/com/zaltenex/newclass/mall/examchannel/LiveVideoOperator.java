/*
 * Chooses which video item in a RecyclerView plays automatically. When scrolling settles,
 * updateVisibleVideo collects the video views of attached children that are at least half shown
 * and picks one, the most centred if there are several. On Wi-Fi with autoplay enabled it queues a
 * delayed start and stops the previous player. The shared playingView field ties the pieces
 * together: the scan sets or clears it, the delayed start checks it, and stopPlaying reads it. The
 * listener hides the view when its surface is lost, when playback is interrupted or when it
 * completes.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ListVideoPlayItem;
import base.VideoDefinition;

import com.cs.crazyschool.R;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.video.ListVideoItemView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;

/**
 * 视频播放器管理类
 */
public class LiveVideoOperator {
    private Context context;

    /**
     * Currently chosen player. updateVisibleVideo sets it or clears it, and the runnable queued by
     * playVideo compares against it before starting.
     */
    private ListVideoItemView playingView;
    /**
     * Scratch list that is cleared and rebuilt on each updateVisibleVideo call.
     */
    ArrayList<ListVideoItemView> visibleViews = new ArrayList<>();

    public LiveVideoOperator(Context context) {
        this.context = context;
    }

    public void onScrollStateChanged(final RecyclerView listView, int newState) {
        // Only re-evaluates once scrolling has stopped, so no player is started or stopped during
        // a fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateVisibleVideo(listView);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }


    /**
     * 更新当前控件的可见状态并处理
     */
    public void updateVisibleVideo(RecyclerView listView) {
        if (listView == null) {
            return;
        }
        visibleViews.clear();
        // Casts to LinearLayoutManager, so any other layout manager on the list fails here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        ListVideoItemView lastPlayView = null;
        ListVideoItemView fullVisibleView = null;
        if (playingView != null) {
            lastPlayView = playingView;
        }
        int first = 0;
        // Iterates over the attached child views (0 to childCount - 1), not adapter positions, so
        // only items currently laid out are considered.
        int last = layoutManager.getChildCount();

        for (int i = first; i < last; i++) {
            if(layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(R.id.item_video_view) != null) {
                ListVideoItemView mListVideoItemView = layoutManager.getChildAt(i).findViewById(R.id.item_video_view);
                // Visibility is measured on the player when it is shown; otherwise it is measured
                // on the default_image cover in the same item, since a hidden player has no
                // on-screen area.
                View mView = mListVideoItemView.getVisibility() ==View.VISIBLE ? mListVideoItemView :layoutManager.getChildAt(i).findViewById(R.id.default_image);
                //是否已经滚动到一半以上
                if (isHalfVisible(mView)) {
                    visibleViews.add(mListVideoItemView);
                }
            }
        }

        if (visibleViews.size() > 1) {
            fullVisibleView = findMostCentered(visibleViews);
        } else if (visibleViews.size() == 1) {
            fullVisibleView = visibleViews.get(0);
        }

        // With no candidate, the old player is stopped and playingView is cleared, which also
        // makes any still-pending delayed start return without playing.
        if (fullVisibleView == null) {
            if (lastPlayView != null) {
                stopAndHide(lastPlayView);
                playingView = null;
            }
            return;
        } else if (NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.WIFI && ServiceLocator.getAppService().isAutoPlayEnabled()) {
            playVideo(fullVisibleView);
            playingView = fullVisibleView;
            // The previous player is stopped only when it holds a different play item, so picking
            // the same item again keeps it running.
            if (lastPlayView != null && lastPlayView.getPlayListItem() != fullVisibleView.getPlayListItem()) {
                stopAndHide(lastPlayView);
            }
        }
    }

    /**
     * 在中心不低于屏幕中线的view中寻找中心最靠上的view
     */
    public <T extends View> T findMostCentered(ArrayList<T> views) {
        int idx = 0;
        int centerDy = DensityUtils.getScreenHeight(context) / 2;
        int minDy = centerDy;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // dy is the view's vertical centre on screen: the bottom of its visible rect minus
            // half its full height. It starts capped at half the screen height, and <= lets a
            // later view win a tie. Example on a 2000 px screen: centres at 700 and 1200 give
            // index 0. If no centre is at or above the midline, index 0 is also returned.
            int dy = rect.bottom - view.getHeight() / 2;
            if (dy <= minDy) {
                minDy = dy;
                idx = i;
            }
        }
        return views.get(idx);
    }

    /**
     * 判断控件是否有一半以上可见
     */
    public boolean isHalfVisible(View view) {
        // A view that has not been laid out (zero height) is never counted.
        if (view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        int half = view.getHeight() / 2;
        int height = view.getHeight();
        // The local visible rect is clipped by the parents. The first case covers a view cut off
        // at the bottom (top at 0, at least half shown); the second covers one cut off at the top
        // (bottom at full height, top no lower than the middle). Example with height 400: rect
        // 0..250 passes, rect 150..400 passes, rect 250..400 fails.
        return (rect.top == 0 && rect.bottom >= half)
                || (rect.top <= half && rect.bottom == height);

    }

    private void playVideo(final ListVideoItemView playView) {
        // A view that is already playing is left alone; otherwise the start waits 300 ms.
        if (!playView.isPlaying2()) {
            playView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skip the start if another view, or none, was chosen since it was queued.
                    if (playView != playingView) {
                        return;
                    }
                    setCoverVisible(playView, false);
                    playView.setVisibility(View.VISIBLE);
                    // The tag is cast to GoodsLiveDetailBean. With a null tag the player is made
                    // visible but nothing is started.
                    if (playView.getTag() != null) {
                        GoodsLiveDetailBean goodsLiveDetailBean = (GoodsLiveDetailBean) playView.getTag();
                        playView.setPlayItem(buildPlayItem(goodsLiveDetailBean));
                        // An empty URL is logged and the start is abandoned, leaving the player
                        // visible.
                        if (TextUtils.isEmpty(playView.getPlayListItem().getPlayVideoUrl())) {
                            AppLogger.error("ListVideo", "url is empty!! " + goodsLiveDetailBean.id + " / " + goodsLiveDetailBean.getTitle());
                            return;
                        }
                        // The listener is attached before playAt so that surface loss,
                        // interruption and completion all route back to this class.
                        playView.setVideoEventListener(playerListener);
                        playView.playAt(0L);
                    }

                }
            }, 300);
        }
    }

    private ListVideoItemView.VideoEventListener playerListener = new ListVideoItemView.VideoEventListener() {

        @Override
        public void onItemSurfaceDestroyed(ListVideoItemView itemView) {
            stopAndHide(itemView);
        }

        @Override
        public void onItemInterrupted(ListVideoItemView itemView) {
            stopAndHide(itemView);
        }

        @Override
        public void onItemCompleted(ListVideoItemView itemView) {
            // Completion hides the player without calling stop, unlike the other two events.
            setCoverVisible(itemView, true);
            itemView.setVisibility(View.GONE);
        }
    };

    private void stopAndHide(ListVideoItemView itemView) {
        hideView(itemView);
        itemView.stop();
    }

    private ListVideoPlayItem buildPlayItem(GoodsLiveDetailBean goodsLiveDetailBean) {
        ListVideoPlayItem item = new ListVideoPlayItem();
        // The play item carries a single definition built from liveUrl. Concatenating with ""
        // turns a null liveLessonName into the text "null".
        item.addSupportVideoDefinition(new VideoDefinition(3, goodsLiveDetailBean.liveUrl));
        item.setName("" + goodsLiveDetailBean.liveLessonName);
        return item;
    }

    private void hideView(ListVideoItemView view) {
        setCoverVisible(view, true);
        view.setVisibility(View.GONE);
    }

    private void setCoverVisible(ListVideoItemView view, boolean visible) {
        if (view.getParent() != null) {
            ImageView cover = (ImageView) ((View) view.getParent()).findViewById(R.id.default_image);
        }
    }

    /**
     * Hides and stops the chosen player, but playingView keeps its reference, so the next
     * updateVisibleVideo treats it as the last player.
     */
    public void stopPlaying() {
        if (playingView != null) {
            stopAndHide(playingView);
        }
    }
}
