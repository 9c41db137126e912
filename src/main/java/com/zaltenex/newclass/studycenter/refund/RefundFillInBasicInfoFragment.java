/*
 * Collects the applicant's name, phone, bank account, account holder, bank name, bank region and
 * refund reason for a refund request, then hands them to the host activity. addTextWatchers
 * attaches input filters that block rejected characters, plus watchers that rerun
 * updateNextButtonState after every edit. As a result, the next-step button is enabled only once
 * every field has a value, including the region chosen in the area picker. Tapping the region view
 * parses a bundled province and city asset on an io thread, caches the result in provinces and
 * cities, and opens a picker that writes the choice into refundFillInfo. Tapping next runs
 * submitBasicInfo, which checks lengths, copies the values into the same refundFillInfo that
 * getRefundFillInfo returns, and switches the host to page 1.
 */
package com.zaltenex.newclass.studycenter.refund;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.AreaBean;
import com.velrono.data.server.refund.RefundFillInfoBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.widget.BankTypeEditText;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.umeng.pro.UmengEventTracker;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RefundFillInBasicInfoFragment extends AppBaseFragment
        implements View.OnClickListener {

    private EditText usernameEdit;
    private EditText phoneEdit;
    /**
     * The account text may contain spaces; submitBasicInfo removes them before the length check.
     */
    private BankTypeEditText bankAccountEdit;
    private EditText bankAccountUserEdit;
    private EditText bankNameEdit;
    /**
     * Not typed into: its text changes only when a picker selection is made, and
     * updateNextButtonState treats the prompt string as no selection.
     */
    private TextView bankAddressView;
    private EditText remarkEdit;
    private View nextStepView;

    /**
     * Created once in onCreateView and filled by submitBasicInfo and the picker callback;
     * getRefundFillInfo hands this same object to callers.
     */
    private RefundFillInfoBean refundFillInfo;
    /**
     * Parallel lists: cities.get(i) holds the cities of provinces.get(i), so the two picker
     * indices address them together. Both stay null until loadAreaData has parsed the asset.
     */
    private List<AreaBean> provinces;// 省份list
    private List<List<AreaBean>> cities;// 城市list
    /**
     * Built on first use and reused; its data is set again before each show.
     */
    private OptionsPickerView pickerView;


    /**
     * Null until onAttach, so every use checks it first.
     */
    private RefundRequestActivity requestActivity;

    /**
     * Must run after onCreateView has found the views. Each watcher restores the normal text
     * colour, undoing a red mark left by submitBasicInfo, and recomputes the button state.
     */
    private void addTextWatchers() {
        // Name, account holder and bank name reject symbols, spaces and digits. Phone rejects
        // symbols and spaces but keeps digits. The bank account rejects symbols but keeps spaces
        // and digits.
        setInputFilters(usernameEdit, true, true);
        setInputFilters(phoneEdit, true, false);
        setInputFilters(bankAccountEdit, false, false);
        setInputFilters(bankAccountUserEdit, true, true);
        setInputFilters(bankNameEdit, true, true);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNormalTextColor(usernameEdit);
                updateNextButtonState();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNormalTextColor(phoneEdit);
                updateNextButtonState();
            }
        });
        bankAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNormalTextColor(bankAccountEdit);
                updateNextButtonState();
            }
        });
        bankAccountUserEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNormalTextColor(bankAccountUserEdit);
                updateNextButtonState();
            }
        });
        bankNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNormalTextColor(bankNameEdit);
                updateNextButtonState();
            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNormalTextColor(remarkEdit);
                updateNextButtonState();
                // Cuts the reason to 50 characters. setText fires this watcher again, but the new
                // text is exactly 50 long, so the nested call skips this block and the recursion
                // ends. setSelection then puts the cursor at the end of the shortened text.
                String note = remarkEdit.getText().toString();
                if (!TextUtils.isEmpty(note) && note.length() > 50) {
                    ToastUtil.showMessage2(getContext(), "退费原因最多输入50个字");
                    note = note.substring(0, 50);
                    remarkEdit.setText(note);
                    remarkEdit.setSelection(note.length());
                }
            }
        });

    }

    /**
     * Checks each non-empty field in order and stops at the first failure, showing a toast and
     * turning that field red. The bank region is not checked here because only the picker sets it.
     */
    private void submitBasicInfo() {
        String name = usernameEdit.getText().toString();
        if (!TextUtils.isEmpty(name) && name.length() > 20) {
            ToastUtil.showMessage(getContext(), Html.fromHtml(formatErrorMessage("姓名")));
            setErrorTextColor(usernameEdit);
            return;
        }
        String phone = phoneEdit.getText().toString();
        // The phone must be exactly 11 characters; 10 or 12 fail.
        if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
            ToastUtil.showMessage(getContext(), Html.fromHtml(formatErrorMessage("联系电话")));
            setErrorTextColor(phoneEdit);
            return;
        }

        // Joins the space-separated groups, e.g. "1234 5678 9012 3456" becomes "1234567890123456":
        // 16 digits, which passes the 13 to 19 range below.
        String account = bankAccountEdit.getText().toString();
        if (!TextUtils.isEmpty(account)) {
            String[] nums = account.split(" ");
            StringBuilder sb = new StringBuilder();
            for (String num : nums) {
                if (!TextUtils.isEmpty(num)) {
                    sb.append(num);
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                account = sb.toString();
            }
        }
        if (!TextUtils.isEmpty(account) && (account.length() < 13 || account.length() > 19)) {
            ToastUtil.showMessage(getContext(), Html.fromHtml(formatErrorMessage("银行账号")));
            setErrorTextColor(bankAccountEdit);
            return;
        }
        String owner = bankAccountUserEdit.getText().toString();
        if (!TextUtils.isEmpty(owner) && owner.length() > 20) {
            ToastUtil.showMessage(getContext(), Html.fromHtml(formatErrorMessage("开户人")));
            setErrorTextColor(bankAccountUserEdit);
            return;
        }
        String bankName = bankNameEdit.getText().toString();
        if (!TextUtils.isEmpty(bankName) && bankName.length() > 30) {
            ToastUtil.showMessage(getContext(), Html.fromHtml(formatErrorMessage("开户行")));
            setErrorTextColor(bankNameEdit);
            return;
        }
        String remark = remarkEdit.getText().toString();
        if (!TextUtils.isEmpty(remark) && remark.length() > 50) {
            ToastUtil.showMessage(getContext(), Html.fromHtml(formatErrorMessage("退费原因")));
            setErrorTextColor(remarkEdit);
            return;
        }
        // Values are copied only after every check passes, so a failed submit leaves
        // refundFillInfo as it was; account holds the space-free form.
        refundFillInfo.applyUserName = name;
        refundFillInfo.phone = phone;
        refundFillInfo.bankAccount = account;
        refundFillInfo.bankAccountUser = owner;
        refundFillInfo.bankName = bankName;
        refundFillInfo.refundRemark = TextUtils.isEmpty(remark) ? "" : remark;

        // Asks the host to switch to page 1; nothing happens while detached.
        if (null != requestActivity) {
            requestActivity.setCurrentPage(1);
        }
    }

    /**
     * Tests fields in form order and stops testing after the first empty one. The button is
     * enabled only if all seven have text and the region view no longer shows the prompt string.
     * Only emptiness is checked here; length rules belong to submitBasicInfo.
     */
    private void updateNextButtonState() {
        boolean isComplete = true;
        String username = usernameEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            isComplete = false;
        }

        if (isComplete) {
            String phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                isComplete = false;
            }
        }
        if (isComplete) {
            String bankAccount = bankAccountEdit.getText().toString();
            if (TextUtils.isEmpty(bankAccount)) {
                isComplete = false;
            }
        }
        if (isComplete) {
            String bankUser = bankAccountUserEdit.getText().toString();
            if (TextUtils.isEmpty(bankUser)) {
                isComplete = false;
            }
        }
        if (isComplete) {
            String bankName = bankNameEdit.getText().toString();
            if (TextUtils.isEmpty(bankName)) {
                isComplete = false;
            }
        }
        if (isComplete) {
            String bankAddress = bankAddressView.getText().toString();
            if (TextUtils.isEmpty(bankAddress) || "请选择".equals(bankAddress)) {
                isComplete = false;
            }
        }

        if (isComplete) {
            String remark = remarkEdit.getText().toString();
            if (TextUtils.isEmpty(remark)) {
                isComplete = false;
            }
        }
        if (isComplete) {
            nextStepView.setEnabled(true);
        } else {
            nextStepView.setEnabled(false);
        }
    }

    /**
     * Only the first call builds the picker. setPicker runs on every call, so the dialog always
     * shows the current lists.
     */
    private void showAreaPicker() {
        if (pickerView == null) {
            OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String province = provinces.get(options1).name;
                    String city = cities.get(options1).get(option2).name;
                    String choose = province + " " + city;
                    refundFillInfo.bankAreaProvince = provinces.get(options1).name;
                    refundFillInfo.bankAreaCity = cities.get(options1).get(option2).name;
                    bankAddressView.setText(choose);
                    // Needed here because bankAddressView has no text watcher of its own.
                    updateNextButtonState();
                }
            });
            builder.setTitleText("城市选择");
            builder.setTitleColor(Color.BLACK);
            builder.setTextColorCenter(Color.BLACK);
            builder.setContentTextSize(20);
            builder.setSubmitColor(getResources().getColor(R.color.primary_blue));
            builder.setCancelColor(getResources().getColor(R.color.primary_blue));
            pickerView = builder.build();
        }
        pickerView.setPicker(provinces, cities);
        pickerView.show();
    }

    /**
     * Parses on an io thread and shows the picker on the main thread. The first subscribeOn,
     * nearest the source, keeps parsing on io; the second only moves doOnSubscribe, so the
     * progress dialog opens on the main thread. Both onCompleted and onError dismiss it.
     */
    private void loadAreaData() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                //已经获取过，直接显示
                if (null != provinces && null != cities) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                // The asset is a JSON object mapping keys to string lists: key "0" lists
                // provinces, and key "0_i" lists the cities of the i-th province, each entry in
                // "name-id" form.
                String content = FilePaths.readAssetText(getContext(), "province.json");
                Gson converter = new Gson();
                Map<String, List<String>> result = converter.fromJson(content, new TypeToken<Map<String, List<String>>>() {
                }.getType());

                List<String> rootArea = result.get("0");
                List<AreaBean> firstAreas = new ArrayList<>();
                List<List<AreaBean>> secondLists = new ArrayList<>();
                for (int i = 0; i < rootArea.size(); i++) {
                    // An entry such as "Name-12" splits into name "Name" and id 12. A missing dash
                    // or a non-numeric id throws, and a missing "0_i" key yields null and fails in
                    // the inner loop; each of these ends in onError.
                    String[] infos = rootArea.get(i).split("-");
                    AreaBean provinceBean = new AreaBean();
                    provinceBean.name = infos[0];
                    provinceBean.id = Integer.valueOf(infos[1]);
                    firstAreas.add(provinceBean);
                    List<String> secondInfo = result.get("0_" + i);
                    List<AreaBean> cityArea = new ArrayList<>();
                    for (int j = 0; j < secondInfo.size(); j++) {
                        AreaBean city = new AreaBean();
                        String[] cityInfo = secondInfo.get(j).split("-");
                        city.name = cityInfo[0];
                        city.id = Integer.valueOf(cityInfo[1]);
                        cityArea.add(city);
                    }
                    secondLists.add(cityArea);
                }
                // Assigned only after the whole parse succeeds, so a failed first load leaves the
                // lists null and the next tap parses again.
                provinces = firstAreas;
                cities = secondLists;
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(getActivity());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean loaded) {
                        if (loaded) {
                            showAreaPicker();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }
                });
    }


    /**
     * Returns HTML that Html.fromHtml renders with the field title in the same red that
     * setErrorTextColor uses.
     */
    private String formatErrorMessage(String title) {
        return "您输入的<font color='#f54030'>" + title + "</font>" + "格式有误";
    }

    public RefundFillInfoBean getRefundFillInfo() {
        return refundFillInfo;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host, so this fragment can only be attached to a RefundRequestActivity; any
        // other host throws ClassCastException.
        requestActivity = (RefundRequestActivity) activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the region view loads area data and then opens the picker. A tap on next logs
        // an event and submits. trackViewOnClick runs for every click, whichever view it was.
        int id = v.getId();
        if (id == R.id.refund_fillin_bank_address_text_view) {
            loadAreaData();
        } else if (id == R.id.refund_fillin_next_step_view) {
            UmengEventTracker.trackUmengEvent(getContext(), "CourseService_Refund_clickNextStep");
            submitBasicInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_refund_fillin_basicinfo_layout, null);

        // Created only once per fragment instance, so a view recreated while the fragment lives
        // keeps writing into the same object.
        if (refundFillInfo == null) {
            refundFillInfo = new RefundFillInfoBean();
        }

        usernameEdit = (EditText) view.findViewById(R.id.refund_fillin_username_edit);
        phoneEdit = (EditText) view.findViewById(R.id.refund_fillin_phone_edit);
        bankAccountEdit = (BankTypeEditText) view.findViewById(R.id.refund_fillin_bank_account_edit);
        bankAccountUserEdit = (EditText) view.findViewById(R.id.refund_fillin_bank_account_user);
        bankNameEdit = (EditText) view.findViewById(R.id.refund_fillin_bank_name);
        bankAddressView = (TextView) view.findViewById(R.id.refund_fillin_bank_address_text_view);
        remarkEdit = (EditText) view.findViewById(R.id.refund_fillin_remark_edit);
        nextStepView = view.findViewById(R.id.refund_fillin_next_step_view);
        bankAddressView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);

        addTextWatchers();
        return view;
    }

    private void setNormalTextColor(EditText editText) {
        editText.setTextColor(Color.parseColor("#333333"));
    }

    private void setErrorTextColor(EditText editText) {
        editText.setTextColor(Color.parseColor("#f54030"));
    }

    /**
     * Replaces any filters already on the field. Android applies them in array order: a filter
     * that returns an empty string drops all the inserted text, and one that returns null keeps it
     * unchanged. Each rejection also shows a toast.
     */
    public void setInputFilters(EditText textView, boolean supportSpace, boolean supportNumber) {
        InputFilter chineseCharFilters = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Character.getType returns SURROGATE for each half of a UTF-16 pair, so any
                    // code point above U+FFFF, such as most emoji, is rejected along with the rest
                    // of the inserted text.
                    if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                        ToastUtil.showMessage2(getContext(), "不支持特殊字符");
                        return "";
                    }
                }
                return null;
            }
        };

        InputFilter symbolFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The two sets differ only in the space: with supportSpace true a space is
                // rejected, with false it is allowed. The whole source is matched, so one bad
                // character drops the entire paste.
                String regEx = supportSpace ? "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？《》 _]" :
                        "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？《》_]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    ToastUtil.showMessage2(getContext(), "不支持特殊字符");
                    return "";
                }
                return null;
            }
        };

        InputFilter numberFilter = null;

        // With the flag true, any digit in the inserted text is rejected; with false, no digit
        // filter is added.
        if (supportNumber) {
            numberFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String regEx = "[0-9]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(source.toString());
                    if (m.find()) {
                        ToastUtil.showMessage2(getContext(), "不支持数字");
                        return "";
                    }
                    return null;
                }
            };
        }

        if (supportNumber) {
            textView.setFilters(new InputFilter[]{chineseCharFilters, symbolFilter, numberFilter});
        } else {
            textView.setFilters(new InputFilter[]{chineseCharFilters, symbolFilter});
        }
    }
}
