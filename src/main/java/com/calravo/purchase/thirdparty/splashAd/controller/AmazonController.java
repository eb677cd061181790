/*
 * Fetches a splash ad over HTTP for the MADHOUSE platform and shows it as a tappable image inside
 * the host's ad container. processSplashAd starts the base timeout, then posts the device and app
 * fields from getRequestMap; the JSON reply is parsed into a map and its first AmazonData is
 * shown. Every failure path goes through checkFailed, which stays silent after a timeout because
 * onTimeout already reported, and then onFailed, whose isHandleFailed flag keeps the host from
 * being told twice. A loaded image is reported with onShow(true) plus tracking calls, and a tap
 * opens the click URL in MyWebViewActivity and closes the host.
 */
package com.calravo.purchase.thirdparty.splashAd.controller;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.device.ScreenUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetType;
import com.calravo.core.utils.net.NetUtils;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.core.widget.CustomImageView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.ad.ThirdSplashAd;
import com.calravo.purchase.app.http.HttpClient;
import com.calravo.purchase.app.http.TypedCallback;
import com.calravo.purchase.app.storage.sp.SpStorage;
import com.calravo.purchase.app.view.widget.PercentFrameLayout;
import com.calravo.purchase.microshop.util.AppContext;
import com.calravo.purchase.social.util.CollectionUtils;
import com.calravo.purchase.statistic.culiustat.CalravoStatistic;
import com.calravo.purchase.thirdparty.splashAd.activity.ISplashAdCallback;
import com.calravo.purchase.thirdparty.splashAd.activity.ThirdSplashAdActivity;
import com.calravo.purchase.thirdparty.splashAd.bean.AmazonData;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 广告平台 --> amazon
 */
public class AmazonController extends BaseSplashAdController {

    /**
     * Returned by getType and used as the prefix of every log line.
     */
    private static final String MY_TAG = ThirdSplashAdActivity.IAdType.MADHOUSE;
    private static final String bid = "YOUR_MADHOUSE_BID";
    private static final String PID_JKJ = "YOUR_MADHOUSE_PID_JKJ";
    private static final String PID_HLT = "YOUR_MADHOUSE_PID_HLT";
    private static final String ADSPACEID_JKJ = "YOUR_MADHOUSE_ADSPACEID_JKJ";
    private static final String ADSPACEID_HLT = "YOUR_MADHOUSE_ADSPACEID_HLT";

    private static final String URL = "http://ad.madserving.com/adcall/bidrequest";
    private CustomImageView imageView;
    /**
     * 处理请求失败的情况，防止失败被处理两次
     */
    private boolean isHandleFailed;

    public AmazonController(Activity activity, RelativeLayout adContainer, ISplashAdCallback callback, ThirdSplashAd mSplashAd) {
        super(activity, adContainer, callback, mSplashAd);
    }

    @Override
    protected String getType() {
        return MY_TAG;
    }

    @Override
    public void processSplashAd() {
        processTimeout();
        requestAd();
    }

