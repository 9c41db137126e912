/*
 * Shows one goods item's header, with name, end date and days left, and hosts a report fragment
 * below it. onCreate takes the DBUserGoods from the intent extras. After recreation without that
 * extra, it reloads the goods by the saved id from the database. It then fills the header and
 * picks TotalTypeReportFrg or OrdinaryCourseReportFrg, depending on whether preferences mark the
 * goods as having a private school. The fragment returns loaded data through setStudyReport.
 * logout turns that data into summary items and a share popup, and shareReport renders the share
 * view to a bitmap and hands it to the popup.
 */
package com.zaltenex.newclass.studycenter.studyreport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.StudyReportBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.studyreport.widget.ShareReportContentView;
import com.lorlanex.android.platform.utils.BitmapUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.platform.widgets.TitleBar;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 课程学习报告页面
 */
public class StudyReportActivity extends AppBaseActivity {

    private TitleBar titleBar;
    private TextView goodsNameView;
    private TextView effectiveDateView;
    private TextView distanceDateView;

    /**
     * Read from the intent, or from saved state when the goods extra is absent; it selects the
     * expired text in the header.
     */
    private int goodsType;
    private int goodsId;
    /**
     * May remain null when neither the extra nor the database supplies the goods; the header is
     * then left unfilled.
     */
    private DBUserGoods userGoods;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SharePopWindow sharePopWindow;
    private ShareReportContentView shareContentView;
    /**
     * Rebuilt from studyReport by buildReportItems; its size decides whether the share image gets
     * the background strip.
     */
    private List<StudyReportSummary> reportItems = new ArrayList<>();
    private StudyReportBean studyReport;
    /**
     * Filled when the popup is first built and sent with each share tracking event.
     */
    String goodsName = null;

    private void showStudyFragment() {
        // The preference flag for this goodsId decides which report fragment fills the container.
        boolean hasPrivateSchool = CommonPreferences.getInstance().hasGoodsPrivateSchool(goodsId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hasPrivateSchool) {
            TotalTypeReportFrg totalTypeCourseFrg = new TotalTypeReportFrg();
            totalTypeCourseFrg.setGoodsId(goodsId);
            // The period passed to the fragment is the goods' second category.
            totalTypeCourseFrg.setPeriodId(userGoods.getSecondCategory());
            ft.replace(R.id.study_frg_layout, totalTypeCourseFrg);

        } else {
            OrdinaryCourseReportFrg reportFrg = new OrdinaryCourseReportFrg();
            reportFrg.setGoodsId(goodsId);
            ft.replace(R.id.study_frg_layout, reportFrg);
        }
        // replace swaps out any fragment already in the container rather than stacking a second
        // one.
        ft.commit();
    }

    private void buildReportItems() {
        // Clearing first keeps repeated builds from piling up duplicates.
        reportItems.clear();
        // Only present sections are added, in a fixed order ranked 1 to 4. For example, with only
        // live and paper data there are two items, ranked 2 and 4.
        if (studyReport != null) {
            if (studyReport.videoStudyReportBean != null) {
                StudyReportSummary reportSummary = new StudyReportSummary();
                reportSummary.rank = 1;
                reportSummary.label = studyReport.videoStudyReportBean.totalStudyLength;
                reportItems.add(reportSummary);
            }
            if (studyReport.liveStudyReportBean != null) {
                StudyReportSummary reportSummary = new StudyReportSummary();
                reportSummary.rank = 2;
                reportSummary.label = String.valueOf(studyReport.liveStudyReportBean.finishLessonCount);
                reportItems.add(reportSummary);
            }
            if (studyReport.homeworkStudyReportBean != null) {
                StudyReportSummary reportSummary = new StudyReportSummary();
                reportSummary.rank = 3;
                reportSummary.label = String.valueOf(studyReport.homeworkStudyReportBean.finishQuestionCount);
                reportItems.add(reportSummary);
            }
            if (studyReport.paperStudyReportBean != null) {
                StudyReportSummary reportSummary = new StudyReportSummary();
                reportSummary.rank = 4;
                reportSummary.label = String.valueOf(studyReport.paperStudyReportBean.finishPercentCount);
                reportItems.add(reportSummary);
            }
        }
    }

    /**
     * Called by OrdinaryCourseReportFrg after each response; the value may be null.
     */
    public void setStudyReport(StudyReportBean studyReport) {
        this.studyReport = studyReport;
    }

    public void logout() {
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_StudentReport_clickShare");
        // The summary items, popup and content view are built only on the first call; later calls
        // just show the existing popup again.
        if (sharePopWindow == null) {
            buildReportItems();
            sharePopWindow = new SharePopWindow(StudyReportActivity.this);
            shareContentView = new ShareReportContentView(StudyReportActivity.this);
            shareContentView.setReportContent(reportItems);
            if (userGoods != null) {
                Category category = DaoManager.getInstance().getCategoryDao().findCategory(userGoods.getSecondCategory());
                if (category != null) {
                    shareContentView.setSecondCategoryViewText(category.name);
                }
                goodsName = userGoods.getGoodsName();
            }
            sharePopWindow.addContentView(shareContentView);

            sharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                @Override
                public void onContentHeaderViewClick() {

                }

                @Override
                public void onFriendShareClick() {
                    // Each button passes its own platform code to shareReport and then records the
                    // share event with the goods id and name.
                    shareReport(1);
                    UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "学习报告页", "朋友圈", goodsId, goodsName);
                }

                @Override
                public void onWechatShareClick() {
                    shareReport(0);
                    UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "学习报告页", "微信好友", goodsId, goodsName);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
        sharePopWindow.showAtLocation(titleBar, Gravity.BOTTOM, 0, 0);
    }

