/*
 * Shows one uploaded image for a refund request and lets the user replace it, remove it or submit
 * the request. setUploadedState switches between the chooser prompt and the preview with its close
 * icon, and enables the submit button only while the preview is shown. setImageUrl stores a
 * non-empty URL, loads it into the preview with Glide and switches to the preview state. The
 * chooser asks the host to reset its uploader, the back view moves the host to page 2, and submit
 * opens a confirmation dialog whose confirm button calls the host's submitRefundRequest.
 */
package com.zaltenex.newclass.studycenter.refund;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

public class RefundIdentifyCardFragment extends AppBaseFragment
        implements View.OnClickListener {

    private TextView chooseImgView;
    private TextView nextStepView;
    private ImageView resultImageView;
    private ImageView closeImageView;
    private View lastStepView;


    /**
     * Changed only by setImageUrl with a non-empty value; the close button hides the preview but
     * leaves this value as it was.
     */
    private String imageUrl;

    /**
     * Null until onAttach, so each use checks it first.
     */
    private RefundRequestActivity requestActivity;

    /**
     * Submit is enabled exactly while the preview is visible. INVISIBLE keeps hidden views in the
     * layout, so switching states does not move the other views.
     */
    private void setUploadedState(boolean hasResult) {
        if (hasResult) {
            resultImageView.setVisibility(View.VISIBLE);
            closeImageView.setVisibility(View.VISIBLE);
            chooseImgView.setVisibility(View.INVISIBLE);
            nextStepView.setEnabled(true);
        } else {
            resultImageView.setVisibility(View.INVISIBLE);
            closeImageView.setVisibility(View.INVISIBLE);
            chooseImgView.setVisibility(View.VISIBLE);
            nextStepView.setEnabled(false);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Uses views assigned in onCreateView, so it may only be called once the view exists. An empty
     * or null value only switches back to the chooser and leaves imageUrl unchanged.
     */
    public void setImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            this.imageUrl = imageUrl;
            setUploadedState(true);
            Glide.with(getContext()).load(imageUrl).into(resultImageView);
        } else {
            setUploadedState(false);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host, so this fragment can only be attached to a RefundRequestActivity; any
        // other host throws ClassCastException.
        requestActivity = (RefundRequestActivity) activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.refund_upload_identify_card_choose_img_view) {
            UmengEventTracker.trackUmengEvent(getContext(), "CourseService_Refund_clickIdentityCard");
            if (null != requestActivity) {
                // Only asks the host to reset its uploader; the preview changes later, when
                // setImageUrl receives a URL.
                requestActivity.resetUploader();
            }
        } else if (id == R.id.refund_upload_identify_card_close_img_view) {
            setUploadedState(false);
        } else if (id == R.id.refund_upload_identify_card_last_step_view) {
            if (null != requestActivity) {
                requestActivity.setCurrentPage(2);
            }
        } else if (id == R.id.refund_upload_identify_card_next_setp_view) {
            UmengEventTracker.trackUmengEvent(getContext(), "CourseService_Refund_clickSubmit");
            //提交前确认
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setTitle(R.string.tips);
            builder.setMessage(getString(R.string.refund_request_sure_notice));
            builder.setLeftButton(R.string.cancel, null);
            builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    if (null != requestActivity) {
                        requestActivity.submitRefundRequest();
                    }
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_refund_identify_card_layout, null);
        chooseImgView = (TextView) view.findViewById(R.id.refund_upload_identify_card_choose_img_view);
        nextStepView = (TextView) view.findViewById(R.id.refund_upload_identify_card_next_setp_view);
        resultImageView = (ImageView) view.findViewById(R.id.refund_upload_identify_card_result_img_view);
        closeImageView = (ImageView) view.findViewById(R.id.refund_upload_identify_card_close_img_view);
        lastStepView = view.findViewById(R.id.refund_upload_identify_card_last_step_view);
        chooseImgView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        lastStepView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        return view;
    }
}
