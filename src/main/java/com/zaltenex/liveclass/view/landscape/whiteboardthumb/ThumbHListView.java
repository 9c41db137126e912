/*
 * A horizontal RecyclerView that shows whiteboard thumbnails and keeps the visible ones up to
 * date. attachService builds the generator, adapter and layout manager, so it must be called
 * first. A handler then polls every 500 ms between startRefresh and stopRefresh, asking the
 * generator to refresh the visible positions, and finished thumbnails come back through
 * onThumbReady. Frame taps from the adapter update the local highlight before going to the outer
 * listener. Selection changes from outside go through setSelect, which updates visible holders
 * instead of rebinding them.
 */
package com.zaltenex.liveclass.view.landscape.whiteboardthumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.zaltenex.liveclass.LiveLog;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThumbHListView extends RecyclerView
    implements ThumbAdapter.OnFrameClickListener, ThumbGenerator.ThumbReadyListener {
  private static final String TAG = "LC:THLV";

  private LinearLayoutManager layoutManager;
  private ThumbGenerator thumbGenerator;
  private ThumbAdapter adapter;
  private ThumbAdapter.OnFrameClickListener frameClickListener;

  /**
   * Runs the periodic refresh with message code 1024 on the thread that created the view; the weak
   * reference lets a queued message outlive the view without keeping it alive.
   */
  private static class RefreshHandler extends Handler {
    private WeakReference<ThumbHListView> owner;
    private boolean stopped = false;

    public RefreshHandler(ThumbHListView view) {
      owner = new WeakReference<>(view);
    }

    public void start() {
      // Removing pending messages first prevents two interleaved refresh loops when start is
      // called twice.
      stop();
      scheduleNext();
      stopped = false;
    }

    public void stop() {
      Log.d(TAG, "stop");
      stopped = true;

      removeMessages(1024);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The stopped flag also blocks a message already on its way when stop ran; the next message
      // is scheduled only while the view still exists.
      if (msg.what == 1024 && !stopped) {
        ThumbHListView view = owner.get();
        if (view != null) {
          view.refreshVisibleThumbs();
          scheduleNext();
        }
      }
    }

    private void scheduleNext() {
      sendEmptyMessageDelayed(1024, 500);
    }
  }

  private ThumbHListView.RefreshHandler refreshHandler;

  public ThumbHListView(Context context) {
    super(context);
  }

  public ThumbHListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void attachService(WhiteboardService service) {
    Context context = getContext();
    thumbGenerator = new ThumbGenerator(getContext(), service);

    refreshHandler = new ThumbHListView.RefreshHandler(this);

    layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    setLayoutManager(layoutManager);

    // The same 68 by 51 dp size sets both the cell size and the render size requested from the
    // generator.
    final int thumbWidth = DensityUtils.dpToPx(context, 68.0f);
    final int thumbHeight = DensityUtils.dpToPx(context, 51.0f);

    adapter = new ThumbAdapter(thumbGenerator, thumbWidth, thumbHeight);
    adapter.setFrameListener(this);
    setAdapter(adapter);
  }

  public void startRefresh() {
    refreshHandler.start();
    // Refreshes once right away instead of waiting for the first 500 ms tick.
    refreshVisibleThumbs();
  }

  public void stopRefresh() {
    refreshHandler.stop();
  }

  public void release() {
    refreshHandler.stop();
    thumbGenerator.release();
  }

  public void setOnFrameClickedListener(ThumbAdapter.OnFrameClickListener listener) {
    frameClickListener = listener;
  }

  public void setMultiSelectEnable(boolean enabled) {
    adapter.setMultiSelectEnabled(enabled);
  }

  public boolean getMultiSelectEnable() {
    return adapter.isMultiSelectEnabled();
  }

  public List<String> getMultiSelectFrames() {
    return adapter.getCheckedFrames();
  }

  public void updateFrames(List<FrameInfo> frames) {
    List<String> frameNames = new ArrayList<>(frames.size());

    for (FrameInfo frame : frames) {
      frameNames.add(frame.frameId);
    }

    // 是否有更新
    List<String> currentNames = adapter.getFrameNames();
    // Compares membership in both directions, so a reordered list, or one that differs only in
    // duplicates, counts as unchanged; for example, current [a, b] and new [b, a] keeps the old
    // order. When nothing changed, the stored FrameInfo objects are kept and their fields are not
    // rebound.
    boolean changed = !currentNames.containsAll(frameNames) || !frameNames.containsAll(currentNames);
    if (changed) {
      LiveLog.debug(TAG, "updateFrames");
      adapter.setFrames(frames, frameNames);
      adapter.notifyDataSetChanged();
    }
  }

  private void refreshVisibleThumbs() {
    List<String> frameNames = new ArrayList<>();
    List<String> allFrames = adapter.getFrameNames();

    // Both positions are -1 (NO_POSITION) when nothing is laid out; the loop then visits -1 once,
    // the bounds check skips it, and nothing is requested.
    int first = layoutManager.findFirstVisibleItemPosition();
    int last = layoutManager.findLastVisibleItemPosition();
    int frameCount = allFrames.size();

    while (first <= last) {
      if (first >= 0 && first < frameCount) {
        final String frameId = allFrames.get(first);
        frameNames.add(frameId);
      }
      ++first;
    }

    if (frameNames.size() > 0) {
      thumbGenerator.generateThumbs(frameNames, adapter.getItemWidth(), adapter.getItemHeight(), this);
    }
  }

  public void setSelect(String frameId) {
    LiveLog.debug(TAG, "setSelect " + frameId);
    String old = adapter.getSelectedFrame();
    if (old.compareTo(frameId) == 0) {
      return;
    }
    adapter.setSelectedFrame(frameId);

    List<String> allFrames = adapter.getFrameNames();
    int newPosition = -1;
    int oldPosition = -1;

    // One pass finds both positions and stops as soon as both are known; a position stays -1 if
    // its id is not in the list.
    for (int i = 0; i < allFrames.size(); ++i) {
      String frameName = allFrames.get(i);
      if (frameId.compareTo(frameName) == 0) {
        newPosition = i;
      }
      if (old.compareTo(frameName) == 0) {
        oldPosition = i;
      }
      if (oldPosition >= 0 && newPosition >= 0) {
        break;
      }
    }

    // Only bound holders can be found; off-screen cells get the right highlight from selectedFrame
    // when they are bound later.
    if (oldPosition >= 0) {
      ThumbAdapter.ThumbViewHolder holder =
              (ThumbAdapter.ThumbViewHolder) findViewHolderForAdapterPosition(oldPosition);
      if (holder != null) {
        holder.thumbBackground.setSelected(false);
      }
    }

    if (newPosition >= 0) {
      ThumbAdapter.ThumbViewHolder holder =
              (ThumbAdapter.ThumbViewHolder) findViewHolderForAdapterPosition(newPosition);
      if (holder != null) {
        holder.thumbBackground.setSelected(true);
      }

      scrollToPosition(newPosition);
    }
  }

  @Override
  public void onThumbReady(String frame, Bitmap thumb) {
    List<String> allFrames = adapter.getFrameNames();
    int position = -1;
    for (int i = 0; i < allFrames.size(); ++i) {
      String frameName = allFrames.get(i);
      if (frame.compareTo(frameName) == 0) {
        position = i;
        break;
      }
    }

    if (position >= 0) {
      // The holder is null when the frame is off-screen; the next bind then loads the file the
      // generator has just written.
      ThumbAdapter.ThumbViewHolder holder =
              (ThumbAdapter.ThumbViewHolder) findViewHolderForAdapterPosition(position);
      if (holder != null) {
        String frameName = (String) holder.thumbImage.getTag();
        // The holder at this position may have been rebound to another frame since the request, so
        // the image tag is checked before the bitmap is applied.
        if (frameName.compareTo(frame) == 0) {
          holder.thumbImage.setImageBitmap(thumb);
        }
      }
    }
  }

  @Override
  public void onFrameSelect(String frameId) {
    // Highlights locally first, so when the presenter's onGoFrame later calls setSelect with the
    // same id, it returns early.
    setSelect(frameId);

    if (frameClickListener != null) {
      frameClickListener.onFrameSelect(frameId);
    }
  }

  @Override
  public void onFrameDelete(String frameId) {
    if (frameClickListener != null) {
      frameClickListener.onFrameDelete(frameId);
    }
  }
}
