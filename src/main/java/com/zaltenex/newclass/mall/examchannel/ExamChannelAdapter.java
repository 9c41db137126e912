/*
 * Multi-type RecyclerView adapter for a channel list. onCreateViewHolder maps each integer view
 * type to a holder class and layout. countVisibleItems uses isSupportedType to count the data
 * items of the live types 2, 3 and 4. Any view type not in the switch makes onCreateViewHolder
 * return null.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.umeng.pro.TagItemHolder;
import com.umeng.pro.BannerViewHolder2;
import com.umeng.pro.LiveGroupTitleViewHolder;
import com.umeng.pro.LiveStatusViewHolder;
import com.umeng.pro.ExpandCollapseViewHolder;
import com.umeng.pro.LiveVideoViewHolder;
import com.umeng.pro.TeacherLiveViewHolder;
import com.umeng.pro.AdapterItem;

public class ExamChannelAdapter extends AbstractMultiRecycleViewAdapter<AdapterItem> {

    public ExamChannelAdapter(Context context) {
        super(context);
    }

    /**
     * Walks the whole data list and counts the items whose type() passes isSupportedType. Null
     * items are skipped, and a null or empty list gives 0; for example, types [1, 2, 6, 3, null]
     * give 2.
     */
    public int countVisibleItems() {
        int visibleItemCount = 0;
        if (getDatas() != null && getDatas().size() > 0) {
            for (int i = 0; i < getDatas().size(); i++) {
                AdapterItem item = getDatas().get(i);
                if (item != null && (isSupportedType(item.type()))) {
                    visibleItemCount ++;
                }
            }
        }
        return visibleItemCount;
    }

    // live, live video and live image item types
    public boolean isSupportedType(int type) {
        // These are exactly the types that onCreateViewHolder builds with TeacherLiveViewHolder
        // (2), LiveVideoViewHolder (3) and LiveStatusViewHolder (4).
        return type == 3  || type == 4 || type == 2;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 7 share BannerViewHolder2 but inflate different banner layouts; every branch
        // inflates with attachToRoot false so RecyclerView can attach the view itself.
        switch (viewType) {
            case 1:
                return new BannerViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.mall_item_header_banner_list, parent, false));
            case 2:
                return new TeacherLiveViewHolder(mContext,LayoutInflater.from(mContext).inflate(R.layout.exam_channel_item_live, parent, false));
            case 5:
                return new TagItemHolder(LayoutInflater.from(mContext).inflate(R.layout.mall_layout_item_course, parent, false));
            case 6:
                return new LiveGroupTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_channel_item_title_text, parent, false));
            case 7:
                return new BannerViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.exam_channel_list_item_banner, parent, false));
            // expand / collapse item
            case 1087897:
                return new ExpandCollapseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.platform_item_expand_collapse_view, parent, false));
            case 3:
                return new LiveVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_channel_item_live_video, parent, false));
            case 4:
                return new LiveStatusViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_channel_item_live_image, parent, false));

            // Any type not listed above falls through to here and yields no holder.
            default:
                return null;
        }
    }
}
