package com.briletix.sdpc.event;

/**
 * 支付结束: isPay is 1 when the report was paid, 0 when not.
 */

public class WXEvent {
    private int isPay;

    public WXEvent(int isPay) {
        this.isPay = isPay;
    }

    public int getIsPay() {
        return isPay;
    }
}
