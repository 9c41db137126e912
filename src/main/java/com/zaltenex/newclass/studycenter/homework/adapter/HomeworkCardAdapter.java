package com.zaltenex.newclass.studycenter.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Homework;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.RoundedColorDrawable;
import com.umeng.pro.HomeworkCardItem;

public class HomeworkCardAdapter extends AbstractBaseAdapter<HomeworkCardItem> {

    /**
     * Defaults to 0, so the first cell is drawn as selected until another position is set.
     */
    private int selectedPosition;

    private RoundedColorDrawable unselectedTodoBg = null;
    private RoundedColorDrawable unselectedDoneBg = null;
    private RoundedColorDrawable selectedDoneBg = null;
    private RoundedColorDrawable selectedTodoBg = null;

    private RoundedColorDrawable unselectedRightBg = null;
    private RoundedColorDrawable unselectedWrongBg = null;
    private RoundedColorDrawable selectedRightBg = null;
    private RoundedColorDrawable selectedWrongBg = null;

    private int doneTextColor;
    private int todoTextColor;

    private boolean showCorrectness = false;

    public HomeworkCardAdapter(Context context) {
        super(context);

        // Half the circle size gives a full circle; a 40 px dimension yields radius 20.
        int radius = (int) (context.getResources().getDimensionPixelSize(R.dimen.homework_circle_size) / 2f);
        // A 1 dp stroke converted to pixels, used only by the outlined variants.
        int strokeWidth = DensityUtils.dpToPx(mContext, 1.0f);

        unselectedTodoBg = new RoundedColorDrawable(0xffc1c1c1, radius);
        // Unfilled with a stroke, so an unselected cell shows only a ring.
        unselectedTodoBg.setFilled(false);
        unselectedTodoBg.setStrokeWidth(strokeWidth);

        unselectedDoneBg = new RoundedColorDrawable(0xff79c5ff, radius);
        unselectedDoneBg.setFilled(false);
        unselectedDoneBg.setStrokeWidth(strokeWidth);

        doneTextColor = 0xff4fdb98;
        unselectedRightBg = new RoundedColorDrawable(doneTextColor, radius);
        unselectedRightBg.setFilled(false);
        unselectedRightBg.setStrokeWidth(strokeWidth);

        todoTextColor = 0xffe85454;
        unselectedWrongBg = new RoundedColorDrawable(todoTextColor, radius);
        unselectedWrongBg.setFilled(false);
        unselectedWrongBg.setStrokeWidth(strokeWidth);

        // The selected variants skip setFilled and setStrokeWidth; getView pairs them with white
        // text.
        selectedDoneBg = new RoundedColorDrawable(0xff24a0ff, radius);
        selectedTodoBg = new RoundedColorDrawable(0xffcbcdd5, radius);

        selectedRightBg = new RoundedColorDrawable(doneTextColor, radius);
        selectedWrongBg = new RoundedColorDrawable(todoTextColor, radius);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.window_homework_card_item, null);
            holder = new ViewHolder();
            holder.numberText = (TextView) convertView.findViewById(R.id.card_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeworkCardItem cardItem = getItem(position);
        // Cell labels are 1-based, so position 0 shows "1".
        holder.numberText.setText("" + (position + 1));

        if (isShowCorrectness()) {
            boolean correct = true;

            // For question type 6 every topic in topicList must pass; for any other type only the
            // first topic is checked.
            if (cardItem.questionType == 6) {
                // Starts false so an empty topic list counts as not correct; the loop stops at the
                // first failing topic.
                correct = false;
                for (Homework.Topic topic : cardItem.homework.topicList) {
                    // A null topic or a missing answer detail counts as wrong; only an isRight
                    // value of 2 passes.
                    correct = topic != null && topic.answerDetail != null && topic.answerDetail.isRight == 2;
                    if (!correct) {
                        break;
                    }
                }
            } else {
                // Requires a non-empty topicList, because get(0) on an empty list throws
                // IndexOutOfBoundsException.
                Homework.Topic topic = cardItem.homework.topicList.get(0);
                correct = topic != null && topic.answerDetail != null && topic.answerDetail.isRight == 2;
            }

            // Each of the four outcomes (selected or unselected, right or wrong) gets its own text
            // color and drawable.
            if (correct) {
                if (position == selectedPosition) {
                    holder.numberText.setTextColor(Color.WHITE);
                    holder.numberText.setBackground(selectedRightBg);
                } else {
                    holder.numberText.setTextColor(doneTextColor);
                    holder.numberText.setBackground(unselectedRightBg);
                }
            } else {
                if (position == selectedPosition) {
                    holder.numberText.setTextColor(Color.WHITE);
                    holder.numberText.setBackground(selectedWrongBg);
                } else {
                    holder.numberText.setTextColor(todoTextColor);
                    holder.numberText.setBackground(unselectedWrongBg);
                }
            }
        } else {
            boolean done = true;

            if (cardItem.questionType == 6) {
                // Same rule as the correctness branch: an empty topic list counts as not done.
                done = false;
                for (Homework.Topic topic : cardItem.homework.topicList) {
                    // A topic counts as done when its user answer holds at least one entry; a null
                    // topic or a null userAnswer counts as not done.
                    done = topic != null && topic.userAnswer != null && topic.userAnswer.answer.size() > 0;
                    if (!done) {
                        break;
                    }
                }
            } else {
                Homework.Topic topic = cardItem.homework.topicList.get(0);
                done = topic != null && topic.userAnswer != null && topic.userAnswer.answer.size() > 0;
            }

            if (done) {
                if (position == selectedPosition) {
                    holder.numberText.setTextColor(Color.WHITE);
                    holder.numberText.setBackground(selectedDoneBg);
                } else {
                    holder.numberText.setTextColor(0xff24a0ff);
                    holder.numberText.setBackground(unselectedDoneBg);
                }
            } else {
                if (position == selectedPosition) {
                    holder.numberText.setTextColor(Color.WHITE);
                    holder.numberText.setBackground(selectedTodoBg);
                } else {
                    holder.numberText.setTextColor(0xff9598a2);
                    holder.numberText.setBackground(unselectedTodoBg);
                }
            }

        }

        return convertView;
    }

    private class ViewHolder {
        private TextView numberText;
    }

    public boolean isShowCorrectness() {
        return showCorrectness;
    }

    public void setShowCorrectness(boolean showCorrectness) {
        this.showCorrectness = showCorrectness;
    }
}
