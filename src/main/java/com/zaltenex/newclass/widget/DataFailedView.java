/*
 * Placeholder view for empty or failed data. It starts hidden, and each show method makes it
 * visible with an icon and a message. Only showError attaches the stored retry listener to the
 * content area. The other show methods remove that listener, and hide makes the view gone.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cs.crazyschool.R;

/**
 * 失败布局：异常，无数据
 */
public class DataFailedView extends FrameLayout {

    private View emptyContainer;
    private ImageView errorImage;
    private TextView errorText;
    private View.OnClickListener retryListener = null;

    public DataFailedView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_data_failed, null);
        emptyContainer = contentView.findViewById(R.id.rl_no_data);
        errorImage = (ImageView) contentView.findViewById(R.id.iv_error_page);
        errorText = (TextView) contentView.findViewById(R.id.tv_error_page_desc);
        addView(contentView);
        setVisibility(GONE);
    }

    public void showEmpty(String msg) {
        setVisibility(VISIBLE);
        errorImage.setImageResource(R.mipmap.platform_empty);
        errorText.setText(msg);
        emptyContainer.setOnClickListener(null);
    }

    public void showError() {
        setVisibility(VISIBLE);
        errorImage.setImageResource(R.mipmap.icon_warn_error);
        errorText.setText("获取失败，点击重试");
        // The listener is read at this moment, so one set after showError takes effect only on the
        // next showError call.
        emptyContainer.setOnClickListener(retryListener);
    }

    /**
     * Stores the listener for showError to use rather than registering it on this view itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public DataFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DataFailedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Works like showEmpty but with a drawable resource chosen by the caller; the retry listener
     * is removed.
     */
    public void showCustomError(@DrawableRes int id, String message) {
        setVisibility(VISIBLE);
        errorImage.setImageResource(id);
        errorText.setText(message);
        emptyContainer.setOnClickListener(null);
    }
}
