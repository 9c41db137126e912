package com.zaltenex.newclass.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * Customer-service chat (qiyukf Unicorn): consults about a course or after-sales, the chat
 * opened from its notification, and logout.
 */
public class KFHelper {

    private static final String TITLE = "在线客服";

    public static void logout() {
        Unicorn.logout();
    }

    public static void openServiceChat(Context context) {
        Unicorn.openServiceActivity(context, TITLE, new ConsultSource(null, TITLE, null));
    }

    /**
     * An after-sales consult; sourceTitle names the page it starts from.
     */
    public static void startAfterSaleConsult(View consultView, Activity activity, String sourceTitle, String custom) {
        Unicorn.openServiceActivity(activity, TITLE, new ConsultSource(null, sourceTitle, custom));
    }

    /**
     * A consult about a course: where names the page and place, the product card is sent with it.
     */
    public static void startConsult(View consultView, Activity activity, String where, String goodsName,
                                    ProductDetail productDetail, int secondCategory) {
        ConsultSource source = new ConsultSource(null, where, goodsName + "/" + secondCategory);
        source.productDetail = productDetail;
        Unicorn.openServiceActivity(activity, TITLE, source);
    }
}
