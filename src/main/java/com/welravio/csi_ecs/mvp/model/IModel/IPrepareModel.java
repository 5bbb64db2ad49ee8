/*
 * An empty interface that, unlike its siblings, does not extend IModel.
 */
package com.welravio.csi_ecs.mvp.model.IModel;

public interface IPrepareModel {
}
