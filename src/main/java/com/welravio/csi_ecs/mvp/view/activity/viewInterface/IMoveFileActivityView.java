/*
 * Declares move-file callbacks: loading team spaces or folders, exposing the active adapter and a
 * getFileOrTeam string, ending refresh, and reporting a finished operation.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public interface IMoveFileActivityView extends IView {
    /**
     * Requires an ArrayList here, while folder data accepts any List.
     */
    void loadTeamSpaceData(ArrayList<TeamSpaceInfo> teamSpaceInfoList);

    void loadFileFolderData(List<FileFolderInfo> fileFolderInfoList);

    void finish();

    BaseRecycleViewAdapter getCurrentAdapter();

    String getFileOrTeam();

    void dismissRefresh();

    void operationSuccess(FileFolderInfo itemFile);
}
