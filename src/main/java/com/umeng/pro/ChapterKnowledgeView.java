/*
 * Callbacks that tell a loading view about a failure or about the loaded chapter entries.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;

import java.util.List;

public interface ChapterKnowledgeView extends LoadingView {
    void onError4 (Throwable throwable);
    void onChaptersLoaded(List<CSProChapterKnowledge> chapters);
}
