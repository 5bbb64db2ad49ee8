package com.welravio.csi_ecs.mvp.model.IModel;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;

/**
 * Description：文件列表多选操作。删除，重命名，下载
 */
public interface IMultiOperationFragmentModel extends IModel {

    /**
     * 删除选择项
     * @param data
     */
    void deleteFileFolder(FileFolderInfo data, ICallBack<Object> callBack);

    /**
     * 重命名
     *
     * @param data
     */
    void reNameFileFolder(FileFolderInfo data, String newName, ICallBack<FileFolderInfo> callBack);

    /**
     * 下载
     *
     * @param data
     */
    void downloadFiles(FileFolderInfo data);

    /**
     * 下载文件夹
     * @param data
     */
    void downloadFolder(FileFolderInfo data);

    /**
     * 更新数据库
     * @param date
     */
    void upDataDao(FileFolderInfo date);
}
