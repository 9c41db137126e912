/*
 * Declares the message-center calls; each returns an RxJava Observable emitting the server's
 * response for the given user id and token.
 */
package com.velrono.data.server.msgcenter;

import rx.Observable;

public interface MessageApi {
    Observable<MessageListRes> queryUserMessages(long uid, String token, int type, long start, int count);

    Observable<MessageListRes> queryMessageBody(long msgId, long uid, String token);

    Observable<BaseResponse> markMessagesRead(long uid, String token, String markIds);

    Observable<UnReadMsgRes> checkNewMessages(long uid, String token, int... msgType);
}
