package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.netModules.SDK.request.Order;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;

import java.util.List;

//SearchFileActivity 引用的IModel
public interface ISearchFileActivityMode extends IModel {
    //创建文件夹
    void createFolder(String folderName, long ownerId, long parentId, ICallBack<CreateFolderResponse> callBack);
    //检索文件
    void searchFile(long ownerId, String keyword, Long offset, Integer limit,
                    List<Order> orders, List<Thumbnail> thumbnails, ICallBack2<List<FileFolderInfo>, Long> iCallBack);
    //从服务器列出当前文件夹下的所有文件
    void listFolder(long ownerId, long folderId, int offset, int limit, List<Order> orders, List<Thumbnail> thumbnails, boolean needPath, ICallBack2<List<FileFolderInfo>, Long> iCallBack);
    //删除文件
    void deleteFile(Long ownerId, Long fileId, ICallBack<DeleteFileResponse> callBack);
    //删除文件夹
    void deleteFolder(Long ownerId, Long folderId, ICallBack<DeleteFolderResponse> callBack);
}
