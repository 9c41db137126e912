/*
 * Shows one tab of the order list, filtered by the order type from its arguments, and lets the
 * user delete or pay for each order. Requests go through OrderPresenterImpl with a page size of
 * 99. Results and errors come back through the OrderView callbacks, which update the shared
 * pageNum, pages and orders state. A successful delete reloads this tab from page 1 and tells the
 * hosting activity, if it implements OrderRefreshCallback, so the other tabs reload too. Paying
 * hands the presenter's PayInfo to PayActivity.
 */
package com.cs.crazyschool.ui.order;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Order;
import com.cs.crazyschool.bean.PayInfo;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.BaseFragment;
import com.cs.crazyschool.ui.activity.PayActivity;
import com.cs.crazyschool.ui.home.MainActivity;
import com.cs.crazyschool.ui.widget.EmptyView;
import com.cs.crazyschool.ui.widget.LoadMoreRecyclerView;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements OrderContract.OrderView {

    private SwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private OrderAdapter adapter;
    private List<Order> orders = new ArrayList<>(0);
    // total number of orders reported by the server
    private int pages;
    private int pageNum = 1;
    private OrderPresenterImpl presenter;
    private String orderType;
    /**
     * Null when the host does not implement OrderRefreshCallback; the other tabs are then not told
     * about deletes.
     */
    private OrderRefreshCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check lets the fragment work in a host that lacks the callback.
        if (context instanceof OrderRefreshCallback) {
            listener = (OrderRefreshCallback) context;
        }
    }

    public static OrderFragment newInstance(String type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        // Read back under the same key when the presenter is built. orderType stays null when getArguments()
        // returns null.
        args.putString("arg_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ApiClient.getService is called twice, one result for each of the presenter's first two
        // parameters.
        presenter = new OrderPresenterImpl(ApiClient.getService(getContext()),
                ApiClient.getService(getContext()),
                this);
        if (getArguments() != null) {
            orderType = getArguments().getString("arg_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty state's button opens MainActivity on tab 1 and closes this activity.
                MainActivity.startWithTab(getContext(), 1);
                getActivity().finish();
            }
        });
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes showOrders clear the list before adding the result.
                pageNum = 1;
                loadOrders();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter(orders, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // pages holds the order total, so another page loads while fewer orders are shown
                // than exist. For example, 99 of 150 loads page 2, and 150 of 150 stops.
                if (adapter.getItemCount() < pages) {
                    pageNum++;
                    loadOrders();
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 12dp above every row, the first one included.
                outRect.set(0, DensityUtils.dip2px(parent.getContext(), 12.0F), 0, 0);
            }
        });
        return view;
    }

    /**
     * Called by the host activity when another tab has changed an order.
     */
    public void refresh() {
        pageNum = 1;
        loadOrders();
    }

    private void loadOrders() {
        // Asks for 99 orders per page; orderType is null if the fragment was created without
        // arguments.
        presenter.loadOrders(orderType, pageNum, 99);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when the list is empty, so a recreated view over kept orders does not
        // refetch.
        if (orders.isEmpty()) {
            loadOrders();
        }
    }

    @Override
    public void setPresenter(OrderContract.OrderPresenter presenter) {
    }

    @Override
    public boolean isCancelled() {
        // Answers with isAdded, which is true while the fragment is attached to its host.
        return isAdded();
    }

    @Override
    public void showOrders(BaseRes<List<Order>> res) {
        // The empty state follows the server's total rather than the list size, so a total of 0
        // shows it.
        pages = res.total;
        if (pages == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the list; later pages append to it.
        if (pageNum == 1) {
            orders.clear();
        }
        orders.addAll(res.info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        // Undoes the page advance made for load-more, so the same page is requested next time.
        pageNum--;
        refreshLayout.setRefreshing(false);
        AppLogger.error(this, e);
        ToastUtil.showMessage(getContext(), e.getMessage());
    }

    @Override
    public void showCancelResult(String message) {
        ToastUtil.showMessage(getContext(), message);
        // Reloads from page 1 so the deleted order leaves this tab.
        pageNum = 1;
        loadOrders();
        if (listener != null) {
            listener.notifyOrderChanged(this);
        }
    }

    @Override
    public void showCancelError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(getContext(), e.getMessage());
    }

    @Override
    public void showPayInfo(PayInfo info) {
        // Payment continues in PayActivity with the info the presenter obtained.
        PayActivity.startPay(getContext(), info);
    }

    @Override
    public void showPayError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(getContext(), e.getMessage());
    }

    /**
     * Turns the fragment's orders into rows. Its row buttons call the enclosing fragment's
     * presenter.
     */
    class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        /**
         * The same list object as the fragment's orders field, so notifyDataSetChanged shows
         * changes made there.
         */
        private List<Order> orders;
        private Context context;

        public OrderAdapter(List<Order> orders, Context context) {
            this.orders = orders;
            this.context = context;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            Order order = orders.get(position);
            // order.sn is formatted into the R.string.order_no resource.
            holder.mOrderNo.setText(getString(R.string.order_no, order.sn));
            holder.mTitle.setText(order.title);
            holder.mPayPrice.setText("￥" + order.amount);
            // The delete handler casts this tag back to int, so it must stay an integer id.
            holder.mDeleteBtn.setTag(order.id);

            // Unpaid orders show the pay button; paid ones hide it.
            if (order.isPaid()) {
                holder.mPayBtn.setVisibility(View.GONE);
                holder.mStatus.setText("已支付");
            } else {
                holder.mPayBtn.setVisibility(View.VISIBLE);
                holder.mStatus.setText("未支付");
            }
            // The pay button's tag holds the whole order, because payOrder needs its id, amount,
            // sn and title.
            holder.mPayBtn.setTag(order);
            // Only the first goods entry of an order is shown. An order without goods shows no
            // cover or goods price.
            if (order.orderGoods == null || order.orderGoods.isEmpty()) {
                holder.mCover.setImageDrawable(null);
                holder.mPrice.setText(null);
                return;
            }
            Order.OrderGoodBean orderGood = order.orderGoods.get(0);
            Order.OrderGoodBean.CourseBean course = orderGood.course;
            if (course != null) {
                ImageLoader.with(context).load(course.middlePicture).into(holder.mCover);
            }
            // Shrinks only the first character, the currency sign, to 12dp; the cost keeps the
            // view's own text size.
            SpannableString spanPrice = new SpannableString("￥" + orderGood.cost);
            spanPrice.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPrice.setText(spanPrice);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return orders == null ? 0 : orders.size();
        }

        class OrderViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_order_no) TextView mOrderNo;
            @BindView(R.id.tv_order_status) TextView mStatus;
            @BindView(R.id.iv_cover) ImageView mCover;
            @BindView(R.id.iv_category) ImageView mCategory;
            @BindView(R.id.tv_title) TextView mTitle;
            @BindView(R.id.tv_price) TextView mPrice;
            @BindView(R.id.tv_pay_price) TextView mPayPrice;
            @BindView(R.id.btn_pay) Button mPayBtn;
            @BindView(R.id.btn_delete) Button mDeleteBtn;

            public OrderViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills the @BindView fields before the listeners below use them.
                ButterKnife.bind(this, itemView);
                mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time from the tag set in onBindViewHolder, so a recycled
                        // row deletes the order it currently shows.
                        final int orderId = (int) v.getTag();
                        new AlertDialog.Builder(v.getContext())
                                .setMessage("确定删除此订单吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion runs only after the user confirms; the result
                                        // comes back through showCancelResult or showCancelError.
                                        presenter.cancelOrder(orderId);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                });
                mPayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read from the tag at click time, so a recycled row pays for the order
                        // currently bound to it.
                        Order order = (Order) v.getTag();
                        presenter.payOrder(order.id, order.amount, order.sn, order.title);
                    }
                });
            }
        }
    }

    /**
     * Implemented by the hosting activity, so it can refresh the other tabs after this tab changes
     * an order.
     */
    public interface OrderRefreshCallback {
        void notifyOrderChanged(OrderFragment fragment);
    }
}
