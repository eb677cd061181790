/*
 * Decides from two runtime permission checks whether the splash can continue, and drives the view
 * through SplashView callbacks. When both permissions are held, it tells the view, loads the
 * configuration and asks the view to schedule navigation. When either permission is missing, it
 * only tells the view; PermissionTipDialog later reports back through onPermissionResult.
 * loadConfig, onSuccess and onFailure each end in proceed, so navigation is scheduled whether or
 * not a model request succeeds.
 */
package com.calravo.chuchutui.splash;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.chuchujie.basebusiness.mvp.BasePresenter;
import com.chuchujie.core.storage.preference.PreferenceHelper;
import com.calravo.chuchutui.AppManager;
import com.calravo.chuchutui.domain.ConfigResponse;
import com.calravo.chuchutui.splash.model.UnitVersionResponse;

public class PermissionPresenter extends BasePresenter<SplashView, SplashModel, UnitVersionResponse> implements ISplashPresenter {
    /**
     * Read only in loadConfig; while it is null, the stored token is not restored.
     */
    PreferenceHelper preferences;

    /**
     * Both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE must be granted for a true result; one
     * missing permission is enough to report false.
     */
    public void checkPermissions() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            onPermissionResult(true);
        } else {
            onPermissionResult(false);
        }
    }

    /**
     * True means both permissions are granted: the view is told first, then configuration loads
     * and navigation is scheduled. False only notifies the view, which marks the permission as
     * pending and shows the tip dialog on its next resume. A null view is skipped, but loadConfig
     * still runs.
     */
    public void onPermissionResult(boolean isShowDialog) {
        if (isShowDialog) {
            if (view != null) {
                view.onPermissionGranted();
            }
            loadConfig();
        } else {
            if (view != null) {
                view.onPermissionMissing();
            }
        }
    }

    /**
     * Parses the embedded JSON string into ConfigResponse and pushes its data to the app-wide
     * config manager. It then restores the token saved under the "token" preference key, with an
     * empty string as default, and schedules navigation.
     */
    public void loadConfig() {
        String dadaJson = "{\"bid\":0,\"status\":0,\"message\":\"success\",\"data\":{\"DEFAULT\":{\"TOPIC_CATEGORY_SHOW_SWITCH\":\"1\",\"USER_AVATAR_CACHE_SWITCH\":\"1\",\"SHOP_PRICE_CACHE_SWITCH\":\"0\",\"TEAM_GROUP_01\":\"73460241\",\"TEAM_GROUP_02\":\"80335563,95873676,82698126,99494104,99825266,99825183,100051775,100189404,100248177,100453901\",\"TEAM_GROUP_03\":\"88759564,89454759,73606661,89591615,89592584,89045849,89767924,89770236,90149889,90742992,91040339,9\",\"TEAM_GROUP_04\":\"88351904,88352206,88395853,88474443,88671783,88962552,89409761,89554529,89579508,90013017,90203194,9\",\"TEAM_GROUP_05\":\"97827340,98144572,97695456,98302940,97582839,98369241,98484242,98673868,87764674,97900970,98673665,97629695,98739434,98117474,97591203,98745340,98766434,98777499,97596422,98732018,98677266,98369360,98714648,98191594,98650067,97621351,98732460,98369287,98745316,98758745,93446166,98179537,98742616,99084087,98734758,98743557,98850176,98958965,98740400\",\"TEAM_GROUP_06\":\"92149961,92214876,92154067,92302633,92340792,92356078,92426440,92449587,92467547,92949999,93457748,9\",\"TEAM_GROUP_07\":\"88319985,77532239,88399657,88426137,88402201,88852702,88902120,88979167,89048185,89415301,89545318,8\",\"TEAM_GROUP_08\":\"73460241,88265807,88364201,88690802,88732771,88907266,88922253,88956908,89012656,89204363,89441333,8\",\"JINRIBAOPIN_SWITCH\":\"1\"},\"MANAGER_TEAM\":{\"TEAM_GROUP_09\":\"98731827,98117531,98729085,98729485,98837826,98766435,98732562,75616766,98762963,99036084,99050652,99059300,92732577,99900946,100313061,101098411,101644840,103194492,99984750,106026349,106712063,107239301,98990242,102579859,96824227\"},\"CLIENT\":{\"TAOBAO_LOGIN_SWITCH\":\"0\",\"AUTH_URL\":[\"login.m.taobao\",\"oauth.m.taobao\",\"login.taobao\",\"oauth.taobao.com\"],\"SCHEMA_URLS\":[\"taobao:\\/\\/\",\"tbopen:\\/\\/\",\"tmall:\\/\\/\"],\"DETAIL_HOSTS\":[\"detail.m.tmall\",\"item.taobao\",\"h5.m.taobao\",\"ju.taobao\"],\"HIDE_ELEMENTS_BY_CLASS\":[\"search icon\",\"jx-myhome\",\"nZ5uAp1XCP-BKExYE5MQG\",\"pmod-zebra-jinkou-bottom-bar\",\"mui-h2-tabbar h2-tabbar supermarket\"],\"HIDE_ELEMENTS_BY_ID\":[\"h574199\",\"mui-h2-tabbar\",\"j-mui-tinycart\",\"J_Calljuapp\",\"mui-h2-tabbar\"]}},\"debug\":{\"client_ip\":\"203.0.113.50\"},\"level_info\":{\"identity\":0,\"invite_uid\":0,\"level_info\":-1,\"level_status\":-1}}";
        ConfigResponse response = com.chuchujie.core.json.JsonUtils.fromJson(dadaJson, ConfigResponse.class);
        // A failed parse (null response) or missing data leaves the existing configuration
        // untouched; the token step and proceed still run.
        if(response != null && response.getData() != null){
            Log.e("splash", "startRequest: "+response.getData().toString() );
            AppManager.getInstance().getConfigManager().updateConfig(response.getData());
        }
        if (getActivity() != null && preferences != null) {
            com.calravo.chuchutui.utils.TokenUtils.setToken(getActivity(), preferences.getString("token",""));
        }
        // Navigation is scheduled even when the configuration could not be applied.
        proceed();
    }

    /**
     * A model result of either kind moves the splash on. Each call posts another delayed
     * navigation; the activity's isFinishing check stops later ones once the first has finished
     * it.
     */
    @Override
    public void onSuccess(UnitVersionResponse response) {
        super.onSuccess(response);
        proceed();
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        proceed();
    }

    /**
     * Does nothing when the view has already detached.
     */
    public void proceed() {
        if (view != null) {
            view.scheduleNavigation();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the model ahead of the base teardown; a null model is skipped.
        if (model != null) {
            model.release();
        }
        super.onDestroy();
    }
}
