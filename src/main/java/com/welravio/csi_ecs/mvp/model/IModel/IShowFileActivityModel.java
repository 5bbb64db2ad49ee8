/*
 * Implements IModel with empty EventBus register and unregister bodies, so both calls do nothing.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

//ShowFileActivity中的IModel
public class IShowFileActivityModel implements IModel {


    @Override
    public void registerEventBus() {

    }

    @Override
    public void unregisterEventBus() {

    }
}
