/*
 * Lets the user repost an existing article as a new dynamic post, reusing the publish screen by
 * overriding its hooks. The ArticleInfo passed in the intent drives everything. handleIntentExtras
 * reads it and shows a preview of the root article: an image, a coloured author prefix and trimmed
 * text. It then either restores a matching draft from CommonPreferences or, when the article is
 * itself a forward, prefills the editor with a "//@author:content" chain. On submit and when the
 * draft is recorded, the parent id is the article itself and the root id is its root parent, or
 * the article when it has none.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.data.server.discover.entity.ArticleATUser;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.velrono.data.server.discover.entity.ArticleImage;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.ArticleTopic;
import com.velrono.data.server.discover.entity.DiscoverDynamicRecordBean;
import com.velrono.data.server.discover.entity.DiscoverDynamicSubmitBean;
import com.velrono.data.server.discover.entity.DiscoverForwardDynamicSubmitBean;
import com.velrono.data.server.discover.entity.DiscoverSimpleTopic;
import com.velrono.data.server.discover.entity.DiscoverUser;
import com.zaltenex.newclass.discover.util.ForwardPermissionHandler;
import com.zaltenex.newclass.discover.util.SpanHighlighter;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.google.gson.Gson;
import com.umeng.pro.LoginInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Both interceptors run before the activity opens, and start() targets this same path.
 */
@RouterUri(interceptors = {LoginInterceptor.class, ForwardPermissionHandler.class}, path = "/forwardDynamic")
public class DiscoverForwardDynamicActivity extends DiscoverPublishDynamicActivity {

    protected ImageView forwardImage;
    protected TextView forwardTitle;
    // Set in handleIntentExtras from the "article_info" extra and read by every later method.
    private ArticleInfo article;

