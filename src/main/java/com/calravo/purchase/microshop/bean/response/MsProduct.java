package com.calravo.purchase.microshop.bean.response;

/** A product of a special (topic) list or of a promotion: a shop product's fields. */
public class MsProduct extends Product {
}
