/*
 * Contract through which a ChapterPresenter hands a view a chapter's knowledge-point list or a
 * failure, and reaches the view's CompositeSubscription for its Rx subscriptions.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;
import com.lorlanex.android.platform.LifecycleView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface CSProChapterKnowledgeView extends LifecycleView<ChapterPresenter> {
    /**
     * 显示章节考点
     * @param knowledgeList 知识点
     */
    void showChapterKnowledge(List<CSProChapterKnowledge> knowledgeList);

    /**
     * 显示异常提示
     * @param e 异常
     */
    void showError(Throwable e);

    /**
     * 获取订阅对象
     */
    CompositeSubscription getSubscriptions();
}
