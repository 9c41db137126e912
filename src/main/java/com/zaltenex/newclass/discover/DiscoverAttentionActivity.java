/*
 * Shows a two-tab pager of what a user follows: other users and topics. It can be opened through
 * startAttention or the /attention router path. getTabs builds both fragments with the uid read in
 * handleIntent and passes it as "intent_uid" in their arguments. onCreate can then switch to the
 * tab given by "intent_tab_index".
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltenex.newclass.base.CommonViewpagerActivity;
import com.zaltenex.newclass.base.TabItem;
import com.zaltenex.newclass.discover.fragment.DiscoverAttentionTopicFragment;
import com.zaltenex.newclass.discover.fragment.DiscoverAttentionUserFragment;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/attention")
public class DiscoverAttentionActivity extends CommonViewpagerActivity {
    /**
     * Stays 0 when the intent is null or has no "intent_uid" extra.
     */
    private long uid;

    public static void startAttention(Context context, long uid){
        Intent intent = new Intent(context, DiscoverAttentionActivity.class);
        intent.putExtra("intent_uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if(intent != null){
            uid = intent.getLongExtra("intent_uid", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int tabIndex = getIntent().getIntExtra("intent_tab_index",-1);
        // The default of -1 keeps the pager's first tab. Any index of 0 or more is applied after
        // super.onCreate, which is where the pager is obtained from.
        if(tabIndex > -1){
            getViewPager().setCurrentItem(tabIndex);
        }
    }

    @Override
    protected List<TabItem> getTabs() {
        // The add order gives users index 0 and topics index 1, and those are the values
        // "intent_tab_index" selects.
        List<TabItem> tabData = new ArrayList<>();
        DiscoverAttentionUserFragment userFragment = new DiscoverAttentionUserFragment();
        Bundle fragUserBundle = new Bundle();
        fragUserBundle.putLong("intent_uid",uid);
        userFragment.setArguments(fragUserBundle);
        TabItem userTabItem = new TabItem(userFragment, "用户");

        DiscoverAttentionTopicFragment topicFragment = new DiscoverAttentionTopicFragment();
        Bundle fragTopicBundle = new Bundle();
        fragTopicBundle.putLong("intent_uid",uid);
        topicFragment.setArguments(fragTopicBundle);
        TabItem topicTabItem = new TabItem(topicFragment, "话题");

        tabData.add(userTabItem);
        tabData.add(topicTabItem);
        return tabData;
    }

    @Override
    protected String getTitleText() {
        return "关注";
    }
}
