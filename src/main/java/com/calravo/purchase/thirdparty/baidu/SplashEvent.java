package com.calravo.purchase.thirdparty.baidu;

/**
 * Posted on the EventBus when the splash-ad screen goes away.
 */
public class SplashEvent {
}
