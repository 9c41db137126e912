/*
 * Shows a RecyclerView list of Agreement items with one row layout. Each row gets the agreement's
 * title and goods name, and a view-or-sign label chosen by status. It also shows the second-level
 * category name looked up through DaoManager and a countdown to the agreement's endTime. Taps on a
 * row's sign-status area go to the listener registered with setItemClickListener. Item data comes
 * from mDatas and context from mContext, both supplied by the base adapter.
 */
package com.zaltenex.newclass.ui.protocol;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Agreement;
import com.velrono.data.server.entity.Category;
import com.zaltenex.newclass.storage.DaoManager;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用户协议列表适配器
 */
public class ProtocolListAdapter extends AbstractBaseRecycleViewAdapter<Agreement> {

	/**
	 * 用户点击协议回调
	 */
	public interface OnAgreementClickListener {
		void onAgreementClick(Agreement agreement);
	}

	/**
	 * Stays null until setItemClickListener is called. It is read at click time, so it may be set
	 * after rows are bound, and taps are ignored while it is null.
	 */
	private OnAgreementClickListener itemClickListener;

	public ProtocolListAdapter(Context context) {
		super(context);
	}

	/**
	 * attachToRoot is false because the RecyclerView adds the row itself; attaching here as well
	 * would insert it twice.
	 */
	private View initItemLayoutInflater(ViewGroup viewGroup, int layoutId) {
		return LayoutInflater.from(
				viewGroup.getContext()).inflate(
				layoutId, viewGroup, false);
	}

	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Holders of any other type are left untouched.
		if (holder instanceof ProtocolListAdapter.AgreementViewHolder) {
			ProtocolListAdapter.AgreementViewHolder viewHolder = (ProtocolListAdapter.AgreementViewHolder) holder;
			final Agreement agreement = mDatas.get(position);
			viewHolder.nameText.setText(agreement.title);
			viewHolder.goodsNameText.setText(agreement.goodsName);
			// Only status 1 gets the view label; every other value, including unknown ones, gets
			// the sign label.
			if (agreement.status == 1) {
				viewHolder.implText.setText("查看");
			} else {
				viewHolder.implText.setText("签署");
			}
			// 二级分类
			Category category = DaoManager.getInstance().getCategoryDao().findCategory(agreement.second_category);
			// When no matching category is found, the text view is cleared.
			if (category != null) {
				viewHolder.secondCategoryText.setText(category.name);
			} else {
				viewHolder.secondCategoryText.setText("");
			}
			// 签署状态点击
			viewHolder.signStatusLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					if (itemClickListener != null) {
						itemClickListener.onAgreementClick(agreement);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			//显示距离考试时长
			long endTime = agreement.endTime;
			long now = System.currentTimeMillis();

			// Both values are epoch milliseconds. When endTime equals now, the else branch runs
			// and shows 0 days.
			if (endTime < now) {
				viewHolder.examDateText.setText("已过期");
			} else {
				long pre = endTime - now;
				// Integer division truncates, so 36 hours left gives 1 day and 23 hours gives 0.
				long preDay = pre / (1000l * 60l * 60l * 24l);
				setDaysRemainingText(viewHolder.examDateText, preDay);
			}
		}
	}

	class AgreementViewHolder extends RecyclerView.ViewHolder {
		private View signStatusLayout;
		private TextView nameText; 			   // 协议名称
		private TextView implText;             // 已签署、未签署情况，已签署为“查看”，未签署为“签署”
		private TextView secondCategoryText;   // 二级分类
		private TextView examDateText;         // 距离考试时长
		private TextView goodsNameText;        // 商品名称

		public AgreementViewHolder(View itemView) {
			super(itemView);
			signStatusLayout = itemView.findViewById(R.id.item_agreement_sign_status_layout);
			nameText = (TextView) itemView.findViewById(R.id.item_agreement_sign_name_view);
			implText = (TextView) itemView.findViewById(R.id.item_agreement_sign_impl_view);
			secondCategoryText = (TextView) itemView.findViewById(R.id.item_agreement_second_category_view);
			examDateText = (TextView) itemView.findViewById(R.id.item_agreement_distance_exam_date_view);
			goodsNameText = (TextView) itemView.findViewById(R.id.item_agreement_goods_name_view);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new ProtocolListAdapter.AgreementViewHolder(initItemLayoutInflater(viewGroup, R.layout.item_agreement_list_layout));
	}

	public void setItemClickListener(OnAgreementClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The formatted string is colored from character 8 onward, for as many characters as the day
	 * count has digits. For 25 days, countDigits gives 2, so characters 8 to 10 (end exclusive)
	 * get the color span.
	 */
	private void setDaysRemainingText(TextView view, long daysRemaining) {
		view.setText(mContext.getResources().getString(
				R.string.user_goods_detail_distance_end_days, daysRemaining));
		int index = 8 + countDigits(daysRemaining);
		SpannableStringBuilder builder = new SpannableStringBuilder(view.getText()
				.toString());
		builder.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(R.color.new_course_frg_last_exam_day_text_color)),
				8,
				index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}

	// count num of digits
	private int countDigits(long pDay) {
		// Starting at 1 makes 0 count as one digit. For 305: 30 gives 2, 3 gives 3, then 0 returns
		// 3.
		int count = 1;
		while (true) {
			pDay = pDay / 10;
			if (pDay > 0) {
				count++;
			} else {
				return count;
			}
		}
	}
}
