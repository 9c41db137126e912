/*
 * Shows one discover article, chosen by the "articleId" intent extra, as a RecyclerView whose
 * first item is the article header and whose later items are comments, with a title bar above and
 * a bottom bar for liking, commenting, sharing and following. Taps and refreshes call the
 * presenters; their callbacks (the ArticleDetailView, CommentLikeView, ArticleShareView and
 * CreditTaskView methods) change fields of the shared articleInfo and refresh the views, and the
 * success callbacks post NamedValue events on EventBus. onEvent handles the same event keys, so
 * counts and follow state stay in step with other screens and with this screen's own posts. For
 * video articles (contentType 2) a header is inflated from a ViewStub and played through a
 * VideoMediaController, and a landscape configuration change switches between full screen and the
 * inline 16:9 size. articleInfo stays null until the first onGetArticleDetail, which is why many
 * handlers check it first.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BasePlayListItem;
import base.IVideoPlayer;
import base.VideoDefinition;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.velrono.data.server.discover.entity.ArticleComment;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.discover.adapter.ArticleDetailAdapter;
import com.zaltenex.newclass.discover.presenter.CommentActionPresenter2;
import com.zaltenex.newclass.discover.presenter.CommentLikePresenter;
import com.zaltenex.newclass.discover.presenter.CommentListPresenter;
import com.zaltenex.newclass.discover.presenter.CommentPresenter;
import com.zaltenex.newclass.discover.presenter.DiscoverItemActions;
import com.zaltenex.newclass.discover.presenter.MultiSelectActions;
import com.zaltenex.newclass.discover.report.ReportActivity;
import com.zaltenex.newclass.discover.widget.ArticleSharePopWindow;
import com.zaltenex.newclass.discover.widget.DetailOptionListDialog;
import com.zaltenex.newclass.integration.widget.IntegrationTipsToast;
import com.zaltenex.newclass.mall.goodsdetail.widget.CustomCoordinatorLayout;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.VideoMediaController;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.WxShare;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.CommentLikeView;
import de.greenrobot.event.EventBus;
import com.umeng.pro.PageTracker;
import com.umeng.pro.UmengEventTracker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.ProgressReportView;
import com.umeng.pro.CreditTaskView;
import com.umeng.pro.ApiException3;
import com.umeng.pro.CreditPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.ArticleDetailView;
import com.umeng.pro.ArticleShareView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */
@RouterUri(path = "/articleDetailAct")
public class ArticleDetailActivity extends AppBaseActivity implements ArticleDetailView, CommentLikeView, View.OnClickListener, ArticleShareView, CreditTaskView {
    /**
     * Adapter position 0 is the article header, which refreshLikeState and updateFollowState
     * rebind with a payload. Comments start at adapter.getCommentOffset().
     */
    private RecyclerView recyclerView;
    private ArticleDetailAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LoadingDataStatusView statusView;
    /**
     * Its tag holds the current articleInfo. adjustVideoSurface and enterFullScreen switch its
     * touch interception.
     */
    protected CustomCoordinatorLayout coordinatorLayout;

    /**
     * showEditView, replyToComment and hideEditView keep exactly one of these two bars visible.
     * onArticleNotFound hides both.
     */
    private View bottomMenuView;
    private View bottomEditView;
    private View rootView;
    private ImageView backIcon;
    private TextView authorNameTitleView;
    private TextView followTitleView;
    private CircleImageView authorImageTitleView;
    private ImageView optionButton;
    private TextView openEditText;
    private ImageView scrollToContentButton;
    private ImageView scrollToCommentButton;
    private ImageView likeButton;
    private ImageView shareButton;
    private TextView commentCountView;
    private TextView likeCountView;
    private EditText commentEditText;
    private TextView sendCommentButton;
    protected ImageView authorVerifyIcon;

    /**
     * Null until onGetArticleDetail runs, and replaced on every reload. The success callbacks
     * change its counters and flags in place, so the bottom bar and the header read the same
     * object.
     */
    private ArticleInfo articleInfo;
    /**
     * Passed to the option dialog that non-authors get. onArticleReported sets it to false.
     */
    private boolean isOptionsEnabled = true;
    /**
     * Set in onGetArticleDetail. It decides which option dialog the option button builds.
     */
    private boolean isAuthorLoginUser;
    /**
     * onUpdate(this) in onCreate and onComplete in onDestroy bound its use. Each WeChat share
     * click calls its onSelect with the article id and the account token.
     */
    protected MultiSelectActions<ArticleShareView> likePresenter;
    /**
     * Built on the first share tap and reused afterwards. onKeyDown dismisses it when it is
     * showing.
     */
    private ArticleSharePopWindow sharePopWindow;
    private DetailOptionListDialog.DetailOptionListener optionListener = new DetailOptionListDialog.DetailOptionListener() {
        @Override
        public void onDelete(View v) {
            CommonDialog.Builder builder = new CommonDialog.Builder(v.getContext());
            builder.setMessage("是否删除动态");
            // Only the right button has a listener: after confirming, it passes articleId to
            // detailPresenter.onFavorite. The left button just closes the dialog.
            builder.setRightButton(R.string.delete, (dialog, which) -> detailPresenter.onFavorite(articleId));
            builder.setLeftButton(R.string.cancel, null);
            builder.show();
        }

        @Override
        public void onReport(View v) {
            // Reporting goes to a separate screen that is keyed by this article's id.
            ReportActivity.launch(ArticleDetailActivity.this, articleId);
        }
    };

    /**
     * A CommentListPresenter created in onCreate. Refresh calls onReport and onLike, load-more
     * calls onUnlike, a top-level comment goes through onUnlikeWithSource, and the delete dialog
     * calls onFavorite, each with the article id.
     */
    private DiscoverItemActions detailPresenter;
    /**
     * A CommentLikePresenter. sendComment carries replies and setLiked carries comment likes;
     * results come back through onCommentReplied and onCommentLikeSucceeded or their failure
     * callbacks.
     */
    private CommentPresenter commentPresenter;
    /**
     * Taken from the "scrollToCommentArea" intent extra. onArticleNotFound also clears it, so a
     * missing article never scrolls to comments.
     */
    private boolean scrollToCommentArea = false;
    /**
     * 0 when the intent has no "articleId" extra.
     */
    private long articleId;
    /**
     * Read from "videoStartPlayPosition". playVideoItem passes it on only when it is above 0.
     */
    private long videoStartPosition = 0;

    // 阅读完成是否已上报
    private boolean hasReportedRead = false;

    /**
     * Builds one play item from up to three URLs: the hd URL is registered under 1, the sd URL
     * under 3 and the md URL under 2. Empty URLs are skipped.
     */
    private void startVideoPlayback() {
        BasePlayListItem videoItem = new BasePlayListItem();
        if (!TextUtils.isEmpty(articleInfo.getHdUrl())) {
            videoItem.addSupportVideoDefinition(new VideoDefinition(1, articleInfo.getHdUrl()));
        }
        if (!TextUtils.isEmpty(articleInfo.getSdUrl())) {
            videoItem.addSupportVideoDefinition(new VideoDefinition(3, articleInfo.getSdUrl()));
        }
        if (!TextUtils.isEmpty(articleInfo.getMdUrl())) {
            videoItem.addSupportVideoDefinition(new VideoDefinition(2, articleInfo.getMdUrl()));
        }

        // Asks the item for the URL that matches the saved definition preference. A non-null URL
        // starts playback and swaps the cover layout for the player layout. A null URL only shows
        // a toast, so the cover and play icon stay visible.
        String playUrl = videoItem.getPlayVideoUrl(CommonPreferences.getInstance().getVideoDefinition());
        if (playUrl != null) {
            playVideoItem(videoItem);
            videoContentLayout.setVisibility(View.VISIBLE);
            videoImageLayout.setVisibility(View.GONE);
        } else {
            ToastUtil.showMessage2(this, "未配置相关的视频");
        }
    }

