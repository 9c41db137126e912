/*
 * A frame showing a contact's name, phone and address, with an arrow and a modify label whose
 * visibility the caller controls. Each constructor inflates the layout into this frame and caches
 * the child views, so the setters can be called any time after construction. getModify exposes the
 * modify label so the caller can attach its own click handling.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltenex.newclass.order.R;

public class OrderContactsLayout extends FrameLayout {

    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private ImageView arrowView;
    private TextView modifyView;

    public OrderContactsLayout(@NonNull Context context) {
        this(context, null);
    }

    public OrderContactsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderContactsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This four-argument form is available only from API 21, matching the framework FrameLayout
     * constructor it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderContactsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_layout_order_contacts, this);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        addressView = findViewById(R.id.tv_address);
        arrowView = findViewById(R.id.arrow);
        modifyView = findViewById(R.id.tv_modify);
    }

    /**
     * GONE removes the arrow from the layout as well as hiding it; nothing in this class shows it
     * again.
     */
    public void hideArrow() {
        arrowView.setVisibility(GONE);
    }

    public void hideModify() {
        modifyView.setVisibility(GONE);
    }

    public void showModify() {
        modifyView.setVisibility(VISIBLE);
    }

    public TextView getModify() {
        return modifyView;
    }

    public void setAddress(String address) {
        // The same fixed text colour is applied on every call, so whatever colour the layout
        // starts with is replaced once an address is set.
        addressView.setTextColor(0xFF171920);
        addressView.setText(address);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setPhone(String phone) {
        phoneView.setText(phone);
    }
}
