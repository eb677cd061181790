/*
 * Shows one image in a zoomable view and closes on tap. start puts the URL under "image_url".
 * onCreate sets up the view, then loadImage reads that extra and hands it to ImageLoaderHelper;
 * initViews has to run first because loadImage uses mImageView.
 */
package com.calravo.purchase.rcustomer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.utils.b.ActivityStarter;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.view.zoomable.LoadingProgressDrawable;
import com.calravo.purchase.view.zoomable.ZoomableDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class ShowBigImageActivity extends BaseActivity {

    private ZoomableDraweeView mImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_show_big_image);
        initViews();
        // Drops the window background; the white background comes from the image view set in
        // initViews.
        getWindow().setBackgroundDrawable(null);

        loadImage();
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        // This is null if the activity was started without the extra, and the value is passed on
        // as is.
        String imageUrl = getIntent().getStringExtra("image_url");
        ImageLoaderHelper.getInstance().display(mImageView, imageUrl, -1);
    }

    private void initViews() {
        mImageView = (ZoomableDraweeView) findViewById(R.id.rc_iv_big_img);
        mImageView.setBackgroundColor(Color.WHITE);
        GenericDraweeHierarchy hierarchy = mImageView.getHierarchy();
        // Shows a loading drawable, centered inside, while the image loads.
        hierarchy.setProgressBarImage(new LoadingProgressDrawable(), ScalingUtils.ScaleType.CENTER_INSIDE);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context c, String url) {
        Intent intent = new Intent(c, ShowBigImageActivity.class);
        // The key must match the one loadImage reads.
        intent.putExtra("image_url", url);
        ActivityStarter.start(c, intent);
    }

}