    // Puts the article under the same key that handleIntentExtras reads back.
    public static void start(Context context, ArticleInfo articleInfo) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/forwardDynamic");
        builder.putExtra("article_info", articleInfo);
        builder.start();
    }

    private void bindArticle() {
        if (article != null) {
            // For a forward of a forward, the preview shows the original root article rather than
            // the intermediate forward.
            ArticleInfo rootArticle = isRootArticle() ? article : article.getRootParentArticle();
            loadForwardImage(rootArticle);

            bindContentText(rootArticle);
        }
    }

    private boolean isRootArticle() {
        // A null article counts as a root article.
        return article == null ? true : article.getRootParentArticle() == null;
    }

    @Override
    protected DiscoverDynamicSubmitBean createSubmitBean() {
        DiscoverForwardDynamicSubmitBean dynamicSubmitBean = new DiscoverForwardDynamicSubmitBean();
        fillSubmitBean(dynamicSubmitBean);
        // Example: forwarding B, which itself forwards A, gives parentId B.id and rootId A.id.
        // Forwarding A directly gives A.id for both.
        dynamicSubmitBean.setParentId(article.id);

        ArticleInfo rootArticle = article.getRootParentArticle() != null ? article.getRootParentArticle() : article;
        dynamicSubmitBean.setRootId(rootArticle.id);
        return dynamicSubmitBean;
    }

    @Override
    protected DiscoverDynamicRecordBean buildRecordBean() {
        DiscoverDynamicRecordBean bean = super.buildRecordBean();
        // Stores the same id pair as the submit bean, so handleIntentExtras can later match this
        // draft to the article being forwarded.
        bean.setForwardedArticleId(article.id);

        ArticleInfo rootArticle = article.getRootParentArticle() != null ? article.getRootParentArticle() : article;
        bean.setForwardedRootArticleInfo(rootArticle);
        return bean;
    }

    @Override
    protected void handleIntentExtras() {
        article = getIntent().getParcelableExtra("article_info");

        // Draft recording stays off until an article is present, which also makes back presses
        // simply finish.
        dynamicRecordEnabled = false;

        if (article == null) {
            return;
        } else {
            bindArticle();
            dynamicRecordEnabled = true;
        }

        boolean restored = false;
        if (dynamicRecordEnabled) {
            String recordContent = CommonPreferences.getInstance().getDiscoverDynamic();
            if (!TextUtils.isEmpty(recordContent)) {
                Gson parser = new Gson();
                DiscoverDynamicRecordBean bean = parser.fromJson(recordContent, DiscoverDynamicRecordBean.class);
                // The draft is restored only when both its forwarded id and its root id match. A
                // record without root info falls back to its forwarded id, which matches only when
                // the current article is a root.
                long fArticleId = article.getRootParentArticle() != null ? article.getRootParentArticle().id : article.id;
                long sid = bean.getForwardedRootArticleInfo() != null ? bean.getForwardedRootArticleInfo().id : bean.getForwardedArticleId();
                if (bean.getForwardedArticleId() == article.id && sid == fArticleId) {
                    editText.setContentWithElements(bean.getContent(), bean.getTopicList(), bean.getUserList());
                    restored = true;
                }
            }
        }

        // Prefills only when no draft was restored, so restored text is not overwritten.
        if (!restored) {
            initPhotoUploader();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        forwardImage = findViewById(com.cs.crazyschool.R.id.forward_dynamic_image);
        forwardTitle = findViewById(com.cs.crazyschool.R.id.forward_dynamic_title);

        // Sets up the title bar's right button once, using the current editor text.
        updateRightButton(editText.getText());
        titleBar.setTitle("转发动态");
    }

    @Override
    protected void handleBackPressed() {
        if (dynamicRecordEnabled) {
            // For root articles the editor starts empty; for forwards it starts with the prefilled
            // chain, so the two need different checks for whether anything was edited.
            if (isRootArticle()) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    showSaveDraftDialog();
                } else {
                    // restoreDraft2 loads the matching draft into the editor as a side effect
                    // before the discard dialog is shown.
                    if (restoreDraft2()) {
                        showDiscardDraftDialog();
                    } else {
                        finish();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // Text equal to the untouched prefilled chain counts as no edit, so the screen
                    // closes without asking.
                    if (!editText.getText().toString().equals(addTextWatcher())) {
                        showSaveDraftDialog();
                    } else {
                        finish();
                    }
                } else {
                    showSaveDraftDialog();
                }
            }
        } else {
            finish();
        }
    }

    private void loadForwardImage(ArticleInfo article) {
        String image = null;
        // contentType 0 uses the first picture, or the author avatar when there are no pictures.
        // Types 1 and 2 use longPic. Any other value leaves image null.
        switch (article.contentType) {
            case 0: {
                List<ArticleImage> shortArticlePictures = article.shortArticlePictures;
                if (shortArticlePictures != null && shortArticlePictures.size() > 0) {
                    image = article.shortArticlePictures.get(0).getUrl();
                } else {
                    image = article.author != null ? article.author.pic : "";
                }
                break;
            }
            case 1:
            case 2: {
                image = article.longPic;
                break;
            }
        }

        // A null or empty URL skips Glide entirely, so forwardImage keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(image)) {
            com.bumptech.glide.DrawableRequestBuilder request = com.bumptech.glide.Glide.with(DiscoverForwardDynamicActivity.this).load(image);
            request.placeholder(com.cs.crazyschool.R.mipmap.discover_forward_dynamic_shortcut_icon);
            request.centerCrop();
            request.into(forwardImage);
        }
    }

    private void bindContentText(ArticleInfo article) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        ArticleAuthor author = article.author;
        // Example: author "Ann" gives "@Ann:", length 5, so the span over 0..5 colours only that
        // prefix. A missing author gives "@:".
        String text = "@" + (author == null ? "" : author.name) + ":";
        spanBuilder.append(text);
        switch (article.contentType) {
            case 0:
                // Example: 120 characters of content show the first 50 plus "...", so 53
                // characters follow the prefix.
                if (article.content.length() > 50) {
                    spanBuilder.append(article.content.substring(0, 50) + "...");
                } else {
                    spanBuilder.append(article.content);
                }
                break;
            case 1:
            case 2:
                spanBuilder.append(article.title);
                break;
        }

        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3965BC")), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Highlighting runs after all text is appended, so the topic and user positions refer to
        // the finished string.
        SpanHighlighter.highlightTopics(spanBuilder, article.getArticleTopics());
        SpanHighlighter.highlightAtUsers(spanBuilder, article.getArticleATUsers());

        forwardTitle.setText(spanBuilder);
    }

    private boolean restoreDraft2() {
        String recordContent = CommonPreferences.getInstance().getDiscoverDynamic();
        if (!TextUtils.isEmpty(recordContent)) {
            Gson parser = new Gson();
            DiscoverDynamicRecordBean bean = parser.fromJson(recordContent, DiscoverDynamicRecordBean.class);
            // Matches on the forwarded id only, unlike handleIntentExtras, which also compares
            // root ids.
            if (bean.getForwardedArticleId() == article.id) {
                editText.setContentWithElements(bean.getContent(), bean.getTopicList(), bean.getUserList());
                return true;
            }
        }
        return false;
    }

    @Override
    protected String getContentText() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            // An empty editor still submits a fixed default text instead of an empty string.
            return "转发";
        } else {
            return editText.getText().toString();
        }
    }

    private void initPhotoUploader() {
        // Root articles get no prefill, and their editor starts empty.
        if (!isRootArticle()) {
            final String text = addTextWatcher();
            List<DiscoverUser> userList = new ArrayList<>();
            if (article.getArticleATUsers() != null) {
                for (ArticleATUser articleAtUser : article.getArticleATUsers()) {
                    DiscoverUser user = new DiscoverUser();
                    user.setUid(articleAtUser.getUid());
                    user.setNickName(articleAtUser.getNickName());
                    userList.add(user);
                }
            }

            // The author is appended to the user list so the @author in the chain text has a
            // matching user entry.
            if (article.author != null) {
                DiscoverUser user = new DiscoverUser();
                user.setUid(article.author.id);
                user.setNickName(article.author.name);
                userList.add(user);
            }

            // Converts the article's topics into the editor's topic type, keeping id and name, so
            // they stay linked in the prefilled text.
            List<DiscoverSimpleTopic> topicList = new ArrayList<>();
            if (article.getArticleTopics() != null) {
                for (ArticleTopic articleTopic : article.getArticleTopics()) {
                    DiscoverSimpleTopic topic = new DiscoverSimpleTopic();
                    topic.setId(articleTopic.getId());
                    topic.setTopicName(articleTopic.getTopicName());
                    topicList.add(topic);
                }
            }

            editText.setContentWithElements(text, topicList, userList);
            // Posting defers setSelection until after the content change is processed. The cursor
            // lands at the start, so the user's text goes in front of the quoted chain.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setSelection(0);
                }
            });
        }
    }

    // Builds the quoted chain from the article. Example: author "Ann" with content "hi" gives
    // "//@Ann:hi". A missing author or content leaves that part empty.
    private String addTextWatcher() {
        ArticleAuthor author = article.author;
        String authorString = author == null ? "" : author.name;
        String myText = "//@" + authorString + ":" + (!TextUtils.isEmpty(article.content) ? article.content : "");
        return myText;
    }

    @Override
    protected void updateRightButton(final Editable editable) {
        // The editable is not used: the colour and click handler are the same whatever the text. A
        // click calls logout().
        titleBar.setRightTextColor(Color.parseColor("#6C97ED"));
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                logout();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain forward_dynamic_image and forward_dynamic_title, because
        // initViews looks both up.
        return com.cs.crazyschool.R.layout.discover_activity_forward_dynamic;
    }
}