    private void requestAd() {
        Map<String, String> requestMap = getRequestMap();
        // The endpoint can be overridden through the purchase.madhouse.url system property;
        // otherwise the URL constant is used.
        HttpClient.getInstance().post(System.getProperty("purchase.madhouse.url", URL), requestMap, String.class, new TypedCallback<String>(String.class) {
            @Override
            public void onResponse(String response, int id) {
                Map<String, AmazonData> splashDatas = null;
                if (TextUtils.isEmpty(response)) {
                    Logger.log(ThirdSplashAdActivity.TAG, MY_TAG + " onResponse null");
                    checkFailed();
                } else {
                    // A parse exception calls checkFailed here and, because splashDatas stays
                    // null, calls it again below; isHandleFailed turns the second call into a
                    // no-op.
                    try {
                        splashDatas = JSON.parseObject(response, new TypeReference<Map<String, AmazonData>>() {
                        });
                    } catch (Exception e1) {
                        checkFailed();
                        e1.printStackTrace();
                        Logger.log(ThirdSplashAdActivity.TAG, MY_TAG + " json parse error");
                    }
                    if (splashDatas == null || splashDatas.size() < 1) {
                        checkFailed();
                        Logger.log(ThirdSplashAdActivity.TAG, MY_TAG + " onResponse data is null");
                    } else {
                        // 返回多个广告时只取集合里第一个
                        Iterator<AmazonData> iterator = splashDatas.values().iterator();
                        // Only the value the map's iterator yields first is shown, and any others
                        // are ignored; the size check above guarantees that hasNext is true.
                        if (iterator.hasNext()) {
                            showSplashAd(iterator.next());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                checkFailed();
                Logger.log(ThirdSplashAdActivity.TAG, MY_TAG + " onFailed");
            }
        });
    }


    @Override
    protected void onTimeout() {
        // The timeout path calls onFailed directly, bypassing checkFailed, which would suppress
        // the report once isTimeOut is true.
        super.onTimeout();
        onFailed();
    }

    private void checkFailed() {
        // After a timeout, onTimeout has already reported the failure, so late errors from the
        // request or the image load are dropped.
        if (!isTimeOut()) {
            onFailed();
        }
    }

    private void onFailed() {
        if (!isHandleFailed) {
            isHandleFailed = true;
            if (mCallback != null) {
                // The host removes this controller and moves on to the next platform; after that,
                // adContainer is emptied of the image added here.
                mCallback.onFailed(this);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
        }
    }

    private void showSplashAd(AmazonData data) {
        // A missing data object or an empty image URL counts as a failed ad.
        if (data == null || TextUtils.isEmpty(data.getImgurl())) {
            checkFailed();
            Logger.log(ThirdSplashAdActivity.TAG, MY_TAG + " load image failed,url is null");
        } else {
            initImageView(data);
            loadImage(data);
        }
    }

    private void initImageView(AmazonData data) {
        imageView = new CustomImageView(getContext());
        // Full screen width and 80% of the screen height, e.g. 1080x1920 gives 1080x1536; FIT_XY
        // below stretches the image to fill that box.
        PercentFrameLayout.LayoutParams layoutParams = new PercentFrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()), (int) (0.8 * ScreenUtils.getScreenHeight(getContext())));
        imageView.setLayoutParams(layoutParams);
        adContainer.addView(imageView, layoutParams);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        if (hierarchy != null) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
        imageView.setOnClickListener(new ImageClickListener(data));
    }

    private void loadImage(final AmazonData amazonData) {
        ImageLoader.getInstance().display(imageView, amazonData.getImgurl(), new ImageLoader.LoadListener() {
            @Override
            public void onLoadingStart() {
            }

            @Override
            public void onLoadingComplete(Object image) {
                // A load that finishes after the timeout is ignored, so a platform the host has
                // already given up on never shows.
                if (!isTimeOut()) {
                    Logger.log(ThirdSplashAdActivity.TAG, MY_TAG + " onLoadingComplete");
                    onLoadSuccess();
                    addAdFlag();
                    if (mCallback != null) {
                        // Passing true asks the host to show the jump button.
                        mCallback.onShow(true);
                    }
                    uploadShowAd();
                    // Sends each impression tracker URL from the response once.
                    upload(amazonData.getImgtracking());
                }
            }

            @Override
            public void onLoadingFailed() {
                Logger.log(ThirdSplashAdActivity.TAG, MY_TAG + " onLoadingFailed");
                checkFailed();
            }
        });
    }

    private void upload(List<String> urls) {
        if (!CollectionUtils.isEmpty(urls)) {
            for (String item : urls) {
                CalravoStatistic.trackUrlOnly(item);
            }
        }
    }

    private Map<String, String> getRequestMap() {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("bid", bid);
        requestMap.put("adspaceid", getAdspaceid());
        requestMap.put("adtype", "2");
        requestMap.put("pkgname", getContext().getPackageName());
        requestMap.put("appname", AppContext.get().getString(R.string.app_name));
        // Connection type and carrier are sent as the codes built by getConn and getCarrier.
        requestMap.put("conn", getConn());
        requestMap.put("carrier", getCarrier());
        requestMap.put("os", "0");
        requestMap.put("osv", Build.VERSION.RELEASE);
        requestMap.put("imei", DeviceUtils.getImei(getContext()));
        requestMap.put("aid", DeviceUtils.getAndroidId(getContext()));
        requestMap.put("ua", getUserAgent());
        requestMap.put("ip", SpStorage.getInstance().getIp(CalravoApplication.getInstance()));
        // A fixed size is sent regardless of the device, while the view itself is sized from the
        // screen in initImageView.
        requestMap.put("width", "720");
        requestMap.put("height", "1080");
        requestMap.put("pid", getPid());
        requestMap.put("pcat", "11");
        return requestMap;
    }

    private String getConn() {
        // WiFi maps to 1, 2G to 2, 3G to 3 and 4G to 4; any other network type keeps the default
        // of 2.
        String result = "2";
        NetType netType = NetUtils.getNetType(mContext, true);
        switch (netType) {
            case NET_WIFI:
                result = "1";
                break;
            case NET_MOBILE_2G:
                result = "2";
                break;
            case NET_MOBILE_3G:
                result = "3";
                break;
            case NET_MOBILE_4G:
                result = "4";
                break;
            default:
                break;
        }
        return result;
    }

    private String getCarrier() {
        // The three listed carrier names map to 1, 2 and 3, and any other name also yields 1.
        String result = "1";
        String carrierName = NetUtils.getCarrierName(CalravoApplication.getInstance());
        switch (carrierName) {
            case "中国移动":
                result = "1";
                break;
            case "中国联通":
                result = "2";
                break;
            case "中国电信":
                result = "3";
                break;
            default:
                break;
        }
        return result;
    }

    private String getUserAgent() {
        // Builds a web view only to read its default user agent string; the result is empty if the
        // view has no settings.
        CustomWebView webView = new CustomWebView(CalravoApplication.getInstance());
        return (webView.getSettings() == null) ? "" : webView.getSettings().getUserAgentString();
    }

    private String getPid() {
        String packageName = getContext().getPackageName();
        // An empty or unlisted package name falls back to PID_HLT, while the purchase and
        // qqpurchase packages use PID_JKJ.
        if (TextUtils.isEmpty(packageName)) {
            return PID_HLT;
        }
        String pid = PID_HLT;
        switch (packageName) {
            case "com.calravo.purchase":
                pid = PID_JKJ;
                break;
            case "com.culiukeji.huanletao":
                pid = PID_HLT;
                break;
            case "com.calravo.qqpurchase":
                pid = PID_JKJ;
                break;
            default:
                break;
        }
        return pid;
    }

    private String getAdspaceid() {
        String packageName = getContext().getPackageName();
        // Uses the same package mapping as getPid, with ADSPACEID_HLT as the fallback.
        if (TextUtils.isEmpty(packageName)) {
            return ADSPACEID_HLT;
        }
        String adspaceId = ADSPACEID_HLT;
        switch (packageName) {
            case "com.calravo.purchase":
                adspaceId = ADSPACEID_JKJ;
                break;
            case "com.culiukeji.huanletao":
                adspaceId = ADSPACEID_HLT;
                break;
            case "com.calravo.qqpurchase":
                adspaceId = ADSPACEID_JKJ;
                break;
            default:
                break;
        }
        return adspaceId;
    }

    @Override
    public void onHostDestory() {
        super.onHostDestory();
        // Resets the guard after base teardown so that failure handling starts fresh if this
        // instance is used again.
        isHandleFailed = false;
    }

    private class ImageClickListener implements View.OnClickListener {
        private AmazonData amazonData;

        public ImageClickListener(AmazonData amazonData) {
            this.amazonData = amazonData;
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored when there is no click URL or no host activity.
            if (amazonData == null || TextUtils.isEmpty(amazonData.getClickurl()) || mContext == null) {
                return;
            }

            if (mCallback != null) {
                mCallback.onClick();
            }
            uploadClickAd();
            upload(amazonData.getThclkurl());
            // Opens the landing page with the ad's display title, then finishes the host so the
            // splash is not returned to on back.
            MyWebViewActivity.start(mContext, amazonData.getDisplaytitle(), amazonData.getClickurl());
            mContext.finish();
        }
    }
}
