/*
 * Copies the resultStatus and result entries out of a payment result map. Both stay null when the
 * map is null or lacks the key.
 */
package com.briletix.sdpc.utils.alipay;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus（9000 成功，6001 取消……）与 result（需服务端验证的信息）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
