/*
 * Binds answer-card ranking rows into a RecyclerView, inflating lc_rank_item_view for each row it
 * creates and filling it through RankViewHolder. Each row shows the rank, the nickname and the
 * answer counts, or a formatted time in place of the counts when the item carries one.
 */
package com.umeng.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.answercard.model.AnswerRankItem;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.widget.base.BaseRecyclerAdapter;

/**
 * 答题卡排名
 *
 */
public class AnswerRankAdapter extends BaseRecyclerAdapter<AnswerRankItem> {

    @Override
    public int getItemViewType(int position) {
        // Adds nothing to the base adapter's choice of view type.
        return super.getItemViewType(position);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position,
                                     AnswerRankItem data) {
        // The cast relies on createViewHolder here returning only RankViewHolder.
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        rankViewHolder.bind(data);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                               ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.lc_rank_item_view, parent,
                false);
        return new RankViewHolder(v);
    }

    private class RankViewHolder extends RecyclerView.ViewHolder {
        // 排名
        private TextView rankView;
        private TextView nameView;
        // 总答题数
        private TextView totalView;
        private TextView rightView;

        public RankViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void bindViews() {
            rankView = itemView.findViewById(R.id.rankTv);
            nameView = itemView.findViewById(R.id.nameTv);
            totalView = itemView.findViewById(R.id.totalCountTv);
            rightView = itemView.findViewById(R.id.rightCountTv);
        }

        public void bind(AnswerRankItem item) {
            rankView.setText("" + item.index);
            nameView.setText(item.nickName);
            // The total is right plus wrong, e.g. 7 right and 3 wrong shows 10.
            totalView.setText(String.valueOf(item.rightCount + item.wrongCount));
            rightView.setText(item.rightCount + "");
            // Color and visibility are reset on every bind because holders are recycled. Without
            // this, a row reused from a top-three rank or from a timed item would keep its old
            // look.
            rankView.setTextColor(0xffffffff);
            totalView.setVisibility(View.VISIBLE);
            // A positive createTime switches the row to time mode: the right-count column shows
            // the formatted time and the total column is hidden.
            if (item.createTime > 0) {
                rightView.setText(TimeUtils.formatTime(item.createTime));
                totalView.setVisibility(View.GONE);
            }
            // Ranks 1 to 3 each get their own background with white text; any other index gets a
            // light background with gray text.
            switch (item.index) {
                case 1:
                    rankView.setBackgroundColor(0xffeb7b78);
                    break;
                case 2:
                    rankView.setBackgroundColor(0xfff6c283);
                    break;
                case 3:
                    rankView.setBackgroundColor(0xff67daf5);
                    break;
                default:
                    rankView.setBackgroundColor(0xfff0f0f0);
                    rankView.setTextColor(0xffadb0b6);
                    break;
            }
        }
    }

}
