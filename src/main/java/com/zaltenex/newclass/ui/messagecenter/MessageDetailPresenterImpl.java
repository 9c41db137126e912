/*
 * Fetches one message body through MessageApi and passes it to an HQMessageView. The constructor
 * registers the presenter with the view. loadMessageDetail runs the query off the main thread and
 * returns its result on the main thread. A message or an error reaches the view only while the
 * view reports itself active.
 */
package com.zaltenex.newclass.ui.messagecenter;

import com.velrono.data.server.msgcenter.MessageApi;
import com.velrono.data.server.msgcenter.MessageListRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageDetailPresenterImpl implements MessageEvent{

    private final MessageApi messageService;
    private final HQMessageView view;

    public MessageDetailPresenterImpl(MessageApi messageService, HQMessageView view) {
        this.messageService = messageService;
        this.view = view;
        // Registering here means the view has its presenter as soon as one is constructed.
        this.view.setPresenter(this);
    }

    @Override
    public void loadMessageDetail(long classId, long msgId, String token) {
        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // so the view is only touched from the main thread.
        messageService.queryMessageBody(classId, msgId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that arrive after the view has gone inactive are dropped.
                        if (view.isActive()) {
                            view.showMessageError(e);
                        }
                    }

                    @Override
                    public void onNext(MessageListRes messageListRes) {
                        if (view.isActive()) {
                            // A response that arrives but reports failure is wrapped in an
                            // Exception carrying the server message, so both failure paths end in
                            // showMessageError.
                            if (messageListRes.isSuccessful()) {
                                // Only the first element of data is shown.
                                view.showMessage(messageListRes.data.get(0));
                            } else {
                                view.showMessageError(new Exception(messageListRes.getMessage()));
                            }
                        }
                    }
                });
    }
}
