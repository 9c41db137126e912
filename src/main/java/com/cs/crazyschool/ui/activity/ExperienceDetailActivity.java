/*
 * Shows one question with its answers and a paged comment list, lets the user post comments or
 * replies, and shares the question to social apps. Loading starts in onCreate through
 * ExperiencePresenter. Its callbacks (showDetail, showComments, showResult and the error variants)
 * update the shared answers, comments, page, totalComments and experience fields, which
 * DetailAdapter reads to build its rows. showDetail sets experience and then requests comment page
 * 1, so posting, sharing and the header row depend on that call having finished. The choice
 * between a comment and a reply travels through commentType and replyToId, which the buttons set
 * before the editor's send action uses them.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.ImageRequestBuilder;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Comment;
import com.cs.crazyschool.bean.Experience;
import com.cs.crazyschool.bean.ExperienceDetail;
import com.zaltenex.newclass.utils.DateUtils;
import com.cs.crazyschool.storage.KeyboardWatcher;
import com.cs.crazyschool.storage.QqShareHelper;
import com.cs.crazyschool.api.ApiClient;
import com.umeng.pro.WxShareHelper;
import com.cs.crazyschool.storage.WeiboShareHelper;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.widget.LoadMoreRecyclerView;
import com.zaltenex.newclass.widget.SharePopupWindow;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.TitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 问与答详情
 */
