/*
 * Both result lists sit inside one SearchData object under data. The data field is public and is
 * also returned by getData.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.DiscoverTopic;

import java.util.List;

/**
 * Answer of the content search: the topics and the articles that match the keyword.
 */
public class DiscoverSearchRes extends BaseRes {

    /**
     * Null when nothing set it, so check it before calling getTopicInfoList or
     * getContentArticleList.
     */
    public SearchData data;

    public SearchData getData() {
        return data;
    }

    /**
     * Unlike the DataBean wrappers in the other replies, this holder is not declared Serializable.
     */
    public static class SearchData {

        public List<DiscoverTopic> topicInfoList;

        public List<ArticleInfo> contentArticleList;

        public List<DiscoverTopic> getTopicInfoList() {
            return topicInfoList;
        }

        public List<ArticleInfo> getContentArticleList() {
            return contentArticleList;
        }
    }
}
