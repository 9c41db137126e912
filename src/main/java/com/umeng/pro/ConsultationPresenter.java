package com.umeng.pro;

import android.app.Activity;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.im.ImUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the consultation dialog: opens the conversation with the chosen assistant, loads its
 * history and passes the conversation's new, history and changed messages to the dialog.
 */
public class ConsultationPresenter extends BaseView implements ChatView, ConversationCallback {
    private final Activity activity;
    private final EduLauncher launcher;
    private final AssistantModule assistant;
    private final ConversationModule conversation;
    private final ViewStateComponent viewState;
    private ConsultationContractView view;
    private List<ConsultationItem> users = new ArrayList<>();
    private long assistantUid;
    private String inputMessage = "";

    public ConsultationPresenter(Activity activity, EduLauncher launcher, AssistantModule assistant, ConversationModule conversation, ViewStateComponent viewState) {
        this.activity = activity;
        this.launcher = launcher;
        this.assistant = assistant;
        this.conversation = conversation;
        this.viewState = viewState;
    }

    @Override
    public void onStart() {
        super.onStart();
        onEnd();
        conversation.closeConversation();
    }

    /**
     * Opens the consultation panel (with a random assistant the first time) or closes it.
     */
    public void onEventMainThread(ConsultationPanelEvent event) {
        if (view == null) {
            return;
        }
        if (event.open) {
            if (assistantUid == 0L) {
                setLastReadTime(conversation.getRandomAssistantUid());
            }
            view.showConsultation();
        } else {
            view.close();
        }
    }

    /**
     * The text input's result for the consultation: a confirmed text is sent, and the draft is
     * cleared only when the send succeeded.
     */
    public void onEventMainThread(TextInputResultEvent event) {
        if (event.getScene() == PanelType.Consultation) {
            inputMessage = event.getMessage();
            if (event.getAction() == TextInputResultEvent.Action.Confirm && conversation.sendTextMessage(event.getMessage())) {
                inputMessage = "";
            }
            if (view != null) {
                view.setInputMessage(inputMessage);
            }
        }
    }

    public void onEventMainThread(SendImagesEvent event) {
        if (event.getPanel() == PanelType.Consultation && event.getPhotos() != null) {
            for (String photo : event.getPhotos()) {
                conversation.sendImage(photo);
            }
        }
    }

    @Override
    public void accept(ConsultationContractView result) {
        view = result;
        conversation.addListener(this);
    }

    @Override
    public void onEnd() {
        conversation.removeListener(this);
        view = null;
    }

    /**
     * Opens the conversation with the assistant of this uid (a chosen list entry).
     */
    @Override
    public void setLastReadTime(long uid) {
        List<ChatMessage> history = conversation.openConversation(uid);
        assistantUid = uid;
        if (view == null || history == null) {
            return;
        }
        ImUserInfo info = conversation.getUserInfo(uid);
        String name = info != null ? info.getNickName() : "";
        view.onConsultationStarted(launcher.getAppUid(), name, uid, history);
    }

    @Override
    public List<ConsultationItem> getMessages() {
        return users;
    }

    /**
     * The dialog was closed.
     */
    @Override
    public void showEmpty() {
    }

    /**
     * Loads the conversation's earlier messages from the server (pull to refresh, empty history).
     */
    @Override
    public void scrollToBottom() {
        conversation.loadHistory();
    }

    @Override
    public void onMessageStatusChange(ChatMessage message) {
        // the dialog's appendMessage sets the send status of the listed message with the same request sequence
        if (view != null) view.appendMessage(message);
    }

    @Override
    public void onMessageRecall(ChatMessage message) {
        if (view != null) view.setMessage(message);
    }

    @Override
    public void onMessageContentStatusChange(ChatMessage message, MessageStatus oldStatus) {
        if (view != null) view.setMessage(message);
    }

    @Override
    public void onMessageContentProgressChange(ChatMessage message, long progress, long fileSize) {
        if (view != null) view.setMessage(message);
    }

    @Override
    public void onQueryMessagesFail() {
        if (view != null) view.stopRefresh();
    }

    @Override
    public void onHistoryMessages(List<ChatMessage> messages) {
        if (view != null) {
            view.stopRefresh();
            view.addMessages(messages);
        }
    }

    @Override
    public void onNewMessages(List<ChatMessage> messages) {
        if (view != null) view.setMessages(messages);
    }

    @Override
    public void onForceSwitchConversation(long uid) {
        setLastReadTime(uid);
    }
}
