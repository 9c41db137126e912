/*
 * Base fragment for article lists. It keeps the loaded items in step with EventBus messages about
 * replies, likes and deletions, and handles card actions: like toggling, opening details, sharing,
 * opening author and course pages, and deletion. Subclasses supply recyclerView, refreshLayout,
 * adapter and tipView, and must call initScrollListener before the fragment pauses or its view is
 * destroyed, because that call creates the exposure helper those steps use. Like and delete
 * results arrive through showList and showAuthor, which post the same events that onEvent applies.
 * A data index found in the adapter passes through adjustPosition and gets the header count added
 * before its row is refreshed.
 */
package com.zaltenex.newclass.discover.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.discover.DiscoverForwardDynamicActivity;
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.zaltenex.newclass.discover.presenter.AuthorDetailView;
import com.zaltenex.newclass.discover.presenter.CommentActionPresenter2;
import com.zaltenex.newclass.discover.presenter.MultiSelectActions;
import com.zaltenex.newclass.discover.presenter.UserFollowPresenter;
import com.zaltenex.newclass.discover.util.ItemExposureReportHelper;
import com.zaltenex.newclass.discover.util.ScrollCalculatorHelper;
import com.zaltenex.newclass.discover.widget.ArticleSharePopWindow;
import com.zaltenex.newclass.discover.widget.DetailOptionListDialog;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ApiException3;
import com.umeng.pro.ArticleShareView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 文章列表基类
 */
