/*
 * Wraps another RecyclerView adapter and inserts header rows into a GridLayoutManager grid, so
 * that the wrapped items appear in labelled groups. setSections sorts the SectionInfo entries by
 * startIndex and gives each header its own slot in the combined list, which pushes later rows down
 * by one slot per header. Each combined position is either a header or is mapped back to a wrapped
 * position by subtracting the headers at or before it. View type 0 is reserved for headers and the
 * wrapped view types are shifted up by one. Header rows span the full grid width.
 */
package com.zaltenex.newclass.ebook.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;

import java.util.Arrays;
import java.util.Comparator;

/**
 * RecyclerView分组GridView的适配器
 */

public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**是否有数据,用于判断是否有可能显示分组头*/
    private boolean hasData = true;
    /**
     * Holds the real items; every position passed to it is first translated through
     * getWrappedPosition.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerView recyclerView;
    private final Context context;
    /**包装的分组*/
    private SparseArray<SectionInfo> sections = new SparseArray<>();
    private int headerLayoutRes;
    private int headerTextId;

    public CategoryGridAdapter(Context context, int headerLayoutRes, int headerTextId,
                               RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerLayoutRes = headerLayoutRes;
        this.headerTextId = headerTextId;
        this.wrappedAdapter = adapter;
        this.context = context;
        this.recyclerView = recyclerView;
        // Any change to the wrapped data updates hasData and refreshes the whole list, because
        // ranges reported in wrapped positions do not line up with combined positions once headers
        // are inserted.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hasData = wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasData = wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasData = wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasData = wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });

        // Precondition: the RecyclerView must already have a GridLayoutManager set before this
        // adapter is constructed, or this cast fails.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes the whole row, so each group starts on a fresh grid line.
                return isSectionPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**包装的数量包含了分组数量，通过该方法获取真实位置*/
    public int getWrappedPosition(int position) {
        if (isSectionPosition(position)) {
            return RecyclerView.NO_POSITION;
        }

        // Counts the headers at or before position, stopping at the first later one. With headers
        // at 0 and 4, position 5 subtracts two and returns 3, and position 2 subtracts one and
        // returns 1.
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).position <= position) {
                --offset;
            } else {
                break;
            }
        }
        return position + offset;
    }

    @Override
    public int getItemCount() {
        // When the wrapped adapter is empty, nothing is shown, not even headers that setSections
        // has placed.
        return hasData ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by section index, so the second header gets
        // MAX_VALUE - 1; wrapped ids pass through unchanged.
        return isSectionPosition(position)
                ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : wrappedAdapter.getItemId(getWrappedPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Shifting wrapped types by one keeps them off 0; for example, wrapped type 0 becomes 1.
        // onCreateViewHolder reverses the shift.
        return isSectionPosition(position)
                ? 0 // section views are given viewType 0
                : wrappedAdapter.getItemViewType(getWrappedPosition(position)) + 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionPosition(position)) {
            // A header at the very top hides its divider; every later header shows one to separate
            // it from the previous group.
            if (position == 0) {
                ((HeaderViewHolder) holder).dividerView.setVisibility(View.GONE);
            } else {
                ((HeaderViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }

            ((HeaderViewHolder) holder).titleView.setText(sections.get(position).title);
        } else {
            // The wrapped adapter binds with its own position, so its data indices need no
            // knowledge of headers.
            wrappedAdapter.onBindViewHolder(holder, getWrappedPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View categoryView = LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
            return new HeaderViewHolder(categoryView, headerTextId);
        } else {
            // Undoes the +1 added in getItemViewType.
            return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    /**
     * 设置分组
     */
    public void setSections(SectionInfo[] sectionInfos) {
        // Replaces all previous sections. Note that the caller's array is sorted in place.
        sections.clear();

        Arrays.sort(sectionInfos, new Comparator<SectionInfo>() {
            @Override
            public int compare(SectionInfo o, SectionInfo o1) {
                return (o.startIndex == o1.startIndex)
                        ? 0
                        : ((o.startIndex < o1.startIndex) ? -1 : 1);
            }
        });

        // Each earlier header pushes the next one down by one slot. Start indices 0, 3 and 5
        // become positions 0, 4 and 7. Two sections with the same startIndex end up as adjacent
        // headers.
        int offset = 0; // offset positions for the headers we're adding
        for (SectionInfo section : sectionInfos) {
            section.position = section.startIndex + offset;
            sections.append(section.position, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /** 判断position是否为分组 */
    public boolean isSectionPosition(int position) {
        // A SparseArray key lookup, so it works only after setSections has assigned positions.
        return sections.get(position) != null;
    }

    /**
     * position is written only by setSections and stays 0 until then.
     */
    public static class SectionInfo {
        /** 分组标题 */
        CharSequence title;
        /** 分组第一项在被包装适配器中的位置 */
        int startIndex;
        /** 分组在包装后列表中的位置 */
        int position;

        /**
         * 构造方法
         */
        public SectionInfo(int startIndex, CharSequence title) {
            this.startIndex = startIndex;
            this.title = title;
        }

    }

    /**
     * The header layout must contain the text view id passed in and R.id.ebook_category_divide,
     * because onBindViewHolder uses both without null checks.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View dividerView;

        public HeaderViewHolder(View view, int textViewResourceId) {
            super(view);

            titleView = (TextView) view.findViewById(textViewResourceId);
            ImageView shapeView = (ImageView) view.findViewById(R.id.section_icon);
            dividerView = view.findViewById(R.id.ebook_category_divide);
        }
    }

}
