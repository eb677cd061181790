/*
 * Builds a new fastjson object on each call, holding shop_id and shop_name, as the parameters of
 * an add-to-shop-wishlist action.
 */
package com.calravo.purchase.thirdparty.tencent.action;

import com.alibaba.fastjson.JSONObject;

/** The parameters of the reported actions. */
public class ActionParams {
    public static JSONObject getAddToShopWishlist(String shopId, String shopName) {
        JSONObject params = new JSONObject();
        params.put("shop_id", shopId);
        params.put("shop_name", shopName);
        return params;
    }
}
