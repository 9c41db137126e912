/*
 * Item holder that shows the second-level name of a schedule category.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;

public class SecondCategoryViewHolder extends BaseItemViewHolder<ScheduleCategoryModel> {

  public TextView nameView;

  public SecondCategoryViewHolder(View itemView) {
    super(itemView);
    // The name view is looked up once here and reused on every bind.
    nameView = (TextView) itemView.findViewById(R.id.item_schedule_second_category_name);
  }

  @Override
  public void bindData(Context context, ScheduleCategoryModel item, int position) {
    nameView.setText(item.secondCategoryName);
  }
}
