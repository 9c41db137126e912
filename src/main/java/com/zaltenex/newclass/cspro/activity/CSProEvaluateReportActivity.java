/*
 * Shows the result of one evaluation: onCreate reads the answer id, report type, goods id and a
 * from-today-study flag from the launch intent, then asks an EvaluateReportPresenter to load the
 * report. The presenter answers through onEvaluateReportLoaded or onEvaluateReportError. A loaded
 * report's conclusion string is JSON, and reportType picks which of three cards is shown and how
 * the conclusion is parsed: plain suggestion text, a list of two-sided style bars, or a radar
 * chart of category scores. Load failures, and parse failures for the style and subject reports,
 * hide all cards and show an error that can be tapped to retry. The next-test buttons return to
 * the evaluation center or post an event back to today's study.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProEvaluateReportBasicSubjectResult;
import com.velrono.data.server.cspro.entity.CSProEvaluateReportBean;
import com.velrono.data.server.cspro.entity.CSProEvaluateReportStudyStyleBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.widget.CSProSegmentedBarLayout;
import com.zaltenex.newclass.cspro.widget.radarview.RadarData;
import com.zaltenex.newclass.cspro.widget.radarview.RadarView;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.StatusBarUtil;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import de.greenrobot.event.EventBus;
import com.umeng.pro.EvaluateReportView;
import com.umeng.pro.EvaluateReportPresenter;
import com.google.gson.Gson;
import com.umeng.pro.EvaluateType;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评报告类型区分
 * 根据Type区分展示内容
 */

