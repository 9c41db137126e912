/*
 * Shows whiteboard frames in a horizontal RecyclerView. Its ThumbAdapter holds the frame list,
 * thumbnail paths, states and the selected frame id, and this view turns adapter changes into item
 * redraws. setFrames replaces the list, then selects the whiteboard's current frame if
 * setWhiteboardService has supplied a service. updateFrame redraws one item at once; while paused
 * it only sets pendingRefresh, so resume redraws the whole list a single time. setSelect redraws
 * the previously selected item and the new one, then scrolls to the new one.
 */
package com.zaltenex.edu.module.whiteboardthumb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.List;

/**
 * Horizontal strip of whiteboard frame thumbnails (68x51 dp, 4:3). The whiteboard reports each
 * frame's thumbnail path; while paused, state updates are kept and drawn on resume.
 */
public class ThumbHListView extends RecyclerView {
    private WhiteboardService whiteboardService;
    private ThumbAdapter adapter;
    private boolean paused;
    private boolean pendingRefresh;

    public ThumbHListView(Context context) {
        super(context);
        init(context);
    }

    public ThumbHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The 68x51 dp cell size, a 4:3 ratio, is converted to pixels once here using this
        // context's density.
        adapter = new ThumbAdapter(DensityUtils.dpToPx(context, 68.0f), DensityUtils.dpToPx(context, 51.0f));
        setAdapter(adapter);
    }

    public void setWhiteboardService(WhiteboardService service) {
        this.whiteboardService = service;
    }

    public void setOnFrameClickedListener(ThumbAdapter.OnFrameClickedListener listener) {
        adapter.setOnFrameClickedListener(listener);
    }

    public void pause() {
        paused = true;
    }

    /**
     * Redraws once if frames changed while paused.
     */
    public void resume() {
        paused = false;
        if (pendingRefresh) {
            pendingRefresh = false;
            adapter.notifyDataSetChanged();
        }
    }

    public void clear() {
        adapter.clear();
    }

    /**
     * Shows this list; the current frame of the whiteboard, if any, is selected.
     */
    public void setFrames(List<FrameInfo> frames) {
        adapter.setFrames(frames);
        if (whiteboardService != null) {
            String current = whiteboardService.getCurrentFrameId();
            if (current != null) {
                setSelect(current);
            }
        }
    }

    public void updateFrame(String frameId, String thumbImagePath, int frameState) {
        // A negative position means the frame is not in the adapter's list, so there is no item to
        // redraw.
        int position = adapter.updateFrame(frameId, thumbImagePath, frameState);
        if (position < 0) {
            return;
        }
        // Item positions are not kept while paused, so any number of updates collapse into one
        // full notifyDataSetChanged in resume.
        if (paused) {
            pendingRefresh = true;
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Highlights the frame and scrolls it into view; an unknown id only clears the highlight.
     */
    public void setSelect(String frameId) {
        // Selecting the frame that is already selected does nothing, with no redraw and no scroll.
        if (frameId == null || frameId.equals(adapter.getSelectedFrame())) {
            return;
        }
        // The old position must be read before setSelectedFrame replaces the id, or the old item
        // would keep its highlight.
        int oldPosition = adapter.indexOf(adapter.getSelectedFrame());
        adapter.setSelectedFrame(frameId);
        if (oldPosition >= 0) {
            adapter.notifyItemChanged(oldPosition);
        }
        int newPosition = adapter.indexOf(frameId);
        if (newPosition >= 0) {
            adapter.notifyItemChanged(newPosition);
            scrollToPosition(newPosition);
        }
    }
}
