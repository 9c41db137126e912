/*
 * User search results built from AdapterItem rows. Each row's type() selects either the shared
 * search-title layout or the user-item layout, and that layout is inflated into its holder. The
 * keyword from setKeyword is given to each user holder right before binding. Title rows bind
 * without it.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.viewholder.DiscoverSearchTitleViewHolder;
import com.zaltenex.newclass.discover.viewholder.DiscoverSearchUserViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.AdapterItem;

public class DiscoverSearchUserAdapter extends AbstractBaseRecycleViewAdapter<AdapterItem> {

    private String keyword;

    public DiscoverSearchUserAdapter(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type is also the layout resource that onCreateViewHolder inflates.
        return getItem(position).type();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseItemViewHolder viewHolder = (BaseItemViewHolder) holder;
        if (holder instanceof DiscoverSearchUserViewHolder) {
            DiscoverSearchUserViewHolder searchUserViewHolder = (DiscoverSearchUserViewHolder) holder;
            // Must come before bindData so that the user row binds with the current keyword; title
            // rows are not given it.
            searchUserViewHolder.setKeyword(keyword);
        }
        viewHolder.bindData(mContext, getItem(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.discover_serach_title_item:
                return new DiscoverSearchTitleViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false)
                );
            case R.layout.discover_search_user_item:
                return new DiscoverSearchUserViewHolder(
                        LayoutInflater.from(mContext).inflate(viewType, parent, false)
                );
        }
        // Type ids other than the two layouts above reach this line.
        return null;
    }
}
