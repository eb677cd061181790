/*
 * Wraps a MyRequest, sends it through DataHandler.getDataByJson and maps the response text onto
 * mClass with fastjson.
 */
package com.calravo.huanletao.net;

import com.alibaba.fastjson.JSON;
import com.calravo.huanletao.util.LogUtil;
import com.calravo.huanletao.vo.MyRequest;

public class NetRequest<T> {
    private static final String TAG = "NetRequest";
    private MyRequest req;
    private boolean get;
    private Class<T> mClass;

    public T getRequestResult(DataHandler mode) {

       // The request's parameters must be a String holding the JSON body, or this cast throws.
       String json =  mode.getDataByJson(req.getAuthority() + req.getPath(), (String) req.getParamers(), get);
        LogUtil.i(TAG,"json---"+json);

        //json 转为实体类
        return JSON.parseObject(json, mClass);
    }

    public NetRequest(MyRequest req, boolean get,Class<T> mClass) {
        this.req = req;
        this.get = get;
        this.mClass = mClass;
    }
}
