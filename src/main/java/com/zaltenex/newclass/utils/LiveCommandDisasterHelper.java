package com.zaltenex.newclass.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fallback way into a live lesson: an "edu24app://" live link copied to the clipboard is
 * opened once, through the app's link handling.
 */
public class LiveCommandDisasterHelper {
    private static final Pattern LIVE_LINK = Pattern.compile("edu24app://\\S+");

    private final Context context;

    public LiveCommandDisasterHelper(Context context) {
        this.context = context;
    }

    /**
     * True when the clipboard held a live link, which is then opened and cleared.
     */
    public boolean tryOpenLiveFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return false;
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Matcher matcher = LIVE_LINK.matcher(text);
        if (!matcher.find()) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        return UrlRouter.routeAppLink(context, matcher.group());
    }
}
