/*
 * Presenter contract with one call that loads download groups for a goods id and a category id.
 */
package com.zaltenex.newclass.download;

public interface LessonDownloadPresenter2 {

    void loadDownloadGroups(int goodsId, int categoryId);
}
