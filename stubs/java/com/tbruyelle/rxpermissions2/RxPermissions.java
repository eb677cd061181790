// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): asks Android for runtime
// permissions through a headless support fragment and emits the answer as an Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests all the permissions at once and emits one combined Permission: granted when all are
     * granted, shouldShowRequestPermissionRationale when any denied one may be asked again.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            return Observable.just(new Permission(true, false));
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // The request goes out at once rather than on subscribe as in RxPermissions, and this
        // single PublishSubject, replaced on every call, replays nothing: a result that arrives
        // before anyone subscribes, or after a newer call, is lost. RxPermissions keeps one
        // subject per permission name.
        fragment.subject = PublishSubject.create();
        fragment.requestPermissions(permissions, 42);
        return fragment.subject;
    }

    public static class RequestFragment extends Fragment {

        PublishSubject<Permission> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An interrupted request answers with empty arrays: not granted, may be asked again.
            boolean granted = grantResults.length > 0;
            boolean rationale = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (subject != null) {
                subject.onNext(new Permission(granted, rationale));
                subject.onComplete();
            }
        }
    }
}
