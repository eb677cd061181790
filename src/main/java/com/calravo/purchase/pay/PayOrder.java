/*
 * Serializable value pair of pay type and order info, so it can travel in an Intent or Bundle.
 * AliPay passes order_info to the SDK as text, and WXPay parses it as JSON.
 */
package com.calravo.purchase.pay;

import java.io.Serializable;

/**
 * An order to pay: the channel (one of the PayConstant pay types) and the order info the channel
 * needs (signed order text, a JSON object, or a web page URL).
 */
public class PayOrder implements Serializable {

    private String pay_type;
    private String order_info;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }
}
