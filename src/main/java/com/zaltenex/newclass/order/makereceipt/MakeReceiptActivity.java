/*
 * Collects the invoice title, email and optional company tax and bank details for one order, and
 * submits them to the server. The order id and the four amounts arrive as intent extras from start
 * or startForResult, fall back to the saved instance state when the id is 0, and are shown
 * formatted on screen. onCreate binds the views, wires the listeners and then loads the invoice
 * category list, which fills the category picker. The company bank details are typed in a popup
 * whose confirmed values stay in fields until the submit button builds the request. A successful
 * submit sets result code 1 and finishes.
 */
package com.zaltenex.newclass.order.makereceipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.response.InvoiceDictTypeBean;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;
import com.yy.android.educommon.log.AppLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 发票申请
 */
public class MakeReceiptActivity extends OrderBaseActivity implements View.OnClickListener {

    /**
     * 发票类型选择窗口
     */
    private SelectListDialog selectDialog;

    /**
     * Intent extra keys; start and startForResult write them and onCreate reads them back, so the
     * two sides must use the same constants.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_ORDER_MONEY = "extra_order_money";
    private static final String EXTRA_FRESH_MONEY = "extra_fresh_money";
    private static final String EXTRA_STUDY_CARD_MONEY = "extra_study_card_money";
    private static final String EXTRA_RECEIPT_MONEY = "extra_receipt_money";

    /**
     * Bundle keys used by onSaveInstanceState and read in onCreate only when the intent carries no
     * order id.
     */
    private static final String SAVE_ORDER_ID = "save_order_id";
    private static final String SAVE_ORDER_MONEY = "save_order_money";
    private static final String SAVE_FRESH_MONEY = "save_fresh_money";
    private static final String SAVE_STUDY_CARD_MONEY = "save_study_card_money";
    private static final String SAVE_RECEIPT_MONEY = "save_receipt_money";


    /**
     * 发票类型的数据列表
     */
    private ArrayList<NamedItem> typeItems;
    /**
     * 发票类型的字段
     */
    private InvoiceDictTypeBean invoiceDictType;

    //根布局,用于弹出窗口定位
    private View rootView;
    /**
     * View references that onCreate looks up before bindListeners and initTipsAndWatchers use
     * them.
     */
    private TextView userNameNoticeView;            //用户名提示
    private EditText userNameEdit;                  //输入用户名
    private EditText mailEdit;                      //输入邮箱地址
    private EditText unitNumberEdit;                //输入企业纳税人号
    private EditText addressEdit;                   //输入企业地址
    private EditText registerPhoneEdit;             //输入企业电话
    /**
     * The four popup fields are looked up again each time showMoreInfoWindow inflates a new popup,
     * so they point at the latest popup's views.
     */
    private EditText openBankEdit;                  //开户银行
    private EditText bankAccountEdit;               //银行账号

    private View unitNumberLayout;              //单位纳税人识别号布局
    private View unitMoreInfoLayout;            //企业增值税发票拓展信息布局

    private RadioGroup radioGroup;              //单位类型/公民类型选择
    private RadioButton personTypeRadio;        //公民类型
    private RadioButton unitTypeRadio;            //单位类型

    private TextView receiptTypeView;           //发票类型
    private ImageView arrowView;                //发票类型右箭头


    private View submitView;                        //发票申请提交按钮

    private TextView orderMoneyView;                //订单金额
    private TextView cashPayView;                   //现金支付金额
    private TextView studyCardView;                 //学习卡金额
    private TextView realMoneyView;                 //开票金额

    /**
     * Read in onCreate, saved in onSaveInstanceState and sent as the order id of both server
     * calls.
     */
    private long orderId;                           //传递过来的订单ID
    /**
     * The four amounts are only displayed through moneyFormat; nothing here adds them up or checks
     * them against each other.
     */
    public double orderMoney;                         //传递过来的订单金额
    public double freshMoney;                         //传递过来的现金支付金额
    public double studyCardMoney;                         //传递过来的学习卡金额
    public double receiptMoney;                         //传递过来的开票金额


