package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * The continue-learning card: goods and lesson name. The close view's tag is the card, the card's
 * own tag the learn log, as the tips list's listeners read them.
 */
public class ContinueLearnTipViewHolder extends BaseItemViewHolder<ContinueLearnTip> {
    private View closeView;
    private TextView goodsNameView;
    private TextView lessonNameView;

    public ContinueLearnTipViewHolder(View itemView) {
        super(itemView);
        closeView = itemView.findViewById(R.id.goods_continue_learn_close_view);
        goodsNameView = itemView.findViewById(R.id.goods_continue_learn_goods_name_view);
        lessonNameView = itemView.findViewById(R.id.goods_continue_learn_lesson_name_view);
    }

    @Override
    public void bindData(Context context, ContinueLearnTip item, int position) {
        goodsNameView.setText(item.getLearnLog().goodsName);
        lessonNameView.setText(item.getLearnLog().lessonName);
        closeView.setTag(item);
        closeView.setOnClickListener(item.getCloseListener());
        itemView.setTag(item.getLearnLog());
        itemView.setOnClickListener(item.getContinueListener());
    }
}
