/*
 * Builds the date-grouped list of downloaded videos for one goods id, and deletes single
 * downloads. loadVideos queries DBCSProVideo rows on an io thread, pairs each row with its task
 * from the download manager, groups the rows by date and delivers the list to DownloadView on the
 * main thread. deleteVideo removes the database row, then the download task, then the file, all on
 * the caller's thread. The constructor registers this presenter with the view.
 */
package com.zaltenex.newclass.download.activity;

import android.util.Pair;

import com.velrono.data.db.entity.DBCSProVideo;
import com.velrono.data.db.entity.DBCSProVideoDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.CSProVideoDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadPresenterImpl implements DownloadPresenter {
    private final com.garledor.android.download.DownloadManager downloadManager;
    private final DBCSProVideoDao dao;
    private final DownloadView view;

    public DownloadPresenterImpl(DBCSProVideoDao dao, com.garledor.android.download.DownloadManager downloadManager, DownloadView view) {
        this.dao = dao;
        this.downloadManager = downloadManager;
        this.view = view;
        view.setPresenter(this);
    }

    @Override public void loadVideos(final int goodsId) {
        // The query and grouping run inside the subscribe callback. With subscribeOn(io) below,
        // the database and the download manager are therefore read on an io thread.
        Observable<List<Pair<String, List<CSProVideoDownloadItem>>>> videos = Observable.create(new Observable.OnSubscribe<List<Pair<String, List<CSProVideoDownloadItem>>>>() {
            @Override public void call(Subscriber<? super List<Pair<String, List<CSProVideoDownloadItem>>>> subscriber) {
                QueryBuilder queryBuilder = dao.queryBuilder();
                queryBuilder.where(DBCSProVideoDao.Properties.GoodsId.eq(goodsId), new WhereCondition[0]);
                List<DBCSProVideo> videos = queryBuilder.list();
                Map<String, List<CSProVideoDownloadItem>> downloadItemMap = new HashMap<>();
                for (DBCSProVideo video : videos) {
                    com.garledor.android.download.DownloadTask task = downloadManager.getTask(video.getDownloadId());
                    // A row whose download id has no task in the download manager is left out, so
                    // a row can exist in the database without being shown.
                    if (task == null) {
                        continue;
                    }
                    CSProVideoDownloadItem downloadItem = new CSProVideoDownloadItem();
                    downloadItem.setVideoId(video.id.longValue());
                    downloadItem.setDownloadId((long) task.downloadId);
                    downloadItem.setFilePath(task.filePath);
                    downloadItem.setObjId(video.getObjId());
                    downloadItem.setObjName(video.getObjName());
                    // The title is filled from objName as well, so title and objName carry the
                    // same text here.
                    downloadItem.setTitle(video.getObjName());
                    downloadItem.setTotalBytes(task.totalBytes);
                    downloadItem.setResourceId(video.getResourceId());
                    downloadItem.setSecondCategoryId(video.getSecondCategoryId());
                    downloadItem.setCategoryId(video.getCategoryId());
                    // Groups by the date string. Example: A and C dated d1 and B dated d2 end as
                    // d1 -> [A, C] and d2 -> [B], each list in query order.
                    List<CSProVideoDownloadItem> downloadItems = downloadItemMap.get(video.getDate());
                    if (downloadItems == null) {
                        downloadItems = new ArrayList<>();
                        downloadItems.add(downloadItem);
                        downloadItemMap.put(video.getDate(), downloadItems);
                    } else {
                        downloadItems.add(downloadItem);
                    }
                }
                // When no task matches, an empty list is emitted rather than an error, so the view
                // still gets showVideos with nothing in it.
                if (downloadItemMap.isEmpty()) {
                    subscriber.onNext(new ArrayList<Pair<String, List<CSProVideoDownloadItem>>>(0));
                } else {
                    List<Pair<String, List<CSProVideoDownloadItem>>> result = new ArrayList<>(downloadItemMap.size());
                    // HashMap iteration decides the order of the date groups, so the groups are
                    // not sorted by date.
                    for (Map.Entry<String, List<CSProVideoDownloadItem>> entry : downloadItemMap.entrySet()) {
                        result.add(new Pair<>(entry.getKey(), entry.getValue()));
                    }

                    subscriber.onNext(result);
                }
                subscriber.onCompleted();
            }
        });
        videos.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Pair<String, List<CSProVideoDownloadItem>>>>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        // Results and errors are dropped once the view reports it is inactive,
                        // since the io work can finish after the screen has gone.
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override public void onNext(List<Pair<String, List<CSProVideoDownloadItem>>> videos) {
                        if (view.isActive()) {
                            view.showVideos(videos);
                        }
                    }
                })
        ;
    }

    @Override public void deleteVideo(long downloadId, long videoId, String downloadFilePath) {
        // Runs with no scheduler, unlike loadVideos. Each step uses its own key, so the caller
        // must pass the videoId, downloadId and file path that belong to the same download.
        dao.deleteByKey(videoId);
        downloadManager.deleteTask(downloadId);
        FileUtils2.deleteFile(downloadFilePath);
    }
}
