/*
 * Reads an Alipay raw result by splitting it on semicolons and keeping only the resultStatus
 * value. A null or empty string leaves the status null.
 */
package com.game.hytc.skd.zfb;

import android.text.TextUtils;

/**
 * The result of an Alipay payment, read from the raw string that PayTask returns:
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    /**
     * Takes the text between "key={" and the last closing brace, so "resultStatus={9000}" gives
     * "9000".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
