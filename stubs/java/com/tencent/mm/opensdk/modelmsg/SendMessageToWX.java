// Stand-in for the WeChat open SDK's SendMessageToWX (a vendor jar that no registry serves).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
