// Stand-in for the WeChat open SDK's WXMediaMessage (a vendor jar that no registry serves).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
