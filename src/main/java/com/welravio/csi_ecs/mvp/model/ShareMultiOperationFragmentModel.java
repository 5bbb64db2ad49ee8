/*
 * Implements the model interface with empty event-bus hooks, so it neither subscribes nor receives
 * responses.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.mvp.model.IModel.IShareMultiOperationFragmentModel;

public class ShareMultiOperationFragmentModel implements IShareMultiOperationFragmentModel {
    @Override
    public void registerEventBus() {

    }

    @Override
    public void unregisterEventBus() {

    }
}
