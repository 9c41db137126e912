/*
 * Drives the side chat panel of the slide screen: it keeps chat messages in a ChatMessageFilter
 * fed by a RoomChatModule listener, keeps the pinned top message from a SuiteService listener, and
 * reacts to bus events for panel toggling, orientation, camera layout, text input, only-teacher
 * mode and consultation state. Each change is stored in fields first and pushed to the
 * SlideViewApi only while one is attached, so accept can replay the whole state to a new view and
 * onEnd simply detaches it. Side visibility combines the saved landscape preference, the current
 * orientation and ScreenPrefs.landscapeSlideEnabled.
 */
package com.zaltenex.edu.module.slide.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.ScreenPrefs;
import com.umeng.pro.StringUtils2;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.model.TopMsgBean;
import com.umeng.pro.AppContextHolder;
import com.umeng.pro.TextInputResultEvent;
import com.umeng.pro.Orientation;
import com.umeng.pro.BaseView;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.OrientationChangedEvent;
import com.umeng.pro.AssistantModule;
import com.umeng.pro.PanelType;
import com.google.gson.Gson;
import com.umeng.pro.ConsultationStateChangedEvent;
import com.umeng.pro.ConsultationState;
import com.umeng.pro.OnlyTeacherMessagesEvent;
import com.umeng.pro.RoomChatModule;
import com.umeng.pro.CameraVideoToggleEvent;
import com.umeng.pro.RoomChatListener;
import com.umeng.pro.ChatMessageFilter;
import com.umeng.pro.RoomChatListenerAdapter;
import com.umeng.pro.DiscussPanelToggleEvent;

import java.util.List;

public class SlidePresenter2 extends BaseView implements SlidePresenter {

    private EduLauncher eduContext;
    private RoomChatModule roomListenerHub;
    private RoomChatListener messageListener;
    private LiveClassCallbackAdapter suiteListener;
    /**
     * Holds the message history and the only-teacher setting; its boolean and list results decide
     * what reaches the view.
     */
    private ChatMessageFilter messageFilter;
    private SuiteService suiteService;
    private AssistantModule infoProvider;
    private SlideViewApi view;
    private Orientation orientation;
    private String inputMessage;
    /**
     * Pinned top message, kept so accept can show it to a view attached after the notice arrived;
     * empty strings mean no notice.
     */
    private String nickname = "";
    private String content = "";

    /**
     * Landscape side panel wish, loaded from ScreenPrefs in accept and saved on each
     * DiscussPanelToggleEvent while a view is attached.
     */
    private boolean panelVisible = true;
    /**
     * Last CameraVideoToggleEvent visibility, replayed to the video layout when a view is
     * attached.
     */
    private boolean chatEnabled = true;

    public SlidePresenter2(final EduLauncher context, RoomChatModule hub, SuiteService
            suiteService, AssistantModule infoProvider) {
        this.eduContext = context;
        this.roomListenerHub = hub;
        this.suiteService = suiteService;
        this.infoProvider = infoProvider;

        messageListener = new RoomChatListenerAdapter() {
            @Override
            public void onMessageSent(ChatMessage message) {
                // A true result means the filter kept the sent message, so it is appended; false
                // leaves the view unchanged.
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
                        view.prependMessage(message);
                    }
                }
            }

            @Override
            public void onNewMessages(List<ChatMessage> messages) {
                // The filter returns the list to show, which replaces the incoming list before it
                // reaches the view.
                messages = messageFilter.addMessages(messages);

                if (view != null) {
                    view.setMessages(messages, false);
                }
            }

