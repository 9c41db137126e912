/*
 * Loads a list of the user's messages through MessageApi and hands it to a MessageListView2. The
 * constructor registers the presenter with the view. loadMessageList then queries on the io
 * scheduler and observes on the main thread. It routes either the whole list or an error to the
 * view, only while the view is active.
 */
package com.zaltenex.newclass.ui.messagecenter;

import com.velrono.data.server.msgcenter.MessageApi;
import com.velrono.data.server.msgcenter.MessageListRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListPresenterImpl implements MessageListPresenter {

    private final MessageApi messageService;
    private final MessageListView2 view;

    public MessageListPresenterImpl(MessageListView2 view, MessageApi messageService) {
        this.view = view;
        this.messageService = messageService;
        this.view.setPresenter(this);
    }

    /**
     * The five arguments are passed unchanged to queryUserMessages; this method adds no paging
     * logic of its own.
     */
    public void loadMessageList(long classId, String token, int action, long lastMsg, int limit) {
        messageService.queryUserMessages(classId, token, action, lastMsg, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Results arriving after the view has become inactive are discarded, for
                        // errors and data alike.
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(MessageListRes messageListRes) {
                        if (view.isActive()) {
                            // A failed response becomes an Exception with the server message, so
                            // showError handles transport errors and server-reported failures the
                            // same way.
                            if (messageListRes.isSuccessful()) {
                                // The whole data list is passed on, unlike the detail presenter,
                                // which keeps only the first element.
                                view.showMessageList(messageListRes.data);
                            } else {
                                view.showError(new Exception(messageListRes.getMessage()));
                            }
                        }
                    }
                });
    }
}
