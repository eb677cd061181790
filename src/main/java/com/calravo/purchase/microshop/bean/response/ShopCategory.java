package com.calravo.purchase.microshop.bean.response;

/** A category of a shop's products. */
public class ShopCategory {
}
