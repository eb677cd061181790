// Stand-in for the WeChat open SDK's BaseReq (a vendor jar that no registry serves).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
