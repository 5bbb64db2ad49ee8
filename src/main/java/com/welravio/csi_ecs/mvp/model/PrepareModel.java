/*
 * Adds nothing to AuthMode; only pairs it with IPrepareModel.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.mvp.model.IModel.IPrepareModel;

public class PrepareModel extends AuthMode implements IPrepareModel {
}
