/*
 * Model behind the team-space screen. It lists team spaces and the files in a team folder, caches
 * both in greenDAO tables, and runs the exit, dissolve, delete, rename, create-folder and download
 * actions. Each server request method stores its callback (and sometimes the item it acts on) in a
 * field and returns at once. The matching EventBus reply arrives on the main thread and goes by
 * its event type to the onMessage overload that reads that field. So each field holds at most one
 * pending request of its kind, and a newer call replaces the older callback. Local reads and syncs
 * go straight to the DAO objects from DaoFactory.
 */
package com.welravio.csi_ecs.mvp.model;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.bean.task.down.DownloadFolderTask;
import com.welravio.csi_ecs.bean.task.down.DownloadOperation;
import com.welravio.csi_ecs.bean.task.down.DownloadTask;
import com.welravio.csi_ecs.callBack.DownloadCallBack;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack3;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.ITeamSpaceModel;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.FileFolderInfoDao;
import com.welravio.greendao.gen.TeamSpaceInfoDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.IDaoOperation;
import com.welravio.greendao.gen.dao.TeamSpaceInfoDaoOperation;
import com.welravio.netModules.ClientException;
import com.welravio.netModules.SDK.OperationServers;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;
import com.welravio.netModules.SDK.response.DeleteTeamSpace;
import com.welravio.netModules.SDK.response.ExceptionResponse;
import com.welravio.netModules.SDK.response.ExitTeamSpaceResponse;
import com.welravio.netModules.SDK.response.FileInfo;
import com.welravio.netModules.SDK.response.FolderInfo;
import com.welravio.netModules.SDK.response.ListFolderResponse;
import com.welravio.netModules.SDK.response.ListUserTeamSpaceResponse;
import com.welravio.netModules.SDK.response.TeamSpaceMemberShip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class TeamSpaceModel implements ITeamSpaceModel {
    /**
     * This is cleared after a successful listing. Later list replies and error events are then
     * ignored until the next loadFileDataFromServer call.
     */
    private ICallBack3<List<FileFolderInfo>,Long> fileListCallBack;
    /**
     * Unlike fileListCallBack, this is never cleared, so every later team-list reply or error
     * event still reaches it.
     */
    private ICallBack3<List<TeamSpaceInfo>,Long> teamListCallBack;
    private ICallBack<TeamSpaceInfo> deleteTeamSpaceItemCallBack;
    /**
     * Holds the TeamSpaceInfo passed to exitTeamSpace or dissolveTeamSpace until its reply
     * arrives. It is then handed to deleteTeamSpaceItemCallBack and reset to null.
     */
    private Object temporaryData;
    /**
     * File and folder deletion share this callback, so it receives either a DeleteFileResponse or
     * a DeleteFolderResponse.
     */
    private ICallBack<Object> deleteFileCallBack;
    private ICallBack<FileFolderInfo> renameFileCallBack;
    private ICallBack<CreateFolderResponse> createFolderCallBack;

    @Override
    public void registerEventBus() {
        // The isRegistered check lets this be called more than once without EventBus rejecting a
        // duplicate registration.
        if(!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 从服务器获取文件列表
     */
    @Override
    public void loadFileDataFromServer(long ownerId, long folderId, int offset, int limit, List<Order> orders, List<Thumbnail> thumbnail, boolean withExtraType, ICallBack3<List<FileFolderInfo>, Long> listCallBack) {
        fileListCallBack = listCallBack;
        // This only sends the request. The resulting ListFolderResponse is handled by
        // onMessage(ListFolderResponse).
        OperationServers.getFileFolderOperation().
                lisFolder(ownerId,folderId,offset,limit,orders,thumbnail,withExtraType);
    }

    @Override
    public List<FileFolderInfo> loadFileDataFromGreenDao(long ownerId,long folderId){
        IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
        // Keeps the cached rows whose Parent is folderId and whose OwnedBy is ownerId, sorted
        // ascending by Type and then Name.
        List<FileFolderInfo> datas = fileFolderDao.query("and",
                new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(folderId), FileFolderInfoDao.Properties.OwnedBy.eq(ownerId)},
                null,
                null,
                "ASC",
                FileFolderInfoDao.Properties.Type,
                FileFolderInfoDao.Properties.Name);
        return datas;
    }

    @Override
    public void syncFileData(long teamSpaceID,long currentFolderId,List<FileFolderInfo> serverData) {
        IDaoOperation<FileFolderInfo> fileFolderDao = DaoFactory.getFileFolderInfoDao();
        // Passes the comparison of cached rows against the server list to syncServer, scoped by
        // the team-space id and the folder id.
        fileFolderDao.syncServer(teamSpaceID, currentFolderId, serverData);
    }

    @Override
    public void LoadTeamSpaceDataFromServer(long userId, long offset, int limit, Order order, ICallBack3<List<TeamSpaceInfo>, Long> teamListCallBack) {
        this.teamListCallBack = teamListCallBack;
        OperationServers.getTeamOperation()
                .listUserTeamSpace(userId,offset,limit,order);
    }


    @Override
    public List<TeamSpaceInfo> loadTeamSpaceDataFromGreenDao(long userId){
        TeamSpaceInfoDaoOperation teamSpaceInfoDao = DaoFactory.getTeamSpaceInfoDao();
        // Reads only the team spaces cached under this user's ObserverID, sorted ascending by
        // Name.
        List<TeamSpaceInfo> data = teamSpaceInfoDao.query("and",
                new WhereCondition[]{
                        TeamSpaceInfoDao.Properties.ObserverID.eq(userId)},
                null,
                null,
                "ASC",
                TeamSpaceInfoDao.Properties.Name);

        return data;
    }

    @Override
    public void deleteTeamSpaceData() {
        TeamSpaceInfoDaoOperation teamSpaceInfoDao = DaoFactory.getTeamSpaceInfoDao();
        //删除所有数据
        teamSpaceInfoDao.deleteAll();
    }

    @Override
    public void syncTeamData(long observerID,List<TeamSpaceInfo> serverData){
        TeamSpaceInfoDaoOperation teamSpaceInfoDao = DaoFactory.getTeamSpaceInfoDao();
        // Team spaces are synced with the observer id in the first slot, and with 0 where
        // syncFileData passes a folder id.
        teamSpaceInfoDao.syncServer(observerID,0l,serverData);
    }

    @Override
    public void insertOrReplaceTeamSpaceData(List<TeamSpaceInfo> teamSpaceInfoList) {
        TeamSpaceInfoDaoOperation teamSpaceInfoDao = DaoFactory.getTeamSpaceInfoDao();
        teamSpaceInfoDao.insertOrReplaceList(teamSpaceInfoList);
    }

    /**
     * 退出团队空间
     * @param teamSpaceInfo
     * @param deleteTeamSpaceItemCallBack
     */
    @Override
    public void exitTeamSpace(TeamSpaceInfo teamSpaceInfo, ICallBack<TeamSpaceInfo> deleteTeamSpaceItemCallBack) {
        // temporaryData is set before the request so that the ExitTeamSpaceResponse handler can
        // return this item to the callback.
        this.temporaryData = teamSpaceInfo;
        this.deleteTeamSpaceItemCallBack = deleteTeamSpaceItemCallBack;
        OperationServers.getTeamOperation()
                .exitTeamSpace(teamSpaceInfo.getTeamSpaceID(),teamSpaceInfo.getTeamRelationshipID());
    }

    /**
     * 解散团队空间
     * @param teamSpaceInfo
     * @param deleteTeamSpaceItemCallBack
     */
    @Override
    public void dissolveTeamSpace(TeamSpaceInfo teamSpaceInfo, ICallBack<TeamSpaceInfo> deleteTeamSpaceItemCallBack){
        this.temporaryData = teamSpaceInfo;
        this.deleteTeamSpaceItemCallBack = deleteTeamSpaceItemCallBack;
        // This shares temporaryData and deleteTeamSpaceItemCallBack with exitTeamSpace. A dissolve
        // started before an exit reply arrives replaces the item that reply will report.
        OperationServers.getTeamOperation()
                .deleteTeamSpace(teamSpaceInfo.getTeamSpaceID());
    }

    @Override
    public void downloadFiles(FileFolderInfo downLoadFile) {
        DownloadTask downloadTask = new DownloadTask(downLoadFile.getOwnedBy(),
                downLoadFile.getId(), downLoadFile.getParent(), downLoadFile.getType(),
                downLoadFile.getName(), downLoadFile.getSize()
        );

        //计算开始下载位置
        File downloadTempFile = new File(Constants.DOWNLOAD_TEMP_PATH,
                DownloadOperation.buildTempDownLoadFileName(downLoadFile.getOwnedBy(),downLoadFile.getId()));
        downloadTask.setCallBack(new DownloadCallBack());
        // Resumes from the length of any existing temp file for this owner and file id. For
        // example, a 1,048,576-byte temp file makes the download start at byte 1048576. With no
        // temp file it starts at 0.
        downloadTask.setCurrentIndexByte(downloadTempFile.exists()?downloadTempFile.length():0L);
        downloadTask.start();
    }

    @Override
    public void downloadFolder(FileFolderInfo downLoadFile) {
        // Folder downloads are started with no resume offset, unlike downloadFiles.
        DownloadFolderTask downloadTask = new DownloadFolderTask(downLoadFile.getOwnedBy(),
                downLoadFile.getId(), downLoadFile.getParent(), downLoadFile.getType(),
                downLoadFile.getName(), downLoadFile.getSize()
        );
        downloadTask.setCallBack(new DownloadCallBack());
        downloadTask.start();
    }

    /**
     * 删除文件/文件夹
     * @param file
     * @param deleteFileCallBack
     */
    @Override
    public void deleteFileFolder(FileFolderInfo file, ICallBack<Object> deleteFileCallBack){
        // The callback is stored before the type switch. It is replaced even when the type matches
        // neither case and no request is sent.
        this.deleteFileCallBack = deleteFileCallBack;

        // 1 = file, 0 = folder
        switch (file.getType()){
            case 1:
                OperationServers.getFileFolderOperation().deleteFile(file.getOwnedBy(),file.getId());
                break;
            case 0:
                OperationServers.getFileFolderOperation().deleteFolder(file.getOwnedBy(), file.getId());
                break;
        }
    }

    @Override
    public void renameFileFolder(FileFolderInfo fileFolderInfo, String newFileName,ICallBack<FileFolderInfo> renameFileCallBack) {
        this.renameFileCallBack = renameFileCallBack;
        // The reply reaches renameFileCallBack only through onMessage(FileFolderInfo), which
        // forwards any FileFolderInfo posted on the bus.
        OperationServers.getFileFolderOperation()
                .modifyNodeNameAndStatus(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId(), newFileName, null);
    }

    @Override
    public void createFolder(String createFolderName,long ownerId,long parentId,ICallBack<CreateFolderResponse> createFolderCallBack) {
        this.createFolderCallBack = createFolderCallBack;
        // The reply comes back as a CreateFolderResponse event, which is forwarded to
        // createFolderCallBack.
        OperationServers.getFileFolderOperation().createFolder(ownerId,createFolderName,parentId,false);
    }

    @Override
    public String getCurrentSortDirection() {
        // Sort settings are read from and saved to shared preferences through
        // SharedPreferencesUtil, not the database.
        return SharedPreferencesUtil.getCurrentSortDirection();
    }

    @Override
    public void saveCurrentSort(String sortFiledName, String currentSortDirection) {
        SharedPreferencesUtil.saveCurrentSortInfo(sortFiledName,currentSortDirection);
    }

    /**
     * 删除团队空间数据库下的列
     * @param obj
     */
    @Override
    public void deleteTeamSpace(TeamSpaceInfo obj) {
        // Removes only the local row. No server request is sent.
        DaoFactory.getTeamSpaceInfoDao().delete(obj);
    }

    /**
     * 修改文件表
     * @param obj
     */
    @Override
    public void updateDao(FileFolderInfo obj) {
        // Updates only the locally cached row.
        DaoFactory.getFileFolderInfoDao().update(obj);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListFolderResponse result) {
        // Builds one list with all folders first and all files after them. For example, 2 folders
        // and 3 files give a 5-item list with the folders at positions 0 and 1.
        List<FileFolderInfo> datas = new ArrayList<>();
        List<FileInfo> files = result.getFiles();
        List<FolderInfo> folders = result.getFolders();
        for (FolderInfo folder : folders) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFolderInfo(folder);
            datas.add(fileFolder);
        }
        for (FileInfo file : files) {
            FileFolderInfo fileFolder = new FileFolderInfo().fromFileInfo(file);
            datas.add(fileFolder);
        }
        // The null check drops replies that arrive when no listing is pending.
        if(fileListCallBack != null){
            fileListCallBack.onSuccess(datas,result.getTotalCount());
            // Clearing the callback stops the next reply or error from reaching a listing that has
            // already finished.
            fileListCallBack = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ListUserTeamSpaceResponse result) {
        List<TeamSpaceInfo> data = new ArrayList<>();
        List<TeamSpaceMemberShip> files = result.getMemberships();
        for (TeamSpaceMemberShip memberShip : files) {
            // Each membership is tagged with the current cloud user id from MyApplication.
            data.add(new TeamSpaceInfo(memberShip, MyApplication.getCloudUserId()));
        }
        if(teamListCallBack != null){
            teamListCallBack.onSuccess(data,result.getTotalCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ExitTeamSpaceResponse response){
        // The callback gets the stored item, not anything from the response, so it receives the
        // exact object that was passed to exitTeamSpace.
        deleteTeamSpaceItemCallBack.success((TeamSpaceInfo) temporaryData);
        temporaryData = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteTeamSpace response){
        // Handled the same way as the exit reply: the stored item is returned and then cleared.
        deleteTeamSpaceItemCallBack.success((TeamSpaceInfo) temporaryData);
        temporaryData = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFileResponse response){
        if(deleteFileCallBack != null){
            // The whole response object is passed as Object, so callers receive either response
            // class.
            deleteFileCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DeleteFolderResponse response){
        if(deleteFileCallBack != null){
            deleteFileCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CreateFolderResponse response){
        if(createFolderCallBack != null){
            createFolderCallBack.success(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ExceptionResponse event){
        // Server error events are not matched to a request. Whichever list callbacks are set both
        // get the same status code.
        if(fileListCallBack != null){
            fileListCallBack.onFailed(event.getStatusCode());
        }
        if(teamListCallBack != null){
            teamListCallBack.onFailed(event.getStatusCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ClientException event){
        // Client-side failures use the exception's error code and go to the same two callbacks as
        // ExceptionResponse.
        if(fileListCallBack != null){
            fileListCallBack.onFailed(event.getErrorCode());
        }
        if(teamListCallBack != null){
            teamListCallBack.onFailed(event.getErrorCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FileFolderInfo event){
        // renameFileCallBack is never cleared, so while it is set, any FileFolderInfo posted on
        // the bus is treated as a rename result.
        if(renameFileCallBack != null){
            renameFileCallBack.success(event);
        }
    }
}
