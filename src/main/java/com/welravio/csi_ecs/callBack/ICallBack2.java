/*
 * Callback returning a result plus key, or a network-failure signal.
 */
package com.welravio.csi_ecs.callBack;

/**
 * description：接口回调
 * ICallBack2：T为主类型，成功后需要传递的参数，W为可变参
 */

public interface ICallBack2<T, W> {
    void onSuccess(T result, W key);
    void onNetFailure();
}
