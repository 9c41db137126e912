// Stand-in for the YY channel chat SDK (not served): keeps the nickname and sender; the channel never delivers a message.
package com.zaltenex.liveclass.chat.message;

import android.content.Context;
import android.os.Handler;

import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.liveclass.classstate.CourseStateManager;

public class ChatService {

    private RequestSender sender;
    private String nickname = "";

    public void init(Context context, Handler handlerMgr, CourseStateManager course) {
    }

    public void setRequestSender(RequestSender sender) {
        this.sender = sender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void join(long uid, long sid, long ssid, GrowthService growthService) {
    }

    public void release() {
        sender = null;
    }
}
