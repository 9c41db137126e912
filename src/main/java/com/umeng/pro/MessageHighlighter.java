/*
 * Replaces named placeholders in a message with their parameter values and colors each inserted
 * value red in the returned SpannableStringBuilder. It also offers a one-line conversion to User.
 */
package com.umeng.pro;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MessageHighlighter {

    public static User toUser(UserResponseRes.UserResponseData userResponseData) {
        return userResponseData.toUser();
    }

    /**
     * 从信息中高亮参数
     */
    public static SpannableStringBuilder highlightParams(Context context, MsgInfo msgInfo) {

        // An empty message yields null, while a message without parameters comes back as plain
        // text.
        String msg = msgInfo.msg;
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        Map<String, String> param = msgInfo.msgparam;
        if (param == null || param.isEmpty()) {
            return new SpannableStringBuilder(msg);
        }

        // 按参数位置依次替换为参数内容
        Map<Integer, String> indexKeyMap = new TreeMap<Integer, String>(
                new Comparator<Integer>() {
                    @Override
                    public int compare(Integer arg0, Integer arg1) {
                        return arg0.compareTo(arg1);
                    }
                });

        Set<String> keys = param.keySet();
        for (String key : keys) {
            if (msg.contains(key)) {
                indexKeyMap.put(msg.indexOf(key), key);
            }
        }

        Map<Integer, Integer> indexLenMap = new HashMap<Integer, Integer>();

        Iterator<Map.Entry<Integer, String>> iterator = indexKeyMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> item = iterator.next();
            String key = item.getValue();
            if (msg.contains(key)) {
                String value = param.get(key);
                // The index is searched again in the already-replaced text, so it reflects earlier
                // substitutions. E.g. "Hi {a}, {b}" with {a}=Anna and {b}=X: {a} at 3 gives "Hi
                // Anna, {b}", then {b} is found at 9 rather than 8, and the spans cover 3 to 7 and
                // 9 to 10.
                int index = msg.indexOf(key);
                int valueLen = value.length();
                indexLenMap.put(index, valueLen);
                // replace swaps every occurrence of the key, but only the position of the first
                // occurrence is recorded for highlighting.
                msg = msg.replace(key, value);
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        int lenSize = indexLenMap.size();
        // 高亮所有参数串为红色
        if (lenSize > 0) {
            Iterator<Map.Entry<Integer, Integer>> iterator2 = indexLenMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<Integer, Integer> item = iterator2.next();
                int startIndex = item.getKey();
                int len = item.getValue();
                ssb.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + len,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }
}
