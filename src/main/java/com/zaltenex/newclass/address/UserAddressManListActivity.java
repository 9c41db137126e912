/*
 * Screen that lists the user's saved addresses and lets them add, edit, delete, set a default or,
 * in picking mode, choose one to return to the caller. Views are bound in onCreate, and the
 * adapter's action listener then forwards row actions to the presenter, whose callbacks refresh
 * the list, show toasts or switch the status view. The request type read from the launching intent
 * decides the mode: 1 turns row taps into a returned result and hides the delete and default
 * controls in the adapter, while any other value leaves plain management. After a successful add,
 * edit, delete or default change, the list is reloaded from the server rather than patched
 * locally.
 */
package com.zaltenex.newclass.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrono.data.server.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.LoginInterceptor;

import java.util.List;

@RouterUri(path = {"/addressMan"},
        interceptors = LoginInterceptor.class)
public class UserAddressManListActivity extends OrderBaseActivity implements UserAddressManPresenter.UserAddressManView, View.OnClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private View addView;
    private UserAddressManPresenter presenter;
    private UserAddressManListAdapter adapter;
    private UserAddressManListAdapter.OnAddressActionListener actionListener;
    // Copied from the intent extra in onCreate and -1 when the extra is absent; 1 means picking
    // mode.
    private int requestType;

    private void initListeners() {
        addView.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true, so the presenter keeps the swipe spinner running
                // and stops it when the request ends.
                loadAddressList(true);
            }
        });

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hidden before reloading so the error state disappears while retrying; a new
                // failure or an empty result shows it again.
                statusView.setVisibility(View.GONE);
                loadAddressList(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        actionListener = new UserAddressManListAdapter.OnAddressActionListener() {

            @Override
            public void onDefaultChanged(UserAddressDetailBean addressBean, boolean newState) {
                // Only a newly checked box sends a request; the adapter never reports unchecking.
                if (newState) {
                    presenter.setDefaultAddress(addressBean.id);
                }
            }

            @Override
            public void onDeleteClick(UserAddressDetailBean addressBean) {
                presenter.deleteAddress(addressBean.id);
            }

            @Override
            public void onEditClick(UserAddressDetailBean addressBean) {
                UserAddressDetailActivity.startWithDetail(UserAddressManListActivity.this,
                        3, addressBean);
            }

            @Override
            public void onItemClick(UserAddressDetailBean addressBean) {
                // request type 1: an address is picked and handed back to the caller
                if (requestType == 1) {
                    // Other request types ignore row taps.
                    Intent intent = new Intent();
                    intent.putExtra("extra_address_detail", addressBean);
                    setResult(RESULT_OK, intent);
                    // setResult must come before finish, otherwise the caller would not receive
                    // the chosen bean under extra_address_detail.
                    finish();
                }
            }

        };
    }

    // Thin forwarder: true shows the swipe spinner for this request, while false loads quietly
    // with no indicator.
    private void loadAddressList(boolean showLoadBaseView) {
        presenter.loadAddressList(showLoadBaseView);
    }

    @Override
    public void showLoadError() {
        statusView.showLoadErrorDefault();
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetDefaultSuccess() {
        ToastUtil.showMessage2(getApplicationContext(), "设置默认地址成功！");
        // Reloads without an indicator, because the change's own progress dialog stays up until
        // the presenter's onCompleted runs after this callback.
        loadAddressList(false);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.showMessage2(getApplicationContext(), "删除用户地址成功！");
        loadAddressList(false);
    }

    @Override
    public void onSetDefaultFailed() {
        ToastUtil.showMessage2(getApplicationContext(), "设置默认地址失败！");
    }

    @Override
    public void showAddressList(List<UserAddressDetailBean> addressList) {
        // A null list is handled the same way as an empty one.
        if (addressList != null && addressList.size() > 0) {
            adapter.setData(addressList);
            adapter.notifyDataSetChanged();
            // no more addresses can be added once the list holds 20
            if (addressList.size() >= 20) {
                addView.setVisibility(View.GONE);
            } else {
                addView.setVisibility(View.VISIBLE);
            }
        } else {
            // With no addresses the add button stays available next to the empty-state image.
            addView.setVisibility(View.VISIBLE);
            statusView.showImageStatus(R.mipmap.order_ic_empty_address, "您还没有可用的地址");
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress(boolean showLoadBar) {
        // true comes from delete and set-default requests and shows a progress dialog; false comes
        // from list loads and uses the swipe spinner instead.
        if (showLoadBar) {
            ProgressDialogUtils.showProgress(this);
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideProgress(boolean showLoadBar) {
        if (showLoadBar) {
            ProgressDialogUtils.dismissProgress();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either the add launch (2) or the edit
        // launch (3) refreshes the list; other result codes leave it unchanged.
        if (resultCode == Activity.RESULT_OK) {
            statusView.setVisibility(View.GONE);
            loadAddressList(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the add button is registered with this listener, but the id check keeps any other
        // view from opening the add screen.
        if (v.getId() == R.id.add_user_address_view) {
            UserAddressDetailActivity.startForResult(this, 2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_user_address_man_list);

        swipeRefreshLayout = findViewById(R.id.user_address_list_swipe_refresh_layout);
        recyclerView = findViewById(R.id.user_address_list_recycler_view);
        statusView = findViewById(R.id.user_address_list_status_view);
        addView = findViewById(R.id.add_user_address_view);

        // Must run after the views are found, since it attaches listeners to them, and before the
        // adapter is set up, since it creates actionListener; the adapter drops actions while its
        // listener is null.
        initListeners();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserAddressManListAdapter(this);
        adapter.setActionListener(actionListener);
        recyclerView.setAdapter(adapter);
        // The presenter adds its requests to the compositeSubscription field inherited from the
        // base activity.
        presenter = new UserAddressManPresenterImpl(this, compositeSubscription);
        // Falls back to -1 when the extra is missing, as with startAddressList, which gives
        // management mode.
        requestType = getIntent().getIntExtra("extra_request_type", -1);
        // Set before the first load, so every row is bound in the correct mode.
        adapter.setRequestType(requestType);
        loadAddressList(true);
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showMessage2(getApplicationContext(), msg);
        // A server-reported failure shows its message as a toast and then the same empty-state
        // image used for an empty list.
        statusView.showImageStatus(R.mipmap.order_ic_empty_address, "您还没有可用的地址");
        statusView.setVisibility(View.VISIBLE);
    }

    public static void startAddressList(Context context) {
        com.sankuai.waimai.router.Router.startUri(context, "/addressMan");
    }

    public static void startAddressListForResult(Activity activity, int requestCode) {
        com.sankuai.waimai.router.common.DefaultUriRequest routerRequest = new com.sankuai.waimai.router.common.DefaultUriRequest(activity, "/addressMan");
        // The request code doubles as the request type, so only callers that pass 1 get picking
        // mode and a returned address.
        routerRequest.putExtra("extra_request_type", requestCode);
        routerRequest.activityRequestCode(requestCode);
        routerRequest.start();
    }
}