            @Override
            public void onConnectionChanged(boolean connected) {
                if (view != null) {
                    view.setDiscussing(connected);
                }
            }
        };
        // addListener is handed the adapter type, hence the cast of the interface-typed field.
        roomListenerHub.addListener((RoomChatListenerAdapter) messageListener);
        messageFilter = new ChatMessageFilter(context.getAppUid());

        suiteListener = new LiveClassCallbackAdapter() {
            @Override
            public void onTopPublicMsgNoticeChanged(String msg) {
                // A non-empty notice is parsed from JSON into TopMsgBean; otherwise both fields
                // are cleared so the view shows a blank top message.
                if (!StringUtils2.isEmpty(msg)) {
                    TopMsgBean bean = new Gson().fromJson(msg, TopMsgBean.class);
                    nickname = bean.getNickname();
                    content = bean.getContent();
                } else {
                    nickname = "";
                    content = "";
                }
                if (view != null) {
                    view.showTopMessage(nickname, content);
                }
            }
        };
        this.suiteService.addListener(suiteListener);
    }

    private void refreshInputMessage() {
        // Normalizes a missing draft to an empty string so the view is never handed null.
        if (inputMessage == null) {
            inputMessage = "";
        }

        if (view != null) {
            view.setInputMessage(inputMessage);
        }
    }

    /**
     * 全屏下聊天栏显示/隐藏
     */
    public void onEventMainThread(DiscussPanelToggleEvent event) {
        panelVisible = event.isShown();

        if (view != null) {
            // The choice is persisted so accept can restore it for the next view; it is saved only
            // while a view is attached.
            ScreenPrefs.setLandscapeShowSlideView(AppContextHolder.getAppContext(),
                    panelVisible);

            // Outside landscape only the flag changes; the side is then shown or hidden by the
            // next OrientationChangedEvent.
            if (orientation == Orientation.Landscape) {
                boolean animate = event.isAnimated();
                if (event.isShown()) {
                    view.showSide(animate);
                } else {
                    view.hideSide(animate);
                }
            }
        }
    }

    @Override
    public void onEnd() {
        // With no view, every callback only updates state; the filter, draft and top message keep
        // changing and accept replays them.
        view = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        roomListenerHub.removeListener(messageListener);
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        messageListener = null;
    }

    @Override
    public void setOnlyTeacher(boolean onlyTeacher) {
        // The filter returns true only when the mode actually changes; the list is then cleared
        // and rebuilt from the filtered history, the only call here that passes true to
        // setMessages.
        if (messageFilter.setOnlyTeacher(onlyTeacher)) {
            // Either only teacher or all is changed, refresh messages
            if (view != null) {
                view.clearMessages();
                view.setMessages(messageFilter.getFilteredMessages(), true);
            }
        }
    }

    @Override
    public void accept(SlideViewApi view) {
        this.view = view;

        boolean isLandscapeShowSlideView = ScreenPrefs.isLandscapeShowSlideView(AppContextHolder.getAppContext());
        this.panelVisible = isLandscapeShowSlideView;
        // The side starts visible only if the saved preference allows it and landscapeSlideEnabled
        // is off; e.g. preference true with landscapeSlideEnabled true hides it.
        if (panelVisible && !ScreenPrefs.landscapeSlideEnabled) {
            this.view.showSide(false);
        } else {
            this.view.hideSide(false);
        }

        this.view.setVideoLayoutVisible(chatEnabled);
        // From here on the stored state is replayed so the new view matches what earlier events
        // set.
        showNotice(infoProvider.getConsultationState());
        refreshInputMessage();
        // Setup message list
        this.view.setMyUid(eduContext.getAppUid());
        this.view.clearMessages();
        this.view.setMessages(messageFilter.getFilteredMessages(), false);
        this.view.setOnlyTeacher(messageFilter.isOnlyTeacher());
        if (null != view) {
            view.showTopMessage(nickname, content);
        }
    }

    public void onEventMainThread(CameraVideoToggleEvent event) {
        chatEnabled = event.isVisible();
        if (view != null) {
            view.setVideoLayoutVisible(event.isVisible());
        }
    }

    public void onEventMainThread(OrientationChangedEvent event) {
        orientation = event.getOrientation();

        if (view != null) {
            // All three conditions must hold to show the side; e.g. a switch to portrait hides it
            // even when panelVisible is true, and panelVisible is kept for the next landscape
            // switch.
            if (orientation == Orientation.Landscape && panelVisible && !ScreenPrefs.landscapeSlideEnabled) {
                view.showSide(false);
            } else {
                view.hideSide(false);
            }
        }
    }

    public void onEventMainThread(TextInputResultEvent event) {
        // Only results from the landscape discuss input are handled; input from other panels is
        // ignored.
        if (event.getScene() != PanelType.LandscapeDiscuss) {
            return;
        }

        // The text is kept as a draft first, so a cancelled or failed send leaves it in the input.
        inputMessage = event.getMessage();

        if (event.getAction() == TextInputResultEvent.Action.Confirm) {
            // The draft is cleared only when sendMessage reports success, and only then is the
            // new-message tip hidden.
            if (roomListenerHub.sendMessage(event.getMessage())) {
                inputMessage = "";

                if (view != null) {
                    view.hideNewMessageTip();
                }
            }
        }

        // Runs for every handled action, so the view's input always mirrors the draft.
        refreshInputMessage();
    }

    private void showNotice(ConsultationState state) {
        // A status whose getState() is null is ignored, so the previous status stays shown. The state
        // itself must not be null.
        if (view != null && state.getState() != null) {
            view.setDiscussStatus(state.getState());
        }
    }

    public void onEventMainThread(OnlyTeacherMessagesEvent event) {
        setOnlyTeacher(event.onlyTeacher);
    }

    public void onEventMainThread(ConsultationStateChangedEvent event) {
        showNotice(event.getState());
    }
}
