package com.welravio.csi_ecs.mvp.model.IModel;

/**
 * Description:定义所有Model需要实现的通用方法
 */
public interface IModel {
    /**
     * 注册EventBus
     *
     * presenter中使用，可以实现自动解耦和注册
     */
    void registerEventBus();

    /**
     * 解注册EventBus
     *
     * presenter中使用，可以实现自动解耦和注册
     */
    void unregisterEventBus();
}
