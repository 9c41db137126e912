/*
 * Collects enrollment details: a two-level area picked in OrderSelectCityDialog, an exam date
 * picked from that area's list, a name, phone number and email, and an agreement tick. Area data
 * arrives through setApplyData, which builds areaList and childMap. Choosing an area or a date
 * stores the selected ids, names and price in fields and reports the parsed price to
 * PriceChangeListener. submitProxySignInfo validates the form and passes everything to
 * SaveProxySignMessageListener.onSave, and the selected state of saveOrEditText marks whether the
 * form is locked. fillFromCart prefills and locks the form; if it runs before setApplyData, its
 * ids let buildAreaMaps restore the earlier choice.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.entity.CartGroupInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.velrono.data.server.order.entity.ParamContainerBean;
import com.zaltenex.newclass.order.CartDetailView;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.SelectListDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxyEnrollLayout extends ConstraintLayout {

    private ImageView deleteNameButton;
    private ImageView deleteEmailButton;
    private ImageView deletePhoneButton;
    private ImageView agreementIcon;

    RelativeLayout areaLayout;
    RelativeLayout timeLayout;
    TextView tipsText;
    TextView areaText;
    TextView timeText;
    TextView saveOrEditText;
    TextView agreementText;
    EditText nameEditText;
    EditText phoneEditText;
    EditText emailEditText;
    TextView goodsNameText;

    /**
     * Kept as the string from ApplyDataBean.getPrice or the cart params; notifyPriceChanged parses
     * it each time it runs.
     */
    private String price;
    private String province;
    private String city;
    private String examDate;

    /**
     * areaId, goodsId and priceId come only from setIds and are passed back unchanged in onSave
     * and onLoadFailed.
     */
    private int areaId;
    private int goodsId;
    private int priceId;
    //省（一级地区）id
    private int firstSkuId;
    //市（二级地区）id
    private int secondSkuId;
    //考试时间（三级）id
    private int thirdSkuId;
    private Context context;
    private List<ApplyDataBean> applyDataList;

    /**
     * Positions restored by buildAreaMaps and handed to the area dialog only when it is first
     * created. timeIndex indexes the second-level list, not the exam dates.
     */
    private int areaIndex;
    private int timeIndex;
    /**
     * Null until setApplyData receives a non-empty list; showAreaDialog refuses to open while it
     * is null.
     */
    private ArrayList<ApplyDataBean> areaList;
    /**
     * Exam-date entries of the chosen second-level area, set by the area dialog callback or by
     * buildAreaMaps. While it is null, tapping the date row shows a prompt instead of a picker.
     */
    private List<ApplyDataBean> timeList;
    /**
     * Maps each first-level area id to its non-empty child list, in input order; areas without
     * children have no entry.
     */
    private LinkedHashMap<Integer, List<ApplyDataBean>> childMap;

    /**
     * Created once and reused. Later calls to setApplyData build new lists that an already created
     * dialog does not receive.
     */
    private OrderSelectCityDialog areaDialog;

    PriceChangeListener priceChangeListener;

    /**
     * onPriceChanged is called only when price parses as a double. onEditableChanged receives the
     * opposite of the layout's editable state.
     */
    public interface PriceChangeListener {
        void onPriceChanged(int areaId, int priceId, double price);

        void onEditableChanged(boolean editable);
    }

    public interface SaveProxySignMessageListener {
        //加载信息失败
        void onLoadFailed(int areaId, int priceId);

        /**
         * When called from this class, isJoinCart is always false and cartDetailView is always
         * null.
         */
        void onSave(int priceId, int goodsId, int areaId, String name, String phone,
                    String email, String price, String province, int firstSkuId,
                    String city, int secondSkuId, String examDate, int thirdSkuId, boolean isJoinCart, CartDetailView cartDetailView);

    }

    SaveProxySignMessageListener saveListener;

    public ProxyEnrollLayout(Context context) {
        this(context, null);
    }

    public ProxyEnrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProxyEnrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.order_view_proxy_enroll, this);

        setUpViews();

    }

    /**
     * Every click listener set here routes through onViewClick, which dispatches on the view id.
     */
    private void setUpViews() {
        TextView labelText = (TextView) findViewById(R.id.tv_enroll_label);
        TextView areaLabelText = (TextView) findViewById(R.id.tv_enroll_area_label);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_enroll_area);
        areaLayout.setOnClickListener(this::onViewClick);
        TextView timeLabelText = (TextView) findViewById(R.id.tv_enroll_time_label);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_enroll_time);
        timeLayout.setOnClickListener(this::onViewClick);
        TextView nameLabelText = (TextView) findViewById(R.id.tv_enroll_name_label);
        nameEditText = (EditText) findViewById(R.id.et_name);
        deleteNameButton = (ImageView) findViewById(R.id.iv_delete_name);
        deleteNameButton.setOnClickListener(this::onViewClick);
        TextView phoneLabelText = (TextView) findViewById(R.id.tv_enroll_phone_label);
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        deletePhoneButton = (ImageView) findViewById(R.id.iv_delete_phone);
        deletePhoneButton.setOnClickListener(this::onViewClick);
        TextView emailLabelText = (TextView) findViewById(R.id.tv_enroll_email_label);
        emailEditText = (EditText) findViewById(R.id.et_email);
        deleteEmailButton = (ImageView) findViewById(R.id.iv_delete_email);
        deleteEmailButton.setOnClickListener(this::onViewClick);
        agreementIcon = (ImageView) findViewById(R.id.iv_agreement);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        areaText = (TextView) findViewById(R.id.tv_area);
        timeText = (TextView) findViewById(R.id.tv_time);
        tipsText = (TextView) findViewById(R.id.tv_enroll_tips);
        saveOrEditText = (TextView) findViewById(R.id.tv_save_or_edit);
        saveOrEditText.setOnClickListener(this::onViewClick);

        goodsNameText = findViewById(R.id.tv_proxy_sign_goods_name);
        findViewById(R.id.fl_agreement).setOnClickListener(this::onViewClick);

        setupTextWatchers();
    }

    private void setupTextWatchers() {
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        String targetStr = s.toString();
                        // Length is counted in gb2312 bytes, where a Chinese character takes two
                        // and an ASCII character one. For example, 11 Chinese characters give 22
                        // bytes, so the final character is removed. The resulting setText
                        // re-enters this watcher with 20 bytes, which passes.
                        int length = targetStr.getBytes("gb2312").length;
                        if (length > 20) {
                            ToastUtil.showMessage2(getContext(), "最大字符数超过20,一个汉字有两个字符哦~");
                            nameEditText.setText(targetStr.substring(0, targetStr.length() - 1));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear icon while the field is empty and shows it once any text exists.
                if (TextUtils.isEmpty(s)) {
                    deleteNameButton.setVisibility(View.INVISIBLE);
                } else {
                    deleteNameButton.setVisibility(View.VISIBLE);
                }
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    deletePhoneButton.setVisibility(View.INVISIBLE);
                } else {
                    deletePhoneButton.setVisibility(View.VISIBLE);
                }
            }
        });
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    deleteEmailButton.setVisibility(View.INVISIBLE);
                } else {
                    deleteEmailButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each occurrence of the literal agreement title from the pattern inside proxy_sign_tips
        // becomes clickable and colored; if nothing matches, the text stays plain.
        String tipsStr = getResources().getString(R.string.proxy_sign_tips);
        Pattern pattern = Pattern.compile("《代报名协议》");
        Matcher matcher = pattern.matcher(tipsStr);
        SpannableStringBuilder builder = new SpannableStringBuilder(tipsStr);

        //实例化spannable和clickspan
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                // The URL is the proxy_sign_protocol_url format string filled in with
                // server_base_url.
                com.lorlanex.android.service.RouterNavigator.openBrowse(view.getContext(),
                        ProxyEnrollLayout.this.getResources().getString(R.string.proxy_sign_protocol_url, ProxyEnrollLayout.this.getResources().getString(R.string.server_base_url)));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the default link color is skipped too, so the
                // visible color comes from colorSpan.
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.primary_blue));

        while (matcher.find()) {
            builder.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan, matcher.start(), matcher.end(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod delivers taps to the ClickableSpan; without it the span would not
        // respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    @SensorsDataInstrumented
    public void onViewClick(View v) {
        int vid = v.getId();
        if (vid == R.id.rl_enroll_area) {
            try {
                // Any exception while building or showing the area dialog is only printed, so the
                // tap does nothing visible.
                showAreaDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (vid == R.id.rl_enroll_time) {
            // timeList stays null until an area is chosen in the dialog or restored by
            // buildAreaMaps.
            if (timeList == null) {
                ToastUtil.showMessage2(getContext(), "请先选择报名地区");
            } else {
                showTimeDialog(timeList);
            }
        } else if (vid == R.id.iv_delete_name) {
            nameEditText.setText("");
        } else if (vid == R.id.iv_delete_phone) {
            phoneEditText.setText("");
        } else if (vid == R.id.iv_delete_email) {
            emailEditText.setText("");
        } else if (vid == R.id.fl_agreement) {
            // The agreement tick is only the icon's selected state, which submitProxySignInfo
            // checks last.
            agreementIcon.setSelected(!agreementIcon.isSelected());
        } else if (vid == R.id.tv_save_or_edit) {
            onSaveOrEditClick();
        }
        // Tracking runs for every click handled here, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A selected saveOrEditText means the form is locked and shows the edit label, so a tap
     * unlocks it; otherwise the tap submits.
     */
    private void onSaveOrEditClick() {
        if (saveOrEditText.isSelected()) {
            setLayoutEditable(true);
        } else {
            submitProxySignInfo();
        }
    }

    private void notifyPriceChanged() {
        if (priceChangeListener != null) {
            try {
                // A null price throws NullPointerException and an empty one NumberFormatException.
                // Both are caught, so the listener is skipped. For example, "199.00" is reported
                // as 199.0.
                double ownerPrice = Double.parseDouble(price);
                priceChangeListener.onPriceChanged(areaId, priceId, ownerPrice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showAreaDialog() {

        // onLoadFailed is reported only when setIds supplied non-zero areaId and priceId.
        if (areaList == null) {
            ToastUtil.showMessage2(getContext(), "获取报名信息失败,请重试");
            if (saveListener != null && areaId != 0 && priceId != 0) {
                saveListener.onLoadFailed(areaId, priceId);
            }
            return;
        }

        if (areaDialog == null) {
            areaDialog = new OrderSelectCityDialog(getContext(), areaList, childMap);
            // The restored indexes apply only here at creation; later openings rely on
            // resumeLastSelected.
            areaDialog.setLastSelection(areaIndex, timeIndex);
            areaDialog.setOnCitySelectedListener(
                    (province, firstSkuId, city, secondSkuId, timeList) -> {
                        ProxyEnrollLayout.this.timeList = timeList;
                        String examDate = "";
                        int thirdSkuId = 0;
                        String price = "";
                        // The first exam date becomes the default choice. With an empty list,
                        // examDate and price stay empty: submit then asks for an area again, and
                        // notifyPriceChanged fails to parse and skips the listener.
                        if (timeList != null && timeList.size() > 0 && timeList.get(0) != null) {
                            ApplyDataBean time = timeList.get(0);
                            examDate = time.getName();
                            thirdSkuId = time.getId();
                            price = time.getPrice();
                            tipsText.setText(time.getRemark());
                        }

                        // Fields are stored before updateSummary because updateSummary ends in
                        // notifyPriceChanged, which reads the stored price.
                        setSelectedInfo(province, firstSkuId, city, secondSkuId, examDate, thirdSkuId, price);
                        updateSummary(province, city, examDate);
                    });
        }

        //重新恢复上次选择
        areaDialog.resumeLastSelected();

        areaDialog.show();
    }

    /**
     * Unlocked state: the pickers are enabled, the fields take focus again, and the delete icons
     * show even for empty fields until a text watcher next runs.
     */
    private void setLayoutEditable(boolean editable) {
        if (editable) {
            saveOrEditText.setText("保存报名信息");
            saveOrEditText.setSelected(false);
            areaLayout.setEnabled(true);
            timeLayout.setEnabled(true);
            nameEditText.setFocusable(true);
            emailEditText.setFocusable(true);
            phoneEditText.setFocusable(true);
            nameEditText.setFocusableInTouchMode(true);
            emailEditText.setFocusableInTouchMode(true);
            phoneEditText.setFocusableInTouchMode(true);
            deleteEmailButton.setVisibility(VISIBLE);
            deleteNameButton.setVisibility(VISIBLE);
            deletePhoneButton.setVisibility(VISIBLE);
            if (priceChangeListener != null) {
                priceChangeListener.onEditableChanged(false);
            }
        } else {
            // Locked state: the pickers are disabled, the fields cannot take focus so they cannot
            // be typed in, and the delete icons take no space.
            saveOrEditText.setSelected(true);
            saveOrEditText.setText("编辑");
            areaLayout.setEnabled(false);
            timeLayout.setEnabled(false);
            nameEditText.setFocusable(false);
            emailEditText.setFocusable(false);
            phoneEditText.setFocusable(false);
            nameEditText.setFocusableInTouchMode(false);
            emailEditText.setFocusableInTouchMode(false);
            phoneEditText.setFocusableInTouchMode(false);
            deleteEmailButton.setVisibility(GONE);
            deleteNameButton.setVisibility(GONE);
            deletePhoneButton.setVisibility(GONE);
            if (priceChangeListener != null) {
                priceChangeListener.onEditableChanged(true);
            }
        }
    }

    /**
     * True while the form is locked, because setLayoutEditable(false) is the only place that
     * selects saveOrEditText.
     */
    public boolean isEditMode() {
        return saveOrEditText != null && saveOrEditText.isSelected();
    }

    /**
     * Checks stop at the first failure, in this order: area and exam date chosen, each field
     * non-empty, phone format, email pattern, agreement ticked. onSave always receives isJoinCart false and no CartDetailView.
     */
    public void submitProxySignInfo() {
        // firstSkuId and examDate are set only by an area or date choice or by fillFromCart.
        if (firstSkuId == 0 || TextUtils.isEmpty(examDate)) {
            ToastUtil.showMessage2(getContext(), "请先选择报名地区");
            return;
        }
        String name = nameEditText.getText().toString();
        String phone = phoneEditText.getText().toString();
        String email = emailEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage2(getContext(), "姓名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage2(getContext(), "手机号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showMessage2(getContext(), "邮箱不能为空！");
            return;
        }


        if (!TextFormatUtils.isValidPhone(phone)) {
            ToastUtil.showMessage2(getContext(), "请填入正确的11位手机号码");
            return;
        }
        Pattern pattern = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        boolean isMatches = pattern.matcher(email).matches();
        if (!isMatches) {
            ToastUtil.showMessage2(getContext(), "邮箱格式异常");
            return;
        }
        if (!agreementIcon.isSelected()) {
            ToastUtil.showMessage2(getContext(), "请输入完整信息!");
            return;
        }

        if (saveListener != null) {
            saveListener.onSave(priceId, goodsId, areaId, name, phone, email, price,
                    province, firstSkuId, city, secondSkuId, examDate, thirdSkuId, false, null);
        }
    }

    /**
     * 当加入购物车成功后
     *
     * @param isSuccess
     */
    public void setAddApplyToCartSuccessFul(boolean isSuccess) {
        // A successful add locks the form; a failure reopens it for editing.
        if (isSuccess) {
            setLayoutEditable(false);
        } else {
            setLayoutEditable(true);
        }
    }

    public void setApplyData(List<ApplyDataBean> applyDataList) {
        // Null or empty data is ignored, so any earlier lists are kept.
        if (applyDataList == null || applyDataList.size() == 0) {
            return;
        }
        this.applyDataList = applyDataList;
        buildAreaMaps(applyDataList);
    }

    public void setOnPriceChangeListener(PriceChangeListener priceChangeListener) {
        this.priceChangeListener = priceChangeListener;
    }

    public void setOnSaveProxySignMessageListener(SaveProxySignMessageListener saveListener) {
        this.saveListener = saveListener;
    }


    /**
     * A new SelectListDialog is built on every tap. Picking an entry updates the exam date,
     * third-level id, price and remark, then reports the price.
     */
    private void showTimeDialog(List<ApplyDataBean> timeList) {
        if (timeList == null) {
            return;
        }

        SelectListDialog<ApplyDataBean> selectListDialog = new SelectListDialog<>(getContext());
        selectListDialog.setItems(timeList);
        selectListDialog.setItemClickListener(new SelectListDialog.ItemSelectListener() {

            @Override
            public void onItemSelected(NamedItem item, int position) {
                // position indexes the same list passed to setItems, so it maps directly to an
                // entry.
                ApplyDataBean time = timeList.get(position);
                timeText.setText(time.getName());

                examDate = time.getName();
                //设置三级skuId（考试时间）
                thirdSkuId = time.getId();
                price = time.getPrice();
                tipsText.setText(time.getRemark());
                notifyPriceChanged();
            }
        });
        selectListDialog.showFullWidth();
    }

    private void setSelectedInfo(String province, int firstSkuId, String city, int secondSkuId,
                                 String examDate, int thirdSkuId, String price) {
        this.province = province;
        this.firstSkuId = firstSkuId;
        this.city = city;
        this.secondSkuId = secondSkuId;
        this.examDate = examDate;
        this.thirdSkuId = thirdSkuId;
        this.price = price;
    }

    private void updateSummary(String province, String city, String examDate) {
        // For example, province "A" and city "B" show "A-B"; an empty city shows just "A".
        String districtInfo = province;
        if (!TextUtils.isEmpty(city)) {
            districtInfo = districtInfo + "-" + city;
        }
        areaText.setText(districtInfo);
        timeText.setText(examDate);

        //通知价格更新
        notifyPriceChanged();
    }

    private void buildAreaMaps(List<ApplyDataBean> applyDataList) {
        if (applyDataList == null) {
            return;
        }

        // Rebuilt from scratch on each call, so entries from earlier data do not remain.
        areaList = new ArrayList<>();
        childMap = new LinkedHashMap<>();
        for (ApplyDataBean area : applyDataList) {
            areaList.add(area);
            List<ApplyDataBean> childList = area.getChild();
            if (childList != null && childList.size() > 0) {
                childMap.put(area.getId(), childList);
            }
        }

        //设置上次的选择
        try {
            // Restoring needs both a first-level and a second-level id, which only fillFromCart or
            // an earlier area choice supplies. Without them the indexes stay as they were.
            if (firstSkuId == 0 || secondSkuId == 0) {
                return;
            }
            for (int i = 0; i < areaList.size(); i++) {
                ApplyDataBean area = areaList.get(i);
                if (area == null) {
                    continue;
                }
                // If several areas share the id, the last one wins. If no child matches
                // secondSkuId, timeIndex keeps its earlier value, which starts at 0.
                if (firstSkuId == area.getId()) {
                    areaIndex = i;
                    List<ApplyDataBean> childList = childMap.get(area.getId());
                    if (childList == null || childList.size() <= 0) {
                        continue;
                    }
                    for (int j = 0; j < childList.size(); j++) {
                        ApplyDataBean child = childList.get(j);
                        if (child == null) {
                            continue;
                        }
                        if (child.getId() == secondSkuId) {
                            timeIndex = j;
                        }
                    }
                    // An out-of-range timeIndex throws here and is caught below, leaving timeList
                    // unchanged.
                    timeList = childList.get(timeIndex).getChild();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIds(int areaId, int goodsId, int priceId) {
        this.areaId = areaId;
        this.goodsId = goodsId;
        this.priceId = priceId;
    }
    /**
     * 手动调用，根据当前报名信息，填充View内容
     *
     */
    public void fillFromCart(CartGroupInfo.CartInfoBean.CartListBean.GoodsBean goodsBean,CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean cartDetail) {

        if (cartDetail == null || cartDetail.paramContainer==null) {
            return;
        }
        ParamContainerBean paramsBean = cartDetail.paramContainer;
        ParamContainerBean.ParamsBean params = paramsBean.getParams();
        if (params == null) {
            return;
        }
        List<Integer> skuIds = params.getSkuIds();
        // Positions 0, 1 and 2 map to the first-, second- and third-level ids. Extra ids are
        // ignored, and a shorter list leaves the remaining ids as they were.
        if (skuIds != null) {
            for (int i = 0; i < skuIds.size(); i++) {
                if (i == 0) {
                    firstSkuId = skuIds.get(i);
                } else if (i == 1) {
                    secondSkuId = skuIds.get(i);
                } else if (i == 2) {
                    thirdSkuId = skuIds.get(i);
                }
            }
        }
        province = params.getProvince();
        city = params.getCity();
        examDate = params.getExamdate();
        price = params.getPrice();

        // This also reports the cart price through notifyPriceChanged.
        updateSummary(province, city, examDate);
        emailEditText.setText(params.getEmail());
        nameEditText.setText(params.getUsername());
        phoneEditText.setText(params.getTelephone());
        // Ticks the agreement and locks the form, so the prefilled data shows as already saved.
        agreementIcon.setSelected(true);
        setLayoutEditable(false);
        if (goodsBean != null) {
            // Sets isProxySignMessageSubmit on the cart goods entry.
            goodsBean.isProxySignMessageSubmit = true;
        }
    }

    public void setProxySignGoodsName(String s) {
        // An empty name leaves the label's visibility and text as they were.
        if (!TextUtils.isEmpty(s)) {
            goodsNameText.setVisibility(VISIBLE);
            goodsNameText.setText(" - " + s);
        }
    }
}
