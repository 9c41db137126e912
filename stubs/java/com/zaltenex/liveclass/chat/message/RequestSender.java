// Stand-in for the YY chat SDK's request sender (SDK not served).
package com.zaltenex.liveclass.chat.message;

import com.yyproto.base.ProtoReq;

public interface RequestSender {
    void send(ProtoReq request);
}
