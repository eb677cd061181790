/*
 * A single process-wide Handler passes each incoming Message to every registered HandlerCallBack
 * in the order they were added. Callers add and remove listeners on the shared instance.
 */
package com.calravo.huanletao.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class MyHandler extends Handler {
    private static final String TAG = "MyHandler";

    private MyHandler() {
    }

    private static MyHandler mMyHandler;

    /**
     * The first call creates the Handler bound to the calling thread's Looper, so that thread must
     * have one.
     */
    public static MyHandler getInstance() {

        if (mMyHandler == null) {
            mMyHandler = new MyHandler();
        }
        return mMyHandler;
    }

    /**
     * Static, and duplicates are allowed, so a listener added twice is called twice.
     */
    private static ArrayList<HandlerCallBack> list = new ArrayList<HandlerCallBack>();

    @Override
    public void handleMessage(Message msg) {
        LogUtil.i(TAG, list.size() + "");
        for (HandlerCallBack mHandlerCallBack : list) {
            mHandlerCallBack.handleMessage(msg);
        }
    }

    public void addListener(HandlerCallBack mHandlerCallBack) {
        list.add(mHandlerCallBack);
    }

    public void removeListener(HandlerCallBack mHandlerCallBack) {
        if (list.contains(mHandlerCallBack)) {
            list.remove(mHandlerCallBack);
        }

    }

    public interface HandlerCallBack {
        public void handleMessage(Message msg);
    }

}
