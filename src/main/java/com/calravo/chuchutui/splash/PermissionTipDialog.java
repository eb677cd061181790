/*
 * Shows a non-cancelable tip asking for the phone-state and storage permissions, and turns the
 * user's answer into calls on PermissionPresenter.onPermissionResult. The positive button requests
 * both permissions together: a grant reports true, a refusal that may still be asked again reports
 * false, and a refusal that may not be asked again opens the app's system settings page. Whenever
 * the dialog resumes, it rechecks both permissions; once they are held, it dismisses itself and
 * reports true. The neutral button finishes the presenter's activity.
 */
package com.calravo.chuchutui.splash;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.culiukeji.huanletao.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Title permission tip dialog
 * <p>
 */

public class PermissionTipDialog extends DialogFragment {

    /**
     * Set through setPresenter before the dialog is shown; the buttons, onResume and
     * openAppSettings all reach the activity or report results through it.
     */
    private PermissionPresenter presenter;

    public void setPresenter(PermissionPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back key and outside touches are both blocked, so the dialog closes only through a
        // button, a dismiss call, or the permission check in onResume.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.permission_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.go_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                })
                .setNeutralButton(R.string.privacy_policy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes the hosting activity, which ends the splash flow without granting
                        // anything.
                        presenter.getActivity().finish();
                    }
                })
                .create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back-key events, so they never reach the dialog's
                // default cancel handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    private void requestPermissions() {
        // requestEachCombined emits one Permission summarizing both: it is granted only if every
        // permission was granted, and shouldShowRequestPermissionRationale is set if at least one
        // refusal can still be asked again.
        new RxPermissions(getActivity())
                .requestEachCombined(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //권한 허용
                            if (presenter != null) {
                                presenter.onPermissionResult(true);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //권한 거절, 다시 요청 가능
                            if (presenter != null) {
                                presenter.onPermissionResult(false);
                            }
                        } else {
                            //다시 묻지 않음으로 거절됨: 설정 화면으로 이동
                            openAppSettings();
                        }
                    }
                });
    }

    /**
     * Opens the system details page for this package, addressed by a "package" scheme URI with the
     * package name. Returns without effect if the presenter, its activity or its context is
     * missing.
     */
    private void openAppSettings() {
        if (null == presenter || null == presenter.getActivity()
                || null == presenter.getContext()) return;

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", presenter.getContext().getPackageName(), null));
        presenter.getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) return;
        // Runs each time the dialog resumes, including after the user comes back from settings; if
        // both permissions are now held, the dialog closes itself before reporting the grant.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            dismiss();
            presenter.onPermissionResult(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If this instance is already added, it is first removed, so showing it again does not
        // fail on an already-added fragment. Any exception from the removal or the show is
        // swallowed, so a failed show is silent.
        try {
            if (isAdded()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }
}
