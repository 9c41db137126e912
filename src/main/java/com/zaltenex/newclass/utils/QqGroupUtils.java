package com.zaltenex.newclass.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a QQ group's card in the QQ app.
 */
public class QqGroupUtils {

    /**
     * False when the number is empty or QQ is not installed.
     */
    public static boolean openQqGroupCard(Context context, String groupNumber) {
        if (TextUtils.isEmpty(groupNumber)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + groupNumber + "&card_type=group&source=qrcode"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
