// Stand-in for the Tencent XG push SDK's XGPushClickedResult (a vendor jar that no registry serves);
// the app only prints it.
package com.tencent.android.tpush;

/**
 * Empty, unlike the SDK class, which carries the clicked message.
 */
public class XGPushClickedResult {
}
