/*
 * Declares the view calls for acting on a multi-selection of files. These include leaving the
 * mode, prompting for rename, delete, more options or mobile-data use, and reporting delete or
 * rename success. They also open the move or copy, version and share screens. Selections that go
 * on to other screens arrive as ArrayList, while the delete dialog takes any List.
 */
package com.welravio.csi_ecs.mvp.view.fragment.viewinterface;

import android.app.Activity;
import android.view.View;

import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在多选的情况下，点击了移动、复制，显示对应的Fragment
 */

public interface IMultiOperationFragmentView extends IView {
    void cancelMulti();

    void showRenameDialog(FileFolderInfo fileFolderInfo);

    void showMorePopWindow(View view, ArrayList<FileFolderInfo> multiSelectList);

    void showDeleteDialog(List<FileFolderInfo> selectList);

    void showUseDataFlowDialog(ArrayList<FileFolderInfo> multiSelectList);

    void deleteFileSuccess(FileFolderInfo fileFolderInfo);

    void renameFileSuccess(FileFolderInfo fileFolderInfo);

    /**
     * fileOrTeam and operationType are Strings here. The team space view also passes a long
     * ownerId.
     */
    void toMoveFileActivity(ArrayList<FileFolderInfo> multiSelectList, String fileOrTeam, String operationType);

    void toVersionFileShowActivity(FileFolderInfo fileFolderInfo);

    void toShareActivity(FileFolderInfo fileFolderInfo);

    /**
     * Returns the hosting Activity. A support Fragment already has a public getActivity() whose
     * return type is a subtype of Activity, so a fragment implementation satisfies this without
     * extra code.
     */
    Activity getActivity();
}
