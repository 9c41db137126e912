/*
 * onCreate inflates getLayoutId, registers on EventBus, wires the title bar and DynamicEditText in
 * initViews, and then reads the intent extras. The extras may insert a topic or restore a saved
 * draft. Typing @ or # in the editor opens a picker screen; its answer comes back through onEvent
 * and is inserted into the text. The send button calls logout, which posts the text, topics and
 * users with the account token. Back and the title bar's left button both go through
 * handleBackPressed. The protected steps can be overridden by a subclass.
 */
package com.zaltenex.newclass.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.LongSparseArray;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.velrono.data.server.discover.entity.DiscoverDynamicElement;
import com.velrono.data.server.discover.entity.DiscoverDynamicRecordBean;
import com.velrono.data.server.discover.entity.DiscoverDynamicSubmitBean;
import com.velrono.data.server.discover.entity.DiscoverSimpleTopic;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.entity.DiscoverUser;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.discover.util.PublishPermissionHandler;
import com.zaltenex.newclass.discover.widget.edittext.DynamicEditText;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.google.gson.Gson;
import com.umeng.pro.LoginInterceptor;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Publishes a dynamic post: text with #topics# and @users, sent as JSON to /content/postContent.
 * Topics and users are picked on DiscoverSelectTopicActivity / DiscoverSelectUserActivity, which
 * answer with "discover_select_topic" / "discover_on_select_user" events. While
 * dynamicRecordEnabled, leaving with text offers to keep it as the one draft in
 * CommonPreferences.getDiscoverDynamic. The forward screen builds on this one.
 */
@RouterUri(interceptors = {LoginInterceptor.class, PublishPermissionHandler.class}, path = "/publishDynamic")
public class DiscoverPublishDynamicActivity extends AppBaseActivity {

    protected TitleBar titleBar;
    protected DynamicEditText editText;
    /**
     * Whether drafts are saved and restored; the "intent_dynamic_record" extra, true when absent.
     */
    protected boolean dynamicRecordEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // This registration is paired with the unregister in onDestroy. Without that pairing,
        // EventBus would keep delivering to the finished activity.
        EventBus.getDefault().register(this);
        initViews();
        // This must run after initViews, because it writes into editText, which initViews looks
        // up.
        handleIntentExtras();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // A subclass may supply its own layout, but that layout must still contain title_bar and
    // edit_text, because initViews casts those views.
    protected int getLayoutId() {
        return R.layout.discover_activity_publish_dynamic;
    }

