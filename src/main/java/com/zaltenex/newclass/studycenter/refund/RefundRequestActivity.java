/*
 * Runs a four-step refund application: a ViewPager holds four fragments (basic info, report card,
 * assist card and identity card), and a row of tag views highlights every step up to the current
 * page. An image for the current page is picked from the gallery or taken with the camera through
 * a popup, and the resulting path is handed to that page's fragment. submitRefundRequest collects
 * the filled info and the three image paths from the fragments and encodes the three images
 * through zipped observables. submitRefund then posts everything with the ids read from the launch
 * intent, and on success it posts an event and closes.
 */
package com.zaltenex.newclass.studycenter.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.refund.RefundApi;
import com.velrono.data.server.refund.RefundFillInfoBean;
import com.velrono.data.server.refund.RefundRestudySubmitRes;
import com.zaltenex.newclass.base.AppBasePermissionivity;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.RefundTagView;
import com.zaltenex.newclass.widget.photopicker.PhotoPicker;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ImageCaptureView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class RefundRequestActivity extends AppBasePermissionivity {

    private TitleBar titleBar;
    private RefundTagView basicInfoTag;
    private RefundTagView reportCardTag;
    private RefundTagView admissionCardTag;
    private RefundTagView identifyCardTag;
    private FilterView reportPicFilterView;
    /**
     * Created in initTags, which onCreate calls, and used both to hide the picker popup and to
     * base64-encode images, so submitRefundRequest depends on onCreate having run.
     */
    private PortraitPicker imageUploader;
    private ViewPager viewPager;

    private StepPagerAdapter pagerAdapter;

    /**
     * Filled lazily by getItem, but submission and image routing look fragments up through
     * getFragmentAt instead of reading these fields.
     */
    private RefundFillInBasicInfoFragment basicInfoFragment;
    private RefundUploadReportCardFragment reportCardFragment;
    private RefundUploadAssistCardFragment assistCardFragment;
    private RefundIdentifyCardFragment identifyCardFragment;

    /**
     * Holds at most one path because the picker's max count is 1. openPicker clears it before each
     * start, so the picker always opens with nothing preselected.
     */
    private List<String> selectedPictures = new ArrayList<>();

    /**
     * Assigned only in submitRefundRequest, just before submitRefund reads it.
     */
    private RefundFillInfoBean refundFillInfo;

    /**
     * These three ids come from the launch intent and default to 0 when an extra is absent.
     */
    private int goodsId;
    private long orderId;
    private int buyType;

    /**
     * Match the positions in getItem. Page 0, the basic-info form, has no image, so it has no
     * constant here.
     */
    private static final int INDEX_REPORT_CARD_VIEW_PAGER = 1;
    private static final int INDEX_ASSIST_CARD_VIEW_PAGER = 2;
    private static final int INDEX_IDENTIFY_CARD_VIEW_PAGER = 3;

    /**
     * Checked in onActivityResult to recognise a camera capture result. The request itself is
     * started outside this class.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x01;

    /**
     * Expects the base64 strings in the order report card, assist card, identity card, which is
     * the order the zip in submitRefundRequest builds. The progress dialog shown there is
     * dismissed only by this subscriber.
     */
    private void submitRefund(List<String> base64s) {
        RefundApi refundApi = ApiManager.getInstance().getRefundApi();
        refundApi.submitRefundApply(goodsId,
                orderId,
                buyType,
                refundFillInfo.applyUserName,
                refundFillInfo.phone,
                refundFillInfo.bankAccount,
                refundFillInfo.bankAccountUser,
                refundFillInfo.bankName,
                refundFillInfo.bankAreaProvince,
                refundFillInfo.bankAreaCity,
                refundFillInfo.refundRemark,
                base64s.get(0),
                base64s.get(1),
                base64s.get(2),
                AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RefundRestudySubmitRes>() {
                    // The progress dialog is dismissed here for both a successful and a rejected
                    // server result, since onNext does not dismiss it.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(getApplicationContext(), "退费申请提交失败");
                    }

                    @Override
                    public void onNext(RefundRestudySubmitRes result) {
                        // A response can arrive normally yet report failure; only a successful one
                        // ends the flow.
                        if (result.isSuccessful()) {
                            ToastUtil.showMessage2(getApplicationContext(), "退费申请提交成功");
                            // The event is posted before finish so that listeners learn of the
                            // successful refund while this screen closes.
                            logout();
                            finish();
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), "退费申请提交失败");
                        }
                    }
                });
    }

    /**
     * Keys must match those written in launch.
     */
    private void readIntentExtras() {
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        orderId = getIntent().getLongExtra("extra_order_id", 0L);
        buyType = getIntent().getIntExtra("extra_buy_type", 0);
    }

    private void bindListeners() {
        // Only page selection matters: it keeps the step tags in line with the page shown,
        // including after setCurrentPage.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTagsForPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The title bar's back arrow and onBackPressed both go through the same confirmation
        // dialog, so leaving never discards entered data silently.
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                showExitDialog();
            }
        });
    }

    /**
     * Sets the tags to the same state updateTagsForPage gives for position 0, because the pager
     * starts on page 0 and no selection event fires for it. The first and last tags each hide the
     * divider on their outer side.
     */
    private void initTags() {
        basicInfoTag.setDividersVisible(false, true);
        reportCardTag.setDividersVisible(true, true);
        admissionCardTag.setDividersVisible(true, true);
        identifyCardTag.setDividersVisible(true, false);
        basicInfoTag.setTagText("填写基本信息");
        basicInfoTag.setTagTextColor(R.color.refund_tag_text_checked_color);
        reportCardTag.setTagText("上传成绩单");
        admissionCardTag.setTagText("上传准考证");
        identifyCardTag.setTagText("上传身份证");
        basicInfoTag.setImageSource(R.mipmap.refund_basic_info_checked);
        reportCardTag.setImageSource(R.mipmap.refund_report_card_unchecked);
        admissionCardTag.setImageSource(R.mipmap.refund_admission_ticket_unchecked);
        identifyCardTag.setImageSource(R.mipmap.refund_identify_card_unchecked);

        // The picker is bound to reportPicFilterView, whose handler delayedRefresh later uses to
        // schedule the camera.
        imageUploader = new PortraitPicker(this, reportPicFilterView);
        imageUploader.setListener(new PortraitPicker.PickerCallback() {
            @Override
            public void onGalleryClick() {
                openPicker();
            }

            @Override
            public void onCameraClick() {
                // The camera is opened only through the permission callback: once it is granted,
                // delayedRefresh closes the popup and then opens the camera.
                removeCallback(new ImageCaptureView.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        delayedRefresh(true);
                    }

                    @Override
                    public boolean onResult(Boolean isGrant) {
                        return false;
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Hides the popup first when reset is true, then waits 300 ms on the filter view's handler
     * before calling openCamera. The view must be attached to a window here for getHandler to
     * return a handler.
     */
    private void delayedRefresh(boolean reset) {
        if (reset) {
            resetUploader();
        }
        reportPicFilterView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have been closed during the 300 ms delay; in that case the
                // camera is not started.
                if (isFinishing()) {
                    return;
                }
                openCamera();
            }
        }, 300);
    }

    /**
     * The dialog is not cancelable, so the user must pick a button. The right button finishes the
     * activity and drops everything entered.
     */
    private void showExitDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(getString(R.string.refund_request_cancel_notice));
        builder.setLeftButton(R.string.cancel, null);
        builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog commonDialog, int buttonId) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Configures the shared PhotoPicker instance for single selection, with editing allowed,
     * before starting it. The callback is replaced on every call, so only the latest picker
     * session reports back.
     */
    private void openPicker()
    {
        if (selectedPictures != null) {
            selectedPictures.clear();
        }
        PhotoPicker photoPicker = PhotoPicker.getInstance();
        photoPicker.setMaxCount(1);
        photoPicker.setPreviewOnly(false);
        photoPicker.setSelectedPaths(selectedPictures);
        photoPicker.setCallback(new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onImagesSelected(boolean isCancel, List<String> paths) {
                // On cancel nothing changes; the list was already cleared before the picker
                // started.
                if (!isCancel) {
                    selectedPictures.clear();
                    selectedPictures.addAll(paths);
                    if (paths.size() > 0) {
                        // The picked image goes to whatever page is showing. setFragmentImage
                        // ignores page 0 and any position outside 1 to 3.
                        int position = viewPager.getCurrentItem();
                        setFragmentImage(position, paths.get(0));
                    }
                }
            }

            @Override
            public void onImageTaken(String imagePath) {
            }
        });
        //调起图片选择器
        photoPicker.start(this);
    }

    /**
     * Each case marks every step up to and including the given position as checked and the rest as
     * unchecked. For example, position 2 checks the basic-info, report-card and admission tags and
     * unchecks the identity tag. Positions outside 0 to 3 leave the tags as they are.
     */
    private void updateTagsForPage(int position) {
        switch (position) {
            case 0:
                basicInfoTag.setImageSource(R.mipmap.refund_basic_info_checked);
                basicInfoTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                reportCardTag.setImageSource(R.mipmap.refund_report_card_unchecked);
                reportCardTag.setTagTextColor(R.color.refund_tag_text_unchecked_color);
                admissionCardTag.setImageSource(R.mipmap.refund_admission_ticket_unchecked);
                admissionCardTag.setTagTextColor(R.color.refund_tag_text_unchecked_color);
                identifyCardTag.setImageSource(R.mipmap.refund_identify_card_unchecked);
                identifyCardTag.setTagTextColor(R.color.refund_tag_text_unchecked_color);
                break;

            case 1:
                basicInfoTag.setImageSource(R.mipmap.refund_basic_info_checked);
                basicInfoTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                reportCardTag.setImageSource(R.mipmap.refund_report_card_checked);
                reportCardTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                admissionCardTag.setImageSource(R.mipmap.refund_admission_ticket_unchecked);
                admissionCardTag.setTagTextColor(R.color.refund_tag_text_unchecked_color);
                identifyCardTag.setImageSource(R.mipmap.refund_identify_card_unchecked);
                identifyCardTag.setTagTextColor(R.color.refund_tag_text_unchecked_color);
                break;

            case 2:
                basicInfoTag.setImageSource(R.mipmap.refund_basic_info_checked);
                basicInfoTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                reportCardTag.setImageSource(R.mipmap.refund_report_card_checked);
                reportCardTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                admissionCardTag.setImageSource(R.mipmap.refund_admission_ticket_checked);
                admissionCardTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                identifyCardTag.setImageSource(R.mipmap.refund_identify_card_unchecked);
                identifyCardTag.setTagTextColor(R.color.refund_tag_text_unchecked_color);
                break;

            case 3:
                basicInfoTag.setImageSource(R.mipmap.refund_basic_info_checked);
                basicInfoTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                reportCardTag.setImageSource(R.mipmap.refund_report_card_checked);
                reportCardTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                admissionCardTag.setImageSource(R.mipmap.refund_admission_ticket_checked);
                admissionCardTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                identifyCardTag.setImageSource(R.mipmap.refund_identify_card_checked);
                identifyCardTag.setTagTextColor(R.color.refund_tag_text_checked_color);
                break;

            default:
                break;
        }
    }

    /**
     * getFragmentAt resolves pages through the fragment manager by the tags recorded when each
     * page is instantiated. It therefore returns the fragment actually attached, which after
     * recreation can differ from the instances cached in the activity's fields.
     */
    public class StepPagerAdapter extends FragmentPagerAdapter {
        /**
         * Sized for the four pages that getCount reports.
         */
        private SparseArray<String> fragmentTags = new SparseArray<>(4);

        public StepPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Returns null for a page that has not been instantiated yet. onCreate sets an offscreen
         * limit of 4, so all pages are created once the pager lays out.
         */
        public Fragment getFragmentAt(int pos) {
            String tag = fragmentTags.get(pos);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            // Uses the activity's support fragment manager, which is the same one the adapter is
            // built with in onCreate, so the tags resolve.
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (basicInfoFragment == null) {
                        basicInfoFragment = new RefundFillInBasicInfoFragment();
                    }
                    return basicInfoFragment;

                case 1:
                    if (reportCardFragment == null) {
                        reportCardFragment = new RefundUploadReportCardFragment();
                    }
                    return reportCardFragment;

                case 2:
                    if (assistCardFragment == null) {
                        assistCardFragment = new RefundUploadAssistCardFragment();
                    }
                    return assistCardFragment;

                case 3:
                    if (identifyCardFragment == null) {
                        identifyCardFragment = new RefundIdentifyCardFragment();
                    }
                    return identifyCardFragment;

                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment already held by the fragment manager under its tag,
            // or adds the one from getItem. Either way its tag is recorded here for getFragmentAt.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                fragmentTags.put(position, f.getTag());
            }
            return obj;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Broadcasts the successful refund over EventBus with isLogin set to true. What happens next
     * is up to the event's subscribers.
     */
    public void logout() {
        MessageBuilder builder = MessageBuilder.create(EventType.ON_REQUEST_REFUND_RESTUDY_SUCCESS);
        builder.putData("isLogin", true);
        EventBus.getDefault().post(builder);
    }

    /**
     * Guarded because imageUploader exists only after initTags has run.
     */
    public void resetUploader() {
        if (imageUploader != null) {
            imageUploader.hidePopup();
        }
    }

    /**
     * Validates in order: basic info, then the report card, assist card and identity card paths.
     * The first failure shows a toast and stops. Each page must already be instantiated, since
     * getFragmentAt returns null otherwise.
     */
    public void submitRefundRequest() {
        refundFillInfo = ((RefundFillInBasicInfoFragment)pagerAdapter.getFragmentAt(0)).getRefundFillInfo();
        if (refundFillInfo == null) {
            ToastUtil.showMessage2(getApplicationContext(), "填写基本信息异常！");
            return;
        }
        String imageReportCard = ((RefundUploadReportCardFragment)pagerAdapter.getFragmentAt(
                INDEX_REPORT_CARD_VIEW_PAGER)).getImageUrl();
        if (TextUtils.isEmpty(imageReportCard)) {
            ToastUtil.showMessage2(getApplicationContext(), "成绩单图片路径异常！");
            return;
        }
        String imageAssistCard = ((RefundUploadAssistCardFragment)pagerAdapter.getFragmentAt(
                INDEX_ASSIST_CARD_VIEW_PAGER)).getImageUrl();
        if (TextUtils.isEmpty(imageAssistCard)) {
            ToastUtil.showMessage2(getApplicationContext(), "准考证图片路径异常！");
            return;
        }
        String imageIdentifyCard = ((RefundIdentifyCardFragment)pagerAdapter.getFragmentAt(
                INDEX_IDENTIFY_CARD_VIEW_PAGER)).getImageUrl();
        if (TextUtils.isEmpty(imageIdentifyCard)) {
            ToastUtil.showMessage2(getApplicationContext(), "身份证图片路径异常！");
            return;
        }

        // Each path becomes an observable that yields its base64 text; these are combined by the
        // zip below.
        Observable<String> obsBase64ReportCard = imageUploader.encodePictureObservable(imageReportCard,
                getApplicationContext());
        Observable<String> obsBaseAssistCard = imageUploader.encodePictureObservable(imageAssistCard,
                getApplicationContext());
        Observable<String> obsBaceIdentifyCard = imageUploader.encodePictureObservable(imageIdentifyCard,
                getApplicationContext());
        // The zip emits a single list once each of the three sources has emitted. The order is
        // report card, assist card, identity card, and submitRefund reads it by index.
        Observable.zip(
                obsBase64ReportCard, obsBaseAssistCard, obsBaceIdentifyCard,
                new Func3<String, String, String, List<String>>() {
                    @Override
                    public List<String> call(String s, String s2, String s3) {
                        List<String> base64Array = new ArrayList<String>();
                        base64Array.add(s);
                        base64Array.add(s2);
                        base64Array.add(s3);
                        return base64Array;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs on the main thread because the subscribeOn(mainThread) placed
                        // after doOnSubscribe decides where it executes, while the earlier
                        // subscribeOn(io) still moves the encoding work to io.
                        ProgressDialogUtils.showProgress(RefundRequestActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    // The progress dialog stays up here, because submitRefund takes over and its
                    // subscriber dismisses it.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An encoding failure ends the flow here, so the dialog is dismissed
                        // before the toast appears.
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(getApplicationContext(), "图片上传失败");
                    }

                    @Override
                    public void onNext(List<String> base64s) {
                        // Anything other than exactly three strings skips submission.
                        if (base64s != null && base64s.size() == 3) {
                            submitRefund(base64s);
                        }
                    }
                });
    }

    /**
     * Handles a camera capture: the photo is added to the gallery, and its path goes to the
     * fragment on the current page, just as a gallery pick does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            if (getImageCaptureManager2() != null) {
                getImageCaptureManager2().addToGallery();
                String path = getImageCaptureManager2().getCurrentPhotoPath();
                if (!TextUtils.isEmpty(path)) {
                    setFragmentImage(viewPager.getCurrentItem(), path);
                }
            }
        }
    }

    /**
     * Replaces the default immediate finish with the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The intent extras are read and the views looked up before initTags and bindListeners, since
     * both use these fields right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_request);
        readIntentExtras();

        titleBar = findViewById(R.id.title_bar);
        basicInfoTag = findViewById(R.id.refund_basic_info_tag_view);
        reportCardTag = findViewById(R.id.refund_upload_report_card_tag_view);
        admissionCardTag = findViewById(R.id.refund_upload_admission_card_tag_view);
        identifyCardTag = findViewById(R.id.refund_upload_identify_card_tag_view);
        reportPicFilterView = findViewById(R.id.refund_report_upload_pic);

        viewPager = findViewById(R.id.refund_step_view_pager);
        pagerAdapter = new StepPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Keeps all four pages alive, so their tags stay recorded and the data entered in them
        // survives swiping between steps.
        viewPager.setOffscreenPageLimit(4);

        initTags();
        bindListeners();
    }

    /**
     * Gives the capture manager its saved state before the superclass restores, so the photo path
     * that onActivityResult reads can come back after recreation.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (getImageCaptureManager2() != null) {
            getImageCaptureManager2().onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the capture manager's state into the same bundle before the superclass saves its
        // own.
        if (getImageCaptureManager2() != null) {
            getImageCaptureManager2().onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Guarded for calls made before onCreate has set up the pager. Changing the page fires
     * onPageSelected, which updates the tags.
     */
    public void setCurrentPage(int pageIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    /**
     * Casts the page at each index to its fragment type and stores the path there. Page 0 and
     * unknown positions are ignored.
     */
    private void setFragmentImage(int position, String path) {
        switch (position) {
            case INDEX_REPORT_CARD_VIEW_PAGER:
                ((RefundUploadReportCardFragment)pagerAdapter.getFragmentAt(position))
                        .setImageUrl(path);
                break;

            case INDEX_ASSIST_CARD_VIEW_PAGER:
                ((RefundUploadAssistCardFragment)pagerAdapter.getFragmentAt(position))
                        .setImageUrl(path);
                break;

            case INDEX_IDENTIFY_CARD_VIEW_PAGER:
                ((RefundIdentifyCardFragment)pagerAdapter.getFragmentAt(position))
                        .setImageUrl(path);
                break;

            default:
                break;
        }
    }

    /**
     * Writes the same extra keys that readIntentExtras reads. The order id is passed as a long and
     * the other two values as ints.
     */
    public static void launch(Activity context, int goodsId, long orderId, int buyType) {
        Intent intent = new Intent(context, RefundRequestActivity.class);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_buy_type", buyType);
        context.startActivity(intent);
    }
}
