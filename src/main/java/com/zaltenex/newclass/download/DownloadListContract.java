/*
 * Empty interface that serves as the contract type parameter of DownloadListView2.
 */
package com.zaltenex.newclass.download;

public interface DownloadListContract {

}
