/*
 * Runs a keyword search over one owner's files and lets the user open folders from the results,
 * paging both lists in steps of 25 and caching each page in the local greenDAO store. search and
 * openFolder each start a fresh first page, while refresh and loadMore choose between search and
 * folder listing by whether fileStack is empty. The four callbacks share offset, firstLoad,
 * keyWords, ownerId and CURRENT_FOLDER_ID. Refresh callbacks reset offset and, when the network
 * fails, fall back to a cached query; load-more callbacks add to offset and show the whole cached
 * set. Uploads, folder creation and the local-file screen all target CURRENT_FOLDER_ID.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.upload.UploadTask;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.ISearchFileActivityMode;
import com.welravio.csi_ecs.mvp.model.SearchFileActivityMode;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ISearchFileActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ISearchFileActivityView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.FileFolderInfoDao;
import com.welravio.greendao.gen.TaskDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.IDaoOperation;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.greendao.query.WhereCondition;

public class SearchFileActivityPresenter extends BasePresenter<ISearchFileActivityView,ISearchFileActivityMode> implements ISearchFileActivityPresenter {

    /**
     * Id of the folder being listed, set by openFolder and onBackPressed. It is the parent for
     * folder listing, load-more, the offline fallback, folder creation and uploads, and it holds 0
     * until a folder is first opened.
     */
    private long CURRENT_FOLDER_ID;
    /**
     * Folders opened from the search results, with the innermost on top. An empty stack means
     * search results are showing, and its size decides what refresh, loadMore and onBackPressed
     * do.
     */
    private Stack<FileFolderInfo> fileStack = new Stack<>();
    /**
     * Set to true before each search or folder open. The first empty result then shows the empty
     * view once and clears the flag, so later empty results leave the view unchanged.
     */
    private boolean firstLoad = true;
    private String keyWords;
    /**
     * Sort order built by search and reused by search load-more, so later pages keep the same name
     * order as the first.
     */
    private ArrayList<Order> orders;
    private long ownerId;
    /**
     * Number of items already shown in the current list, sent as the server offset for the next
     * page. For example, a first page of 25 sets it to 25, and a following page of 10 makes it 35.
     */
    private int offset;

    public SearchFileActivityPresenter(ISearchFileActivityView viewAction) {
        super(viewAction);
        modeAction = new SearchFileActivityMode();
    }

    /**
     * Handles the first page of a search. A non-empty page is cached, replaces the list, shows the
     * search-back control and hides the floating button.
     */
    private ICallBack2<List<FileFolderInfo>,Long> searchRefreshFileCallBack = new ICallBack2<List<FileFolderInfo>,Long>(){

        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {

            viewAction.dismissRefresh();
            if( data.size() == 0 ) {
                if ( firstLoad ){
                    firstLoad = false;
                    viewAction.showNull(true);
                }
            }else {
                viewAction.showNull(false);
                // Caching the page lets onNetFailure and search load-more read these matches back
                // from the local store.
                DaoFactory.getFileFolderInfoDao().insertOrReplaceList(data);
                viewAction.loadData(data);
                viewAction.setSearchFileBackVisible(View.VISIBLE);
                viewAction.setFloatButtonVisible(View.GONE);
                // Assigned rather than added to, because this is page one of a new result set.
                offset = data.size();
            }
        }

        @Override
        public void onNetFailure() {
            viewAction.dismissRefresh();
            // Offline fallback that reads cached items of this owner whose name contains the
            // keywords, ordered ascending by type and then by name.
            List<FileFolderInfo> datas = DaoFactory.getFileFolderInfoDao().query("and",
                    new WhereCondition[]{FileFolderInfoDao.Properties.Name.like("%"+keyWords+"%"),
                    FileFolderInfoDao.Properties.OwnedBy.eq(ownerId)},
                    null,null, "ASC", FileFolderInfoDao.Properties.Type,
                    FileFolderInfoDao.Properties.Name);
            if( datas.size() == 0 ){
                if ( firstLoad ){
                    firstLoad = false;
                    viewAction.showNull(true);
                }
            }else{
                viewAction.showNull(false);
                viewAction.loadData(datas);
                viewAction.setSearchFileBackVisible(View.VISIBLE);
                viewAction.setFloatButtonVisible(View.GONE);
                // Counts the cached items shown, so a later load-more asks the server for items
                // after them.
                offset = datas.size();
            }
        }
    };


    /**
     * Handles further search pages. An empty page only shows a toast through the application
     * context, and a network failure only stops the load-more indicator, so the list and offset
     * stay as they were.
     */
    private ICallBack2<List<FileFolderInfo>,Long> searchLoadmoreFileCallBack = new ICallBack2<List<FileFolderInfo>,Long>() {
        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {

            viewAction.dismissLoadmore();

            if( data.size() == 0 ) {

                Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                        R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }else {

                // The new page is cached, then the whole cached match set is read back. The view
                // receives the full list, and offset advances by the page size, counting only
                // items fetched from the server.
                DaoFactory.getFileFolderInfoDao().insertOrReplaceList(data);
                List<FileFolderInfo> datas = DaoFactory.getFileFolderInfoDao().query("and",
                        new WhereCondition[]{FileFolderInfoDao.Properties.Name.like("%"+keyWords+"%"),
                        FileFolderInfoDao.Properties.OwnedBy.eq(ownerId)},
                        null,null, "ASC", FileFolderInfoDao.Properties.Type,
                        FileFolderInfoDao.Properties.Name);
                viewAction.loadData(datas);
                viewAction.setSearchFileBackVisible(View.VISIBLE);
                viewAction.setFloatButtonVisible(View.GONE);
                offset += data.size();
            }
        }

        @Override
        public void onNetFailure() {
            viewAction.dismissLoadmore();
        }
    };

    /**
     * Same flow as the search refresh, but for a folder listing: it shows the floating button and
     * hides the search-back control.
     */
    private ICallBack2<List<FileFolderInfo>,Long> listRefreshCallBack = new ICallBack2<List<FileFolderInfo>, Long>(){

        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {

            viewAction.dismissRefresh();
            if( data.size() == 0 ) {
                if ( firstLoad ){
                    firstLoad = false;
                    viewAction.showNull(true);
                }
            }else {
                viewAction.showNull(false);
                IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
                fileFolderDao.insertOrReplaceList(data);
                viewAction.loadData(data);
                viewAction.setSearchFileBackVisible(View.GONE);
                viewAction.setFloatButtonVisible(View.VISIBLE);
                offset = data.size();
            }
        }

        @Override
        public void onNetFailure() {
            viewAction.dismissRefresh();
            IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
            // Offline fallback that reads the cached children of CURRENT_FOLDER_ID for this owner,
            // ordered by type and then name.
            List<FileFolderInfo> datas = fileFolderDao.query("and",
                    new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(CURRENT_FOLDER_ID),
                            FileFolderInfoDao.Properties.OwnedBy.eq(ownerId)},
                    null,null,"ASC", FileFolderInfoDao.Properties.Type,
                    FileFolderInfoDao.Properties.Name);
            if( datas.size() == 0 ){
                if ( firstLoad ){
                    firstLoad = false;
                    viewAction.showNull(true);
                }
            }else{
                viewAction.showNull(false);
                viewAction.loadData(datas);
                viewAction.setSearchFileBackVisible(View.GONE);
                viewAction.setFloatButtonVisible(View.VISIBLE);
                offset = datas.size();
            }
        }
    };

    /**
     * Handles further pages of a folder listing. The page is cached first, so the re-query of all
     * cached children of CURRENT_FOLDER_ID includes it, and offset grows only by the page size.
     */
    private ICallBack2<List<FileFolderInfo>,Long> listLoadmoreCallBack = new ICallBack2<List<FileFolderInfo>,Long>(){

        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {

            viewAction.dismissLoadmore();
            if( data.size() == 0 ) {
                Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                        R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }else {

                IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
                fileFolderDao.insertOrReplaceList(data);
                List<FileFolderInfo> datas = fileFolderDao.query("and",
                        new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(CURRENT_FOLDER_ID),
                                FileFolderInfoDao.Properties.OwnedBy.eq(ownerId)},
                        null,null,"ASC", FileFolderInfoDao.Properties.Type,
                        FileFolderInfoDao.Properties.Name);
                // The view receives the full cached child list, not just the new page.
                viewAction.loadData(datas);
                viewAction.setSearchFileBackVisible(View.GONE);
                viewAction.setFloatButtonVisible(View.VISIBLE);
                offset += data.size();
            }
        }

        @Override
        public void onNetFailure() {
            viewAction.dismissLoadmore();
        }
    };

    @Override
    public void search(long ownerId, String keyWords) {
        // Resetting firstLoad lets an empty result show the empty view again. ownerId and keyWords
        // are kept for loadMore, refresh, onBackPressed and the offline fallback.
        firstLoad = true;
        this.ownerId = ownerId;
        this.keyWords = keyWords;
        orders = new ArrayList<>();
        orders.add(new Order("name","ASC"));
        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96,96));
        // Requests the first page, from offset 0 with 25 items and a single 96x96 thumbnail size.
        modeAction.searchFile(ownerId, keyWords, 0L, 25, orders, thumbnail,
                searchRefreshFileCallBack);
    }

    /**
     * A local copy under the download path, named from the item's owner id, id and name, is
     * opened directly. Otherwise Wi-Fi downloads at once. Another network downloads at once too,
     * unless the Wi-Fi prompt setting is on, in which case it first asks about using mobile data.
     * No network shows a toast.
     */
    @Override
    public void openFile(FileFolderInfo item) {
        File file = new File(Constants.DOWNLOAD_PATH,
                PublicTools.getDownloadFileName(item.getOwnedBy(), item.getId(),
                        item.getName()));
        if(!file.exists()){
            String netType = PublicTools.getNetStatus();
            if( !TextUtils.isEmpty(netType) ){
                if( "WIFI".equalsIgnoreCase(netType)){
                    viewAction.toDownloadActivity(item);
                }else {
                    if( SharedPreferencesUtil.getWifiPrompt() ){
                        viewAction.showUseDataFlowDialog(item);
                    }else {
                        viewAction.toDownloadActivity(item);
                    }
                }
            }else {
                viewAction.showToast(R.string.network_not_available);
            }
        }else {
            viewAction.toShowFileActivity(file);
        }
    }

    @Override
    public void openFolder(FileFolderInfo item) {
        firstLoad = true;
        // The folder is pushed before listing, so refresh and loadMore switch to folder mode from
        // here on. The owner comes from the item, whereas refresh and loadMore use the ownerId
        // field.
        CURRENT_FOLDER_ID = item.getId();
        fileStack.push(item);
        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96,96));
        modeAction.listFolder(item.getOwnedBy(), CURRENT_FOLDER_ID, 0, 25, null,
                thumbnail, false, listRefreshCallBack);
    }

    /**
     * Returns true only when the stack is already empty; otherwise it handles back itself and
     * returns false. With stack [A, B] it pops B and relists A from offset 0. With [A] it pops A
     * and reruns the last search.
     */
    @Override
    public boolean onBackPressed() {
        if( fileStack.size() > 1 ) {
            fileStack.pop();
            FileFolderInfo f = fileStack.peek();
            CURRENT_FOLDER_ID = f.getId();
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96,96));
            firstLoad = true;
            modeAction.listFolder(f.getOwnedBy(), CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false,
                    listRefreshCallBack);
        }else if ( fileStack.size() == 1 ){
            fileStack.pop();
            search(ownerId,keyWords);
        }else {
            return true;
        }
        return false;
    }

    @Override
    public void showUploadDialog() {
        viewAction.showUploadDialog(false);
    }

    @Override
    public void showUploadDialogMenu() {
        viewAction.showUploadFileDialog();
    }

    @Override
    public void showCreateFolderDialog() {
        viewAction.showCreateFolderDialog();
    }

    @Override
    public void fileFloatBt() {
        viewAction.startFloatAnimal();
    }

    @Override
    public void toPhotoSelectActivity() {
        viewAction.toPhotoSelectActivity();
    }

    /**
     * The new folder is created under CURRENT_FOLDER_ID. Only success is handled here, where the
     * response is converted to a FileFolderInfo and handed to the view.
     */
    @Override
    public void createFolder(long ownerId,String createFolderName) {
        modeAction.createFolder(createFolderName, ownerId, CURRENT_FOLDER_ID, new ICallBack<CreateFolderResponse>() {
            @Override
            public void success(CreateFolderResponse obj) {
                viewAction.refreshCreateFolderData(new FileFolderInfo().fromFolderInfo(obj));
            }
        });
    }

    /**
     * Starts one upload per image whose file exists and is non-empty, into CURRENT_FOLDER_ID for
     * the ownerId field. Missing or empty files are skipped without notice.
     */
    @Override
    public void uploadImages(ArrayList<Image> uploadImgs) {
        for(Image img : uploadImgs){

            File uploadFile = new File(img.getFilePath());
            if( uploadFile.exists() && uploadFile.length() > 0 ){

                // Looks for an earlier task with the same local path. If one is found, its row id,
                // file id, current index and pre-upload URL are copied onto the new task.
                Task task = DaoFactory.getTaskDao().uniqueQuery(null,new WhereCondition[]{
                        TaskDao.Properties.LocalFilePath.eq(img.getFilePath())});

                UploadTask uploadTask;

                if( task == null ){
                    uploadTask = new UploadTask(ownerId,CURRENT_FOLDER_ID, (byte) 1, img.getFilePath(), uploadFile.getName(), uploadFile.length());
                }else{
                    uploadTask = new UploadTask(ownerId,CURRENT_FOLDER_ID, (byte) 1, img.getFilePath(), uploadFile.getName(), uploadFile.length());
                    uploadTask.set_Id(task.get_Id());
                    uploadTask.setFileId(task.getFileId());
                    uploadTask.setCurrentIndex(task.getCurrentIndex());
                    uploadTask.setPreUploadUrl(task.getPreUploadUrl());
                }
                uploadTask.setCallBack(new UploadCallBack());
                uploadTask.start();
            }
        }
    }

    /**
     * Single-path form of uploadImages, with the same existence check and the same reuse of task
     * fields.
     */
    @Override
    public void uploadImageFile(String imgPath) {
        File uploadFile = new File(imgPath);
        if( uploadFile.exists() && uploadFile.length() > 0 ){

            Task task = DaoFactory.getTaskDao().uniqueQuery(null,new WhereCondition[]{
                    TaskDao.Properties.LocalFilePath.eq(imgPath)});

            UploadTask uploadTask;

            if( task == null ){
                uploadTask = new UploadTask(ownerId,CURRENT_FOLDER_ID, (byte) 1, imgPath, uploadFile.getName(), uploadFile.length());
            }else{
                uploadTask = new UploadTask(ownerId,CURRENT_FOLDER_ID, (byte) 1, imgPath, uploadFile.getName(), uploadFile.length());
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
    public void refresh() {

        // With an empty stack, this reruns search, which also resets firstLoad. Otherwise it
        // relists CURRENT_FOLDER_ID from offset 0 without touching firstLoad.
        if( fileStack.isEmpty() ){
            search(ownerId,keyWords);
        }else{
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96,96));
            modeAction.listFolder(ownerId, CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, listRefreshCallBack);
        }
    }

    /**
     * Fetches the next 25 items starting at offset. The branch matches refresh: search with the
     * saved orders when fileStack is empty, folder listing otherwise.
     */
    public void loadMore() {

        if( fileStack.isEmpty() ){
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96,96));
            modeAction.searchFile(ownerId,keyWords,(long) offset,25,orders,thumbnail,searchLoadmoreFileCallBack);
        }else{
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96,96));
            modeAction.listFolder(ownerId, CURRENT_FOLDER_ID, offset, 25, null, thumbnail, false,
                    listLoadmoreCallBack);
        }
    }

    @Override
    public void itemMenuShareFile(FileFolderInfo data) {
        viewAction.toShareFileActivity(data);
    }

    @Override
    public void itemMenuDeleteFileFolder(FileFolderInfo data) {
        viewAction.showDeleteDialog(data);
    }

    @Override
    public void confirmDeleteOperation(final FileFolderInfo fileFolderInfo) {
        // Type 1 is deleted as a file and type 0 as a folder, while any other type does nothing.
        // The view is told only on success.
        if ( fileFolderInfo.getType() == 1 ){
            modeAction.deleteFile(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId(), new ICallBack<DeleteFileResponse>() {
                @Override
                public void success(DeleteFileResponse obj) {
                    viewAction.deleteFileSuccess(fileFolderInfo);
                }
            });
        }else if( fileFolderInfo.getType() == 0 ){
            modeAction.deleteFolder(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId(), new ICallBack<DeleteFolderResponse>() {
                @Override
                public void success(DeleteFolderResponse obj) {
                    viewAction.deleteFolderSuccess(fileFolderInfo);
                }
            });
        }
    }

    @Override
    public void toLocalFileActivity() {
        // Gives the local-file screen the owner and current folder, so its uploads land where the
        // user is browsing.
        viewAction.toLocalFileActivity(ownerId,CURRENT_FOLDER_ID);
    }

    @Override
    public void continueDataFlowDownload(FileFolderInfo item) {
        viewAction.toDownloadActivity(item);
    }
}
