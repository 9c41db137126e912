/*
 * Links e-book items to the download manager and the local book table. It can start or toggle a
 * download, list tasks of type "ebook/eb" through three manager queries, and remove a download
 * along with its file. The download id stored on the book row ties a book to its task, so
 * ensureDownloaded and removeDownload each write the row back through the DAO after changing that
 * id.
 */
package com.zaltenex.newclass.ebook.download;

import android.content.Context;
import android.database.Cursor;

import com.zaltenex.newclass.utils.FilePaths;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EBookDownloadHelper {

    /**
     * When the item already has a download id above zero, it calls cancelDownload. Otherwise it
     * creates a task in a folder named after the product inside the e-book directory.
     */
    public static void ensureDownloaded(Context context, EBookDownloadItem data, DownloadManager download) {
        if (data.isPaused()) {
            data.cancelDownload(download);
        } else {
            // Example: e-book dir + product id 42 + separator gives a folder path ending in "42/".
            long pId = data.startDownload(download,
                    FilePaths.getEbookDir(context) + data.getData().getProductId() + File.separator);
            // A returned id of zero or less leaves the book row and the item unchanged.
            if (pId > 0L) {
                data.getData().setDownloadId(pId);
                DatabaseManager.getInstance().getDBEBookDao().update(data.getData());
                // The task is fetched again by its new id so the item immediately has a file path
                // and status.
                DownloadTask load = DownloadManager.getInstance(context)
                        .getTask(pId);
                data.setDownloadTask(load);
            }
        }
    }

    public static List<DownloadTask> getDownloadTasksByTag(Context context) {
        // Each of the three list methods returns null when the cursor is null, and an empty list
        // when it has no rows. The cursor is closed after the rows are read.
        Cursor cursor = DownloadManager.getInstance(context).queryDownloaded("ebook/eb");
        if (cursor == null) {
            return null;
        }
        List<DownloadTask> list = new ArrayList<DownloadTask>(cursor.getCount());
        while (cursor.moveToNext()) {
            // taskFromCursor builds a task from the cursor's current row.
            list.add(DownloadManager.taskFromCursor(context, cursor));
        }
        cursor.close();
        return list;
    }

    public static List<DownloadTask> getDownloadTasksByTags(Context context) {
        Cursor cursor = DownloadManager.getInstance(context).queryDownloading(new String[]{"ebook/eb"});
        if (cursor == null) {
            return null;
        }
        List<DownloadTask> list = new ArrayList<DownloadTask>(cursor.getCount());
        while (cursor.moveToNext()) {
            list.add(DownloadManager.taskFromCursor(context, cursor));
        }
        cursor.close();
        return list;
    }

    public static List<DownloadTask> getAllDownloadTasks(Context context) {
        Cursor cursor = DownloadManager.getInstance(context).queryByType("ebook/eb");
        if (cursor == null) {
            return null;
        }
        List<DownloadTask> list = new ArrayList<DownloadTask>(cursor.getCount());
        while (cursor.moveToNext()) {
            list.add(DownloadManager.taskFromCursor(context, cursor));
        }
        cursor.close();
        return list;
    }

    public static void removeDownload(Context context, EBookDownloadItem data) {
        if (data == null) {
            return;
        }
        // getSize returns the book's download id, so this deletes the task with that id.
        DownloadManager.getInstance(context).deleteTask(data.getSize());
        // The file path comes from the attached task, so it must be read before the task is
        // cleared two lines below.
        FileUtils2.deleteFile(data.getFilePath());
        // Setting the id to zero makes isPaused and isInDownloadList report false for this item;
        // the row is then saved.
        data.getData().setDownloadId(0L);
        data.setDownloadTask((DownloadTask) null);
        DatabaseManager.getInstance().getDBEBookDao().update(data.getData());
    }

}
