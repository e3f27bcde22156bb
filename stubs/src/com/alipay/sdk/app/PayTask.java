// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no payment app or host is reached; payV2
// answers at once as a payment the user cancelled (resultStatus 6001), in the key/value form the
// SDK's answer has (resultStatus, result, memo).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * When not null, payV2 answers this in place of the cancelled payment. Only test code sets it
     * (for example to a resultStatus of "9000" to act out a paid order); nothing in the app does.
     */
    public static volatile Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = testAnswer;
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
