package com.umeng.pro;

import com.garledor.android.download.DownloadManager;

import java.util.List;

/**
 * Loads the weike chapters' downloadable tasks and binds them to their download state.
 */
public interface IChapterDownloadPresenter {

    void setDownloadManager(DownloadManager downloadManager);

    void bindDownloadTasks(List<ChapterKnowledgeBundle> bundleList);

    void loadChapterTasks(boolean showLoading, int chapterId);

    void loadTaskGroups(List<ChapterKnowledgeBundle> ownedChapterKnowledgeBundle);
}
