/*
 * Adds one string, extMsg, to what the superclass keeps in a Bundle. The constructor fills it
 * through a(Bundle), which runs the superclass read first, and b(Bundle) writes it under the same
 * key after the superclass write. a() always returns true and b() returns 14.
 */
package com.umeng.pro;

import android.os.Bundle;

/**
 * 微信创建群聊的消息.
 */
public class WeChatCreateChatroomMessage extends com.tencent.mm.opensdk.modelbase.a {
    public String extMsg;  // 透传信息

    /**
     * 构造
     * @param bundle Bundle
     */
    public WeChatCreateChatroomMessage(Bundle bundle) {
        a(bundle);
    }

    /**
     * 检查参数
     */
    @Override
    public boolean a() {
        return true;
    }

    /**
     * 消息类型
     */
    @Override
    public int b() {
        return 14;
    }

    /**
     * 从bundle中读取数据
     * @param bundle Bundle
     */
    @Override
    public void a(Bundle bundle) {
        super.a(bundle);

        extMsg   = bundle.getString("_wxapi_create_chatroom_ext_msg");
    }

    /**
     * 将数据写入bundle
     * @param bundle Bundle
     */
    @Override
    public void b(Bundle bundle) {
        super.b(bundle);

        bundle.putString("_wxapi_create_chatroom_ext_msg", extMsg);
    }
}
