// Stand-in for the Tencent XG push SDK's XGPushShowedResult (a vendor jar that no registry serves):
// a shown notification, with the title and contents of a text message.
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushTextMessage {

    public XGPushShowedResult(String title, String content, String customContent) {
        super(title, content, customContent);
    }
}
