// Stand-in for the Alipay SDK's PayTask (billing), written from this app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing is not rebuilt: every payment answers unpaid, as when the user leaves the Alipay page
 * (resultStatus "6001"). Only a test's own call to setResultStatus changes the answer.
 */
public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus that later payments answer with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Returns the result map, with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户中途取消" : "");
        return result;
    }
}
