/*
 * An activity that adds or edits a delivery address. It runs in edit mode when launched with
 * request type 3, prefilling the fields from the passed bean, and otherwise in add mode with a new
 * bean. Tapping the region field parses province.json from assets off the main thread into three
 * nested lists, indexed in parallel, and then shows an options picker. Choosing a region writes
 * its three ids and a space-joined name into addressBean. Save checks the inputs, copies them into
 * addressBean and passes it to the presenter, whose success callbacks set the result and close the
 * activity.
 */
package com.zaltenex.newclass.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrono.data.server.entity.AreaBean;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TextInputLayout;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.yy.android.educommon.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Desc: 添加或者编辑用户收货地址
 */

public class UserAddressDetailActivity extends OrderBaseActivity implements View.OnClickListener, UserAddressEditPresenter.UserAddressEditView {

    private TitleBar titleBar;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextInputLayout locationLayout;
    private TextView locationEdit;
    private EditText locationDetailEdit;
    private View saveView;

    private UserAddressEditPresenter presenter;

    private UserAddressDetailBean addressBean;
    private int requestType;

    /**
     * Province, city and county lists are aligned by index. cityList.get(p) holds the cities of
     * provinceList.get(p), and countyList.get(p).get(c) holds the counties of that city.
     */
    private List<AreaBean> provinceList;
    private List<List<AreaBean>> cityList;
    private List<List<List<AreaBean>>> countyList;
    /**
     * Built on first use and kept, so later taps reuse the same picker.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;//省市区Dialog

    /**
     * No request type is put in the intent, so initRequestData falls back to 2 and the screen
     * opens in add mode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserAddressDetailActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithDetail(Activity activity, int requestType, UserAddressDetailBean addressBean) {
        Intent intent = new Intent(activity, UserAddressDetailActivity.class);
        intent.putExtra("extra_request_type", requestType);
        intent.putExtra("extra_request_detail_bean", addressBean);
        // The request type also serves as the request code, so the caller's onActivityResult sees
        // 2 or 3.
        activity.startActivityForResult(intent, requestType);
    }

    private void initRequestData() {
        // A missing extra defaults to 2, which means add mode.
        requestType = getIntent().getIntExtra("extra_request_type", 2);

        if (requestType == 3) {
            titleBar.setTitle("修改收货地址");
            addressBean = (UserAddressDetailBean) getIntent().getSerializableExtra("extra_request_detail_bean");
            if (addressBean != null) {
                nameEdit.setText(addressBean.name);
                phoneEdit.setText(addressBean.mobile);
                // addressDetail holds the region text written by the picker, while address holds
                // the street detail saved from the lower input.
                locationEdit.setText(addressBean.addressDetail);
                locationDetailEdit.setText(addressBean.address);
            }
        } else if (requestType == 2) {
            addressBean = new UserAddressDetailBean();
        }
    }

    private void setLocationClickListener() {
        locationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the picker once the area data
                // has loaded.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                loadAreaData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void layoutLocationEdit() {
        //location edit 需要设置在输入框右边
        View childView = locationLayout.getChildAt(0);
        ViewGroup.LayoutParams params = locationEdit.getLayoutParams();
        // The cast requires locationEdit to sit in a RelativeLayout; any other parent type throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params;
        // Places the region text to the right of the TextInputLayout's first child, which must
        // have an id for the rule to apply.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, childView.getId());
        locationEdit.setLayoutParams(layoutParams);
    }

    /**
     * 展示收货地址选择器
     */
    private void showAreaPicker() {
        if (pickerView == null) {
            //条件选择器
            OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The three indices walk the parallel lists, so (1, 0, 2) takes
                    // provinceList[1], cityList[1][0] and countyList[1][0][2]. The text becomes
                    // "Province City County" with single spaces.
                    String tx = provinceList.get(options1).name + " "
                            + cityList.get(options1).get(option2).name + " "
                            + countyList.get(options1).get(option2).get(options3).name;

                    addressBean.provinceId = provinceList.get(options1).id;
                    addressBean.cityId = cityList.get(options1).get(option2).id;
                    addressBean.countyId = countyList.get(options1).get(option2).get(options3).id;
                    // Setting addressDetail here is what lets the "所在地区不能为空" check on save pass in
                    // add mode.
                    addressBean.addressDetail = tx;
                    locationEdit.setText(tx);
                }
            });
            pvCustomOptions.setTitleText("城市选择");
            pvCustomOptions.setTitleColor(Color.BLACK);
            pvCustomOptions.setTextColorCenter(Color.BLACK);
            pvCustomOptions.setContentTextSize(20);

            pickerView = pvCustomOptions.build();
        }
        // Data is reset on every show so the reused picker always reflects the current lists.
        pickerView.setPicker(provinceList, cityList, countyList);
        pickerView.show();
    }

    private void loadAreaData() {
        //异步加载省市区"province.json"文件数据
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (provinceList != null && cityList != null && countyList != null) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }

                String provinceData = readAssetFile(getApplicationContext(), "province.json");
                Gson gson = new Gson();
                // The JSON maps keys to lists of "name-id" strings. Key "0" holds the provinces,
                // "0_p" holds the cities of province p, and "0_p_c" holds the counties of city c
                // in province p. An entry such as "A-12" becomes name "A" and id 12.
                Map<String, List<String>> provinceMap = gson.fromJson(provinceData, new TypeToken<Map<String, List<String>>>() {
                }.getType());
                List<String> provinceArr = provinceMap.get("0");
                List<AreaBean> provinces = new ArrayList<>();
                List<List<AreaBean>> cities = new ArrayList<>();
                List<List<List<AreaBean>>> counties = new ArrayList<>();
                for (int p = 0; p < provinceArr.size(); p++) {
                    String provinceId = provinceArr.get(p);
                    String[] provinceSplit = provinceId.split("-");
                    AreaBean area = new AreaBean();
                    area.name = provinceSplit[0];
                    area.id = Integer.valueOf(provinceSplit[1]);
                    provinces.add(area);

                    List<String> cityArr = provinceMap.get("0_" + p);
                    // This local list shadows the cityList field, so inside this loop cityList
                    // means the current province's cities and not the field.
                    List<AreaBean> cityList = new ArrayList<>();
                    List<List<AreaBean>> countyTwoList = new ArrayList<>();
                    for (int c = 0; c < cityArr.size(); c++) {
                        AreaBean city = new AreaBean();
                        String cityId = cityArr.get(c);
                        String[] citySplit = cityId.split("-");
                        city.name = citySplit[0];
                        city.id = Integer.valueOf(citySplit[1]);
                        cityList.add(city);

                        List<String> countyArr = provinceMap.get("0_" + p + "_" + c);
                        List<AreaBean> countyTwoListChild = new ArrayList<>();
                        for (int d = 0; d < countyArr.size(); d++) {
                            String countyId = countyArr.get(d);
                            String[] countySplit = countyId.split("-");
                            AreaBean county = new AreaBean();
                            county.name = countySplit[0];
                            county.id = Integer.valueOf(countySplit[1]);
                            countyTwoListChild.add(county);

                        }
                        countyTwoList.add(countyTwoListChild);
                    }
                    cities.add(cityList);
                    counties.add(countyTwoList);
                }
                // The fields are assigned only after the whole file is parsed, so the picker never
                // sees partly built lists.
                provinceList = provinces;
                cityList = cities;
                countyList = counties;

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(UserAddressDetailActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is dismissed on both completion and error so it
                        // cannot stay on screen.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            showAreaPicker();
                        }
                    }
                });
    }

    @Override
    public void onUpdateSuccess() {
        // An edit returns RESULT_OK with no data, while an add also returns the created address
        // under "add_user_address_info".
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAddSuccess(UserAddressDetailBean addressInfo) {
        Intent intent = new Intent();
        intent.putExtra("add_user_address_info", addressInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddFailed(String msg) {
        ToastUtil.showMessage2(getApplicationContext(), msg);
    }

    @Override
    public void onUpdateFailed(String msg) {
        ToastUtil.showMessage2(getApplicationContext(), msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the save view is handled here; the region field has its own listener.
        if (v.getId() == R.id.user_address_location_save_view) {
            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String detail = locationDetailEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showMessage2(getApplicationContext(), "收货人姓名不能为空");
                // Each early return records the click first, so every tap is tracked whatever the
                // validation outcome.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showMessage2(getApplicationContext(), "联系电话不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only the length is checked: exactly 11 characters are required, and their content is
            // not checked here.
            if (phone.length() != 11) {
                ToastUtil.showMessage2(getApplicationContext(), "联系电话格式不正确");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(detail)) {
                ToastUtil.showMessage2(getApplicationContext(), "收货地址不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The region must have been chosen in the picker, or prefilled in edit mode, before
            // saving.
            if (TextUtils.isEmpty(addressBean.addressDetail)) {
                ToastUtil.showMessage2(getApplicationContext(), "所在地区不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The bean is changed only after every check passes, so a failed save leaves it as it
            // was.
            addressBean.name = name;
            addressBean.mobile = phone;
            addressBean.address = detail;
            // Request type 3 updates the existing address, and any other type adds a new one.
            if (requestType == 3) {
                presenter.updateAddress(addressBean);
            } else {
                presenter.addAddress(addressBean);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_user_address_detail);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        nameEdit = (EditText) findViewById(R.id.user_address_detail_name_edit);
        phoneEdit = (EditText) findViewById(R.id.user_address_detail_phone_edit);
        locationLayout = (TextInputLayout) findViewById(R.id.user_address_detail_location_layout);
        locationEdit = (TextView) findViewById(R.id.user_address_detail_location_edit);
        locationDetailEdit = (EditText) findViewById(R.id.user_address_location_detail_edit);
        saveView = findViewById(R.id.user_address_location_save_view);

        // The presenter shares the compositeSubscription inherited from the base activity.
        presenter = new UserAddressEditPresenterImpl(compositeSubscription, this);

        // The views must be looked up first, because initRequestData writes to titleBar and the
        // edit fields.
        layoutLocationEdit();
        initRequestData();
        setLocationClickListener();

        saveView.setOnClickListener(this);
    }

    @Override
    public void showLoadingView() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading2() {
        ProgressDialogUtils.dismissProgress();
    }

    /**
     * Reads a whole asset as one string. On IOException it returns whatever was read so far, which
     * may be empty, and the reader is closed in finally either way.
     */
    public static String readAssetFile(Context context, String path) {
        StringBuilder s = new StringBuilder();
        BufferedReader bf = null;
        //context 为上下文对象
        try {
            AssetManager am = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(am.open(path)));
            String ch;
            while ((ch = bf.readLine()) != null) {
                // Line breaks are dropped when lines are appended, which JSON parsing tolerates.
                s.append(ch);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s.toString();
    }
}
