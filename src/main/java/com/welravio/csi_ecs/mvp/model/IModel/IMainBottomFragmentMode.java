package com.welravio.csi_ecs.mvp.model.IModel;

/**
 * 类描述：MainBottomFragment的数据交互类
 */

public interface IMainBottomFragmentMode extends IModel {
}
