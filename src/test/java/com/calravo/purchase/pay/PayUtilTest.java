/*
 * Robolectric tests of PayUtil's dispatch on a PayOrder's pay type. Unsupported or missing orders
 * return false with a toast. Supported ones return true and report through a CallBackPay, or open
 * a web page or a pay screen for result. Every outcome lands in the shared results list, either
 * synchronously or through the main looper, which is why some checks poll and others read at once.
 * Friend pay yields null without a URL and a non-null value once a URL is set.
 */
package com.calravo.purchase.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.calravo.purchase.pay.unionpay.UnionNativePay;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

    private Activity activity;
    private final List<PayStatus> results = new ArrayList<>();
    /**
     * Every PayStatus reported by any channel is appended here in arrival order, so indexes match
     * the order of the pay calls in a test.
     */
    private final CallBackPay callBack = results::add;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static PayOrder order(String type, String info) {
        PayOrder order = new PayOrder();
        order.setPay_type(type);
        order.setOrder_info(info);
        return order;
    }

    /**
     * Drains the main looper every 10 ms until a result arrives or 5 seconds pass. It returns
     * quietly on timeout, so the size assertion after it is what fails.
     */
    private void awaitResult() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void payRoutesEachTypeAndChannelsAnswerNotPaid() throws Exception {
        // A null order, an empty pay type and an unknown type are all refused. Only the unknown
        // type's toast is checked.
        assertFalse(PayUtil.pay(activity, callBack, null));
        assertFalse(PayUtil.pay(activity, callBack, order("", "x")));
        assertFalse(PayUtil.pay(activity, callBack, order("bitcoin", "x")));
        assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());

        assertTrue(PayUtil.pay(activity, callBack, order(PayConstant.ALIPAY, "partner=1&sign=2")));
        // The Alipay answer arrives later through the main looper, so it is polled for. In this
        // environment it comes back unsuccessful with the message 取消支付.
        awaitResult();
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        assertEquals("取消支付", results.get(0).getMsg());

        assertTrue(PayUtil.pay(activity, callBack, order(PayConstant.WXPAY, "{\"appid\":\"wx1\",\"prepayid\":\"p\"}")));
        // The WeChat answer is already in the list when pay returns, with no looper drain needed.
        assertEquals(2, results.size());
        assertFalse(results.get(1).isSuccess());

        // The Yeepay WAP type opens the order info as a URL in the in-app web view, titled 易宝支付.
        assertTrue(PayUtil.pay(activity, callBack, order(PayConstant.YEEPAY_WAP, "http://pay.example/yee?o=7")));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewParams params = (WebViewParams) web.getSerializableExtra(MyWebViewActivity.EXTRA_PARAMS);
        assertEquals("http://pay.example/yee?o=7", params.getUrl());
        assertEquals("易宝支付", params.getTitle());
    }

    @Test
    public void unionPayStartsWithTnAndHandsTheResultBack() {
        // Info that is not JSON still returns true but only shows a toast, so no pay screen is
        // started for a result.
        assertTrue(PayUtil.pay(activity, callBack, order(PayConstant.UNIONPAY, "not json")));
        assertEquals("支付异常,请更换其他支付方式!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        PayUtil.pay(activity, callBack, order(PayConstant.UNIONPAY, "{\"tn\":\"201612150001\"}"));
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("201612150001", pay.intent.getStringExtra("tn"));
        // The tn value from the order JSON is passed through unchanged, and mode is always "00"
        // here.
        assertEquals("00", pay.intent.getStringExtra("mode"));

        // What the paying activity's onActivityResult hands on when the pay screen answers.
        new UnionNativePay().onPayResult(pay.requestCode, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        // A "cancel" result shows a toast and reports a failed status, while a "success" result
        // reports a successful one. Both land in the same results list.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        new UnionNativePay().onPayResult(pay.requestCode, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(2, results.size());
        assertFalse(results.get(0).isSuccess());
        assertTrue(results.get(1).isSuccess());
    }

    @Test
    public void friendPayNeedsAUrl() {
        OrderResponseFriendPayInfosBean info = new OrderResponseFriendPayInfosBean();
        // A null activity gives null without a toast. A missing friend-pay URL gives null with a
        // toast, and any URL gives a non-null result.
        assertNull(PayUtil.friendPayWechat(null, info));
        assertNull(PayUtil.friendPayWechat(activity, info));
        assertEquals("调用支付失败,请更换支付方式", ShadowToast.getTextOfLatestToast());
        info.setFriendpay_url("http://pay.example/friend?o=7");
        assertNotNull(PayUtil.friendPayWechat(activity, info));
    }
}
