/*
 * Supplies layout resource ids for the discover screen's list items, with one method per item
 * model type. Each method ignores its model argument, which may therefore be null, and returns a
 * fixed R.layout id. Callers share one instance through getInstance.
 */
package com.umeng.pro;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.model.DiscoverAttentionTopicModel;
import com.zaltenex.newclass.discover.model.DiscoverAttentionUserModel;
import com.zaltenex.newclass.discover.model.DiscoverFansModel;
import com.zaltenex.newclass.discover.model.DiscoverSearchTitleItemModel;
import com.zaltenex.newclass.discover.model.DiscoverSearchTopicItemModel;
import com.zaltenex.newclass.discover.model.DiscoverSearchUserItemModel;

public class DiscoverLayoutProvider extends BaseLayoutProvider {
    public static DiscoverLayoutProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, so the instance is
     * created lazily and only once, without any locking.
     */
    private static class SingletonHolder {
        private static DiscoverLayoutProvider INSTANCE = new DiscoverLayoutProvider();
    }

    public int layoutForAttentionTopic(DiscoverAttentionTopicModel model) {
        return R.layout.discover_item_layout_attention_topic;
    }

    public int layoutForAttentionUser(DiscoverAttentionUserModel model) {
        return R.layout.discover_item_layout_attention_user;
    }

    public int layoutForFans(DiscoverFansModel model) {
        return R.layout.discover_item_layout_fans;
    }

    public int layoutForSearchTitle(DiscoverSearchTitleItemModel model) {
        return R.layout.discover_serach_title_item;
    }

    public int layoutForSearchTopic(DiscoverSearchTopicItemModel model) {
        return R.layout.discover_topic_item;
    }

    public int layoutForSearchUser(DiscoverSearchUserItemModel model) {
        return R.layout.discover_search_user_item;
    }
}
