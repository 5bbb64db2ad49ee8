/*
 * Drives the screen for files that other users have shared with this user. It shows the root list
 * of received shares and lets the user browse into a shared folder. Each load first shows rows
 * from the local greenDAO cache, then asks the model for a page of 25 from the network. The
 * callbacks write each page to the cache, refresh the view and fall back to the cache on network
 * failure. A breadcrumb stack, the two offsets, the two selection lists and a delete index are
 * fields that every navigation, paging, selection and delete method reads or updates.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.StackExtra;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.IShareFragmentModel;
import com.welravio.csi_ecs.mvp.model.ShareFragmentModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ISharePresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareFragmentView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.FileFolderInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.IDaoOperation;
import com.welravio.greendao.gen.dao.ShareFileDaoOperation;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.DeleteShareShip;
import com.welravio.netModules.SDK.response.ShareFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Gets viewAction and modeAction from BasePresenter; modeAction is created in the constructor.
 */
public class ShareFragmentPresenter extends BasePresenter<IShareFragmentView, IShareFragmentModel> implements ISharePresenter {

    private static final String TAG = "ShareFragmentPresenter";
    /**
     * 0 means the root list of received shares is on screen; any other value is the id of the
     * opened shared folder. refresh, refreshLoaded and loadMore branch on this value.
     */
    private long CURRENT_FOLDER_ID = 0;

    //  每次加载的网络offset，记录上次加载结束的offset即可
    private int offset = 0;
    //每次加载的网络offset，记录上次加载结束的offset即可
    private int fileOffset = 0;
    /**
     * Owner of the shared folder being browsed, set when a share folder is opened. Back
     * navigation, paging and the folder callbacks' cache queries all reuse it, so it must stay set
     * while CURRENT_FOLDER_ID is non-zero.
     */
    private long shareFileOwnerId;

    //    文件夹
    private Stack<FileFolderInfo> fileStack = new StackExtra<FileFolderInfo>() {
        // These overrides forward stack changes to the view's breadcrumb methods, so the crumbs
        // row is driven from this stack rather than updated by hand.
        @Override
        protected void pushStackDoThing(FileFolderInfo fileFolderInfo) {
            viewAction.addCrumbsView(fileFolderInfo);
        }

        @Override
        protected void popStackDoThing() {
            viewAction.removeCrumbsView();
        }

        @Override
        protected void clearStackDoThing() {
            viewAction.clearCrumbsView();
        }
    };

    /**
     * The view is handed to the base class; the model is created here, so every modeAction call
     * below works once construction returns.
     */
    public ShareFragmentPresenter(IShareFragmentView viewAction) {
        super(viewAction);
        modeAction=new ShareFragmentModel();
    }

    @Override
    public void loadReceivedShare() {
        List<ShareFile> localData = DaoFactory.getShareFileDao().query(null, null, null, null, null);
        viewAction.loadReceiveShareData(localData);
        //默认按分享时间倒序排序
        viewAction.sortFile("ShareFileTime", "DESC");
        modeAction.saveCurrentSort("ShareFileTime", "DESC");
        modeAction.listReceiveShare(0, 25, null, null, null, receiveShareRefreshCallBack);
    }



    @Override
    public void continueDataFlowDownload(ShareFile item) {
        viewAction.toDownloadActivity(item);
    }

