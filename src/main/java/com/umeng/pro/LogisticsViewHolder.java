/*
 * Binds a logistics item to a list row by mapping the delivery status code to a state label and a
 * detail line, and lets the user copy the delivery number. The number is stored as the tag of both
 * the detail text and the copy icon. One long-click listener reads that tag, so tapping the icon
 * and long-pressing the text share the same clipboard-and-toast path.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LogisticsViewHolder extends BaseItemViewHolder<LogisticsItem> {
    private TextView stateText;
    private TextView orderNumberText;
    private View copyView;
    private View guideLine;

    protected Context context;

    public LogisticsViewHolder(View itemView) {
        super(itemView);
        stateText = (TextView) itemView.findViewById(R.id.text_logistics_state);
        orderNumberText = (TextView) itemView.findViewById(R.id.text_order_number);
        copyView = itemView.findViewById(R.id.image_copy);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (copyClickListener != null) {
                    copyClickListener.onLongClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        guideLine = itemView.findViewById(R.id.guide_line);
    }

    @Override
    public void bindData(Context context, LogisticsItem item, int position) {
        // Kept so the shared copy listener can reach the clipboard and show a toast.
        this.context = context;
        // Rows are reused, so visibility is reset to its defaults on each bind before the status
        // branch adjusts it.
        guideLine.setVisibility(View.VISIBLE);
        copyView.setVisibility(View.GONE);
        // Status codes other than 0, 100, 200 and 300 leave the label and detail text from the
        // previous bind unchanged.
        switch (item.getDeliveryInfo().getStatus()){
            case 0:
                // 未发货
                stateText.setText("未发货");
                orderNumberText.setText("教材未出版");
                orderNumberText.setVisibility(View.VISIBLE);
                break;
            case 100:
                // 待发货
                stateText.setText("待发货");
                orderNumberText.setText("等待配货");
                orderNumberText.setVisibility(View.VISIBLE);
                break;
            case 200:
                // 已发货
                stateText.setText("已发货");
                orderNumberText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getDeliveryInfo().getDeliveryNo())) {
                    // The copy icon appears only for status 200, with a non-empty number, on an
                    // item marked copyable.
                    copyView.setVisibility(item.isCopyable() ? View.VISIBLE : View.GONE);
                    orderNumberText.setText(item.getDeliveryInfo().getDeliveryTypeName() + "：" + item.getDeliveryInfo().getDeliveryNo());
                } else {
                    orderNumberText.setText("");
                }

                break;
            case 300:
                // 已取消
                stateText.setText("已取消");
                orderNumberText.setVisibility(View.GONE);
                guideLine.setVisibility(View.GONE);
                break;
        }
        // Long-press copy is attached for every status. With an empty tag the listener copies
        // nothing but still handles the press.
        orderNumberText.setOnLongClickListener(copyClickListener);
        orderNumberText.setTag(item.getDeliveryInfo().getDeliveryNo());

        copyView.setTag(item.getDeliveryInfo().getDeliveryNo());

        itemView.setOnClickListener(item.getOnClickListener());
        itemView.setTag(item.getDeliveryInfo());
    }

    private View.OnLongClickListener copyClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            String copyText = (String) v.getTag();
            if (!TextUtils.isEmpty(copyText)) {
                ClipboardUtils.copyText(context, copyText);
                ToastUtil.showMessage(context, "复制成功");
            }
            // Returns true even when nothing was copied, so the long press is always consumed.
            return true;
        }
    };
}
