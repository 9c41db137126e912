/*
 * Downloads an image with Glide at the size its into(...) call requests and writes it as a JPEG
 * file named by the current time in milliseconds inside saveDir. The SaveCallback hears onStart,
 * then either onSuccess with the file path or onError, all on the main thread. The blocking
 * download and the file write run on an io thread. Each downloadAndSave call starts a new job, and
 * the subscription is not returned, so a caller can't cancel it.
 */
package com.zaltenex.newclass.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorlanex.android.platform.utils.BitmapUtils;
import org.apache.commons.io.FileUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ImageSaver {

    private String imageUrl;
    private String saveDir;
    private Context context;
    private SaveCallback callback;

    public ImageSaver(String imageUrl, String saveDir, SaveCallback callback, Context context) {
        this.imageUrl = imageUrl;
        this.saveDir = saveDir;
        this.callback = callback;
        this.context = context;
    }

    /** 下载并保存图片 */
    public void downloadAndSave() {
        // 使用Observable处理下载和保存过程
        Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // get() blocks until the bitmap is loaded, which is why this block
                            // runs under subscribeOn(Schedulers.io()).
                            Bitmap bitmap = com.bumptech.glide.Glide.with(context)
                                    .load(imageUrl)
                                    .asBitmap()
                                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                            // 构建保存路径
                            String filePath = saveDir + File.separator + System.currentTimeMillis() + ".jpg";

                            // 确保目录存在
                            FileUtils.forceMkdir(new File(saveDir));

                            // 保存Bitmap到文件
                            BitmapUtils.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.JPEG);

                            // 回调成功
                            subscriber.onNext(filePath);
                            // onNext and onCompleted are each called exactly once on success; the
                            // outer subscriber ignores onCompleted.
                            subscriber.onCompleted();

                        } catch (Exception e) {
                            // Any failure lands here and reaches callback.onError, including a
                            // failed load, forceMkdir being unable to create the directory, or a
                            // failed bitmap save.
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The subscribeOn(mainThread) placed after doOnSubscribe makes onStart run
                        // on the main thread before the work starts; the io subscribeOn nearer the
                        // source still decides where the download runs.
                        if (callback != null) {
                            callback.onStart();
                        }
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
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }
                });
    }

    /**
     * The callback may be null, and every call to it is guarded.
     */
    public interface SaveCallback {
        void onSuccess(String savedPath);
        void onError(Throwable error);
        void onStart();
    }

}
