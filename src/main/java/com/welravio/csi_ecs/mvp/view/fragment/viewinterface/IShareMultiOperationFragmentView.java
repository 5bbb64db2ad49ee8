package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;

/**
 * 在多选的情况下，点击了移动或复制，显示相应Fragment
 */

public interface IShareMultiOperationFragmentView extends IView {
}
