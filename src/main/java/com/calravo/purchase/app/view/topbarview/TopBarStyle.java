/*
 * Lists the bar looks; TopBarView only tells PRODUCT_DETAIL apart from the other two.
 */
package com.calravo.purchase.app.view.topbarview;

/** The looks of the top bar: a product-detail bar (cart and more), and the two plain bars. */
public enum TopBarStyle {
    PRODUCT_DETAIL, HOME_BASIC_STYLE2, WD_BASIC_STYLE
}
