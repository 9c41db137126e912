/*
 * Fragment for a live-class control bar whose buttons post requests on the default EventBus
 * instead of acting directly: a mic toggle, a camera request and a press-and-hold hand-raise flag.
 * Two more buttons gather images through the photo picker (request code 2334) or the system camera
 * (request code 100). onActivityResult turns either result into a SendImagesEvent for the
 * consultation panel. For the camera path, createPhotoUri stores the target path in photoPath
 * before launch and handleTakePhotoResult reads it back afterwards. setPresenter must run before
 * onCreateView, which calls the presenter's accept; onDestroyView calls its onEnd.
 */
package com.zaltenex.edu.module.controlbar.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.ghost.image.picker.PhotoPickerBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BaseMessage;
import com.umeng.pro.Orientation;
import com.umeng.pro.SendImagesEvent;
import com.umeng.pro.FlagEvent;
import com.umeng.pro.PanelType;
import com.umeng.pro.HandUpRequestEvent;
import com.umeng.pro.MicToggleEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControlBarView extends Fragment implements ControlBarDisplay, View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    private ControlBarPresenter presenter;

    private View contentView;
    /**
     * Drives the root view's height through onAnimationUpdate and is cancelled when the view is
     * destroyed.
     */
    private ValueAnimator heightAnimator;

    private List<View> sendButtonViews;

    private View handButton;
    private View handUpBadge;
    private View camButton;
    private View micButton;

    /**
     * Absolute path of the file handed to the camera, set by createPhotoUri and read after the
     * camera returns.
     */
    private String photoPath;
    private Uri photoUri;

    @Override
    public void setPresenter(ControlBarPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stops a running height animation so onAnimationUpdate no longer writes layout params to a
     * view that is being torn down.
     */
    private void cancelHeightAnimation() {
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.lc_p_fragment_control, container, false);

        // Init send buttons
        sendButtonViews = new ArrayList<>();
        // The send-picture and send-camera layouts with their dividers, kept together in
        // sendButtonViews.
        int[] sendButtonViewsRes = {
                R.id.lc_p_control_btn_send_pic_layout,
                R.id.lc_p_control_btn_send_pic_divider,
                R.id.lc_p_control_btn_send_cam_layout,
                R.id.lc_p_control_btn_send_cam_divider,
        };
        for (int viewRes : sendButtonViewsRes) {
            View view = contentView.findViewById(viewRes);
            sendButtonViews.add(view);
        }

        View sendPicBtn = contentView.findViewById(R.id.lc_p_control_btn_send_pic);
        sendPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PhotoPickerBuilder.Builder builder = PhotoPickerBuilder.newBuilder();
                builder.setLandscape(Orientation.Portrait);
                // Allows up to nine images with an original-size option; the result comes back to
                // onActivityResult under request code 2334.
                builder.setMaxSelectedNumber(9);
                builder.setOriginPhotoEnabled(true);
                builder.setActionName("发送");
                builder.startForFragment(getActivity(), ControlBarView.this, 2334);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View sendCamBtn = contentView.findViewById(R.id.lc_p_control_btn_send_cam);
        sendCamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                launchCamera();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        micButton = contentView.findViewById(R.id.lc_p_control_btn_mic_with_guide);
        micButton.setClickable(true);
        micButton.setOnClickListener(this);

        camButton = contentView.findViewById(R.id.lc_p_control_btn_cam_with_guide);
        camButton.setClickable(true);
        camButton.setOnClickListener(this);

        handButton = contentView.findViewById(R.id.lc_p_control_btn_hand_with_guide);
        // Uses a touch listener rather than a click listener so the hand flag follows the finger.
        // Down posts FlagEvent(true) and shows the badge; up or cancel posts FlagEvent(false) and
        // hides it. Returning true consumes those actions.
        handButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    handUpBadge.setVisibility(View.VISIBLE);
                    handButton.setSelected(true);
                    EventBus.getDefault().post(new FlagEvent(true));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    handUpBadge.setVisibility(View.INVISIBLE);
                    handButton.setSelected(false);
                    EventBus.getDefault().post(new FlagEvent(false));
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Looked up after the listener is attached, which works because the listener only runs on
        // later touches, after this assignment.
        handUpBadge = contentView.findViewById(R.id.lc_p_control_btn_has_hand_up);

        // Needs setPresenter to have been called before the fragment's view is created, since
        // presenter is dereferenced here.
        presenter.accept(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelHeightAnimation();

        // Ends the presenter side whenever the view hierarchy goes away, pairing with the accept
        // call in onCreateView.
        presenter.onEnd();
    }

    @Override
    public void destroy() {
        // Removing the touch listener stops further FlagEvent posts from the hand button.
        if (handButton != null) {
            handButton.setOnTouchListener(null);
        }
    }

    /**
     * Returns the target file for a camera capture under the external cache's liveclass/cam
     * directory, creating the directory if needed. It returns null when the directory can't be
     * made or when type isn't MEDIA_TYPE_IMAGE. The file itself is not created here.
     */
    private File createPhotoFile(int type) {
        File dir = new File(getActivity().getExternalCacheDir().getAbsolutePath(), "liveclass/cam");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                LiveLog.error("LC:ControlBarView", "failed to create directory");
                return null;
            }
        }

        // Names resolve to the second, as IMG_ then yyyyMMdd_HHmmss then .jpg, so two captures
        // within the same second get the same path.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = null;
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            imageFileName = "IMG_" + timeStamp + ".jpg";
        } else {
            return null;
        }
        File mediaFile = new File(dir.getPath() + File.separator + imageFileName);
        return mediaFile;
    }

    private Uri createPhotoUri(int type) {
        File photoFile = createPhotoFile(type);
        if (photoFile == null) {
            return null;
        }
        // Side effect: remembered because handleTakePhotoResult posts this path rather than
        // anything from the result intent.
        photoPath = photoFile.getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String authority = getActivity().getPackageName() + ".edu.provider";
            return FileProvider.getUriForFile(getActivity().getApplicationContext(),
                    authority, photoFile);
        } else {
            return Uri.fromFile(photoFile);
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = createPhotoUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // Without a URI the camera is not launched at all.
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            try {
                // Request code 100 routes the result to handleTakePhotoResult in onActivityResult.
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                LiveLog.error("LC:ControlBarView", "no camera activity available");
            }
        }
    }

    private void handleTakePhotoResult(Intent data) {
        LiveLog.warn("LC:ControlBarView", "handleTakePhoto " + photoUri);
        // Skips when no capture path was ever recorded. The data intent is not used because the
        // image is already at photoPath.
        if (TextUtils.isEmpty(photoPath)) return;

        List<String> photos = new ArrayList<>();
        photos.add(photoPath);
        // Sent as a one-element list at normal size, with originSize false.
        EventBus.getDefault().post(new SendImagesEvent(PanelType.Consultation, photos, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LiveLog.warn("LC:ControlBarView", "onActivityResult " + requestCode + ", " + resultCode);
        // The picker result needs its intent for the selected paths, so a null intent is ignored.
        // The camera result does not, so it is handled even when data is null.
        if (requestCode == 2334 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                handlePickImageResult(data);
            }
        }
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            handleTakePhotoResult(data);
        }
    }

    private void handlePickImageResult(Intent data) {
        LiveLog.warn("LC:ControlBarView", "handlePickImage");
        // Paths and the original-size flag come from the picker's SELECTED_PHOTOS and ORIGIN_PHOTO
        // extras; a missing flag means false.
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        boolean originSize = data.getBooleanExtra("ORIGIN_PHOTO", false);
        EventBus.getDefault().post(new SendImagesEvent(PanelType.Consultation, photos, originSize));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Compares view IDs because the mic and cam buttons share this listener.
        if (view.getId() == R.id.lc_p_control_btn_mic_with_guide) {
            // Post mic request event
            EventBus.getDefault().post(new MicToggleEvent());
        } else if (view.getId() == R.id.lc_p_control_btn_cam_with_guide) {
            // Post cam request event
            EventBus.getDefault().post(new BaseMessage());
        } else if (view.getId() == R.id.lc_p_control_btn_hand_with_guide) {
            EventBus.getDefault().post(new HandUpRequestEvent());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Change layout height
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The cast requires integer animated values, so the animator must produce ints.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * These lifecycle overrides only call super and then report the event to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
