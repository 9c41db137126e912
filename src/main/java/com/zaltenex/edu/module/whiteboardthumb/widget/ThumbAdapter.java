/*
 * Adapter for the whiteboard thumbnail strip. It holds its own copy of the frame list, which
 * setFrames and clear replace and updateFrame edits in place, so callers must refresh the row
 * themselves. Rows are built in code from the item size. Binding decodes each thumbnail file,
 * marks the selected frame, and wires row and delete clicks to OnFrameClickedListener by frame id.
 */
package com.zaltenex.edu.module.whiteboardthumb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.whiteboard.FrameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the whiteboard thumbnail strip: the frame's thumbnail (from its thumbImagePath, or the
 * placeholder while it has none), its page number, and a delete mark on blank frames the user
 * added. The selected frame is drawn raised.
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

    public interface OnFrameClickedListener {
        void onFrameGoto(String frameId);

        void onFrameRetry(String frameId);

        void onFrameDelete(String frameId);
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbImage;
        final TextView pageNumberText;
        final TextView deleteButton;

        ThumbViewHolder(FrameLayout view, ImageView thumbImage, TextView pageNumberText, TextView deleteButton) {
            super(view);
            this.thumbImage = thumbImage;
            this.pageNumberText = pageNumberText;
            this.deleteButton = deleteButton;
        }
    }

    /**
     * Own list: setFrames copies the entries, so changes to the caller's list later do not appear
     * here.
     */
    private final List<FrameInfo> frames = new ArrayList<>();
    private final int itemWidth;
    private final int itemHeight;
    /**
     * An empty string means no frame is selected; setSelectedFrame maps null to it.
     */
    private String selectedFrame = "";
    private OnFrameClickedListener listener;

    public ThumbAdapter(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setOnFrameClickedListener(OnFrameClickedListener listener) {
        this.listener = listener;
    }

    public void setFrames(List<FrameInfo> list) {
        frames.clear();
        if (list != null) {
            frames.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        frames.clear();
        notifyDataSetChanged();
    }

    /**
     * Position of the frame, or -1 when it is not in the list.
     */
    public int indexOf(String frameId) {
        for (int i = 0; i < frames.size(); i++) {
            // Frames are matched by id, and the first match wins.
            if (frames.get(i).frameId.equals(frameId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A frame reported a new state: its thumbnail path and state are stored. Returns its position
     * (-1 when unknown) so the caller can redraw the row.
     */
    public int updateFrame(String frameId, String thumbImagePath, int frameState) {
        // Only the stored data changes; the caller must notify the returned position for the row
        // to redraw.
        int position = indexOf(frameId);
        if (position >= 0) {
            FrameInfo frame = frames.get(position);
            frame.thumbImagePath = thumbImagePath;
            frame.state = frameState;
        }
        return position;
    }

    public String getSelectedFrame() {
        return selectedFrame;
    }

    public void setSelectedFrame(String frameId) {
        selectedFrame = frameId == null ? "" : frameId;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The margin is a twelfth of the item height. For example, itemHeight 120 gives a margin
        // of 10, so a 160×120 thumbnail sits in a 180×140 row.
        int margin = itemHeight / 12;
        FrameLayout root = new FrameLayout(context);
        RecyclerView.LayoutParams rootParams = new RecyclerView.LayoutParams(itemWidth + 2 * margin, itemHeight + 2 * margin);
        root.setLayoutParams(rootParams);
        // The padding leaves a border around the thumbnail, where the selection background shows.
        root.setPadding(margin, margin, margin, margin);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(itemWidth, itemHeight));

        TextView page = new TextView(context);
        page.setTextColor(Color.WHITE);
        // A half-transparent black badge at the bottom end holds the page number.
        page.setBackgroundColor(0x80000000);
        page.setTextSize(10);
        page.setPadding(margin, 0, margin, 0);
        root.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0xC0C02D2D);
        delete.setGravity(Gravity.CENTER);
        // The delete mark is a square a third of the item height, for example 40 px for height
        // 120, at the top end.
        int deleteSize = itemHeight / 3;
        root.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));

        return new ThumbViewHolder(root, image, page, delete);
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {
        final FrameInfo frame = frames.get(position);
        final boolean hasThumb = !TextUtils.isEmpty(frame.thumbImagePath);
        // The file is decoded on every bind; a missing path or a failed decode shows the
        // placeholder.
        Bitmap bitmap = hasThumb ? BitmapFactory.decodeFile(frame.thumbImagePath) : null;
        if (bitmap != null) {
            holder.thumbImage.setImageBitmap(bitmap);
        } else {
            holder.thumbImage.setImageResource(R.drawable.lc_thumbnail_place_holder);
        }

        // Blank frames show a fixed label instead of a page number.
        holder.pageNumberText.setText(frame.isBlankFrame ? "白板" : String.valueOf(frame.pageNumber));

        boolean selected = frame.frameId.equals(selectedFrame);
        holder.itemView.setSelected(selected);
        // The selected row gets an opaque colour behind its padding border, while other rows stay
        // transparent.
        holder.itemView.setBackgroundColor(selected ? 0xFF33B169 : Color.TRANSPARENT);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding is still
                // used.
                if (listener == null) {
                    return;
                }
                // A frame whose thumbnail never arrived is prepared again before it is opened.
                if (!hasThumb) {
                    listener.onFrameRetry(frame.frameId);
                }
                listener.onFrameGoto(frame.frameId);
            }
        });

        // Only blank frames can be deleted, so the mark is hidden on every other row.
        holder.deleteButton.setVisibility(frame.isBlankFrame ? View.VISIBLE : View.GONE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFrameDelete(frame.frameId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
