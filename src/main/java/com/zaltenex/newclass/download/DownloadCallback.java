/*
 * Empty callback interface used as the MvpView type argument of DownloadListView.
 */
package com.zaltenex.newclass.download;

public interface DownloadCallback {
}
