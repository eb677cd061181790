/*
 * Shared payment constants: result-code strings for the Alipay and UnionPay flows, two integer
 * handler codes, and the pay-type names that PayUtil.pay matches against the order's pay type.
 */
package com.calravo.purchase.pay;

public interface PayConstant {

    String ALIPAY_SUCCESS_DEAL = "9000";// 支付成功
    String ALIPAY_ERROR_DEAL = "4000";// 系统异常
    String ALIPAY_ING_DEAL = "8000";// 支付处理中
    String ALIPAY_NETWORK_ERROR = "6002";
    String ALIPAY_CANCEL_DEAL = "6001";

    String UNIONPAY_SUCCESS_DEAL = "0000";// 银联支付成功
    String UNIONPAY_EXIT_DEAL = "9001";// 退出交易

    int PAY_HANDLE_CODE = 100;
    int UNION_PAY_HANDLER_CODE = 10;

    /**
     * These values must equal getPay_type() exactly, because the match is case-sensitive.
     */
    String ALIPAY = "alipay";// 支付宝支付
    String YEEPAY_WAP = "yeepay_wap";// 易宝wap支付
    String UNIONPAY = "unionpay";// 银联支付
    String UNIONPAY_WAP = "unionpay_wap";// 银联wap支付
    String WXPAY = "wechatpay";// 微信支付
    String FREINDPAY_WX = "friendpay_wap";// 微信代付
    String WXPAY_BROADCAST = "wxpay_broadcast";// 微信支付广播

}
