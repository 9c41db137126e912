package com.zaltenex.newclass.download.fragment;

import android.os.Bundle;

import com.garledor.android.download.DownloadManager;
import com.umeng.pro.CsProDownloadTask;

public class CSProAddDownloadFragment extends AbsAddDownloadFragment {

    public static CSProAddDownloadFragment newInstance() {
        Bundle args = new Bundle();
        CSProAddDownloadFragment fragment = new CSProAddDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void resolveDownloadPaths() {
        // Every item is cast to CsProDownloadTask, so the list must hold only that type. This runs on the io
        // thread started by loadItems.
        for (int i = 0; i < items.size(); i++) {
            CsProDownloadTask csProDownloadTask = (CsProDownloadTask)items.get(i);
            long downloadId = csProDownloadTask.getSize2();
            // Only positive ids are looked up; items with other ids keep their current path.
            if (downloadId > 0) {
                // 获取path
                csProDownloadTask.setDownloadTask(DownloadManager.getInstance(getContext()).getTask(downloadId));
            }
        }
    }
}