public abstract class BaseDiscoverArticleListFragment<A extends DiscoverBaseArticleListAdapter> extends DiscoverBaseFragment
        implements DiscoverBaseArticleListAdapter.ArticleActionListener, AuthorDetailView, ArticleShareView {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    /**
     * The event handlers pass this field to the update methods, but showList passes whatever
     * adapter the RecyclerView currently holds.
     */
    protected A adapter;

    protected TextView tipView;

    protected UserFollowPresenter articlePresenter;

    /**
     * Refreshed by examIdsListener and exposed to screen tracking through getExamIds.
     */
    protected String examIds;

    /**
     * 当前列表的类型
     */
    protected int listType;

    /**
     * Attached with onUpdate(this) in onCreate and released with onComplete in onDestroyView.
     * Shares report through onSelect and scroll exposures through onBatchSelect.
     */
    protected MultiSelectActions listPresenter;

    /**
     * 当前选中的文章
     */
    private ArticleInfo selectedArticle;
    /**
     * Created on first use and then reused for every later share.
     */
    private ArticleSharePopWindow sharePopWindow;
    /**
     * Stays null until initScrollListener runs. Video cards in onPraiseClick and onCommentClick
     * call it without a null check.
     */
    private ScrollCalculatorHelper scrollHelper;
    protected ItemExposureReportHelper exposureHelper;

    public abstract int getListType();

    public abstract String getGroupName();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment
     * instance rather than its view. It reacts only to the intended-exam key, and only while
     * logged in. Otherwise examIds keeps its previous value and onExamIdsChanged is not called.
     */
    protected SharedPreferences.OnSharedPreferenceChangeListener examIdsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
            if (TextUtils.equals(key, "key_intent_exam_ids")) {
                if (ServiceLocator.getAccountService().isLogin()) {
                    examIds = ServiceLocator.getAppService().getIntentExamIds(getActivity());
                    onExamIdsChanged();
                }
            }
        }
    };

    /**
     * Ignores the presenter it is given. This class builds its own presenters in onCreate.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    protected String getExamIds() {
        return examIds;
    }

    public void setExamIds(String examIds) {
        this.examIds = examIds;
    }

    /**
     * 意向考试变化时回调
     */
    protected void onExamIdsChanged() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters exist before any view callback or preference change can reach them.
        articlePresenter = new UserFollowPresenter(this);
        listPresenter = new CommentActionPresenter2<>();
        listPresenter.onUpdate(this);
        ServiceLocator.getAppService().registerPrefListener(examIdsListener);
    }

    @Override
    public void onDestroy() {
        ServiceLocator.getAppService().unregisterPrefListener(examIdsListener);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before the exposure helper. The helper is only non-null if
        // initScrollListener ran.
        listPresenter.onComplete();
        exposureHelper.release();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * An empty or missing data list triggers no refresh.
     */
    public void notifyListDataChanged() {
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Payload layout per key. For a first-level reply, value is the Long article id and extra an
     * optional Integer reply count. For a like or unlike, value is the id and extra the Integer
     * like count. For a second-level reply, extra is the id and meta the count. For a deletion,
     * value is the id and data the sender. An event whose id is null or not a Long is ignored.
     */
    public void onEvent(NamedValue event) {
        if ("discover_comment_article".equals(event.getKey())) {
            if (event.getValue() == null || !(event.getValue() instanceof Long)) {
                return;
            }// 一级评论

            long articleId = (long) event.getValue();
            // -1 means no count arrived, and updateReplyCount then increments the stored count
            // instead.
            int replyCount = -1;
            if (event.getExtra() != null && event.getExtra() instanceof Integer) {
                replyCount = (int) event.getExtra();
            }
            // Example: extra 7 sets replyCount to 7. Without extra, a count of 3 becomes 4.
            updateReplyCount(adapter, replyCount, articleId);
        } else if ("discover_on_like_article".equals(event.getKey())
                || "discover_on_unlike_article".equals(event.getKey())) {
            // Extra 文章点赞数
            if (event.getValue() == null || !(event.getValue() instanceof Long)) {
                return;
            }
            long articleId = (long) event.getValue();
            updatePraiseStatus(adapter, event, articleId);
        } else if ("discover_comment_article_comment".equals(event.getKey())) {
            if (event.getExtra() == null || !(event.getExtra() instanceof Long)) {
                return;
            }
            /* 二级评论 */
            long articleId = (long) event.getExtra();
            int replyCount = -1;
            if (event.getMeta() != null && event.getMeta() instanceof Integer) {
                replyCount = (int) event.getMeta();
            }
            updateReplyCount(adapter, replyCount, articleId);
        }
        else if ("discover_on_delete_article".equals(event.getKey())) {// 删除文章消息
            if (event.getValue() == null || !(event.getValue() instanceof Long)){
                return;
            }
            long articleId = (long) event.getValue();
            boolean showToast = false;
            // Only the fragment that posted the deletion (see showAuthor) shows the success toast.
            // Other lists handling the same event remove the item silently.
            if (event.getData() != null && event.getData().equals(this)) {
                showToast = true;
            }
            removeArticle(articleId, showToast);
        }
    }

    @Override
    public void showAuthor(long articleId) {
        // Broadcasts the deletion with this fragment attached as data, so onEvent in this and any
        // other subscribed list removes the article.
        NamedValue namedValue = NamedValue.create("discover_on_delete_article", articleId);
        namedValue.setData(this);
        EventBus.getDefault().post(namedValue);
    }

    @Override
    public void showError(Throwable e, long id) {
        AppLogger.error(this, "onDeleteArticleFailure: ", e);
        // Server-side ApiException3 messages are shown as they are. Any other failure gets a
        // generic retry prompt.
        if (e instanceof ApiException3){
            ToastUtil.showMessage2(getActivity(), e.getMessage());
        } else {
            ToastUtil.showMessage2(getActivity(), "删除失败，请重试");
        }
    }

    /**
     * Finds the article by id in the adapter data, sets or increments its reply count, and
     * refreshes one row. Any exception, such as an item that is not a HomeDiscoverArticleItemBean,
     * is logged and swallowed, so a bad row never reaches the event caller.
     */
    protected void updateReplyCount(DiscoverBaseArticleListAdapter _adapter,
                                    int replyCount,
                                    long articleId) {
        try {
            int position = findArticlePosition(_adapter, articleId);

            if (position != -1 && _adapter != null) {
                ArticleInfo article = (HomeDiscoverArticleItemBean) _adapter.getDatas().get(position);
                if (replyCount != -1) {
                    article.replyCount = replyCount;
                } else {
                    article.replyCount++;
                }

                // 刷新指定 position，显示评论数文案
                position = adjustPosition(position);
                if (position != -1) {
                    _adapter.notifyItemChanged(position + _adapter.getHeaderCount(), "replayCount");
                }
            }
        } catch (Exception e) {
            Log.e("BaseDiscoverArticleList", "updateReplyCountByArticleId try catch error", e);
        }
    }

    /**
     * Maps a data index to a display index. It is the identity by default. An override returning
     * -1 suppresses the row refresh.
     */
    protected int adjustPosition(int position) {
        return position;
    }

    /**
     * The like count comes from the event's Integer extra when present. The like flag comes from
     * the key: 1 for like, 0 for unlike.
     */
    protected void updatePraiseStatus(DiscoverBaseArticleListAdapter _adapter,
                                      NamedValue event,
                                      long articleId) {
        try {
            int position = findArticlePosition(_adapter, articleId);
            if (position != -1 && _adapter != null) {
                ArticleInfo article = (HomeDiscoverArticleItemBean) _adapter.getDatas().get(position);

                // Without an Integer extra the stored like count is left unchanged, and only the
                // flag changes.
                if (event.getExtra() != null && event.getExtra() instanceof Integer) {
                    article.pointsCount = (int) event.getExtra();
                }

                if ("discover_on_like_article".equals(event.getKey())) {
                    article.isLike = 1;
                } else if ("discover_on_unlike_article".equals(event.getKey())) {
                    article.isLike = 0;
                }
                position = adjustPosition(position);
                if (position != -1) {
                    _adapter.notifyItemChanged(position + _adapter.getHeaderCount(), "praise");
                }
            }
        } catch (Exception e) {
            Log.e("BaseDiscoverArticleList", "updatePraiseAndPointCountByArticleId try catch error", e);
        }
    }


    /**
     * Returns the first data index whose id matches, or -1 for a null adapter, empty data or no
     * match. Every item is cast to HomeDiscoverArticleItemBean, and both callers catch the
     * exception a different item type would raise.
     */
    private int findArticlePosition(DiscoverBaseArticleListAdapter _adapter, long articleId) {
        //查找文章的位置position
        if (_adapter != null &&
                _adapter.getDatas() != null && _adapter.getDatas().size() > 0) {
            for (int i = 0; i < _adapter.getDatas().size(); i++) {
                if (((HomeDiscoverArticleItemBean) _adapter.getDatas().get(i)).id == articleId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The toast is shown before any lookup, so it appears even if the article is not in this list.
     * Removal happens only when adapter.isShowAuthor() is true, and it drops the first item with a
     * matching id, then redraws the whole list.
     */
    protected void removeArticle(long articleId, boolean showToast) {
        if (showToast){
            ToastUtil.showMessage2(getActivity(), "操作成功");
        }
        if (adapter != null){
            if (adapter.isShowAuthor() && adapter.getDatas() != null && adapter.getDatas().size() > 0){
                ArrayList datas = adapter.getDatas();
                int position = -1;
                for (int i = 0; i < datas.size(); i++){
                    if (((HomeDiscoverArticleItemBean) datas.get(i)).id == articleId){
                        position = i;
                        break;
                    }
                }
                if (position != -1){
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onArticleClick(final ArticleInfo info) {
        // Report does nothing. Delete asks for confirmation, then passes the login token and the
        // article id to articlePresenter.likeTopic. The outcome comes back through showAuthor or
        // showError.
        DetailOptionListDialog dialog = new DetailOptionListDialog(getActivity());
        dialog.setListener(new DetailOptionListDialog.DetailOptionListener() {
            @Override
            public void onReport(View v) {

            }

            @Override
            public void onDelete(View v) {
                CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                builder.setMessage("是否删除动态");
                builder.setRightButton("删除", (dialog, which) -> {
                    String accountId = ServiceLocator.getAccountService().getToken();
                    articlePresenter.likeTopic(accountId, info.id);
                });
                builder.setLeftButton(R.string.cancel, null);
                builder.show();
            }
        });
        dialog.show();
    }

    @Override
    public void onArticleItemClick(final ArticleInfo info,
                                   final int position) {
        // A logged-out user is sent to the account entry with no tracking and no like change.
        if (!ServiceLocator.getAccountService().isLogin()) {
            AccountNavigator.openAccountEntry(getActivity());
            return;
        }
        switch (listType) {
            case 1://推荐页面点赞点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_RecommendedList_clickLike");
                // The tracked state is the state after the toggle. For example, a card not yet
                // liked reports true.
                UmengEventTracker
                        .trackContentLike(getContext(), "发现", "推荐列表", info.isLikeArticle() ? false : true, String.valueOf(info.id),
                                info.title, info.author.name, null, null);
                break;
            case 2://关注页面点赞点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_AttentionList_clickLike");
                UmengEventTracker
                        .trackContentLike(getContext(), "发现", "关注列表", info.isLikeArticle() ? false : true, String.valueOf(info.id),
                                info.title, info.author.name, null, null);
                break;
            case 5://广场列表点赞点击
                UmengEventTracker
                        .trackContentLike(getContext(), "发现", "广场列表", info.isLikeArticle() ? false : true, String.valueOf(info.id),
                                info.title, info.author.name, null, null);
                break;
        }

        // Only asks the presenter to flip the like. Local counts change later in showList through
        // updateLikeStatus.
        if (info.isLikeArticle()){
            articlePresenter.setFollow(false, info.id, position);
        }else {
            articlePresenter.setFollow(true, info.id, position);
        }
    }

    /**
     * Applies a like result at an adapter position and only changes anything when the flag
     * differs, so a repeated result cannot double count. Example: 10 likes, not liked, isLike true
     * gives isLike 1 and 11 likes, then posts a like event with extra 11. onEvent then rewrites
     * the count to 11 and refreshes the row.
     */
    protected void updateLikeStatus(boolean isLike, int position, DiscoverBaseArticleListAdapter _adapter) {
        if (_adapter == null) {
            return;
        }
        HomeDiscoverArticleItemBean bean = (HomeDiscoverArticleItemBean) _adapter.getItem(position);
        if (bean == null) {
            return;
        }
        if (isLike) {
            if (!bean.isLikeArticle()) {
                bean.isLike = 1;
                bean.pointsCount += 1;
                NamedValue namedValue = NamedValue.create("discover_on_like_article", bean.id);//点赞ArticleId消息
                namedValue.setExtra(bean.pointsCount);
                EventBus.getDefault().post(namedValue);
            }
        } else {
            if (bean.isLikeArticle()) {
                bean.isLike = 0;
                bean.pointsCount -= 1;
                NamedValue namedValue = NamedValue.create("discover_on_unlike_article", bean.id);// 取消点赞ArticleId消息
                namedValue.setExtra(bean.pointsCount);
                EventBus.getDefault().post(namedValue);
            }
        }
    }

    @Override
    public void showList(boolean isLike, int position) {
        // Uses the RecyclerView's current adapter rather than the adapter field, and skips
        // adapters of other types.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            if (recyclerView.getAdapter() instanceof DiscoverBaseArticleListAdapter) {
                updateLikeStatus(isLike, position, (DiscoverBaseArticleListAdapter) recyclerView.getAdapter());
            }
        }
    }

    /**
     * If recyclerView is still null, nothing is set up and both helpers stay null.
     */
    protected void initScrollListener() {
        if (recyclerView != null) {
            scrollHelper = new ScrollCalculatorHelper(getActivity());
            exposureHelper = new ItemExposureReportHelper(recyclerView);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    scrollHelper.onScrollStateChanged(recyclerView, newState);
                    // Exposure tracking is fed only scroll-state changes. Per-pixel scroll offsets
                    // go only to the playback helper.
                    exposureHelper.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    scrollHelper.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * Pauses playback. It is called on pause, when the fragment becomes invisible, and before
     * opening an article detail.
     */
    public void stopScrollCalculator(){
        if (scrollHelper != null){
            scrollHelper.pausePlaying();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScrollCalculator();
        // Exposures collected since the last report are sent each time the fragment pauses.
        reportExposedArticles();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Exposure counts are keyed by position. Each position is mapped through
     * adapter.adjustPosition and skipped if negative or empty, and its article id is added once
     * per exposure. Example: position 4 seen 3 times adds that id three times. The counts are
     * reset before sending, so nothing is reported twice. An empty set sends nothing.
     */
    protected void reportExposedArticles() {
        SparseIntArray articleExposures = exposureHelper.getExposureCounts();
        if (articleExposures.size() > 0) {
            List<Long> exposureIds = new ArrayList<>();
            for (int i = 0; i < articleExposures.size(); i++) {
                int position = articleExposures.keyAt(i);
                int exposureCount = articleExposures.valueAt(i);
                position = adapter.adjustPosition(position);
                if (position >= 0) {
                    ArticleInfo item = adapter.getItem(position);
                    if (item != null) {
                        long articleId = item.id;
                        for (int j = 0; j < exposureCount; j++) {
                            exposureIds.add(articleId);
                        }
                    }
                }
            }
            exposureHelper.reset();
            listPresenter.onBatchSelect(exposureIds.toArray(new Long[exposureIds.size()]),
                    ServiceLocator.getAccountService().getToken());
        }
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        if (!visibleToUser) {
            stopScrollCalculator();
        }
    }

    @Override
    public void onAuthorClick(ArticleAuthor author) {
        // Tracking happens even for a null author, but navigation only happens when an author is
        // present.
        switch (getListType()) {
            case 1://推荐页面作者点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_RecommendedList_clickWriter");
                break;
            case 2://关注页面作者点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_AttentionList_clickWriter");
                break;
        }
        if (author != null){
            RouterNavigator.openAuthorDetail(getActivity(), author.id);
        }
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        // Exposes the composite subscription inherited from the base fragment.
        return mCompositeSubscription;
    }

    @Override
    public void onAuthorFollowChanged(CheckBox cb, ArticleAuthor author, boolean isFollow) {
        // 文章列表作者关注状态变更
    }

    /**
     * 显示提示条并在延迟后向上收起
     */
    protected void showTipAnimation() {
        tipView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipView.getLayoutParams();
        layoutParams.topMargin = 0;
        tipView.setLayoutParams(layoutParams);

        // Animates topMargin from 0 to -33dp, starting after 1500 ms and running for 300 ms. When
        // the animation ends, the tip is set to GONE.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, DensityUtils.dip2px(getContext(), -33.0F));
        valueAnimator.setDuration(300);
        valueAnimator.setStartDelay(1500);
        valueAnimator.start();
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipView.getLayoutParams();
            lp.topMargin = (int) value;
            tipView.setLayoutParams(lp);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onGoodsClick(GoodsGroupListBean goodsGroupListBean) {
        // A null course group only shows an error toast. Otherwise the detail page opens with this
        // list's group name and a fixed source label.
        if (goodsGroupListBean != null) {
            String name = getGroupName();
            RouterNavigator.openGoodsCourseDetail(getActivity(), goodsGroupListBean.id, name, "内容课程推荐");
        } else {
            ToastUtil.showMessage2(getActivity(), "推荐课程信息异常");
        }
    }

    protected String getPageName2() {
        return "发现列表";
    }

    @Override
    public void onForwardClick(@NonNull ArticleInfo info) {
        // Forwarding from a card opens the article detail, exactly like a card tap.
        onPraiseClick(info);
    }

    @Override
    public void onPraiseClick(ArticleInfo info) {
        switch (getListType()) {
            case 1://推荐页面文章卡片点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_RecommendedList_clickArticleCard");
                break;
            case 2://关注页面文章卡片点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_AttentionList_clickArticleCard");
                break;
        }
        // Playback pauses before the read below, so the position passed on is where the video
        // stopped.
        stopScrollCalculator();
        /* 为视频帖时候特殊处理 */
        if (info.contentType == 2) {
            long currentPlayPosition = scrollHelper.getPlayPosition(info.id);
            RouterNavigator.openArticleDetail(getActivity(), info.id, false, currentPlayPosition);
        } else {
            RouterNavigator.openArticleDetail(getActivity(), info.id, false, 0L);
        }
    }

    @Override
    public void onCommentClick(ArticleInfo info) {
        switch (listType) {
            case 1://推荐页面评论点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_RecommendedList_clickComment");
                break;
            case 2://关注页面评论点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_AttentionList_clickComment");
                break;
        }
        // Same flow as onPraiseClick, but the analytics event is chosen by the listType field.
        stopScrollCalculator();
        /* 为视频帖时候特殊处理 */
        if (info.contentType == 2) {
            long currentPlayPosition = scrollHelper.getPlayPosition(info.id);
            RouterNavigator.openArticleDetail(getActivity(), info.id, false, currentPlayPosition);
        } else {
            RouterNavigator.openArticleDetail(getActivity(), info.id, false, 0L);
        }
    }

    @Override
    public void onShareClick(ArticleInfo info) {
        switch (listType) {
            case 1://推荐页面分享点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_RecommendedList_clickShare");
                break;
            case 2://关注页面分享点击
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_AttentionList_clickShare");
                break;
        }
        // While the popup is open, further taps are ignored, so selectedArticle cannot change
        // under an open popup.
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            return;
        }
        selectedArticle = info;
        showSharePopWindow();
    }

    /**
     * Builds the popup and its listeners once. Each callback reads selectedArticle when clicked,
     * so the single instance serves every article.
     */
    private void showSharePopWindow() {
        UmengEventTracker.trackUmengEvent(getContext(), "Home_CourseDetail_clickCourseShare");
        if (sharePopWindow == null) {
            sharePopWindow = new ArticleSharePopWindow(getActivity());
            sharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                @Override
                public void onContentHeaderViewClick() {

                }

                @Override
                public void onFriendShareClick() {
                    String text = getShareText();
                    //分享到朋友圈
                    sharePopWindow.shareText(getActivity(), 1, text, selectedArticle.shareUrl);
                    UmengEventTracker.trackAppShareLegacy(getContext(), "发现", "朋友圈", selectedArticle.id, text);
                    listPresenter.onSelect(selectedArticle.id, ServiceLocator.getAccountService().getToken());
                }

                @Override
                public void onWechatShareClick() {
                    String text = getShareText();
                    //分享给微信好友
                    sharePopWindow.shareText(getActivity(), 0, text, selectedArticle.shareUrl);
                    UmengEventTracker.trackAppShareLegacy(getContext(), "发现", "微信好友", selectedArticle.id, text);
                    listPresenter.onSelect(selectedArticle.id, ServiceLocator.getAccountService().getToken());
                }

                @Override
                public void onCancelClick() {

                }
            });
            // A second overload registers the forward action, which opens the forward screen for
            // the selected article.
            sharePopWindow.setShareListener(new ArticleSharePopWindow.ForwardListener() {
                @Override
                /* 转发到发现 */
                public void onForward() {
                    DiscoverForwardDynamicActivity.start(getActivity(), selectedArticle);
                    UmengEventTracker.trackAppShareLegacy(getContext(), "发现", "转发", selectedArticle.id, getShareText());
                }

            });
        }
        // Anchored to the bottom of the list view, so recyclerView must be set.
        sharePopWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * For contentType 0 it returns the first 50 characters of the content, or null if the content
     * is empty. For example, 80 characters are cut to 50 and 30 are kept whole. Any other type
     * returns the title.
     */
    private String getShareText() {
        String text = null;
        if (selectedArticle.contentType == 0) {
            if (!TextUtils.isEmpty(selectedArticle.content)) {
                if (selectedArticle.content.length() > 50) {
                    text = selectedArticle.content.substring(0, 50);
                } else {
                    text = selectedArticle.content;
                }
            }
        } else {
            text = selectedArticle.title;
        }
        return text;
    }
}
