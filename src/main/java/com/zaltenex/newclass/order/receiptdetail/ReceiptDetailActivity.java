/*
 * Shows the invoice details requested for one order. onCreate binds the fields and reads the order
 * id and status flag from the intent. updateStatusText sets the status text, then requestReceipt
 * loads the invoice from the server. A successful response fills the fields through fillReceipt,
 * and a failure or empty result shows the loading view, which retries when tapped. Unit invoices
 * show tax, address, phone and bank rows; other invoices hide them.
 */
package com.zaltenex.newclass.order.receiptdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.ReceiptDetailBean;
import com.velrono.data.server.response.ReceiptDetailBeanRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 发票具体信息界面
 */
public class ReceiptDetailActivity extends OrderBaseActivity {

    /**
     * Intent extra keys shared by start and readIntentExtras.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_RECEIPT_STATUS = "extra_receipt_status";

    private long orderId;
    /**
     * Chooses between the two status notices in updateStatusText; it does not affect what is
     * requested.
     */
    private boolean receiptStatus;

    private ScrollView scrollView;
    private TextView requestStatusView;
    private EditText emailEdit;
    private EditText titleTypeEdit;
    private EditText categoryTypeEdit;
    private View taxLayout;
    private EditText taxNumberEdit;
    private EditText moneyEdit;       //发票金额
    private EditText requestTimeEdit; //申请时间
    private EditText registerAddressEdit;
    private EditText registerNumberEdit;
    private EditText openBankEdit;
    private EditText bankNumberEdit;
    private LoadingDataStatusView loadingStatusView5;
    private View unitAddressLayout;
    private View unitPhoneLayout;
    private View openBankLayout;
    private View bankNumberLayout;

