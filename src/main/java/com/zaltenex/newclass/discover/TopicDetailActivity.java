/*
 * Shows one discussion topic: it loads the topic by id through TopicDetailPresenter, fills the
 * header and two post-list tabs, and lets the user publish into the topic or follow and unfollow
 * it. initData must run before loadData, because loadData uses the presenter that initData
 * creates. The presenter reports back through the TopicDetailView callbacks. Follow results update
 * the cached topic's attend flag and redraw both follow buttons, the title-bar one and the header
 * one.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.DiscoverSimpleTopic;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.zaltenex.newclass.base.TabItem;
import com.zaltenex.newclass.discover.fragment.DiscoverTopicListFragment;
import com.zaltenex.newclass.discover.presenter.AuthorInfoPresenterContract;
import com.zaltenex.newclass.discover.presenter.TopicDetailPresenter;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.pro.TopicDetailView;
import com.umeng.pro.ClickThrottle;
import com.umeng.pro.ApiException3;

import java.util.ArrayList;
import java.util.List;

@RouterUri(
        path = {"/topicDetail"}
)
public class TopicDetailActivity extends BaseDiscoverHomepageActivity implements TopicDetailView {
    @BindView(R.id.tv_topic_name)
    TextView mTvTopicName;
    @BindView(R.id.tv_topic_follow)
    TextView mTvTopicFollow;
    @BindView(R.id.tv_read_count)
    TextView mTvReadCount;
    @BindView(R.id.tv_discuss_count)
    TextView mTvDiscussCount;
    @BindView(R.id.tv_topic_intro)
    TextView mTvTopicIntro;

    private long topicId;
    private DiscoverTopic topic;
    String userId;
    AuthorInfoPresenterContract presenter;

    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The id travels as the
    // intent_topic_id extra, which onCreate reads back.
    public static void start(Context context, long topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("intent_topic_id", topicId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; a missing extra gives topic id 0.
        topicId = getIntent().getLongExtra("intent_topic_id", 0L);
        super.onCreate(savedInstanceState);
        userId = CommonPreferences.getInstance().getFirstIntentExamId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_discover_topic_home_page_header;
    }

    @Override
    protected int getHeaderBgColor() {
        return getResources().getColor(R.color.discover_topic_homepage_header_bg_color);
    }

    // Drives the title-bar follow button. It is shown when the topic is effective or already
    // followed, so a followed topic that is no longer effective can still be unfollowed, and it is
    // removed from layout (GONE) otherwise.
    private void updateFollowView(boolean isTopicEffective, boolean isAttendTopic) {
        if (isTopicEffective || isAttendTopic) {
            mTvTitleFollow.setVisibility(View.VISIBLE);
            updateFollowState(isAttendTopic);
        } else {
            mTvTitleFollow.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_discover_publish, R.id.tv_title_follow, R.id.tv_topic_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_discover_publish:
                // 发布动态
                long topicId = this.topicId;
                DiscoverSimpleTopic topic = this.topic;
                // The topic may not have loaded yet, in which case the id is passed with an empty
                // name.
                String topicName = topic != null ? topic.getTopicName() : "";
                RouterNavigator.openPublishDynamicWithTopic(this, topicId, topicName, false);
                break;
            case R.id.tv_title_follow:
            case R.id.tv_topic_follow:
                // 关注话题
                if (!ClickThrottle.isDoubleClickAllowed()) {
                    return;
                }
                initViews();
                break;
        }

    }

    @Override
    protected List<TabItem> getFragmentPageList() {
        List<TabItem> fragments = new ArrayList<>();
        // Builds two tabs on the same topic id: child type 3 under 热门 and type 4 under 最新. Each
        // fragment gets its own Bundle so the types do not overwrite each other.
        DiscoverTopicListFragment hotFragment = new DiscoverTopicListFragment();
        hotFragment.setExamIds(userId);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_child_fragment_type", 3);
        bundle.putLong("intent_topic_id", topicId);
        hotFragment.setArguments(bundle);
        fragments.add(new TabItem(hotFragment, "热门"));

        DiscoverTopicListFragment newFragment = new DiscoverTopicListFragment();
        newFragment.setExamIds(userId);
        bundle = new Bundle();
        bundle.putInt("intent_child_fragment_type", 4);
        bundle.putLong("intent_topic_id", topicId);
        newFragment.setArguments(bundle);
        fragments.add(new TabItem(newFragment, "最新"));

        return fragments;
    }

    @Override
    protected void loadData() {
        // presenter is null until initData has run, so initData must come first.
        presenter.loadInfo(topicId);
    }

    @Override
    public void onTopicLoaded(DiscoverTopic topic) {
        this.topic = topic;
        // The loading view is hidden even for a null topic, which then leaves the header
        // untouched.
        mLoadingDataStatusView.hide();
        if (topic == null) {
            return;
        }
        mIconBack.setImageResource(R.mipmap.common_back_white);

        // Publishing is offered only for effective topics.
        if (this.topic.isTopicEffective()) {
            mIvPublish.setVisibility(View.VISIBLE);
        } else {
            mIvPublish.setVisibility(View.GONE);
        }
        updateFollowView(topic.isTopicEffective(), topic.isAttention());
        a(topic.isTopicEffective(), topic.isAttention());
        showKickOutDialog(topic.getTopicName());
        mTvTopicName.setIncludeFontPadding(false);
        mTvTopicName.setText(topic.getTopicName());
        // A name that wraps to exactly two lines gets a 46dp top margin through the view's layout
        // params.
        if (mTvTopicName.getLineCount() == 2) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvTopicName.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.topMargin = DensityUtils.dp2px(46.0F);
        }

        mTvReadCount.setText(topic.getViewNum());
        mTvDiscussCount.setText(topic.getTalkNum());

        mTvTopicIntro.setText(topic.getInstruction());

        mTvTitleName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.discover_ic_topic, 0, 0, 0);

        // Reached only after a non-null topic has loaded; a failed or null load never calls
        // initPageAdapter.
        initPageAdapter();
    }

    @Override
    public void onTopicLoadFailed(Throwable e) {
        // Failure only switches the status view to its default error; topic keeps its previous
        // value.
        mLoadingDataStatusView.showDefaultError();
    }

    @Override
    protected void initData() {
        presenter = new TopicDetailPresenter(this);
    }

    // Applies the same rule as updateFollowView to the header follow button, but a hidden button
    // is INVISIBLE and keeps its space in the layout.
    protected void a(boolean canFollow, boolean attendTopic) {
        if (canFollow || attendTopic) {
            mTvTopicFollow.setVisibility(View.VISIBLE);
            setFollowButtonState(mTvTopicFollow, attendTopic);
        } else {
            mTvTopicFollow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFollowSucceeded(long topicId) {
        // Marks the cached topic as followed and redraws both follow buttons; nothing happens if
        // the topic has not loaded.
        applyHeaderStatusBar();
    }

    @Override
    public void onFollowFailed(Throwable e) {
        // An ApiException3 carries a message that is shown as is; any other error gets a fixed
        // retry prompt.
        if (e instanceof ApiException3) {
            ToastUtil.showMessage2(this, e.getMessage());
        } else {
            ToastUtil.showMessage2(this, "关注失败，请重试");
        }
    }

    @Override
    public void onUnfollowSucceeded(long topicId) {
        // Clears the cached topic's followed flag and redraws both follow buttons in the same way.
        applyDefaultStatusBar();
    }

    @Override
    public void onUnfollowFailed(Throwable e) {
        if (e instanceof ApiException3) {
            ToastUtil.showMessage2(this, e.getMessage());
        } else {
            ToastUtil.showMessage2(this, "取消关注失败，请重试");
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    private void applyHeaderStatusBar() {
        if (topic != null) {
            topic.setAttendTopic(true);
            updateFollowView(topic.isTopicEffective(), true);
            a(topic.isTopicEffective(), true);
        }
    }

    private void applyDefaultStatusBar() {
        if (topic != null) {
            topic.setAttendTopic(false);
            updateFollowView(topic.isTopicEffective(), false);
            a(topic.isTopicEffective(), false);
        }
    }

    private void initViews() {
        // Logged-out users are sent to the account entry screen, and no request is made.
        if (!ServiceLocator.getAccountService().isLogin()) {
            AccountNavigator.openAccountEntry(this);
            return;
        }

        // With no loaded topic, the tap does nothing.
        if (topic != null) {
            // ArticleFavorPresenter's follow sends status 0 (a cancel, reported by onUnfollowSucceeded/onUnfollowFailed) and its
            // unfollow status 1 (a follow, reported by onFollowSucceeded/onFollowFailed).
            if (topic.isAttention()) {
                presenter.follow(AccountUtils.getToken(), topic.getId());
            } else {
                presenter.unfollow(AccountUtils.getToken(), topic.getId());
            }
        }
    }

}
