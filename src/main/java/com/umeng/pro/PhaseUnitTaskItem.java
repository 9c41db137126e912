package com.umeng.pro;

import android.text.TextUtils;

import com.garledor.android.download.DownloadManager;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.cloudschool.csv1.DownloadTaskItem;

/**
 * A task of a phase unit with its download; notDownloadable when the task has no resource pack.
 */
public class PhaseUnitTaskItem extends DownloadTaskItem {

    public final int groupKey;

    public final boolean notDownloadable;

    public PhaseUnitTaskItem(PrivateSchoolTask task, DownloadManager downloadManager, int groupKey) {
        super(task, downloadManager);
        this.groupKey = groupKey;
        this.notDownloadable = task.mTaskDetail == null || TextUtils.isEmpty(task.mTaskDetail.pak_url);
    }
}