public class ExperienceDetailActivity extends BaseActivity implements KeyboardWatcher.ExperienceView,ExperienceContract.View2, SharePopupWindow.OnShareItemClickListener,
        IWeiboHandler.Response {
    /**
     * Intent key for the question ID. start writes it, and onCreate reads it with 0 as the
     * fallback, which closes the screen.
     */
    private static final String EXTRA_EXPERIENCE_ID = "extra_id";

    /**
     * 答
     */
    private List<Experience> answers = new ArrayList<>(0);
    /**
     * 评论列表
     */
    private List<Comment> comments = new ArrayList<Comment>(0);

    /**
     * Total comment count reported by the server with the last comment page. onLoadMore stops
     * asking once comments.size() reaches it, and the footer shows when the two are equal.
     */
    private int totalComments;

    /**
     * Current comment page, counted from 1. showDetail and showResult reset it to 1, onLoadMore
     * increments it before each request, and showCommentsError decrements it so that a failed page
     * is asked for again.
     */
    private int page;

    /**
     * 详情ID
     */
    private int experienceId;

    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private DetailAdapter adapter;

    private ExperiencePresenter experiencePresenter;
    private View commentLayout;
    private EditText etComment;
    private ImageButton btnComment;

    /**
     * Comment target chosen by the last button tapped. btnComment sets 0 with commentType
     * "comment"; a row's reply view sets the tapped comment's id with "reply". Both values go
     * unchanged to submitComment.
     */
    private int replyToId;
    private String commentType;

    private SharePopupWindow shareDialog;
    /**
     * Question loaded by showDetail and null until then. onShareSelected and the header binding
     * check for null, but the send action and showResult read experience.id directly, so they rely
     * on showDetail having run.
     */
    private Experience experience;

    private Tencent qqAuth;
    private IWeiboShareAPI weiboShareApi;
    /**
     * Keyboard watcher that reports back to setCommentVisible. It is attached at the end of
     * onCreate and detached in onDestroy.
     */
    private KeyboardWatcher presenter;
    private WxShareHelper weChatHelper;

    /**
     * Opens the screen for one question ID. The ID must be non-zero, since onCreate finishes at
     * once when it reads 0.
     */
    public static void start(Context context, int experienceId) {
        Intent intent = new Intent(context, ExperienceDetailActivity.class);
        intent.putExtra(EXTRA_EXPERIENCE_ID, experienceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, so a launch without an ID closes the activity before any view,
        // listener or presenter is created.
        experienceId = getIntent().getIntExtra(EXTRA_EXPERIENCE_ID, 0);
        if (experienceId == 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_experience_detail);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new ListDividerDecoration(this));

        adapter = new DetailAdapter();

        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // Requests another page only while fewer comments are held than the server total.
                // For example, with 40 held and a total of 150, page goes from 1 to 2 and that
                // page is requested, with the same third argument 99 that every comment load uses.
                if (comments.size() < totalComments) {
                    page++;
                    experiencePresenter.loadComments(experienceId, page, 99);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole detail. showDetail then resets page to 1 and
                // reloads the comments, so they are refreshed too.
                experiencePresenter.loadExperienceDetail(experienceId);
            }
        });

        // The listeners above reach experiencePresenter only when they run, so it is enough to
        // create it here, after they are registered.
        experiencePresenter = new ExperiencePresenter(ApiClient.getService(getApplicationContext()), this);

        // The first detail load is posted to run 300 ms later on the refresh layout instead of
        // being called directly, so it runs after onCreate has returned and the setup below is in
        // place.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                experiencePresenter.loadExperienceDetail(experienceId);
            }
        }, 300);

        commentLayout = findViewById(R.id.et_comment_layout);
        etComment = (EditText) findViewById(R.id.et_comment);
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action submits, and only when the text is non-empty. Returning
                // false leaves the editor's default handling of the action in place. The field is
                // cleared later, in showResult, not here.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = v.getText().toString();
                    if (!TextUtils.isEmpty(comment)) {
                        experiencePresenter.submitComment(experience.id, comment, commentType, replyToId);
                    }
                }
                return false;
            }
        });
        btnComment = (ImageButton) findViewById(R.id.btn_comment);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button always starts a top-level comment, dropping any reply target
                // left by an earlier reply tap.
                commentType = "comment";
                replyToId = 0;
                showCommentInput();
            }
        });


        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        ImageView ivShare = new ImageView(this);
        ivShare.setImageResource(R.mipmap.ic_share);
        // Right padding of 10 dp, converted to pixels, keeps the share icon away from the title
        // bar's edge.
        ivShare.setPadding(0, 0, DensityUtils.dpToPx(this, 10), 0);
        titleBar.setRightCustomView(ivShare);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share popup is built on the first tap and reused afterwards. This activity
                // is its item listener, so choices arrive in onShareSelected.
                if (shareDialog == null) {
                    shareDialog = new SharePopupWindow(ExperienceDetailActivity.this, ExperienceDetailActivity.this);
                }
                shareDialog.showAtBottom(findViewById(R.id.container));
            }
        });

        qqAuth = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        // When the activity is recreated with saved state, the launch intent is handed to the
        // Weibo API, which reports any share result through onResponse.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
        weChatHelper = new WxShareHelper(this, "YOUR_WECHAT_APP_ID");

        // The watcher is created last, so onDestroy must null-check it: an activity finished early
        // because of a 0 ID never reaches this line.
        presenter = new KeyboardWatcher(this);
        presenter.attachView(this);
    }

    /**
     * Shows the input row, focuses the field, hides the comment button and forces the soft
     * keyboard open. setCommentVisible(false) reverses the visibility changes.
     */
    private void showCommentInput() {
        commentLayout.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        btnComment.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }


    /**
     * Single adapter for the whole screen. Position 0 is the header, the next answers.size()
     * positions are answers, then there is one row per comment, and a final footer row appears
     * once every comment has been loaded.
     */
    class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // View types map to layouts: 1 is the header, 2, 3 and 4 (first, middle and last
            // answer) share the answer layout, 5 is a comment and 6 is the footer.
            if (viewType == 1) {
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_header, parent, false));
            } else if (viewType == 3 || viewType == 2 || viewType == 4) {
                viewHolder = new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_detail, parent, false));
            } else if (viewType == 5) {
                viewHolder = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_comment, parent, false));
            } else if (viewType == 6) {
                viewHolder = new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_comment_no_more, parent, false));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding chooses its branch by holder class. The header stays as inflated until
            // showDetail supplies experience.
            if (holder instanceof HeaderViewHolder) {
                if (experience == null) return;
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.mText.setText(experience.text);
                ImageLoader.with(ExperienceDetailActivity.this).load(experience.image).dontTransform().into(headerViewHolder.mImage);
            } else if (holder instanceof DetailViewHolder) {
                // Answers start at position 1, so position p shows answers.get(p - 1).
                Experience answer = answers.get(position - 1);
                DetailViewHolder viewHolder = (DetailViewHolder) holder;
                viewHolder.mText.setText(answer.text);
                ImageLoader.with(ExperienceDetailActivity.this).load(answer.image).dontTransform().into(viewHolder.mImage);
            } else if (holder instanceof CommentViewHolder) {
                // Comments follow the answers. With 2 answers, position 3 maps to comments index 3
                // - 1 - 2 = 0. Only that first comment row shows the section header, since 3 ==
                // answers.size() + 1.
                Comment comment = comments.get(position - 1 - answers.size());
                if (position == answers.size() + 1) {
                    ((CommentViewHolder) holder).mSectionHeader.setVisibility(View.VISIBLE);
                } else {
                    ((CommentViewHolder) holder).mSectionHeader.setVisibility(View.GONE);
                }

                // The avatar loads centered inside its view. Further down, the reply view is
                // tagged with comment.id for its click listener, and createDate is multiplied by
                // 1000L, treating it as seconds, before relative formatting.
                ImageRequestBuilder<Drawable> imageRequestBuilder = ImageLoader.with(ExperienceDetailActivity.this).load(comment.smallAvatar).centerInside();
                imageRequestBuilder.into(((CommentViewHolder) holder).mAvatar);
                ((CommentViewHolder) holder).mName.setText(comment.nickName);
                // A positive parent user ID marks a reply, which shows the reply label and the
                // replied-to nickname. Otherwise both are hidden, which also resets recycled
                // holders.
                if (comment.parentUserId > 0) {
                    ((CommentViewHolder) holder).mReplyLabel.setVisibility(View.VISIBLE);
                    ((CommentViewHolder) holder).mReplyName.setVisibility(View.VISIBLE);
                    ((CommentViewHolder) holder).mReplyName.setText(comment.parentUserNickname);
                } else {
                    ((CommentViewHolder) holder).mReplyLabel.setVisibility(View.GONE);
                    ((CommentViewHolder) holder).mReplyName.setVisibility(View.GONE);
                }

                ((CommentViewHolder) holder).mContent.setText(comment.content);
                ((CommentViewHolder) holder).mReply.setTag(comment.id);
                ((CommentViewHolder) holder).mTime.setText(DateUtils.formatRelativeTime(comment.createDate * 1000L));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type rules are checked in order: position 0 is always the header, and the last
            // position is the footer when hasFooter is set. For example, with 2 answers, 3
            // comments and a footer, positions 0 to 6 give 1, 2, 4, 5, 5, 5, 6.
            if (position == 0) {
                return 1;
            } else if (position == getItemCount() - 1 && hasFooter) {
                return 6;
            }
            if (answers != null && answers.size() > 0) {
                // Position 1 is tested before the last-answer case, so a single answer gets type
                // 2, not 4.
                if (position == 1) {
                    return 2;
                } else if (position == answers.size()) {
                    return 4;
                } else if (position < answers.size()) {
                    return 3;
                } else {
                    return 5;
                }
            } else if (comments != null && comments.size() > 0 && position > answers.size()) {
                return 5;
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // The header row is always counted, even before the detail loads, plus one row per
            // answer and per comment and the optional footer.
            int count = 1 + answers.size() + comments.size();
            if (hasFooter) {
                count += 1;
            }
            return count;
        }


        /**
         * Set by showComments when the loaded comment count equals the server total, which adds
         * the no-more row at the end.
         */
        private boolean hasFooter = false;

        public void setHasFooter(boolean hasFooter) {
            this.hasFooter = hasFooter;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView mText;
            @BindView(R.id.iv_cover)
            ImageView mImage;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class DetailViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text)
            TextView mText;
            @BindView(R.id.image)
            ImageView mImage;

            public DetailViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class CommentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.comment_section_header)
            View mSectionHeader;
            @BindView(R.id.iv_avatar)
            ImageView mAvatar;
            @BindView(R.id.tv_name)
            TextView mName;
            @BindView(R.id.tv_label_reply)
            TextView mReplyLabel;
            @BindView(R.id.tv_reply_name)
            TextView mReplyName;
            @BindView(R.id.tv_time)
            TextView mTime;
            @BindView(R.id.tv_content)
            TextView mContent;
            @BindView(R.id.tv_reply)
            TextView mReply;

            public CommentViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // One listener per holder reads the comment id from the tag set at bind time, so
                // it always targets the comment this row currently shows. It then switches the
                // input to reply mode.
                mReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds a boxed Integer, which the cast unboxes.
                        int id = (int) v.getTag();
                        commentType = "reply";
                        replyToId = id;
                        showCommentInput();
                    }
                });
            }
        }

        class NoMoreViewHolder extends RecyclerView.ViewHolder {
            /**
             * The footer row has no bound data; its layout is shown as inflated.
             */
            public NoMoreViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * Adds spacing around answer and comment rows and draws a divider under the last answer and
     * under each comment, using the adapter's view types to decide.
     */
    private static class ListDividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Reused for each child's decorated bounds, so drawing allocates no new Rect.
         */
        private final Rect tmpRect = new Rect();
        private Drawable divider;

        public ListDividerDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.list_devider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The header at position 0 gets no offset. Otherwise, the first answer (type 2) gets
            // 12 dp on each side and 20 dp above and below, later answers get 12 dp on each side
            // and 20 dp below, comments get side spacing only, and the footer gets nothing added.
            int pos = parent.getChildAdapterPosition(view);
            int type = parent.getAdapter().getItemViewType(pos);
            if (pos == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                int sectionRegardCommentDividerVSpacing = DensityUtils.dpToPx(view.getContext(), 20);
                int spaceHorizontal = DensityUtils.dpToPx(view.getContext(), 12);

                if (type == 2) {
                    outRect.set(spaceHorizontal, sectionRegardCommentDividerVSpacing,
                            spaceHorizontal, sectionRegardCommentDividerVSpacing);
                } else if (type == 3 || type == 4) {
                    outRect.set(spaceHorizontal, 0,
                            spaceHorizontal, sectionRegardCommentDividerVSpacing);
                } else if (type == 5) {
                    outRect.set(spaceHorizontal, 0,
                            spaceHorizontal, 0);
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawDividers(c, parent);
        }

        private void drawDividers(Canvas c, RecyclerView parent) {
            // Comment dividers are inset 12 dp on each side; the last-answer divider spans the
            // full available width.
            int sectionRegardCommentDividerSpacing = DensityUtils.dpToPx(parent.getContext(), 12);

            final int left;
            final int right;
            c.save();
            // When the list clips to its padding, the dividers are limited to the padded area and
            // the canvas is clipped to it; otherwise they span the full width. save and restore
            // keep that clip from affecting later drawing.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                int type = parent.getAdapter().getItemViewType(position);

                if (type == 4 || type == 5) {
                    // The divider is drawn inside the bottom edge of the decorated bounds, shifted
                    // by the child's translationY so that it follows rows during animations. Its
                    // height is the drawable's intrinsic height.
                    parent.getDecoratedBoundsWithMargins(child, tmpRect);
                    final int bottom = tmpRect.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();

                    if (type == 5) {
                        divider.setBounds(left + sectionRegardCommentDividerSpacing, top,
                                right - sectionRegardCommentDividerSpacing, bottom);
                    } else {
                        divider.setBounds(left, top, right, bottom);
                    }

                    divider.draw(c);
                }
            }
            c.restore();
        }
    }


    /**
     * Handles a share popup choice, identified by the item's view ID. It does nothing until
     * showDetail has set experience.
     */
    @Override
    public void onShareSelected(int platform) {
        if (experience == null) {
            return;
        }
        switch (platform) {
            case R.id.share_friend_circle:
                // WeChat timeline and chat shares need a thumbnail. loadBitmap blocks, so it runs
                // on the io scheduler and the share call runs back on the main thread. The two
                // WeChat cases differ only in the second argument to shareWebpage.
                loadBitmap(experience.image)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                weChatHelper.shareWebpage(ExperienceDetailActivity.this,
                                        1, experience.text, experience.shareUrl, bitmap, experience.text);
                            }
                        }, new Consumer<Throwable>() {
                            // An image load failure is only logged: no share starts and the user
                            // sees no message.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.error(this, throwable);
                            }
                        });

                break;
            case R.id.share_wechat:
                loadBitmap(experience.image)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                weChatHelper.shareWebpage(ExperienceDetailActivity.this,
                                        0, experience.text, experience.shareUrl, bitmap, experience.text);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.error(this, throwable);
                            }
                        });
                break;
            case R.id.share_weibo:
                // Without the Weibo app installed, this case stops with a message before any image
                // is loaded.
                if (!weiboShareApi.isWeiboAppInstalled()) {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.weibo_uninstall));
                    return;
                }
                loadBitmap(experience.image)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                WeiboShareHelper.shareToWeibo(ExperienceDetailActivity.this, weiboShareApi, experience.text, experience.shareUrl, bitmap);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.error(this, throwable);
                            }
                        });
                break;
            case R.id.share_qq:
                // QQ shares pass the image URL instead of a bitmap and report the outcome as
                // toasts through this listener.
                QqShareHelper.shareToQq(qqAuth, this, new IUiListener() {

                    @Override
                    public void onComplete(Object o) {
                        ToastUtil.showToast(getApplicationContext(), R.string.share_success);
                    }

                    @Override
                    public void onError(UiError error) {
                        ToastUtil.showToast(getApplicationContext(), R.string.share_unknown);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(getApplicationContext(), R.string.share_cancel);
                    }
                }, experience.text, experience.text, experience.shareUrl, experience.image);
                break;
        }
    }

    /**
     * Emits one bitmap loaded at a 150 by 150 override for url and then completes, or emits the
     * load error. get() blocks the subscribing thread, so callers must subscribe off the main
     * thread.
     */
    private Observable<Bitmap> loadBitmap(final String url) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    Bitmap cachedBmp = ImageLoader.with(ExperienceDetailActivity.this)
                            .asBitmap()
                            .load(url)
                            .override(150, 150)
                            .get();
                    e.onNext(cachedBmp);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // Weibo codes 0, 1 and 2 map to the success, cancel and unknown toasts; any other code
            // shows nothing.
            switch (baseResponse.errCode) {
                case 0:
                    ToastUtil.showToast(getApplicationContext(), R.string.share_success);
                    break;
                case 1:
                    ToastUtil.showToast(getApplicationContext(), R.string.share_cancel);
                    break;
                case 2:
                    ToastUtil.showToast(getApplicationContext(), R.string.share_unknown);
                    break;
            }
        }
    }

    /**
     * Keyboard watcher callback. It acts only on a hidden report, collapsing the input row and
     * bringing back the comment button; a visible report changes nothing.
     */
    @Override
    public void setCommentVisible(boolean visible, int position) {
        if (!visible) {
            commentLayout.setVisibility(View.GONE);
            btnComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(ExperienceContract.Presenter contractPresenter) {

    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    /**
     * Replaces the answers and the question, redraws, then starts comment loading from page 1. The
     * old comments stay in the list until showComments receives page 1 and clears them.
     */
    @Override
    public void showDetail(BaseRes<ExperienceDetail> result) {

        answers.clear();
        experience = result.info.questionBean;
        answers.addAll(result.info.answerBeans);
        adapter.notifyDataSetChanged();

        page = 1;
        experiencePresenter.loadComments(experienceId, page, 99);
    }

    /**
     * When the detail load fails, this logs the error, shows its message and stops the refresh
     * spinner; the rows already shown are kept.
     */
    @Override
    public void showError(Throwable t) {
        AppLogger.error(this, t);
        ToastUtil.showMessage(this, t.getMessage());
        refreshLayout.setRefreshing(false);
    }

    /**
     * Page 1 replaces the list and later pages append. With a total of 150, the footer appears
     * only when exactly 150 comments are held. The refresh spinner stops here, not in showDetail.
     */
    @Override
    public void showComments(BaseRes<List<Comment>> result) {
        if (page == 1) {
            comments.clear();
        }

        totalComments = result.total;
        comments.addAll(result.info);
        adapter.setHasFooter(comments.size() == totalComments);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Decrementing page undoes onLoadMore's increment, so the next scroll asks for the failed page
     * again. After a failed page 1, page drops to 0 and the next load-more requests page 1.
     */
    @Override
    public void showCommentsError(Throwable t) {
        AppLogger.error(this, t);
        page--;
        ToastUtil.showMessage(this, t.getMessage());
        refreshLayout.setRefreshing(false);
    }

    /**
     * After a post succeeds, this clears the input, shows the server's text, reloads comments from
     * page 1 and scrolls to position answers.size() + 2, for example 4 with two answers, one row
     * past the first comment.
     */
    @Override
    public void showResult(BaseRes<String> result) {
        etComment.setText(null);
        ToastUtil.showMessage(this, result.info);
        page = 1;
        experiencePresenter.loadComments(experience.id, page, 99);
        recyclerView.smoothScrollToPosition(answers.size() + 2);
    }

    /**
     * A failed post leaves the typed text in the field, so it can be sent again.
     */
    @Override
    public void showResultError(Throwable t) {
        AppLogger.error(this, t);
        ToastUtil.showMessage(this, t.getMessage());
    }

}
