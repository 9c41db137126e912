/*
 * Empty marker interface used as the presenter type for DownloadListView3.
 */
package com.zaltenex.newclass.download;

public interface DownloadListPresenter {
}
