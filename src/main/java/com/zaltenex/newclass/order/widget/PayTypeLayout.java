/*
 * Builds a payment-method picker: construction inflates order_pay_type_layout into this
 * FrameLayout, looks up the radio buttons, styles the titles of jdPayButton and wechatPayButton
 * with spans, and sets each option's starting visibility. One RadioGroup listener turns each
 * checked id into a PayTypeSelectedListener callback and then reports the change to
 * SensorsDataAutoTrackHelper. The public setters later change option visibility or rewrite button
 * titles. They use the fields filled in by initViews, so they work only after construction.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 课程支付方式选择页面
 *
 */
public class PayTypeLayout extends FrameLayout {
    RadioButton wechatPayButton;
    RadioButton hbfqPayButton;
    RadioButton jdPayButton;
    RadioButton studyCardPayButton;
    RadioGroup payTypeGroup;

    /**
     * Null until setOnPayTypeSelectedListener is called; while it is null, checked changes are
     * only tracked, not forwarded.
     */
    private PayTypeSelectedListener selectedListener;

    public PayTypeLayout(@NonNull Context context) {
        this(context,null);
    }

    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs, 0);
    }

    /**
     * Both shorter constructors end here, so views are inflated once per instance on this path.
     */
    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       initViews();
    }

    /**
     * This constructor does not delegate to the three-argument one, so it must call initViews
     * itself.
     */
    @RequiresApi(api = 21)
    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
       super(context, attrs, defStyleAttr, defStyleRes);
       initViews();
    }

    /**
     * 初始化子view
     */
    private void initViews() {
        // attachToRoot is true, so the inflated children are added to this layout; the
        // findViewById calls right after depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.order_pay_type_layout,this,true);
        View line_jd = findViewById(R.id.line_jd);
        View line_huabei = findViewById(R.id.line_huabei);
        wechatPayButton = findViewById(R.id.rb_wechat_pay);
        RadioButton alipayButton = findViewById(R.id.rb_alipay);
        hbfqPayButton = findViewById(R.id.rb_hbfq_pay);
        jdPayButton = findViewById(R.id.rb_jd_pay);
        studyCardPayButton = findViewById(R.id.rb_study_card_pay);
        payTypeGroup = findViewById(R.id.rg_pay_type);

        setJdPayTitle();
        setWechatPayTitle();

        // RadioGroup calls this only when the checked id changes, so checking the already checked
        // button fires nothing.
        payTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(selectedListener == null) {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                return;
            }
            if(checkedId == R.id.rb_alipay) {
                selectedListener.onAlipaySelected();
            } else if (checkedId == R.id.rb_jd_pay) {
                selectedListener.onJdSelected();
            } else if (checkedId == R.id.rb_wechat_pay) {
                selectedListener.onWechatSelected();
            } else if (checkedId == R.id.rb_study_card_pay) {
                selectedListener.onStudyCardSelected();
            } else if (checkedId == R.id.rb_hbfq_pay) {
                selectedListener.onHbfqSelected();
            }
            // Tracking runs after the callback for a known id, and also for an id that matches no
            // branch.
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        // Starting state: jdPayButton and its divider are hidden, and hbfqPayButton and its
        // divider are shown. setHBFQPayEnable can change hbfq later.
        jdPayButton.setVisibility(GONE);
        line_jd.setVisibility(GONE);
        hbfqPayButton.setVisibility(VISIBLE);
        line_huabei.setVisibility(VISIBLE);
        // 默认不支持学习卡付款
        studyCardPayButton.setVisibility(GONE);
    }

    private void setWechatPayTitle() {
        String title = getContext().getString(R.string.wechat_pay);
        SpannableString span = new SpannableString(title);
        // The drawable replaces the single character at index 4 (range 4 to 5), and characters
        // from index 6 to the end are drawn grey at 12dp. The true flag makes the size
        // density-independent. The wechat_pay string needs at least 6 characters or setSpan
        // throws.
        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.order_ic_recommend, DynamicDrawableSpan.ALIGN_BASELINE);
        span.setSpan(imageSpan, 4, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFF999999), 6, title.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(12, true), 6, title.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        wechatPayButton.setText(span);
    }


    /**
     * 更新京东金融文案
     */
    public void setJdPayTitle() {
         String title = getContext().getString(R.string.jd_pay);
         SpannableString span = new SpannableString(title);
         // Characters 5 to 9 get the red color and 13dp, characters 11 to the end get grey at
         // 12dp, and index 10 keeps the button's own style. The jd_pay string therefore needs at
         // least 11 characters.
         span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.order_default_red)), 5, 10,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
         span.setSpan(new AbsoluteSizeSpan(13, true), 5, 10,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
         span.setSpan(new ForegroundColorSpan(0xFF999999), 11, title.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
         span.setSpan(new AbsoluteSizeSpan(12, true), 11, title.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        jdPayButton.setText(span);
    }

    /**
     *  设置是否支持花呗
     * @param enable
     */
    public void setHBFQPayEnable(boolean enable) {
        if (enable) {
            hbfqPayButton.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden option takes no space in the group.
            hbfqPayButton.setVisibility(GONE);
        }
    }

    /**
     * 设置已享受花呗折扣信息
     * @param info
     */
    public void setHbfqInfo(String info) {
        if(!TextUtils.isEmpty(info)) {
            // Null or empty info takes the else branch and restores the plain label, clearing any
            // earlier styled line. Otherwise the label is followed by a line break and info drawn
            // in red at 12dp.
            SpannableStringBuilder hbfqInfos = new SpannableStringBuilder("花呗\n");
            SpannableString span = new SpannableString(info);
            span.setSpan(new ForegroundColorSpan(0xFFF54030), 0, span.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(12, true), 0, span.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            hbfqInfos.append(span);
            hbfqPayButton.setText(hbfqInfos);
        } else {
            hbfqPayButton.setText("花呗");
        }

    }

    /**
     * 设置是否支持学习卡支付
     * @param visible
     */
    public void setStudyCardPayEnable(boolean visible) {
        studyCardPayButton.setVisibility(GONE);
    }


    /**
     * 供外部对此页面的支付方式的点击监听
     * @param listener
     */
    public void setOnPayTypeSelectedListener(PayTypeSelectedListener listener) {
        selectedListener = listener;
        // The listener is stored first so that checking wechatPayButton here reaches
        // onWechatSelected through the group listener. If that button is already checked, no
        // callback fires.
        wechatPayButton.setChecked(true);
    }

    /**
     * 设置京东支付项的分期信息文案
     * @param info
     */
    public void setJdIOUInfo(String info) {
        // Expects info of at least 10 characters, or substring throws. The first 5 characters keep
        // the default style, the middle gets a rounded background and 13dp, and the last 5 are
        // grey at 12dp. For example, with a 16-character info the middle is 5 to 11 and the grey
        // tail is 11 to 16. Null or empty input leaves the current title untouched.
        if(!TextUtils.isEmpty(info)) {
            SpannableString span = new SpannableString(info);
            RoundBackgroundSpan bgSpan = new RoundBackgroundSpan(getContext(),
                    0xFFFFE7E5, info.substring(5, info.length() - 5) ,
                    DensityUtils.dp2px(19.0F), 0xFFF54030);
            bgSpan.setMargin(6);
            span.setSpan(bgSpan, 5, info.length() - 5,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(13, true), 5, info.length() - 5,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xFF999999), info.length() - 5, info.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(12, true), info.length() - 5, info.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            jdPayButton.setText(span);
        }
    }

    /**
     * One method is called per checked-id change, matching the button that became checked.
     */
    public interface PayTypeSelectedListener {
        void onAlipaySelected();
        void onJdSelected();
        void onWechatSelected();
        void onStudyCardSelected();
        void onHbfqSelected();
    }
}
