/*
 * Loads the in-progress downloads for five video MIME types on an RxJava IO thread and delivers
 * them to DownloadListView3 on the main thread. Each cursor row becomes a DownloadRecord that
 * holds only the download id and MIME type. Failures while querying or reading go to the view's
 * onError3. Both results and errors are dropped once the view reports itself inactive.
 */
package com.zaltenex.newclass.download;

import android.database.Cursor;

import com.umeng.pro.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadListPresenterImpl implements DownloadListPresenter {
    private final com.garledor.android.download.DownloadManager downloadManager;
    private final DownloadListView3 view;

    public DownloadListPresenterImpl(com.garledor.android.download.DownloadManager downloadManager, DownloadListView3 view) {
        this.downloadManager = downloadManager;
        this.view = view;
    }

    public void loadDownloadList() {
        Observable.create(new Observable.OnSubscribe<List<DownloadRecord>>() {

            @Override
            public void call(Subscriber<? super List<DownloadRecord>> subscriber) {
                try {
                    List<DownloadRecord> downloadRecords = new ArrayList<>(0);
                    // The five MIME types choose which downloads are listed. The cursor must
                    // expose _id and mimetype columns; otherwise getColumnIndexOrThrow throws and
                    // the error reaches onError3.
                    Cursor cursor = downloadManager.queryDownloading("video/edu5", "video/school_task", "video/weike",
                            "video/cspro", "video/course_schedule");
                    if (cursor != null) {
                        // The inner finally closes the cursor even when reading a row fails,
                        // before the outer catch passes the error on.
                        try {
                        while (cursor.moveToNext()) {
                            DownloadRecord downloadRecord = new DownloadRecord();
                            downloadRecord.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                            downloadRecord.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
                            downloadRecords.add(downloadRecord);
                        }
                        } finally {
                            cursor.close();
                        }
                    }
                    // A null cursor yields an empty list rather than an error, so the view still
                    // gets showDownloadList with no items.
                    subscriber.onNext(downloadRecords);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError3(e);
                        }
                    }

                    @Override
                    public void onNext(List<DownloadRecord> downloadRecords) {
                        if (view.isActive()) {
                            view.showDownloadList(downloadRecords);
                        }
                    }
                });
    }
}
