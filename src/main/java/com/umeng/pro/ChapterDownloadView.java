package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;

import java.util.List;

/**
 * The chapter download screen: a chapter's downloadable tasks and the chapters with their tasks.
 */
public interface ChapterDownloadView extends MvpView<IChapterDownloadPresenter> {

    void showChapterTasks(List<CSChapterKnowledgeListDownloadListBean> list, int chapterId);

    void showTaskGroups(List<ChapterKnowledgeBundle> list);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