public class CSProEvaluateReportActivity extends AppBaseActivity implements EvaluateReportView {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_basic_suggestion_label)
    TextView mTvBasicSuggestionLabel;
    @BindView(R.id.tv_basic_suggestion)
    TextView mTvBasicSuggestion;
    @BindView(R.id.tv_study_style_suggestion_label)
    TextView mTvStudyStyleSuggestionLabel;
    @BindView(R.id.tv_study_style_suggestion)
    TextView mTvStudyStyleSuggestion;
    @BindView(R.id.tv_basic_subject_suggestion)
    TextView mTvBasicSubjectSuggestion;
    @BindView(R.id.radarView)
    RadarView mRadarView;
    @BindView(R.id.layout_basic)
    CardView mLayoutBasic;
    @BindView(R.id.layout_study_style)
    CardView mLayoutStudyStyle;
    @BindView(R.id.layout_basic_subject)
    CardView mLayoutBasicSubject;
    @BindView(R.id.layout_loading_status_view)
    LoadingDataStatusView mLoadingDataStatusView;
    @BindView(R.id.ll_segmentedview_container)
    LinearLayout mLlSegmentedviewContainer;

    /**
     * Created in onCreate and released in onDestroy; requestReport skips the call while it is
     * null.
     */
    EvaluateReportPresenter presenter;

    private String userAnswerId;
    /**
     * Never null after onCreate, because a missing extra falls back to TYPE_BASIC; requestReport
     * and the loaded callback both rely on that.
     */
    private EvaluateType reportType;
    /**
     * Defaults to 0 when the extra is absent and is passed on unchanged to
     * CSProEvaluateCenterActivity.start.
     */
    private int goodsId;
    /**
     * Chooses the subject report's button behaviour in onViewClicked and the first label set in
     * showKickOutDialog.
     */
    private boolean fromTodayStudy;

    /**
     * Parses the study-style conclusion. The "suggestion" string goes to the text view, and each
     * object entry in the "styles" array becomes one segmented bar, with its keys as labels and
     * its integer values as percents.
     */
    private void showStudyStyleData(String suggestion) {
        try {
            JSONObject object = new JSONObject(suggestion);
            String suggestionText = object.getString("suggestion");
            mTvStudyStyleSuggestion.setText(suggestionText);
            JSONArray stylesArray = object.getJSONArray("styles");
            int stylesLen = stylesArray.length();
            for (int i = 0; i < stylesLen; i++) {
                Object styleItem = stylesArray.get(i);
                if (styleItem instanceof JSONObject) {
                    JSONObject styleObj = (JSONObject) styleItem;
                    Iterator<String> stylesItr = styleObj.keys();
                    CSProEvaluateReportStudyStyleBean segmentedBean = new CSProEvaluateReportStudyStyleBean();
                    // Key position decides the side. The first key returned by keys() fills the
                    // left and every later key writes the right, so a third key would replace the
                    // second.
                    int index = 0;
                    while (stylesItr.hasNext()) {
                        String key = stylesItr.next();
                        Object value = styleObj.get(key);
                        // Values that are not Integer, such as 55.5 or a string, count as 0
                        // instead of failing. Example: if keys() yields A then B for
                        // {"A":60,"B":40}, the result is left A=60 and right B=40.
                        if (value != null && value instanceof Integer) {
                            Integer percent = (Integer) value;
                            if (index == 0) {
                                //0 左侧 1右侧，左侧先填，右侧后填
                                segmentedBean.setLeftLabelAndValue(key, percent);
                            } else {
                                segmentedBean.setRightLableAndValue(key, percent);
                            }
                        } else {
                            if (index == 0) {
                                //0 左侧 1右侧，左侧先填，右侧后填
                                segmentedBean.setLeftLabelAndValue(key, 0);
                            } else {
                                segmentedBean.setRightLableAndValue(key, 0);
                            }
                        }
                        index++;
                    }
                    // An entry where both sides end at 0, e.g. {"A":0,"B":"x"}, adds no bar. Array
                    // items that are not objects are skipped before this point.
                    if (segmentedBean.getLeftValue() != 0 || segmentedBean.getRightValue() != 0) {
                        //只有左右两侧其中一侧不为0的情况，才会添加到视图上
                        CSProSegmentedBarLayout segmentBarLayout = new CSProSegmentedBarLayout(this);
                        segmentBarLayout.setSegmentBarData(segmentedBean);
                        mLlSegmentedviewContainer.addView(segmentBarLayout);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing "suggestion" or "styles" key or malformed JSON ends here. Bars added
            // before the failure stay in the container, but all cards are hidden.
            hideContentViews();
            AppLogger.error(this, "CSProEvaluateReportActivity setStudyStyleData JSONException:", e);
        }
    }

    /**
     * Sends the stored token, the type value and the answer id. Called once from onCreate and
     * again on each retry tap.
     */
    private void requestReport() {
        if (presenter != null) {
            presenter.loadEvaluateReport(AccountUtils.getToken(), reportType.getValue(), userAnswerId);
        }
    }

    /**
     * Fills the subject-basics card. The button text is chosen by fromTodayStudy, then Gson parses
     * the conclusion into suggestion text, an optional name and a score list for the radar chart.
     * The label set first is replaced by the suggestion text once parsing succeeds.
     */
    private void showKickOutDialog(String suggestion) {
        if ((fromTodayStudy)) {
            //从今日学习中跳入到测评中心的，显示开始学习
            mTvBasicSubjectSuggestion.setText("开始学习");
        } else {
            mTvBasicSubjectSuggestion.setText("继续进行其他测试");
        }
        try {
            Gson gson = new Gson();
            CSProEvaluateReportBasicSubjectResult result = gson.fromJson(suggestion, CSProEvaluateReportBasicSubjectResult.class);
            String suggestionText = result.getSuggestion();
            String nickName = result.getName();
            // If the result has no name, the account's mobile number becomes the text to
            // highlight.
            if (TextUtils.isEmpty(nickName)) {
                nickName = AccountUtils.getMobile();
            }
            //suggestion中包含nickName，则点缀字体颜色
            if (!TextUtils.isEmpty(nickName) && suggestionText.contains(nickName)) {
                // Only the first occurrence is coloured. For suggestion "Hi Li, well done" and
                // name "Li", start is 3 and end is 5.
                int start = suggestionText.indexOf(nickName);
                int end = start + nickName.length();
                SpannableString spannableString = new SpannableString(suggestionText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF24A0FF);
                spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvBasicSubjectSuggestion.setText(spannableString);
            } else {
                mTvBasicSubjectSuggestion.setText(suggestionText);
            }

            List<CSProEvaluateReportBasicSubjectResult.ScoresBean> scores = result.getScores();
            // A null or empty score list leaves the radar chart unconfigured while the text still
            // shows.
            if (scores != null && scores.size() > 0) {
                ArrayList<Integer> layerColors = new ArrayList<>();
                // Five layer colours alternating between two values are handed to the radar view,
                // with 10 as its maximum value.
                Collections.addAll(layerColors, 0xFFF2F2FA, 0xFFFFFFFF, 0xFFF2F2FA, 0xFFFFFFFF,
                        0xFFF2F2FA);
                mRadarView.setMaxValue(10.0f);
                mRadarView.setLayerColor(layerColors);
                List<String> vertexTextList = new ArrayList<>();
                List<Float> radarValues1 = new ArrayList<>();
                // Each score gives one vertex, with its category name as the label and its integer
                // score as a float, so 7 becomes 7.0f. Labels and values keep the same order.
                for (CSProEvaluateReportBasicSubjectResult.ScoresBean score : scores) {
                    String categoryName = score.getCategoryName();
                    int scoreNum = score.getScore();
                    vertexTextList.add(categoryName);
                    radarValues1.add((float) scoreNum);
                }
                mRadarView.setVertexText(vertexTextList);
                RadarData radarData = new RadarData(radarValues1, Color.parseColor("#95a7ff"), Color.parseColor("#335d78ff"));
                radarData.setLineWidth(DensityUtils.dp2px(1.0F));
                radarData.setSmallCircleEnable(true);
                mRadarView.addData(radarData);
            }
        } catch (Exception e) {
            // Any exception from parsing or charting, not only JSON errors, swaps the content for
            // the error view.
            hideContentViews();
            AppLogger.error(this, "CSProEvaluateReportActivity setBasicSubjectData Exception ", e);
        }
    }

    @Override
    public void onEvaluateReportError(Throwable throwable) {
        // Shows the default error. Tapping the status view retries through the listener set in
        // onCreate.
        hideContentViews();
        AppLogger.error(this, "获取入学评测报告数据失败", throwable);
    }

    /**
     * Only adjusts the status bar: it passes colour 0 and turns dark mode off. Called from
     * onCreate after binding.
     */
    public void logout() {
        StatusBarUtil.setStatusBarColor2(this, 0);
        StatusBarUtil.setDarkMode(this, false);
    }

    /**
     * Used when the presenter delivers a null report. It differs from hideContentViews only in
     * showing empty text instead of the default error.
     */
    public void showEmptyView() {
        //隐藏主要内容区
        mLayoutBasic.setVisibility(View.GONE);
        mLayoutBasicSubject.setVisibility(View.GONE);
        mLayoutStudyStyle.setVisibility(View.GONE);
        mLoadingDataStatusView.showEmptyText("暂无内容~");
    }

    /**
     * Shared failure path for load errors and for study-style or subject parse errors.
     */
    public void hideContentViews() {
        mLayoutBasic.setVisibility(View.GONE);
        mLayoutBasicSubject.setVisibility(View.GONE);
        mLayoutStudyStyle.setVisibility(View.GONE);
        mLoadingDataStatusView.showDefaultError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist. The bind throws
        // if a required id is missing.
        setContentView(R.layout.activity_cspro_evaluate_report);
        Intent dateIntent = getIntent();
        if (dateIntent != null) {
            userAnswerId = dateIntent.getStringExtra("intent_cspro_evaluate_useranswerid");
            reportType = (EvaluateType) dateIntent.getSerializableExtra("intent_cspro_evaluate_type");
            goodsId = dateIntent.getIntExtra("intent_goods_id", 0);
            fromTodayStudy = dateIntent.getBooleanExtra("intent_from_cspro_today_study", false);
        }
        ButterKnife.bind(this);

        logout();
        // Sets the default type before requestReport, which calls reportType.getValue().
        if (reportType == null) {
            reportType = EvaluateType.TYPE_BASIC;
        }
        // The presenter receives this activity as its EvaluateReportView before the first request
        // is made.
        presenter = new EvaluateReportPresenter();
        presenter.onUpdate(this);

        requestReport();
        //点击重试机制，重新请求数据
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error or empty text before requesting again; a new failure shows it
                // again.
                mLoadingDataStatusView.hide();
                requestReport();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
        if (presenter != null) {
            presenter.onComplete();
        }
        super.onDestroy();
    }

    /**
     * The extra keys here must match those read in onCreate. The type is read back with
     * getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void start(Context context, int goodsId, String evaluateUserAnswerId, EvaluateType type, boolean fromTodayStudy) {
        Intent intent = new Intent(context, CSProEvaluateReportActivity.class);
        intent.putExtra("intent_cspro_evaluate_useranswerid", evaluateUserAnswerId);
        intent.putExtra("intent_cspro_evaluate_type", type);
        intent.putExtra("intent_goods_id", goodsId);
        intent.putExtra("intent_from_cspro_today_study", fromTodayStudy);
        context.startActivity(intent);
    }


    @Override
    public void onEvaluateReportLoaded(CSProEvaluateReportBean data) {
        // Null data shows the empty text. Otherwise showContentByType reveals the matching card
        // and hides the status view before the type-specific parsing runs.
        if (data != null) {
            String suggestion = data.getConclusion();
            showContentByType(reportType);
            if (EvaluateType.TYPE_STUDY_STYLE == reportType) {
                //学习风格
                showStudyStyleData(suggestion);
            } else if (EvaluateType.TYPE_BASIC_SUBJCET == reportType) {
                //学科记基础
                showKickOutDialog(suggestion);
            } else if (EvaluateType.TYPE_BASIC == reportType || EvaluateType.TYPE_STUDY_PREFERENCE == reportType) {
                //基础评测 和 学习偏好 UI展示相同
                try {
                    // Basic and preference reports read only the "suggestion" field. A JSON error
                    // here is printed but leaves the card visible.
                    JSONObject suggestionObject = new JSONObject(suggestion);
                    String suggestionText = suggestionObject.getString("suggestion");
                    mTvBasicSuggestion.setText(suggestionText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            showEmptyView();
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_basic_next_test_, R.id.btn_study_style_next_test, R.id.btn_basic_subject_next_test})
    public void onViewClicked(View view) {
        // Close just finishes. The basic and style next-test buttons both open the evaluation
        // center for goodsId and then finish.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_basic_next_test_:
            case R.id.btn_study_style_next_test:
                CSProEvaluateCenterActivity.start(this, goodsId);
                finish();
                break;
            case R.id.btn_basic_subject_next_test:
                // When opened from today's study, an ON_JUMP_TO_CSPRO_TODAY_STUDY event is posted
                // on the default EventBus instead of opening the center; either way the report
                // closes.
                if (fromTodayStudy) {
                    EventBus.getDefault().post(new MessageBuilder(EventType.ON_JUMP_TO_CSPRO_TODAY_STUDY));
                } else {
                    CSProEvaluateCenterActivity.start(this, goodsId);
                }
                finish();
                break;
        }
    }

    /**
     * Shows exactly one card for each of the four handled types and hides the status view. Any
     * other value leaves visibility unchanged.
     */
    private void showContentByType(EvaluateType reportType) {
        if (EvaluateType.TYPE_BASIC == reportType || EvaluateType.TYPE_STUDY_PREFERENCE == reportType) {
            mLayoutBasic.setVisibility(View.VISIBLE);
            mLayoutBasicSubject.setVisibility(View.GONE);
            mLayoutStudyStyle.setVisibility(View.GONE);
            mLoadingDataStatusView.setVisibility(View.GONE);
        } else if (EvaluateType.TYPE_STUDY_STYLE == reportType) {
            mLayoutBasic.setVisibility(View.GONE);
            mLayoutBasicSubject.setVisibility(View.GONE);
            mLayoutStudyStyle.setVisibility(View.VISIBLE);
            mLoadingDataStatusView.setVisibility(View.GONE);
        } else if (EvaluateType.TYPE_BASIC_SUBJCET == reportType) {
            mLayoutBasic.setVisibility(View.GONE);
            mLayoutBasicSubject.setVisibility(View.VISIBLE);
            mLayoutStudyStyle.setVisibility(View.GONE);
            mLoadingDataStatusView.setVisibility(View.GONE);
        }

    }

}
