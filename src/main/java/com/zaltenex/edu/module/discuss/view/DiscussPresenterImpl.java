/*
 * Presenter for the live-class discussion panel. It listens to the chat, suite and interactive
 * services, keeps the state derived from them, and pushes that state to a DiscussViewContract
 * whenever one is attached. The constructor registers all three listeners. accept stores the view
 * and replays the cached state, including the filtered message list, top message and goods counts.
 * onEnd drops the view, so later updates are kept only in fields, and every push to the view is
 * guarded by a null check. onStart unregisters the listeners, after which service updates stop
 * arriving, while the onEventMainThread handlers apply bus events in the same guarded way.
 */
package com.zaltenex.edu.module.discuss.view;

import com.zaltenex.edu.EduLauncher;
import com.umeng.pro.StringUtils2;
import com.zaltenex.im.ConnectionState;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.model.TopMsgBean;
import com.umeng.pro.TextInputResultEvent;
import com.umeng.pro.BaseView;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.ViewStateComponent;
import com.umeng.pro.StudyReportStatusEvent;
import com.umeng.pro.GoodsModule;
import com.umeng.pro.ModelHolder;
import com.umeng.pro.AssistantModule;
import com.umeng.pro.PanelType;
import com.google.gson.Gson;
import com.umeng.pro.ConsultationStateChangedEvent;
import com.umeng.pro.ConsultationState;
import com.umeng.pro.OnlyTeacherMessagesEvent;
import com.umeng.pro.RoomChatModule;
import com.umeng.pro.RoomChatListener;
import com.umeng.pro.ChatMessageFilter;
import com.umeng.pro.RoomChatListenerAdapter;

import java.util.List;

public class DiscussPresenterImpl extends BaseView implements DiscussPresenter {
    /**
     * Attached view, null between onEnd and the next accept.
     */
    private DiscussViewContract view;

    private EduLauncher eventBus;
    private ViewStateComponent panelState;
    /**
     * Receives the same goods state as the view, for the tab bar.
     */
    private GoodsModule tabBarListener;

    private AssistantModule imService;
    private RoomChatModule messageService;
    private SuiteService suiteService;
    private InteractiveService interactiveService;

    /**
     * Holds the received messages and yields the subset it currently filters to.
     * setConsultationMode switches that subset, and the subset is replayed on each accept.
     */
    private ChatMessageFilter messageFilter;
    private RoomChatListener messageListener;
    private LiveClassCallbackAdapter topMsgListener;
    private InteractiveListener interactiveListener;

    /**
     * Per-kind counts of pushed items; refreshTabState sends their sum.
     */
    private int productCount = 0;
    private int teamCount = 0;
    private int secKillCount = 0;

    private boolean productPushed = false;
    private boolean teamPushed = false;
    /**
     * Last study-report status. Together with isShowErrorToast it decides whether the share button
     * shows.
     */
    private boolean imFlag = false;

    /**
     * Draft text from the input panel, pushed to the view so the next tap reopens with it.
     * updateInputMessage turns null into an empty string.
     */
    private String inputMessage;
    /**
     * Cached top message, so accept can show it on a newly attached view. Empty values hide the
     * banner.
     */
    private String topNickname = "";
    private String topContent = "";

    private boolean secKillPushed;