    /**
     * Pushes the folder onto the crumbs stack and shows its cached children, then requests the
     * first 25 rows with 96x96 thumbnails. shareFileOwnerId is assigned before the request,
     * because the refresh callback's failure path queries the cache by it. crumbsItemClick also
     * reuses this method to reopen an ancestor folder.
     */
    @Override
    public void openReceiveShareFolder(ShareFile item) {
        viewAction.setTopIsMenu(false);
        CURRENT_FOLDER_ID = item.getNodeId();
        fileStack.push(item.toFileFolderInfo(item));
        List<FileFolderInfo> localData = loadLocalData(item.getOwnerId(), CURRENT_FOLDER_ID);
        viewAction.loadData(localData);

        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));
        shareFileOwnerId = item.getOwnerId();
        modeAction.listShareFolder(shareFileOwnerId, CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, openFolderRefreshCallBack);
    }

    /**
     * Cached children of one folder: both conditions must match, since the list is joined with
     * "and".
     */
    private List<FileFolderInfo> loadLocalData(long ownerId, long currentFolderId) {
        return DaoFactory.getFileFolderInfoDao().query("and",
                new WhereCondition[]{FileFolderInfoDao.Properties.OwnedBy.eq(ownerId), FileFolderInfoDao.Properties.Parent.eq(currentFolderId)}
                , 0, 100, null);
    }

    /**
     * With more than one level, the top folder is popped and its parent becomes current. For
     * example, stack [A, B] becomes [A] with CURRENT_FOLDER_ID = A.getId(). At exactly one level,
     * leaving it returns to the root share list and restores the top menu. With an empty stack it
     * returns false, so the caller handles back itself.
     */
    @Override
    public Boolean onBackStackFile() {
        if (fileStack.size() > 1) {
            fileStack.pop();
            FileFolderInfo file = fileStack.peek();
            CURRENT_FOLDER_ID = file.getId();
            List<FileFolderInfo> localData = loadLocalData(shareFileOwnerId, CURRENT_FOLDER_ID);
            viewAction.loadData(localData);

            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listShareFolder(shareFileOwnerId, CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, openFolderRefreshCallBack);
            return true;
        } else if (fileStack.size() == 1) {
            viewAction.setTopIsMenu(true);
            fileStack.pop();
            CURRENT_FOLDER_ID = 0;
            List<ShareFile> localData = DaoFactory.getShareFileDao().query(null, null, null, null, null);
            viewAction.loadReceiveShareData(localData);

            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listReceiveShare(0, 25, null, null, thumbnail, receiveShareRefreshCallBack);
            return true;
        }
        return false;
    }

    /**
     * A long press on a root share only switches into multi-select mode; it selects nothing by
     * itself.
     */
    @Override
    public void onShareRootItemLongClick(View v, int adapterPosition, boolean isSelected) {
        setMultiSelectState(true);
    }

    @Override
    public void multiSelectAll() {
        viewAction.selectedAll();
    }

    @Override
    public void itemLongClick(View view, FileFolderInfo data) {
        setMultiSelectState(true);
    }

    /**
     * Keeps the presenter's list in step with the item's flag. ArrayList allows duplicates, so
     * checking the same item twice adds it twice; unchecking removes only the first equal entry.
     */
    @Override
    public void selected(ShareFile data, boolean checked) {
        data.setSelected(checked);
        viewAction.setSelectedCount();
        if (checked) {
            selectedShareFile.add(data);
        } else {
            selectedShareFile.remove(data);
        }
    }

    /**
     * Clears both selection kinds, root shares and folder entries, together with their adapter
     * marks.
     */
    @Override
    public void cleanAllSelected() {
        selectedShareFile.clear();
        viewAction.cleanShareFileAdapterSelected();
        selectedFileFolderInfo.clear();
        viewAction.cleanFileFolderAdapterSelected();
    }

    @Override
    public void selected(FileFolderInfo data, boolean checked) {
        data.setSelected(checked);
        viewAction.setSelectedCount();
        if (checked) {
            selectedFileFolderInfo.add(data);
        } else {
            selectedFileFolderInfo.remove(data);
        }
    }

    private List<FileFolderInfo> totalData = new ArrayList<>();
    /**
     * Entries checked while inside a shared folder; folder refreshes reset it.
     */
    private ArrayList<FileFolderInfo> selectedFileFolderInfo = new ArrayList<>();
    /**
     * Root-level shares checked for deletion; the delete chain reads it by index.
     */
    private ArrayList<ShareFile> selectedShareFile = new ArrayList<>();

    /**
     * Only root shares can be deleted here; an empty selection gets a toast instead of the dialog.
     */
    @Override
    public void deleteSelectedItem() {
        if (selectedShareFile.isEmpty()) {
            viewAction.showToast(R.string.select_one);
            return;
        }
        viewAction.showDeleteDialog(selectedShareFile);
    }

    @Override
    public void showMorePopupWindowMenu(View v) {
        viewAction.showMorePopWindow(v);
    }

    @Override
    public void copyMoveSelectedItem() {

    }

    /**
     * The local path is built from the owner id, node id and name, so an already downloaded copy
     * opens directly. Otherwise the network decides. With no network (null or empty status) a
     * toast is shown. On Wi-Fi the download starts. On any other network type a confirm dialog
     * appears only if the Wi-Fi prompt preference is on; if not, the download starts.
     */
    public void openShareFile(ShareFile item) {

        File file = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(item.getOwnerId(), item.getNodeId(),
                item.getName()));
        if (!file.exists()) {
            String netType = PublicTools.getNetStatus();
            if (TextUtils.isEmpty(netType)) {
                viewAction.showToast(R.string.network_not_available);
            } else if ("WIFI".equalsIgnoreCase(netType)) {
                viewAction.toDownloadActivity(item);
            } else {
                if (SharedPreferencesUtil.getWifiPrompt()) {
                    viewAction.showUseDataFlowDialog(item);
                } else {
                    viewAction.toDownloadActivity(item);
                }
            }
        } else {
            viewAction.toShowFileActivity(file);
        }
    }

    /**
     * Returns the live stack, so changes made by the caller alter the breadcrumb path.
     */
    public Stack<FileFolderInfo> getReceiveFileStack() {
        return fileStack;
    }

    /**
     * Reloads the first 25 rows of whichever level is on screen; the refresh callbacks replace
     * what is shown.
     */
    public void refresh() {
        if (CURRENT_FOLDER_ID == 0) {
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listReceiveShare(0, 25, null, null, thumbnail, receiveShareRefreshCallBack);
        } else {
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listShareFolder(shareFileOwnerId, CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, openFolderRefreshCallBack);
        }
    }


    /**
     * Refetches from 0 as many rows as are already loaded, so the list keeps its length. For
     * example, after a 25-row page and a 20-row load-more, offset is 45 and this asks for (0, 45).
     * With nothing loaded the count is 0.
     */
    public void refreshLoaded() {
        if (CURRENT_FOLDER_ID == 0) {
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listReceiveShare(0, offset, null, null, thumbnail, receiveShareRefreshCallBack);
        } else {
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listShareFolder(shareFileOwnerId, CURRENT_FOLDER_ID, 0, fileOffset, null, thumbnail, false, openFolderRefreshCallBack);
        }
    }


    /**
     * Asks for the next 25 rows starting where the last load ended, through the load-more
     * callbacks that add to the cached list.
     */
    public void loadMore() {
        if (CURRENT_FOLDER_ID == 0) {
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listReceiveShare(offset, 25, null, null, thumbnail, receiveShareLoadmoreCallBack);
        } else {
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listShareFolder(shareFileOwnerId, CURRENT_FOLDER_ID, fileOffset, 25, null, thumbnail, false,
                    openFolderLoadMoreCallBack);
        }
    }

    /**
     * On success the page is cached but the view shows only this page, and fileOffset becomes its
     * size. On failure the view shows the cached children, sorted by Type then Name, and
     * fileOffset becomes the cached count so load-more continues after them. Both paths clear the
     * folder selection.
     */
    private ICallBack2<List<FileFolderInfo>, Long> openFolderRefreshCallBack = new ICallBack2<List<FileFolderInfo>, Long>() {
        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {
            viewAction.dismissRefresh();

            // An empty page leaves the shown rows and fileOffset as they were; only the spinner is
            // dismissed.
            if (data.size() == 0) {

            } else {
                IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
                fileFolderDao.insertOrReplaceList(data);
                viewAction.loadData(data);
                totalData.clear();
                selectedFileFolderInfo.clear();
                viewAction.setSelectedCount();
                fileOffset = data.size();
            }
        }

        @Override
        public void onNetFailure() {
            viewAction.dismissRefresh();
            List<FileFolderInfo> datas = DaoFactory.getFileFolderInfoDao().query("and",
                    new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(CURRENT_FOLDER_ID), FileFolderInfoDao.Properties.OwnedBy.eq(shareFileOwnerId)},
                    null, null, "ASC", FileFolderInfoDao.Properties.Type, FileFolderInfoDao.Properties.Name);
            viewAction.loadData(datas);
            totalData.clear();
            selectedFileFolderInfo.clear();
            viewAction.setSelectedCount();
            fileOffset = datas.size();
        }
    };

    /**
     * Merges the new page into the cache, then shows the whole cached folder sorted by Type then
     * Name. fileOffset advances by the rows fetched from the server in this page. An empty page
     * leaves the list and fileOffset unchanged.
     */
    private ICallBack2<List<FileFolderInfo>, Long> openFolderLoadMoreCallBack = new ICallBack2<List<FileFolderInfo>, Long>() {
        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {
            viewAction.dismissLoadMore();

            if (data.size() == 0) {
                // Shown through the application context, not the view.
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), R.string.no_more_data,
                        Toast.LENGTH_SHORT).show();
            } else {
                IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
                fileFolderDao.insertOrReplaceList(data);

                // The cache is queried again after the merge, because insertOrReplace may
                // overwrite rows already shown. For example, fileOffset 25 plus a 10-row page
                // gives 35, while the view lists every cached child.
                List<FileFolderInfo> datas = fileFolderDao.query("and",
                        new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(CURRENT_FOLDER_ID), FileFolderInfoDao.Properties.OwnedBy.eq
                                (shareFileOwnerId)},
                        null, null, "ASC", FileFolderInfoDao.Properties.Type, FileFolderInfoDao.Properties.Name);
                viewAction.loadData(datas);
                fileOffset += data.size();
            }

        }

        @Override
        public void onNetFailure() {
            viewAction.dismissLoadMore();
        }
    };


    /**
     * Refresh of the root share list; both outcomes reset the share selection and set offset to
     * the number of rows now shown.
     */
    private ICallBack2<List<ShareFile>, Long> receiveShareRefreshCallBack = new ICallBack2<List<ShareFile>, Long>() {
        // The whole share cache is wiped before the insert, so shares missing from the response do
        // not stay visible. After a refreshLoaded of 45 rows the cache holds exactly those 45.
        @Override
        public void onSuccess(List<ShareFile> data, Long totalCount) {
            //先删除所有的，再更新
            ShareFileDaoOperation shareFileDao = (ShareFileDaoOperation) DaoFactory.getShareFileDao();
            shareFileDao.deleteAll();//先删除旧的数据
            shareFileDao.insertOrReplaceList(data);

            List<ShareFile> localData = shareFileDao.query(null, null, null, null, null);
            viewAction.loadReceiveShareData(localData);
            viewAction.dismissRefresh();
            selectedShareFile.clear();
            viewAction.setSelectedCount();
            offset = localData.size();
        }

        @Override
        public void onNetFailure() {
            // Without a response the cached shares are shown unchanged, and offset matches them so
            // load-more continues after them.
            List<ShareFile> localData = DaoFactory.getShareFileDao().query(null, null, null, null, null);
            viewAction.loadReceiveShareData(localData);
            viewAction.dismissRefresh();
            selectedShareFile.clear();
            viewAction.setSelectedCount();
            offset = localData.size();
        }
    };

    /**
     * Adds a page to the root share list. offset becomes the total cached rows rather than growing
     * by the page size: with 25 cached and 20 new rows, offset is 45.
     */
    private ICallBack2<List<ShareFile>, Long> receiveShareLoadmoreCallBack = new ICallBack2<List<ShareFile>, Long>() {
        @Override
        public void onSuccess(List<ShareFile> data, Long totalCount) {
            viewAction.dismissLoadMore();

            if (data.size() == 0) {
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), R.string.no_more_data,
                        Toast.LENGTH_SHORT).show();
            } else {
                ShareFileDaoOperation shareFileDao = (ShareFileDaoOperation) DaoFactory.getShareFileDao();
                shareFileDao.insertOrReplaceList(data);

                List<ShareFile> localData = shareFileDao.query(null, null, null, null, null);
                viewAction.loadReceiveShareData(localData);
                selectedShareFile.clear();
                viewAction.setSelectedCount();
                offset = localData.size();
            }
        }

        @Override
        public void onNetFailure() {
            viewAction.dismissLoadMore();
        }
    };

    /**
     * The presenter's event-bus subscription follows the fragment's visibility, through the base
     * class methods.
     */
    public void fragmentShow() {
        registerEventBus();
    }

    public void fragmentHide() {
        unregisterEventBus();
    }

    /**
     * The direction flips the stored one whatever field was sorted before. For example, time DESC
     * followed by a name tap gives name ASC. The same rule applies to the four sort methods.
     */
    @Override
    public void sortByName(String shareFileName) {
        String direction = "ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection()) ? "DESC" :
                "ASC";
        viewAction.sortFile(shareFileName, direction);
        modeAction.saveCurrentSort(shareFileName, direction);
    }

    @Override
    public void sortByTime(String shareFileTime) {
        String direction = "ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection()) ? "DESC" :
                "ASC";
        viewAction.sortFile(shareFileTime, direction);
        modeAction.saveCurrentSort(shareFileTime, direction);
    }

    @Override
    public void sortBySharer(String shareFileOwner) {
        String direction = "ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection()) ? "DESC" :
                "ASC";
        viewAction.sortFile(shareFileOwner, direction);
        modeAction.saveCurrentSort(shareFileOwner, direction);
    }

    @Override
    public void sortBySize(String fileSize) {
        String direction = "ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection()) ? "DESC" :
                "ASC";
        viewAction.sortFile(fileSize, direction);
        modeAction.saveCurrentSort(fileSize, direction);
    }

    /**
     * Same empty-selection guard as deleteSelectedItem.
     */
    @Override
    public void showDeleteDialog() {
        if (selectedShareFile.isEmpty()) {
            viewAction.showToast(R.string.select_one);
            return;
        }
        viewAction.showDeleteDialog(selectedShareFile);
    }

    /**
     * Reads the folder-entry selection from the view, not from selectedFileFolderInfo, and passes
     * it to the target picker.
     */
    @Override
    public void copyShareFileToMySpace() {
        ArrayList<FileFolderInfo> selectedFileFolder = viewAction.getSelectFileFolderInfoData();
        if (selectedFileFolder.isEmpty()) {
            viewAction.showToast(R.string.select_one);
            return;
        }
        viewAction.toTargetActivity(selectedFileFolder);
    }
    /**
     * Needs exactly one selected entry. Type 1 is treated as a file and opens its versions; any
     * other type gets the folder toast.
     */
    public void toVersionActivity() {
        ArrayList<FileFolderInfo> selectedFileFolder = viewAction.getSelectFileFolderInfoData();
        if (selectedFileFolder.isEmpty()) {
            viewAction.showToast(R.string.select_one);
            return;
        }else if(selectedFileFolder.size()!=1){
            viewAction.showToast(R.string.only_single_operation);
            return;
        }
        boolean isFile = selectedFileFolder.get(0).getType() == 1;
        if(isFile){
            viewAction.toShowFileVersionActivity(selectedFileFolder.get(0));
        }else{
            viewAction.showToast(R.string.folder_not_version);
        }
    }
    /**
     * Only a copy-success result from the share-move request is handled: multi-select is left and
     * the loaded rows are refetched at their current length. Other codes are ignored.
     */
    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.SHARE_MOVE_REQUEST_CODE:
                switch (resultCode) {
                    case Constants.COPY_SUCCESS_RESULT_CODE:
                        setMultiSelectState(false);
                        refreshLoaded();
                        break;
                }
                break;
        }

    }

    /**
     * position indexes the stack from the bottom; the top is size - 1, so tapping the current
     * crumb does nothing. Entries above position are removed, then the tapped folder is popped and
     * reopened, which pushes it again and reloads it. For example, [A, B, C] with position 0
     * becomes [A], then [], then [A].
     */
    @Override
    public void crumbsItemClick(View view, FileFolderInfo data, int position) {
        int size = fileStack.size() - 1;
        if (size == position) {
            return;
        }
        while (size > position) {
            fileStack.remove(size--);
        }
        ShareFile shareFile = new ShareFile().fromFileFolderinfo(fileStack.pop());

        openReceiveShareFolder(shareFile);
    }

    /**
     * Changes the flag in memory, then persists it through the model.
     */
    @Override
    public void setIsRead(ShareFile item, boolean isRead) {
        item.setIsRead(isRead);
        modeAction.updateDao(item);
    }

    /**
     * The root crumb empties the stack and returns to the cached root share list before fetching
     * the first page again.
     */
    @Override
    public void crumbsShareReceive() {
        fileStack.clear();

        CURRENT_FOLDER_ID = 0;
        List<ShareFile> localData = DaoFactory.getShareFileDao().query(null, null, null, null, null);
        viewAction.loadReceiveShareData(localData);

        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));
        modeAction.listReceiveShare(0, 25, null, null, thumbnail, receiveShareRefreshCallBack);
    }

    /**
     * Deletes shares one request at a time, from the end of selectedShareFile toward index 0. Each
     * success removes that share from the view and starts the next lower index. After index 0,
     * multi-select is left, which clears the selection, and a success toast is shown. For example,
     * three selections are deleted at indexes 2, 1 and 0.
     */
    private ICallBack<DeleteShareShip> deleteShareShipCallBack = new ICallBack<DeleteShareShip>() {
        @Override
        public void success(DeleteShareShip obj) {
            ShareFile sharefile = selectedShareFile.get(deletingIndex);
            viewAction.deleteShareShipSuccess(sharefile);

            if (deletingIndex <= 0) {
                setMultiSelectState(false);
                viewAction.showToast(R.string.delete_success);
            } else {
                ShareFile shareFile = selectedShareFile.get(--deletingIndex);
                modeAction.deleteSelectedItem(shareFile.getOwnerId(), shareFile.getNodeId(), shareFile.getSharedUserId(),
                        shareFile.getSharedUserType(), deleteShareShipCallBack);
            }
        }
    };

    /**
     * Index in selectedShareFile of the share whose delete request is in flight; shared by
     * confirmDeleteOperation and the callback.
     */
    private int deletingIndex = 0;
    /**
     * The index comes from selectedShareFile but the item from the argument, so the argument must
     * hold the same entries in the same order, such as selectedShareFile itself, which the dialog
     * methods hand to the view.
     */
    @Override
    public void confirmDeleteOperation(List<ShareFile> selectedFile) {
        deletingIndex = selectedShareFile.size() - 1;
        ShareFile shareFile = selectedFile.get(deletingIndex);
        modeAction.deleteSelectedItem(shareFile.getOwnerId(), shareFile.getNodeId(), shareFile.getSharedUserId(),
                shareFile.getSharedUserType(), deleteShareShipCallBack);
    }

    @Override
    public ArrayList<ShareFile> getSelectedShareFile() {
        return selectedShareFile;
    }

    /**
     * Leaving multi-select also clears both selections and the second adapter's mode before the
     * shared view parts are switched.
     */
    @Override
    public void setMultiSelectState(boolean isSelected) {
        if (!isSelected) {
            cleanAllSelected();
            viewAction.set2AdapterMultiMode(false);
        }
        viewAction.setAdapterMultiMode(isSelected);
        viewAction.setBottomMultiFragment(isSelected);
        viewAction.setMultiTitle(isSelected);
    }

    /**
     * Builds a new converted list on each call; later changes to it do not touch
     * selectedShareFile.
     */
    @Override
    public ArrayList<FileFolderInfo> getSelectedShareFile2FileFolder() {
        ArrayList<FileFolderInfo> data = new ArrayList<>();
        for (ShareFile shareFile : selectedShareFile) {
            data.add(new FileFolderInfo().fromSharefile(shareFile));
        }
        return data;
    }

    /**
     * Returns the live list, not a copy.
     */
    @Override
    public ArrayList<FileFolderInfo> getSelectedFileFolder() {
        return selectedFileFolderInfo;
    }

}
