/*
 * Adapter for the letter list, where each row shows a name and only the first row of each letter
 * group also shows a header with that letter. A header appears at the first index whose letter
 * matches, so rows must already be sorted with equal letters together. getLetterAt and
 * getPositionForLetter map between rows and letters for the scroll listener and side bar. Taps on
 * a title forward the bound item and position to mOnItemClickListener from the base adapter.
 */
package com.lorlanex.android.account.ui.letter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.util.ArrayList;

public class SortAdapter extends AbstractBaseRecycleViewAdapter<LetterItem> {


    public SortAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * 根据列表中的位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {

        // Returns the first char widened to int, so a letter of "B" gives 66.
        return mDatas.get(position).getLetter().charAt(0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder != null && holder instanceof SortViewHolder)
            ((SortViewHolder) holder).bind(mDatas.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accoount_item_recycler_letter, parent, false);
        return new SortViewHolder(view);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    private int findPositionForChar(int ascii) {
        // Linear scan from the top on each call; the upper-cased first char is compared with the
        // code, and -1 comes back when no row matches.
        for (int i = 0; i < getItemCount(); i++) {
            String l = mDatas.get(i).getLetter();
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == ascii) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the item and position of the last bind, so the click listener made once in the
     * constructor reports whichever row the holder shows now.
     */
    class SortViewHolder extends RecyclerView.ViewHolder {
        TextView catalogView;
        TextView titleView;
        private LetterItem item;
        private int position;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            catalogView = itemView.findViewById(R.id.tv_catalog);
            titleView = itemView.findViewById(R.id.tv_title);

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item, position);
                    }
                }
            });


        }

        public void bind(LetterItem data, int position) {
            this.item = data;
            this.position = position;

            // 根据position获取分类的首字母的Char ascii值
            int catalog = getSectionForPosition(position);
            // 获取首字母首次出现的位置
            if (position == findPositionForChar(catalog)) {
                // Example with letters A, A, B: position 2 has code 66 and findPositionForChar(66)
                // is 2, so its header shows; position 1 finds 0, which is not 1, so it hides.
                catalogView.setVisibility(View.VISIBLE);
                catalogView.setText(data.getLetter());
            } else {
                // GONE is set explicitly because a recycled holder may have shown a header for an
                // earlier row.
                catalogView.setVisibility(View.GONE);
            }

            titleView.setText(data.getName());
        }
    }

    /**
     * The adapter holds the given list itself, so later changes to that list show here on the next
     * refresh.
     */
    public void setData2(ArrayList<LetterItem> data){
        mDatas = data;
        notifyDataSetChanged();
    }

    public String getLetterAt(int position){
        // A position out of range, such as -1 from findFirstVisibleItemPosition on an empty list,
        // gives "A".
        if (position<0 || position >= mDatas.size()){
            return "A";
        }
        return mDatas.get(position).getLetter();
    }

    public int getPositionForLetter(String letter){
        // Only the first char counts; a letter with no rows gives -1.
        return findPositionForChar(letter.charAt(0));
    }
}
