/*
 * Single-method callback through which a payment channel reports its PayStatus.
 */
package com.calravo.purchase.pay;

/**
 * Receives the result of a payment from the channel that ran it.
 */
public interface CallBackPay {

    void handPayStatus(PayStatus status);
}
