/*
 * Binds UserOrderBean items into order list rows, showing category, name, up to three alias tags,
 * price, payment status, a payment countdown, a gift tag and invoice or pintuan state. A full bind
 * first hides the countdown and invoice views, then fills them according to the order state. A
 * bind with payloads only refreshes the countdown of orders in state 0. Row, pay button and
 * invoice button clicks, plus countdown ticks and expiry, go to the single OrderItemListener set
 * on the adapter.
 */
package com.zaltenex.newclass.order.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.OrderPintuanInfo;
import com.velrono.data.server.entity.UserOrderBean;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.PriceView;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderGroupListAdapter extends AbstractBaseRecycleViewAdapter<UserOrderBean> {

    /**
     * Always prints two fraction digits and at least one integer digit, so 5 becomes "5.00" and
     * 0.5 becomes "0.50" before formatPrice trims zeros.
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");

    /**
     * Optional: each call site checks it for null, so with no listener, clicks and countdown
     * events are simply dropped.
     */
    public OrderItemListener itemListener;

    public OrderGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrderItemViewHolder(initItemLayoutInflater(viewGroup, R.layout.order_item_order_list_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder0, int position,
                                 List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, whatever it holds, is treated as
        // a countdown refresh.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder0, position);
        } else {
            OrderItemViewHolder viewHolder = (OrderItemViewHolder) viewHolder0;
            UserOrderBean orderBean = getItem(position);
            // Only state 0 shows a countdown, so rows in other states are left untouched by a
            // partial bind.
            if (orderBean.state == 0) {
                bindRemainTime(viewHolder.remainTimeView, orderBean);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder0, int position) {
        OrderGroupListAdapter.OrderItemViewHolder viewHolder = (OrderGroupListAdapter.OrderItemViewHolder) viewHolder0;
        UserOrderBean orderBean = getItem(position);
        // A null item returns early, leaving the holder with the views it last bound.
        if (orderBean == null) {
            return;
        }
        viewHolder.secondCategoryView.setText(ServiceLocator.getAppService().getCategoryName(orderBean.secondCategory));
        viewHolder.goodsNameView.setText(orderBean.name);
        bindAliasTags(viewHolder, orderBean.buyOrderDetailList);
        // Recycled holders keep the visibility from their previous order, so these three views are
        // hidden first and only the state cases below show them again.
        viewHolder.remainTimeView.setVisibility(View.INVISIBLE);
        viewHolder.receiptStatusView.setVisibility(View.INVISIBLE);
        viewHolder.receiptButton.setVisibility(View.INVISIBLE);
        switch (orderBean.state) {
            case 0: // 待付款
                viewHolder.priceView.setPrice(formatPrice(orderBean.money));
                bindUnpaidStatus(viewHolder, orderBean);
                bindRemainTime(viewHolder.remainTimeView, orderBean);
                break;
            // State 150 is also shown as unpaid, but priced at the outstanding balance: money 100
            // with payed 30 shows 70. It shows no countdown.
            case 150:
                viewHolder.priceView.setPrice(formatPrice((orderBean.money - orderBean.payed)));
                bindUnpaidStatus(viewHolder, orderBean);
                break;
            // These three states are shown as paid, and the pay button label depends on whether
            // pintuan info is present.
            case 185:
            case 190:
            case 200:
                // These repeat the reset above, so both invoice views start hidden before
                // bindPintuanInfo and bindInvoiceStatus may show them.
                viewHolder.receiptStatusView.setVisibility(View.INVISIBLE);
                viewHolder.receiptButton.setVisibility(View.INVISIBLE);

                bindPintuanInfo(viewHolder, orderBean.getOrderPintuanInfo());

                if (orderBean.money > 0) {//付款金额大于0才能开发票
                    bindInvoiceStatus(viewHolder, orderBean);
                }
                viewHolder.statusView.setTextColor(0xFF999999);
                viewHolder.priceView.setPrice(formatPrice(orderBean.money));
                viewHolder.statusView.setText("已付款");
                if (orderBean.getOrderPintuanInfo() != null) {
                    viewHolder.payButton.setText("查看拼团详情");
                } else {
                    viewHolder.payButton.setText("去学习");
                }
                break;
        }
        if (orderBean.hasGift) {
            viewHolder.giftTagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.giftTagView.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on every bind, so each click reports the order bound now rather
        // than the one a recycled holder showed first.
        bindClickListeners(viewHolder, orderBean);
    }

    private void bindUnpaidStatus(OrderItemViewHolder viewHolder, UserOrderBean orderBean) {
        viewHolder.statusView.setTextColor(mContext.getResources().getColor(R.color.order_default_red));
        viewHolder.statusView.setText("待付款");
        viewHolder.payButton.setText("去支付");
    }

    /**
     * Collects at most three non-empty aliases in list order: aliases A, "", B, C, D give tags A,
     * B, C. A null or empty list clears the layout so that a recycled row drops its old tags.
     */
    private void bindAliasTags(OrderItemViewHolder viewHolder, List<UserOrderBean.BuyOrderDetailList> list) {
        if (list == null || list.size() <= 0) {
            viewHolder.aliasFlowLayout.removeAllViews();
            return;
        }
        List<String> tags = new ArrayList<String>();
        for (int i = 0, add = 0; i < list.size() && add < 3; i++) {
            String alias = list.get(i).alias;
            if (!TextUtils.isEmpty(alias)) {
                tags.add(alias);
                add += 1;
            }
        }
        TagAdapter tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView tv = (TextView) LayoutInflater.from(OrderGroupListAdapter.this.mContext).inflate(R.layout.order_tag_goods_alias, null);
                if (!TextUtils.isEmpty(item)) {
                    tv.setText(item);
                }
                return tv;
            }

            @Override
            public boolean isEnable(int position) {
                return false;
            }
        };
        viewHolder.aliasFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * With no invoiceInfo nothing changes, and both views stay hidden from onBindViewHolder. In
     * states 600, 150, 300, 400, 500 and 0, an invoice amount under 10.0 hides the button with
     * GONE. At 10.0 or more, 600 shows only the status text, 150 to 500 show the status text and
     * an "申请发票" button, and 0 shows the button alone. States 50, 100 and 200 put the state message
     * on the button in grey, and any other state leaves the views as they were.
     */
    private void bindInvoiceStatus(OrderItemViewHolder viewHolder, UserOrderBean orderBean) {
        if (orderBean.invoiceInfo != null) {
            // Set before the switch so that the dark text applies unless the grey cases below
            // override it.
            viewHolder.receiptButton.setTextColor(0xFF333333);
            switch (orderBean.invoiceInfo.invoiceState) {
                case 600:
                    if (orderBean.getInvoiceMoney() < 10.0) {
                        viewHolder.receiptButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.receiptStatusView.setVisibility(View.VISIBLE);
                        viewHolder.receiptStatusView.setTextColor(mContext.getResources().getColor(R.color.order_default_red));
                        viewHolder.receiptStatusView.setText(orderBean.invoiceInfo.getStateMsg());
                        viewHolder.receiptButton.setVisibility(View.GONE);
                    }
                    break;
                case 150:
                case 300:
                case 400:
                case 500:
                    if (orderBean.getInvoiceMoney() < 10.0) {
                        viewHolder.receiptButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.receiptStatusView.setVisibility(View.VISIBLE);
                        viewHolder.receiptStatusView.setTextColor(mContext.getResources().getColor(R.color.order_default_red));
                        viewHolder.receiptStatusView.setText(orderBean.invoiceInfo.getStateMsg());
                        viewHolder.receiptButton.setBackground(mContext.getResources().getDrawable(R.drawable.order_shape_border_order_no_receipt));
                        viewHolder.receiptButton.setText("申请发票");
                        viewHolder.receiptButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 50:
                case 100:
                    viewHolder.receiptButton.setVisibility(View.VISIBLE);
                    viewHolder.receiptButton.setBackground(mContext.getResources().getDrawable(R.drawable.order_shape_border_order_already_receipt));
                    viewHolder.receiptButton.setTextColor(0xFF999999);
                    viewHolder.receiptButton.setText(orderBean.invoiceInfo.getStateMsg());
                    break;
                case 200:
                    viewHolder.receiptButton.setVisibility(View.VISIBLE);
                    viewHolder.receiptButton.setTextColor(0xFF999999);
                    viewHolder.receiptButton.setText(orderBean.invoiceInfo.getStateMsg());
                    viewHolder.receiptButton.setBackground(mContext.getResources().getDrawable(R.drawable.order_shape_border_order_already_receipt));
                    break;
                case 0:
                    if (orderBean.getInvoiceMoney() < 10.0) {
                        viewHolder.receiptButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.receiptButton.setVisibility(View.VISIBLE);
                        viewHolder.receiptButton.setBackground(mContext.getResources().getDrawable(R.drawable.order_shape_border_order_no_receipt));
                        viewHolder.receiptButton.setText("申请发票");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the status text only when info is present; otherwise the view stays hidden.
     * bindInvoiceStatus runs after this and can replace the same text.
     */
    private void bindPintuanInfo(OrderItemViewHolder viewHolder, OrderPintuanInfo orderPintuanInfo) {
        if (orderPintuanInfo != null) {
            viewHolder.receiptStatusView.setVisibility(View.VISIBLE);
            viewHolder.receiptStatusView.setTextColor(0xFF2A2C34);
            viewHolder.receiptStatusView.setText(orderPintuanInfo.getMsg());
        }
    }

    /**
     * The deadline is three days after createDate, both in milliseconds; 3*24*60*60*1000 =
     * 259,200,000 fits in int before it is added to the long. The remainder is truncated to whole
     * seconds, so up to 999 ms past the deadline still yields 0 and reports a tick rather than the
     * end.
     */
    private void bindRemainTime(TextView remainTimeView, UserOrderBean orderBean) {
        remainTimeView.setVisibility(View.VISIBLE);
        long payEndTime = orderBean.createDate + 3 * 24 * 60 * 60 * 1000;
        long remainSeconds = (payEndTime - System.currentTimeMillis()) / 1000;
        // Tick and end callbacks fire on every bind or partial refresh of an unpaid row, not once
        // per order.
        if (remainSeconds < 0) {
            if (itemListener != null) {
                itemListener.onCountdownEnd(orderBean.id);
            }
        } else {
            if (itemListener != null) {
                itemListener.onCountdownTick(orderBean.id);
            }
            // Each range shows its two largest units: 90,061 s gives 1 day 1 hour, 3,725 s gives 1
            // hour 2 minutes and 125 s gives 2 minutes 5 seconds. The days form uses a different
            // highlight colour.
            if (remainSeconds >= 24 * 3600) {
                int day = (int) (remainSeconds / (24 * 3600));
                int hour = (int) (remainSeconds % (24 * 3600) / 3600);
                remainTimeView.setText(Html.fromHtml("剩余<font color=\"#FF773A\">" + day + "</font>天<font color=\"#FF773A\">" + hour + "</font>小时"));
            } else if (remainSeconds >= 3600) {
                int hour = (int) (remainSeconds % (24 * 3600) / 3600);
                int minute = (int) (remainSeconds % 3600 / 60);
                remainTimeView.setText(Html.fromHtml("剩余<font color=\"#e06165\">" + hour + "</font>小时<font color=\"#e06165\">" + minute + "</font>分"));
            } else if (remainSeconds >= 60) {
                int minute = (int) (remainSeconds % 3600 / 60);
                int second = (int) (remainSeconds % 3600 % 60);
                remainTimeView.setText(Html.fromHtml("剩余<font color=\"#e06165\">" + minute + "</font>分<font color=\"#e06165\">" + second + "</font>秒"));
            } else {
                int second = (int) (remainSeconds % 3600 % 60);
                remainTimeView.setText(Html.fromHtml("剩余<font color=\"#e06165\">" + second + "</font>秒"));
            }
        }
    }

    private void bindClickListeners(OrderItemViewHolder viewHolder, final UserOrderBean orderBean) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(orderBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.receiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onReceiptClick(orderBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onPayClick(orderBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The parameter named viewType is a layout resource id; inflating with attachToRoot false lets
     * RecyclerView attach the row while the parent's layout params still apply.
     */
    private View initItemLayoutInflater(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    }

    /**
     * Formats through priceFormat, so 12.5 becomes "12.50" before TextFormatUtils.trimDecimalZeros
     * is applied.
     */
    private String formatPrice(double price) {
        String priceStr = priceFormat.format(price);
        return TextFormatUtils.trimDecimalZeros(priceStr);
    }

    public void setItemListener(OrderItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Row callbacks: the click methods receive the bound order, the countdown methods only its id,
     * and each runs on the thread that binds rows or dispatches clicks.
     */
    public interface OrderItemListener {
        void onItemClick(UserOrderBean orderBean);

        void onReceiptClick(UserOrderBean orderBean);

        void onPayClick(UserOrderBean orderBean);

        void onCountdownTick(long id);

        void onCountdownEnd(long id);
    }

    /**
     * Caches the row's views, looked up once when a row is inflated and reused on every later bind
     * of that holder.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder {

        private TextView secondCategoryView;
        private TextView goodsNameView;
        private TextView statusView;
        private TextView remainTimeView;
        private TagFlowLayout aliasFlowLayout;
        private PriceView priceView;
        private View giftTagView;

        private TextView payButton;
        private TextView receiptStatusView;
        private TextView receiptButton;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            this.secondCategoryView = (TextView) itemView.findViewById(R.id.item_order_bean_second_category_view);
            this.goodsNameView = (TextView) itemView.findViewById(R.id.item_order_bean_goods_name_view);
            this.statusView = (TextView) itemView.findViewById(R.id.item_order_bean_order_status_view);
            this.remainTimeView = (TextView) itemView.findViewById(R.id.item_order_bean_order_pay_remain_time_view);
            this.aliasFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.item_order_flow_layout);
            this.priceView = (PriceView) itemView.findViewById(R.id.item_order_price_view);
            this.giftTagView = itemView.findViewById(R.id.item_order_gift_tag_view);

            itemView.findViewById(R.id.item_order_bean_bottom_divider_view);
            this.payButton = (TextView) itemView.findViewById(R.id.item_order_bean_pay_view);
            this.receiptStatusView = (TextView) itemView.findViewById(R.id.item_order_bean_receipt_status_view);
            this.receiptButton = (TextView) itemView.findViewById(R.id.item_order_receipt_impl_view);
        }
    }
}
