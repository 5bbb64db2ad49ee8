/*
 * Callback returning data, or a status code with error JSON text.
 */
package com.welravio.csi_ecs.callBack;

public interface ICallBack4<T> {
    void onSuccess(T data);
    void onFailed(int statusCode, String errJsonString);
}
