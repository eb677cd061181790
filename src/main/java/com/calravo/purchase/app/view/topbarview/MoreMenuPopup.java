/*
 * Builds a one-item popup menu in code; tapping the item closes the popup and relaunches the app's
 * launch activity. show anchors the popup below a given view.
 */
package com.calravo.purchase.app.view.topbarview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravo.purchase.R;

/** The more menu of the top bar; its item takes the user back to the app's home screen. */
public class MoreMenuPopup extends PopupWindow {
    private final Activity activity;

    public MoreMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        // 12 dp of padding scaled by screen density, for example 36 px at density 3; the cast
        // drops any fraction.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView home = new TextView(activity);
        home.setId(R.id.more_menu_home);
        home.setText(R.string.more_menu_home);
        home.setTextColor(Color.WHITE);
        home.setPadding(pad, pad, pad, pad);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before leaving, so it is not left attached to the
                // activity being covered.
                dismiss();
                goHome();
            }
        });
        menu.addView(home);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC333333));
        // Focusable, with outside touches allowed, so a tap outside the popup or the back key
        // closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void goHome() {
        // The launch intent of this app's own package. It is null when the package has no launcher
        // activity, and then the tap only closes the menu.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TOP closes the screens above the launch activity when that activity is already
            // in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
