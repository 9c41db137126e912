/*
 * Uploads images as multipart form posts through the order service from ApiManager. Each request
 * carries a passport field and one "pics" part per image, and the URLs come back from the server
 * reply. uploadImage sends one bitmap with a blocking call and returns the first URL or null.
 * uploadImageFiles and uploadBitmaps send a list and return an Observable that emits the URL list
 * or fails with ApiException.
 */
package com.velrono.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.velrono.data.server.response.UploadImageRes;
import com.lorlanex.android.platform.utils.BitmapUtils;
import com.umeng.pro.ApiException;
import okhttp3.MediaType;
import com.umeng.pro.PakUrlHelper;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

public class ImageUploader {

    @Nullable
    @WorkerThread
    public static String uploadImage(String passport, Bitmap bitmap) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("passport", passport);

        // A null bitmap throws RuntimeException before any request is made.
        if (bitmap == null) {
            throw new RuntimeException("imagePath can not empty or null!");
        }
        // The part's file name is the current time in milliseconds plus ".png", and the body is
        // the bitmap encoded to PNG by BitmapUtils.
        builder.addFormDataPart("pics",
                System.currentTimeMillis() + ".png",
                RequestBody.create(
                        MediaType.parse("application/octet-stream"),
                        BitmapUtils.toPngBytes(bitmap)
                ));

        // Synchronous request, hence the worker thread requirement
        UploadImageRes imageRes = ApiManager.getInstance().getOrderApi().uploadImagesCall(builder.build()).execute().body();
        // Returns null for a missing body, a reply not marked successful, or a reply without data.
        if (imageRes == null || !imageRes.isSuccessful() || imageRes.getData() == null) {
            return null;
        }
        // An empty URL list also gives null. With several URLs, only the first is returned.
        if (imageRes.getData().getImageUrls() == null || imageRes.getData().getImageUrls().size() <= 0) {
            return null;
        }
        return imageRes.getData().getImageUrls().get(0);
    }

    public static Observable<List<String>> uploadImageFiles(String passport, List<String> imagePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("passport", passport);
        File imageFile;
        for (String image : imagePaths) {
            // Null or empty paths, and paths whose file does not exist, are skipped. If every path
            // is skipped, the request still goes out with only the passport field.
            if (TextUtils.isEmpty(image)) continue;
            imageFile = new File(image);
            if (imageFile.exists()) {
                builder.addFormDataPart("pics",
                        PakUrlHelper.getFileName(image),
                        RequestBody.create(
                                MediaType.parse("application/octet-stream"),
                                imageFile
                        ));
            }
        }
        // The upload runs when the Observable is subscribed. flatMap turns a reply that lacks
        // success, data or a non-empty URL list into an error.
        return ApiManager.getInstance().getOrderApi().uploadImages(builder.build()).flatMap(new Func1<UploadImageRes, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(UploadImageRes uploadImageRes) {
                if (uploadImageRes.isSuccessful() && uploadImageRes.getData() != null
                        && uploadImageRes.getData().getImageUrls() != null && uploadImageRes.getData().getImageUrls().size() > 0) {
                    return Observable.just(uploadImageRes.getData().getImageUrls());
                } else {
                    // The ApiException carries the server's message, which may itself be null.
                    return Observable.error(new ApiException(uploadImageRes.getMessage()));
                }
            }
        });
    }

    public static Observable<List<String>> uploadBitmaps(String passport, List<Bitmap> bitmapList) {
        // A null list throws RuntimeException; an empty list is accepted and sends only the
        // passport field.
        if (bitmapList == null) {
            throw new RuntimeException("bitmapList can not empty or null!");
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("passport", passport);
        for (Bitmap bitmap : bitmapList) {
            // Names are millisecond timestamps, so bitmaps encoded within the same millisecond get
            // parts with the same file name.
            builder.addFormDataPart("pics",
                    System.currentTimeMillis() + ".png",
                    RequestBody.create(
                            MediaType.parse("application/octet-stream"),
                            BitmapUtils.toPngBytes(bitmap)
                    ));
        }

        // Applies the same reply check as uploadImageFiles.
        return ApiManager.getInstance().getOrderApi().uploadImages(builder.build()).flatMap(new Func1<UploadImageRes, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(UploadImageRes uploadImageRes) {
                if (uploadImageRes.isSuccessful() && uploadImageRes.getData() != null
                        && uploadImageRes.getData().getImageUrls() != null && uploadImageRes.getData().getImageUrls().size() > 0) {
                    return Observable.just(uploadImageRes.getData().getImageUrls());
                } else {
                    return Observable.error(new ApiException(uploadImageRes.getMessage()));
                }
            }
        });
    }
}
