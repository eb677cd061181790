/*
 * Makes the AsyncTask hooks final and routes them to methods that take the Context. Any Exception
 * thrown by the background step is caught and reported on the main thread instead of ending the
 * task with a crash.
 */
package com.calravo.huanletao.net;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask that hands its Context to each step: before, doCheckedInBackground, then after, or
 * handleError when the background work threw.
 */
public abstract class BetterAsyncTask<ParameterT, ProgressT, ResultT> extends
		AsyncTask<ParameterT, ProgressT, ResultT> {
	private final Context context;
	/**
	 * Written on the worker thread and read in onPostExecute; a task instance runs only once, so
	 * it never needs clearing.
	 */
	private Exception error;

	public BetterAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected final void onPreExecute() {
		before(context);
	}

	protected void before(Context context) {
	}

	@Override
	protected final ResultT doInBackground(ParameterT... params) {
		try {
			return doCheckedInBackground(context, params);
		} catch (Exception e) {
			error = e;
			// This null result is ignored, because onPostExecute checks error first.
			return null;
		}
	}

	protected ResultT doCheckedInBackground(Context context, ParameterT... params)
			throws Exception {
		// The default yields a null result, which reaches after like any other result.
		return null;
	}

	@Override
	protected final void onPostExecute(ResultT result) {
		if (error != null) {
			handleError(context, error);
		} else {
			after(context, result);
		}
	}

	protected abstract void handleError(Context context, Exception error);

	protected abstract void after(Context context, ResultT result);
}
