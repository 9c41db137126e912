/*
 * Shows one root comment with its replies, lets the user like comments and post replies, and
 * reports credit progress after a post succeeds. The root comment id comes from the intent.
 * onCreate wires the refresh layout, editor and adapter, then autoRefresh starts onRefresh, which
 * asks CommentDetailPresenter for the details. The presenter answers through the CommentDetailView
 * callbacks, which rebuild or extend the adapter's item list. replyCommentId and replyUserName
 * carry the reply target from a tap on a comment to sendComment, and are reset to the root after
 * each successful post.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.CommentBean;
import com.velrono.data.server.discover.entity.CommentDetailBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.discover.adapter.CommentDetailAdapter;
import com.zaltenex.newclass.discover.model.CommentArticleHeaderModel;
import com.zaltenex.newclass.discover.model.CommentCountModel;
import com.zaltenex.newclass.discover.model.CommentDetailModel;
import com.zaltenex.newclass.discover.model.CommentNoMoreModel;
import com.zaltenex.newclass.discover.presenter.CommentDetailPresenter;
import com.zaltenex.newclass.discover.viewholder.CommentDetailViewHolder;
import com.zaltenex.newclass.integration.widget.IntegrationTipsToast;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.greenrobot.event.EventBus;
import com.umeng.pro.CommentDetailView;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.ProgressReportView;
import com.umeng.pro.CreditTaskView;
import com.umeng.pro.ApiException3;
import com.umeng.pro.CreditPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for two presenters: CommentDetailPresenter for loading, liking and posting,
 * and the credit presenter, which calls back through onCreditEarned.
 */