    /**
     * Formats createDate as year.month.day. SimpleDateFormat is not thread-safe, and here it is
     * used only from fillReceipt, which runs on the main thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * isReceiptStatus only chooses the status notice; the invoice itself is always loaded by order
     * id.
     */
    public static void start(Context context, long orderId, boolean isReceiptStatus) {
        Intent intent = new Intent(context, ReceiptDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_RECEIPT_STATUS, isReceiptStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_receipt_detail);
        scrollView = (ScrollView) findViewById(R.id.receipt_detail_scroll_view);
        findViewById(R.id.receipt_detail_content_layout);
        requestStatusView = (TextView) findViewById(R.id.receipt_detail_request_status_view);
        emailEdit = (EditText) findViewById(R.id.receipt_detail_email_edit_view);
        titleTypeEdit = (EditText) findViewById(R.id.receipt_detail_title_type_edit_view);
        categoryTypeEdit = (EditText) findViewById(R.id.receipt_detail_category_type_edit_view);
        taxLayout = findViewById(R.id.receipt_detail_tax_layout_view);
        taxNumberEdit = (EditText) findViewById(R.id.receipt_detail_tax_number_edit_view);
        moneyEdit = (EditText) findViewById(R.id.receipt_detail_money_edit_view);
        requestTimeEdit = (EditText) findViewById(R.id.receipt_detail_request_time_edit_view);
        registerAddressEdit = (EditText) findViewById(R.id.receipt_detail_register_address_edit_view);
        registerNumberEdit = (EditText) findViewById(R.id.receipt_detail_register_number_edit_view);
        openBankEdit = (EditText) findViewById(R.id.receipt_detail_open_bank_edit_view);
        bankNumberEdit = (EditText) findViewById(R.id.receipt_detail_bank_number_edit_view);
        loadingStatusView5 = (LoadingDataStatusView) findViewById(R.id.receipt_detail_loading_status_view);
        unitAddressLayout = findViewById(R.id.receipt_detail_unit_address_layout);
        unitPhoneLayout = findViewById(R.id.receipt_detail_unit_phone_layout);
        openBankLayout = findViewById(R.id.receipt_detail_open_bank_layout);
        bankNumberLayout = findViewById(R.id.receipt_detail_bank_number_layout);

        readIntentExtras();
        // Runs before the request, so the status notice is shown even if loading fails.
        updateStatusText();
        requestReceipt();
        // After an error or an empty result, the loading view acts as a retry button and sends the
        // same request again.
        loadingStatusView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestReceipt();
            }
        });

        // Keeps the soft keyboard hidden on entry, since the screen is made of edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void readIntentExtras() {
        // Missing extras give orderId 0 and status false; the request is still sent with id 0.
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        receiptStatus = getIntent().getBooleanExtra(EXTRA_RECEIPT_STATUS, false);
    }

    private void updateStatusText() {
        if (receiptStatus) {
            requestStatusView.setText(getString(R.string.receipt_request_already_receipt_notice));
        } else {
            requestStatusView.setText(getString(R.string.receipt_request_verify_notice));
        }
    }

    /**
     * Shows progress when subscribed, then handles the result on the main thread. The scroll view
     * is made visible in onCompleted, which does not run after onError, so on failure only the
     * error view is shown.
     */
    private void requestReceipt() {
        IServerApi iServerApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(iServerApi.getReceiptDetail(orderId, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(ReceiptDetailActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReceiptDetailBeanRes>() {
                    @Override
                    public void onCompleted() {
                        scrollView.setVisibility(View.VISIBLE);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        loadingStatusView5.showLoadErrorDefault();
                        loadingStatusView5.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ReceiptDetailBeanRes receiptDetailBeanRes) {
                        // A response the server marks unsuccessful shows its status message as a
                        // toast, plus the empty text in the loading view.
                        if (receiptDetailBeanRes.isSuccessful()) {
                            loadingStatusView5.setVisibility(View.GONE);
                            fillReceipt(receiptDetailBeanRes.data);
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), receiptDetailBeanRes.mStatus.msg);
                            loadingStatusView5.showEmptyText("当前没有查询到相关发票");
                            loadingStatusView5.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * A null bean is treated like a missing invoice and shows the same empty text as an
     * unsuccessful response.
     */
    private void fillReceipt(ReceiptDetailBean bean) {
        if (bean != null) {
            emailEdit.setText(bean.customerEmail);
            titleTypeEdit.setText(bean.customerName);
            categoryTypeEdit.setText(bean.invoiceContent);
            // String.valueOf prints the raw number with no currency formatting.
            moneyEdit.setText(String.valueOf(bean.invoiceMoney));
            requestTimeEdit.setText(dateFormat.format(bean.createDate));
            if (bean.isUnitType()) {
                taxNumberEdit.setText(bean.customerTax);
                registerAddressEdit.setText(bean.customerAddress);
                registerNumberEdit.setText(bean.customerTel);
                // The bank field holds the bank name and card number joined by a dash. For
                // example, "Bank-1234567890123456" gives "Bank" and a masked card number. With no
                // dash, or more than one, both bank fields stay empty.
                if (!TextUtils.isEmpty(bean.customerBankNumber) && bean.customerBankNumber.contains("-")) {
                    String[] openBankArray = bean.customerBankNumber.split("-");
                    if (openBankArray.length == 2) {
                        openBankEdit.setText(openBankArray[0]);
                        String cardNumber = openBankArray[1];
                        // Only numbers longer than 12 characters are masked: the first 12 become
                        // three star groups, so "1234567890123456" shows as "**** **** **** 3456".
                        // Shorter numbers show in full.
                        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 12) {
                            cardNumber = "**** **** **** " + cardNumber.substring(12);
                        }
                        bankNumberEdit.setText(cardNumber);
                    }
                }
            } else {//个人发票
                // Personal invoice: hides the tax, address, phone and bank rows, whose fields are
                // never filled for this case.
                taxLayout.setVisibility(View.GONE);
                unitAddressLayout.setVisibility(View.GONE);
                unitPhoneLayout.setVisibility(View.GONE);
                openBankLayout.setVisibility(View.GONE);
                bankNumberLayout.setVisibility(View.GONE);
            }
        } else {
            loadingStatusView5.showEmptyText("当前没有查询到相关发票");
            loadingStatusView5.setVisibility(View.VISIBLE);
        }
    }
}
