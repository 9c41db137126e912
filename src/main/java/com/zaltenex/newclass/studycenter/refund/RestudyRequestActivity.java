/*
 * Collects one report-card picture, from the gallery or the camera, and submits a restudy request
 * for the order whose ids were passed in through start. The chosen picture lives in picturePath.
 * updateSubmitUi shows the preview and enables submit when a picture is set, and clears the path
 * and disables submit on reset. Confirming submit runs PortraitPicker's upload off the main thread
 * behind a progress dialog, then sends the returned URL with the intent's ids and the account
 * token. Success posts an EventBus message and finishes; failure resets the picture. Back and the
 * title bar's left button both ask before leaving.
 */
package com.zaltenex.newclass.studycenter.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.refund.RefundRestudySubmitRes;
import com.zaltenex.newclass.base.AppBasePermissionivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.photopicker.PhotoPicker;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ImageCaptureView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * 学习中心-重学申请提交页面
 * </pre>
 */

public class RestudyRequestActivity extends AppBasePermissionivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView uploadHintView;
    private TextView noticeView;
    private View submitView;
    private ImageView resultImageView;
    private ImageView closeView;
    private FilterView photoFilterView;
    private PortraitPicker portraitPicker;

    /**
     * Read once in readIntentExtras, where each missing extra becomes 0, and sent unchanged with
     * the submit request.
     */
    private int goodsId;
    private long orderId;
    private int buyType;
    private int secondCategoryId;
    /**
     * Set by a gallery pick or a camera result, set to null by updateSubmitUi(false), and checked
     * for emptiness before any upload.
     */
    private String picturePath;
    /**
     * Holds the last gallery selection so the next gallery visit opens with it preselected; only a
     * non-cancelled pick replaces it.
     */
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * The request runs on the io scheduler and its results arrive on the main thread. Completion
     * and error both dismiss the progress dialog that uploadPicture opened. An error or an
     * unsuccessful response resets the picture UI, so the user must pick a picture again before
     * resubmitting.
     */
    private void submitRestudyRequest(String url) {
        ApiManager.getInstance().getRefundApi().submitRestudyApply(goodsId, orderId, buyType, secondCategoryId, url, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RefundRestudySubmitRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(getApplicationContext(), "重学申请提交申请失败，请重试！");
                        updateSubmitUi(false);
                    }

                    @Override
                    public void onNext(RefundRestudySubmitRes res) {
                        if (res.isSuccessful()) {
                            ToastUtil.showMessage2(getApplicationContext(), "申请提交成功，请耐心等待！");
                            finishWithSuccess();
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), "重学申请提交失败！");
                            updateSubmitUi(false);
                        }
                    }
                });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        goodsId = intent.getIntExtra(ARG_GOODS_ID, 0);
        orderId = intent.getLongExtra(ARG_ORDER_ID, 0L);
        buyType = intent.getIntExtra(ARG_BUY_TYPE, 0);
        secondCategoryId = intent.getIntExtra(ARG_SECONDCATEGORY_ID, 0);
    }

    /**
     * Must run after the views are bound in onCreate, since the picker is built on
     * photoFilterView. Cancel needs no handling because the picker has already closed itself
     * before calling back.
     */
    private void initListeners() {
        portraitPicker = new PortraitPicker(this, photoFilterView);
        portraitPicker.setListener(new PortraitPicker.PickerCallback() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onGalleryClick() {
                openPicturePicker();
            }

            @Override
            public void onCameraClick() {
                // The camera opens only from onGranted, through dismissPickerAndRefresh; onResult
                // always returns false.
                removeCallback(new ImageCaptureView.PermissionCallback() {
                    @Override
                    public boolean onResult(Boolean result) {
                        return false;
                    }

                    @Override
                    public void onGranted() {
                        dismissPickerAndRefresh(true);
                    }
                });
            }
        });
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                showExitDialog();
            }
        });
    }

    /**
     * Set not cancelable, so the buttons decide: the left one only dismisses the dialog, and the
     * right one finishes the activity without submitting.
     */
    private void showExitDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(getString(R.string.restudy_request_cancel_notice));
        builder.setLeftButton(R.string.cancel, null);
        builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int btnIndex) {
                finish();
            }
        });
        builder.setCancelable(false);
        CommonDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Posts the success message through logout first, then closes the screen.
     */
    private void finishWithSuccess() {
        logout();
        finish();
    }

    private void hidePicker() {
        if (portraitPicker != null) {
            portraitPicker.hidePopup();
        }
    }

    /**
     * With hide false, the picker is left as it is and only the delayed launch is scheduled. The
     * isFinishing check keeps the camera from opening if the activity is closing when the delay
     * ends.
     */
    private void dismissPickerAndRefresh(boolean hide) {
        if (hide) {
            hidePicker();
        }
        // open the camera once the picker has had time to close
        photoFilterView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    openCamera();
                }
            }
        }, 300);
    }

    /**
     * Two guards apply: an empty path shows a toast and stops, and a missing picker stops
     * silently.
     */
    private void uploadPicture() {
        if (TextUtils.isEmpty(picturePath)) {
            ToastUtil.showMessage2(getApplicationContext(), "当前所选照片路径异常！");
            return;
        }

        if (portraitPicker == null) {
            return;
        }

        portraitPicker.encodePictureObservable(picturePath, getApplicationContext())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(RestudyRequestActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed here because submitRestudyRequest, which
                        // otherwise dismisses it, never runs after a failed upload.
                        ToastUtil.showMessage2(getApplicationContext(), "照片上传失败！");
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(String url) {
                        // A non-empty URL chains straight into the submit request, and the
                        // progress dialog stays up until that request ends.
                        if (!TextUtils.isEmpty(url)) {
                            submitRestudyRequest(url);
                        }
                    }
                });
    }

    /**
     * Example: a gallery pick calls this with true, which shows the preview and enables submit.
     * Tapping close calls it with false, which hides the preview, disables submit and nulls
     * picturePath, so uploadPicture would then stop at its empty-path check.
     */
    private void updateSubmitUi(boolean shouldUpdate) {
        if (shouldUpdate) {
            resultImageView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);

            noticeView.setVisibility(View.INVISIBLE);
            uploadHintView.setVisibility(View.INVISIBLE);
            submitView.setEnabled(true);
        } else {
            resultImageView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.INVISIBLE);

            noticeView.setVisibility(View.VISIBLE);
            uploadHintView.setVisibility(View.VISIBLE);
            submitView.setEnabled(false);
            picturePath = null;
        }
    }

    private void openPicturePicker() {
        PhotoPicker photoPicker = PhotoPicker.getInstance();
        // Limits the pick to one picture; the callback takes paths.get(0) as the picture to
        // upload.
        photoPicker.setMaxCount(1);
        photoPicker.setPreviewOnly(false);
        photoPicker.setSelectedPaths(selectedPaths);
        photoPicker.setCallback(new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onImagesSelected(boolean cancelled, List<String> paths) {
                if (!cancelled) {
                    selectedPaths.clear();
                    selectedPaths.addAll(paths);
                    picturePath = paths.get(0);
                    showPicture(picturePath);
                }
            }

            @Override
            public void onImageTaken(String path) {

            }
        });
        photoPicker.start(this);
    }

    public void showPicture(String picturePath) {
        // A null or empty path resets the UI rather than leaving a stale preview.
        if (!TextUtils.isEmpty(picturePath)) {
            updateSubmitUi(true);
            Glide.with(getApplicationContext())
                    .load(picturePath)
                    .into(resultImageView);
        } else {
            updateSubmitUi(false);
        }
    }

    public void logout() {
        // Posts an ON_REQUEST_REFUND_RESTUDY_SUCCESS message carrying isLogin = true on the
        // default EventBus.
        MessageBuilder builder = MessageBuilder.create(EventType.ON_REQUEST_REFUND_RESTUDY_SUCCESS);
        builder.putData("isLogin", true);
        EventBus.getDefault().post(builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The base class's capture manager adds the
        // photo to the gallery and reports its path, and an empty path leaves the current picture
        // unchanged.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            if (getImageCaptureManager2() != null) {
                getImageCaptureManager2().addToGallery();
                String path = getImageCaptureManager2().getCurrentPhotoPath();
                if (!TextUtils.isEmpty(path)) {
                    picturePath = path;
                    showPicture(path);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the exit confirmation, so back alone never
        // closes the screen.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restudy_upload_report_card_submit_img_view:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseService_Relearn_clickReport");
                // hidePicker toggles through hidePopup, so tapping the upload hint shows the sheet
                // when the filter view is gone and hides it otherwise.
                hidePicker();
                break;
            case R.id.restudy_upload_report_card_submit_view:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseService_Relearn_clickSubmit");
                // The upload starts only from this dialog's right button; the left button
                // dismisses it with no action.
                CommonDialog.Builder builder = new CommonDialog.Builder(RestudyRequestActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(getString(R.string.restudy_request_sure_notice));
                builder.setLeftButton(R.string.cancel, null);
                builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int btnIndex) {
                        uploadPicture();
                    }
                });
                builder.setCancelable(false);
                CommonDialog confirmDialog = builder.create();
                confirmDialog.show();
                break;
            case R.id.restudy_upload_report_card_close_view:
                // Removes the chosen picture and disables submit until a new one is picked.
                updateSubmitUi(false);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restudy_request);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        uploadHintView = (TextView) findViewById(R.id.restudy_upload_report_card_submit_img_view);
        noticeView = (TextView) findViewById(R.id.restudy_upload_report_notice_view);
        submitView = findViewById(R.id.restudy_upload_report_card_submit_view);
        resultImageView = (ImageView) findViewById(R.id.restudy_upload_report_card_result_img_view);
        closeView = (ImageView) findViewById(R.id.restudy_upload_report_card_close_view);
        photoFilterView = (FilterView) findViewById(R.id.restudy_report_upload_pic);
        uploadHintView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        readIntentExtras();
        initListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Hands the saved bundle to the capture manager so the state it wrote in
        // onSaveInstanceState comes back after recreation.
        if (getImageCaptureManager2() != null) {
            getImageCaptureManager2().onRestoreInstanceState(savedInstanceState);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the capture manager add its state to the same bundle before the superclass saves
        // the rest.
        if (getImageCaptureManager2() != null) {
            getImageCaptureManager2().onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Extra keys shared by start, which writes them, and readIntentExtras, which reads them.
     */
    private static final String ARG_GOODS_ID = "extra_goods_id";
    private static final String ARG_ORDER_ID = "extra_order_id";
    private static final String ARG_BUY_TYPE = "extra_buy_type";
    private static final String ARG_SECONDCATEGORY_ID = "extra_secondcategory_id";

    /**
     * 启动重学申请页面
     */
    public static void start(Activity activity, int goodsId, long orderId, int buyType, int secondCategoryId) {
        // All four ids travel as extras, and the caller stays on the back stack beneath this
        // screen.
        Intent intent = new Intent(activity, RestudyRequestActivity.class);
        intent.putExtra(ARG_GOODS_ID, goodsId);
        intent.putExtra(ARG_ORDER_ID, orderId);
        intent.putExtra(ARG_BUY_TYPE, buyType);
        intent.putExtra(ARG_SECONDCATEGORY_ID, secondCategoryId);
        activity.startActivity(intent);
    }
}
