/*
 * Splits an Alipay result string on ';'. For each piece that starts with a known key, it takes the
 * text between that key's "={" and the piece's last '}'. An empty input leaves every field null,
 * and so does a missing or malformed piece.
 */
package com.lorlanex.android.platform.pay;

import android.text.TextUtils;

/**
 * The result string an Alipay payment hands back, read into its parts. The string is a list of
 * key={value} pairs separated by ';', e.g. resultStatus={9000};result={...};memo={...}.
 * "9000" means paid, "8000" still being confirmed, "6001" cancelled.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, since it also starts with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = valueOf(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = valueOf(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = valueOf(resultParam, "memo");
            }
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // Example: "resultStatus={9000}" gives start 0, end 18 and the value "9000". Using the
        // last brace keeps any nested braces inside the value.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
