/*
 * Single-result callback receiving a value of type T on success.
 */
package com.welravio.csi_ecs.callBack;

public interface ICallBack<T> {
    void success(T data);
}