    public DiscussPresenterImpl(EduLauncher eventBus, RoomChatModule messageService, ViewStateComponent panelState, SuiteService suiteService, InteractiveService interactiveService, GoodsModule tabBarListener, AssistantModule imService) {
        this.eventBus = eventBus;
        this.panelState = panelState;
        this.tabBarListener = tabBarListener;
        this.messageService = messageService;
        this.suiteService = suiteService;
        this.interactiveService = interactiveService;
        this.imService = imService;

        messageListener = new RoomChatListenerAdapter() {
            @Override
            public void onNewMessages(List<ChatMessage> messageList) {
                // Messages pass through the filter first, so the view sees only what the filter
                // keeps. false marks them as not a refill, so they may raise the new-message tip.
                List<ChatMessage> filteredMessageList = messageFilter.addMessages(messageList);
                if (view != null) {
                    view.appendMessages(filteredMessageList, false);
                }
            }

            @Override
            public void onMessageSent(ChatMessage message) {
                // Sent and updated messages reach the view only when the filter reports them as
                // kept.
                if (messageFilter.addSentMessage(message)) {
                    if (view != null) {
                        view.addMessage(message);
                    }
                }
            }

            @Override
            public void onMessageUpdated(ChatMessage message) {
                if (messageFilter.updateMessage(message)) {
                    if (view != null) {
                        view.updateMessage(message);
                    }
                }
            }

            @Override
            public void onConnectionChanged(boolean connected) {
                if (view != null) {
                    // A lost connection swaps the input prompt for the discussion-closed text.
                    view.setDiscussEnabled(connected);
                }
            }
        };
        messageService.addListener(messageListener);
        messageFilter = new ChatMessageFilter(eventBus.getAppUid());

        topMsgListener = new LiveClassCallbackAdapter() {
            @Override
            public void onTopPublicMsgNoticeChanged(String data) {
                // Non-empty data is parsed as TopMsgBean JSON with Gson. Empty data clears both
                // fields, which hides the banner in the view.
                if (!StringUtils2.isEmpty(data)) {
                    TopMsgBean topMsgBean = new Gson().fromJson(data, TopMsgBean.class);
                    topNickname = topMsgBean.getNickname();
                    topContent = topMsgBean.getContent();
                } else {
                    topNickname = "";
                    topContent = "";
                }

                if (view != null) {
                    view.showTopMessage(topNickname, topContent);
                }
            }
        };
        this.suiteService.addListener(topMsgListener);

        interactiveListener = new InteractiveListenerAdapter() {
            @Override
            public void onProductPushListChange(long[] list, boolean allPushed, boolean isPush) {
                // A kind counts as pushed when its list has entries or isPush is set. For example,
                // a null list with isPush true gives pushed with count 0, so the goods button
                // shows its plain label.
                productPushed = list != null && list.length > 0 || isPush;
                productCount = list != null ? list.length : 0;
                refreshTabState();
            }

            @Override
            public void onSecKillPushedListChanged(long[] list, boolean allPushed, boolean isPush, boolean isWinPrize) {
                secKillCount = list != null ? list.length : 0;
                secKillPushed = list != null && list.length > 0 || isPush;
                refreshTabState();
            }

            @Override
            public void onTeamPushListChange(long[] list, boolean allPushed, boolean isPush) {
                teamPushed = list != null && list.length > 0 || isPush;
                teamCount = list != null ? list.length : 0;
                refreshTabState();
            }
        };
        this.interactiveService.addListener(interactiveListener);
    }

    private void updateInputMessage() {
        if (inputMessage == null) {
            inputMessage = "";
        }
        if (view != null) {
            view.setInputMessage(inputMessage);
        }
    }

    private void refreshTabState() {
        if (view != null) {
            // Flags are OR-ed and counts are summed across the three kinds. For example, products
            // 2, team 1 and seckill 0 give a visible button with count 3, and the tab bar gets the
            // same values.
            view.updateGoodsButton(productPushed || teamPushed || secKillPushed, productCount + teamCount + secKillCount);
        }

        if (tabBarListener != null) {
            tabBarListener.setGoodsState(productPushed || teamPushed || secKillPushed, productCount + teamCount + secKillCount);
        }
    }

    /**
     * Caches the status even with no view attached, so accept can apply it later.
     */
    public void onEventMainThread(StudyReportStatusEvent event) {
        imFlag = event.studyReportStatus;
        if (view != null) {
            view.setShareButtonVisible(imFlag, eventBus.isShowErrorToast());
        }
    }

    public void onEventMainThread(OnlyTeacherMessagesEvent event) {
        setConsultationMode(event.onlyTeacher);
    }

