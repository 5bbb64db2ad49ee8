/*
 * Drives a team-space screen with two levels: the list of team spaces and, once a team is tapped,
 * a browsable folder tree inside it, with the catalogue field telling which level is shown. One
 * shared instance holds the view and model, the current team id, the current folder
 * (teamSpaceFile) and a breadcrumb stack whose push, pop and clear hooks update crumb views. User
 * events come in through itemClick, long click, back, breadcrumb and bottom-bar handlers. List
 * loads go to the model with one of four callbacks; these cache results through greenDAO, fill the
 * view, update paging offsets and fall back to cached rows when a request fails. Multi-select
 * state and selectedFile feed download, share, rename, version and batch delete, and several of
 * these finish by calling onBackPressed to leave multi-select.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.TeamSpaceFile;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.bean.task.DownloadSuccess;
import com.welravio.csi_ecs.bean.task.StackExtra;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.UploadSuccess;
import com.welravio.csi_ecs.bean.task.upload.UploadTask;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack3;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.ITeamSpaceModel;
import com.welravio.csi_ecs.mvp.model.TeamSpaceModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ITeamSpacePresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.ITeamSpaceFragmentView;
import com.welravio.csi_ecs.util.PermissiosUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.csi_ecs.util.SortFactory;
import com.welravio.greendao.gen.TaskDao;
import com.welravio.greendao.gen.TeamSpaceInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.IDaoOperation;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import org.greenrobot.greendao.query.WhereCondition;
import com.welravio.csi_ecs.constant.IntentConstant;

/**
 * 团队空间Presenter
 *
 */
