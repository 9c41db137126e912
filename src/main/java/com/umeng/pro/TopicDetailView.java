package com.umeng.pro;

import com.velrono.data.server.discover.entity.DiscoverTopic;

/**
 * View of a topic's detail page (TopicDetailPresenter): a shows the topic, s a failure.
 */
public interface TopicDetailView extends ArticleFavorView {
    void a(DiscoverTopic topic);

    void s(Throwable e);
}
