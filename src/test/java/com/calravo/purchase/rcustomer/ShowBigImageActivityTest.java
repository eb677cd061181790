/*
 * Robolectric test for ShowBigImageActivity. The static start helper launches the full-screen
 * image from a non-activity context. The image view gets a controller and fit-centre scaling, and
 * a tap finishes the activity.
 */
package com.calravo.purchase.rcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calravo.purchase.R;
import com.calravo.purchase.rcustomer.activity.ShowBigImageActivity;
import com.calravo.purchase.view.zoomable.ZoomableDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowBigImageActivityTest {

    @Test
    public void showsTheImageAndATapCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The application context has no task of its own, so the launch must add
        // FLAG_ACTIVITY_NEW_TASK.
        ShowBigImageActivity.start(app, "http://img.example/big.png");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The captured intent is fed back in, so the image URL reaches the activity the same way a
        // real launch would.
        Activity activity = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();
        ZoomableDraweeView image = activity.findViewById(R.id.rc_iv_big_img);
        assertNotNull(image.getController());
        assertEquals(ScalingUtils.ScaleType.FIT_CENTER, image.getHierarchy().getActualImageScaleType());
        // performClick returns true only when a click listener is set, and here that listener
        // finishes the activity.
        assertTrue(image.performClick());
        assertTrue(activity.isFinishing());
    }
}