    private void shareReport(int share_platform) {
        // The cache is enabled so a snapshot can be taken; createBitmap copies it so the image is
        // independent of the cache.
        shareContentView.setDrawingCacheEnabled(true);
        Bitmap reportBitmap = Bitmap.createBitmap(shareContentView.getDrawingCache());
        sharePopWindow.getContentView().setDrawingCacheEnabled(false);
        Bitmap targetBitmap = reportBitmap;
        // With more than two summary items, the snapshot is stacked above a background image. A
        // background narrower than the screen is scaled up first: on a 1080 px screen, 720x200
        // becomes 1080x300.
        if (reportItems != null && reportItems.size() > 2) {
            Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_study_report_bottom_bg);
            int screenWidth = DensityUtils.getScreenWidth(StudyReportActivity.this);
            if (screenWidth > bgBitmap.getWidth()) {
                bgBitmap = BitmapUtils.scaleBitmap(bgBitmap, screenWidth, bgBitmap.getHeight() * screenWidth / bgBitmap.getWidth(), true);
            }
            // The target is screen-wide and as tall as both images. For example, an 800 px
            // snapshot plus a 300 px background gives 1100 px.
            targetBitmap = Bitmap.createBitmap(DensityUtils.getScreenWidth(getApplicationContext()), bgBitmap.getHeight() + reportBitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(targetBitmap);
            canvas.drawBitmap(reportBitmap, 0, 0, null);
            canvas.drawBitmap(bgBitmap, 0, reportBitmap.getHeight(), null);
        }

        sharePopWindow.shareBitmap(StudyReportActivity.this, targetBitmap, share_platform);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_report);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        goodsNameView = (TextView) findViewById(R.id.study_report_goods_detail_name);
        effectiveDateView = (TextView) findViewById(R.id.study_report_goods_detail_effective_date);
        distanceDateView = (TextView) findViewById(R.id.study_report_goods_detail_effective_distance_date);

        // Defaults to 0 when the extra is missing.
        goodsType = getIntent().getIntExtra("extra_goods_type", 0);
        DBUserGoods serializableExtra = (DBUserGoods) getIntent().getSerializableExtra("extra_user_goods");
        userGoods = serializableExtra;
        if (userGoods != null) {
            goodsId = userGoods.getGoodsId();
        } else if (savedInstanceState != null){
            goodsType = savedInstanceState.getInt("save_goods_type");
            goodsId = savedInstanceState.getInt("save_user_goods_id");
            QueryBuilder<DBUserGoods> qb =
                    DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
            qb.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId));
            // If several rows share the goods id, the first one is used.
            List<DBUserGoods> dbUserGoodses = qb.list();
            if (dbUserGoodses != null && dbUserGoodses.size() > 0) {
                userGoods = dbUserGoodses.get(0);
            }
        }
        if (userGoods != null ){
            goodsNameView.setText(userGoods.getGoodsName());

            // getEndTime is used as epoch milliseconds.
            Date effectDate = new Date(userGoods.getEndTime());
            effectiveDateView.setText(getString(R.string.user_goods_detail_act_effect_end_string_notice, dateFormat.format(effectDate)));
        }

        // goods type 4: the goods has expired
        if (goodsType == 4){
            distanceDateView.setText(getString(R.string.out_of_date_notice_string));
        }else if (userGoods != null) {
            long currentTime = System.currentTimeMillis();
            long safeEndDate = userGoods.getSafeEndTime();
            // Integer division drops partial days. For example, 129,600,000 ms (36 hours) left
            // gives 1 day, and anything under 24 hours gives 0.
            long remainDays = (safeEndDate - currentTime) / (24 * 60 * 60 * 1000);
            setEffectiveDays(distanceDateView, remainDays);
        }

        // The fragment is added after the header is set, using the goodsId and userGoods resolved
        // above.
        showStudyFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is stored as a boxed Integer through putSerializable, which getInt in onCreate
        // still reads back.
        outState.putSerializable("save_user_goods_id", goodsId);
        outState.putInt("save_goods_type", goodsType);
    }

    /**
     * intent to this activity
     *
     * @param context
     */
    public static void start(Context context, DBUserGoods userGoods, int goodsType) {
        // The goods travels as a Serializable extra, and the type is passed alongside it.
        Intent intent = new Intent(context, StudyReportActivity.class);
        intent.putExtra("extra_user_goods", userGoods);
        intent.putExtra("extra_goods_type", goodsType);
        context.startActivity(intent);
    }

    /**
     * Colours the day count inside the formatted notice, assuming the number starts at character
     * offset 8. For days = 15, countDigits gives 2, so characters 8 to 10 (end exclusive) are
     * coloured.
     */
    private void setEffectiveDays(TextView textView, long days) {
        String notice = getString(R.string.user_goods_detail_distance_end_days, days);
        textView.setText(notice);

        int postion = 8;
        int length = countDigits(days);

        int textColor = textView.getContext().getResources().getColor(R.color.new_course_frg_last_exam_day_text_color);

        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(textColor);
        builder.setSpan(redSpan, postion, postion + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }

    /**
     * Counts the decimal digits of a non-negative value: 0 gives 1, 15 gives 2, 120 gives 3. A
     * negative value gives 1, because the first division does not produce a result above 0.
     */
    private int countDigits(long n) {

        int count = 1;
        while ((n = n / 10) > 0) {
            count++;
        }
        return count;
    }

}