    /**
     * Called after the like callbacks have changed articleInfo. The "refresh_like" payload rebinds
     * just the header item, and the bottom icon and count follow the same isLike and pointsCount.
     */
    private void refreshLikeState() {
        adapter.notifyItemChanged(0, "refresh_like");
        if (articleInfo.isLikeArticle()) {
            likeButton.setImageResource(R.mipmap.discover_article_like);
        } else {
            likeButton.setImageResource(R.mipmap.discover_article_no_like_1);
        }
        setCountText(likeCountView, articleInfo.pointsCount);
    }

    /**
     * 根据滚动到文章内容还是评论区，改变标题的显示和隐藏
     */
    private void updateTitleBarVisibility() {
        // Runs on each onScrolled while a scroll listener added by scrollToCommentArea is
        // attached. When the layout has no title or background view, nothing changes.
        View titleView = findViewById(R.id.view_tool_title);
        View backgroundView = findViewById(R.id.title_background);
        if (titleView != null && backgroundView != null) {
            View authorImage = findViewById(R.id.author_image);
            // The title bar is shown when no author_image view is found, or when its visible rect
            // bottom is below 0. While the header's author image reports a bottom at or below the
            // top edge, the compact title is hidden.
            boolean authorImageTop2Show_status = true;
            if (authorImage != null) {
                Rect rect = new Rect();
                authorImage.getGlobalVisibleRect(rect);
                if (rect.bottom >= 0) {
                    authorImageTop2Show_status = false;
                }
            }

            // When the title is hidden, video articles use three states. While the cover image is
            // still on screen there is no background and no back icon, because the cover's own
            // click finishes the activity. After that, a white back icon shows over the video
            // frame while the frame is visible, and the normal icon shows once it scrolls off.
            ImageView backIcom = (ImageView) findViewById(R.id.icon_back);
            if (authorImageTop2Show_status) {
                titleView.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.VISIBLE);
                backIcom.setVisibility(View.VISIBLE);
                backIcom.setImageResource(R.mipmap.common_back);
            } else {
                titleView.setVisibility(View.INVISIBLE);
                if (articleInfo.contentType == 2) {
                    ImageView coverImage = (ImageView) findViewById(R.id.category_detail_back_img);
                    View videoDetailView = findViewById(R.id.video_header_view);
                    if (videoDetailView != null && coverImage != null) {
                        Rect coverImgRect = new Rect();
                        coverImage.getGlobalVisibleRect(coverImgRect);
                        if (coverImgRect.bottom > 0) {
                            backgroundView.setVisibility(View.GONE);
                            backIcom.setVisibility(View.GONE);
                        } else {
                            Rect videoFrameRect = new Rect();
                            videoDetailView.getGlobalVisibleRect(videoFrameRect);
                            backIcom.setVisibility(View.VISIBLE);
                            backgroundView.setVisibility(View.GONE);
                            if (videoFrameRect.bottom > 0) {
                                backIcom.setImageResource(R.mipmap.common_back_white);
                            } else {
                                backIcom.setImageResource(R.mipmap.common_back);
                            }
                        }
                    }
                } else {
                    // Non-video articles keep the normal back icon with no background whenever the
                    // title is hidden.
                    backgroundView.setVisibility(View.GONE);
                    backIcom.setVisibility(View.VISIBLE);
                    backIcom.setImageResource(R.mipmap.common_back);
                }
            }
        }
    }

    /**
     * Runs from onConfigurationChanged when the new orientation is landscape. The sensor listener
     * is enabled only while in full screen, so tilting the device flips between the two landscape
     * directions.
     */
    private void enterFullScreen() {
        isFullScreen = true;
        setFullScreenWindowFlags(true);
        // adjustVideoSurface turns touch interception on; the last line of this method turns it
        // off again, so interception ends off while in full screen.
        adjustVideoSurface();
        // The player layout fills the screen, while the surface inside it was sized to 16:9 of the
        // screen height. For example, a landscape height of 1080 gives a width of 1920.
        setViewSize(videoContentLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (orientationListener != null) {
            orientationListener.enable();
        }
        if (videoController != null) {
            videoController.setMediaControllerOrientation(true);
        }
        // The bottom bar is hidden so the video covers the whole window. exitFullScreen shows it
        // again.
        View v = findViewById(R.id.bottom_bar);
        v.setVisibility(View.GONE);

        coordinatorLayout.setInterceptTouchEvent(false);
    }

    /**
     * Runs for any orientation other than landscape. It puts back the inline height that logout()
     * computed. setViewSize ignores a null layout, so for non-video articles only the window flags
     * and the bottom bar change.
     */
    private void exitFullScreen() {
        isFullScreen = false;
        setFullScreenWindowFlags(false);
        setViewSize(videoContentLayout, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (videoController != null)
            videoController.setMediaControllerOrientation(false);
        View v = findViewById(R.id.bottom_bar);
        v.setVisibility(View.VISIBLE);
    }

    private void scrollToArticleContent() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Moves the header to the very top. No scroll listener is added here, so the title bar is
        // hidden directly instead of through updateTitleBarVisibility.
        layoutManager.scrollToPositionWithOffset(0, 0);
        View titleView = findViewById(R.id.view_tool_title);
        if (titleView != null)
            titleView.setVisibility(View.INVISIBLE);
    }

    private void scrollToCommentArea() {
        // A negative offset means the adapter has no comment position, so the list does not jump,
        // but the listener below is still added.
        int offset = adapter.getCommentOffset();
        if (offset >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(offset, 0);
        }
        // Each call adds a new listener that removes itself at the first idle state. A jump made
        // with scrollToPositionWithOffset does not pass through scroll states, so the listener
        // stays attached until the next drag or fling settles. Until then every onScrolled,
        // including the one after the jump's layout, reruns updateTitleBarVisibility.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateTitleBarVisibility();
            }
        });
    }

    /**
     * Only requests landscape and leaves isFullScreen alone; enterFullScreen sets it when
     * onConfigurationChanged reports landscape.
     */
    private void setLandscapeOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void showSharePopWindow() {
        if (sharePopWindow == null) {
            sharePopWindow = new ArticleSharePopWindow(this);
            // The pop window and its listeners are built once and reused. They read articleInfo at
            // click time, so they use whatever onGetArticleDetail() set last.
            sharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                @Override
                public void onContentHeaderViewClick() {

                }

                @Override
                public void onWechatShareClick() {
                    // A tap before the first onGetArticleDetail does nothing. An empty shareUrl
                    // stops the share with a toast.
                    if (articleInfo != null) {
                        if (TextUtils.isEmpty(articleInfo.shareUrl)) {
                            ToastUtil.showMessage2(ArticleDetailActivity.this, "没有相应的文章分享链接");
                            return;
                        }

                        String wechatDesc = articleInfo.author.name + "发布了一条动态";
                        // The scene argument is 0 here and 1 in onFriendShareClick. Articles with
                        // contentType 1 or 2 share their title; other types share their content
                        // text. The description is the author name followed by a fixed suffix.
                        if (articleInfo.contentType == 1 || articleInfo.contentType == 2) {
                            WxShare.shareLinkWithDescription(ArticleDetailActivity.this, 0,
                                    articleInfo.title, wechatDesc, articleInfo.shareUrl);
                        } else {
                            WxShare.shareLinkWithDescription(ArticleDetailActivity.this, 0,
                                    articleInfo.content, wechatDesc, articleInfo.shareUrl);
                        }
                        UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "内容详情页", "微信好友", articleId, getShareSummary());
                        // Runs as soon as the share call returns; no share result is awaited.
                        likePresenter.onSelect(articleInfo.id, ServiceLocator.getAccountService().getToken());
                    }
                }

                @Override
                public void onFriendShareClick() {
                    if (articleInfo != null) {
                        if (TextUtils.isEmpty(articleInfo.shareUrl)) {
                            ToastUtil.showMessage2(ArticleDetailActivity.this, "没有相应的文章分享链接");
                            return;
                        }

                        String wechatDesc = articleInfo.author.name + "发布了一条动态";
                        // In this branch only contentType 1 uses the title; contentType 2 shares
                        // the content text.
                        if (articleInfo.contentType == 1) {
                            WxShare.shareLinkWithDescription(ArticleDetailActivity.this, 1,
                                    articleInfo.title, wechatDesc, articleInfo.shareUrl);
                        } else {
                            WxShare.shareLinkWithDescription(ArticleDetailActivity.this, 1,
                                    articleInfo.content, wechatDesc, articleInfo.shareUrl);
                        }
                        UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "内容详情页", "朋友圈", articleId, getShareSummary());
                        likePresenter.onSelect(articleInfo.id, ServiceLocator.getAccountService().getToken());
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
            sharePopWindow.setShareListener(new ArticleSharePopWindow.ForwardListener() {
                @Override
                public void onForward() {
                    // Passes the current articleInfo to the forward screen. The tracking call uses
                    // articleInfo.id, while the share branches use articleId.
                    DiscoverForwardDynamicActivity.start(ArticleDetailActivity.this, articleInfo);
                    UmengEventTracker.trackAppShareLegacy(ArticleDetailActivity.this, "内容详情页", "转发", articleInfo.id, getShareSummary());
                }
            });
        }
        // Anchored to the bottom of rootView. Each tap calls showAtLocation again on the same
        // window.
        sharePopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void clearInputState() {
        // Back to a top-level comment: no reply target, no "@name" hint.
        commentEditText.setTag(null);
        commentEditText.setHint("");
    }

    private void hideEditView() {
        // Clears neither the text nor the tag, so a draft stays for the next time the editor
        // opens. The edit text's focus listener also calls this method, so any loss of focus
        // collapses the editor.
        bottomEditView.setVisibility(View.GONE);
        bottomMenuView.setVisibility(View.VISIBLE);
    }

    private void showEditView() {
        // Clearing the tag makes the send button go to submitArticleComment. Draft text typed
        // earlier is kept.
        commentEditText.setTag(null);
        commentEditText.setHint("");
        bottomMenuView.setVisibility(View.GONE);
        bottomEditView.setVisibility(View.VISIBLE);
        commentEditText.requestFocus();
        showSoftInput(commentEditText);
    }

    private void submitArticleComment() {
        // A logged-out user is sent to the account entry and the text stays in the editor.
        if (!ServiceLocator.getAccountService().isLogin()) {
            AccountNavigator.openAccountEntry(this);
            return;
        }
        if (articleInfo != null) {
            String commentText = commentEditText.getText().toString();
            // The trim is used only for the emptiness check; the text is sent and length-checked
            // untrimmed. For example, "  hi " counts as 5.
            if (TextUtils.isEmpty(commentText.trim())) {
                ToastUtil.showMessage2(ArticleDetailActivity.this, "请填写正确的评论内容");
                return;
            }
            // The 200 limit is on String.length(), which counts UTF-16 units, so a character
            // outside the basic plane counts as two.
            if (commentText.length() > 200) {
                ToastUtil.showMessage2(ArticleDetailActivity.this, "评论内容不能超过200字");
                return;
            }
            // The editor stays open until onAddCommentSuccess clears it, so after
            // onAddCommentFailure the text is still there to retry.
            detailPresenter.onUnlikeWithSource(articleInfo.id, commentText);
            // Tracking runs right after the request is issued, before its result is known.
            UmengEventTracker.trackContentComment(this, articleInfo.id, articleInfo.title,
                    articleInfo.author.name, null, null);
        }
    }

    /**
     * Stays null until the first video article inflates the stub; onGetArticleDetail uses it to
     * tell whether that has already happened.
     */
    protected View videoHeaderView;
    protected View videoImageLayout;
    protected FrameLayout videoContentLayout;
    /**
     * Set in logout() to screenWidth * 9 / 16, and used again by exitFullScreen.
     */
    protected int videoHeight;
    private VideoMediaController videoController;
    protected int screenWidth;

    private void updateFollowState(boolean isFollow) {
        if (isFollow) {
            // Both branches set background, icon, text and color, so the button never keeps
            // styling from the other state.
            followTitleView.setBackgroundResource(R.drawable.discover_textview_bg_follow);
            followTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            followTitleView.setText("已关注");
            followTitleView.setTextColor(Color.parseColor("#9598A2"));
        } else {
            followTitleView.setBackgroundResource(R.drawable.discover_textview_bg_unfollow);
            followTitleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sing_add, 0, 0, 0);
            followTitleView.setText("关注");
            followTitleView.setTextColor(Color.parseColor("#7598E7"));
        }
        // Gives the adapter the current articleInfo and rebinds just the header with the
        // "refresh_follow_state" payload, so the header's follow control matches the title bar.
        adapter.setArticle(articleInfo);
        adapter.notifyItemChanged(0, "refresh_follow_state");
    }

    private void submitReplyComment() {
        if (!ServiceLocator.getAccountService().isLogin()) {
            AccountNavigator.openAccountEntry(this);
            return;
        }

        // The tag is the comment stored by replyToComment. With a null tag this method does
        // nothing; onClick already sends null-tag presses to submitArticleComment.
        ArticleComment commentTag = (ArticleComment) commentEditText.getTag();
        if (commentTag != null) {
            String commentText = commentEditText.getText().toString();
            if (TextUtils.isEmpty(commentText.trim())) {
                ToastUtil.showMessage2(ArticleDetailActivity.this, "请填写正确的评论内容");
                return;
            }
            if (commentText.length() > 200) {
                ToastUtil.showMessage2(ArticleDetailActivity.this, "评论内容不能超过200字");
                return;
            }
            String token = AccountUtils.getToken();
            // The reply goes to the tagged comment's id. The editor is cleared only in
            // onCommentReplied, so a failed reply keeps the text.
            commentPresenter.sendComment(token, commentTag.id, commentText);
        }
    }

    // 横竖屏切换相关
    protected OrientationEventListener orientationListener;
    /**
     * setLandscapeMode and setPortraitMode set it when the request is made, and enterFullScreen
     * and exitFullScreen set it when the configuration arrives. The back key and the player's back
     * button use it to rotate back instead of finishing.
     */
    protected boolean isFullScreen = false;
    /**
     * Read once in onCreate. It chooses which path setFullScreenWindowFlags takes.
     */
    protected boolean isStatusBarTranslucent = false;

    // 播放器相关
    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onStartEvent() {
            // Only the start, pause and first-play events touch the controller; the other
            // callbacks are empty.
            videoController.setPlayStatus(true);
        }

        @Override
        public void onPauseEvent() {
            videoController.setPlayStatus(false);
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onMediaPause() {

        }

        @Override
        public void onMediaPlay() {
        }

        @Override
        public void onOpenVideo() {

        }

        @Override
        public void onFirstPlay() {
            // On the first frame, the initial loading indicator is replaced by the controls, shown
            // in the playing state.
            if (videoController != null) {
                videoController.hideFirstLoading();
                videoController.show();
                videoController.setPlayStatus(true);
            }
        }
    };

    private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer player) {
            // Completion that arrives more than 5000 ms before the end counts as a failure. For
            // example, with a 600000 ms duration, stopping at 590000 (below 595000) shows the
            // loading error, while stopping at 596000 shows the complete view. A null player also
            // gets the complete view.
            if (player != null && player.getCurrentPosition() < player.getDuration() - 5000) {
                if (videoController != null) {
                    videoController.showLoadingError();
                }
            } else {
                if (videoController != null) {
                    videoController.showCompleteView();
                }
            }
        }
    };

    private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer player, int what, int extra) {
            // The what and extra codes are logged and shown in the toast exactly as received;
            // net-speed refreshing stops and the error view is shown.
            AppLogger.error(this, "player onError: " + what + "/" + extra);
            if (videoController != null) {
                videoController.stopRefreshNetSpeed();
                videoController.showLoadingError();
            }
            ToastUtil.showMessage2(getApplicationContext(), "播放器出错(" + what + "/" + extra + ")");
            return false;
        }
    };

    private VideoMediaController.MediaControllerListener mediaControllerListener = new VideoMediaController.MediaControllerListener() {
        @Override
        public void onBackPressed() {
            // In full screen, the player's back button rotates to portrait through
            // toggleOrientation; inline, it closes the activity.
            if (isFullScreen) {
                toggleOrientation();
            } else {
                ArticleDetailActivity.this.finish();
            }
        }

        @Override
        public void onPlayPositionLeft(int second) {
        }

        @Override
        public void onPlayItemSelected(int itemIndex) {
        }

        @Override
        public void onToggleScreen() {
            // This only goes to landscape. The way back to portrait is the back key or the
            // player's back button.
            setLandscapeOrientation();
        }

        @Override
        public void onTimeCheck() {

        }

        @Override
        public void onUploadByIntervalHandler() {

        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
            // While the controls are locked, the sensor listener is off, so turning the device
            // does not flip the orientation. Unlocking turns it back on, even outside full screen.
            if (isLocked) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "FullScreen_clickScreenLock");
                orientationListener.disable();
            } else {
                orientationListener.enable();
            }
        }
    };


    protected void logout() {
        // Computes the inline 16:9 height from the current screen width using integer division.
        // For example, a width of 1080 gives 9720 / 16 = 607.
        screenWidth = DensityUtils.getScreenWidth(this);
        videoHeight = screenWidth * 9 / 16;
        setViewSize(videoImageLayout, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        setViewSize(videoContentLayout, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        // Connects the play-state, error and completion listeners to the player view, and the
        // controller listener to the controller. initVideoViews calls this right after creating
        // the controller.
        if (videoController != null) {
            videoController.getCommonVideoView().setOnPlayStateChangeListener(playStateListener);
            videoController.getCommonVideoView().setOnErrorListener(errorListener);
            videoController.getCommonVideoView().setOnCompletionListener(completionListener);
            videoController.setOnEventListener(mediaControllerListener);
        }
    }

    private void initVideoViews() {
        // Needs videoHeaderView to be inflated already. This method must run before
        // startVideoPlayback, because it creates the videoController that playVideoItem uses.
        videoImageLayout = (View) videoHeaderView.findViewById(R.id.category_detail_img_layout);
        mCoverImage = (ImageView) videoHeaderView.findViewById(R.id.category_detail_back_img);
        longPicImage = (ImageView) videoHeaderView.findViewById(R.id.category_detail_banner_img);
        videoHeaderView.findViewById(R.id.category_detail_share_img).setVisibility(View.GONE);
        playIcon = (ImageView) videoHeaderView.findViewById(R.id.btn_course_play_icon);
        videoContentLayout = (FrameLayout) videoHeaderView.findViewById(R.id.course_content_layout);
        videoController = new VideoMediaController(this);
        videoController.setVideoPlayListView(false);
        // Net-speed refreshing starts here, before anything plays. errorListener stops it on a
        // player error.
        videoController.startRefreshNetSpeed();
        videoController.updateNetSpeed();
        // The controller fills the player layout, so resizing the layout in enterFullScreen and
        // exitFullScreen resizes the controller too.
        videoContentLayout.addView(videoController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Tapping the cover closes the screen; updateTitleBarVisibility hides the back icon while
        // the cover is visible.
        mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ArticleDetailActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The play icon goes through onClick to startVideoPlayback.
        playIcon.setOnClickListener(this);
        // The cover layout shows and the player layout stays hidden until startVideoPlayback finds
        // a URL.
        videoContentLayout.setVisibility(View.GONE);
        videoImageLayout.setVisibility(View.VISIBLE);
        logout();
    }

    private ArticleDetailAdapter.CommentActionListener commentActionListener = new ArticleDetailAdapter.CommentActionListener() {
        // 动态头的点赞/评论等接口

        @Override
        public void onLikeClick(ArticleComment comment, int position) {
            // Sends the opposite of the current liked state. The count and icon change only when
            // onCommentLikeSucceeded or a like event reaches updateCommentLike.
            if (!ServiceLocator.getAccountService().isLogin()) {
                AccountNavigator.openAccountEntry(ArticleDetailActivity.this);
                return;
            }
            if (comment != null) {
                commentPresenter.setLiked(!comment.isLiked(), comment.id, position);
            }
        }

        @Override
        public void onReplyClick(ArticleComment comment) {
            // Only puts the comment into the editor as the reply target; nothing is sent until the
            // send button is pressed.
            replyToComment(comment);
        }

        @Override
        public void onFollowClick() {
            // Uses the same login check and follow toggle as the title-bar follow button.
            toggleFollowAuthor();
        }
    };

    /**
     * This method changes no local state. isLike and pointsCount change in onLikeArticleSuccess and onUnlikeArticleSuccess, which also
     * post the new count.
     */
    private void toggleLikeArticle() {
        if (!ServiceLocator.getAccountService().isLogin()) {
            AccountNavigator.openAccountEntry(this);
            return;
        }
        if (articleInfo != null) {
            // Chooses the request from the current isLike. Because nothing local changes until a
            // success callback, a second tap before the reply sends the same request again.
            if (articleInfo.isLikeArticle()) {
                detailPresenter.unlikeArticle(articleInfo.id);
                UmengEventTracker.trackContentLike(this, "内容详情页", null, false, String.valueOf(articleInfo.id), articleInfo.title, articleInfo.author.name, null, null);
            } else {
                detailPresenter.likeArticle(articleInfo.id);
                UmengEventTracker.trackContentLike(this, "内容详情页", null, true, String.valueOf(articleInfo.id), articleInfo.title, articleInfo.author.name, null, null);
            }
        }
    }

    private void toggleFollowAuthor() {
        if (!ServiceLocator.getAccountService().isLogin()) {
            AccountNavigator.openAccountEntry(this);
            return;
        }
        if (articleInfo != null) {
            // The request follows the current follow state. The result arrives in
            // onFollowAuthorSuccess or onUnfollowAuthorSuccess, or in their failure callbacks.
            if (articleInfo.isAttendAuthor()) {
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickUnsubscribe");
                detailPresenter.unfollow(AccountUtils.getToken(), articleInfo.author.id);
            } else {
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickSubscribe");
                detailPresenter.follow(AccountUtils.getToken(), articleInfo.author.id);
            }
        }
    }

    private String getShareSummary() {
        // For contentType 0 it returns the first 50 UTF-16 units of the content; for example, 80
        // units of text give units 0 to 49. Empty content gives null, and every other type gives
        // the title. Callers must have articleInfo loaded.
        if (articleInfo.contentType == 0) {
            if (TextUtils.isEmpty(articleInfo.content)) {
                return null;
            } else if (articleInfo.content.length() > 50) {
                return articleInfo.content.substring(0, 50);
            } else {
                return articleInfo.content;
            }
        } else {
            return articleInfo.title;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before the layout is set. findViews must run before bindListeners,
        // because bindListeners uses the fields that findViews fills.
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra("articleId", 0);
        scrollToCommentArea = getIntent().getBooleanExtra("scrollToCommentArea", false);
        videoStartPosition = (long) getIntent().getLongExtra("videoStartPlayPosition", 0);
        setContentView(R.layout.discover_activity_article_detail);
        findViews();
        bindListeners();
        // The presenters are created before autoRefresh, because the refresh listener calls
        // detailPresenter.
        detailPresenter = new CommentListPresenter(this);

        likePresenter = new CommentActionPresenter2<>();
        likePresenter.onUpdate(this);

        commentPresenter = new CommentLikePresenter(this);
        // The loading view stays until onGetArticleDetail hides it or an error or not-found
        // callback replaces it.
        statusView.showLoading();
        refreshLayout.autoRefresh();
        // Registers onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        isStatusBarTranslucent = DensityUtils.isTranslucentStatusBar(ArticleDetailActivity.this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Readings from 56 to 124 degrees request reverse landscape, and readings from 236 to 304
        // request landscape. For example, 90 gives reverse landscape and 270 gives landscape.
        // Other readings, near portrait or unknown, change nothing, so the sensor never returns
        // the screen to portrait.
        orientationListener = new OrientationEventListener(getApplicationContext(), SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation > 55 && orientation < 125) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 235 && orientation < 305) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        // Created last in onCreate but used by the read-report scroll listener and the comment
        // success callbacks; onComplete in onDestroy closes it.
        readPresenter = new CreditPresenter<>(ApiManager.getInstance().getUserApi());
        readPresenter.onUpdate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the controller destroyed and the adapter and presenters closed after this, late
        // callbacks find only these ended objects.
        EventBus.getDefault().unregister(this);
        if (videoController != null) {
            videoController.onDestroy();
        }
        adapter.onDestroy();
        likePresenter.onComplete();
        readPresenter.onComplete();
    }

    /**
     * de.greenrobot EventBus delivers posts to subscriber methods named onEvent, so this method
     * receives every posted NamedValue, including this activity's own posts.
     */
    public void onEvent(NamedValue namedValue) {
        if ("discover_on_follow_author".equals(namedValue.getKey())) {
            // The value must be a Long author id; events for other authors, or events that arrive
            // before the article has loaded, are ignored.
            if (articleInfo != null && ((Long) namedValue.getValue()).longValue() == articleInfo.authorId) {
                onFollowSucceeded();
            }
        } else if ("discover_on_unfollow_author".equals(namedValue.getKey())) {
            if (articleInfo != null && ((Long) namedValue.getValue()).longValue() == articleInfo.authorId) {
                onUnfollowSucceeded();
            }
        } else if ("discover_comment_article_comment".equals(namedValue.getKey())) {
            // Only events whose data is some sender other than this activity are handled.
            // onCommentReplied posts this key with itself as data after it has already raised
            // replyCount, so its own post is skipped rather than counted twice. Events with no
            // data are ignored too.
            if (namedValue.getData() != null && namedValue.getData() != this) {
                // Reloads with the same call that onRefresh makes, then raises the local reply
                // count by one.
                detailPresenter.onLike(articleId);
                articleInfo.replyCount++;
                setCountText(commentCountView, articleInfo.replyCount);
            }
        } else if ("discover_on_like_comment".equals(namedValue.getKey())) {
            long commentId = (Long) namedValue.getValue();
            // findComment returns null for comments that are not loaded, and such events are
            // dropped. updateCommentLike returns early when the state already matches, so a
            // repeated event does not change the count twice.
            ArticleComment actionComment = adapter.findComment(commentId);
            if (actionComment != null) {
                updateCommentLike(actionComment, true, adapter.indexOfComment(actionComment));
            }
        } else if ("discover_on_unlike_comment".equals(namedValue.getKey())) {
            long commentId = (Long) namedValue.getValue();
            ArticleComment actionComment = adapter.findComment(commentId);
            if (actionComment != null) {
                updateCommentLike(actionComment, false, adapter.indexOfComment(actionComment));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back has this priority: first leave full screen, then close the share window, then
        // collapse the editor, and only then use the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                toggleOrientation();
                return true;
            } else if (sharePopWindow != null && sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
                return true;
            } else if (bottomEditView.getVisibility() == View.VISIBLE) {
                hideEditView();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused when the screen is no longer visible; there is no resume call here.
        if (videoController != null && videoController.getCommonVideoView() != null) {
            if (videoController.getCommonVideoView().isPlaying()) {
                videoController.getCommonVideoView().pause();
            }
        }
    }

    /**
     * 设置横屏模式
     */
    public void setLandscapeMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Set when the request is made, before onConfigurationChanged runs enterFullScreen, which
        // sets it again.
        isFullScreen = true;
    }

    /**
     * 设置竖屏模式
     */
    public void setPortraitMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
    }

    /**
     * 切换横竖屏
     */
    public void toggleOrientation() {
        // Decides by the flag rather than by the current configuration, so the flag and the real
        // orientation must stay matched.
        if (isFullScreen) {
            setPortraitMode();
        } else {
            setLandscapeMode();
        }
    }

    protected void adjustVideoSurface() {
        if (videoContentLayout == null) return;
        // The surface is found by id inside the player layout; without it, only the touch
        // interception changes.
        View surface = videoContentLayout.findViewById(R.id.common_surface_videoView);
        if (surface != null) {
            ViewGroup.LayoutParams params = surface.getLayoutParams();
            // Runs after landscape has been reported, so this is the landscape height. The width
            // is 16 * height / 9; for example, 720 gives 1280.
            int screenHeight = DensityUtils.getScreenHeight((Context) this);
            int mWidth = 16 * screenHeight / 9;
            int mHeight = DensityUtils.getScreenHeight((Context) this);
            params.width = mWidth;
            params.height = mHeight;
            surface.setLayoutParams(params);
        }
        coordinatorLayout.setInterceptTouchEvent(true);
    }

    protected void setViewSize(View view, int viewWidth, int viewHeight) {
        if (view == null) {
            return;
        }
        // Assumes the view's parent gives it FrameLayout params, and overwrites both dimensions.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.height = viewHeight;
        params.width = viewWidth;
        view.setLayoutParams(params);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every bottom-bar, title-bar and play-icon view uses this activity as its click listener,
        // so one switch handles them all.
        switch (v.getId()) {
            case R.id.text_to_open_edit: // 写评论
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickInputComment");
                showEditView();
                break;
            case R.id.btn_scroll_to_content:
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickGobackArticle");
                scrollToArticleContent();
                // The two scroll buttons replace each other. The comment count is hidden while the
                // user is at the comments and shown again at the content.
                scrollToContentButton.setVisibility(View.GONE);
                scrollToCommentButton.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_scroll_to_comment: // 去评论
            case R.id.text_comment_count:
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickGotoComment");
                scrollToCommentArea();
                scrollToContentButton.setVisibility(View.VISIBLE);
                scrollToCommentButton.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
                break;
            case R.id.button_like: // 点赞
            case R.id.text_like_count:
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickLike_B");
                toggleLikeArticle();
                break;
            case R.id.button_share: // 分享
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickShare");
                showSharePopWindow();
                break;
            case R.id.text_send_comment: // 发送评论
                UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickSubmitComment");
                // The edit text's tag decides the target: null means a top-level comment, and an
                // ArticleComment means a reply to it.
                if (commentEditText.getTag() == null) {
                    submitArticleComment();
                } else {
                    submitReplyComment();
                }
                break;
            case R.id.text_follow_title: // 取消关注/关注
                toggleFollowAuthor();
                break;
            case R.id.text_title_author_name:
            case R.id.author_image_title: // 作者详情
                // Ignored until the article has loaded, because the author id comes from
                // articleInfo.
                if (articleInfo != null) {
                    UmengEventTracker.trackUmengEvent(this, "ArticleDetails_clickWriter");
                    ArticleAuthorDetailActivity.start(this, articleInfo.authorId);
                }
                break;
            case R.id.btn_course_play_icon:
                startVideoPlayback();
                break;
        }
        // The click is tracked for every view, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape enters full screen; portrait and undefined both go to exitFullScreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private void setFullScreenWindowFlags(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // With a translucent status bar, the layout also extends under the status bar, and the
            // bar becomes transparent on M and later.
            if (isStatusBarTranslucent) {
                View _decorView = getWindow().getDecorView();
                _decorView.setSystemUiVisibility(_decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else {
            // On M and later the translucent path draws its own bar background, clears
            // translucency, resets system UI flags to 0 and paints the bar black. FLAG_FULLSCREEN
            // is cleared on every API level.
            if (isStatusBarTranslucent) {
                View _decorView = getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    _decorView.setSystemUiVisibility(0);
                    getWindow().setStatusBarColor(Color.BLACK);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // The non-translucent path clears just the FLAG_FULLSCREEN bit in the window
                // attributes and keeps every other flag.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
            }
            // Both exit paths clear FLAG_LAYOUT_NO_LIMITS.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    // articleInfo为当前动态基本所有信息，下面是相关view
    @Override
    public void onGetArticleDetail(ArticleInfo article) {
        articleInfo = article;
        String username = "";
        // A missing author leaves the name empty for both the tracking call and the title bar.
        if (articleInfo.author != null) {
            username = articleInfo.author.name;
        }
        UmengEventTracker.trackContentDetail(this, PageTracker.getInstance().getBelongPage(), PageTracker.getInstance().getBelongSeat(), articleInfo.getContentTypeDesc(), articleInfo.id, articleInfo.title, username, null, null);

        isAuthorLoginUser = articleInfo.isCurrentLoginUserEqualAuthor(AccountUtils.getUserId());
        // For a logged-in reader who is not the author, articleId and the token go to
        // detailPresenter.onLikeWithSource.
        if (!isAuthorLoginUser && AccountUtils.isLoggedIn()) {
            detailPresenter.onLikeWithSource(articleId, AccountUtils.getToken());
        }
        // Any logged-in user sees the option button; which dialog it opens is decided at click
        // time from isAuthorLoginUser.
        optionButton.setVisibility(AccountUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
        // Readers cannot follow themselves, so the follow button is hidden on the user's own
        // article.
        followTitleView.setVisibility(
                articleInfo.isCurrentLoginUserEqualAuthor(AccountUtils.getUserId()) ? View.GONE : View.VISIBLE);
        coordinatorLayout.setTag(articleInfo);
        if (articleInfo.contentType == 2) {
            // The stub can be inflated only once. Later video loads reuse the header, and the long
            // picture is not reloaded.
            if (videoHeaderView == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.video_view_stub);
                videoHeaderView = viewStub.inflate();
                initVideoViews();
                com.bumptech.glide.DrawableRequestBuilder builder = com.bumptech.glide.Glide.with(this).load(articleInfo.longPic);
                builder.placeholder(R.mipmap.portrait_video_play_bg_img);
                builder.centerCrop();
                builder.into(longPicImage);
            }
            // Over video, the back icon is handled by updateTitleBarVisibility. A zero top margin
            // lets the list start right under the app bar.
            backIcon.setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
            lp.topMargin = 0;
            refreshLayout.setLayoutParams(lp);
        } else {
            // Non-video articles hide the app bar and push the list below the fixed title bar by
            // the title bar's height.
            findViewById(R.id.appbar).setVisibility(View.GONE);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) refreshLayout.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            refreshLayout.setLayoutParams(lp);
        }

        // A full rebind of the list, then the pull state started by autoRefresh ends and the
        // loading view goes away.
        adapter.setArticle(articleInfo);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        statusView.hide();
        // Brings the title bar, bottom bar and header in line with the loaded flags and counts.
        updateFollowState(articleInfo.isAttendAuthor());
        refreshLikeState();
        updateAuthorVerifyIcon(articleInfo.author);

        setCountText(commentCountView, articleInfo.replyCount);
        setCountText(likeCountView, articleInfo.pointsCount);

        authorNameTitleView.setText(username);
        if (articleInfo.author != null) {
            com.bumptech.glide.DrawableRequestBuilder builder = com.bumptech.glide.Glide.with(this).load(articleInfo.author.pic);
            builder.error(R.mipmap.ic_avatar_default);
            builder.into(authorImageTitleView);
        }

        // This is a one-shot flag from the intent. It is cleared once the scroll is scheduled, so
        // later reloads do not jump again. onGetCommentList() checks the same flag with a 500 ms delay; whichever
        // runs first with articleInfo set consumes it.
        if (scrollToCommentArea) {
            rootView.postDelayed(() -> scrollToCommentArea(), 300L);
            scrollToCommentArea = false;
        }

        if (articleInfo.contentType == 1) {
            UmengEventTracker.trackUmengEvent(this, "ArticleDetails_visitLong");
        } else {
            UmengEventTracker.trackUmengEvent(this, "ArticleDetails_visitShort");
        }
        // Every successful load of a video article, including a pull-to-refresh, sends a new play
        // list to the controller.
        if (articleInfo.contentType == 2) {
            startVideoPlayback();
        }
    }

    /**
     * 设置展示的数量字符串
     *
     * @param view  显示数量字符串的view
     * @param count 数量
     */
    private void setCountText(TextView view, int count) {
        // The adapter formats the count, so the header and the bottom bar show the same text for
        // the same number.
        view.setText(adapter.formatCount(count));
    }

    private void replyToComment(ArticleComment comment) {
        // The tag makes the send button go to submitArticleComment's reply counterpart,
        // submitReplyComment, and the hint names the user being answered. Draft text is kept.
        commentEditText.setTag(comment);
        commentEditText.setHint("@" + comment.userName + "：");
        bottomMenuView.setVisibility(View.GONE);
        bottomEditView.setVisibility(View.VISIBLE);
        commentEditText.requestFocus();
        showSoftInput(commentEditText);
    }

    private void findViews() {
        rootView = findViewById(R.id.root_view);
        coordinatorLayout = (CustomCoordinatorLayout) findViewById(R.id.main_content);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.title_background);
        backIcon = (ImageView) findViewById(R.id.icon_back);
        findViewById(R.id.view_tool_title);
        authorNameTitleView = (TextView) findViewById(R.id.text_title_author_name);
        followTitleView = (TextView) findViewById(R.id.text_follow_title);
        authorImageTitleView = (CircleImageView) findViewById(R.id.author_image_title);

        bottomMenuView = (View) findViewById(R.id.bottom_bar_menu);
        openEditText = (TextView) findViewById(R.id.text_to_open_edit);
        scrollToContentButton = (ImageView) findViewById(R.id.btn_scroll_to_content);
        scrollToCommentButton = (ImageView) findViewById(R.id.btn_scroll_to_comment);
        likeButton = (ImageView) findViewById(R.id.button_like);
        shareButton = (ImageView) findViewById(R.id.button_share);
        commentCountView = (TextView) findViewById(R.id.text_comment_count);
        likeCountView = (TextView) findViewById(R.id.text_like_count);

        bottomEditView = (View) findViewById(R.id.bottom_edit_view);
        commentEditText = (EditText) findViewById(R.id.edit_comment);
        sendCommentButton = (TextView) findViewById(R.id.text_send_comment);
        authorVerifyIcon = (ImageView) findViewById(R.id.iv_addv);

        // The adapter is created here so that bindListeners can attach commentActionListener to
        // it.
        adapter = new ArticleDetailAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        optionButton = (ImageView) findViewById(R.id.iv_option);
        // Non-owners get the dialog built with 2 and isOptionsEnabled; onArticleReported() turns that flag off
        // for later openings.
        optionButton.setOnClickListener(v -> {
            // Authors get the default dialog, and other users get the variant built with 2 and
            // isOptionsEnabled. Both dialogs send delete and report actions to optionListener.
            if (isAuthorLoginUser) {
                DetailOptionListDialog dialog = new DetailOptionListDialog(v.getContext());
                dialog.setListener(optionListener);
                dialog.show();
            } else {
                DetailOptionListDialog dialog = new DetailOptionListDialog(v.getContext(),
                        2, isOptionsEnabled);
                dialog.setListener(optionListener);
                dialog.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Stays hidden until onGetArticleDetail() decides by login state.
        optionButton.setVisibility(View.GONE);
    }

    private void bindListeners() {
        // The footer follows the list when there is no more data, and load-more stays off while
        // the content does not fill the screen.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more and refresh both pass only articleId. The responses come back through
                // the comment and detail callbacks below.
                detailPresenter.onUnlike(articleId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                detailPresenter.onReport(articleId);
                detailPresenter.onLike(articleId);
            }
        });
        // Tapping the status view, for example on the error view, retries with the same automatic
        // refresh as onCreate.
        statusView.setOnClickListener(v -> {
            refreshLayout.autoRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        openEditText.setOnClickListener(this);
        scrollToCommentButton.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        scrollToContentButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followTitleView.setOnClickListener(this);
        authorNameTitleView.setOnClickListener(this);
        authorImageTitleView.setOnClickListener(this);
        sendCommentButton.setOnClickListener(this);
        // Tapping outside the field removes its focus and collapses the editor without clearing
        // the text.
        commentEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideEditView();
            }
        });

        adapter.setListener(commentActionListener);
        backIcon.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Logged-out idle states never set the flag. A user who logs in and comes
                        // back can still trigger the report on the next idle.
                        if (!AccountUtils.isLoggedIn()) {
                            return;
                        }
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisiblePosition = manager.findLastVisibleItemPosition();
                        // Position 1 is the first item after the header, so the read report fires
                        // once the header has been scrolled past its end. The flag limits it to
                        // one report for each activity instance.
                        if (lastVisiblePosition >= 1) { // 只上报一次
                            if (hasReportedRead) return;
                            hasReportedRead = true;
                            readPresenter.reportProgressWithDuration("阅读完成", 15, articleId);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public static void startArticleDetail(Context context, long articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        // NEW_TASK lets a non-Activity context start this screen. Only articleId is set, so the
        // scroll flag and the start position keep their defaults.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onGetArticleDetailError(Throwable throwable) {
        AppLogger.error(this, "onGetArticleDetailError: ", throwable);
        // Shows the default error and ends the pull state; tapping the status view retries.
        statusView.showDefaultError();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onArticleNotFound(String message) {
        // Both bottom bars are hidden, so a missing article offers no commenting, liking or
        // sharing.
        statusView.showImageStatus(R.mipmap.platform_empty, message);
        scrollToCommentArea = false;
        bottomEditView.setVisibility(View.GONE);
        bottomMenuView.setVisibility(View.GONE);
    }

    @Override
    public void onAddCommentSuccess(String content, long id) {
        ToastUtil.showMessage2(this, "评论成功");
        // The new comment is built locally from the current account and from the id returned by
        // the server, with the creation time in milliseconds.
        ArticleComment comment = new ArticleComment();
        comment.uid = AccountUtils.getUserId();
        comment.userName = AccountUtils.getDisplayName();
        comment.avatar = AccountUtils.getRefreshToken();
        comment.content = content;
        comment.id = id;
        comment.createDate = System.currentTimeMillis();

        // Inserted at index 0 of the comments, and the list is scrolled there after the editor
        // closes.
        adapter.addComment(comment, 0);
        adapter.notifyDataSetChanged();
        articleInfo.replyCount++;
        setCountText(commentCountView, articleInfo.replyCount);
        commentEditText.getText().clear();
        clearInputState();
        hideEditView();
        scrollToCommentArea();

        // This key differs from "discover_comment_article_comment", which onEvent handles, so this
        // screen does not react to its own post. The extra carries the new reply count.
        NamedValue namedValue = NamedValue.create("discover_comment_article", Long.valueOf(articleInfo.id));
        namedValue.setExtra(Integer.valueOf(articleInfo.replyCount));
        EventBus.getDefault().post(namedValue);

        // Credit for commenting is reported with code 16 after each successful top-level comment.
        readPresenter.reportProgress("评论成功", 16);
    }

    @Override
    public void onCommentReplyFailed(Throwable throwable) {
        // An ApiException3 shows its own message; any other error shows a generic retry text. The
        // editor keeps its text in both cases.
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage2(this, "评论失败，请重试");
        }
    }

    @Override
    public void onAddCommentFailure() {
        ToastUtil.showMessage2(this, "评论失败，请重试");
    }

    @Override
    public void onCommentReplied(long commentId, long toCommentId, String content) {
        // When the parent comment is no longer loaded, nothing happens, and the editor keeps its
        // text and reply target.
        ArticleComment comment = adapter.findComment(commentId);
        if (comment != null) {
            comment.secondCommentCount++;
            if (comment.secondCommentList == null) {
                comment.secondCommentList = new ArrayList<>();
            }
            // The reply is appended to the parent's local list, and the parent's reply count and
            // the article's reply count both go up by one.
            ArticleComment secondComment = new ArticleComment();
            secondComment.uid = AccountUtils.getUserId();
            secondComment.userName = AccountUtils.getDisplayName();
            secondComment.content = content;
            secondComment.createDate = System.currentTimeMillis();
            comment.secondCommentList.add(secondComment);
            adapter.notifyDataSetChanged();
            commentEditText.getText().clear();
            clearInputState();
            hideEditView();
            articleInfo.replyCount++;
            setCountText(commentCountView, articleInfo.replyCount);

            NamedValue namedValue = NamedValue.create("discover_comment_article_comment", Long.valueOf(commentId));
            namedValue.setExtra(Long.valueOf(articleId));
            // Marks the event as posted by this activity, which is how onEvent skips its own post.
            namedValue.setData(this);
            EventBus.getDefault().post(namedValue);

            readPresenter.reportProgress("评论成功", 16);
        }
    }

    @Override
    public void onUnlikeArticleFailure() {
        ToastUtil.showMessage2(this, "取消点赞失败，请重试");
    }

    @Override
    public void onLikeArticleSuccess() {
        // For example, a count of 9 becomes 10, and 10 is sent as the event extra so other screens
        // can show it without a reload.
        articleInfo.isLike = 1;
        articleInfo.pointsCount++;
        refreshLikeState();
        NamedValue namedValue = NamedValue.create("discover_on_like_article", Long.valueOf(articleInfo.id));
        namedValue.setExtra(Integer.valueOf(articleInfo.pointsCount));
        EventBus.getDefault().post(namedValue);
    }

    @Override
    public void onUnlikeArticleSuccess() {
        // For example, a count of 10 becomes 9, and 9 is sent as the event extra.
        articleInfo.isLike = 0;
        articleInfo.pointsCount--;
        refreshLikeState();
        NamedValue namedValue = NamedValue.create("discover_on_unlike_article", Long.valueOf(articleInfo.id));
        namedValue.setExtra(Integer.valueOf(articleInfo.pointsCount));
        EventBus.getDefault().post(namedValue);
    }

    @Override
    public void onLikeArticleFailure() {
        ToastUtil.showMessage2(this, "点赞失败，请重试");
    }

    @Override
    public void onDeleteArticleSuccess() {
        ToastUtil.showMessage2(this, "操作成功");

        NamedValue namedValue = NamedValue.create("discover_on_delete_article", Long.valueOf(articleId));
        // The event carries the activity as its extra, and the screen closes right after posting.
        namedValue.setExtra(ArticleDetailActivity.this);
        EventBus.getDefault().post(namedValue);
        finish();
    }

    @Override
    public void onDeleteArticleFailure(Throwable throwable) {
        AppLogger.error(this, "onDeleteArticleFailure: ", throwable);
        // The throwable's message is shown directly.
        ToastUtil.showMessage2(this, throwable.getMessage());
    }

    @Override
    public void onFollowAuthorSuccess(long authorId) {
        onFollowSucceeded();
        // The authorId parameter is not used; the event carries articleInfo.authorId. onEvent
        // matches that id and calls onFollowSucceeded again, which sets the same state.
        EventBus.getDefault().post(NamedValue.create("discover_on_follow_author", Long.valueOf(articleInfo.authorId)));
    }

    private void onFollowSucceeded() {
        // The author flag changes only when both the article and the author are present, but the
        // follow button is redrawn either way.
        if (articleInfo != null) {
            if (articleInfo.author != null) {
                articleInfo.author.isAttend = 1;
            }
        }
        // updateFollowState also rebinds the header, so the header's follow control changes too.
        updateFollowState(true);
    }

    @Override
    public void onFollowAuthorFailure(Throwable throwable) {
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage2(this, "关注失败，请重试");
        }
    }

    @Override
    public void onUnfollowAuthorSuccess(long authorId) {
        onUnfollowSucceeded();
        // Same as onFollowAuthorSuccess(): the event carries articleInfo.authorId, and onUnfollowSucceeded gives the
        // same state when run twice.
        EventBus.getDefault().post(NamedValue.create("discover_on_unfollow_author", Long.valueOf(articleInfo.authorId)));
    }

    private void onUnfollowSucceeded() {
        if (articleInfo != null) {
            if (articleInfo.author != null) {
                articleInfo.author.isAttend = 0;
            }
        }
        // Like onFollowSucceeded, it redraws the button and the header even when the author is
        // missing.
        updateFollowState(false);
    }

    @Override
    public void onUnfollowAuthorFailure(Throwable throwable) {
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage2(this, "取消关注失败，请重试");
        }
    }

    @Override
    public void onArticleReported() {
        // Only dialogs opened after this call get the flag turned off; a dialog already open is
        // not changed.
        isOptionsEnabled = false;
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public boolean isActive() {
        // Returns false once finish() has been called, even before onDestroy.
        return !this.isFinishing();
    }

    @Override
    public void onGetCommentList(List<ArticleComment> comments) {
        // Replaces the whole comment list, then enables load-more for the next page.
        adapter.setComments(comments);
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);

        // articleInfo must be loaded as well. If comments arrive first, onGetArticleDetail() does the scroll
        // instead.
        if (articleInfo != null && scrollToCommentArea) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToCommentArea();
                }
            }, 500L);
            scrollToCommentArea = false;
        }
    }

    @Override
    public void onNoComments() {
        // With no comments, load-more is turned off and the adapter shows its end-of-list tip.
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        adapter.setShowAllTips(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMoreCommentList(List<ArticleComment> comments) {
        // Appends the page and ends the footer's loading state.
        adapter.appendComments(comments);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoMoreComments() {
        // Ends the pending load with the no-more state, then turns load-more off and shows the
        // end-of-list tip, the same as onNoComments.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        adapter.setShowAllTips(true);
        adapter.notifyDataSetChanged();
    }

    private void updateAuthorVerifyIcon(ArticleAuthor author) {
        // A null author leaves the icon as it was.
        if (author != null) {
            if (author.isV()) {
                authorVerifyIcon.setVisibility(View.VISIBLE);
            } else {
                authorVerifyIcon.setVisibility(View.GONE);
            }
        }
    }

    // 视频相关
    protected ImageView mCoverImage;
    protected ImageView longPicImage;
    protected ImageView playIcon;

    private void playVideoItem(BasePlayListItem playListItem) {
        // A one-item play list. The start position is applied only when above 0, so the default 0
        // leaves the controller's own start.
        ArrayList<BasePlayListItem> playList = new ArrayList<BasePlayListItem>();
        playList.add(playListItem);
        videoController.setPlayList(playList);
        if (videoStartPosition > 0) {
            videoController.setStartPosition(videoStartPosition);
        }
        videoController.setPlayVideoPath(true);
    }

    @Override
    public void onCommentLikeSucceeded(boolean liked, int commentPosition) {
        // Looks up the comment by the position sent with the request, so that position must still
        // point to the same comment.
        ArticleComment comment = (ArticleComment) adapter.getItem2(commentPosition);
        updateCommentLike(comment, liked, commentPosition);

    }

    @Override
    public void onCommentLikeFailed(boolean liked, int commentPosition, Throwable t) {
        // Shows a toast only. onLikeClick changed nothing locally, so there is nothing to undo.
        ToastUtil.showMessage2(this, "点赞失败，请重试");
    }

    private void updateCommentLike(ArticleComment comment, boolean like, int position) {
        // A matching state returns early. This keeps a success callback followed by a like event
        // from counting twice.
        if (comment.isLiked() == like) {
            // 状态没变
            return;
        }
        if (like) {
            comment.likeNumber += 1;
        } else {
            comment.likeNumber -= 1;
            // The count never drops below 0; for example, 0 with an unlike becomes -1 and is then
            // set to 0.
            comment.likeNumber = comment.likeNumber <= 0 ? 0 : comment.likeNumber;
        }
        comment.setIsLiked(like);
        // The "refresh_comment_like" payload rebinds just that comment's like display.
        adapter.notifyItemChanged(position, "refresh_comment_like");
    }

    @Override
    public void onCreditEarned(String tips, int score) {
        IntegrationTipsToast toast = new IntegrationTipsToast(this, tips, score);
        toast.show();

        // After showing the toast, an ON_REFRESH_USER_CREDIT message is posted so subscribers can
        // reload the user's credit.
        EventBus.getDefault().post(new MessageBuilder(EventType.ON_REFRESH_USER_CREDIT));
    }

    /**
     * Created in onCreate with the user API and bound with onUpdate(this). It reports reading
     * (code 15) and commenting (code 16), and onDestroy calls onComplete.
     */
    private ProgressReportView<CreditTaskView> readPresenter;
}
