package com.zaltenex.newclass.download;

import com.umeng.pro.bh0;

/**
 * Presenter contract for DownloadGroupView. It adds nothing to the inherited methods.
 */
public interface DownloadGroupPresenter extends bh0<DownloadGroupView> {
}
