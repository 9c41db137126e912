/*
 * Footer view that starts hidden and shows a progress spinner and a loading message. Clicking it
 * calls loadMore on the PtrFrameLayout given through setPtrFrameLayout, which must be set before
 * any click.
 */
package com.zaltenex.newclass.widget.ptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class PtrDefaultFooter extends RelativeLayout implements PtrFooter,View.OnClickListener{

    private ImageView arrowImage;
    private PtrFrameLayout ptrFrameLayout;
    private ProgressBar progressBar;
    private TextView tipText;

    public PtrDefaultFooter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ptr_default_footer,this);
        arrowImage = (ImageView) findViewById(R.id.upload_default);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        tipText = (TextView) findViewById(R.id.tv_refresh);
        setBackgroundColor(getResources().getColor(R.color.common_white_grey_bg));
        // Starts hidden; this class contains no code that makes it visible again.
        setVisibility(GONE);
    }

    private void showLoading(){
        arrowImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tipText.setText("加载中...");
        // From here on the whole footer is clickable, so tapping it during or after a load
        // requests another load.
        setOnClickListener(this);
    }

    public void setLoading(){
        // The listener cleared here is set again straight away by showLoading, so the footer still
        // ends up clickable.
        setOnClickListener(null);
        showLoading();
    }

    @Override
    public void onClick(View v) {
        // Throws a NullPointerException if setPtrFrameLayout has not been called.
        ptrFrameLayout.loadMore();
        showLoading();
    }


    public void setPtrFrameLayout(PtrFrameLayout frameLayout){
        ptrFrameLayout = frameLayout;
    }
}
