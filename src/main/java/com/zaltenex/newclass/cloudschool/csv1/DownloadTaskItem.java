package com.zaltenex.newclass.cloudschool.csv1;

import android.text.TextUtils;

import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.garledor.android.download.f;
import com.umeng.pro.a51;
import com.umeng.pro.rv;

public class DownloadTaskItem extends rv<PrivateSchoolTask> {
    private com.garledor.android.download.a downloadManager;
    public boolean selected2;

    public DownloadTaskItem(PrivateSchoolTask data,
                            com.garledor.android.download.a downloadManager) {
        super(data);
        this.downloadManager = downloadManager;
        if (data.dbDetailTask != null) {
            // Looked up only when a detail record exists; otherwise c keeps its inherited value.
            c = downloadManager.b(data.dbDetailTask.getSafeFkDownloadId());
        }
    }

    public DownloadTaskItem(PrivateSchoolTask task, com.garledor.android.download.a downloadManager,
                            com.garledor.android.download.c downloadTask) {
        // Runs the lookup first, then the given downloadTask replaces whatever it found.
        this(task, downloadManager);
        c = downloadTask;
    }

    @Override
    public long a() {
        // 0 when there is no detail record.
        return e().dbDetailTask != null ? e().dbDetailTask.getSafeFkDownloadId() : 0;
    }

    @Override
    public boolean b() {
        // Re-queried on every call so the answer tracks the manager. Without a manager or detail
        // record, the last c is kept.
        if (downloadManager != null && e().dbDetailTask != null) {
            c = downloadManager.b(e().dbDetailTask.getSafeFkDownloadId());
        }
        return c != null && f.c(c.j);
    }

    @Override
    public boolean c() {
        // The id must be positive, not merely present.
        return e().dbDetailTask != null && e().dbDetailTask.getSafeFkDownloadId() > 0;
    }

    @Override
    public String getFilePath() {
        if (c == null) {
            return null;
        } else {
            return c.e;
        }
    }

    @Override
    public int getState() {
        if (c == null) {
            return 0;
        }
        return rv.a(c.j, c.i);
    }

    public long getTaskId() {
        return b.id;
    }

    public int getTaskIdAsInt() {
        // Narrowing cast. Ids above Integer.MAX_VALUE wrap to negative values.
        return (int) getTaskId();
    }

    public PrivateSchoolTask getTask() {
        return e();
    }

    @Override
    public long a(String downloadDir) {
        // Null or empty pak_url returns 0 without queueing anything. mTaskDetail must be non-null
        // here.
        if (TextUtils.isEmpty(getTask().mTaskDetail.pak_url)) return 0; // 没有资源包地址
        return downloadManager.a(getTask().mTaskDetail.pak_url, "video/school_task", a51.a(getTask().mTaskDetail.pak_url), downloadDir, getTask().title, DownloadingActivity.class.getName());
    }
}
