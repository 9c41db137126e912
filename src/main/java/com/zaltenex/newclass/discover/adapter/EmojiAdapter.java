/*
 * Grid adapter of emoji text cells followed by one delete cell. Each cell's position is stored as
 * its view tag, so two shared click listeners can tell which emoji was tapped and forward it, or
 * the delete tap, to the registered EmojiSelectListener.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.zaltenex.newclass.discover.emoji.EmojiItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmojiAdapter extends AbstractBaseAdapter<EmojiItem> {

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Reads the position that getView stored as the tag, which it does on every bind.
            Integer position = (Integer) v.getTag();
            EmojiItem emojiItem = getItem(position);
            if (selectListener != null) {
                selectListener.onEmojiClicked(emojiItem);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener footerClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (selectListener != null) {
                selectListener.onDeleteClicked();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private int itemSize;
    private EmojiSelectListener selectListener;

    public EmojiAdapter(Context context, int itemSize) {
        super(context);
        this.itemSize = itemSize;
    }

    /**
     * One extra slot for the delete cell: with 20 emojis the count is 21, and position 20 is the
     * delete cell.
     */
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their fixed itemSize square layout params, so the params are applied
        // only when a view is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.discover_emoji_icon_item, parent, false);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        }

        TextView emojiIcon = convertView.findViewById(R.id.emoji_icon);
        ImageView deleteIcon = convertView.findViewById(R.id.delete_icon);
        // Visibility is set in both branches because a recycled view may previously have been
        // either kind of cell. INVISIBLE keeps the text's space in the delete cell, while GONE
        // removes the delete icon from emoji cells.
        if (position == getDatas().size()) {
            deleteIcon.setVisibility(View.VISIBLE);
            emojiIcon.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(footerClickListener);
        } else {
            deleteIcon.setVisibility(View.GONE);
            emojiIcon.setVisibility(View.VISIBLE);
            emojiIcon.setText(getItem(position).getEmoji());
            convertView.setOnClickListener(itemClickListener);
        }
        convertView.setTag(position);
        return convertView;
    }

    public void setSelectListener(EmojiSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface EmojiSelectListener {
        void onEmojiClicked(EmojiItem emojiItem);
        void onDeleteClicked();
    }
}
