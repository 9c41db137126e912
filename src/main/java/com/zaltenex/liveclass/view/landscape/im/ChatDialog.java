/*
 * Hosts one private conversation as a sized dialog. It wires a name label, input box, send and
 * close buttons, and a swipe-to-refresh layout around a MessageListView, then forwards each
 * ViewApi call from the presenter into that list. setPresenter must run before any send or
 * onFinish, because both use the presenter field without a null check. Dismissal and
 * pull-to-refresh reach the rest of the app only as EventBus posts, not as calls on the presenter.
 */
package com.zaltenex.liveclass.view.landscape.im;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.ghost.utils.CollectionUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.im.ChatMessage;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.model.ChatEntry;
import com.zaltenex.liveclass.core.event.im.DialogDismissedEvent;
import com.zaltenex.liveclass.core.event.im.EmptyListEvent;

import java.util.List;

/**
 * Single chat dialog
 */

public class ChatDialog extends Dialog implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ChatContract.ViewApi {
    private TextView chatNameText;
    private MessageListView messageList;
    private EditText inputEdit;
    private Button sendButton;
    private SwipeRefreshLayout refreshLayout;
    private ChatContract.PresenterApi presenter;

    public ChatDialog(Context context) {
        super(context, LiveClassResources.StyleIds.lc_ChatInputDialog);
        setContentView(LiveClassResources.LayoutIds.lc_dialog_im_chat);
        // Size is derived from screen width. For example, a width of 1000 gives height 850 and
        // width (int)(1.2 * 850) = 1020, so the dialog is wider than tall.
        int height = DensityUtils.getScreenWidth(getContext()) - 150;
        int width = (int)(1.2 * height);
        getWindow().setLayout(width, height);

        chatNameText = (TextView) findViewById(LiveClassResources.IdRes.lc_private_chat_name);
        inputEdit = (EditText) findViewById(LiveClassResources.IdRes.lc_private_chat_edit);
        sendButton = (Button) findViewById(LiveClassResources.IdRes.lc_private_chat_send);
        sendButton.setOnClickListener(this);
        ImageButton closeButton = (ImageButton) findViewById(LiveClassResources.IdRes.lc_private_chat_close);
        closeButton.setOnClickListener(this);

        messageList = (MessageListView) findViewById(LiveClassResources.IdRes.lc_im_message_list);
        // The list subtracts 100 dp from this width and uses the result as the maximum width of
        // message text.
        messageList.setBubbleMaxWidth(width);
        refreshLayout = (SwipeRefreshLayout) findViewById(LiveClassResources.IdRes.lc_im_swipe);
        // Scales the spinner and sets its start and end offsets to 50 and 200 px from the top.
        refreshLayout.setProgressViewOffset(true, 50, 200);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        // Every dismissal, whether from the close button or elsewhere, posts DialogDismissedEvent.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new DialogDismissedEvent());
            }
        });
    }

    /**
     * attachView matters because every presenter handler returns early while its view is null.
     */
    public void setPresenter(ChatContract.PresenterApi api) {
        presenter = api;
        api.attachView(this);
    }

    /**
     * Calls presenter.onStart(), which in ChatPresenter clears the view reference, so later
     * presenter events no longer reach this dialog.
     */
    @Override
    public void onFinish() {
        presenter.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isViewShowing() {
        return isShowing();
    }

    @Override
    public void showMessages(long selfId, long peerId, String peerName, List<ChatMessage> messages) {
        // Shows the dialog if it is hidden, so a conversation event is enough to open the chat.
        if (!isShowing()) {
            show();
        }
        chatNameText.setText(peerName);
        messageList.setMessages(selfId, peerId, messages);

        // The same EmptyListEvent is posted by onRefresh, so one listener receives both the
        // empty-conversation case and pull-to-refresh.
        if (CollectionUtils.isEmpty(messages)) {
            EventBus.getDefault().post(new EmptyListEvent());
        }
    }

    @Override
    public void appendMessages(List<ChatMessage> messages) {
        messageList.appendMessages(messages);
    }

    @Override
    public void prependMessages(List<ChatMessage> messages) {
        messageList.prependMessages(messages);
    }

    /**
     * ChatPresenter calls this on every IMHistoryEvent, successful or not, to end the spinner
     * started by onRefresh.
     */
    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Does not call the presenter. The spinner keeps turning until stopRefreshing arrives with the
     * history result.
     */
    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new EmptyListEvent());
    }

    @Override
    public void updateMessageStatus(ChatMessage message) {
        messageList.updateMessageStatus(message);
    }

    /**
     * Empty input is ignored. When the returned entry is pinned, the ChatMessage from getType is
     * appended through the list's peer filter and the box is cleared. Otherwise the entry's
     * content is shown as a short toast and the typed text stays in the box.
     */
    private void sendInput() {
        String content = inputEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatEntry entry = presenter.sendMessage(content);
        if (entry.isPinned()) {
            messageList.addMessage(entry.getType());
            inputEdit.setText("");
        } else {
            Toast.makeText(getContext(), entry.getContent(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons, so the view id picks the action.
        int id = view.getId();
        if (id == LiveClassResources.IdRes.lc_private_chat_close) {
            dismiss();
        } else if (id == LiveClassResources.IdRes.lc_private_chat_send) {
            sendInput();
        }
    }
}
