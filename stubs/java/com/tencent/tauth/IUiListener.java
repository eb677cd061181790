// Stand-in for the QQ connect SDK's listener (com.tencent.tauth.IUiListener), which no registry
// serves.
package com.tencent.tauth;

/**
 * No onError here, unlike the SDK's listener.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onCancel();
}