    /**
     * The list is rebuilt only when the filter reports a change. Passing true keeps the
     * new-message tip hidden, because this is a refill and not new traffic.
     */
    public void setConsultationMode(boolean consultation) {
        if (messageFilter.setOnlyTeacher(consultation) && view != null) {
            view.resumeMessageList();
            view.appendMessages(messageFilter.getFilteredMessages(), true);
        }
    }

    /**
     * After this only fields are updated; the next accept replays them.
     */
    @Override
    public void onEnd() {
        view = null;
    }

    /**
     * Detaches and nulls all three service listeners, so messages, top-message changes and push
     * lists stop arriving from here on. An attached view keeps its current content.
     */
    @Override
    public void onStart() {
        super.onStart();
        messageService.removeListener(messageListener);
        suiteService.removeListener(topMsgListener);
        topMsgListener = null;
        messageListener = null;
        interactiveService.removeListener(interactiveListener);
        interactiveListener = null;
    }

    public void onEventMainThread(ConsultationStateChangedEvent holder) {
        updateImState(holder.getState());
    }

    /**
     * Only Discuss-target events apply. The draft is taken from the event. On Confirm it is
     * cleared only if messageService.sendMessage accepts the text, so a rejected send keeps the draft.
     */
    public void onEventMainThread(TextInputResultEvent event) {
        if (event.getScene() == PanelType.Discuss) {
            inputMessage = event.getMessage();
            if (event.getAction() == TextInputResultEvent.Action.Confirm) {
                if (messageService.sendMessage(event.getMessage())) {
                    inputMessage = "";
                    if (view != null) {
                        view.hideNewMessageTip();
                    }
                }
            }
            updateInputMessage();
        }
    }

    @Override
    public void accept(DiscussViewContract view) {
        // The view must be set before the replay calls below, because each of them pushes through
        // this.view.
        this.view = view;
        updateImState(imService.getConsultationState());
        updateInputMessage();
        refreshTabState();
        this.view.setShareButtonVisible(imFlag, eventBus.isShowErrorToast());
        this.view.setMyUid(eventBus.getAppUid());
        // Clearing before refilling from the filter keeps a reattached view from showing messages
        // twice.
        this.view.resumeMessageList();
        this.view.appendMessages(messageFilter.getFilteredMessages(), false);
        // Shows or hides the fragment to match the panel that is currently selected.
        handleTabChange(panelState.getState());
        if (this.view != null) {
            this.view.showTopMessage(topNickname, topContent);
        }
    }

    /**
     * update consultation state and im state
     *
     * @param bean consultation state and im state bean
     */
    private void updateImState(ConsultationState bean) {
        // Nothing is applied without a view; accept calls this again with the current state.
        if (view != null) {
            // LOADING and FAIL fix the consultation flags. Combined with the view's AND of both
            // flags, the button shows only on SUCCESS when bean.isEnabled() is true.
            if (bean.getState() == ConnectionState.LOADING) {
                // 连接中
                view.setConsultationButtonVisible(false, true);
                view.setConsultationRedDotVisible(false);
            } else if (bean.getState() == ConnectionState.FAIL) {
                view.setConsultationButtonVisible(true, false);
                view.setConsultationRedDotVisible(false);
            } else if (bean.getState() == ConnectionState.SUCCESS) {
                view.setConsultationButtonVisible(bean.isEnabled(), true);
                view.setConsultationRedDotVisible(bean.hasUnread());
            }

            // The IM status text and loading view are updated for any non-null state, separately
            // from the button rules above.
            if (bean.getState() != null) {
                view.updateImStatus(bean.getState(), eventBus.isEnableLive());
            }
        }
    }

    public void onEventMainThread(ModelHolder event) {
        handleTabChange(event.getModel());
    }

    /**
     * Only the Discuss panel shows the fragment; every other panel hides it.
     */
    private void handleTabChange(PanelType type) {
        if (view != null) {
            if (type == PanelType.Discuss) {
                view.showView();
            } else {
                view.hideView();
            }
        }
    }
}
