/*
 * Profile editing screen. onCreate wires pickers for gender, birthday and address and asks
 * UserInfoPresenter to load the current profile, which showUserInfo puts into the form and into
 * the province and city fields. The title bar's right button collects the form and calls
 * submitUserInfo; showUpdateSuccess then copies the username into UserSession and finishes with
 * RESULT_OK for the caller of start. A load failure with ApiException opens the login screen with
 * request code 1, and onActivityResult reloads the profile when login succeeds. The address picker
 * reads its province and city lists from JSON assets the first time it opens.
 */
package com.cs.crazyschool.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.City;
import com.cs.crazyschool.bean.Province;
import com.cs.crazyschool.bean.UserInfo;
import com.cs.crazyschool.exception.ApiException;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.android.educommon.widget.PickerAdapter;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.yy.android.educommon.widget.WheelDialog;
import com.yy.android.educommon.widget.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditActivity extends BaseActivity implements UserInfoContract.View2 {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_username)
    EditText mUsername;
    @BindView(R.id.et_real_name)
    EditText mRealName;
    @BindView(R.id.et_class_id)
    EditText mClassId;
    @BindView(R.id.et_birthday)
    EditText mBirthday;
    @BindView(R.id.et_gender)
    EditText mGender;
    @BindView(R.id.et_qq)
    EditText mQQ;
    @BindView(R.id.et_address)
    EditText mAddress;

    private UserInfoPresenter presenter;
    private WheelDialog pickerDialog;
    private ProvinceWheelAdapter provinceAdapter;
    private CityWheelAdapter cityAdapter;
    /**
     * Province and city names, set either from the loaded profile or from the address picker. Both
     * stay null until one of those sets them, and they are submitted as they stand.
     */
    private String province;
    private String city;

    /**
     * Started for a result, so the caller learns through RESULT_OK that the profile was saved.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, EditActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        mGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderPicker();
            }
        });
        mBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
        mAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPicker();
            }
        });
        mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // Only the username is required, and it is trimmed; the other text fields may be
                // submitted as empty strings.
                String username = mUsername.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showMessage(getApplicationContext(), "用户名不能为空");
                    mUsername.requestFocus();
                    return;
                }
                String realName = mRealName.getText().toString().trim();
                String classId = mClassId.getText().toString().trim();
                String birthday = mBirthday.getText().toString().trim();
                // Gender is not trimmed. Instead, UserInfo.getGenderValue converts it from its
                // displayed label, because the field shows the label picked in showGenderPicker or
                // set from getGenderDisplay.
                String gender = UserInfo.getGenderValue(mGender.getText().toString());
                String qq = mQQ.getText().toString().trim();
                presenter.submitUserInfo(username, realName, classId, birthday, gender, qq, province, city);
            }
        });
        // The presenter is created first and loadUserInfo is called right after; its answer
        // arrives in showUserInfo or showLoadError.
        presenter = new UserInfoPresenter(ApiClient.getService(getApplicationContext()), this);
        presenter.loadUserInfo();
    }

    private void showBirthdayPicker() {
        // The DatePickerDialog(Context) constructor exists only from API 24, so older devices get
        // a DatePicker placed inside an AlertDialog.
        if (Build.VERSION.SDK_INT >= 24) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    mBirthday.setText(i + "-" + (i1 + 1) + "-" + i2);// 注意月份加一
                }
            });
            datePickerDialog.show();
        } else {
            final DatePicker datePicker = new DatePicker(this);
            datePicker.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            new AlertDialog.Builder(this).setView(datePicker).setPositiveButton(
                    R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // DatePicker months are zero-based, so picking 5 March 2000 gives
                            // getMonth() 2 and the text 2000-3-5; no zero padding is added.
                            int year = datePicker.getYear();
                            int month = datePicker.getMonth() + 1;
                            int day = datePicker.getDayOfMonth();
                            mBirthday.setText(year + "-" + month + "-" + day);// 注意月份加一
                        }
                    }
            ).setNegativeButton(R.string.cancel, null).create().show();
        }
    }

    private void showGenderPicker() {
        // The chosen label itself becomes the field text; it is converted to the submitted value
        // only at submit time.
        final CharSequence[] genders = {"男", "女", "秘密"};
        new AlertDialog.Builder(this)
                .setItems(genders, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mGender.setText(genders[i]);
                    }
                })
                .show();
    }

    private void showAddressPicker() {
        // The dialog and both adapters are built once and then reused, so the asset files are
        // parsed only on the first open.
        if (pickerDialog == null) {
            provinceAdapter = new ProvinceWheelAdapter();
            cityAdapter = new CityWheelAdapter();
            WheelDialog.Builder builder = new WheelDialog.Builder(this);
            builder.setTitle("选择地址");
            builder.setWheel(0, provinceAdapter, new WheelView.OnChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int i, int i1) {
                    // reload the city column for the newly selected province
                    String provinceId = provinceAdapter.getProvinceId(i1);
                    // The new province's id selects the list in the city map, and notifyChanged
                    // then redraws the second wheel.
                    cityAdapter.setProvince(provinceId);
                    cityAdapter.notifyChanged();
                }
            }).setWheel(1, cityAdapter, new WheelView.OnChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int i, int i1) {
                }
            });
            pickerDialog = builder.create();
            pickerDialog.setOnConfirmListener(new WheelDialog.OnConfirmListener() {
                @Override
                public void onConfirm(WheelDialog wheelDialog, int[] position) {
                    // Names, not ids, are taken from the two wheel positions, and the address
                    // field shows them separated by a space.
                    province = provinceAdapter.getItem(position[0]);
                    city = cityAdapter.getItem(position[1]);
                    mAddress.setText(province + " " + city);
                }
            });
        }
        pickerDialog.showPicker();
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        this.presenter = (UserInfoPresenter) presenter;
    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void showUpdateSuccess() {
        // The in-memory session is updated from the field only after the presenter reports the
        // save succeeded, so it matches the saved name.
        UserSession.getInstance().userInfo.nickname = mUsername.getText().toString();
        ToastUtil.showMessage(getApplicationContext(), "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showUpdateError(Throwable e) {
        ToastUtil.showMessage(getApplicationContext(), e.getMessage());
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Fills the form and the province and city fields, so a later submit resends the loaded
        // address unless the picker changes it.
        mUsername.setText(info.nickName);
        mRealName.setText(info.trueName);
        mClassId.setText(info.spreadNumber);
        mBirthday.setText(info.birthday);
        mGender.setText(info.getGenderDisplay());
        mQQ.setText(info.qq);
        province = info.province;
        city = info.city;
        mAddress.setText(info.province + " " + info.city);
    }

    @Override
    public void showLoadError(Throwable e) {
        // An ApiException keeps the screen open and sends the user to log in with request code 1;
        // any other failure is logged and closes the screen.
        if (e instanceof ApiException) {
            ToastUtil.showMessage(this, e.getMessage());
            LoginActivity.startForResult(this, 1);
        } else {
            e.printStackTrace();
            ToastUtil.showMessage(this, e.getMessage());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 must match the one passed in showLoadError.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // After a successful login, the profile is requested again through the same presenter.
            presenter.loadUserInfo();
        }
    }

    /**
     * Feeds the first wheel from the province.json asset; if reading fails, the list stays null
     * and getCount reports 0.
     */
    private class ProvinceWheelAdapter extends PickerAdapter {
        private List<Province> provinces;

        public ProvinceWheelAdapter() {
            try {
                InputStream inputStream = getAssets().open("province.json");
                TypeToken<List<Province>> typeToken = new TypeToken<List<Province>>() {
                };
                provinces = new Gson().fromJson(new InputStreamReader(inputStream), typeToken.getType());
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public String getItem(int i) {
            return provinces.get(i).name;
        }

        /**
         * The id, not the name, selects the matching list in CityWheelAdapter's map.
         */
        public String getProvinceId(int i) {
            return provinces.get(i).id;
        }
    }

    /**
     * Feeds the second wheel from city.json, which maps a province id to that province's cities;
     * cities holds the list currently shown.
     */
    private class CityWheelAdapter extends PickerAdapter {
        private Map<String, List<City>> cityMap = new HashMap<>(0);

        private List<City> cities;

        public CityWheelAdapter() {
            try {
                InputStream inputStream = getAssets().open("city.json");
                TypeToken<Map<String, List<City>>> typeToken = new TypeToken<Map<String, List<City>>>() {
                };
                cityMap = new Gson().fromJson(new InputStreamReader(inputStream), typeToken.getType());
                inputStream.close();
                // Starts with the list stored under a fixed key, so the wheel has content before
                // any province change.
                cities = cityMap.get("110000");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void setProvince(String provinceId) {
            // An id that is missing from the map leaves cities null, and getCount then reports 0.
            cities = cityMap.get(provinceId);
        }

        @Override
        public int getCount() {
            // The null check covers both a failed asset read and an unknown province id.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public String getItem(int i) {
            return cities.get(i).name;
        }
    }
}
