package com.briletix.sdpc.event;

/**
 * 微信支付结果: type 3 = paid, 4 = cancelled or failed; resultStatus is handed on to
 * clientPayEnd.
 */

public class PayEvent {
    private int type;
    private String resultStatus;

    public PayEvent(int type, String resultStatus) {
        this.type = type;
        this.resultStatus = resultStatus;
    }

    public int getType() {
        return type;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
