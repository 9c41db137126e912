/*
 * Shows the signed-in user's profile rows and lets each be edited, sending every change to the
 * server through a UserInfoPresenter. onCreate binds this activity to the presenter, and the
 * presenter answers through the UserInfoView callbacks: onUserInfo, onUserDicList, onUserUpdate
 * and the error hooks. Picker lists are cached in dicMapBean. A click made before they arrive is
 * kept in pendingUpdateType and replayed once a click-triggered dictionary fetch succeeds. The
 * cached userInfo is patched after each successful update or returning editor, so
 * updateCompleteInfoTips can recount completed fields. Exam-category changes come in through
 * EventBus between register in onCreate and unregister in onDestroy.
 */
package com.lorlanex.android.account.ui.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.entity.UserInfoDicListBean;
import com.lorlanex.android.account.entity.UserInfoResBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity;
import com.lorlanex.android.account.ui.changenick.ChangeUserNickNameOrEmailActivity;
import com.lorlanex.android.account.ui.letter.ChooseOccupationActivity;
import com.lorlanex.android.account.ui.widget.Segment2;
import com.lorlanex.android.account.ui.widget.SimpleSegmentedBarView;
import com.lorlanex.android.account.ui.widget.UserInfoItemLayout;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonBottomListDialog;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UserInfoView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.umeng.pro.UserInfoPresenter;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.umeng.pro.UserManager;
import com.umeng.pro.ApiException3;
import com.umeng.pro.NamedItem;
import com.zaltenex.newclass.cspro.widget.WheelViewSelectDataDialog;
import com.umeng.pro.LoginInterceptor;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The router opens this page under the "/userInfo" path and runs the listed LoginInterceptor as
 * part of that navigation.
 */
