/*
 * Hosts the splash screen, asking PermissionPresenter to check permissions and reacting to its
 * SplashView callbacks. A missing-permission result sets a pending flag that makes each resume
 * show PermissionTipDialog, while each pause dismisses and drops that dialog; a granted result
 * clears the flag. Once the presenter asks, navigation is posted one second later and leads to
 * MainActivity for a logged-in session or OptionActivity otherwise, after which the splash
 * finishes.
 */
package com.calravo.chuchutui.splash;

import android.databinding.DataBindingUtil;

import com.chuchujie.basebusiness.mvp.BaseActivity;
import com.chuchujie.core.storage.preference.PreferenceHelper;
import com.calravo.chuchutui.account.InviteCodeActivity;
import com.calravo.chuchutui.account.session.AccountSession;
import com.calravo.huanletao.ui.OptionActivity;
import com.calravo.chuchutui.databinding.ActivitySplashBinding;
import com.calravo.huanletao.ui.MainActivity;
import com.culiukeji.huanletao.R;

public class SplashActivity extends BaseActivity<PermissionPresenter> implements SplashView {

    private ActivitySplashBinding binding;

    private PermissionTipDialog permissionDialog;
    /**
     * Written only by onPermissionMissing and onPermissionGranted, and read in onResume to decide
     * whether the tip dialog reappears.
     */
    private boolean permissionPending;

    PreferenceHelper preferences;
    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void checkPermissionOnStart() {
        // Results come back through onPermissionGranted or onPermissionMissing.
        presenter.checkPermissions();
    }

    @Override
    public void scheduleNavigation() {
        // Navigation runs 1000 ms later on the splash view's message queue, unless the splash is
        // finishing by then (back, or an earlier navigation).
        binding.splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    navigateNext();
                }
            }
        }, 1000l);
    }

    /**
     * Picks the next screen from the login state, applies the fade transition and finishes.
     * Finishing means back won't return to the splash, and the isFinishing check drops any later
     * scheduled navigation.
     */
    public void navigateNext() {
        if (AccountSession.isLoggedIn()) {
            if("huanletao".equals("chuchutui")){
                String pId = preferences.getString("p_id", "");
                if("0".equals(pId)){
                    InviteCodeActivity.start(getActivity());
                }else{
                    MainActivity.start(getActivity());
                }
            }else if("huanletao".equals("huanletao")){
                MainActivity.start(getActivity());
            }

        } else {
            if("huanletao".equals("chuchutui")){
                OptionActivity.start(getActivity());
            }else if("huanletao".equals("huanletao")){
                OptionActivity.start(getActivity());
            }
        }
        overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out);
        finish();
    }

    @Override
    public void onPermissionMissing() {
        permissionPending = true;
    }

    @Override
    public void onPermissionGranted() {
        permissionPending = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(permissionPending){
            showPermissionDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on every pause, including when the system permission prompt or settings page
        // covers the activity, means a fresh dialog is built on the next resume if the flag is
        // still set.
        dismissPermissionDialog();
    }

    private void showPermissionDialog(){
        // Created lazily and wired to the presenter once per instance; dismissPermissionDialog
        // clears the reference, so a new dialog is made after each pause.
        if (permissionDialog == null) {
            permissionDialog = new PermissionTipDialog();
            permissionDialog.setPresenter(presenter);
        }

        // Skips showing while the activity is finishing, so no dialog is added to an activity that
        // is closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            permissionDialog.show(getActivity().getSupportFragmentManager(), "alert_permission");
        }
    }

    public void dismissPermissionDialog(){
        if (permissionDialog == null) return;
        permissionDialog.dismiss();
        permissionDialog = null;
    }
}
