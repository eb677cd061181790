/*
 * Fetches response text from HttpAgent and retries once when the first reply is missing or its
 * status code is not CODE_HTTP_SUCCEED. The agent's array is read as status code at index 0 and
 * body at index 1. The method returns the body, or null on failure.
 */
package com.calravo.huanletao.net;

import android.content.Context;

import com.calravo.huanletao.MyApplication;
import com.calravo.huanletao.util.LogUtil;
import com.calravo.huanletao.util.MyConstant;

import java.util.Map;

public class DataHandler implements MyConstant {
	private static final String TAG = "DataHandler";
	private HttpAgent agent;

	public DataHandler(Context context) {
		agent = HttpAgent.getInstance();
	}

	public String getDataByJson(String strUrl, String json, boolean isGet) {
		String jsonStr = null;
		String[] content;
		if (isGet)
			content = agent.requestByGet(strUrl, json, 0);
		else
			content = agent.requestByPost(strUrl, json, 0);
		// The retry passes 1 instead of 0 as the last agent argument. If the retry also fails,
		// content[0] is parsed into an error code for MyApplication. The code stays 0 when there
		// is no reply or the status is not a number.
		if (content == null || !checkNetworkStatus(content[0])) {
			System.out.println("reconnect");
			if (isGet)
				content = agent
						.requestByGet(strUrl, json, 1);
			else
				content = agent.requestByPost(strUrl, json,
						1);
			if (content == null || !checkNetworkStatus(content[0])) {
				int rspErrCode = 0;
				if (content != null) {
					try {
						rspErrCode = Integer.parseInt(content[0]);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				MyApplication.getInstance().setResponseErrorCode(rspErrCode);
				return null;
			} else {
				jsonStr = content[1];
				if (jsonStr == null)
					return null;
				System.out.println(jsonStr);
			}
		} else {
			jsonStr = content[1];
			if (jsonStr == null)
				return null;
			LogUtil.i("Frame", "getDataByJson----" + jsonStr);
		}
		return jsonStr;
	}

	public String getDataByMap(String strUrl, Map<String, String> json,
			boolean isGet) {

		String jsonStr = null;
		LogUtil.i(TAG, "getDataByMap---");
		String[] content;
		// Unlike getDataByJson, a GET retry repeats the same doGet call and no error code is
		// recorded. Any exception from the agent is logged and yields null.
		try {
			if (isGet)
				content = agent.doGet(strUrl, json);
			else
				content = agent.requestByPost(strUrl, json, 0);
			if (content == null || !checkNetworkStatus(content[0])) {
				if (isGet)
					content = agent.doGet(strUrl, json);
				else
					content = agent.requestByPost(strUrl, json,
							1);
				if (content == null || !checkNetworkStatus(content[0])) {
					return null;
				} else {
					jsonStr = content[1];
					if (jsonStr == null)
						return null;
				}
			} else {
				jsonStr = content[1];
				if (jsonStr == null)
					return null;
				LogUtil.i(TAG, "jsonStr---" + jsonStr);

			}
		} catch (Exception e) {
			LogUtil.i(TAG, "Exception---" + e.getMessage());
			e.printStackTrace();
		}

		return jsonStr;
	}

	private boolean checkNetworkStatus(String errCode) {
		if (CODE_HTTP_SUCCEED.equals(errCode))
			return true;
		else
			return false;
	}
}