@RouterUri(path = {"/userInfo"}, interceptors = {LoginInterceptor.class})
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UserInfoView {

    UserInfoItemLayout avatarLayout;
    UserInfoItemLayout nicknameLayout;
    UserInfoItemLayout sexLayout;
    UserInfoItemLayout birthdayLayout;
    UserInfoItemLayout emailLayout;
    UserInfoItemLayout examIntentionLayout;
    UserInfoItemLayout applyPlaceLayout;
    UserInfoItemLayout educationLayout;
    UserInfoItemLayout professionalLayout;
    UserInfoItemLayout graduationYearLayout;
    UserInfoItemLayout industryLayout;
    UserInfoItemLayout employmentYearLayout;
    UserInfoItemLayout positionLayout;
    // Built on the first showGenderDialog call and reused after that, so its item listener is
    // attached only once.
    CommonBottomListDialog genderDialog;
    private SimpleSegmentedBarView segmentedBarView;
    private TextView tipsView;
    /** 标识信息是否完整 */
    private boolean infoIncomplete;

    // Stays null until onUserDicList receives a map. startUpdate and getDicItems use null here to
    // mean the dictionaries are not loaded yet.
    private UserInfoDicListBean.UserAgentDicMapBean dicMapBean;
    // Set on every startUpdate call. onUserDicList reads it to reopen the editor the user asked
    // for once the dictionaries arrive.
    private UserInfoUpdateType pendingUpdateType;

    // Assigned only by bindUserInfo, so it stays null until the first successful load. Every path
    // that patches it checks for null first.
    private UserInfoResBean userInfo;

    // Rebuilt on each showBirthdayPicker call. The custom Sure and Cancel buttons read this field,
    // and it is assigned by build() before show(), so it is set by the time they can be tapped.
    TimePickerView timePicker;

    // With no dictionaries cached, this asks for them with the loading dialog on (requestDialog
    // true), and onUserDicList calls back here after they arrive. Otherwise it opens the matching
    // editor. Four types use the wheel dialog, positioned on the row's current text. Industry,
    // professional and position open ChooseOccupationActivity with their own dictionary list. Any
    // other type does nothing.
    private void startUpdate(UserInfoUpdateType updateType) {
        this.pendingUpdateType = updateType;
        if (dicMapBean == null) {
            requestDicList(true);
        } else {
            if (updateType == UserInfoUpdateType.ON_UPDATE_APPLYPLACE) {
                showSelectDialog(UserInfoUpdateType.ON_UPDATE_APPLYPLACE,
                        applyPlaceLayout.getRightText());
            } else if (updateType == UserInfoUpdateType.ON_UPDATE_EDUCATION) {
                showSelectDialog(UserInfoUpdateType.ON_UPDATE_EDUCATION,
                        educationLayout.getRightText());
            } else if (updateType == UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR) {
                showSelectDialog(UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR,
                        graduationYearLayout.getRightText());
            } else if (updateType == UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR) {
                showSelectDialog(UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR,
                        employmentYearLayout.getRightText());
            } else if (updateType == UserInfoUpdateType.ON_UPDATE_INDUSTRY) {
                // These three fields open a separate chooser activity instead of the wheel dialog.
                // The chosen name comes back through onActivityResult, not through the listener in
                // showSelectDialog.
                ChooseOccupationActivity.start(this, "5",
                        dicMapBean != null ? dicMapBean.getInDustryList() : null);
            } else if (updateType == UserInfoUpdateType.ON_UPDATE_PROFESSIONAL) {
                ChooseOccupationActivity.start(this, "4",
                        dicMapBean != null ? dicMapBean.getProfessionalList() : null);
            } else if (updateType == UserInfoUpdateType.ON_UPDATE_POSITION) {
                ChooseOccupationActivity.start(this, "6",
                        dicMapBean != null ? dicMapBean.getPositionList() : null);
            }
        }
    }

    // Parses the stored exam-intention id as an int and looks up its category name. Any exception,
    // such as from a non-numeric or null id, is printed and null is returned, so callers must
    // accept a null name.
    private String getExamCategoryName() {
        String examCategory = null;
        try {
            int currentExamId = Integer.parseInt(ServiceLocator.getAppService().getExamIntentionId(UserInfoActivity.this));
            examCategory = ServiceLocator.getAppService().getCategoryName(currentExamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return examCategory;
    }

    // Compares the running package name with one fixed value. Only that app shows the completeness
    // bar and the tips.
    private boolean isNewClassApp() {
        return "com.zaltenex.newclass".equals(getPackageName());
    }

    // Preselects the date in the row's "yyyy-MM-dd" text. For example, "1995-03-07" gives year
    // 1995, month "3" and day "7". If the text splits into fewer than three parts, today stays
    // selected. A parse failure jumps to the catch at the end, which logs it, and no picker is
    // shown.
    private void showBirthdayPicker() {
        try {
            Calendar selectedDate = Calendar.getInstance();
            if (!TextUtils.isEmpty(birthdayLayout.getRightText())) {
                String[] flag = birthdayLayout.getRightText().split("-");
                if (flag != null && flag.length >= 3) {
                    String year = flag[0];
                    String month = flag[1];
                    String day = flag[2];
                    if (month.startsWith("0") && month.length() > 1) { //去除0开头
                        month = month.substring(1);
                    }
                    if (day.startsWith("0") && day.length() > 1) { //去除0开头
                        day = day.substring(1);
                    }
                    selectedDate.set(Calendar.YEAR, Integer.parseInt(year));
                    // Calendar months are zero-based, so month "3" is stored as 2.
                    selectedDate.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                    selectedDate.set(Calendar.DATE, Integer.parseInt(day));

                    Log.e("TAG", "UserInfoActivity showCustomTimePicker:" + year + " month="
                            + month + " day="
                            + day);
                }
            }
            // 时间选择器
            Calendar startDate = Calendar.getInstance();
            // This calendar becomes the lower bound. It is set to January 1 of the year a hundred
            // years back: for a current year Y, that is Y-100. The next call passes (endDate,
            // startDate), so the allowed range runs from that day up to now.
            Calendar endDate = Calendar.getInstance();
            int year = endDate.get(Calendar.YEAR);
            endDate.set(year - 100, 0, 1);

            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    // The output format matches the one parsed above, so reopening the picker
                    // lands on the day just chosen.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String formatDate = format.format(date);
                    // The row shows the new date before the server answers. userInfo's birthday
                    // changes only when onUserUpdate reports success.
                    birthdayLayout.setRightText(formatDate);
                    updateUserInfo(formatDate, UserInfoUpdateType.ON_UPDATE_BIRTHDAY);
                    Log.e("TAG", "UserInfoActivity onTimeSelect:" + formatDate);
                }
            });
            timePickerBuilder.setDate(selectedDate);
            timePickerBuilder.setRangDate(endDate, startDate);
            timePickerBuilder.setDividerColor(Color.parseColor("#24A0FF"));
            timePickerBuilder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView btnSure = (TextView) v.findViewById(R.id.tv_sure);
                    TextView btnCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // returnData fires onTimeSelect with the wheels' current date. It must
                            // come before dismiss so the selection is delivered.
                            timePicker.returnData();
                            timePicker.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            timePicker.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
            // The flags enable only the year, month and day wheels. The hour, minute and second
            // labels and the ±40 offsets apply to wheels that are hidden.
            timePickerBuilder.setType(new boolean[]{true, true, true, false, false,
                    false});
            timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
            timePickerBuilder.setTextXOffset(0, 0, 0, 40, 0,
                    -40);
            timePickerBuilder.isCenterLabel(false);
            timePicker = timePickerBuilder
                    .build();

            timePicker.show();
        } catch (Exception e) {
            AppLogger
                    .error("this", "showCustomTimePicker exception", e);
        }
    }

    // Asks for all eight dictionary groups in one call. requestDialog is passed on and comes back
    // in onUserDicList or onUserResponseError, where true means a user click is waiting on the
    // result.
    private void requestDicList(boolean requestDialog) {
        int[] requests = {1, 2, 3, 4, 5, 6, 7, 8};
        if (userInfoPresenter != null) {
            userInfoPresenter.loadDictionaries(requests, requestDialog);
        }
    }

    // Created and bound in onCreate and finished in onDestroy. The null checks in requestDicList
    // and updateUserInfo guard calls made outside that span.
    UserInfoPresenter userInfoPresenter;

    /**
     * 刷新完整信息提示, 如果信息未完整，则显示提示及其进度条
     */
    private void updateCompleteInfoTips(boolean showToastOnComplete) {
        // This return leaves infoIncomplete false in every other app, so the if (infoIncomplete)
        // refreshes that callers make never run there.
        if (!isNewClassApp()) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        int completeInfoCount = userInfo.getCompleteInfoCount();
        Log.e("TAG", "UserInfoActivity setUserInfo completeInfoCount:" + completeInfoCount);
        // Below REQUIRED_COUNT, the bar and tips are shown and the segments are redrawn. At or
        // above it, both are hidden.
        if (completeInfoCount < UserInfoResBean.REQUIRED_COUNT) {
            infoIncomplete = true;
            segmentedBarView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
            updateSegments(completeInfoCount);
        } else {
            infoIncomplete = false;
            segmentedBarView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            // Edit paths pass true and bindUserInfo passes false, so the reward toast appears when
            // an edit crosses the threshold, not on first load. Callers only call with true while
            // infoIncomplete is true, so the toast appears once per crossing.
            if (showToastOnComplete) {
                ToastUtil.showMessage2(UserInfoActivity.this, "您已完善个人信息，可领取25积分");
            }
        }
    }

    // Builds one segment per required field, each with both colours. The first completeInfoCount
    // segments get false as the third argument and the rest get true. For example, with
    // REQUIRED_COUNT 5 and a count of 3, segments 0 to 2 get false and 3 and 4 get true.
    private void updateSegments(int completeInfoCount) {
        int colorUnchecked = Color.parseColor("#E5E5E5");
        int colorChecked = Color.parseColor("#F96F6F");
        ArrayList<Segment2> segments = new ArrayList<>();
        for (int i = 0; i < UserInfoResBean.REQUIRED_COUNT; i++) {
            Segment2 segment;
            if (i < completeInfoCount) {
                segment = new Segment2(colorChecked, colorUnchecked, false);
            } else {
                segment = new Segment2(colorChecked, colorUnchecked, true);
            }
            segments.add(segment);
        }
        segmentedBarView.setSegments(segments);
    }

    @Override
    public void onUserInfoError(Throwable e) {
        if (e instanceof ApiException3) {
            ToastUtil.showMessage2(UserInfoActivity.this,
                    ((ApiException3) e).getMessage());
        } else {
            ToastUtil.showMessage2(UserInfoActivity.this, "获取用户信息失败，请重试");
        }
        AppLogger.error(UserInfoActivity.this, "onGetUserInfoFailed", e);
    }

    // The list order is "男" then "女", and these are sent as sex codes "1" and "2". The same
    // mapping builds savedSex below.
    protected void showGenderDialog() {
        if (genderDialog == null) {
            final ArrayList<NamedItem> dataList = new ArrayList<>();
            dataList.add(new NamedItem("男"));
            dataList.add(new NamedItem("女"));
            genderDialog = new CommonBottomListDialog<NamedItem>(this);
            genderDialog.setData(dataList);

            genderDialog.setOnItemClickListener(new CommonBottomListDialog.ItemSelectListener() {
                @Override
                public void onItemClick(NamedItem itemData, int position) {
                    // Choosing the gender already saved only restores the label, closes the
                    // dialog and sends no request.
                    String savedSex = userInfo == null ? sexLayout.getRightText()
                            : userInfo.sex == 1 ? "男" : userInfo.sex == 2 ? "女" : null;
                    if (itemData.getName().equals(savedSex)) {
                        sexLayout.setRightText(itemData.getName());
                        genderDialog.dismiss();
                        return;
                    }
                    // userInfo.sex changes only in onUserUpdate after success, so until then
                    // savedSex above still compares against the previous value.
                    sexLayout.setRightText(itemData.getName());
                    if (itemData.getName().equals("男")) {
                        updateUserInfo(String.valueOf(1), UserInfoUpdateType.ON_UPDATE_SEX);
                    } else {
                        updateUserInfo(String.valueOf(2), UserInfoUpdateType.ON_UPDATE_SEX);
                    }
                    genderDialog.dismiss();
                }
            });
        }
        genderDialog.show();
    }

    /**
     * 打开当前Activity
     * @param context Context Activity或者Service
     */
    public static void start(Context context) {
        // Navigation goes through RouterNavigator, and no Intent is built here.
        RouterNavigator.openUserInfo(context);
    }

    // Only RESULT_OK returns are handled, so a cancelled editor changes nothing. The request codes
    // pick which row to refresh.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Stays "" when no intent comes back. An intent without the extra gives null from
            // getStringExtra, and that null then goes into the row and the update request.
            String selectName = "";
            if (data != null) {
                selectName = data.getStringExtra("extra_select_name");
            }
            Log.e("TAG", "UserInfoActivity onActivityResult selectName:" + selectName);
            switch (requestCode) {
                case 2:
                    if (avatarLayout != null) {
                        avatarLayout.refreshAvatar();
                    }
                    if (userInfo != null) {
                        // The cached userInfo is patched so that the later updateCompleteInfoTips
                        // call sees the new value. Cases 1, 2 and 6 read the new value from
                        // UserManager.getInstance().getUser() and not from the result intent. Cases 3 to 5 use the
                        // extra_select_name string.
                        userInfo.faceUrl = UserManager.getInstance().getUser().getFace();
                    }
                    // The tips are recounted only while incomplete, which keeps the completion
                    // toast to a single showing.
                    if (infoIncomplete) {
                        updateCompleteInfoTips(true);
                    }
                    break;
                case 1:
                    if (nicknameLayout != null) {
                        nicknameLayout.setRightText(UserManager.getInstance().getUser().getNickName());
                    }
                    if (userInfo != null) {
                        userInfo.nickName = UserManager.getInstance().getUser().getNickName();
                    }
                    if (infoIncomplete) {
                        updateCompleteInfoTips(true);
                    }
                    break;
                case 6:
                    if (emailLayout != null) {
                        emailLayout.setRightText(UserManager.getInstance().getUser().getEmail());
                    }
                    if (userInfo != null) {
                        userInfo.email = UserManager.getInstance().getUser().getEmail();
                    }
                    if (infoIncomplete) {
                        updateCompleteInfoTips(true);
                    }
                    break;
                case 3:
                    if (industryLayout != null) {
                        industryLayout.setRightText(selectName);
                    }
                    // Cases 3 to 5 send the choice to the server. userInfo and the tips are
                    // refreshed in onUserUpdate once the server reports success.
                    updateUserInfo(selectName, UserInfoUpdateType.ON_UPDATE_INDUSTRY);
                    break;
                case 4:
                    if (professionalLayout != null) {
                        professionalLayout.setRightText(selectName);
                    }
                    updateUserInfo(selectName, UserInfoUpdateType.ON_UPDATE_PROFESSIONAL);
                    break;
                case 5:
                    if (positionLayout != null) {
                        positionLayout.setRightText(selectName);
                    }
                    updateUserInfo(selectName, UserInfoUpdateType.ON_UPDATE_POSITION);
                    break;
            }
        }
    }

    // Dispatches on the clicked row's id. Avatar, nickname and email open editor activities whose
    // results come back in onActivityResult. Gender and birthday open local dialogs, and the
    // dictionary-based rows go through startUpdate. The click is reported to the tracker after any
    // branch, including unmatched ids.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_avatar) { // 头像
            UmengEventTracker
                    .trackUmengEvent(getApplicationContext(),
                            "My_UserInfo_clickPersonalPhoto");
            ChooseUserHeaderActivity.start(this);
        } else if (id == R.id.layout_nickname) { // 昵称
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_UserInfo_clickNickname");
            ChangeUserNickNameOrEmailActivity
                    .start(UserInfoActivity.this, true);
        } else if (id == R.id.layout_sex) { // 性别
            showGenderDialog();
        } else if (id == R.id.layout_birthday) { // 生日
            showBirthdayPicker();
        } else if (id == R.id.layout_email) { // email
            ChangeUserNickNameOrEmailActivity
                    .start(UserInfoActivity.this, false);
        } else if (id == R.id.layout_exam_intention) { // 考试意向
            RouterNavigator.openSelectIntentExam(this);
        } else if (id == R.id.layout_applyplace) { // 所在城市
            startUpdate(UserInfoUpdateType.ON_UPDATE_APPLYPLACE);
        } else if (id == R.id.layout_education) { // 学历
            startUpdate(UserInfoUpdateType.ON_UPDATE_EDUCATION);
        } else if (id == R.id.layout_graduation_year) { // 毕业年份
            startUpdate(UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR);
        } else if (id == R.id.layout_industry) { // 所在行业
            startUpdate(UserInfoUpdateType.ON_UPDATE_INDUSTRY);
        } else if (id == R.id.layout_prefessional) { // 所学专业
            startUpdate(UserInfoUpdateType.ON_UPDATE_PROFESSIONAL);
        } else if (id == R.id.layout_employment_year) { // 就业年份
            startUpdate(UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR);
        } else if (id == R.id.layout_position) { // 所在职位
            startUpdate(UserInfoUpdateType.ON_UPDATE_POSITION);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Views and listeners are set up first. The presenter is bound with onUpdate(this) before any
    // load, so its callbacks have a view to reach. Dictionaries are fetched silently up front so
    // the first picker click usually finds them cached. The avatar and nickname are filled from
    // the locally held user before the server replies.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_user_info);

        segmentedBarView = findViewById(R.id.simple_bar_view);
        tipsView = findViewById(R.id.tv_tips);
        // 头像
        avatarLayout = findViewById(R.id.layout_avatar);
        // 昵称
        nicknameLayout = findViewById(R.id.layout_nickname);
        // 性别
        sexLayout = findViewById(R.id.layout_sex);
        // 生日
        birthdayLayout = findViewById(R.id.layout_birthday);
        // 邮箱
        emailLayout = findViewById(R.id.layout_email);
        // 考试意向
        examIntentionLayout = findViewById(R.id.layout_exam_intention);
        // 所在城市
        applyPlaceLayout = findViewById(R.id.layout_applyplace);
        // 学历
        educationLayout = findViewById(R.id.layout_education);
        // 所学专业
        professionalLayout = findViewById(R.id.layout_prefessional);
        // 毕业时间
        graduationYearLayout = findViewById(R.id.layout_graduation_year);
        // 所在行业
        industryLayout = findViewById(R.id.layout_industry);
        // 就业年份
        employmentYearLayout = findViewById(R.id.layout_employment_year);
        // 所在岗位
        positionLayout = findViewById(R.id.layout_position);

        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        examIntentionLayout.setOnClickListener(this);

        // Module config can hide the city row, though its click listener is still attached.
        applyPlaceLayout
                .setVisibility(
                        ModuleConfigHolder.getConfig().isApplyPlaceEnabled() ? View.VISIBLE
                                : View.GONE);
        applyPlaceLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        professionalLayout.setOnClickListener(this);
        graduationYearLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        employmentYearLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);

        // This is the same tv_tips view held in tipsView. Its text is the formatted string
        // resource rendered as HTML, with "+25积分" as its argument.
        TextView tipsText = findViewById(R.id.tv_tips);
        tipsText.setText(Html.fromHtml(getString(R.string.user_info_tips, "+25积分")));

        // Paired with unregister in onDestroy. onEvent is delivered only while registered.
        EventBus.getDefault().register(this);
        userInfoPresenter = new UserInfoPresenter();
        // 绑定对应页面
        userInfoPresenter.onUpdate(this);
        // 请求数据
        requestDicList(false);
        // The user's current profile is requested with the passport and id. bindUserInfo fills the
        // rows when onUserInfo delivers the result.
        userInfoPresenter
                .loadUserInfo(UserManager.getInstance().getUser().getPassport(), UserManager.getInstance().getUser().getId(), 0);

        {
            avatarLayout.refreshAvatar();
            nicknameLayout.setRightText(UserManager.getInstance().getUser().getNickName());
        }

        isNewClassApp();
    }

    // Ends the presenter's binding and then unregisters from EventBus, mirroring the setup in
    // onCreate.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userInfoPresenter != null) {
            userInfoPresenter.onComplete();
        }
        EventBus.getDefault().unregister(this);
    }

    // Only ON_CHANGE_SECOND_CATEGORY_ID is handled. The row is always refreshed, but the cached
    // userInfo and the tips only once the profile has loaded. getExamCategoryName is called twice,
    // and each call reads the current stored id.
    public void onEvent(MessageBuilder event) {
        switch (event.type) {
            case ON_CHANGE_SECOND_CATEGORY_ID:
                examIntentionLayout.setRightText(getExamCategoryName());
                if (userInfo != null) {
                    userInfo.examIntentionString = getExamCategoryName();
                    if (infoIncomplete) {
                        updateCompleteInfoTips(true);
                    }
                }
                break;
        }
    }

    // Shows the server's message for ApiException3 and a generic failure toast otherwise. The row
    // text set before the request is not reverted here.
    @Override
    public void onLoadError(Throwable throwable) {
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(UserInfoActivity.this, ((ApiException3) throwable).getMessage());
        } else {
            ToastUtil.showMessage2(UserInfoActivity.this, "修改失败");
        }
    }

    /**
     * 显示选择的学历、地址、毕业时间/
     * @param updateType 修改类型
     * @param curretnVaule 当前值
     */
    private void showSelectDialog(UserInfoUpdateType updateType, String curretnVaule) {
        // With no cached dictionaries, a non-wheel type or an empty list, this returns without
        // showing anything.
        final ArrayList<UserInfoDicItemBean> items = getDicItems(updateType);
        if (items == null || items.size() == 0) {
            return;
        }

        WheelViewSelectDataDialog<UserInfoDicItemBean> singlePicker = new WheelViewSelectDataDialog<>(this,
                items);
        singlePicker.setCyclic(false);
        if (!TextUtils.isEmpty(curretnVaule)) {
            // indexOf finds the current value by its dicName (UserInfoDicItemBean equality). If
            // nothing matches, the picker keeps its own default position.
            UserInfoDicItemBean itemInfo = new UserInfoDicItemBean();
            itemInfo.setDicName(curretnVaule);
            int pos = items.indexOf(itemInfo);
            Log.e("TAG", "UserInfoActivity showSelectDialog:" + pos + " currentVaule=" + curretnVaule);
            if (pos != -1) {
                singlePicker.setCurrentItem(pos);
            }
        } else {
            //设置默认值
            UserInfoDicItemBean itemInfo = new UserInfoDicItemBean();
            // With an empty row, the wheel starts on a preset entry: "本科" for education, "北京市" for
            // city, and the current year plus "年" for the two year fields. For example, year Y
            // gives "Y年". It only moves if the dictionary holds an entry with exactly that name.
            if (UserInfoUpdateType.ON_UPDATE_EDUCATION == updateType) {
                itemInfo.setDicName("本科");
            } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == updateType) {
                itemInfo.setDicName("北京市");
            } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == updateType
                    || UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == updateType) {
                itemInfo.setDicName(Calendar.getInstance().get(Calendar.YEAR) + "年");
            }
            int pos = items.indexOf(itemInfo);
            if (pos != -1) {
                singlePicker.setCurrentItem(pos);
            }
        }
        singlePicker.setOnSelectDataListener(new WheelViewSelectDataDialog.OnSelecteDataListener() {
            @Override
            public void onSelectDataIndex(int dataIndex) {
                // items is the same list the dialog was built with, so dataIndex maps back to the
                // entry the user picked.
                String selectData = items.get(dataIndex).getDicName();
                if (UserInfoUpdateType.ON_UPDATE_EDUCATION == updateType) {
                    educationLayout.setRightText(selectData);
                    updateUserInfo(selectData, UserInfoUpdateType.ON_UPDATE_EDUCATION);
                } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == updateType) {
                    applyPlaceLayout.setRightText(selectData);
                    updateUserInfo(selectData, UserInfoUpdateType.ON_UPDATE_APPLYPLACE);
                } else if (UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == updateType) {
                    graduationYearLayout.setRightText(selectData);
                    updateUserInfo(selectData, UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR);
                } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == updateType) {
                    employmentYearLayout.setRightText(selectData);
                    updateUserInfo(selectData, UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR);
                }
            }
        });
        singlePicker.show();
    }

    // Maps only the four wheel-picker types to dictionary lists. Every other type, or missing
    // dictionaries, gives null.
    private ArrayList<UserInfoDicItemBean> getDicItems(UserInfoUpdateType updateType) {
        ArrayList<UserInfoDicItemBean> items = null;
        if (dicMapBean == null) {
            return null;
        }
        if (UserInfoUpdateType.ON_UPDATE_EDUCATION == updateType) {
            items = dicMapBean.getEduList();
        } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == updateType) {
            items = dicMapBean.getApplayPlaceList();
        } else if (UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == updateType) {
            items = dicMapBean.getGraduateYearList();
        } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == updateType) {
            items = dicMapBean.getEmploymentYearList();
        }
        return items;
    }

    // Caches the loaded profile. It fills examIntentionString from the local exam setting before
    // counting completeness, then writes every row. The email is also copied into the UserManager
    // user, which is where case 6 of onActivityResult reads it back from.
    private void bindUserInfo(UserInfoResBean userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        userInfo.examIntentionString = getExamCategoryName();
        updateCompleteInfoTips(false);

        nicknameLayout.setRightText(userInfo.nickName);
        sexLayout.setRightText(userInfo.getSexName());
        nicknameLayout.setRightText(userInfo.nickName);
        birthdayLayout.setRightText(userInfo.getBirthday());
        UserManager.getInstance().getUser().setEmail(userInfo.email);
        emailLayout.setRightText(userInfo.email);
        applyPlaceLayout.setRightText(userInfo.applyPlace);
        educationLayout.setRightText(userInfo.education);
        professionalLayout.setRightText(userInfo.professional);
        graduationYearLayout.setRightText(userInfo.graduationTime);
        industryLayout.setRightText(userInfo.industry);
        positionLayout.setRightText(userInfo.position);
        examIntentionLayout.setRightText(userInfo.examIntentionString);
        employmentYearLayout.setRightText(userInfo.yearOfEmployment);
    }

    // Sends the user id, passport, new value and type. On success, onUserUpdate receives the same
    // value and type, which it uses to patch userInfo.
    private void updateUserInfo(String value, UserInfoUpdateType type) {
        if (userInfoPresenter != null) {
            userInfoPresenter
                    .updateUserInfo(UserManager.getInstance().getUser().getId(),
                            UserManager.getInstance().getUser().getPassport(), value, type);
        }
    }

    @Override
    public void onUserInfo(UserInfoResBean userInfoBase) {
        Log.e("TAG", "UserInfoActivity onGetUserInfoSuccess:");
        bindUserInfo(userInfoBase);
    }

    // The pending editor is replayed only when requestDialog is true, meaning the fetch came from
    // a click. The silent fetch in onCreate only fills the cache. A null response keeps the
    // previous dicMapBean.
    @Override
    public void onUserDicList(UserInfoDicListBean infoDicList,
            boolean requestDialog) {
        Log.e("TAG", "UserInfoActivity onGetUserAgentDicListSuccess:");
        if (infoDicList == null) {
            return;
        }

        dicMapBean = infoDicList.getUserAgentDicMap();
        if (requestDialog && pendingUpdateType != null && dicMapBean != null) {
            startUpdate(pendingUpdateType);
        }
    }

    @Override
    public void onUserResponseError(Throwable e, boolean requestDialog) {
        if (requestDialog) {
            if (e instanceof ApiException3) {
                ToastUtil.showMessage2(UserInfoActivity.this,
                        ((ApiException3) e).getMessage());
            } else {
                ToastUtil.showMessage2(UserInfoActivity.this, "获取数据失败，请重试");
            }
        }
        AppLogger.error(UserInfoActivity.this, "onGetUserAgentDicListFailed", e);
    }

    // Copies the confirmed value into the matching userInfo field and then recounts completeness.
    // The row text was already set before the request was sent.
    @Override
    public void onUserUpdate(UserResponseRes.UserResponseData response,
            String value, UserInfoUpdateType type) {
        ToastUtil.showMessage2(UserInfoActivity.this, "修改成功");
        if (userInfo != null) {
            if (UserInfoUpdateType.ON_UPDATE_SEX == type) {
                // value is "1" or "2" as sent from showGenderDialog, so this parses back to the
                // code that savedSex maps to "男" or "女".
                userInfo.sex = Integer.parseInt(value);
            } else if (UserInfoUpdateType.ON_UPDATE_BIRTHDAY == type) {
                userInfo.setBirthday(value);
            } else if (UserInfoUpdateType.ON_UPDATE_APPLYPLACE == type) {
                userInfo.applyPlace = value;
            } else if (UserInfoUpdateType.ON_UPDATE_EDUCATION == type) {
                userInfo.education = value;
            } else if (UserInfoUpdateType.ON_UPDATE_INDUSTRY == type) {
                userInfo.industry = value;
            } else if (UserInfoUpdateType.ON_UPDATE_PROFESSIONAL == type) {
                userInfo.professional = value;
            } else if (UserInfoUpdateType.ON_UPDATE_POSITION == type) {
                userInfo.position = value;
            } else if (UserInfoUpdateType.ON_UPDATE_GRADUATION_YEAR == type) {
                userInfo.graduationTime = value;
            } else if (UserInfoUpdateType.ON_UPDATE_EMPLOYMENT_YEAR == type) {
                userInfo.yearOfEmployment = value;
            }
        }
        if (infoIncomplete) {
            updateCompleteInfoTips(true);
        }
    }
}
