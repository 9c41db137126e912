/*
 * Fragment that renders the landscape side panel: discussion messages, a pinned top message, the
 * discussion input strip, an only-teacher toggle, and sliding the panel in and out. onCreateView
 * finds all views and then calls presenter.accept(this), so setPresenter must come before view
 * creation. Methods without null checks also need the view to exist. User actions mostly post
 * EventBus events (send, reconnect, panel visibility), while the presenter drives state through
 * the SlideViewApi methods. discussStatus decides what a tap on the input strip does, and
 * onlyTeacher is kept in step across the presenter, the field and the button's selected state.
 */
package com.zaltenex.edu.module.slide.view;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.component.message.widget.MessageListView;
import com.zaltenex.edu.component.message.widget.UrlClickableTextView;
import com.zaltenex.ghost.utils.CollectionUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.StringUtils2;
import com.zaltenex.im.ConnectionState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.SmileyParser;
import de.greenrobot.event.EventBus;
import com.umeng.pro.do_;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.PanelType;
import com.umeng.pro.ImReconnectEvent;
import com.umeng.pro.SidePanelVisibilityEvent;

import java.util.List;

public class SlideView extends Fragment implements SlideViewApi {
    /**
     * Pixel width read from lc_landscape_side_width in onCreateView; hideSide shifts the root view
     * right by this amount.
     */
    private float sideWidth;

    private View rootView;
    private View videoLayout;
    private View msgLayout;
    private TextView inputMessageText;
    private ImageView msgIcon;
    private UrlClickableTextView topMsgText;
    private NestedScrollView topMsgScrollView;
    private TextView newMessageView;
    private MessageListView messageList;
    private TextView teacherButton;
    // 是否只看老师
    private boolean onlyTeacher = false;
    // 输入窗预定义内容
    private String inputMessage = "";
    private SlidePresenter presenter;
    /**
     * Null until setDiscussStatus runs; while it is null or LOADING, taps on the input strip post
     * nothing.
     */
    private ConnectionState discussStatus;

    private TextView loadingView;