public class CommentDetailActivity extends AppBaseActivity implements CommentDetailView,CreditTaskView {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.edit_comment)
    EditText mEditComment;
    @BindView(R.id.bottom_edit_view)
    LinearLayout mBottomEditView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.status_view)
    LoadingDataStatusView mLoadingDataStatusView;
    @BindView(R.id.bottom_bar_divider)
    ImageView mBottomBarDivider;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;

    private long rootCommentId;//根评论id
    private long replyCommentId;//回复目标评论id
    private String replyUserName;//回复用户名
    /**
     * Kept after the send request so addLocalComment can show the exact posted text once the
     * server confirms the post.
     */
    private String commentContent;//待发布的评论内容
    /**
     * Taken from the root comment in onGetCommentDetail, so it stays 0 until the first successful
     * load; it is sent as the extra of the comment event.
     */
    private long articleId;
    private CommentDetailAdapter commentAdapter;
    private CommentDetailPresenter commentPresenter;
    /**
     * When true, onGetCommentDetail puts an article header item right after the root comment.
     */
    private boolean fromMessage;

    /**
     * Created in onCreate with this activity attached through onUpdate, and released through
     * onComplete in onDestroy.
     */
    private ProgressReportView<CreditTaskView> presenterHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, and that 0 is then passed to the presenter as the root id.
        rootCommentId = getIntent().getLongExtra("intent_comment_id", 0);
        // The reply target starts out equal to the root, so a first post goes to the root comment
        // without an @ prefix.
        replyCommentId = rootCommentId;
        fromMessage = getIntent().getBooleanExtra("is_from_msg",false);
        setContentView(R.layout.discover_activity_comment_detail);
        // Has to run after setContentView, because logout() and the listener setup below use the
        // @BindView fields that this call fills.
        ButterKnife.bind(this);

        commentPresenter = new CommentDetailPresenter(this);

        // Installs the refresh, retry, editor and back listeners before autoRefresh below, so the
        // refresh it starts has a listener to call.
        logout();

        // Starts the first load through onRefresh, which calls refreshCommentDetails with the root
        // id.
        mSmartRefreshLayout.autoRefresh();

        commentAdapter = new CommentDetailAdapter(this);
        commentAdapter.setCommentListener(new CommentDetailViewHolder.CommentActionListener() {
            @Override
            public void onPraiseClick(CommentBean commentBean,int position) {
                if(commentBean != null){
                    // Guests are sent to the login screen instead of toggling the like. The
                    // presenter gets the opposite of the current like state plus the position, and
                    // the position comes back in onCommentLikeSucceeded.
                    if(!ServiceLocator.getAccountService().isLogin()){
                        AccountNavigator.openAccountEntry(CommentDetailActivity.this);
                        return;
                    }
                    commentPresenter.setLiked(!commentBean.isLikeComment(), commentBean.getId(),position);
                }
            }

            @Override
            public void onCommentClick(CommentBean commentBean,int position) {
                if(commentBean != null){
                    // Position 0 holds the root comment, because onGetCommentDetail adds it first.
                    // Tapping it restores the generic hint instead of an @name hint.
                    if(position == 0){
                        mEditComment.setHint(getString(R.string.to_comment));
                    }else {
                        String target;
                        // A blank user name still gives a hint of the form "@:".
                        if(TextUtils.isEmpty(commentBean.getUserName())){
                            target = "@:";
                        }else {
                            target = "@" + commentBean.getUserName() + ":";
                        }
                        mEditComment.setHint(target);
                    }
                    // The draft is kept only when the same comment is tapped again; switching to
                    // another reply target clears it.
                    if(commentBean.getId() != replyCommentId){
                        mEditComment.setText("");
                    }
                    replyCommentId = commentBean.getId();
                    replyUserName = commentBean.getUserName();
                    // Moves the cursor to the end of any kept draft before focusing the field and
                    // opening the keyboard.
                    CharSequence text = mEditComment.getText();
                    if(text != null){
                        mEditComment.setSelection(text.length());
                    }
                    mEditComment.requestFocus();
                    showSoftInput(mEditComment);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(commentAdapter);

        // Attaches this activity as the CreditTaskView so the credit presenter can deliver
        // onCreditEarned.
        presenterHolder = new CreditPresenter<>(ApiManager.getInstance().getCreditApi());
        presenterHolder.onUpdate(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenterHolder.onComplete();
    }

    private void logout(){
        // Once no more data is flagged, the footer follows the last item. Load-more stays off
        // while the content does not fill the screen.
        mSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                if(!NetworkStateUtils.isNetworkConnected(getApplicationContext())){
                    // When offline, the footer spinner is stopped here at once, because no request
                    // is made and no callback would come to finish it.
                    ToastUtil.showMessage(getApplicationContext() ,"当前网络不可用");
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                String token = AccountUtils.getToken();
                // The answer comes back through onGetMoreListData, onNoMoreComments or
                // onGetCommentDetailFailed, and each of these finishes the footer.
                commentPresenter.loadMoreCommentDetails(token,rootCommentId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                if(!NetworkStateUtils.isNetworkConnected(getApplicationContext())){
                    ToastUtil.showMessage(getApplicationContext() ,"当前网络不可用");
                    mSmartRefreshLayout.finishRefresh();
                    return;
                }
                String token = AccountUtils.getToken();
                // A success reaches onGetCommentDetail, which replaces the whole list. A failure
                // reaches onGetCommentDetailFailed, which shows the error view.
                commentPresenter.refreshCommentDetails(token,rootCommentId);
            }
        });
        // After an error or an empty result, the status view also works as a retry button: it
        // shows loading and starts a new refresh.
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDataStatusView.showLoading();
                mSmartRefreshLayout.autoRefresh();
            }
        });
        mEditComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                sendComment();
                return true;
            }
        });
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                // The keyboard is hidden before finish so it does not stay open over the screen
                // below.
                hideSoftInput();
                finish();
            }
        });
    }
    /**
     * The checks run in this order: login, non-blank text, at most 200 characters, network. The
     * first check that fails shows its toast, or opens login, and stops the send.
     */
    private void sendComment(){
        if(!ServiceLocator.getAccountService().isLogin()){
            AccountNavigator.openAccountEntry(this);
            return;
        }
        CharSequence editContent = mEditComment.getText();
        if(TextUtils.isEmpty(editContent) || TextUtils.isEmpty(editContent.toString().trim())){
            ToastUtil.showMessage(this, "请填写正确的评论内容");
            return;
        }
        // Length is measured on the untrimmed text, so leading and trailing spaces count toward
        // the 200 limit.
        if(editContent.length() > 200){
            ToastUtil.showMessage(this, "评论内容不能超过200字");
            return;
        }
        if(!NetworkStateUtils.isNetworkConnected(getApplicationContext())){
            ToastUtil.showMessage(getApplicationContext() ,"当前网络不可用");
            return;
        }

        // The trimmed text is stored in the field so addLocalComment can display it after the
        // server confirms the post.
        commentContent = editContent.toString() != null ? editContent.toString().trim() : editContent.toString();
        // Example: with root 12, replying to comment 57 by user A sends "@A hello" with reply id
        // 57, while replying to the root sends just "hello" with id 12.
        if(replyCommentId != rootCommentId){
            //回复评论
            String replyToWho = "@"+replyUserName+" ";
            commentContent = replyToWho + commentContent;
        }
        // The input is not cleared here. onCommentReplied clears it on success, so a failed post
        // keeps the draft.
        commentPresenter.sendComment(AccountUtils.getToken(),replyCommentId,commentContent);
        hideSoftInput();
    }

    private void showContent(){
        mRootView.setVisibility(View.VISIBLE);
        // The status view is hidden only once data exists. The empty state below hides the whole
        // list container instead.
        mLoadingDataStatusView.setVisibility(View.GONE);
    }
    private void showEmptyState(){
        mRootView.setVisibility(View.GONE);
        mLoadingDataStatusView.showEmptyText("暂无评论");
    }

    /*分页加载评论监听*/
    @Override
    public void onGetMoreListData(List<CommentBean> commentList) {
        // A null or empty page adds no items but still stops the footer spinner.
        if(commentList != null && commentList.size() > 0){
            ArrayList<AdapterItem> addData = new ArrayList<>();
            for (CommentBean comment:commentList) {
                CommentDetailModel addModel = new CommentDetailModel();
                addModel.mCommentBean = comment;
                addData.add(addModel);
            }
            commentAdapter.addData(addData);
            commentAdapter.notifyDataSetChanged();
        }
        mSmartRefreshLayout.finishLoadMore();
    }
    /*添加评论*/
    @Override
    public void onCommentReplied(long articleId, long commentId, String content) {
        // The id returned by the server becomes the id of the local copy, so later likes or
        // replies on it target the real comment.
        addLocalComment(commentId);
        ToastUtil.showMessage(this, "评论成功");
        EventBus eventBus = EventBus.getDefault();
        // The event carries the article id from this callback as its value, the id saved from the
        // root comment as its extra, and this activity as its data.
        NamedValue commentEvent = NamedValue.create("discover_comment_article_comment", articleId);
        commentEvent.setExtra(this.articleId);
        commentEvent.setData(this);
        eventBus.post(commentEvent);
        mEditComment.setHint(getString(R.string.to_comment));
        mEditComment.setText("");
        // Resets the reply target to the root so the next post carries no @ prefix.
        replyCommentId = rootCommentId;
        presenterHolder.reportProgress("评论成功",16);
    }
    /**
     * Shows the new comment without reloading. It builds a bean from the stored text and the
     * current account, adds it through addItem, raises the count item by one and scrolls to
     * position 0.
     */
    private void addLocalComment(long commentId){
        CommentDetailModel commentModel = new CommentDetailModel();
        CommentBean newComment = new CommentBean();
        newComment.setContent(commentContent);
        newComment.setAvatar(AccountUtils.getAvatar());
        newComment.setUserName(AccountUtils.getUserName());
        newComment.setUid(AccountUtils.getUserId());
        newComment.setId(commentId);
        // The creation time is the device clock, not a time from the server.
        newComment.setCreateTime(System.currentTimeMillis());
        commentModel.mCommentBean = newComment;
        commentAdapter.addItem(commentModel);
        commentAdapter.addCommentCount(1);
        commentAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }
    /*点赞或取消点赞*/
    @Override
    public void onCommentLikeSucceeded(boolean fromLike, int position) {
        int itemPosition = position;
        // Checks that the list and its adapter still exist, since this callback arrives after a
        // network request.
        if (mRecyclerView != null &&
                mRecyclerView.getAdapter() != null &&
                mRecyclerView.getAdapter() instanceof CommentDetailAdapter) {
            CommentDetailAdapter mAdapter = (CommentDetailAdapter) mRecyclerView.getAdapter();
            AdapterItem data = mAdapter.getItem(itemPosition);
            if (data != null && data instanceof CommentDetailModel) {
                CommentBean commentBean = ((CommentDetailModel) data).getCommentBean();
                if (commentBean != null) {
                    if(fromLike){
                        if (!commentBean.isLikeComment()) {
                            //原先没点赞，发送点赞评论事件
                            EventBus.getDefault().post(NamedValue.create("discover_on_like_comment",
                                    commentBean.getId()));
                            commentBean.setIsPoint(1);
                            commentBean.setPointsNum(commentBean.getPointsNum() + 1);
                        }
                    }else {
                        if (commentBean.isLikeComment()) {
                            //原先点赞，发送取消点赞评论事件
                            EventBus.getDefault().post(NamedValue.create("discover_on_unlike_comment",
                                    commentBean.getId()));
                            commentBean.setIsPoint(0);
                            commentBean.setPointsNum(commentBean.getPointsNum() - 1);
                        }
                    }
                }
            }
            // The "praise" payload lets the adapter redraw only the like part of the row. It is
            // sent even when nothing changed.
            mAdapter.notifyItemChanged(position, "praise");
        }
    }
    @Override
    public void onCommentLikeFailed(boolean fromLike,int position,Throwable error) {
        // On failure no local state changes, so the row keeps its previous like state and count.
        ToastUtil.showMessage(this, "取消点赞失败，请重试");
    }
    /*评论详情加载完成*/
    @Override
    public void onGetCommentDetail(CommentDetailBean commentDetail, final int defCommentCount) {
        // Load-more is turned back on here because onNoMoreComments turns it off. A new refresh
        // has to allow paging again.
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.finishRefresh();
        if(commentDetail != null && commentDetail.getFirstComment() != null){
            showContent();
            //显示评论
            ArrayList<AdapterItem> addData = new ArrayList<>();
            CommentBean firstComment = commentDetail.getFirstComment();
            List<CommentBean> commentList = commentDetail.getList();
            if(firstComment != null){
                articleId = firstComment.getArticleId();
                CommentDetailModel rootCommentModel = new CommentDetailModel();
                rootCommentModel.mCommentBean = firstComment;
                rootCommentModel.mIsFirstComment = true;
                addData.add(rootCommentModel);

                //来自消息时显示文章头部
                if(fromMessage){
                    CommentArticleHeaderModel headerModel = new CommentArticleHeaderModel();
                    headerModel.articleId = firstComment.getArticleId();
                    headerModel.articleName = firstComment.getTitle();
                    addData.add(headerModel);
                }

                CommentCountModel commentCountModel = new CommentCountModel();
                // A positive count on the root comment wins; otherwise defCommentCount is used.
                // For example, 0 and 8 gives 8, and 3 and 8 gives 3.
                commentCountModel.commentCount = firstComment.getSecondCommentCount() > 0 ?
                        firstComment.getSecondCommentCount() : defCommentCount;
                addData.add(commentCountModel);
            }
            if(commentList != null && commentList.size() > 0){
                for (CommentBean comment:commentList) {
                    CommentDetailModel addModel = new CommentDetailModel();
                    addModel.mCommentBean = comment;
                    addData.add(addModel);
                }
            }
            commentAdapter.setData(addData);
            commentAdapter.notifyDataSetChanged();
        }else {
            //显示无评论
            showEmptyState();
        }
    }
    /*加载失败*/
    @Override
    public void onGetCommentDetailFailed(boolean isRefresh, Throwable e) {
        // Only a failed refresh shows the error view, which then works as retry. A failed page
        // keeps the current list.
        if(isRefresh){
            mSmartRefreshLayout.finishRefresh();
            mLoadingDataStatusView.showDefaultError();
        }else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }
    /*没有更多评论*/
    @Override
    public void onNoMoreComments() {
        // Appends a "no more" footer item and marks loading as finished. Load-more stays disabled
        // until the next refresh turns it back on.
        CommentNoMoreModel noMoreModel = new CommentNoMoreModel();
        commentAdapter.addData(noMoreModel);
        commentAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        mSmartRefreshLayout.setNoMoreData(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }
    /*评论失败*/
    @Override
    public void onCommentReplyFailed(Throwable e) {
        // ApiException3 errors show their own message; any other error shows a generic retry text.
        if(e instanceof ApiException3){
            ToastUtil.showMessage(this, e.getMessage());
        }else {
            ToastUtil.showMessage(this, "评论失败，请重试");
        }
    }
    @Override
    public void dismissLoadingDialog() {

    }
    @Override
    public void showLoadingDialog() {

    }
    @Override
    public boolean isActive() {
        // Returns false once finish has been called on this activity.
        return !isFinishing();
    }

    @Override
    public void onCreditEarned(String content, int score) {
        //发送积分奖励toast和消息
        IntegrationTipsToast tips = new IntegrationTipsToast(this,content,score);
        tips.show();
        EventBus.getDefault().post(new MessageBuilder(EventType.ON_REFRESH_USER_CREDIT));
    }

    public static void startCommentDetail(Context context, long rootCommentId,boolean fromMessage){
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("intent_comment_id", rootCommentId);
        intent.putExtra("is_from_msg",fromMessage);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
