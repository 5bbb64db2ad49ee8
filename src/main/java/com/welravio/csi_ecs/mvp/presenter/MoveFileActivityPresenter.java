/*
 * Lets the user browse to a target folder, in personal storage or in a team space, and then copies
 * or moves the chosen items there. Location is held in CURRENT_OWNER_ID, CURRENT_FOLDER_ID (0 is
 * the owner's root) and fileStack, which holds the opened folders so the user can go back up.
 * Listings are paged: the callbacks gather pages of PAGE_COUNT into shared buffers, counting with
 * PAGE, and ask for the next page until totalCount is covered. Only then do they hand everything
 * to the view and reset. Copy and move run one item at a time, each success sending the next
 * request, until the last item closes the activity.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.util.Log;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IMoveFileActivityModel;
import com.welravio.csi_ecs.mvp.model.MoveFileActivityModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IMoveFileActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IMoveFileActivityView;
import com.welravio.csi_ecs.mvp.view.adapter.FileAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.netModules.SDK.request.Thumbnail;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MoveFileActivityPresenter extends BasePresenter<IMoveFileActivityView, IMoveFileActivityModel> implements IMoveFileActivityPresenter
{
	public static final String TAG = "moveFileActivitpreser";

	// 单个页面最大显示文件夹的数量
	private static final int PAGE_COUNT = 1000;

	// 当前文件夹ID
	private long CURRENT_FOLDER_ID = 0;

	// 当前ownerID
	private long CURRENT_OWNER_ID = MyApplication.cloudUserId;

	// 文件夹数量多于1000时
	private int PAGE = 1;

	/**
	 * The top of the stack is the open folder. An empty stack means the owner's root is shown.
	 */
	private Stack<FileFolderInfo> fileStack = new Stack<FileFolderInfo>();

	/**
	 * Collects listFolder pages until the final page arrives. It is shared with PAGE, so only one
	 * folder listing should be in flight at a time.
	 */
	private List<FileFolderInfo> totalData = new ArrayList<FileFolderInfo>();

	/**
	 * Queue of items to copy or move. totalOperationDataSize is its length, and
	 * currentOperationSize is both the count finished and the index of the next item.
	 */
	private List<FileFolderInfo> operationData = new ArrayList<FileFolderInfo>();

	private int totalOperationDataSize;

	private int currentOperationSize;

	/**
	 * Stored so the chained callbacks can pass the same flag with every follow-up request.
	 */
	private boolean autoRename;

	public MoveFileActivityPresenter(IMoveFileActivityView viewAction)
	{
		super(viewAction);
		modeAction = new MoveFileActivityModel();
	}

	/**
	 * Buffers team space pages the same way totalData buffers folder pages, and shares the same
	 * PAGE counter.
	 */
	private ArrayList<TeamSpaceInfo> teamSpaceInfos = new ArrayList<TeamSpaceInfo>();

	private ICallBack2<List<FileFolderInfo>, Long> listFolderCallBack = new ICallBack2<List<FileFolderInfo>, Long>()
	{

		/**
		 * 获取某个文件夹内文件的回调
		 */
		@Override
		public void onSuccess(List<FileFolderInfo> data, Long totalCount)
		{

			totalData.addAll(data);

			// Example with totalCount 2500: the first page holds 0-999 with PAGE 1. Since 2500 >
			// 1000, offset 1000 is requested and PAGE becomes 2. Since 2500 > 2000, offset 2000 is
			// requested and PAGE becomes 3. Since 2500 > 3000 is false, all 2500 items go to the
			// view.
			if (totalCount > PAGE * PAGE_COUNT)
			{

				List<Thumbnail> thumbnail = new ArrayList<Thumbnail>();
				thumbnail.add(new Thumbnail(96, 96));
				modeAction.listFolder(CURRENT_OWNER_ID,CURRENT_FOLDER_ID, PAGE * PAGE_COUNT, PAGE_COUNT, null, thumbnail, false, listFolderCallBack);
				PAGE++;
			}
			// 停止刷新
			else
			{
				viewAction.dismissRefresh();
				viewAction.loadFileFolderData(totalData);
				// Resetting here, and on failure, lets the next listing start again from page 1
				// with an empty buffer.
				PAGE = 1;
				totalData.clear();
			}
		}

		@Override
		public void onNetFailure()
		{
			// A failed page throws away the pages already gathered, so the view keeps its previous
			// data.
			PAGE = 1;
			totalData.clear();
			viewAction.dismissRefresh();
		}
	};

	private ICallBack2<List<TeamSpaceInfo>, Long> teamListCallBack = new ICallBack2<List<TeamSpaceInfo>, Long>()
	{

		/**
		 * 获得所有团队空间的回调
		 */
		@Override
		public void onSuccess(List<TeamSpaceInfo> data, Long totalCount)
		{

			teamSpaceInfos.addAll(data);
			if (totalCount > PAGE * PAGE_COUNT)
			{
				// Later pages are always requested for the user's own cloud ID, whatever
				// CURRENT_OWNER_ID holds.
				modeAction.listTeamSpace(MyApplication.getCloudUserId(), (long) PAGE * PAGE_COUNT, PAGE_COUNT, null, teamListCallBack);

				PAGE++;
			} else
			{

				viewAction.loadTeamSpaceData(teamSpaceInfos);
				viewAction.dismissRefresh();
				PAGE = 1;
				teamSpaceInfos.clear();
			}

		}

		@Override
		public void onNetFailure()
		{
			PAGE = 1;
			teamSpaceInfos.clear();
			viewAction.dismissRefresh();
		}

	};

	private ICallBack<FileFolderInfo> copyFileCallBack = new ICallBack<FileFolderInfo>()
	{
		@Override
		public void success(FileFolderInfo obj)
		{
			viewAction.operationSuccess(obj);
			currentOperationSize++;
			Log.i(TAG, "currentOperationSize:" + currentOperationSize);
			// When the count reaches the total, the queue is cleared and the screen closes.
			// Otherwise the next queued item goes to the same folder and owner, so requests never
			// overlap.
			if (currentOperationSize >= totalOperationDataSize)
			{
				operationData.clear();
				viewAction.showToast(R.string.operation_success);
				viewAction.finish();
			} else
			{
				modeAction.copyFile(operationData.get(currentOperationSize), CURRENT_FOLDER_ID, CURRENT_OWNER_ID, autoRename, copyFileCallBack);
			}

		}
	};

	private ICallBack<FileFolderInfo> moveFileCallBack = new ICallBack<FileFolderInfo>()
	{

		@Override
		public void success(FileFolderInfo obj)
		{

			viewAction.operationSuccess(obj);
			currentOperationSize++;
			if (currentOperationSize >= totalOperationDataSize)
			{
				operationData.clear();
				viewAction.showToast(R.string.operation_success);
				viewAction.finish();
			} else
			{
				modeAction.moveFile(operationData.get(currentOperationSize), CURRENT_FOLDER_ID, CURRENT_OWNER_ID, autoRename, moveFileCallBack);
			}

		}
	};

	@Override
	public void listTeamSpace()
	{
		// The first page asks for PAGE_COUNT, so the paging check in teamListCallBack lines up
		// with this request size.
		modeAction.listTeamSpace(CURRENT_OWNER_ID, 0L, PAGE_COUNT, null, teamListCallBack);
	}

	/**
	 * 获取当前文件夹下的文件信息
	 */
	@Override
	public void listFolder()
	{
		List<Thumbnail> thumbnail = new ArrayList<Thumbnail>();
		thumbnail.add(new Thumbnail(96, 96));

		modeAction.listFolder(CURRENT_OWNER_ID, CURRENT_FOLDER_ID, 0, PAGE_COUNT, null,
				thumbnail, false, listFolderCallBack);
	}

	/**
	 * 打开指定文件夹
	 */
	@Override
	public void openFolder(FileFolderInfo data)
	{

		// Pushing the folder lets openParentFolder return to it after deeper folders are popped.
		CURRENT_FOLDER_ID = data.getId();

		fileStack.push(data);

		List<Thumbnail> thumbnail = new ArrayList<Thumbnail>();
		thumbnail.add(new Thumbnail(96, 96));

		modeAction.listFolder(CURRENT_OWNER_ID, CURRENT_FOLDER_ID, 0, PAGE_COUNT, null,
				thumbnail, false, listFolderCallBack);
	}

	// 打开指定团队空间
	@Override
	public void openTeamSpace(TeamSpaceInfo data)
	{
		// Entering a team space switches the owner and restarts at that space's root.
		CURRENT_OWNER_ID = data.getTeamSpaceID();
		CURRENT_FOLDER_ID = 0;
		listFolder();
	}

	@Override
	public boolean openParentFolder()
	{

		// Example: with two folders on the stack, the top is popped and the one below is listed.
		// With one folder, it is popped and the root (0) is listed. With an empty stack in team
		// mode inside a team space, the owner goes back to the user and the team spaces are
		// listed. True means there is nothing left to go back to, so the caller can leave the
		// screen.
		boolean gobacktoview = false;
		if (fileStack.size() > 1)
		{
			fileStack.pop();// 当前的文件夹不要
			FileFolderInfo currentData = fileStack.peek();// 返回到上一级的文件夹

			CURRENT_FOLDER_ID = currentData.getId();

			listFolder();
		}

		else if (fileStack.size() == 1)
		{
			fileStack.pop();
			CURRENT_FOLDER_ID = 0;
			listFolder();
		}

		else if ("team".equalsIgnoreCase(viewAction.getFileOrTeam()))
		{
			if (CURRENT_OWNER_ID != MyApplication.getCloudUserId())
			{
				CURRENT_OWNER_ID = MyApplication.getCloudUserId();
				listTeamSpace();
			} else
			{
				gobacktoview = true;
			}
		} else
		{
			gobacktoview = true;
		}
		return gobacktoview;
	}

	@Override
	public void setOwnerId(long ownerId)
	{
		this.CURRENT_OWNER_ID = ownerId;
	}

	@Override
	public void transferTargetFolder(List<FileFolderInfo> dataOperation,String operationType,boolean autoRename)
	{
		// Only "copy" and "move" start work; any other string does nothing.
		switch (operationType)
		{
			case "copy":
			{
				copyFile(dataOperation,autoRename);
				break;
			}
			case "move":
			{
				moveFile(dataOperation,autoRename);
				break;
			}
		}
	}

	/**
	 * 移动文件
	 */
	private void moveFile(List<FileFolderInfo> operationData,boolean autoRename)
	{
		// An empty selection only shows the select_one toast, and no request is sent.
		if (operationData.isEmpty())
		{
			viewAction.showToast(R.string.select_one);
		} else
		{
			this.autoRename = autoRename;
			// Items are appended to the shared queue. The first request uses whatever index
			// currentOperationSize holds, and moveFileCallBack then continues through the queue.
			this.operationData.addAll(operationData);
			totalOperationDataSize = operationData.size();
			
			FileFolderInfo file = operationData.get(currentOperationSize);
			
			modeAction.moveFile(file, CURRENT_FOLDER_ID, CURRENT_OWNER_ID, autoRename, moveFileCallBack);
		}
	}

	/**
	 * 拷贝文件
	 */
	private void copyFile(List<FileFolderInfo> operationData,boolean autoRename)
	{
		if (operationData.isEmpty())
		{
			viewAction.showToast(R.string.select_one);
		} else
		{
			this.autoRename = autoRename;
			this.operationData.addAll(operationData);
			totalOperationDataSize = operationData.size();
			FileFolderInfo file = operationData.get(currentOperationSize);

			modeAction.copyFile(file, CURRENT_FOLDER_ID, CURRENT_OWNER_ID, autoRename, copyFileCallBack);
		}
	}

	@Override
	public void refresh()
	{
		// The kind of adapter on screen decides what is reloaded: a FileAdapter means a folder is
		// shown, and anything else means the team space list.
		BaseRecycleViewAdapter adapter = viewAction.getCurrentAdapter();
		if(adapter instanceof FileAdapter) {
			listFolder();
		} else {
			listTeamSpace();
		}
	}
}
