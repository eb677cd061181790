/*
 * Runs one database or network job off the main thread and hands its result back through a
 * DataCallback. The caller passes a callback or context first, an Integer tag second and a payload
 * third. doCheckedInBackground picks the job from the payload type and the tag, and stores
 * callback and tag in fields that after reads once the job is done. Each new instance becomes the
 * static workTask, so cancelTask stops only the latest one.
 */
package com.calravo.huanletao.net;

import android.content.Context;

import com.calravo.huanletao.MyApplication;
import com.calravo.huanletao.callback.DataCallback;
import com.calravo.huanletao.db.DatabaseUtil;
import com.calravo.huanletao.util.Constant;
import com.calravo.huanletao.util.LogUtil;
import com.calravo.huanletao.util.MyConstant;
import com.calravo.huanletao.vo.Content;
import com.calravo.huanletao.vo.MyRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 异步网络请求
 */
public class BetterNetWorkTask extends BetterAsyncTask<Object, Integer, Object> implements MyConstant {

	private static final String TAG = "NetWorkTask";
    private DataCallback callback;
	private int tag;

	private List<Content> lists;
	private List<Content> favlists;

	private Content favContentToInsert;

	private Content favContentToDelete;

	public BetterNetWorkTask(Context context) {
		super(context);
		workTask = this;
	}

	@Override
	protected void before(Context context) {
		super.before(context);

	}

	@Override
	protected Object doCheckedInBackground(Context context, Object... params)
			throws Exception {
		LogUtil.i(TAG, "doCheckedInBackground......");
		if (params[0] instanceof DataCallback) {
			LogUtil.i(TAG, "DataCallback----");
			callback = (DataCallback) params[0];
		}
		if (params[0] instanceof Context) {
			LogUtil.i(TAG, "Context----");
			// This rebinds only the method's local context, which DataHandler and DatabaseUtil use
			// below.
			context = (Context) params[0];
		}
		LogUtil.i(TAG, "tag----");
		// params[1] must be a non-null Integer, or this cast throws.
		tag = (Integer) params[1];
		LogUtil.i(TAG, "tag----11");
		long uri = 0;
		DataHandler mode = new DataHandler(context);
		// NetRequest 不论 tag 都直接执行
		if (params.length >= 3 && params[2] instanceof NetRequest) {
			LogUtil.i(TAG, "NetRequest----");
			NetRequest<?> netRequest = (NetRequest<?>) params[2];
			return netRequest.getRequestResult(mode);
		}
		switch (tag) {
		case BANNERS:
		case CRASH:
			// With a MyRequest payload, the request is posted (isGet false) to authority plus path
			// with the parameter map. The result is the response text, or null.
			if (params.length >= 3 && params[2] instanceof MyRequest) {
				LogUtil.i(TAG, "CRASH---");
				MyRequest req = (MyRequest) params[2];
				return mode.getDataByMap(
						req.getAuthority() + req.getPath(),
						(Map<String, String>) req.getParamers(), false);
			}
			// 否则把 params[2] 当作列表存入数据库
		case INSERT_CONTENT:

			lists = (List<Content>) params[2];


			uri = DatabaseUtil.getInstance(context).operateContentDB(lists);
			LogUtil.i(TAG, "uri:" + uri);

			return uri;

        case INSERT_FAVCONTENT:

            favContentToInsert = (Content) params[2];

            // A favourite is inserted only if no stored one has the same pid. Otherwise nothing is
            // written and 0 is returned.
            boolean isUnique = true;

            favlists = DatabaseUtil.getInstance(context).queryDBFav();

            for (Iterator iterator = favlists.iterator(); iterator.hasNext();) {
                Content favContent = (Content) iterator.next();


                if(favContent.getPid().equals(favContentToInsert.getPid())){

                    isUnique = false;
                }
            }

            if(isUnique){


                LogUtil.i("fav",isUnique+"-----isUnique"+favContentToInsert.getPid());
                    uri = DatabaseUtil.getInstance(context).operateFavContentDB_insert(favContentToInsert);

            }
            LogUtil.i("fav",isUnique+"    isUnique"+favContentToInsert.getPid());
            LogUtil.i("fav",""+uri);
            return uri;

        case DELETE_FAVCONTENT:
            LogUtil.i("fav","DELETE");

                favContentToDelete = (Content) params[2];

                int uridelete = DatabaseUtil.getInstance(context).operateFavContentDB_delete(favContentToDelete);

                LogUtil.i("fav",uridelete+"  DELETE");


                return uridelete;

        case QUERY_CONTENT:
                LogUtil.i(TAG, "type:" + Constant.type);
                // The filter comes from MyApplication's current type, not from params.
                lists = DatabaseUtil.getInstance(context).queryDB(MyApplication.getInstance().getType());
                LogUtil.i(TAG, "listContents:" + lists.size());

                return lists;
        case QUERY_FAV:
                favlists = DatabaseUtil.getInstance(context).queryDBFav();

                return favlists;

		default:
			return super.doCheckedInBackground(context, params);
		}
	}

	@Override
	protected void handleError(Context context, Exception error) {
		LogUtil.i(TAG, "error-------");
		// The callback gets a null result, as for a failed request.
		after(context, null);
	}

	@Override
	protected void after(Context context, Object result) {
		// The callback runs only when after's context is itself a DataCallback and params[0]
		// supplied a callback; otherwise the result is dropped.
		if (context instanceof DataCallback) {
			if (callback != null) {
				LogUtil.i(TAG, "after---");
				callback.handle(tag, result);
			}
		}
	}

	/**
	 * Holds the most recently constructed task; cancel(true) is requested only if that task is not
	 * already cancelled.
	 */
	private static BetterNetWorkTask workTask;

	public static void cancelTask() {
		if (workTask != null && !workTask.isCancelled()) {
			workTask.cancel(true);
		}
	}

}
