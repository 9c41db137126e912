/*
 * Binds whiteboard frames to fixed-size thumbnail cells in a RecyclerView. Each cell shows a
 * cached thumbnail or a placeholder, a selection highlight, an optional check box and a delete
 * button. Each child view carries its frame id as a tag, so this one adapter instance can listen
 * for clicks and checks on every cell and turn them into frame ids for the OnFrameClickListener.
 * The selected id, the multi-select flag and the checked ids are kept here and read on every bind,
 * so recycled or newly visible cells show the current state.
 */
package com.zaltenex.liveclass.view.landscape.whiteboardthumb;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.whiteboard.FrameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder>
    implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

  /**
   * The click listener on the whole cell only logs the position; real handling goes through the
   * listeners the adapter sets on the child views.
   */
  public static class ThumbViewHolder extends RecyclerView.ViewHolder {
    public final View thumbBackground;
    public final ImageView thumbImage;
    public final CheckBox selectBox;
    public final ImageView deleteButton;
    public final TextView pageNumberText;

    public ThumbViewHolder(View view) {
      super(view);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Log.d("ThumbAdapter", "Element " + getAdapterPosition() + " clicked.");
        }
      });

      thumbBackground = view.findViewById(LiveClassResources.IdRes.lc_wbc_thumb_bg);
      thumbImage = (ImageView) view.findViewById(LiveClassResources.IdRes.lc_wbc_thumb);
      selectBox = (CheckBox) view.findViewById(LiveClassResources.IdRes.lc_wbc_select_thumb);
      deleteButton = (ImageView) view.findViewById(LiveClassResources.IdRes.lc_wbc_thumb_del);
      pageNumberText = (TextView) view.findViewById(LiveClassResources.IdRes.lc_wbc_thumb_page_number);
    }
  }

  public interface OnFrameClickListener {
    void onFrameDelete(String frameId);
    void onFrameSelect(String frameId);
  }

  @Override
  public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createThumbHolder(parent, viewType);
  }

  public ThumbViewHolder createThumbHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(LiveClassResources.LayoutIds.lc_wbc_thumb_item, parent, false);
    // The cast works because the item is inflated with the RecyclerView as parent and attachToRoot
    // false; the margins are raw pixels.
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
    params.width = itemWidth;
    params.height = itemHeight;
    params.setMargins(5, 15, 5, 5);

    // Listeners are set once per holder, not per bind; each handler reads the frame id from the
    // view's tag when the event fires, so rebinding only has to update the tags.
    ThumbViewHolder holder = new ThumbViewHolder(v);
    holder.thumbBackground.setOnClickListener(this);
    holder.selectBox.setOnCheckedChangeListener(this);
    holder.deleteButton.setOnClickListener(this);

    return holder;
  }

  @Override
  public void onBindViewHolder(ThumbViewHolder holder, int position) {
    bindThumbHolder(holder, position);
  }

  public void bindThumbHolder(ThumbViewHolder holder, int position) {
    // Get element from your dataset at this position and replace the
    // contents of the view with that element
    Log.d("ThumbAdapter", "Element " + position + " set.");

    FrameInfo frame = frames.get(position);

    // Reads the PNG that ThumbGenerator cached on disk; when none exists yet or it cannot be
    // decoded, the placeholder stays until the list view applies a fresh bitmap in onThumbReady.
    Bitmap bitmap = thumbGenerator.getThumb(frame.frameId);
    if (bitmap != null) {
      holder.thumbImage.setImageBitmap(bitmap);
    } else {
      holder.thumbImage.setImageResource(LiveClassResources.DrawableRes.lc_thumbnail_place_holder);
    }
    // The list view checks this tag before applying a late thumbnail, to make sure the holder
    // still shows this frame.
    holder.thumbImage.setTag(frame.frameId);

    holder.thumbBackground.setTag(frame.frameId);
    holder.thumbBackground.setSelected(frame.frameId.compareTo(selectedFrame) == 0);

    // The tag must be set before setChecked, because setChecked calls onCheckedChanged right away
    // and that handler uses the tag; a stale tag would change the entry of the recycled holder's
    // previous frame.
    holder.selectBox.setTag(frame.frameId);
    if (multiSelectEnabled) {
      holder.selectBox.setVisibility(View.VISIBLE);
      holder.selectBox.setChecked(checkedFrames.containsKey(frame.frameId));
    } else {
      // INVISIBLE rather than GONE keeps the cell layout the same in both modes.
      holder.selectBox.setVisibility(View.INVISIBLE);
    }

    holder.deleteButton.setTag(frame.frameId);
    holder.deleteButton.setVisibility(frame.flagKeyless ? View.VISIBLE : View.GONE);

    if (frame.isBlankFrame) {
      holder.pageNumberText.setText("白板");
    } else {
      holder.pageNumberText.setText(frame.pageNumber + "");
    }
  }

  @Override
  public int getItemCount() {
    return frames.size();
  }

  /**
   * frames and frameNames are parallel lists that setFrames replaces together; the list view looks
   * up positions in frameNames, while binding reads frames.
   */
  private List<FrameInfo> frames = new ArrayList<>();
  private List<String> frameNames = new ArrayList<>();
  private String selectedFrame = "";

  private ThumbGenerator thumbGenerator;
  private int itemWidth;
  private int itemHeight;

  private boolean multiSelectEnabled = false;
  /**
   * Used as a set: each key maps to itself, and a present key means the frame is checked.
   */
  private Map<String, String> checkedFrames = new HashMap<>();

  private OnFrameClickListener frameListener;

  public ThumbAdapter(ThumbGenerator generator, int thumbWidth, int thumbHeight) {
    thumbGenerator = generator;
    itemWidth = thumbWidth;
    itemHeight = thumbHeight;
  }

  public void setFrames(List<FrameInfo> newFrames, List<String> newFrameNames) {
    frames = newFrames;
    frameNames = newFrameNames;
  }

  public List<String> getFrameNames() {
    return frameNames;
  }

  /**
   * Only stores the id; bound holders keep their old highlight until rebound, so
   * ThumbHListView.setSelect updates the visible ones itself.
   */
  public void setSelectedFrame(String frameId) {
    selectedFrame = frameId;
  }

  public String getSelectedFrame() {
    return selectedFrame;
  }

  public int getItemWidth() {
    return itemWidth;
  }

  public int getItemHeight() {
    return itemHeight;
  }

  /**
   * Setting the current mode again does nothing; a real switch clears all checks and rebinds every
   * cell, so the boxes appear or hide and start unchecked.
   */
  public void setMultiSelectEnabled(boolean enabled) {
    if (multiSelectEnabled == enabled) {
      return;
    }
    multiSelectEnabled = enabled;
    checkedFrames.clear();
    notifyDataSetChanged();
  }

  public boolean isMultiSelectEnabled() {
    return multiSelectEnabled;
  }

  /**
   * Returns a new list whose order follows HashMap iteration, not the frame order.
   */
  public List<String> getCheckedFrames() {
    List<String> frames = new ArrayList<>();
    for (String frameId : checkedFrames.keySet()) {
      frames.add(frameId);
    }
    return frames;
  }

  public void setFrameListener(OnFrameClickListener listener) {
    frameListener = listener;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == LiveClassResources.IdRes.lc_wbc_thumb_bg) {
      String frameId = (String) view.getTag();
      if (frameListener != null) {
        frameListener.onFrameSelect(frameId);
      }
    } else if (id == LiveClassResources.IdRes.lc_wbc_thumb_del) {
      String frameId = (String) view.getTag();
      if (frameListener != null) {
        frameListener.onFrameDelete(frameId);
      }
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    String frameId = (String) button.getTag();
    if (isChecked) {
      checkedFrames.put(frameId, frameId);
    } else {
      checkedFrames.remove(frameId);
    }
  }
}
