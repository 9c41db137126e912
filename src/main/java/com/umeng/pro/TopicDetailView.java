package com.umeng.pro;

import com.velrono.data.server.discover.entity.DiscoverTopic;

/**
 * View of a topic's detail page (TopicDetailPresenter): onTopicLoaded shows the topic, onTopicLoadFailed a failure.
 */
public interface TopicDetailView extends ArticleFavorView {
    void onTopicLoaded(DiscoverTopic topic);

    void onTopicLoadFailed(Throwable e);
}
