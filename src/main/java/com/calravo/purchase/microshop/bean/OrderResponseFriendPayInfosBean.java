/*
 * Carries the friend-pay URL of an order response through a plain getter and setter; being
 * Serializable, it can go into an Intent extra.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * The friend-pay (代付) part of an order response.
 */
public class OrderResponseFriendPayInfosBean implements Serializable {

    private String friendpay_url;

    public String getFriendpay_url() {
        return friendpay_url;
    }

    public void setFriendpay_url(String friendpay_url) {
        this.friendpay_url = friendpay_url;
    }
}
