/*
 * Callback returning a result plus key, or a failure status code.
 */
package com.welravio.csi_ecs.callBack;

/**
 * description：接口回调
 */

public interface ICallBack3<T, W> {
    void onSuccess(T result, W key);
    void onFailed(int statusCode);
}