    @Override
    public void setVideoLayoutVisible(boolean visible) {
        // GONE removes the video area from layout, not just from sight; calls before onCreateView
        // are ignored.
        if (videoLayout != null) {
            videoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void clearMessages() {
        if (messageList != null) {
            messageList.clearMessages();
        }
    }

    @Override
    public void showSide(boolean force) {
        if (rootView == null) {
            return;
        }
        // The SidePanelVisibilityEvent event is posted before the move; with no root view yet, neither happens.
        EventBus.getDefault().post(new SidePanelVisibilityEvent(true, false));
        rootView.setTranslationX(0);
    }

    @Override
    public void hideSide(boolean force) {
        if (rootView == null) {
            return;
        }
        EventBus.getDefault().post(new SidePanelVisibilityEvent(false, false));
        // Translating by sideWidth moves the panel its own width to the right; showSide puts it
        // back at 0.
        rootView.setTranslationX(sideWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned view to container.
        rootView = inflater.inflate(R.layout.lc_fragment_side, container, false);
        // 获取横屏侧翻宽度
        Resources res = inflater.getContext().getResources();
        sideWidth = res.getDimensionPixelSize(R.dimen.lc_landscape_side_width);

        videoLayout = rootView.findViewById(R.id.lc_l_video_layout);

        int dp8 = DensityUtils.dp2px(rootView.getContext(), 8.0F);

        View inputBackground = rootView.findViewById(R.id.lc_p_discuss_input);
        inputBackground.setPadding(dp8, 0, dp8, 0);

        msgLayout = rootView.findViewById(R.id.lc_p_discuss_msg_layout);
        msgLayout.setClickable(true);
        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // SUCCESS posts the saved inputMessage for the landscape discussion panel. FAIL
                // requests an IM reconnect and shows the connecting text at once. LOADING or null
                // do nothing.
                if (discussStatus == ConnectionState.SUCCESS) {
                    //发送消息
                    EventBus.getDefault().post(new do_(PanelType.LandscapeDiscuss, inputMessage));
                } else if (discussStatus == ConnectionState.FAIL) {
                    EventBus.getDefault().post(new ImReconnectEvent());
                    //重连
                    inputMessageText.setText("连接中...");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inputMessageText = (TextView) rootView.findViewById(R.id.lc_p_discuss_input_msg);
        msgIcon = (ImageView) rootView.findViewById(R.id.lc_p_discuss_msg_icon);
        loadingView = (TextView) rootView.findViewById(R.id.lc_p_loading_view);
        teacherButton = (TextView) rootView.findViewById(R.id.lc_p_btn_teacher);
        teacherButton.setVisibility(View.VISIBLE);
        teacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (presenter != null) {
                    // Both calls read onlyTeacher before it flips, so the presenter and the view
                    // get the same new value. E.g. false sends true to both, and the toast then
                    // reads the flipped field and reports it enabled. With no presenter nothing
                    // changes.
                    presenter.setOnlyTeacher(!SlideView.this.onlyTeacher);
                    SlideView.this.setOnlyTeacher(!SlideView.this.onlyTeacher);
                    String str = onlyTeacher ? "已开启只看老师" : "已关闭只看老师";
                    Toast toast = Toast.makeText(v.getContext(), str,
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messageList = (MessageListView) rootView.findViewById(R.id.lc_p_discuss_recyclerview);
        messageList.initAdapter(false, false);
        messageList.autoScroll = true;
        topMsgScrollView = (NestedScrollView) rootView.findViewById(R.id.lc_top_msg_view);
        topMsgText = (UrlClickableTextView) rootView.findViewById(R.id.lc_top_msg_tv);
        newMessageView = (TextView) rootView.findViewById(R.id.lc_p_new_message_tv);
        newMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideNewMessageTip();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        newMessageView.setVisibility(View.GONE);
        // Same id as inputBackground above, so this is the padded view. Setting a click listener
        // makes it clickable, so taps on it stop here and only log.
        View emptyView = rootView.findViewById(R.id.lc_p_discuss_input);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.v("LC:SlideView", "onClick");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs last, so every view field is set before the presenter can call back. presenter must
        // already be set, or this throws.
        presenter.accept(this);
        return rootView;
    }

    @Override
    public void setInputMessage(String msg) {
        // Only stored; the input strip's click handler posts it when the status is SUCCESS.
        inputMessage = msg;
    }

    @Override
    public void setPresenter(SlidePresenter presenter) {
        // Only stores the presenter; accept happens in onCreateView.
        this.presenter = presenter;
    }

    @Override
    public void setOnlyTeacher(boolean onlyTeacher) {
        this.onlyTeacher = onlyTeacher;
        // No null check: calling this before onCreateView throws, because teacherButton is
        // assigned there.
        teacherButton.setSelected(onlyTeacher);
    }

    @Override
    public void destroy() {
        // The null checks let destroy run before setPresenter or onCreateView without throwing.
        if (presenter != null) {
            presenter.onEnd();
        }

        if (teacherButton != null) {
            // Clearing the listeners removes the views' references to the anonymous handlers that
            // hold this fragment.
            teacherButton.setOnClickListener(null);
        }

        if (msgLayout != null) {
            msgLayout.setOnClickListener(null);
        }
    }

    @Override
    public void showTopMessage(String name, String content) {
        // If either part is empty, the pinned area is hidden and the method returns. Otherwise the
        // area is shown; topMsgScrollView must already exist.
        if (StringUtils2.isEmpty(name) || StringUtils2.isEmpty(content)) {
            topMsgScrollView.setVisibility(View.GONE);
            return;
        }
        topMsgScrollView.setVisibility(View.VISIBLE);

        CharSequence text = name + ": " + content;
        try {
            // A parser failure is logged and the plain text is kept.
            text = SmileyParser.getInstance().parseSmileys(getActivity(), text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // name.length()+1 covers the name and its colon. For name "abc" and content "hi", the text
        // is "abc: hi" (7 chars): span 0–4 colours "abc:" with lc_text_color3 and span 4–7 colours
        // " hi" with lc_text_color2. getResources requires the fragment to be attached.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lc_text_color3)), 0,
                name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lc_text_color2)), name.length() + 1,
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topMsgText.setData(builder);
    }

    @Override
    public void hideNewMessageTip() {
        // The scroll is only scheduled, while the tip hides immediately.
        messageList.scheduleScrollToLatest();
        newMessageView.setVisibility(View.GONE);
    }

    @Override
    public void prependMessage(ChatMessage msg) {
        messageList.updateMessage(msg);
    }

    @Override
    public void setDiscussing(boolean enable) {
        // The text and the icon flip together. setDiscussStatus writes the same text view, so
        // whichever runs last decides its text.
        if (inputMessageText != null) {
            if (enable) {
                inputMessageText.setText("参与讨论...");
                msgIcon.setVisibility(View.GONE);
            } else {
                inputMessageText.setText("老师关闭了讨论");
                msgIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setDiscussStatus(ConnectionState status) {
        discussStatus = status;
        // Each call first shows the loading view with the loading text, and the branches then
        // adjust it. SUCCESS hides it, FAIL swaps in the failure text and LOADING keeps it. Any
        // other value, null included, leaves it showing and inputMessageText unchanged.
        loadingView.setText("内容加载中...");
        loadingView.setVisibility(View.VISIBLE);
        if (discussStatus == ConnectionState.LOADING) {
            inputMessageText.setText("连接中...");
        } else if (discussStatus == ConnectionState.FAIL) {
            inputMessageText.setText("点击重试");
            loadingView.setText("连接失败");
        } else if (discussStatus == ConnectionState.SUCCESS) {
            inputMessageText.setText("参与讨论...");
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMyUid(long uid) {
        // Calls made before onCreateView are dropped, not queued.
        if (messageList != null) {
            messageList.setMyUid(uid);
        }
    }

    // 设置消息列表
    @Override
    public void setMessages(List<ChatMessage> msgs, boolean isClear) {
        // isAtBottom is checked before appending. The tip stays hidden on clear, on an empty list
        // or when the list is already at the bottom. E.g. scrolled up, with 3 new messages and
        // isClear false, the tip is shown.
        if (isClear || CollectionUtils.isEmpty(msgs) || messageList.isAtBottom()) {
            newMessageView.setVisibility(View.GONE);
        } else {
            newMessageView.setVisibility(View.VISIBLE);
        }
        messageList.appendMessages(msgs);
    }

    @Override
    public void addMessage(ChatMessage msg) {
        messageList.addMessage(msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each of these lifecycle overrides calls super first and then reports the event to
        // SensorsDataAutoTrackHelper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
