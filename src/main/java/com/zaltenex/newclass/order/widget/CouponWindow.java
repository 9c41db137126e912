/*
 * A bottom popup that lists the user's coupons in two tabs, usable and unusable, and reports a
 * tapped usable coupon through OnCouponSelectedListener. The constructor wires the content view,
 * one CouponAdapter and a radio group. Switching tabs swaps the adapter's mode and list, and the
 * usable flag decides whether an item click selects anything. setCoupons fills both lists and the
 * tab labels. show dims the host activity, and the dismiss listener undoes the dimming. The
 * context must be an Activity, because setWindowAlpha casts it.
 */
package com.zaltenex.newclass.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.coupon.CouponAdapter;
import com.zaltenex.newclass.order.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.List;

public class CouponWindow extends PopupWindow {

    private Context context;
    private CouponAdapter adapter;
    private List<UserCouponBean> usableCoupons;
    private List<UserCouponBean> unusableCoupons;
    private RadioButton usableRadio;
    private RadioButton unusableRadio;

    /**
     * Tracks the checked tab. It starts true to match the usable list that setCoupons loads and
     * the adapter's initial mode 0.
     */
    private boolean usable = true;

    private OnCouponSelectedListener selectListener;

    public CouponWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.order_layout_coupon_window, null);
        setContentView(view);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, so that touches outside
        // the popup can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.ORDER_ShareMenuWindowAnimationStyle);
        // ACTION_OUTSIDE dismisses the popup and consumes the event; any other touch goes on to
        // the popup.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    CouponWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on the activity window, undoing the 0.5 set in show,
                // whichever path caused the dismissal.
                setWindowAlpha(1f);
            }
        });
        // Tapping the content view's own background closes the window; children that handle their
        // own clicks receive those taps instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                setFocusable(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the popup and is consumed; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CouponAdapter(context, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In the unusable tab a click only reaches the tracking call. In the usable tab
                // the coupon is read from the clicked view's tag, so the adapter must tag each
                // item view with its UserCouponBean; the window closes after the listener is
                // notified.
                if (usable) {
                    UmengEventTracker.trackUmengEvent(CouponWindow.this.context, "OrderConfirm_clickAvailableCoupon");
                    UserCouponBean bean = (UserCouponBean) v.getTag();
                    if (selectListener != null) {
                        selectListener.onCouponSelected(bean);
                    }
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Mode 0 pairs with the usable list and mode 1 with the unusable list, as in the radio
        // handler below.
        adapter.setMode(0);
        recyclerView.setAdapter(adapter);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_coupon);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_coupon_usable) {
                    usable = true;
                    CouponWindow.this.adapter.setMode(0);
                    CouponWindow.this.adapter.setData(CouponWindow.this.usableCoupons);
                } else { // checkedId == R.id.rb_coupon_unusable
                    usable = false;
                    CouponWindow.this.adapter.setMode(1);
                    CouponWindow.this.adapter.setData(CouponWindow.this.unusableCoupons);
                }
                // The adapter is reused across tabs, so its mode and data change together before a
                // full refresh.
                CouponWindow.this.adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        usableRadio = radioGroup.findViewById(R.id.rb_coupon_usable);
        unusableRadio = radioGroup.findViewById(R.id.rb_coupon_unusable);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Focusable is cleared after each dismissal; show sets it again before the window appears.
        setFocusable(false);
    }

    public void show(View view) {
        setFocusable(true);
        // Dims the activity to half opacity behind the popup, which is anchored to the bottom of
        // the window holding the given view with no offset.
        setWindowAlpha(0.5f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        // Throws ClassCastException when the window was built with a context that is not an
        // Activity.
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(UserCouponBean bean);
    }

    public void setOnCouponSelectedListener(OnCouponSelectedListener listener) {
        this.selectListener = listener;
    }

    public void setCoupons(List<UserCouponBean> usableCoupons, List<UserCouponBean> unusableCoupons) {
        this.usableCoupons = usableCoupons;
        this.unusableCoupons = unusableCoupons;
        // Loads the usable list into the adapter. Each tab label shows its list's size, with 0 for
        // a null list; for example, 3 usable coupons and a null unusable list give counts 3 and 0.
        adapter.setData(this.usableCoupons);
        usableRadio.setText(context.getString(R.string.available_coupon_number, this.usableCoupons == null ? 0 : this.usableCoupons.size()));
        unusableRadio.setText(context.getString(R.string.unavailable_coupon_number, this.unusableCoupons == null ? 0 : this.unusableCoupons.size()));
    }
}
