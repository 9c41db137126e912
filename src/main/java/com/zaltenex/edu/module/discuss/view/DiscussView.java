/*
 * Fragment that renders the discussion panel and forwards user taps as EventBus posts.
 * setPresenter must be called before the view is created. onCreateView binds the widgets and then
 * calls presenter.accept(this), which immediately pushes state back through the contract methods,
 * and onDestroyView calls presenter.onEnd. The last IM state from updateImStatus decides what a
 * tap on the input bar does, and inputMessage holds the draft the presenter supplies. The
 * visibility and button setters check their widget for null, while the message-list, top-message
 * and status methods assume onCreateView has run.
 */
package com.zaltenex.edu.module.discuss.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.component.message.widget.MessageListView;
import com.zaltenex.edu.component.message.widget.UrlClickableTextView;
import com.zaltenex.ghost.utils.CollectionUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.StringUtils2;
import com.zaltenex.im.ConnectionState;
import com.umeng.pro.SmileyParser;
import de.greenrobot.event.EventBus;
import com.umeng.pro.do_;
import com.umeng.pro.LiveRoomClickTrackEvent;
import com.umeng.pro.OpenCourseMallEvent;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.ShareEntryClickEvent;
import com.umeng.pro.PanelType;
import com.umeng.pro.ImReconnectEvent;
import com.umeng.pro.ConsultationPanelEvent;

import java.util.List;

public class DiscussView extends Fragment implements DiscussViewContract {
    /**
     * Last state from updateImStatus. It stays null until then, and in that case a tap on the
     * input bar does nothing.
     */
    private ConnectionState imStatus;

    private DiscussPresenter presenter;

    private View msgLayout;
    private TextView msgTextView;
    private ImageView msgIcon;
    private ImageView logoView;
    private TextView loadingView;
    private TextView goodsButton;
    private MessageListView msgListView;
    private NestedScrollView topMsgScrollView;
    private UrlClickableTextView topMsgTextView;

    private ImageView shareButton;
    private View redDot;
    private View consultationButton;
    private TextView newMessageTextView;

    /**
     * Draft passed back in the input-panel event, so the panel reopens with the unsent text.
     */
    private String inputMessage = "";

    /**
     * Posts a click-tracking event with the discussion seat name as the category and the given
     * label.
     */
    private void sendClickEvent(String label) {
        EventBus.getDefault().post(new LiveRoomClickTrackEvent(
                "LiveRoomClick",
                getString(R.string.event_belong_seat_discuss),
                label, null));
    }

    @Override
    public void hideNewMessageTip() {
        msgListView.scheduleScrollToLatest();
        newMessageTextView.setVisibility(View.GONE);
    }

    @Override
    public void resumeMessageList() {
        msgListView.clearMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_p_fragment_discuss, container, false);

        msgLayout = view.findViewById(R.id.lc_p_discuss_msg_layout);
        msgLayout.setClickable(true);
        // SUCCESS opens the Discuss input panel with the current draft. FAIL asks for an IM
        // reconnect and shows the connecting text right away. LOADING or no state does nothing.
        msgLayout.setOnClickListener((v) -> {
            if (imStatus == ConnectionState.SUCCESS) {
                EventBus.getDefault().post(new do_(PanelType.Discuss, DiscussView.this.inputMessage));
            } else if (imStatus == ConnectionState.FAIL) {
                // reconnect
                EventBus.getDefault().post(new ImReconnectEvent());
                msgTextView.setText("连接中...");
            }
        });

        LinearLayout discussMsgLayout = (LinearLayout) view.findViewById(R.id.lc_p_discuss_input);
        msgTextView = (TextView) view.findViewById(R.id.lc_p_discuss_input_msg);
        msgIcon = (ImageView) view.findViewById(R.id.lc_p_discuss_msg_icon);
        logoView = (ImageView) view.findViewById(R.id.lc_p_logo_view);
        loadingView = (TextView) view.findViewById(R.id.lc_p_loading_view);

