/*
 * Shows a bottom sheet with camera, gallery and cancel items inside a FilterView, and turns each
 * item tap into a PickerCallback call after closing the sheet. The owner builds it with an
 * activity and a filter view, sets a callback, and later uses encodePictureObservable. That method
 * loads a picture from a path, passes it through compressToJpeg when it is a megabyte or larger,
 * and uploads it with the account token.
 */
package com.zaltenex.newclass.studycenter.refund;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cs.crazyschool.R;
import com.velrono.data.ImageUploader;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.BitmapUtils;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class PortraitPicker implements View.OnClickListener {

    public PickerCallback listener;

    private Activity activity;
    private FilterView filterView;

    public PortraitPicker(Activity activity, FilterView filterView) {
        this.activity = activity;
        this.filterView = filterView;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.from(activity).inflate(R.layout.view_select_portrait, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width, takes
        // its own height, and sits at the bottom of its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
        filterView.setContent(view, 1, 300);
        filterView.setFilterBgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background tap toggles the filter view, but is ignored while a transition is
                // running so it cannot start a second one.
                if (!filterView.isAnimating()) {
                    filterView.toggle();
                }
            }
        });

        View cameraTake = view.findViewById(R.id.tv_take_camera);
        View fromGallery = view.findViewById(R.id.tv_from_gallery);
        View cancel = view.findViewById(R.id.tv_cancel);
        cameraTake.setOnClickListener(this);
        fromGallery.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each item closes the sheet before notifying the callback; with no callback set, a tap
        // only closes the sheet, and taps on any other id do nothing.
        if (id == R.id.tv_take_camera) {
            hidePopup();
            if (listener != null) {
                listener.onCameraClick();
            }
        } else if (id == R.id.tv_from_gallery) {
            hidePopup();
            if (listener != null) {
                listener.onGalleryClick();
            }
        } else if (id == R.id.tv_cancel) {
            hidePopup();
            if (listener != null) {
                listener.onCancelClick();
            }
        }
    }

    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    private Bitmap loadCompressedBitmap(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        // The division is done on longs and truncates before widening, so sizeM is whole
        // megabytes: a 900 KB file gives 0 and is returned as loaded, while a 1.5 MB file gives 1
        // and is compressed.
        double sizeM = file.length() / (1024 * 1024);

        Bitmap bitmap = BitmapUtils.loadBitmap(path);
        if (sizeM < 1) {
            return bitmap;
        } else {
            return BitmapUtils.compressToJpeg(bitmap, 50, true);
        }
    }

    /**
     * Nothing runs until subscription, and loading and uploading happen on whatever thread
     * subscribeOn selects. A missing file or an empty upload result ends in onError with a bare
     * Throwable, and an upload exception is passed on as is. Otherwise the returned string is
     * emitted once and then completion follows.
     */
    public Observable<String> encodePictureObservable(final String picturePath, final Context context) {
        final Observable<String> observable = Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Bitmap scale = loadCompressedBitmap(picturePath);
                if (scale == null) {
                    subscriber.onError(new Throwable());
                    return;
                }

                try {
                    String result = ImageUploader.uploadImage(AccountUtils.getToken(), scale);
                    if (TextUtils.isEmpty(result)) {
                        subscriber.onError(new Throwable());
                    } else {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        return observable;
    }

    public void hidePopup() {
        // Acts as a toggle: a gone filter view is shown and any other state is hidden, so callers
        // outside the sheet also use it to open the sheet; nothing happens mid-animation.
        if (filterView != null && !filterView.isAnimating()) {
            if (filterView.getVisibility() == View.GONE) {
                filterView.showContent();
            } else {
                filterView.hideContent();
            }
        }
    }

    public interface PickerCallback {
        void onGalleryClick();
        void onCameraClick();
        void onCancelClick();
    }
}
