package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;

import java.util.List;

/**
 * Contract for choosing a move or copy target across personal folders and team spaces.
 */
public interface IMoveFileActivityPresenter {

    /**
     * 列表团队空间
     */
    void listTeamSpace();

    /**
     * 打开网盘文件走
     */
    void listFolder();

    /**
     * 打开转任否我的网盘
     * @param cloudFile
     */
    void openFolder(FileFolderInfo cloudFile);

    /**
     * 打开团队空间
     * @param teamSpaceInfo
     */
    void openTeamSpace(TeamSpaceInfo teamSpaceInfo);

    /**
     * 刷新目录
     */
    void refresh();

    /**
     * 打开父目录
     */
    boolean openParentFolder();

    /**
     * operationType ("copy" or "move") chooses the operation for every item in transferData, and
     * autoRename is passed on to each copy or move.
     */
    void transferTargetFolder(List<FileFolderInfo> transferData, String operationType ,boolean autoRename);

    void setOwnerId(long ownerId) ;
}
