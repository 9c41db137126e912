/*
 * Lists the topics a user follows, with uid passed to the presenter. Tapping a topic row opens its
 * detail page. Rows are built by the base class's reflection, from DiscoverTopic items into
 * DiscoverAttentionTopicModel rows.
 */
package com.zaltenex.newclass.discover.fragment;

import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.zaltenex.newclass.discover.model.DiscoverAttentionTopicModel;
import com.zaltenex.newclass.discover.presenter.DiscoverAttentionTopicListPresenter;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.service.RouterNavigator;
import com.umeng.pro.AdapterItem;

public class DiscoverAttentionTopicFragment
        extends BaseLoadMoreFragment<DiscoverAttentionTopicListPresenter, DiscoverTopic, DiscoverAttentionTopicModel> {

    @Override
    protected DiscoverAttentionTopicListPresenter createPresenter() {
        // uid is already set here, because readArguments runs before initViews calls
        // createPresenter.
        return new DiscoverAttentionTopicListPresenter(uid);
    }

    @Override
    protected void setupAdapterListeners() {
        super.setupAdapterListeners();

        adapter.setBaseOnItemClickListener(new AbstractBaseRecycleViewAdapter.OnItemClickListener<AdapterItem>() {
            @Override
            public void onItemClick(AdapterItem item, int position) {
                // Only topic rows with data react to a tap, so the end-of-list row and rows
                // without data are ignored.
                if (item != null && item instanceof DiscoverAttentionTopicModel) {
                    DiscoverAttentionTopicModel model = (DiscoverAttentionTopicModel) item;
                    if (model.getData() != null) {
                        RouterNavigator.openTopicDetail(getActivity(), model.getData().getId());
                    }
                }
            }
        });
    }
}
