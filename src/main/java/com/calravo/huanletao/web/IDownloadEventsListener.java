/*
 * Callback that receives a download event name and an untyped data payload.
 */
package com.calravo.huanletao.web;

public interface IDownloadEventsListener {
	void onDownloadEvent(String event, Object excData);
}
