/*
 * Drives a comment page list that mixes an article header, a comment count row, comment rows and a
 * no-more marker. Each item's type() is both its view type and the layout resource that
 * onCreateViewHolder inflates. New comments from addItem go directly after the first
 * CommentCountModel row. addCommentCount changes that row's counter in place. A "praise" payload
 * refreshes only a comment row's praise count and state instead of rebinding it. The comment
 * listener is handed to comment holders when they are created, so set it before rows are built.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.model.CommentCountModel;
import com.zaltenex.newclass.discover.model.CommentDetailModel;
import com.zaltenex.newclass.discover.viewholder.CommentArticleHeaderViewHolder;
import com.zaltenex.newclass.discover.viewholder.CommentCountViewHolder;
import com.zaltenex.newclass.discover.viewholder.CommentDetailViewHolder;
import com.zaltenex.newclass.discover.viewholder.NoMoreCommentViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.AdapterItem;

import java.util.List;

public class CommentDetailAdapter extends AbstractBaseRecycleViewAdapter<AdapterItem> {

    /**
     * Handed to each CommentDetailViewHolder as it is created; a holder built before
     * setCommentListener is called gets whatever value was held at that time, possibly null.
     */
    CommentDetailViewHolder.CommentActionListener commentListener;

    public CommentDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Index of the first comment count item, or the list size if there is none.
     */
    private int getCommentCountIndex() {
        // Returns 0 for a null or empty list; otherwise the default is the list size, used when no
        // count row exists.
        int index = 0;
        if (mDatas != null && mDatas.size() > 0) {
            index = mDatas.size();
            // Example: items [header, count, c1] give index 1, so addItem inserts at 2, putting
            // the new comment ahead of c1.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i) instanceof CommentCountModel) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public void setCommentListener(CommentDetailViewHolder.CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types must be layout ids from the switch in onCreateViewHolder, because the same
        // value selects the layout to inflate.
        return getItem(position).type();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it is cast to String, so every payload sent to
            // this adapter must be a String.
            String payload = (String) payloads.get(0);
            // Any other payload value, or a non-comment holder, leaves the row as it is.
            if (holder instanceof CommentDetailViewHolder && "praise".equals(payload)) {
                CommentDetailViewHolder vh = (CommentDetailViewHolder) holder;
                CommentDetailModel commentDetailModel = (CommentDetailModel) getItem(position);
                if (commentDetailModel != null && commentDetailModel.mCommentBean != null) {
                    vh.setPraiseCount(commentDetailModel.mCommentBean.getPointsNum());
                    vh.setPraiseState(commentDetailModel.mCommentBean);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.discover_item_layout_comment_article_header:
                return new CommentArticleHeaderViewHolder(
                        LayoutInflater.from(mContext).inflate(viewType, parent, false)
                );
            case R.layout.discover_item_layout_comment_count:
                return new CommentCountViewHolder(
                        LayoutInflater.from(mContext).inflate(viewType, parent, false)
                );
            case R.layout.discover_item_layout_comment_detail:
                return new CommentDetailViewHolder(
                        LayoutInflater.from(mContext).inflate(viewType, parent, false), commentListener
                );
            case R.layout.discover_item_no_more_comment:
                return new NoMoreCommentViewHolder(
                        LayoutInflater.from(mContext).inflate(viewType, parent, false)
                );
        }
        return null;
    }

    public void addItem(AdapterItem commentDetailModel) {
        if (mDatas != null) {
            try {
                // An exception from addData is printed and the item is not added.
                addData(getCommentCountIndex() + 1, commentDetailModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addCommentCount(int count) {
        if (mDatas != null && mDatas.size() > 0) {
            int index = getCommentCountIndex();
            // A count row at position 0 is skipped, and with no count row the index equals the
            // size, so nothing changes in either case.
            if (index > 0 & index < mDatas.size()) {
                AdapterItem item = mDatas.get(index);
                // The counter is changed in place only; this method sends no change notification.
                if (item instanceof CommentCountModel) {
                    ((CommentCountModel) item).commentCount += count;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder built by onCreateViewHolder to be a BaseItemViewHolder;
        // data is bound before the position is stored.
        BaseItemViewHolder viewHolder = (BaseItemViewHolder) holder;
        AdapterItem item = getItem(position);
        viewHolder.bindData(mContext, item, position);
        viewHolder.bindPosition(position);
    }

}
