/*
 * Holds shared shop constants, at present the two directions of sorting by price.
 */
package com.calravo.purchase.microshop;

public class MicroShopConstants {
    /** Order of the price sort. */
    public enum PriceStatus {
        priceAsc, priceDesc
    }
}
