// Stand-in for the WeChat open SDK's IWXAPI (a vendor jar that no registry serves): the members the app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** False when the request can't be handed to WeChat. */
    boolean sendReq(BaseReq req);
}