        goodsButton = (TextView) view.findViewById(R.id.lc_p_btn_goods);
        goodsButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new OpenCourseMallEvent());
            sendClickEvent(getString(R.string.event_button_discuss_goods));

        });

        msgListView = (MessageListView) view.findViewById(R.id.lc_p_discuss_recyclerview);
        msgListView.initAdapter(false, false);
        msgListView.autoScroll = true;

        topMsgScrollView = (NestedScrollView) view.findViewById(R.id.lc_top_msg_view);
        topMsgTextView = (UrlClickableTextView) view.findViewById(R.id.lc_top_msg_tv);

        shareButton = (ImageView) view.findViewById(R.id.lc_p_shae_btn);
        shareButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new ShareEntryClickEvent());
            sendClickEvent(getString(R.string.event_button_discuss_share));
        });

        redDot = view.findViewById(R.id.lc_p_tab_bar_consultation_red_dot);

        consultationButton = view.findViewById(R.id.lc_p_consultation_btn);
        consultationButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new ConsultationPanelEvent(true));
            sendClickEvent(getString(R.string.event_button_discuss_consultation));
        });

        newMessageTextView = (TextView) view.findViewById(R.id.lc_p_new_message_tv);
        newMessageTextView.setOnClickListener(v -> hideNewMessageTip());
        newMessageTextView.setVisibility(View.GONE);

        DensityUtils.dip2px(getActivity(), 15.0F);
        DensityUtils.dip2px(getActivity(), 6.0F);

        // Every widget above must be bound first, because accept calls straight back into the
        // setters and list methods. presenter must already be set.
        presenter.accept(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter drop its reference, so updates stop reaching this view.
        presenter.onEnd();
    }

    @Override
    public void setInputMessage(String msg) {
        inputMessage = msg;
    }

    @Override
    public void setShareButtonVisible(boolean flag, boolean showErrorToast) {
        if (shareButton != null) {
            // Shown only when both flags are true.
            shareButton.setVisibility(flag && showErrorToast ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPresenter(DiscussPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateGoodsButton(boolean hasTab, int count) {
        if (goodsButton != null) {
            goodsButton.setVisibility(hasTab ? View.VISIBLE : View.GONE);

            // A count of zero shows the course label at 9sp; any other count shows the number at
            // 12sp, so count 3 reads 3. Visibility depends only on hasTab.
            if (count == 0) {
                goodsButton.setTextSize(9);
                goodsButton.setText("课程");
            } else {
                goodsButton.setTextSize(12);
                goodsButton.setText(count + "");
            }
        }
    }

    @Override
    public void showView() {
        // A transaction is committed only when the visibility actually changes.
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        if (!isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.show(DiscussView.this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setConsultationRedDotVisible(boolean hasTab) {
        if (redDot != null) {
            redDot.setVisibility(hasTab ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateMessage(ChatMessage message) {
        msgListView.updateMessage(message);
    }

    @Override
    public void showTopMessage(String nickname, String content) {
        // If either part is empty the banner is hidden, which is how the presenter clears it.
        if (StringUtils2.isEmpty(nickname) || StringUtils2.isEmpty(content)) {
            topMsgScrollView.setVisibility(View.GONE);
            return;
        }

        topMsgScrollView.setVisibility(View.VISIBLE);
        String msg = nickname + ": " + content;
        CharSequence charSequence = msg;
        // If smiley parsing throws, the plain text is used.
        try {
            charSequence = SmileyParser.getInstance().parseSmileys(getActivity(), msg);
        } catch (Exception e) {
            Log.v("DiscussView", e.getMessage());
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
        // The first span covers the nickname and colon, and the second covers the rest. For
        // nickname Ann and content hi, the text "Ann: hi" gets spans 0 to 4 and 4 to 7.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lc_text_color3)), 0,
                nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lc_text_color2)), nickname.length() + 1,
                charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        topMsgTextView.setData(builder);
    }

    @Override
    public void hideView() {
        // Mirror of showView: a commit happens only when the fragment is currently visible.
        if (isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(DiscussView.this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setConsultationButtonVisible(boolean canConsult, boolean showErrorToast) {
        if (consultationButton != null) {
            // Both flags must be true. With the presenter's rules, the button shows only on
            // SUCCESS with consultation enabled, since LOADING passes false, true and FAIL passes
            // true, false.
            consultationButton.setVisibility(canConsult && showErrorToast ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setDiscussEnabled(boolean canNewTopic) {
        if (msgTextView != null) {
            // true shows the join prompt and hides the icon; false shows the closed-discussion
            // text with the icon.
            if (canNewTopic) {
                msgTextView.setText("参与讨论...");
                msgIcon.setVisibility(View.GONE);
            } else {
                msgTextView.setText("老师关闭了讨论");
                msgIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateImStatus(ConnectionState connectionState, boolean live) {
        // Stored for the input-bar tap handler. The loading view is shown first, and only SUCCESS
        // hides it. A null state leaves the loading text showing and msgTextView unchanged.
        this.imStatus = connectionState;
        loadingView.setText("内容加载中...");
        loadingView.setVisibility(View.VISIBLE);
        if (imStatus == ConnectionState.LOADING) {
            msgTextView.setText("连接中...");
        } else if (imStatus == ConnectionState.FAIL) {
            msgTextView.setText("连接IM失败,点击重试");
            loadingView.setText("连接失败");
        } else if (imStatus == ConnectionState.SUCCESS) {
            msgTextView.setText("参与讨论...");
            loadingView.setVisibility(View.GONE);
            // The logo appears only when live, and the first non-empty appendMessages hides it
            // again.
            if (live) {
                logoView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setMyUid(long uid) {
        msgListView.setMyUid(uid);
    }

    @Override
    public void appendMessages(List<ChatMessage> messageList, boolean oneself) {
        if (logoView.getVisibility() == View.VISIBLE && !CollectionUtils.isEmpty(messageList)) {
            logoView.setVisibility(View.GONE);
        }

        // The tip shows only for a non-empty batch with oneself false while the list is scrolled
        // away from the bottom. Every other call hides it, including refills passed with oneself
        // true.
        if (!oneself && !CollectionUtils.isEmpty(messageList) && !msgListView.isAtBottom()) {
            newMessageTextView.setVisibility(View.VISIBLE);
        } else {
            newMessageTextView.setVisibility(View.GONE);
        }

        msgListView.appendMessages(messageList);
    }

    @Override
    public void addMessage(ChatMessage chatMessage) {
        msgListView.addMessage(chatMessage);
    }

    /**
     * Nothing to release here.
     */
    @Override
    public void destroy() {}

}
