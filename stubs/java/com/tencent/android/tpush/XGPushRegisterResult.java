// Stand-in for the Tencent XG push SDK's XGPushRegisterResult (a vendor jar that no registry serves).
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
