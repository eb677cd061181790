package com.calravo.purchase.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.calravo.purchase.R;
import com.calravo.purchase.thirdparty.baidu.BaiduSplashAdActivity;
import com.calravo.purchase.thirdparty.baidu.SplashEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaiduSplashAdActivityTest {

    private int splashEvents;

    @Subscribe
    public void onSplashEvent(SplashEvent event) {
        splashEvents++;
    }

    private static int bgResId(BaiduSplashAdActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.bg)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countsDownTheStoredKeepTimeThenCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("advertise", Context.MODE_PRIVATE).edit().putString("key_splash_baidu", "a1")
                .putString("ad_a1", "{\"keep_time\":2,\"img_url\":\"file:src/main/res/drawable/splash.png\"}").commit();
        ActivityController<BaiduSplashAdActivity> controller = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup();
        BaiduSplashAdActivity activity = controller.get();
        assertEquals(2000, app.getSharedPreferences("sp_storage", Context.MODE_PRIVATE).getLong("splash_time", 0));

        Button jump = activity.findViewById(R.id.jump);
        long deadline = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("1秒跳过", jump.getText().toString());
        assertTrue(bgResId(activity) <= 0);
        assertTrue(activity.isFinishing());

        EventBus.getDefault().register(this);
        controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        assertEquals(1, splashEvents);
    }

    @Test
    public void skipCloses() {
        BaiduSplashAdActivity activity = Robolectric.buildActivity(BaiduSplashAdActivity.class).setup().get();
        assertEquals(R.drawable.splash, bgResId(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.jump).performClick();
        assertTrue(activity.isFinishing());
    }
}
