/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask). There is no cashier here: a
 * payment ends not paid (6001, the user left the cashier) unless a test's own call, the seam
 * answerNextPayment, says how the user's next payment ends.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    private static final String TAG = "PayTask";
    private static String nextStatus;

    /**
     * The activity is ignored here; Alipay's SDK opens its cashier from it.
     */
    public PayTask(Activity activity) {
    }

    /** The next payment ends with this result status: "9000" paid, "8000" in process, ... */
    public static synchronized void answerNextPayment(String resultStatus) {
        nextStatus = resultStatus;
    }

    /** Pays the order and gives the raw result: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        Log.i(TAG, "order " + orderInfo + " ended with " + status);
        String memo = "9000".equals(status) ? "" : "8000".equals(status) ? "processing" : "not paid";
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
