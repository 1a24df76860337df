/*
 * Immutable event carrying one pay flag, read back through isPay.
 */
package com.belnevia.wisedu.todayschool.event;

/**
 * 微信支付结果
 */
public class WxpayEvent {
    private final boolean pay;

    public WxpayEvent(boolean pay) {
        this.pay = pay;
    }

    public boolean isPay() {
        return pay;
    }
}
