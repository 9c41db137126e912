/*
 * Step screen of the refund request flow where the user attaches one image and moves to the next
 * step. The host must be RefundRequestActivity, which onAttach stores. Clicks hand work back to
 * it: choosing an image calls resetUploader, and the step buttons call setCurrentPage with 3
 * (forward) or 1 (back). setImageUrl switches the layout between the picker state and a Glide
 * preview, and the next button is enabled only in the preview state.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

public class RefundUploadAssistCardFragment extends AppBaseFragment implements
        View.OnClickListener {
    private TextView chooseImgView,nextStepView;
    private ImageView resultImgView;
    private ImageView closeView;
    private View lastStepView;

    private RefundRequestActivity activity;
    private String imageUrl;
    /**
     * The two states are exclusive: the preview and close icon replace the picker, and only the
     * preview state enables the next button.
     */
    private void setButtonsVisible(boolean visible) {
        if (visible) {
            resultImgView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            chooseImgView.setVisibility(View.INVISIBLE);
            nextStepView.setEnabled(true);
        } else {
            resultImgView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.INVISIBLE);
            chooseImgView.setVisibility(View.VISIBLE);
            nextStepView.setEnabled(false);
        }
    }
    public String getImageUrl(){return imageUrl;}
    /**
     * Reads the views, so it must only be called after onCreateView has assigned them. A non-empty
     * url is stored, shown and loaded with Glide. An empty or null url only switches back to the
     * picker state.
     */
    public void setImageUrl(String url){
        if (!TextUtils.isEmpty(url)){
            imageUrl = url;
            setButtonsVisible(true);
            Glide.with(getContext()).load(url).into(resultImgView);
        }else{
            setButtonsVisible(false);
        }
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Every clickable view reports to this fragment's onClick, which tells them apart by view
        // id.
        View view = inflater.inflate(R.layout.frg_refund_upload_assist_card_layout, null);
        chooseImgView = (TextView) view.findViewById(R.id.refund_upload_assist_card_choose_img_view);
        resultImgView = (ImageView) view.findViewById(R.id.refund_upload_assist_card_result_img_view);
        closeView = (ImageView) view.findViewById(R.id.refund_upload_assist_card_close_view);
        nextStepView = (TextView) view.findViewById(R.id.refund_upload_assist_card_next_setp_view);
        lastStepView = (View) view.findViewById(R.id.refund_upload_assist_card_last_step_view);

        chooseImgView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        lastStepView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is any other activity. The navigation
        // calls in onClick depend on this reference.
        this.activity = (RefundRequestActivity)activity;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.refund_upload_assist_card_choose_img_view:
                UmengEventTracker.trackUmengEvent(getContext(), "CourseService_Refund_clickAdmissionTicke");
                if (activity != null){
                    // Picking and uploading the image is left to the host activity. This fragment
                    // only shows a result through setImageUrl.
                    activity.resetUploader();
                }
                break;
            case R.id.refund_upload_assist_card_close_view:
                // Removes the preview and disables the next button. The stored url is not changed
                // here.
                setButtonsVisible(false);
                break;
            case R.id.refund_upload_assist_card_next_setp_view:
                if (activity != null){
                    // Forward step of this screen; the back button below goes to page 1.
                    activity.setCurrentPage(3);
                }
                break;
            case R.id.refund_upload_assist_card_last_step_view:
                if (activity != null){
                    activity.setCurrentPage(1);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
