/*
 * Fetches a QQ user's simple profile in the background and hands the nickname to a Handler.
 * doInBackground builds a GET to the user info endpoint from the token, app id and open id, and
 * returns the body on HTTP 200 or an empty string otherwise. onPostExecute parses that body as
 * JSON and posts a message carrying the nickname, using a default label when the nickname is
 * empty.
 */
package com.calravo.huanletao.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ATGetUserFromQQ extends AsyncTask<Void, Void, String> implements
		MyConstant
{
	private String token;
	private String openid;
	private String appid;
	private Handler handler;
	private Context context;
	/**
	 * The handler must be non-null, because onPostExecute calls it without a check.
	 */
	public ATGetUserFromQQ(Context context,Handler handler,String mAccessToken,String mOpenId,String mAppid){
		this.token=mAccessToken;
		this.openid=mOpenId;
		this.appid=mAppid;
		this.context=context;
		this.handler=handler;
	}
	
	@Override
	protected String doInBackground(Void... params)
	{
		// The base URL defaults to graph.qq.com but can be replaced through the huanletao.qq
		// system property.
		String URLGet = System.getProperty("huanletao.qq", "https://graph.qq.com") + "/user/get_simple_userinfo?access_token="
				+ token
				+ "&oauth_consumer_key="
				+ appid
				+ "&openid="
				+ openid + "&format=json";

		String result = "";
		HttpGet request = new HttpGet(URLGet);
		try
		{
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(request);
			// Any status other than 200, or any I/O failure, leaves result empty, so onPostExecute
			// posts no message.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{

				result = EntityUtils.toString(httpResponse.getEntity(),
						HTTP.UTF_8);
			}
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	protected void onPostExecute(String result)
	{

		if (result != null && !"".equals(result))
		{
			try
			{
				JSONObject obj = new JSONObject(result);
				System.out.println("result:" + result);

				String nickName = obj.optString("nickname");
				// optString yields an empty string for an absent key, so a response without a
				// nickname gets the default label.
				if ("".equals(nickName)||nickName==null)
				{
					nickName = "Android用户";

				}
				// The receiver matches on what = UPDATA_QQ_INFO. Malformed JSON skips this, so again no
				// message is posted.
				Message msg = Message.obtain();
				msg.what = UPDATA_QQ_INFO;
				msg.obj = nickName;
				handler.sendMessage(msg);

			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}
}
