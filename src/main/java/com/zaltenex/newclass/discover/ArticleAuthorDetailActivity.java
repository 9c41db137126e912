/*
 * Shows an author's homepage: a header with avatar, name, verified badge, fan and following counts
 * and a follow button, above tabbed pages of that author's content. onCreate reads the author id,
 * loadData asks AuthorInfoPresenter for the author, and showAuthorInfo fills the header and builds
 * the tabs. Follow clicks go to ArticleBasePresenter. Its success callbacks post EventBus events,
 * and onEvent, when the id matches this page, updates the stored author, the fan count and both
 * follow buttons. On the viewer's own homepage both buttons become "编辑资料" and open the profile
 * editor. A login event works out again whether the page is the viewer's own.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.zaltenex.newclass.base.TabItem;
import com.zaltenex.newclass.discover.fragment.ArticleAuthorArticleListFragment;
import com.zaltenex.newclass.discover.fragment.ArticleAuthorCommentListFragment;
import com.zaltenex.newclass.discover.fragment.ArticleAuthorGoodsListFragment;
import com.zaltenex.newclass.discover.presenter.ArticleBasePresenter;
import com.zaltenex.newclass.discover.presenter.AuthorInfoPresenter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ApiException3;
import com.umeng.pro.AuthorInfoView;
import com.umeng.pro.AuthorFollowView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/authorDetailAct")
public class ArticleAuthorDetailActivity extends BaseDiscoverHomepageActivity implements AuthorInfoView,
        AuthorFollowView {
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.text_author_name)
    TextView mTvHeaderAuthorName;
    @BindView(R.id.view_is_v)
    ImageView mViewIsV;
    @BindView(R.id.tv_follower_count)
    TextView mTvFollowerCount;
    @BindView(R.id.tv_following_count)
    TextView mTvFollowingCount;
    @BindView(R.id.toolbar_header_layout)
    LinearLayout mToolbarHeaderLayout;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.text_follow)
    TextView mTextFollow;

    private AuthorInfoPresenter infoPresenter;
    private ArticleBasePresenter followPresenter;

    /**
     * Null until showAuthorInfo runs, which is why the follow, count and click handlers check it
     * first.
     */
    private ArticleAuthor author;
    /**
     * Taken from the "authorId" intent extra, or 0 if the extra is missing. Used to load the
     * author and to filter follow events.
     */
    private long authorId;
    /**
     * Set from the loaded author; decides whether getFragmentPageList adds the course and review
     * tabs.
     */
    private boolean isTeacher;
    // 是否是自己的主页
    private boolean isOwnHomepage;
    /**
     * On the viewer's own page the header button loses its icon, gets blue text and padding, and
     * reads "编辑资料". Otherwise setFollowButtonState styles it.
     */
    private void updateFollowButton(boolean isAttend){
        if (isOwnHomepage){
            mTextFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTextFollow.setTextColor(Color.parseColor("#6C97ED"));
            mTextFollow.setPadding(DensityUtils.dp2px(5.0F), DensityUtils.dp2px(7.0F), DensityUtils.dp2px(5.0F), DensityUtils.dp2px(7.0F));
            mTextFollow.setText("编辑资料");

        }else {
            setFollowButtonState(mTextFollow, isAttend);
        }
    }


    /**
     * Despite its name, this only opens UserInfoActivity; onViewClicked calls it when the viewer
     * taps a follow button on their own page.
     */
    private void initViews(){
        UserInfoActivity.start(this);
    }

    /**
     * Despite its name, this toggles following. A logged-out user is sent to the account entry
     * screen. Otherwise the author's current isAttendAuthor state picks unfollow or follow, and an
     * analytics event is sent for each.
     */
    private void applyHeaderStatusBar(){
        if(!ServiceLocator.getAccountService().isLogin()){
            AccountNavigator.openAccountEntry(this);
            return;
        }
        if (author != null) {
            if (author.isAttendAuthor()){
                UmengEventTracker.trackUmengEvent(this,"UserHomepage_clickUnsubscribe");
                followPresenter.unfollow(AccountUtils.getToken(), author.id);
            } else {
                UmengEventTracker.trackUmengEvent(this,"UserHomepage_clickSubscribe");
                followPresenter.follow(AccountUtils.getToken(), author.id);
            }
        }
    }

    /**
     * Local update after a follow: sets isAttend to 1, adds one fan and redraws both buttons and
     * the fan label. For example, 999 fans becomes 1000, shown as "1.0k".
     */
    private void applyDefaultStatusBar(){
        if (author != null) {
            author.isAttend = 1;
            author.fansNum += 1L;
        }
        updateFollowState(true);
        updateFollowButton(true);
        if (author != null) showFansCount(author.fansNum);
    }

    /**
     * Mirror of applyDefaultStatusBar for an unfollow: sets isAttend to 0, removes one fan and
     * redraws the buttons and the fan label.
     */
    private void onUnfollowSuccess(){
        if (author != null) {
            author.isAttend = 0;
            author.fansNum -= 1L;
        }
        updateFollowState(false);
        updateFollowButton(false);
        if (author != null) showFansCount(author.fansNum);
    }


    @Override
    public void onUnfollowAuthorSuccess(long id) {
        // The posted id is author.id, not the id parameter. onEvent compares it with authorId
        // before it changes any counts.
        EventBus.getDefault().post(NamedValue.create("discover_on_unfollow_author", (long) author.id));
    }

    @Override
    public void onFollowAuthorSuccess(long id) {
        EventBus.getDefault().post(NamedValue.create("discover_on_follow_author", (long) author.id));
    }

    @Override
    public void onUnfollowAuthorFailure(Throwable e) {
        // An ApiException3 shows its own message; any other error shows a fixed retry text.
        if(e instanceof ApiException3){
            ToastUtil.showMessage2(this, e.getMessage());
        }else {
            ToastUtil.showMessage2(this, "取消关注失败，请重试");
        }
    }

    @Override
    protected void logout() {
        // Each tab index sends its analytics event only the first time it is selected in this
        // activity; the three flags remember what has been sent. Indexes 0, 1 and 2 follow the tab
        // order in getFragmentPageList.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        if (!articleTabReported) {
                            UmengEventTracker.trackUmengEventWithParam(ArticleAuthorDetailActivity.this, "UserHomepage_clickClassifyTab", "UserHomepage_clickClassifyTab", "文章");
                            articleTabReported = true;
                        }
                        break;
                    case 1:
                        if (!courseTabReported) {
                            UmengEventTracker.trackUmengEventWithParam(ArticleAuthorDetailActivity.this, "UserHomepage_clickClassifyTab", "UserHomepage_clickClassifyTab", "课程");
                            courseTabReported = true;
                        }
                        break;
                    case 2:
                        if (!commentTabReported) {
                            UmengEventTracker.trackUmengEventWithParam(ArticleAuthorDetailActivity.this, "UserHomepage_clickClassifyTab", "UserHomepage_clickClassifyTab", "评价");
                            commentTabReported = true;
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting page 0 while it is already current does not call onPageSelected, so the first
        // tab is reported here directly, and the flag stops a second report.
        mViewPager.setCurrentItem(0);
        if (!articleTabReported) {
            UmengEventTracker.trackUmengEventWithParam(ArticleAuthorDetailActivity.this, "UserHomepage_clickClassifyTab", "UserHomepage_clickClassifyTab", "文章");
            articleTabReported = true;
        }
    }

    @Override
    protected void loadData() {
        // The result comes back through showAuthorInfo, or through onError or showEmptyMessage.
        infoPresenter.loadAuthorInfo(authorId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is already set for any overridden hook that the
        // base class's onCreate calls.
        authorId = getIntent().getLongExtra("authorId", 0L);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onError(Throwable e) {
        mLoadingDataStatusView.showDefaultError();
    }

    @Override
    public void onEvent(NamedValue event) {
        // The value is unboxed and compared with this page's authorId, so follow changes for other
        // authors leave this page unchanged.
        if ("discover_on_follow_author".equals(event.getKey())) {
            if ((Long) event.getValue() == authorId)
                applyDefaultStatusBar();
        }
        else if("discover_on_unfollow_author".equals(event.getKey())){
            if((Long) event.getValue() == authorId)
                onUnfollowSuccess();
        } else if ("account_login_success".equals(event.getKey())) {
            if (author != null) {
                isOwnHomepage = author.isCurrentUserHomePage(AccountUtils.getUserId());
                updateFollowButton(author.isAttendAuthor());
                updateFollowState(author.isAttendAuthor());
            }
        }
    }

    @OnClick({R.id.tv_title_follow,
            R.id.text_follow,
            R.id.tv_follower_count,
            R.id.tv_following_count})
    public void onViewClicked(View view) {
        // Both follow buttons share one path: on the viewer's own page they open the profile
        // editor, otherwise they toggle following.
        switch (view.getId()) {
            case R.id.text_follow:
            case R.id.tv_title_follow:
                if (isOwnHomepage){
                    initViews();
                }else {
                    applyHeaderStatusBar();
                }
                break;
            case R.id.tv_follower_count:
                // Before the author has loaded, the fan and following lists open with id 0.
                DiscoverFansActivity.startFans(this, author != null ? author.id : 0);
                break;
            case R.id.tv_following_count:
                DiscoverAttentionActivity.startAttention(this, author != null ? author.id : 0);
                break;
            default:
        }
    }

    private boolean articleTabReported = false;
    private boolean courseTabReported = false;
    private boolean commentTabReported = false;

    @Override
    protected List<TabItem> getFragmentPageList() {
        List<TabItem> list = new ArrayList<>();
        ArticleAuthorArticleListFragment tab1 = new ArticleAuthorArticleListFragment();
        tab1.setAuthorId(author.id);
        TabItem item1 = new TabItem(tab1, "文章");
        if (!isTeacher) {
            list.add(item1);
        } else {
            list.add(item1);
            ArticleAuthorGoodsListFragment tab2 = new ArticleAuthorGoodsListFragment();
            tab2.setAuthorId(author.teacherId);
            TabItem item2 = new TabItem(tab2, "课程");
            list.add(item2);
            ArticleAuthorCommentListFragment tab3 = new ArticleAuthorCommentListFragment();
            tab3.setAuthorId(author.teacherId);
            TabItem item4 = new TabItem(tab3, "评价");
            list.add(item4);

        }
        return list;
    }

    @Override
    public void onFollowAuthorFailure(Throwable e) {
        if(e instanceof ApiException3){
            ToastUtil.showMessage2(this, e.getMessage());
        }else {
            ToastUtil.showMessage2(this, "关注失败，请重试");
        }
    }

    @Override
    public void showEmptyMessage(String msg) {
        mLoadingDataStatusView.showEmptyText(msg);
    }

    @Override
    protected void initData() {
        infoPresenter = new AuthorInfoPresenter(this);
        followPresenter = new ArticleBasePresenter(this);
    }

    @Override
    protected void updateFollowState(boolean isFollow) {
        // On the viewer's own page the title-bar button turns into an "编辑资料" label; otherwise the
        // base class draws the follow state.
        if (isOwnHomepage){
            mTvTitleFollow.setBackgroundResource(R.drawable.discover_textview_bg_unfollow);
            mTvTitleFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitleFollow.setText("编辑资料");
            mTvTitleFollow.setTextColor(Color.parseColor("#6C97ED"));
        }else {
            super.updateFollowState(isFollow);
        }
    }


    /**
     * The extra key must match the "authorId" key that onCreate reads.
     */
    public static void start(Context context, long authorId) {
        Intent intent = new Intent(context, ArticleAuthorDetailActivity.class);
        intent.putExtra("authorId", authorId);
        context.startActivity(intent);
    }

    @NonNull
    private SpannableString formatCountLabel(long count, String text) {
        String first  = "";
        if (count >= 1000) {
            try {
                first = String.valueOf(Math.floor(count));
                BigDecimal bigDecimal = new BigDecimal(first);
                BigDecimal toDivide = new BigDecimal("1000");
                BigDecimal result = bigDecimal.divide(toDivide, RoundingMode.DOWN);
                first = result.doubleValue() + "k";

            } catch (Exception e) {
                e.printStackTrace();
                first = String.valueOf(0);
            }
        } else {
            first = String.valueOf(count);
        }
        String str = first + " " + text;
        SpannableString sp = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
        // Both spans cover the last two characters, which is the two-character label passed in
        // ("粉丝" or "关注"): size 11dp, white.
        sp.setSpan(ass, sp.length() - 2, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(0xffffffff), sp.length() - 2, sp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void showAuthorInfo(ArticleAuthor author) {
        // The author must be stored and the flags set before the buttons are drawn and
        // initPageAdapter runs, because these read author, isTeacher and isOwnHomepage.
        this.author = author;
        isTeacher = author.isTeacherAccount();
        isOwnHomepage = author.isCurrentUserHomePage(AccountUtils.getUserId());
        mLoadingDataStatusView.hide();
        updateFollowState(author.isAttendAuthor());
        updateFollowButton(author.isAttendAuthor());
        showKickOutDialog(author.name);
        mTvHeaderAuthorName.setText(author.name);
        if (author.isV()){
            mViewIsV.setVisibility(View.VISIBLE);
            mTvTitleName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_discover_official,0);
        }else {
            mViewIsV.setVisibility(View.GONE);
            mTvTitleName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
        }
        mImgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        // Loads the avatar with Glide and shows the default avatar if the load fails.
        com.bumptech.glide.DrawableRequestBuilder request = Glide.with(this).load(author.pic);
        request.error(R.mipmap.ic_avatar_default);
        request.into(mImgAvatar);
        mIconBack.setImageResource(R.mipmap.common_back_white);
        showFansCount(author.fansNum);
        SpannableString attentionString = formatCountLabel(author.following, "关注");
        mTvFollowingCount.setText(attentionString);
        initPageAdapter();
    }

    private void showFansCount(long fansCount){
        SpannableString fansString = formatCountLabel(fansCount, "粉丝");
        mTvFollowerCount.setText(fansString);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_discover_article_author_detail_header;
    }


    @Override
    protected void setFollowButtonState(TextView v, boolean isFollow){
        v.setBackgroundResource(R.drawable.common_button_bg_primary_blue);
        v.setTextColor(Color.WHITE);
        if (isFollow){
            v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
            v.setText("已关注");
        } else {
            v.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.discover_icon_homepage_header_follow_white, 0, 0, 0);
            v.setText("关注");
        }
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }
}
