/*
 * Lists the users a user follows, with uid passed to the presenter, and opens an author's page
 * when a row is tapped. It builds its rows directly instead of using the base class's reflection.
 */
package com.zaltenex.newclass.discover.fragment;

import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.zaltenex.newclass.discover.model.DiscoverAttentionUserModel;
import com.zaltenex.newclass.discover.presenter.AttentionUserListPresenter;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.service.RouterNavigator;
import com.umeng.pro.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAttentionUserFragment
        extends BaseLoadMoreFragment<AttentionUserListPresenter, DiscoverAttentionUserBean, DiscoverAttentionUserModel> {

    @Override
    protected AttentionUserListPresenter createPresenter() {
        return new AttentionUserListPresenter(uid);
    }

    @Override
    protected List<AdapterItem> convertToModels(List<DiscoverAttentionUserBean> list) {
        if (list != null && list.size() > 0) {
            List<AdapterItem> models = new ArrayList<>();
            for (DiscoverAttentionUserBean userBean : list) {
                models.add(new DiscoverAttentionUserModel(userBean));
            }
            return models;
        }
        return null;
    }

    @Override
    protected void setupAdapterListeners() {
        super.setupAdapterListeners();
        adapter.setBaseOnItemClickListener(new AbstractBaseRecycleViewAdapter.OnItemClickListener<AdapterItem>() {
            @Override
            public void onItemClick(AdapterItem item, int position) {
                // The type check skips the end-of-list row and any other row type; the author page
                // is opened with the bean's uid.
                if (item != null && item instanceof DiscoverAttentionUserModel) {
                    DiscoverAttentionUserModel model = (DiscoverAttentionUserModel) item;
                    if (model.getData() != null) {
                        RouterNavigator.openAuthorDetail(getActivity(), model.getData().getUid());
                    }
                }
            }
        });
    }
}