    /**
     * Always two decimals and at least one integer digit, e.g. 12.5 shows as "12.50" and 0 as
     * "0.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("##0.00");

    /**
     * Values from the popup's confirm button; they refill the popup the next time it opens and are
     * copied into the request by fillCompanyInfo. They are not part of onSaveInstanceState.
     */
    private String customerAddress;           //注册地址
    private String customerTel;               //注册电话
    private String bankName;                  //开户银行
    private String bankAccount;               //银行账号

    /**
     * 去除字母、数字、汉字以外的字符
     */
    public static String stripInvalidChars(String pwd) {
        // Removes every character outside ASCII letters, digits and the common CJK ideograph
        // range, then trims. Callers compare the result with the input, so any space or
        // punctuation makes them differ, e.g. "Li Ming" becomes "LiMing" and is rejected.
        Pattern p = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");
        final Matcher matcher = p.matcher(pwd);
        return matcher.replaceAll("").trim();
    }

    /**
     * Fetches the invoice categories for orderId with the account token and builds the picker
     * dialog from them. retry(3) resubscribes to the request up to three more times after an
     * error, and doOnSubscribe sits below it, so the progress dialog is shown once rather than on
     * every retry. The subscribeOn(mainThread) after doOnSubscribe makes that show call run on the
     * main thread, while the request itself runs on the io scheduler.
     */
    private void loadInvoiceTypes() {
        IServerApi api = ApiManager.getInstance().getServerApi();
        String mAuth = ServiceLocator.getAccountService().getToken();
        compositeSubscription.add(api.getInvoiceDictTypes(mAuth, orderId)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(MakeReceiptActivity.this, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InvoiceDictTypeRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On a final failure only the log is written; selectDialog stays null, so
                    // tapping the category row does nothing.
                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        AppLogger.error(this, "onError: ", e);
                    }

                    @Override
                    public void onNext(InvoiceDictTypeRes invoiceDictTypeRes) {
                        ProgressDialogUtils.dismissProgress();
                        // The list is rebuilt from scratch on each response, so a second response
                        // does not add duplicates.
                        typeItems = new ArrayList<>();

                        invoiceDictType = invoiceDictTypeRes.getData();

                        // With no data or an empty normal list the method returns before a dialog
                        // is created, so the picker stays unavailable and the category text keeps
                        // its layout default.
                        if (invoiceDictType == null) {
                            return;
                        }

                        List<String> normalList = invoiceDictType.getNormal();
                        List<String> otherList = invoiceDictType.getOther();

                        if (normalList == null || normalList.size() == 0) {      //正常的都没有,没必要展示这了
                            return;
                        } else {
                            // Example: normal ["A","B"] and other ["C"] give the list A, B, 其他,
                            // with "A" shown as the default category.
                            for (int i = 0; i < normalList.size(); i++) {
                                String normalString = normalList.get(i);

                                if (i == 0) {       //默认选中第一个数据
                                    receiptTypeView.setText(normalString);
                                }

                                typeItems.add(new NamedItem(normalString));
                            }

                            if (otherList != null && otherList.size() > 0) { //有其他项则需要添加其他按钮
                                typeItems.add(new NamedItem("其他"));
                            }

                            //加载选择列表对话框
                            selectDialog = new SelectListDialog<>(MakeReceiptActivity.this);
                            selectDialog.setItems(typeItems);
                            // The dialog must stay open after a tap so that picking 其他 can swap in
                            // the extra entries while it is visible; concrete picks close it by
                            // hand below.
                            selectDialog.setDismissOnClick(false);
                            selectDialog.setItemClickListener(new SelectListDialog.ItemSelectListener() {
                                @Override
                                public void onItemSelected(NamedItem item, int index) {
                                    if (item == null) {
                                        return;
                                    }
                                    // Picking 其他 removes that last entry and appends the other
                                    // list, so A, B, 其他 becomes A, B, C and the entry cannot be
                                    // picked again unless the other list itself contains it.
                                    if ("其他".equals(item.name)) {
                                        if (typeItems != null && invoiceDictType != null) {
                                            typeItems.remove(typeItems.size() - 1);
                                            List<String> otherList = invoiceDictType.getOther();
                                            for (String otherString : otherList) {
                                                typeItems.add(new NamedItem(otherString));
                                            }
                                            selectDialog.getAdapter().setData(typeItems);
                                            selectDialog.getAdapter().notifyDataSetChanged();
                                        }
                                    } else {
                                        // The chosen text is read back in submitReceipt as the
                                        // category type.
                                        receiptTypeView.setText(item.name);
                                        selectDialog.dismiss();
                                    }
                                }
                            });

                        }

                    }
                }));
    }

    /**
     * Switches the form between the personal and the company layout and routes the more-info row
     * and the submit button to onClick.
     */
    private void bindListeners() {

        //单位类型变化监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Personal title: tax number and extra info are hidden, the name is limited to 10
                // characters and the label is indented by 30dp.
                if (checkedId == R.id.make_receipt_person_type) {       //个人类型

                    unitNumberLayout.setVisibility(View.GONE);
                    unitMoreInfoLayout.setVisibility(View.GONE);

                    userNameNoticeView.setText("姓名");
                    userNameEdit.setHint("请输入姓名");

                    //还原姓名长度限制
                    setNameMaxLength(10);

                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) userNameNoticeView.getLayoutParams();
                    param.leftMargin = DensityUtils.dp2px(getApplicationContext(),30f);  //姓名的左边缩进
                    userNameNoticeView.setLayoutParams(param);

                } else if (checkedId == R.id.make_receipt_unit_type) {

                    unitNumberLayout.setVisibility(View.VISIBLE);
                    unitMoreInfoLayout.setVisibility(View.VISIBLE);

                    userNameNoticeView.setText("单位名称");
                    userNameEdit.setHint("请输入单位名称");

                    //设置单位名称限制长度50
                    setNameMaxLength(50);

                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) userNameNoticeView.getLayoutParams();
                    param.leftMargin = 0;
                    userNameNoticeView.setLayoutParams(param);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        unitMoreInfoLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * 设置姓名长度
     */
    public void setNameMaxLength(int length) {
        // Replaces every filter on the name field with one length filter; a length of 0 or less
        // leaves the current filters untouched.
        if (length > 0) {
            InputFilter filter = new InputFilter.LengthFilter(length);
            userNameEdit.setFilters(new InputFilter[]{filter});
        }
    }

    /**
     * 设置提示文字、金额显示及输入监听
     */
    private void initTipsAndWatchers() {

        // The last 12 characters of the tips string become underlined, coloured and clickable, and
        // a tap passes that same substring to requestPermission. The string must have at least 12
        // characters, otherwise start is negative and substring throws.
        TextView tipView = (TextView) findViewById(R.id.tv_tips);
        String tips = getString(R.string.make_receipt_tips);
        SpannableStringBuilder styledString = new SpannableStringBuilder(tips);
        int start = tips.length() - 12;
        String tipsPermission = tips.substring(start, tips.length());
        styledString.setSpan(new UnderlineSpan(), start, tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styledString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                requestPermission(tipsPermission);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, start, tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        int color = getResources().getColor(R.color.new_tab_layout_select_text_color);
        styledString.setSpan(new ForegroundColorSpan(color), start, tips.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setText(styledString);

        // Amounts must already be read in onCreate before this runs, or every row shows "0.00".
        orderMoneyView.setText(moneyFormat.format(orderMoney));
        cashPayView.setText(moneyFormat.format(freshMoney));
        studyCardView.setText(moneyFormat.format(studyCardMoney));
        realMoneyView.setText(moneyFormat.format(receiptMoney));

        // Starts with the personal limit of 10.
        setNameMaxLength(10);   //设置姓名长度

        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns and never trims the text. Because the length filter stops input at
                // the limit, the toast fires when the name reaches 10 characters for a personal
                // title or 50 for a company title; lengths from 10 to 49 stay silent for a
                // company.
                String successContent = userNameEdit.getText().toString();
                int length;
                if (TextUtils.isEmpty(successContent)) {
                    length = 0;
                } else {
                    length = successContent.length();
                }

                if (length < 10) {
                    return;
                }

                // If neither radio is checked, no toast is shown.
                if (personTypeRadio.isChecked()) {
                    ToastUtil.showMessage2(getApplicationContext(), "姓名不超过10个字！");
                } else if (unitTypeRadio.isChecked()) {
                    if (length >= 50) {
                        ToastUtil.showMessage2(getApplicationContext(), "单位名称不超过50个字！");
                    }
                }
            }
        });


        unitNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns once the tax number has 25 or more characters; no filter on this field
                // limits its length.
                String taxNumber = unitNumberEdit.getText().toString();
                int length;
                if (TextUtils.isEmpty(taxNumber)) {
                    length = 0;
                } else {
                    length = taxNumber.length();
                }

                if (length >= 25) {
                    ToastUtil.showMessage2(getApplicationContext(), "纳税人识别号不超过25个字符！");
                }
            }
        });

        //图标和文字都可以点
        View.OnClickListener showTypesClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectDialog != null) {
                    selectDialog.showFullWidth();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        arrowView.setOnClickListener(showTypesClick);
        receiptTypeView.setOnClickListener(showTypesClick);
    }

    /**
     * Builds a new popup each time for the company's address, phone, bank and account, prefilled
     * from the last confirmed values. The activity window is dimmed to 0.5 while it is shown and
     * restored to full opacity in the dismiss listener, whichever button closes it.
     */
    private void showMoreInfoWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.order_make_receipt_unit_more_info_pop_window, null, false);

        //获取窗口(宽度屏幕宽度，高度420dp)
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getApplicationContext(), 420f));

        addressEdit = (EditText) view.findViewById(R.id.pop_receipt_unit_address_edit_view);
        registerPhoneEdit = (EditText) view.findViewById(R.id.pop_receipt_register_phone_edit_view);
        openBankEdit = (EditText) view.findViewById(R.id.pop_receipt_open_bank_edit_view);
        bankAccountEdit = (EditText) view.findViewById(R.id.pop_receipt_bank_account_edit_view);

        // Only address and bank name get the emoji filter; phone and account keep the filters from
        // the layout.
        addSpecialCharFilter(addressEdit);
        addSpecialCharFilter(openBankEdit);


        View sureView = view.findViewById(R.id.pop_receipt_unit_sure_view);
        View closeView = view.findViewById(R.id.receipt_more_info_pop_window_close_view);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The four fields are stored before validation, so a rejected entry is still kept,
                // refills the popup next time and reaches fillCompanyInfo; submitReceipt checks
                // address and bank length again for that reason.
                customerAddress = addressEdit.getText().toString();
                customerTel = registerPhoneEdit.getText().toString();
                bankName = openBankEdit.getText().toString();
                bankAccount = bankAccountEdit.getText().toString();

                if (!TextUtils.isEmpty(customerAddress)) {
                    if (customerAddress.length() > 100) {
                        ToastUtil.showMessage2(getApplicationContext(), "注册地址不能操作过100个字！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                if (!TextUtils.isEmpty(bankName)) {
                    if (bankName.length() > 50) {
                        ToastUtil.showMessage2(getApplicationContext(), "开户银行不能操作过50个字！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                // The popup closes only when the account has at least 12 characters; an empty
                // account keeps it open with a warning.
                if (bankAccount != null && bankAccount.length() >= 12) {
                    popupWindow.dismiss();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), "银行账号不能少于12位！");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Close dismisses without copying the typed values, so earlier confirmed values stay.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Empty or null stored values leave the layout defaults in place.
        if (!TextUtils.isEmpty(customerAddress)) {
            addressEdit.setText(customerAddress);
        }
        if (!TextUtils.isEmpty(customerTel)) {
            registerPhoneEdit.setText(customerTel);
        }
        if (!TextUtils.isEmpty(bankName)) {
            openBankEdit.setText(bankName);
        }
        if (!TextUtils.isEmpty(bankAccount)) {
            bankAccountEdit.setText(bankAccount);
        }


        //设置背景及属性
        setWindowAlpha(0.5f);
        // A background drawable together with focusable lets the popup take keyboard input and be
        // dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.ORDER_PopupWindowAnimStyle);
        // Anchored to the activity root at the bottom left, with the full screen width.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });


    }

    /**
     * 发票申请提交
     */
    private void submitReceipt() {
        // Checks the form in a fixed order and stops at the first problem with a toast: name, name
        // length and characters, email presence and format, and tax number. It then builds the
        // request, adding company fields only for a company title, and posts it. Nothing is sent
        // until every check passes.
        String userName = userNameEdit.getText().toString();
        String mail = mailEdit.getText().toString();

        if (TextUtils.isEmpty(userName)) {    //姓名为空
            // If no radio is checked, an empty name falls through to the later checks without a
            // toast.
            int radioCheckedId = radioGroup.getCheckedRadioButtonId();
            if (radioCheckedId == R.id.make_receipt_person_type) {
                ToastUtil.showMessage2(getApplicationContext(), "请填写发票姓名");
                return;
            } else if (radioCheckedId == R.id.make_receipt_unit_type) {
                ToastUtil.showMessage2(getApplicationContext(), "请填写单位名称");
                return;
            }
        }

        if (!TextUtils.isEmpty(userName)) {
            if (unitTypeRadio.isChecked() && userName.length() > 50) {
                ToastUtil.showMessage2(getApplicationContext(), "单位名称不能操作过50个字！");
                return;
            }
            if (personTypeRadio.isChecked()) {
                if (userName.length() > 10) {
                    ToastUtil.showMessage2(getApplicationContext(), "个人发票姓名不能操作过10个字！");
                    return;
                }
                // Any character that stripInvalidChars would remove, including spaces, rejects a
                // personal name.
                if (!stripInvalidChars(userName).equals(userName)) {
                    ToastUtil.showMessage2(getApplicationContext(), "个人发票姓名不支持特殊字符");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(mail)) {
            ToastUtil.showMessage2(getApplicationContext(), "邮箱不能为空！");
            return;
        }

        String mailR = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!Pattern.matches(mailR, mail)) {
            ToastUtil.showMessage2(getApplicationContext(), "邮箱格式异常");
            return;
        }

        if (unitTypeRadio.isChecked() && TextUtils.isEmpty(unitNumberEdit.getText())) {    //企业类型,纳税人识别号不能为空
            ToastUtil.showMessage2(getApplicationContext(), "请填写纳税人识别号");
            return;
        }
        // Runs for both title types; a hidden, empty tax number passes because stripping "" gives
        // "".
        String input = unitNumberEdit.getText().toString();
        if (!stripInvalidChars(input).equals(input)) {
            ToastUtil.showMessage2(getApplicationContext(), "纳税人识别号不支持特殊字符");
            return;
        }

        IServerApi api = ApiManager.getInstance().getServerApi();
        ReceiptSubmitBean submitBean = new ReceiptSubmitBean();

        submitBean.orderId = orderId;
        // Only the two known radio ids set titleType; with none checked it stays as the bean's
        // default.
        int radioCheckedId = radioGroup.getCheckedRadioButtonId();
        if (radioCheckedId == R.id.make_receipt_person_type) {
            submitBean.titleType = "people";
        } else if (radioCheckedId == R.id.make_receipt_unit_type) {
            submitBean.titleType = "company";

            // Copies the popup values, which are null if it was never confirmed, plus the current
            // tax number.
            fillCompanyInfo(submitBean);

            if (!TextUtils.isEmpty(submitBean.customerAddress)) {
                if (submitBean.customerAddress.length() > 100) {
                    ToastUtil.showMessage2(getApplicationContext(), "注册地址不能操作过100个字！");
                    return;
                }
            }

            if (!TextUtils.isEmpty(submitBean.customerBank)) {
                if (submitBean.customerBank.length() > 50) {
                    ToastUtil.showMessage2(getApplicationContext(), "开户银行不能操作过50个字！");
                    return;
                }
            }


        }
        submitBean.customerName = userName;
        submitBean.customerEmail = mail;

        // An empty category sends "" rather than null, e.g. when the category list failed to load.
        if (!TextUtils.isEmpty(receiptTypeView.getText())) {
            submitBean.categoryType = receiptTypeView.getText().toString();
        } else {
            submitBean.categoryType = "";
        }

        // Same threading as loadInvoiceTypes, but with no retry, so a failed submit is reported
        // once and the user resubmits by hand.
        compositeSubscription.add(api.submitReceipt(submitBean, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(MakeReceiptActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        // Progress closes here or in onError; a successful onNext calls finish,
                        // after which onCompleted still dismisses it.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ToastUtil.showMessage2(getApplicationContext(), "发票申请提交失败，请重新尝试！");
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        // Result code 1 tells a caller that used startForResult to refresh its
                        // order; a plain start ignores it.
                        if (baseRes.isSuccessful()) {
                            ToastUtil.showMessage2(getApplicationContext(), "发票申请提交成功！");

                            //发票申请提交成功后,返回结果值给上一个Activity进行业务处理
                            setResult(1);

                            finish();
                        } else {
                            // A failure response without a status object shows no message.
                            if (baseRes.mStatus != null) {
                                ToastUtil.showMessage2(getApplicationContext(), baseRes.mStatus.msg);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Handles only the more-info row and the submit button set in bindListeners; other views are
     * just tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int clickId = v.getId();

        if (clickId == R.id.make_receipt_unit_more_info_layout) {       //单位类型发票拓展信息
            showMoreInfoWindow();
        } else if (clickId == R.id.make_receipt_submit_view) {          //发票信息提交
            submitReceipt();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The order of steps matters: views are bound before listeners, amounts are read before
     * initTipsAndWatchers formats them, and orderId is final before loadInvoiceTypes sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_make_receipt);
        rootView = findViewById(R.id.make_receipt_root_view);
        userNameNoticeView = (TextView) findViewById(R.id.make_receipt_user_name_notice_view);
        userNameEdit = (EditText) findViewById(R.id.make_receipt_user_name_edit_view);
        mailEdit = (EditText) findViewById(R.id.make_receipt_mail_edit_view);
        unitNumberEdit = (EditText) findViewById(R.id.make_receipt_unit_number_edit_view);
        unitNumberLayout = findViewById(R.id.make_receipt_unit_number_layout);
        unitMoreInfoLayout = findViewById(R.id.make_receipt_unit_more_info_layout);
        radioGroup = (RadioGroup) findViewById(R.id.make_receipt_radio_group_view);
        personTypeRadio = (RadioButton) findViewById(R.id.make_receipt_person_type);
        unitTypeRadio = (RadioButton) findViewById(R.id.make_receipt_unit_type);
        submitView = findViewById(R.id.make_receipt_submit_view);

        receiptTypeView = (TextView) findViewById(R.id.tv_receipt_type);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);

        orderMoneyView = (TextView) findViewById(R.id.make_receipt_order_money_view);
        cashPayView = (TextView) findViewById(R.id.make_receipt_cash_pay_view);
        studyCardView = (TextView) findViewById(R.id.make_receipt_learn_card_view);
        realMoneyView = (TextView) findViewById(R.id.make_receipt_real_money_view);

        bindListeners();


        //读取传入的订单信息
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        orderMoney = getIntent().getDoubleExtra(EXTRA_ORDER_MONEY, 0d);
        freshMoney = getIntent().getDoubleExtra(EXTRA_FRESH_MONEY, 0d);
        studyCardMoney = getIntent().getDoubleExtra(EXTRA_STUDY_CARD_MONEY, 0d);
        receiptMoney = getIntent().getDoubleExtra(EXTRA_RECEIPT_MONEY, 0d);

        // The saved state is used only when the intent lacks an id, e.g. when a restored activity
        // gets an intent without extras; a nonzero intent id always wins.
        if (orderId == 0 && savedInstanceState != null) {    //orderId 如果为0则从savedInstanceState中读取
            orderId = savedInstanceState.getLong(SAVE_ORDER_ID, 0);
            orderMoney = savedInstanceState.getDouble(SAVE_ORDER_MONEY, 0d);
            freshMoney = savedInstanceState.getDouble(SAVE_FRESH_MONEY, 0d);
            studyCardMoney = savedInstanceState.getDouble(SAVE_STUDY_CARD_MONEY, 0d);
            receiptMoney = savedInstanceState.getDouble(SAVE_RECEIPT_MONEY, 0d);
        }

        initTipsAndWatchers();

        //软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        loadInvoiceTypes();
    }

    /**
     * Keeps the order id and amounts so the fallback in onCreate can restore them after the
     * process is recreated; form fields and popup values are not saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(SAVE_ORDER_ID, orderId);
        outState.putDouble(SAVE_ORDER_MONEY, orderMoney);
        outState.putDouble(SAVE_FRESH_MONEY, freshMoney);
        outState.putDouble(SAVE_STUDY_CARD_MONEY, studyCardMoney);
        outState.putDouble(SAVE_RECEIPT_MONEY, receiptMoney);
    }

    /**
     * Launches without expecting a result, so the result code 1 set on success is not delivered.
     */
    public static void start(Context context, long orderId,
                             double orderMoney, double freshMoney,
                             double studyCardMoney, double receiptMoney) {
        Intent intent = new Intent(context, MakeReceiptActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_MONEY, orderMoney);
        intent.putExtra(EXTRA_FRESH_MONEY, freshMoney);
        intent.putExtra(EXTRA_STUDY_CARD_MONEY, studyCardMoney);
        intent.putExtra(EXTRA_RECEIPT_MONEY, receiptMoney);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, but the caller receives result code 1 in onActivityResult after a
     * successful submit.
     */
    public static void startForResult(Activity context, long orderId,
                                      double orderMoney, double freshMoney,
                                      double studyCardMoney, double receiptMoney, int requestCode) {
        Intent intent = new Intent(context, MakeReceiptActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_MONEY, orderMoney);
        intent.putExtra(EXTRA_FRESH_MONEY, freshMoney);
        intent.putExtra(EXTRA_STUDY_CARD_MONEY, studyCardMoney);
        intent.putExtra(EXTRA_RECEIPT_MONEY, receiptMoney);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置当前activity背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the whole activity window's alpha, used as a dim backdrop behind the popup; 1f
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Copies the stored popup values as they are, so unconfirmed details send null, and reads the
     * tax number from the form at submit time.
     */
    private void fillCompanyInfo(ReceiptSubmitBean submitBean) {
        submitBean.customerAddress = customerAddress;
        submitBean.customerTel = customerTel;
        submitBean.customerBank = bankName;
        submitBean.bankNumber = bankAccount;
        submitBean.customerTax = unitNumberEdit.getText().toString();
    }

    /**
     * Replaces any existing filters on the field. If the inserted text holds any surrogate
     * character, such as half of an emoji pair, the whole insertion is dropped with a toast, not
     * just that character; returning null keeps the input unchanged.
     */
    public void addSpecialCharFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    //拦截代理字符(如表情符号)
                    if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                        ToastUtil.showMessage2(getApplicationContext(), "不支持特殊字符");
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
