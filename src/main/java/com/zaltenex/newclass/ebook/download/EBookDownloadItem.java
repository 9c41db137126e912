/*
 * Wraps a book row as a download item and can be written to and read back from a Parcel. The row's
 * download id decides whether a task exists. An attached task supplies the file path, byte counts
 * and a state code. Until refreshDownload or setDownloadTask attaches a task, getFilePath returns
 * null, the byte getters return zero and getState uses only the id.
 */
package com.zaltenex.newclass.ebook.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.db.entity.DBEBook;
import com.zaltenex.newclass.ebook.list.EBookListActivity;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadStatus;
import com.garledor.android.download.DownloadTask;
import com.umeng.pro.PakUrlHelper;
import com.umeng.pro.DownloadItem;

import java.util.ArrayList;

public class EBookDownloadItem extends DownloadItem<DBEBook> implements Parcelable {

    /**
     * The adapter shows the folder view only when this is non-null.
     */
    public ArrayList<EBookDownloadItem> children;
    public String title;
    /**
     * Toggled by edit-mode selection in the list screen; the delete action acts only on items
     * where this is true.
     */
    public boolean selected;
    public int bookType;
    public int productId;

    @Override
    public long getSize() {
        // Returns the book's download id rather than a byte count; every download check in this
        // class goes through it.
        return data.getSafeDownloadId();
    }


    public void cancelDownload(DownloadManager downloader) {
        if (downloader == null) {
            return;
        }
        downloader.resumeDownload(getSize());
    }


    @Override
    public boolean isPaused() {
        // True whenever the book row holds a download id above zero, whatever the task's status.
        return getSize() > 0L;
    }

    /**
     * The book has a download task (any state).
     */
    public boolean isInDownloadList() {
        return getSize() > 0L;
    }

    @Override
    public String getFilePath() {
        if (downloadTask != null) {
            return downloadTask.filePath;
        }
        return null;
    }


    // Maps the download task status to the item state
    @Override
    public int getState() {
        // Any task status not listed in the switch keeps this value, 6.
        int status = 6;
        if (downloadTask == null) {
            // Without a task, the state is 3 when an id is stored and 0 when it is not.
            return isPaused()
                    ? 3
                    : 0;
        }
        // Example: status 193 maps to 4, 200 maps to 5, and an unlisted value such as 196 stays 6.
        switch (downloadTask.status) {
            case 190:
            case 194:
            case 195:
            case 197:
                status = 1;
                break;
            case 191:
                status = 2;
                break;
            case 192:
                status = 3;
                break;
            case 193:
                status = 4;
                break;
            case 200:
            case 201:
                status = 5;
                break;
        }
        return status;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public long getSizeByPath(String path) {
        return 0L;
    }

    public EBookDownloadItem() {
    }

    public EBookDownloadItem(DBEBook data) {
        this(data, null);
    }

    public int getBookId() {
        return data.getBookId();
    }

    public long startDownload(DownloadManager downloader, String path) {
        if (downloader == null) {
            return 0L;
        }
        // Files the task under type "ebook/eb", the type the helper's list queries filter on. The
        // file name is taken from the resource URL. The result is the manager's new id, or 0 when
        // there is no manager.
        long pId = downloader.createTask(data.getBookResourceUrl(), "ebook/eb",
                PakUrlHelper.getFileName(data.getBookResourceUrl()), path,
                data.getBookName(), EBookListActivity.class.getName());
        return pId;
    }


    public boolean refreshDownload(DownloadManager downloader) {
        if (downloader != null) {
            // Re-reads the task by the book's safe download id; with no manager the task already
            // held is kept.
            this.downloadTask = downloader.getTask(data.getSafeDownloadId());
        }
        // True only when a task is held and its status counts as successful.
        return downloadTask != null && DownloadStatus.isSuccessful(downloadTask.status);
    }


    /**
     * Takes a task already looked up; true when it has finished.
     */
    public boolean refreshDownload(DownloadTask task) {
        this.downloadTask = task;
        return task != null && DownloadStatus.isSuccessful(task.status);
    }

    public long getDownloadedBytes() {
        if (downloadTask != null) {
            return downloadTask.currentBytes;
        }
        return 0L;
    }

    public long getTotalBytes() {
        if (downloadTask != null) {
            return downloadTask.totalBytes;
        }
        return 0L;
    }


    public EBookDownloadItem(DBEBook data, DownloadTask task) {
        super(data, task);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here must match the reads in the Parcel constructor exactly.
        dest.writeTypedList(children);
        dest.writeString(this.title);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bookType);
        dest.writeInt(this.productId);
        // The book row travels as a Serializable; the download task is not written, so a restored
        // item has no task until it is refreshed.
        dest.writeSerializable(this.data);
    }

    protected EBookDownloadItem(Parcel in) {
        // Children are rebuilt with this class's own CREATOR, so nested items restore the same
        // way.
        this.children = in.createTypedArrayList(CREATOR);
        this.title = in.readString();
        this.selected = in.readByte() != 0;
        this.bookType = in.readInt();
        this.productId = in.readInt();
        this.data = (DBEBook) in.readSerializable();
    }

    public static final Creator<EBookDownloadItem> CREATOR = new Creator<EBookDownloadItem>() {
        @Override
        public EBookDownloadItem createFromParcel(Parcel source) {
            return new EBookDownloadItem(source);
        }

        @Override
        public EBookDownloadItem[] newArray(int size) {
            return new EBookDownloadItem[size];
        }
    };
}
