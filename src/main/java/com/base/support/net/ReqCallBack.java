package com.base.support.net;

public interface ReqCallBack<T extends Object> {
    /**
     * 响应成功
     *
     * @param result
     */
    void onReqSuccess(T result);

    /**
     * 失败回调
     *
     * @param errorMsg
     */
    void onReqFailed(String errorMsg);
}
