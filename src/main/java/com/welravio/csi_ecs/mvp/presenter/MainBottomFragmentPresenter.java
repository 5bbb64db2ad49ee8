/*
 * Handles the three bottom-bar buttons: each one has the view first update its selected-button UI
 * and then perform the selection itself. No model is set up here.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.mvp.model.IModel.IMainBottomFragmentMode;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IMainBottomFragmentView;

public class MainBottomFragmentPresenter extends BasePresenter<IMainBottomFragmentView, IMainBottomFragmentMode>
{

	public MainBottomFragmentPresenter(IMainBottomFragmentView viewAction)
	{
		super(viewAction);
	}
	// 选择文件按钮
	public void selectedFile()
	{
		// The UI state changes before the action runs, and the share and team handlers use the
		// same order.
		viewAction.selectFileUi();
		viewAction.selectFile();
	}
	// 选择分享按钮
	public void selectedShare()
	{
		viewAction.selectShareUi();
		viewAction.selectShare();
	}
	// 选择群组按钮
	public void selectedTeam()
	{
		viewAction.selectTeamUi();
		viewAction.selectTeam();
	}
}
