/*
 * Turns the actions of a multi-select file list into view calls. Each multi method first checks
 * how many items are selected and shows a toast when the count doesn't fit the action; otherwise
 * it opens a screen or dialog and usually ends multi-select through cancelMulti. Download, delete
 * and rename also go through the model. Downloads pick a model method per item type after a
 * network check. Deletes run one at a time, chained through a shared callback that reads the list
 * and current index from fields.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IMultiOperationFragmentModel;
import com.welravio.csi_ecs.mvp.model.MultiOperationFragmentModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IMultiOperationFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IMultiOperationFragmentView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiOperationFragmentPresenter extends BasePresenter<IMultiOperationFragmentView, IMultiOperationFragmentModel> implements IMultiOperationFragmentPresenter {
    private static final String TAG = "MultiOperationPresenter";
    /**
     * Set by confirmDeleteOperation and read by deleteFileCallBack. It holds the caller's own
     * list, which the callback clears once the last delete succeeds.
     */
    private List<FileFolderInfo> selectedFile;
    /**
     * Index of the item whose delete request is in flight; it counts down to 0.
     */
    private int deletingIndex;

    public MultiOperationFragmentPresenter(IMultiOperationFragmentView viewAction) {
        super(viewAction);
        // The presenter builds its own model, so the view only has to supply itself.
        this.modeAction = new MultiOperationFragmentModel();
    }

    @Override
    public void showMorePopWindow(View v, ArrayList<FileFolderInfo> selectedFile) {
        viewAction.showMorePopWindow(v, selectedFile);
    }

    /**
     * Shared by share, rename and version whenever more than one item is selected.
     */
    public void showSingleOperationToast() {
        viewAction.showToast(R.string.only_single_operation);
    }

    @Override
    public void multiShareFileOperation(View v, List<FileFolderInfo> selectedFile) {
        // Only exactly one item can be shared: two or more shows the single-operation toast, and
        // zero asks the user to pick one.
        int size = selectedFile.size();
        if (size > 1) {
            showSingleOperationToast();
        } else if (size == 1) {
            viewAction.toShareActivity(selectedFile.get(0));
            viewAction.cancelMulti();
        } else {
            viewAction.showToast(R.string.select_one);
        }
    }

    @Override
    public void multiMoveOperation(View view, ArrayList<FileFolderInfo> selectedFile) {
        if (selectedFile.isEmpty()) {
            viewAction.showToast(R.string.select_one);
        } else {
            // The two strings pick the target ("file") and the action ("move") for the move
            // screen; the team-space variant below passes "team" and "copy" to the same screen
            // instead.
            viewAction.toMoveFileActivity(selectedFile, "file", "move");
            viewAction.cancelMulti();
        }
    }

    @Override
    public void multiMoveToTeamSpaceOperation(View view, ArrayList<FileFolderInfo> selectedFile) {
        if (selectedFile.isEmpty()) {
            viewAction.showToast(R.string.select_one);
        } else {
            viewAction.toMoveFileActivity(selectedFile, "team", "copy");
            viewAction.cancelMulti();
        }
    }

    @Override
    public void multiDownloadFileOperation(View v, ArrayList<FileFolderInfo> selectedFile) {
        if (selectedFile.isEmpty()) {
            viewAction.showToast(R.string.select_one);
            return;
        }
        // An empty status means there is no network. On Wi-Fi the download starts at once. On any
        // other network the data-flow dialog is shown only when the Wi-Fi prompt setting is on;
        // otherwise it downloads without asking.
        String netType = PublicTools.getNetStatus();
        if (TextUtils.isEmpty(netType)) {
            viewAction.showToast(R.string.network_not_available);
        } else if ("WIFI".equalsIgnoreCase(netType)) {
            downloadFiles(selectedFile);
            viewAction.cancelMulti();
        } else if (SharedPreferencesUtil.getWifiPrompt()) {
            // Multi-select stays open here; continueDataFlowDownload downloads and cancels it if
            // the user goes on.
            viewAction.showUseDataFlowDialog(selectedFile);
        } else {
            downloadFiles(selectedFile);
            viewAction.cancelMulti();
        }
    }

    @Override
    public void continueDataFlowDownload(ArrayList<FileFolderInfo> selectedFile) {
        downloadFiles(selectedFile);
        viewAction.cancelMulti();
    }

    /**
     * Type 1 items go to the model's downloadFiles and type 0 items to downloadFolder; an item
     * with any other type is skipped without notice.
     */
    private void downloadFiles(ArrayList<FileFolderInfo> selectedFile) {
        for (FileFolderInfo downLoadFile : selectedFile) {
            if (downLoadFile.getType() == 1) {
                this.modeAction.downloadFiles(downLoadFile);
            } else if (downLoadFile.getType() == 0) {
                this.modeAction.downloadFolder(downLoadFile);
            }
        }
    }

    @Override
    public void multiDeleteFileOperation(View v, List<FileFolderInfo> selectedFile) {
        if (selectedFile.isEmpty()) {
            viewAction.showToast(R.string.select_one);
        } else {
            // Nothing is deleted yet; the dialog's confirmation leads to confirmDeleteOperation.
            viewAction.showDeleteDialog(selectedFile);
        }
    }

    /**
     * The list must be non-empty: with size 0, deletingIndex becomes -1 and get throws
     * IndexOutOfBoundsException. Items are deleted one at a time from the last index backwards.
     * For 3 items the requests go to indexes 2, 1, 0, and each is sent only after the previous one
     * succeeds.
     */
    @Override
    public void confirmDeleteOperation(List<FileFolderInfo> selectedFile) {
        this.selectedFile = selectedFile;
        this.deletingIndex = selectedFile.size() - 1;
        FileFolderInfo file = selectedFile.get(deletingIndex);
        this.modeAction.deleteFileFolder(file, deleteFileCallBack);
    }

    /**
     * Runs after each successful delete. It tells the view which item went, then either finishes
     * at index 0 or moves the index down and sends the next request with itself as callback. For 2
     * items: index 1 is deleted, the view is told, the index becomes 0, index 0 is deleted, then
     * the list is cleared and multi-select ends. Only success is overridden here, so a failed
     * delete sends no further request.
     */
    private ICallBack<Object> deleteFileCallBack = new ICallBack<Object>() {
        @Override
        public void success(Object o) {
            FileFolderInfo file = selectedFile.get(deletingIndex);
            viewAction.deleteFileSuccess(file);
            if (deletingIndex <= 0) {
                // Empties the caller's list so the selection is empty after the batch.
                selectedFile.clear();
                viewAction.cancelMulti();
                viewAction.showToast(R.string.delete_success);
            } else {
                FileFolderInfo deleteFile = selectedFile.get(--deletingIndex);
                modeAction.deleteFileFolder(deleteFile, deleteFileCallBack);
            }
        }
    };


    @Override
    public void multiRenameOperation(View view, List<FileFolderInfo> selectedFile) {
        // Rename, like share, accepts exactly one selected item.
        int size = selectedFile.size();
        if (size > 1) {
            showSingleOperationToast();
        } else if (size == 1) {
            viewAction.showRenameDialog(selectedFile.get(0));
        } else {
            viewAction.showToast(R.string.select_one);
        }
    }

    @Override
    public void multiVersionOperation(View view, List<FileFolderInfo> selectedFile) {
        int size = selectedFile.size();
        if (size > 1) {
            showSingleOperationToast();
        } else if (size == 1) {
            FileFolderInfo operationFile = selectedFile.get(0);
            // Folders (type 0) show a toast instead, so only files reach the version screen.
            if (operationFile.getType() == 0) {
                viewAction.showToast(R.string.folder_not_version);
            } else {
                viewAction.toVersionFileShowActivity(operationFile);
                viewAction.cancelMulti();
            }
        } else {
            viewAction.showToast(R.string.select_one);
        }
    }

    @Override
    public void renameFile(final FileFolderInfo fileFolderInfo, String newFileName) {
        // On success the model's stored record is updated with the object the server returned. The
        // view, however, receives the original fileFolderInfo argument.
        modeAction.reNameFileFolder(fileFolderInfo, newFileName, new ICallBack<FileFolderInfo>() {
            @Override
            public void success(FileFolderInfo obj) {
                modeAction.upDataDao(obj);
                viewAction.renameFileSuccess(fileFolderInfo);
                viewAction.cancelMulti();
            }
        });

    }
}
