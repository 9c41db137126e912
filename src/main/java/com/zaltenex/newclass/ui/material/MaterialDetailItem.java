/*
 * Wraps one saved material row as a downloadable list item bound to a download task, looked up by
 * the row's download id at construction or attached later. State and file path are read from that
 * task, and getSizeByPath starts a new task for the material.
 */
package com.zaltenex.newclass.ui.material;

import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.umeng.pro.PakUrlHelper;
import com.umeng.pro.DownloadItem;

public class MaterialDetailItem extends DownloadItem<DBMaterialDetailInfo> {

    public DBMaterialDetailInfo info;
    public com.garledor.android.download.DownloadManager downloadManager;
    public boolean selected;

    /**
     * With a null manager no task is looked up, and getSizeByPath cannot be used.
     */
    public MaterialDetailItem(DBMaterialDetailInfo data, com.garledor.android.download.DownloadManager downloadManager) {
        super(data);
        this.info = data;
        this.downloadManager = downloadManager;
        if(downloadManager != null){
            this.downloadTask = downloadManager.getTask(getSize());
        }
    }

    @Override
    public long getSize() {
        return data.getSafeDownloadID();
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isPaused() {
        // True for any positive download id, so with no task id 7 gives state 3 in getState and id
        // 0 gives 0.
        return getSize() > 0;
    }

    public String getMaterialName(){
        return data.getMaterialName();
    }

    @Override
    public String getFilePath() {
        if (downloadTask != null) {
            return downloadTask.filePath;
        } else {
            return null;
        }
    }

    @Override
    public int getState() {
        if (downloadTask == null) {
            if (isPaused()) {
                return 3;
            }
            return 0;
        }
        int state = downloadTask.status;
        int errorCode = downloadTask.control;
        return DownloadItem.toErrorType(state, errorCode);
    }

    @Override
    public long getSizeByPath(String savePath) {
        String fileName = PakUrlHelper.getFileName(info.getMaterialName());
        //epub文件下载时统一为.eb后缀
        if (fileName.endsWith("epub")) {
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            fileName = name + ".eb";
        }
        // The task is filed under the material/pdfepub type that the presenters' download checks
        // query, and createTask's result is returned as is.
        return downloadManager.createTask(info.getMaterialDownloadUrl(), "material/pdfepub",
                fileName, savePath, info.getMaterialName(), MaterialDownloadManagerListActivity.class.getName());
    }
}
