/*
 * Maps server result codes to user-facing messages; any unlisted code falls back to a generic
 * failure text with the code appended, e.g. 999 gives "操作失败：999".
 */
package com.umeng.pro;

import android.util.SparseArray;

public class ErrorMessages {
    private static SparseArray<String> MESSAGES = new SparseArray<String>(6);

    static {
        MESSAGES.put(0, "注册接口请求异常");
        MESSAGES.put(1, "注册成功");
        MESSAGES.put(203, "用户名已存在");
        MESSAGES.put(206, "用户登录信息已过期，请重新登录");
        MESSAGES.put(210, "此手机号发送短信数已达当天发送上限");
        MESSAGES.put(211, "手机号码无效");
        MESSAGES.put(230, "验证码无效或已过期");
    }

    public static String getErrorMessage(int code) {
        return MESSAGES.get(code, "操作失败：" + code);
    }
}
