/*
 * Lists a user's fans, lets the viewer follow or unfollow them from each row, and keeps follow
 * state in step across screens through EventBus. Follow taps go to the presenter, which reports
 * back through the AuthorFollowView callbacks. A success posts a named event that this fragment
 * also receives in onEvent, and that event updates the matching row's mutual flag and fan count.
 * The fragment registers with EventBus in setupAdapterListeners and unregisters in onDestroy.
 */
package com.zaltenex.newclass.discover.fragment;

import android.widget.CheckBox;

import com.velrono.data.server.discover.entity.DiscoverFansBean;
import com.zaltenex.newclass.discover.adapter.LoadMorelAdapter;
import com.zaltenex.newclass.discover.model.DiscoverFansModel;
import com.zaltenex.newclass.discover.presenter.FansListPresenter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ApiException3;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.AuthorFollowView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFansFragment
        extends BaseLoadMoreFragment<FansListPresenter, DiscoverFansBean, DiscoverFansModel>
        implements AuthorFollowView {

    /**
     * Sets no arguments, so uid stays 0 unless arguments are supplied before the view is created.
     */
    public static DiscoverFansFragment newInstance() {
        DiscoverFansFragment discoverFansFragment = new DiscoverFansFragment();

        return discoverFansFragment;
    }

    @Override
    protected FansListPresenter createPresenter() {
        // Passes this fragment as the AuthorFollowView as well as the user id, so follow results
        // come back to the callbacks below.
        return new FansListPresenter(uid, this);
    }

    @Override
    protected void setupAdapterListeners() {
        super.setupAdapterListeners();

        adapter.setAttentionListener(new LoadMorelAdapter.OnAttentionListener() {
            @Override
            public void onItemClick(AdapterItem item, int position) {
                if (item != null && item instanceof DiscoverFansModel) {
                    DiscoverFansModel model = (DiscoverFansModel) item;
                    if (model.getData() != null) {
                        RouterNavigator.openAuthorDetail(getActivity(), model.getData().getUid());
                    }
                }
            }

            @Override
            public void onAttentionChanged(CheckBox checkBox, long authorId, boolean isAttention) {
                // A logged-out user is sent to the account entry screen, and no follow request is
                // made.
                if (!ServiceLocator.getAccountService().isLogin()) {
                    AccountNavigator.openAccountEntry(getActivity());
                } else {
                    if (isAttention) {
                        presenter.follow(AccountUtils.getToken(), authorId);
                    } else {
                        presenter.unfollow(AccountUtils.getToken(), authorId);
                    }
                }
            }
        });

        // Registering here ties the subscription to view creation; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnfollowAuthorSuccess(long authorId) {
        // Broadcasting the result lets every subscriber, this fragment included through onEvent,
        // update its own rows.
        EventBus.getDefault().post(NamedValue.create("discover_on_unfollow_author", authorId));
    }

    @Override
    public void onFollowAuthorSuccess(long authorId) {
        EventBus.getDefault().post(NamedValue.create("discover_on_follow_author", authorId));
    }

    @Override
    protected List<AdapterItem> convertToModels(List<DiscoverFansBean> list) {
        if (list != null && list.size() > 0) {
            List<AdapterItem> models = new ArrayList<>();
            for (DiscoverFansBean attentionUserBean : list) {
                // The follow control is shown only when the list belongs to the signed-in user,
                // i.e. uid equals the current user id.
                attentionUserBean.setShowAttention(uid == AccountUtils.getUserId());
                models.add(new DiscoverFansModel(attentionUserBean));
            }
            return models;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both keys carry the author id as the value; any other key is ignored.
     */
    public void onEvent(NamedValue namedValue) {
        if ("discover_on_follow_author".equals(namedValue.getKey())) {
            long id = (long) namedValue.getValue();
            updateFollowState(id, true);
        } else if ("discover_on_unfollow_author".equals(namedValue.getKey())) {
            long id = (long) namedValue.getValue();
            updateFollowState(id, false);
        }
    }

    /**
     * Updates only the first row whose author uid matches, then refreshes that single row with the
     * "attention" payload.
     */
    private void updateFollowState(long id, boolean state) {
        if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
            return;
        }

        AdapterItem itemData;
        List<AdapterItem> datas = adapter.getDatas();
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            itemData = datas.get(i);
            if (itemData instanceof DiscoverFansModel) {
                DiscoverFansModel model = (DiscoverFansModel) itemData;
                if (model != null && model.getData() != null && model.getData().getUid() == id) {
                    index = i;

                    model.getData().setAttendMutual(state);
                    String fansNum = model.getData().getFansNum();
                    try {
                        // The count is changed only below 1000: "999" plus a follow becomes "1k",
                        // "42" minus an unfollow becomes "41". A value like "1k" fails to parse
                        // and is left as it is.
                        int num = Integer.parseInt(fansNum);
                        if (num < 1000) {
                            if (state) {
                                num = num + 1;
                            } else {
                                num = num - 1;
                            }
                            if (num == 1000) {
                                model.getData().setFansNum("1k");
                            } else {
                                model.getData().setFansNum("" + num);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        if (index != -1) {
            adapter.notifyItemChanged(index, "attention");
        }
    }

    @Override
    public void onFollowAuthorFailure(Throwable me) {
        // An ApiException3 shows its own message; any other error shows a generic retry message.
        if (me instanceof ApiException3) {
            ToastUtil.showMessage2(getActivity(), me.getMessage());
        } else {
            ToastUtil.showMessage2(getActivity(), "关注失败，请重试");
        }
    }

    @Override
    public void onUnfollowAuthorFailure(Throwable me) {
        if (me instanceof ApiException3) {
            ToastUtil.showMessage2(getActivity(), me.getMessage());
        } else {
            ToastUtil.showMessage2(getActivity(), "取消关注失败，请重试");
        }
    }
}