    protected void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        editText = (DynamicEditText) findViewById(R.id.edit_text);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                handleBackPressed();
            }
        });
        editText.setEventListener(new DynamicEditText.EventListener() {
            @Override
            public void onAtTriggered() {
                DiscoverSelectUserActivity.launch(DiscoverPublishDynamicActivity.this);
            }

            @Override
            public void onTopicTriggered() {
                DiscoverSelectTopicActivity.start(DiscoverPublishDynamicActivity.this);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is rebuilt after every edit, so its colour and click action follow
                // the current text.
                updateRightButton(s);
            }
        });
        // Sets the button for the editor's initial content before any text event fires.
        updateRightButton(editText.getText());
    }

    /**
     * A topic passed in ("intent_topic_id", "intent_topic_name") is put into the text; otherwise a
     * saved draft of a new post (not of a forward) is restored.
     */
    protected void handleIntentExtras() {
        // Read before any back press or send can happen, because both handleBackPressed and logout
        // read this flag.
        dynamicRecordEnabled = getIntent().getBooleanExtra("intent_dynamic_record", true);
        long topicId = getIntent().getLongExtra("intent_topic_id", 0L);
        String topicName = getIntent().getStringExtra("intent_topic_name");
        if (topicId > 0 && !TextUtils.isEmpty(topicName)) {
            DiscoverSimpleTopic topic = new DiscoverSimpleTopic();
            topic.setId((int) topicId);
            topic.setTopicName(topicName);
            editText.addTopic(topic);
        } else if (dynamicRecordEnabled) {
            String recordContent = CommonPreferences.getInstance().getDiscoverDynamic();
            if (!TextUtils.isEmpty(recordContent)) {
                // The stored draft is a single record. A record whose forwarded article id is
                // nonzero is not loaded into a new post here, and it stays in storage.
                DiscoverDynamicRecordBean bean = new Gson().fromJson(recordContent, DiscoverDynamicRecordBean.class);
                if (bean.getForwardedArticleId() == 0) {
                    editText.setContentWithElements(bean.getContent(), bean.getTopicList(), bean.getUserList());
                }
            }
        }
    }

    /**
     * The send button is active only while there is text.
     */
    protected void updateRightButton(final Editable editable) {
        // Text that is only whitespace counts as empty, so "  " leaves the button grey and
        // inactive.
        final boolean hasText = editable != null && !TextUtils.isEmpty(editable.toString().trim());
        titleBar.setRightTextColor(Color.parseColor(hasText ? "#6C97ED" : "#9598A2"));
        // A new listener that captures hasText is set on each call, so a tap always acts on the
        // state after the latest edit.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                if (hasText) {
                    logout();
                }
            }
        });
    }

    // Source of the text that fillSubmitBean sends. buildRecordBean reads the editor directly
    // instead, so overriding this changes what is posted but not what the draft stores.
    protected String getContentText() {
        return editText.getText().toString();
    }

    protected DiscoverDynamicSubmitBean createSubmitBean() {
        DiscoverDynamicSubmitBean bean = new DiscoverDynamicSubmitBean();
        fillSubmitBean(bean);
        return bean;
    }

    // Kept separate from createSubmitBean so an override can set further fields on the same bean.
    protected void fillSubmitBean(DiscoverDynamicSubmitBean bean) {
        bean.setContent(getContentText());
        bean.setTopicList(collectTopics());
        bean.setUserList(collectUsers());
    }

    // Topics and users are stored as JSON strings inside the record, which is itself serialised to
    // JSON when saved. handleIntentExtras passes those strings back to setContentWithElements.
    protected DiscoverDynamicRecordBean buildRecordBean() {
        Gson gson = new Gson();
        DiscoverDynamicRecordBean bean = new DiscoverDynamicRecordBean();
        bean.setContent(editText.getText().toString());
        bean.setTopicList(gson.toJson(collectTopics()));
        bean.setUserList(gson.toJson(collectUsers()));
        return bean;
    }

    private List<DiscoverSimpleTopic> collectTopics() {
        List<DiscoverSimpleTopic> topics = new ArrayList<>();
        LongSparseArray<? extends DiscoverDynamicElement> elements = editText.getTopics();
        for (int i = 0; i < elements.size(); i++) {
            // Each element is cast to DiscoverSimpleTopic, the type this class hands to addTopic.
            // Topics are copied in the editor's key order.
            topics.add((DiscoverSimpleTopic) elements.valueAt(i));
        }
        return topics;
    }

    private List<DiscoverUser> collectUsers() {
        List<DiscoverUser> users = new ArrayList<>();
        LongSparseArray<? extends DiscoverDynamicElement> elements = editText.getATUsers();
        for (int i = 0; i < elements.size(); i++) {
            // Each element is cast to DiscoverUser, the type this class hands to addAtUser.
            users.add((DiscoverUser) elements.valueAt(i));
        }
        return users;
    }

    /**
     * Sends the post (the forward screen calls it under this name). Success drops the draft and
     * closes the screen.
     */
    protected void logout() {
        // The bean is built before the progress dialog shows, so what is sent is the editor's
        // content at the moment of the tap.
        DiscoverDynamicSubmitBean bean = createSubmitBean();
        ProgressDialogUtils.showProgress(this);
        // The body is the submit bean as one JSON string. The call runs on Schedulers.io, and the
        // callbacks run on the main thread, where the toasts and finish are made.
        compositeSubscription.add(ApiManager.getInstance().getPushApi()
                .postContent(ServiceLocator.getAccountService().getToken(), new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "publish dynamic failed", e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(DiscoverPublishDynamicActivity.this, "发布失败，请重试");
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        ProgressDialogUtils.dismissProgress();
                        // A reply that is not successful keeps the screen and its text so the user
                        // can retry. It shows the server's message when a reply exists.
                        if (res != null && res.isSuccessful()) {
                            ToastUtil.showMessage2(DiscoverPublishDynamicActivity.this, "发布成功");
                            // The draft is cleared only when drafts are in use. A screen launched
                            // with intent_dynamic_record false leaves any stored draft alone.
                            if (dynamicRecordEnabled) {
                                CommonPreferences.getInstance().setDiscoverDynamic(null);
                            }
                            finish();
                        } else {
                            ToastUtil.showMessage2(DiscoverPublishDynamicActivity.this, res != null ? res.getMessage() : "发布失败，请重试");
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    protected void handleBackPressed() {
        // Unlike the send button, this check counts whitespace-only text as content, so such text
        // still prompts to save.
        if (dynamicRecordEnabled && !TextUtils.isEmpty(editText.getText().toString())) {
            showSaveDraftDialog();
        } else {
            finish();
        }
    }

    /**
     * Keeping saves the text as the draft; not keeping drops any draft.
     */
    protected void showSaveDraftDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("是否保存草稿？");
        builder.setLeftButton("不保存", (dialog, which) -> {
            // Not saving also clears the stored draft, including one that was restored into this
            // editor.
            CommonPreferences.getInstance().setDiscoverDynamic(null);
            finish();
        });
        builder.setRightButton("保存", (dialog, which) -> {
            // This replaces any earlier draft, because the preferences hold a single record.
            CommonPreferences.getInstance().setDiscoverDynamic(new Gson().toJson(buildRecordBean()));
            finish();
        });
        builder.show();
    }

    /**
     * Shown when the editor holds the restored draft unchanged: keep it for later or delete it.
     */
    protected void showDiscardDraftDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("是否保留草稿？");
        builder.setLeftButton("删除", (dialog, which) -> {
            CommonPreferences.getInstance().setDiscoverDynamic(null);
            finish();
        });
        // Keeping leaves the stored draft as it is and only closes the screen.
        builder.setRightButton("保留", (dialog, which) -> finish());
        builder.show();
    }

    public void onEvent(NamedValue event) {
        // Both the key and the value's type are checked, so any other NamedValue posted on the bus
        // is ignored.
        if ("discover_select_topic".equals(event.getKey()) && event.getValue() instanceof DiscoverTopic) {
            DiscoverTopic topic = (DiscoverTopic) event.getValue();
            DiscoverSimpleTopic simpleTopic = new DiscoverSimpleTopic();
            simpleTopic.setId((int) topic.getId());
            simpleTopic.setTopicName(topic.getTopicName());
            editText.addTopic(simpleTopic);
        } else if ("discover_on_select_user".equals(event.getKey()) && event.getValue() instanceof DiscoverAttentionUserBean) {
            DiscoverAttentionUserBean userBean = (DiscoverAttentionUserBean) event.getValue();
            DiscoverUser user = new DiscoverUser();
            // Only the uid and the nickname are copied from the picker's user into the mention.
            user.setUid((int) userBean.getUid());
            user.setNickName(userBean.getNickName());
            editText.addAtUser(user);
        }
    }
}
