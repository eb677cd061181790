package com.calravo.huanletao.callback;

/**
 * @description 回调接口
 * @param tag 公用标识
 * @param obj 要传递的任意类型数据,可为List, Object, String, null等。
 */
public interface DataCallback {
	/**
	 * tag is the request code the task was started with, so one callback can tell results apart.
	 */
	void handle(int tag, Object obj);
}
