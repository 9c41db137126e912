/*
 * Binds IntegrationGoods items to course cards showing the name, the credit cost and an exchange
 * line with the current count highlighted. Each card also shows the name of the goods'
 * second-level category, looked up through the DaoManager category DAO on every bind. The see
 * label's click listener is set once per holder. It reads the item that each bind stores in the
 * label's tag and opens the goods detail screen for that item's id.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.zaltenex.newclass.integration.IntegrationGoodsDetailActivity;
import com.zaltenex.newclass.storage.DaoManager;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

public class IntegrationCourseListAdapter extends AbstractBaseRecycleViewAdapter<IntegrationGoods> {

    public IntegrationCourseListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_integration_course_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        IntegrationGoods goods = getItem(position);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("可兑换次数（");
        int start = builder.length();
        builder.append("" + goods.exchangeCount);
        // Only the count lies between start and end. For exchangeCount 2 and limit 10 the text
        // reads 可兑换次数（2 / 10)次, with the span covering offsets 6 to 7.
        int end = builder.length();
        builder.append(" / " + goods.limit + ")次");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F6614C"));
        builder.setSpan(span, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        courseViewHolder.introText.setText(builder);
        courseViewHolder.nameText.setText(goods.name);
        // String.valueOf converts the credit, so setText receives text instead of an int that
        // would be read as a resource id.
        courseViewHolder.scoreText.setText(String.valueOf(goods.credit));

        // This lookup runs on every bind and keys on the goods' secondCategory; its result is
        // checked for null below.
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(goods.secondCategory);

        // When no category matches, the label is cleared so it does not keep the text it had
        // before this bind.
        if (category != null) {
            courseViewHolder.secondCategoryNameText.setText(category.name);
        } else {
            courseViewHolder.secondCategoryNameText.setText("");
        }

        // Stores the item for the click listener below; the tag is replaced on each bind so a
        // recycled row opens the right goods.
        courseViewHolder.seeText.setTag(goods);
    }

    private class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView secondCategoryNameText;
        TextView nameText;
        TextView introText;
        TextView scoreText;
        TextView seeText;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            secondCategoryNameText = (TextView) itemView.findViewById(R.id.text_second_category_name);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            introText = (TextView) itemView.findViewById(R.id.text_intro);
            scoreText = (TextView) itemView.findViewById(R.id.text_score);
            seeText = (TextView) itemView.findViewById(R.id.text_see);

            seeText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // report the click as an analytics event
                    UmengEventTracker.trackUmengEvent(mContext, "PointsMall_clickCourseCard");
                    // Reads the item from the tag set during the most recent bind and passes its
                    // id to the goods detail screen.
                    IntegrationGoods goods = (IntegrationGoods) v.getTag();
                    IntegrationGoodsDetailActivity.start(mContext, goods.id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