public class TeamSpacePresenter extends BasePresenter<ITeamSpaceFragmentView, ITeamSpaceModel> implements
		ITeamSpacePresenter {

	/**每页数据量*/
	private static final int PAGE_COUNT = 25;

	/**定义枚举,用来标知团队空间的级数(目录)*/
	public enum Catalogue {
		/**
		 * TEAM_SPACE is the team list. TEAM_SPACE_FILE covers every folder depth inside one team;
		 * the depth itself is tracked by the stack, not by this enum.
		 */
		TEAM_SPACE, TEAM_SPACE_FILE
	}

	/**存放选中的文件*/
	private ArrayList<FileFolderInfo> selectedFile = new ArrayList<>();

	/**当前团队id*/
	private long teamSpaceID;

	/**Presenter单例*/
	private static TeamSpacePresenter instance;
	/**当前所处目录*/
	private Catalogue catalogue;
	
	/**文件列表加载更多数据起始位置*/
	private int fileOffset;
	/**团队空间列表已加载数量*/
	private int offset;
	/**团队空间列表数据显示起始位置*/
	private int showOffset;
	/**团队空间第一项的位置*/
	private int position;

	/**是否处于文件列表多选状态*/
	private boolean isMultiSelect;
	/**文件列表是否执行刷新*/
	private boolean isRefresh;

	/**目录类*/
	private TeamSpaceFile teamSpaceFile;
	/**面包屑栈*/
	private Stack<TeamSpaceFile> stack = new StackExtra<TeamSpaceFile>() {
		private static final long serialVersionUID = -642096464713218531L;

		// Each stack hook mirrors its change in the view; a push adds a crumb view for the pushed
		// folder.
		@Override
		protected void pushStackDoThing(TeamSpaceFile item) {
			viewAction.addCrumbsView(item);
		}

		@Override
		protected void popStackDoThing() {
			viewAction.removeCrumbsView();
		}

		@Override
		protected void clearStackDoThing() {
			viewAction.clearCrumbsView();
		}

		@Override
		protected void peekStackDoThing() {
			viewAction.removeCrumbsView();
		}

	};

	/**存放团队信息数据*/
	private List<TeamSpaceInfo> teamSpaceInfos = new ArrayList<>();

	/** 外部文件List——刷新操作回调 */
	private ICallBack3<List<FileFolderInfo>, Long> fileListRefreshCallBack = new ICallBack3<List<FileFolderInfo>, Long>() {

		// Handles the first page (offset 0) of a folder both when entering it and on
		// pull-to-refresh, and isRefresh tells the two apart.
		@Override
		public void onSuccess(final List<FileFolderInfo> data, Long totalCount) {
			// Re-enables the item clicks that itemClick disabled while the folder request was
			// pending.
			clickEnable = true;
			viewAction.dismissRefresh();

			// An empty answer to a refresh keeps the list already shown and ends the refresh. An
			// empty answer when first opening a folder still goes on and pushes an empty crumb.
			if (data.size() == 0) {
				if (isRefresh) {
					isRefresh = false;
					return;
				}
			}

			// Caches the page so that onFailed can rebuild this folder from greenDAO later.
			IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
			fileFolderDao.insertOrReplaceList(data);

			// Sorts with a null field and a null direction, which is separate from the field and
			// direction that sortByName and the other sort methods pass.
			Collections.sort(data, SortFactory.getFileFolderInfoComparator(null, null));

			// The rows are replaced in place rather than by swapping the object, so the
			// TeamSpaceFile that may already sit on the stack sees the new rows.
			teamSpaceFile.getFileFolderInfo().clear();
			teamSpaceFile.getFileFolderInfo().addAll(data);

			// On refresh the folder is already on the stack, so it is only redrawn. On entry it is
			// pushed, which adds its crumb, and Stack.push returns that same object for filling.
			if (isRefresh) {
				viewAction.fillFileDataSource(teamSpaceFile);
				isRefresh = false;
			} else {
				viewAction.fillFileDataSource(stack.push(teamSpaceFile));
			}

			if (Catalogue.TEAM_SPACE_FILE == catalogue) {
				viewAction.showFileList();
			}

			// fileOffset becomes the number of rows received; for a full first page that is 25, so
			// the next loadMore asks the server from offset 25.
			fileOffset = data.size();

			// Any selection pointed at rows of the old list, so it is dropped and the counter
			// reset to 0.
			selectedFile.clear();
			viewAction.setSelectedCount(0);
		}

		@Override
		public void onFailed(int code) {
			// On failure the folder is rebuilt from the greenDAO cache for the current team and
			// folder id, then pushed or redrawn exactly as on success. If the team level is shown,
			// only the refresh indicator changes.
			clickEnable = true;
			viewAction.dismissRefresh();
			if (Catalogue.TEAM_SPACE_FILE == catalogue) {
				viewAction.showFileList();

				List<FileFolderInfo> data = modeAction.loadFileDataFromGreenDao(teamSpaceID,
						teamSpaceFile.getCurrentFolderId());
				teamSpaceFile.getFileFolderInfo().clear();
				teamSpaceFile.getFileFolderInfo().addAll(data);

				if (isRefresh) {
					viewAction.fillFileDataSource(teamSpaceFile);
					isRefresh = false;
				} else {
					viewAction.fillFileDataSource(stack.push(teamSpaceFile));
				}

				if (Catalogue.TEAM_SPACE_FILE == catalogue) {
					viewAction.showFileList();
				}

				// The next page request starts after the cached rows.
				fileOffset = data.size();
			}

		}
	};

	/** 外部文件List——加载更多操作回调 */
	private ICallBack3<List<FileFolderInfo>, Long> fileListLoadmoreCallBack = new ICallBack3<List<FileFolderInfo>, Long>() {

		@Override
		public void onSuccess(List<FileFolderInfo> data, Long totalCount) {
			viewAction.dismissLoadMore();
			// An empty page means the server has nothing more, so the shown list and fileOffset
			// stay as they are.
			if (data.size() == 0) {
				Toast.makeText(MyApplication.getInstance().getApplicationContext(), R.string.no_more_data,
						Toast.LENGTH_SHORT).show();
			} else {
				IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
				fileFolderDao.insertOrReplaceList(data);

				// The new page is appended to the rows already shown, replacing any shown row with
				// the same id, and the whole list is re-sorted. fileOffset advances by the rows
				// fetched from the server in this page.
				List<FileFolderInfo> datas = new ArrayList<>(teamSpaceFile.getFileFolderInfo());
				datas.removeAll(data);
				datas.addAll(data);
				Collections.sort(datas, SortFactory.getFileFolderInfoComparator(null, null));

				teamSpaceFile.getFileFolderInfo().clear();
				teamSpaceFile.getFileFolderInfo().addAll(datas);
				viewAction.fillFileDataSource(teamSpaceFile);

				// Example: with 25 rows shown and a page of 10 fetched, fileOffset becomes 35,
				// even if some of those 10 replaced rows that were already shown.
				fileOffset += data.size();

				selectedFile.clear();
				viewAction.setSelectedCount(0);
			}
		}

		@Override
		public void onFailed(int code) {
			// Reloads the whole cached folder and resets fileOffset to the cached row count, so
			// the server offset follows what is actually shown.
			viewAction.dismissLoadMore();
			if (Catalogue.TEAM_SPACE_FILE == catalogue) {
				viewAction.showFileList();

				List<FileFolderInfo> data = modeAction.loadFileDataFromGreenDao(teamSpaceID,
						teamSpaceFile.getCurrentFolderId());
				teamSpaceFile.getFileFolderInfo().clear();
				teamSpaceFile.getFileFolderInfo().addAll(data);
				viewAction.fillFileDataSource(teamSpaceFile);

				fileOffset = data.size();
			}
		}
	};

	/** 外部TeamList——刷新操作回调 */
	private ICallBack3<List<TeamSpaceInfo>, Long> teamListRefreshCallBack = new ICallBack3<List<TeamSpaceInfo>, Long>() {

		@Override
		public void onSuccess(List<TeamSpaceInfo> data, Long totalCount) {
			viewAction.dismissRefresh();

			// An empty answer keeps the current list and offset. Only a non-empty answer clears
			// the team cache before storing it, so teams missing from the server reply are dropped
			// from the cache.
			if (data.size() != 0) {
				modeAction.deleteTeamSpaceData();
				modeAction.insertOrReplaceTeamSpaceData(data);

				teamSpaceInfos.clear();
				teamSpaceInfos.addAll(data);

				viewAction.fillTeamData(data);

				// The scroll position is restored only while the team level is still shown, since
				// the reply may arrive after a team was opened.
				if (Catalogue.TEAM_SPACE == catalogue) {
					viewAction.showTeamSpaceList(position, showOffset);
				}

				// Also re-enables refresh and load-more, which multi-select turns off.
				cancelMultiModel();

				// offset counts the teams loaded; the refresh request asks for up to 1000 teams
				// from offset 0.
				offset = data.size();
			}
		}

		@Override
		public void onFailed(int code) {
			// Falls back to the cached teams of the current cloud user, but only while the team
			// level is shown.
			viewAction.dismissRefresh();
			if (Catalogue.TEAM_SPACE == catalogue) {
				teamSpaceInfos.clear();
				teamSpaceInfos.addAll(modeAction.loadTeamSpaceDataFromGreenDao(MyApplication.getCloudUserId()));
				viewAction.fillTeamData(teamSpaceInfos);

				if (Catalogue.TEAM_SPACE == catalogue) {
					viewAction.showTeamSpaceList(position, showOffset);
				}

				cancelMultiModel();

				offset = teamSpaceInfos.size();
			}
		}
	};

	/** 外部TeamList——加载更多操作回调 */
	private ICallBack3<List<TeamSpaceInfo>, Long> teamListLoadmoreCallBack = new ICallBack3<List<TeamSpaceInfo>, Long>() {

		@Override
		public void onSuccess(List<TeamSpaceInfo> data, Long totalCount) {
			viewAction.dismissLoadMore();
			if (data.size() == 0) {
				Toast.makeText(MyApplication.getInstance().getApplicationContext(), R.string.no_more_data,
						Toast.LENGTH_SHORT).show();
			} else {
				// New teams are merged into the cache, and the shown list is rebuilt from the
				// whole TeamSpaceInfo table ordered by name ascending. As a result offset becomes
				// the table's row count rather than a sum of pages.
				modeAction.insertOrReplaceTeamSpaceData(data);

				List<TeamSpaceInfo> daoData = DaoFactory.getTeamSpaceInfoDao().query(null, null, null, null, "ASC",
						TeamSpaceInfoDao.Properties.Name);

				teamSpaceInfos.clear();
				teamSpaceInfos.addAll(daoData);
				viewAction.fillTeamData(daoData);

				cancelMultiModel();

				offset = daoData.size();

			}
		}

		@Override
		public void onFailed(int code) {
			viewAction.dismissLoadMore();
			if (Catalogue.TEAM_SPACE == catalogue) {
				teamSpaceInfos.clear();
				teamSpaceInfos.addAll(modeAction.loadTeamSpaceDataFromGreenDao(MyApplication.getCloudUserId()));
				viewAction.fillTeamData(teamSpaceInfos);

				viewAction.showTeamSpaceList(position, showOffset);

				cancelMultiModel();

				offset = teamSpaceInfos.size();
			}
		}
	};

	/**
	 * 解散或退出团队空间成功，删除团队空间操作回调
	 */
	private ICallBack<TeamSpaceInfo> deleteTeamSpaceItemCallBack = new ICallBack<TeamSpaceInfo>() {

		@Override
		public void success(TeamSpaceInfo obj) {
			// Runs after an exit or dissolve request succeeds, and removes the team from both the
			// cache and the adapter.
			modeAction.deleteTeamSpace(obj);
			viewAction.getTeamSpaceAdapter().delete(obj);
		}
	};

	/**
	 * 删除文件回调
	 */
	private ICallBack<Object> deleteFileCallBack = new ICallBack<Object>() {

		@Override
		public void success(Object obj) {
			// Batch delete sends one request at a time. Each success removes the head of
			// selectedFile from the view and starts the next delete with the new head, so three
			// selected items give three requests in sequence. After the last one, onBackPressed
			// leaves multi-select.
			viewAction.deleteFileFolder(selectedFile.remove(0));

			if (selectedFile.size() > 0) {
				modeAction.deleteFileFolder(selectedFile.get(0), deleteFileCallBack);
			} else {
				onBackPressed();
				viewAction.showToast(R.string.delete_success);
			}
		}
	};

	/**
	 * Guards itemClick against repeated taps. It is cleared when an item is opened and set again
	 * by the folder refresh callbacks, by openFile, or after asking for storage permission.
	 */
	private boolean clickEnable = true;

	/**
	 * 单例模式：获取TeamSpacePresenter实例
	 * 
	 * @param viewAction
	 * @return
	 */
	public static TeamSpacePresenter getInstance(ITeamSpaceFragmentView viewAction) {
		// Creates the instance only on the first call. Later calls return the existing instance
		// and ignore the passed view, so setPresenterNull has to run before a new view can get its
		// own presenter.
		if (instance == null) {
			instance = new TeamSpacePresenter(viewAction);
		}
		return instance;
	}

	/**
	 * 获取TeamSpacePresenter实例
	 * 
	 * @return
	 */
	public static TeamSpacePresenter getInstance() {
		// Returns null before the view-taking getInstance has run, and after setPresenterNull.
		return instance;
	}

	/**
	 * 将TeamSpacePresenter实例置空
	 */
	public static void setPresenterNull() {
		instance = null;
	}

	/**
	 * 实例化Presenter
	 * 
	 * @param view
	 */
	private TeamSpacePresenter(ITeamSpaceFragmentView view) {
		// A new presenter starts at the team level with its own model.
		super(view);
		catalogue = Catalogue.TEAM_SPACE;
		modeAction = new TeamSpaceModel();
	}

	/**
	 * 在团队空间的层级目录中发生返回事件时进行处理,是由于点击返回键触发的
	 */
	@Override
	public boolean onBackPressed() {
		// Returns true when this method consumed the back event, either by leaving multi-select or
		// by popping a folder level. At the team level, or with an empty stack, it returns false
		// so the caller handles back.
		boolean flag = false;
		switch (catalogue) {
		case TEAM_SPACE:
			break;
		case TEAM_SPACE_FILE:
			// Back first leaves multi-select without changing the folder.
			if (isMultiSelect) {
				cancelMultiModel();
				flag = true;
				break;
			}
			if (stack.size() > 0) {
				// Popping a team's root folder empties the stack and returns to the team level,
				// restoring the saved scroll position and reloading the teams. Otherwise the
				// parent folder on top of the stack becomes current and is redrawn from its kept
				// rows, with no request.
				stack.pop();

				if (stack.size() == 0) {
					viewAction.setTopIsMenu(true);
					catalogue = Catalogue.TEAM_SPACE;
					viewAction.showTeamSpaceList(position, showOffset);
					refreshTeamSpaceData();
				} else {
					teamSpaceFile = stack.peek();
					viewAction.fillFileDataSource(teamSpaceFile);
				}

				flag = true;
			}
		default:
			break;
		}

		return flag;
	}

	/**
	 * 取消多选选中
	 */
	private void cancelMultiModel() {
		// Clears the selected flag on every adapter row. Refresh and load-more are re-enabled on
		// every call, even when multi-select was already off.
		if (isMultiSelect) {
			isMultiSelect = false;
			viewAction.toNormalState();
			selectedFile.clear();
			for (FileFolderInfo fileFolderInfo : viewAction.getTeamSpaceFileAdapter().getDatas()) {
				fileFolderInfo.setSelected(false);
			}
		}
		viewAction.setEnableRefreshAndLoadmore(true);
	}

	/**
	 * 团队空间的列表条目点击事件：根据在不同目录点击条目可实现进入下一层目录或打开文件的操作
	 */
	@Override
	public void itemClick(int position) {
		// Ignored during multi-select and while a previous open is still pending.
		if (!clickEnable || isMultiSelect) {
			return;
		}
		clickEnable = false;

		switch (catalogue) {
		case TEAM_SPACE:
			// At the team level, position indexes the team adapter; the new empty TeamSpaceFile,
			// with only the team name set, stands for the team's root.
			catalogue = Catalogue.TEAM_SPACE_FILE;

			TeamSpaceInfo currentTeamSpace = viewAction.getTeamSpaceAdapter().getDatas().get(position);
			teamSpaceID = currentTeamSpace.getTeamSpaceID();

			teamSpaceFile = new TeamSpaceFile(new ArrayList<FileFolderInfo>());
			teamSpaceFile.setCurrentFolderName(currentTeamSpace.getName());

			openFolder();
			break;
		case TEAM_SPACE_FILE:
			// At the folder level, position indexes teamSpaceFile's rows, which are the rows the
			// view was filled with.
			FileFolderInfo item = teamSpaceFile.getFileFolderInfo().get(position);

			byte fileType = item.getType();
			// Type 1 is opened as a file and type 0 is entered as a folder, the same split that
			// downloadFiles uses.
			if (fileType == 1) {
				// From API 23 on, storage write permission is checked at run time. If it is
				// missing, it is requested and the click guard is released so the user can tap
				// again after granting it.
				if (Build.VERSION.SDK_INT >= 23) {
					if (PermissiosUtil.checkPermissios(viewAction.getActivity(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						openFile(item);
					} else {
						PermissiosUtil.requestPermission(viewAction.getActivity(),
								Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissiosUtil.WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
						clickEnable = true;
					}
				} else {
					openFile(item);
				}
			} else if (fileType == 0) {
				FileFolderInfo currentFile = teamSpaceFile.getFileFolderInfo().get(position);

				// A fresh TeamSpaceFile is made for the child folder. The parent stays on the
				// stack with its rows, and the child is pushed only when its first page arrives.
				teamSpaceFile = new TeamSpaceFile(new ArrayList<FileFolderInfo>());
				teamSpaceFile.setCurrentFolderId(currentFile.getId());
				teamSpaceFile.setCurrentFolderName(currentFile.getName());

				openFolder();
			}
			break;
		}
	}

	/**
	 * 团队空间的条目长按事件：对团队进行管理
	 */
	@Override
	public void itemLongClick(int position) {
		// At the team level this opens the management dialog for that team. At the folder level it
		// enters multi-select and disables refresh and load-more so the list does not change under
		// the selection; position is not used there.
		switch (catalogue) {
		case TEAM_SPACE:
			viewAction.showManageTeamSpaceDialog(viewAction.getTeamSpaceAdapter().getData(position));
			break;
		case TEAM_SPACE_FILE:
			if (!isMultiSelect) {
				isMultiSelect = true;
				viewAction.toMultiSelectState();
				viewAction.setEnableRefreshAndLoadmore(false);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 显示警告框，包含多个警告主题
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void showWarningDialog(Warning warning) {
		// Builds the message for each warning theme and passes the Warning along, so
		// confirmTheOperation gets it back. DELETE_FILE expects a FileFolderInfo as its data.
		// BATCH_DELETE_FILE formats in the current selection size, for example "3" when three
		// items are selected.
		switch (warning.getTheme()) {
		case EXIT_TEAM_SPACE:
			viewAction.showWarningDialog(
					MyApplication.getInstance().getResources().getString(R.string.exit_team_warning), warning);
			break;
		case DISSOLVE_TEAM:
			viewAction.showWarningDialog(
					MyApplication.getInstance().getResources().getString(R.string.dismiss_team_warning), warning);
			break;
		case USE_DATA_FLOW:
			viewAction.showWarningDialog(viewAction.getActivity().getResources().getString(R.string.use_data_flow),
					warning);
			break;
		case DELETE_FILE:
			viewAction.showWarningDialog(
					viewAction.getActivity().getResources().getString(R.string.delete_file)
							+ ((FileFolderInfo) warning.getData()).getName() + " ？",
					warning);
			break;
		case BATCH_DELETE_FILE:
			String content = String.format(viewAction.getActivity().getResources().getString(R.string.batch_delete_file),
					String.valueOf(selectedFile.size()));
			viewAction.showWarningDialog(content, warning);
			break;
		}

	}

	/**
	 * 确认警告框
	 * 
	 */
	@Override
	public void confirmTheOperation(Warning warning) {
		// Runs the confirmed action. Exit and dissolve share the callback that removes the team,
		// DELETE_FILE deletes the single item carried in the warning, and BATCH_DELETE_FILE starts
		// the deleteFileCallBack chain with the first selected item, so selectedFile must not be
		// empty.
		switch (warning.getTheme()) {
		case EXIT_TEAM_SPACE:
			modeAction.exitTeamSpace((TeamSpaceInfo) warning.getData(), deleteTeamSpaceItemCallBack);
			break;
		case DISSOLVE_TEAM:
			modeAction.dissolveTeamSpace((TeamSpaceInfo) warning.getData(), deleteTeamSpaceItemCallBack);
			break;
		case USE_DATA_FLOW:
			viewAction.toDownloadActivity((FileFolderInfo) warning.getData());
			break;
		case DELETE_FILE:
			final FileFolderInfo itemData = ((FileFolderInfo) warning.getData());
			modeAction.deleteFileFolder(itemData, new ICallBack<Object>() {

				@Override
				public void success(Object obj) {
					viewAction.deleteFileFolder(itemData);

					viewAction.showToast(R.string.delete_success);
				}
			});
			break;
		case BATCH_DELETE_FILE:
			modeAction.deleteFileFolder(selectedFile.get(0), deleteFileCallBack);
			break;
		}

	}

	/**
	 * 消除团队空间管理对话框
	 */
	@Override
	public void dismissManageTeamSpaceDialog() {
		viewAction.dismissManageTeamSpaceDialog();
	}

	/**
	 * 消除警告框
	 */
	@Override
	public void dismissWarningDialog() {
		viewAction.dismissWarningDialog();
	}

	/**
	 * 消除所有与团队空间关联的碎片或弹窗
	 */
	@Override
	public void dismissAllDialog() {
		viewAction.dismissDialogAndPopupWindow();
	}

	/**
	 * 跳转创建团队空间的界面
	 */
	@Override
	public void toCreateTeamSpaceActivity() {
		viewAction.toCreateTeamSpaceActivity();
	}

	/**
	 * 跳转管理团队空间人员的界面
	 * 
	 * @param info
	 */
	@Override
	public void toManageTeamSpaceMembersActivity(TeamSpaceInfo info) {
		viewAction.toManageTeamSpaceMembersActivity(info);
	}

	/**
	 * 跳转修改团队空间管理员的界面
	 * 
	 * @param info
	 */
	@Override
	public void toChangeAdminActivity(TeamSpaceInfo info) {
		viewAction.toChangeAdminActivity(info);
	}

	/**
	 * 跳转查看团队空间详情的界面
	 * 
	 * @param teamSpaceInfo
	 */
	@Override
	public void toTeamSpaceDetailsActivity(TeamSpaceInfo teamSpaceInfo) {
		viewAction.toTeamSpaceDetailsActivity(teamSpaceInfo);
	}

	@Override
	public void recordScrollPosition(int position, int offset) {
		// Saves scroll state per level. The team level is stored in the presenter for returning
		// through back or crumbs; the folder level is stored on the current TeamSpaceFile, so each
		// stacked folder keeps its own.
		switch (catalogue) {
		case TEAM_SPACE:
			this.position = position;
			this.showOffset = offset;
			break;
		case TEAM_SPACE_FILE:
			teamSpaceFile.setPosition(position);
			teamSpaceFile.setOffset(offset);
			break;
		}

	}

	@Override
	public void refreshTeamSpaceData() {
		// At the team level this clears the held teams and asks for up to 1000 from offset 0. At
		// the folder level it sets isRefresh and re-requests the first page, so the callback
		// redraws instead of pushing. Activity results and upload or download notices also end
		// here.
		switch (catalogue) {
		case TEAM_SPACE:
			this.teamSpaceInfos.clear();
			this.modeAction.LoadTeamSpaceDataFromServer(MyApplication.getCloudUserId(), 0L, 1000, null,
					teamListRefreshCallBack);
			break;
		case TEAM_SPACE_FILE:
			isRefresh = true;

			openFolder();
			break;
		}

	}

	public void loadMore() {
		// The team level has no paging here; load-more only hides its indicator.
		switch (catalogue) {
		case TEAM_SPACE:
			viewAction.dismissLoadMore();

			break;
		case TEAM_SPACE_FILE:
			loadMoreFile();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return from create team, manage members, change admin or file move reloads
		// whichever level is current. Other request codes and results are ignored.
		switch (requestCode) {
		case IntentConstant.INTENT_CREATE_TEAM_SPACE:
			if (resultCode == IntentConstant.RESULT_SUCCESS) {
				refreshTeamSpaceData();
			}

			break;

		case IntentConstant.INTENT_MANAGE_TEAM_SPACE_MEMBERS:
			if (resultCode == IntentConstant.RESULT_SUCCESS) {
				refreshTeamSpaceData();
			}

			break;
		case IntentConstant.INTENT_CHANGE_ADMIN:
			if (resultCode == IntentConstant.RESULT_SUCCESS) {
				refreshTeamSpaceData();
			}

			break;
		case Constants.FILE_MOVE_REQUEST_CODE:
			if (resultCode == Constants.MOVE_SUCCESS_RESULT_CODE) {
				refreshTeamSpaceData();
			}
			break;
		}
	}

	@Override
	public void selected(FileFolderInfo tempFile, boolean isSelected) {
		// Keeps selectedFile free of duplicates and in step with each row's selected flag. The
		// select-all label flips when the selection count equals the adapter's row count, for
		// example 5 of 5.
		tempFile.setSelected(isSelected);

		if (isSelected) {
			if (!selectedFile.contains(tempFile)) {
				selectedFile.add(tempFile);
			}
		} else {
			selectedFile.remove(tempFile);
		}

		if (selectedFile.size() == viewAction.getTeamSpaceFileAdapter().getDatas().size()) {
			viewAction.setSelectedAllText(R.string.cancel_selected_all);
		} else {
			viewAction.setSelectedAllText(R.string.selected_all);
		}

		viewAction.setSelectedCount(selectedFile.size());
	}

	@Override
	public void selectAll() {
		// Works as a toggle: when every row is selected it clears them all, otherwise it selects
		// only rows not yet selected, so selectedFile gets no duplicates.
		if (selectedFile.size() == viewAction.getTeamSpaceFileAdapter().getDatas().size()) {
			selectedFile.clear();
			for (final FileFolderInfo info : viewAction.getTeamSpaceFileAdapter().getDatas()) {
				info.setSelected(false);
			}

			viewAction.getTeamSpaceFileAdapter().notifyDataSetChanged();
		} else {
			for (FileFolderInfo fileFolderInfo : viewAction.getTeamSpaceFileAdapter().getDatas()) {
				if (!fileFolderInfo.isSelected()) {
					fileFolderInfo.setSelected(true);
					selectedFile.add(fileFolderInfo);
				}
			}

			viewAction.getTeamSpaceFileAdapter().notifyDataSetChanged();
		}

		viewAction.setSelectedCount(selectedFile.size());
	}

	@Override
	public void bottomOperation(View view) {
		switch (view.getId()) {
		case R.id.main_bottom_multi_download:
			if (selectedFile.size() == 0) {
				viewAction.showToast(R.string.select_one);
				return;
			}

			// With no network it only shows a warning. On Wi-Fi it downloads at once. On other
			// networks it first asks, if the Wi-Fi prompt setting is on, and
			// continueDataFlowDownload does the same download and exit as the direct path.
			String netType = PublicTools.getNetStatus();
			if (TextUtils.isEmpty(netType)) {
				viewAction.showToast(R.string.network_not_available);
			} else if ("WIFI".equalsIgnoreCase(netType)) {
				downloadFiles(selectedFile);

				// Leaves multi-select once the downloads are handed to the model.
				onBackPressed();
			} else {
				if (SharedPreferencesUtil.getWifiPrompt()) {
					viewAction.showUseDataFlowDialog(selectedFile);
				} else {
					downloadFiles(selectedFile);

					onBackPressed();
				}
			}
			break;
		case R.id.main_bottom_multi_share:
			// Share accepts exactly one selected item; zero or several only show a toast.
			if (selectedFile.size() > 1) {
				viewAction.showToast(R.string.only_single_operation);
				return;
			}
			if (selectedFile.size() == 1) {
				viewAction.toShareFileActivity(selectedFile.get(0));
				onBackPressed();
				return;
			}

			viewAction.showToast(R.string.select_one);
			break;
		case R.id.main_bottom_multi_delete:
			if (selectedFile.size() == 0) {
				viewAction.showToast(R.string.select_one);
				return;
			}

			// The data is null because confirmTheOperation reads selectedFile for batch delete.
			showWarningDialog(new Warning(Warning.WarningTheme.BATCH_DELETE_FILE, null));
			break;
		case R.id.main_bottom_multi_more:
			viewAction.showMorePopWindow(view, selectedFile, teamSpaceID);
			break;
		}

	}

	@Override
	public void continueDataFlowDownload(ArrayList<FileFolderInfo> selectedFile) {
		downloadFiles(selectedFile);

		onBackPressed();
	}

	@Override
	public void showCreateFolderDialog() {
		viewAction.showCreateFolderDialog();
	}

	@Override
	public void showRenameDialog() {
		// Renaming needs exactly one selected item.
		int size = selectedFile.size();
		if (size > 1) {
			viewAction.showToast(R.string.only_single_operation);
		} else if (size == 1) {
			viewAction.showRenameDialog(selectedFile.get(0));
		} else {
			viewAction.showToast(R.string.select_one);
		}
	}

	@Override
	public void renameFile(FileFolderInfo fileFolderInfo, String newFileName) {
		modeAction.renameFileFolder(fileFolderInfo, newFileName, new ICallBack<FileFolderInfo>() {

			@Override
			public void success(FileFolderInfo obj) {
				// Leaves multi-select first, then stores the renamed item in greenDAO and updates
				// its row.
				onBackPressed();
				modeAction.updateDao(obj);
				viewAction.renameFileFolder(obj);
			}
		});
	}

	@Override
	public void showUploadDialog() {
		viewAction.showUploadDialog(false);

	}

	@Override
	public void createFolder(String createFolderName) {
		// The new folder is inserted at index 0 of the current rows without re-sorting, and the
		// same item is added to the view; fileOffset is not changed.
		modeAction.createFolder(createFolderName, teamSpaceID, teamSpaceFile.getCurrentFolderId(),
				new ICallBack<CreateFolderResponse>() {
					@Override
					public void success(CreateFolderResponse obj) {
						FileFolderInfo fileFolderInfo = new FileFolderInfo();
						fileFolderInfo.fromFolderInfo(obj);

						teamSpaceFile.getFileFolderInfo().add(0, fileFolderInfo);
						viewAction.addFileFolder(fileFolderInfo);
					}
				});
	}

	@Override
	public void toLocalFileActivity() {
		viewAction.toLocalFileActivity(teamSpaceID, teamSpaceFile.getCurrentFolderId());
	}

	@Override
	public void toPhotoSelectActivity() {
		viewAction.toPhotoSelectActivity();
	}

	@Override
	public void toShareFileActivity(FileFolderInfo data) {
		viewAction.toShareFileActivity(data);
	}

	@Override
	public void toVersionFileShowActivity() {
		int size = selectedFile.size();
		if (size > 1) {
			viewAction.showToast(R.string.only_single_operation);
		} else if (size == 1) {
			FileFolderInfo operationFile = selectedFile.get(0);
			if (operationFile.getType() == 0) {
				viewAction.showToast(R.string.folder_not_version);
			} else {
				viewAction.toVersionFileShowActivity(operationFile);
				onBackPressed();// 清空数据 退出多选
			}

		} else {
			viewAction.showToast(R.string.select_one);
		}
	}

	@Override
	public void showPopupWindowMenu(View v) {
		viewAction.showPopWindow(v);
	}

	/**
	 * 跳转到搜索界面
	 */
	@Override
	public void toSearchActivity() {
		viewAction.toSearchActivity(teamSpaceID);
	}

	@Override
	public void uploadImages(ArrayList<Image> uploadImgs) {
		File uploadFile;
		UploadTask uploadTask;
		// Each image becomes an upload into the current team and folder, and missing or empty
		// files are skipped. When a task with the same local path is already stored, its id, file
		// id, current index and pre-upload URL are copied, so the upload continues that record.
		for (Image img : uploadImgs) {
			uploadFile = new File(img.getFilePath());

			if (!(uploadFile.exists() && uploadFile.length() > 0)) {
				continue;
			}

			Task task = DaoFactory.getTaskDao().uniqueQuery(null,
					new WhereCondition[] { TaskDao.Properties.LocalFilePath.eq(img.getFilePath()) });

			if (task == null) {
				uploadTask = new UploadTask(teamSpaceID, teamSpaceFile.getCurrentFolderId(), (byte) 1, img.getFilePath(),
						uploadFile.getName(), uploadFile.length());
			} else {

				uploadTask = new UploadTask(teamSpaceID, teamSpaceFile.getCurrentFolderId(), (byte) 1, img.getFilePath(),
						uploadFile.getName(), uploadFile.length());
				uploadTask.set_Id(task.get_Id());
				uploadTask.setFileId(task.getFileId());
				uploadTask.setCurrentIndex(task.getCurrentIndex());
				uploadTask.setPreUploadUrl(task.getPreUploadUrl());
			}

			uploadTask.setCallBack(new UploadCallBack());
			uploadTask.start();
		}
	}

	@Override
	public void uploadImageFile(String imgPath) {

		File uploadFile;
		UploadTask uploadTask;

		uploadFile = new File(imgPath);

		// Follows the same steps as uploadImages for a single path, and returns without starting a
		// task when the file is missing or empty.
		if (!(uploadFile.exists() && uploadFile.length() > 0)) {
			return;
		}

		Task task = DaoFactory.getTaskDao().uniqueQuery(null,
				new WhereCondition[] { TaskDao.Properties.LocalFilePath.eq(imgPath) });

		if (task == null) {
			uploadTask = new UploadTask(teamSpaceID, teamSpaceFile.getCurrentFolderId(), (byte) 1, imgPath,
					uploadFile.getName(), uploadFile.length());
		} else {

			uploadTask = new UploadTask(teamSpaceID, teamSpaceFile.getCurrentFolderId(), (byte) 1, imgPath,
					uploadFile.getName(), uploadFile.length());
			uploadTask.set_Id(task.get_Id());
			uploadTask.setFileId(task.getFileId());
			uploadTask.setCurrentIndex(task.getCurrentIndex());
			uploadTask.setPreUploadUrl(task.getPreUploadUrl());
		}

		uploadTask.setCallBack(new UploadCallBack());
		uploadTask.start();

	}

	@Override
	public void uploadSuccess(UploadSuccess result) {
		// Reloads only when the upload landed in the folder now shown, matching the owner id to
		// the team id and the parent id to the current folder id.
		if (teamSpaceID == result.getOwnerId() && teamSpaceFile.getCurrentFolderId() == result.getParentId()) {
			refreshTeamSpaceData();
		}
	}

	@Override
	public void downloadSuccess(DownloadSuccess result) {
		// Uses the same match as uploadSuccess: only a result for the shown team and folder
		// triggers a reload.
		if (teamSpaceID == result.getOwnerId() && teamSpaceFile.getCurrentFolderId() == result.getParentId()) {
			refreshTeamSpaceData();
		}
	}

	/**
	 * 
	 * @return 返回团队空间面包屑栈
	 */
	@Override
	public Stack<TeamSpaceFile> getFileStack() {
		return stack;
	}

	@Override
	public void crumbsItemClick(View view, TeamSpaceFile data, int position) {
		// position is the crumb's index in the stack, with 0 as the team root. For example, with
		// stack size 4 and a click on index 1, indexes 3 and 2 are removed, leaving two folders.
		// Then the selection is cleared and the clicked folder is redrawn from its kept rows.
		// Clicking the top crumb does nothing.
		int lastIndex = stack.size() - 1;
		if (lastIndex != position) {

			while (lastIndex > position) {
				stack.remove(lastIndex);
				lastIndex = stack.size() - 1;
			}

			selectedFile.clear();
			for (FileFolderInfo info : viewAction.getTeamSpaceFileAdapter().getDatas()) {
				info.setSelected(false);
			}

			viewAction.setSelectedCount(selectedFile.size());

			teamSpaceFile = stack.peek();
			viewAction.fillFileDataSource(teamSpaceFile);
		}
	}

	@Override
	public void crumbsTeamSpace() {
		// Clearing the stack returns to the team level from any depth; the team list gets its
		// saved scroll position back and is reloaded.
		stack.clear();

		catalogue = Catalogue.TEAM_SPACE;
		viewAction.showTeamSpaceList(position, showOffset);
		refreshTeamSpaceData();
	}

	public void sortByName(String sortFiledName) {
		String s;
		// Each call flips the direction stored by the model: ASC becomes DESC, and any other
		// value, null included, becomes ASC. The current folder's rows are sorted in place, and
		// the new field and direction are saved, so the flip is shared across name, time and size
		// sorting.
		if ("ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection())) {
			s = "DESC";
		} else {
			s = "ASC";
		}

		Collections.sort(teamSpaceFile.getFileFolderInfo(), SortFactory.getFileFolderInfoComparator(sortFiledName, s));
		viewAction.fillFileDataSource(teamSpaceFile);

		modeAction.saveCurrentSort(sortFiledName, s);
	}

	public void sortByTime(String sortFiledTime) {
		String s;
		// Uses the same flip and save as sortByName, keyed on the time field. Sorting by name and
		// then by time therefore also flips the direction between the two.
		if ("ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection())) {
			s = "DESC";
		} else {
			s = "ASC";
		}
		Collections.sort(teamSpaceFile.getFileFolderInfo(), SortFactory.getFileFolderInfoComparator(sortFiledTime, s));
		viewAction.fillFileDataSource(teamSpaceFile);

		modeAction.saveCurrentSort(sortFiledTime, s);
	}

	public void sortBySize(String sortFiledSize) {
		String s;
		// Uses the same flip and save as sortByName, keyed on the size field.
		if ("ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection())) {
			s = "DESC";
		} else {
			s = "ASC";
		}

		Collections.sort(teamSpaceFile.getFileFolderInfo(), SortFactory.getFileFolderInfoComparator(sortFiledSize, s));
		viewAction.fillFileDataSource(teamSpaceFile);

		modeAction.saveCurrentSort(sortFiledSize, s);
	}

	/**
	 * 执行下载操作
	 * 
	 * @param selectedFile
	 */
	private void downloadFiles(List<FileFolderInfo> selectedFile) {
		// Items of type 1 go to file download and items of type 0 to folder download; any other
		// type is skipped.
		for (FileFolderInfo downLoadFile : selectedFile) {
			if (downLoadFile.getType() == 1) {
				modeAction.downloadFiles(downLoadFile);
			} else if (downLoadFile.getType() == 0) {
				modeAction.downloadFolder(downLoadFile);
			}
		}
	}

	/**
	 * 打开文件夹
	 */
	private void openFolder() {
		// Always requests the first page (offset 0, 25 rows) with 96x96 thumbnails. The result
		// goes to fileListRefreshCallBack, which chooses between push and redraw from isRefresh.
		viewAction.setTopIsMenu(false);

		List<Thumbnail> thumbnail = new ArrayList<Thumbnail>();
		thumbnail.add(new Thumbnail(96, 96));

		modeAction.loadFileDataFromServer(teamSpaceID, teamSpaceFile.getCurrentFolderId(), 0, PAGE_COUNT, null,
				thumbnail, false, fileListRefreshCallBack);
	}

	/**
	 * 加载更多文件
	 */
	private void loadMoreFile() {
		// Requests the next 25 rows starting at fileOffset, the count that the file callbacks keep
		// after each load.
		List<Thumbnail> thumbnail = new ArrayList<Thumbnail>();
		thumbnail.add(new Thumbnail(96, 96));

		modeAction.loadFileDataFromServer(teamSpaceID, teamSpaceFile.getCurrentFolderId(), fileOffset, PAGE_COUNT, null,
				thumbnail, false, fileListLoadmoreCallBack);
	}

	/**
	 * 打开文件，先判断本地是否有缓存，有则直接打开，否则从服务器拉取。
	 * 
	 * @param item
	 *            Object
	 */
	private void openFile(FileFolderInfo item) {
		// A file already downloaded under the name built from the team id, file id and file name
		// opens straight away. Otherwise the network type decides: no network shows a warning,
		// Wi-Fi downloads, and other networks ask through the USE_DATA_FLOW warning.
		File file = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(teamSpaceID, item.getId(), item.getName()));
		if (!file.exists()) {
			String netType = PublicTools.getNetStatus();
			if (TextUtils.isEmpty(netType)) {
				viewAction.showToast(R.string.network_not_available);
			} else if ("WIFI".equalsIgnoreCase(netType)) {
				viewAction.toDownloadActivity(item);
			} else {
				showWarningDialog(new Warning(Warning.WarningTheme.USE_DATA_FLOW, item));
			}
		} else {
			viewAction.toShowFileActivity(file);
		}

		// Released on every path, since opening a file does not wait for a list reply.
		clickEnable = true;

	}

}
