/*
 * A WeChat SDK message that carries the chosen card list as one string. a(Bundle) reads the string
 * from its bundle key and b(Bundle) writes it back. a() reports whether the message is valid, and
 * b() returns the fixed value 16.
 */
package com.umeng.pro;

import android.os.Bundle;

public class ChooseCardFromWxCardPackage extends com.tencent.mm.opensdk.modelbase.a {
    public String cardItemList;

    public ChooseCardFromWxCardPackage(Bundle bundle) {
        a(bundle);
    }

    @Override // com.tencent.mm.opensdk.modelbase.a
    public boolean a() {
        String str = this.cardItemList;
        // The message is valid only when a non-empty card list string was read.
        return !(str == null || str.length() == 0);
    }

    @Override // com.tencent.mm.opensdk.modelbase.a
    public int b() {
        return 16;
    }

    @Override // com.tencent.mm.opensdk.modelbase.a
    public void a(Bundle bundle) {
        super.a(bundle);
        String string = bundle.getString("_wxapi_choose_card_from_wx_card_list");
        // A missing or empty value leaves the field unchanged, so a new object still fails a().
        if (string == null || string.length() <= 0) {
            WxLog.error("MicroMsg.ChooseCardFromWXCardPackage", "cardItemList is empty!");
        } else {
            this.cardItemList = string;
        }
    }

    @Override // com.tencent.mm.opensdk.modelbase.a
    public void b(Bundle bundle) {
        super.b(bundle);
        bundle.putString("_wxapi_choose_card_from_wx_card_list", this.cardItemList);
    }
}
