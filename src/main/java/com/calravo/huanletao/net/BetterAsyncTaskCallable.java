/*
 * Work run with its own task as argument; returns a result or throws.
 */
package com.calravo.huanletao.net;

/**
 *
 * 异步中运行的方法
 */
public interface BetterAsyncTaskCallable<ParameterT, ProgressT, ResultT> {
    ResultT call(BetterAsyncTask<ParameterT, ProgressT, ResultT> task)
            throws Exception;
}
