/*
 * Lists the user's messages in a pull-to-refresh list backed by MessageAdapter and opens a tapped
 * one in a dialog. listPresenter and detailPresenter are filled only through setPresenter, on the
 * activity and on the inner detailView. loadMessages records in loadingMore whether a request is a
 * refresh or a next page, and showMessageList reads that flag to decide whether to replace or
 * append. Tapping a row asks for the message body, which detailView shows, and clears the unread
 * mark locally before telling the server.
 */
package com.zaltenex.newclass.ui.messagecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.msgcenter.BaseResponse;
import com.velrono.data.server.msgcenter.HQMessage;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.service.MyIntentService;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息中心: the user's messages, newest first, ten at a time. A tap loads the message body and
 * marks an unread message read; the unread check runs again when the screen closes.
 */
public class MessageCenterActivity extends AppBaseActivity implements MessageListView2 {

    private static final int PAGE_SIZE = 10;

    private PullLoadMoreRecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private MessageAdapter adapter;
    private MessageListPresenterImpl listPresenter;
    private MessageEvent detailPresenter;
    /**
     * True while the last request is a load-more; it decides whether the next page replaces or
     * extends the adapter.
     */
    private boolean loadingMore;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("消息中心");
        recyclerView = findViewById(R.id.message_center_recycler_view);
        statusView = findViewById(R.id.message_center_status_view);

        adapter = new MessageAdapter(this);
        recyclerView.setLinearLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages(true);
            }

            @Override
            public void onRefresh() {
                loadMessages(false);
            }
        });
        // Tapping the error or empty view retries a refresh.
        statusView.setOnClickListener(v -> {
            statusView.showLoading();
            loadMessages(false);
        });

        // The constructed objects are not kept here; listPresenter is assigned only in
        // setPresenter. loadMessages below dereferences it, so it must be set by then.
        new MessageListPresenterImpl(this, ApiManager.getInstance().getMsgCenterApi());
        // detailView is initialised with the instance, before onCreate runs, so it is not null
        // here.
        new MessageDetailPresenterImpl(ApiManager.getInstance().getMsgCenterApi(), detailView);

        statusView.showLoading();
        loadMessages(false);
    }

    @Override
    protected void onDestroy() {
        // The unread badge on the home screen follows the messages marked read here.
        MyIntentService.startCheckUnreadMsg(getApplicationContext());
        // The check is started before super.onDestroy and uses the application context, so it does
        // not depend on this activity.
        super.onDestroy();
    }

    /**
     * A refresh asks for the newest page; loading more asks for the messages older than the last
     * one listed.
     */
    private void loadMessages(boolean more) {
        loadingMore = more;
        // 0 is sent for a refresh or when the list is empty; for example, with 10 messages listed,
        // the tenth one's msgid is sent.
        long lastMsgId = 0;
        if (more && !adapter.isEmpty()) {
            lastMsgId = adapter.getItem(adapter.getItemCount() - 1).msgid;
        }
        listPresenter.loadMessageList(AccountUtils.getUserId(), AccountUtils.getToken(), 0, lastMsgId, PAGE_SIZE);
    }

    @Override
    public void setPresenter(MessageListPresenter presenter) {
        // The cast ties the activity to MessageListPresenterImpl; any other MessageListPresenter
        // would fail here with ClassCastException.
        listPresenter = (MessageListPresenterImpl) presenter;
    }

    @Override
    public void showMessageList(List<HQMessage> hqMessages) {
        // The load-more state ends whether the page is appended or replaces the list.
        recyclerView.finishLoadMore();
        if (!loadingMore) {
            adapter.clearData();
        }
        if (hqMessages != null) {
            adapter.addData(hqMessages);
        }
        adapter.notifyDataSetChanged();
        // A short page is the last one.
        recyclerView.setHasMore(hqMessages != null && hqMessages.size() >= PAGE_SIZE);
        // Emptiness is judged on the whole adapter, so an empty next page still leaves the earlier
        // messages showing.
        if (adapter.isEmpty()) {
            statusView.showEmptyText("暂无消息");
        } else {
            statusView.hide();
        }
    }

    @Override
    public void showError(Throwable e) {
        AppLogger.error(this, "load messages error", e);
        recyclerView.finishLoadMore();
        // With messages already listed, the error is only logged and the list stays visible.
        if (adapter.isEmpty()) {
            statusView.showLoadError(e);
        }
    }

    /**
     * Receives the detail presenter's results for this activity and shows them as a dialog; its
     * isActive follows the activity's.
     */
    private final HQMessageView detailView = new HQMessageView() {
        @Override
        public void setPresenter(MessageEvent presenter) {
            detailPresenter = presenter;
        }

        @Override
        public boolean isActive() {
            return MessageCenterActivity.this.isActive();
        }

        @Override
        public void showMessage(HQMessage message) {
            new AlertDialog.Builder(MessageCenterActivity.this)
                    .setTitle(message.title)
                    .setMessage(message.content)
                    .setPositiveButton("知道了", null)
                    .show();
        }

        @Override
        public void showMessageError(Throwable e) {
            AppLogger.error(this, "load message body error", e);
        }
    };

    private void openMessage(HQMessage message) {
        // The presenter hands its first two arguments on to MessageApi.queryMessageBody(msgId,
        // uid, token) in that order.
        detailPresenter.loadMessageDetail(message.msgid, AccountUtils.getUserId(), AccountUtils.getToken());
        // Only an unread message is marked. The flag flips before the request so the unread dot
        // disappears at once, and a failed request is only logged, leaving the flag at 1 on
        // screen.
        if (message.isread == 0) {
            message.isread = 1;
            adapter.notifyDataSetChanged();
            compositeSubscription.add(ApiManager.getInstance().getMsgCenterApi()
                    .markMessagesRead(AccountUtils.getUserId(), AccountUtils.getToken(), String.valueOf(message.msgid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, "mark message read error", e);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                        }
                    }));
        }
    }

    private class MessageAdapter extends AbstractBaseRecycleViewAdapter<HQMessage> {

        /**
         * One formatter per adapter, used only from onBindViewHolder.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_center, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            HQMessage message = getItem(position);
            viewHolder.titleView.setText(message.title);
            viewHolder.contentView.setText(message.content);
            // createtime is taken as milliseconds since the epoch; 0 or less shows an empty time
            // instead of the epoch start.
            viewHolder.timeView.setText(message.createtime > 0 ? dateFormat.format(new Date(message.createtime)) : "");
            viewHolder.unreadView.setVisibility(message.isread == 0 ? View.VISIBLE : View.GONE);
            // The listener is set on each bind, so a recycled row opens the message now bound to
            // it, not the earlier one.
            viewHolder.itemView.setOnClickListener(v -> openMessage(message));
        }
    }

    private static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        View unreadView;

        MessageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.message_center_item_title);
            contentView = itemView.findViewById(R.id.message_center_item_content);
            timeView = itemView.findViewById(R.id.message_center_item_time);
            unreadView = itemView.findViewById(R.id.message_center_item_unread);
        }
    }
}
