/*
 * Provides the action bar shown while several files are selected. The download, share, delete and
 * more buttons each hand MultiOperationFragmentPresenter the clicked view and a selection fetched
 * from the host activity at click time. The IMultiOperationFragmentView methods open the popup
 * menu and the confirm, rename and data-usage dialogs, or start the share, version and move
 * activities. Rename, delete and move successes go back to the host through SelectedFileData,
 * which the host must implement because onAttach casts the context to it. Event bus registration
 * follows onStart and onStop.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.MultiOperationFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.activity.MoveFileTargetActivity;
import com.welravio.csi_ecs.mvp.view.activity.ShareWithActivity;
import com.welravio.csi_ecs.mvp.view.activity.VersionFileShowActivity;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IMultiOperationFragmentView;
import com.welravio.csi_ecs.util.PXUtil;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.RenameFileDialog;
import com.welravio.csi_ecs.view.dialog.UseDataFlowDialog;
import com.welravio.csi_ecs.view.dialog.WarningDialog;
import com.welravio.csi_ecs.view.popupwindow.PopupWindowFactory;

import java.util.ArrayList;
import java.util.List;
import com.welravio.csi_ecs.constant.Constants;

public class FileMultiOperationFragment extends BaseFragment implements View.OnClickListener, IMultiOperationFragmentView {

    private static final String TAG = "FileMultiOperation";
    /**
     * Created in onCreateView. The click handlers and dialog listeners dereference it without a
     * null check.
     */
    private MultiOperationFragmentPresenter presenter;
    /**
     * Set in onAttach and cleared in onDestroy. Every use is null-checked, so clicks or success
     * callbacks that arrive after destroy are dropped.
     */
    private SelectedFileData selectedFileOperation;
    //popWindow
    private PopupWindow popupWindowMenu;
    //dialog
    private UseDataFlowDialog useDataFlowDialog;
    /**
     * Kept as fields so the anonymous listeners can dismiss their own dialog. Each show call
     * replaces the previous instance.
     */
    private RenameFileDialog reNameDialog;
    private WarningDialog warningDialog;

    /**
     * initView only attaches click listeners, so creating the presenter afterwards is fine: no
     * click can reach onClick before this method returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化此Fragment
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_multi_fragment, null);
        //初始化控件
        initView(view);
        //数据操作
        presenter = new MultiOperationFragmentPresenter(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events reach the presenter only while
        // the fragment is started.
        presenter.registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unregisterEventBus();
    }

    @Override
    public void onAttach(Context context) {
        // The cast below throws ClassCastException if the host activity does not implement
        // SelectedFileData.
        super.onAttach(context);
        //宿主Activity提供当前选中的文件，并接收操作结果
        selectedFileOperation = (SelectedFileData) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedFileOperation = null;
    }


    private void initView(View view) {
        view.findViewById(R.id.main_bottom_multi_download).setOnClickListener(this);
        view.findViewById(R.id.main_bottom_multi_share).setOnClickListener(this);
        view.findViewById(R.id.main_bottom_multi_delete).setOnClickListener(this);
        view.findViewById(R.id.main_bottom_multi_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case asks the host for its current selection rather than caching it, so the
        // presenter always gets the list as it stands at the moment of the click.
        switch (v.getId()) {
            case R.id.main_bottom_multi_download:
                if (selectedFileOperation != null) {
                    presenter.multiDownloadFileOperation(v, selectedFileOperation.multiOnSelectedFile());
                }
                break;
            case R.id.main_bottom_multi_share:
                if (selectedFileOperation != null) {
                    presenter.multiShareFileOperation(v, selectedFileOperation.multiOnSelectedFile());
                }
                break;
            case R.id.main_bottom_multi_delete:
                if (selectedFileOperation != null) {
                    presenter.multiDeleteFileOperation(v, selectedFileOperation.multiOnSelectedFile());
                }
                break;
            case R.id.main_bottom_multi_more:
                if (selectedFileOperation != null) {
                    presenter.showMorePopWindow(v, selectedFileOperation.multiOnSelectedFile());
                }
                break;
            default:
                break;
        }
    }


    //后退键处理
    @Override
    public boolean onBackPressed() {
        // Reports false for every back press. The fragment does no back handling of its own.
        return false;
    }

    @Override
    public void showMorePopWindow(View v, final ArrayList<FileFolderInfo> selectedFile) {
        // The flag is true only when exactly one item is selected and its type is 1. For example,
        // two selected items give false. Each of the four menu callbacks forwards the same
        // captured selection and then dismisses the popup, which is assigned before any item can
        // be clicked.
        popupWindowMenu = PopupWindowFactory.getfileFragmentMultiOperationPopupWindow(getContext(), R.string.archived_to_team_space,
                (selectedFile.size() == 1 && selectedFile.get(0).getType() == 1),
                new PopupWindowFactory.FourItemClickListener() {
                    @Override
                    public void firstItemClick(View v) {
                        presenter.multiMoveToTeamSpaceOperation(v, selectedFile);
                        popupWindowMenu.dismiss();
                    }

                    @Override
                    public void secondItemClick(View v) {
                        presenter.multiMoveOperation(v, selectedFile);
                        popupWindowMenu.dismiss();
                    }

                    @Override
                    public void thirdItemClick(View v) {
                        presenter.multiRenameOperation(v, selectedFile);
                        popupWindowMenu.dismiss();
                    }

                    @Override
                    public void fourthItemClick(View v) {
                        presenter.multiVersionOperation(v, selectedFile);
                        popupWindowMenu.dismiss();
                    }
                });
        // measure(0, 0) passes an UNSPECIFIED spec, so the content reports its natural height
        // before the popup is shown. That height is needed for the placement below.
        popupWindowMenu.getContentView().measure(0, 0);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Gravity 0 with screen coordinates puts the popup's top edge above the anchor by its
        // height plus PXUtil.dip2px(8). For example, an anchor top at 1800 px, a popup 400 px tall
        // and a 24 px gap give y = 1376.
        popupWindowMenu.showAtLocation(v, 0, location[0], location[1] - popupWindowMenu.getContentView().getMeasuredHeight()
                - (int) PXUtil.dip2px(8));
    }

    /**
     * Forwards a single deleted item to the host.
     */
    @Override
    public void deleteFileSuccess(FileFolderInfo file) {
        if (selectedFileOperation != null) {
            selectedFileOperation.multiDeleteFileSuccess(file);
        }
    }

    @Override
    public void renameFileSuccess(FileFolderInfo file) {
        if (selectedFileOperation != null) {
            selectedFileOperation.multiReNameFileSuccess(file);
        }
    }

    @Override
    public void cancelMulti() {
        if (selectedFileOperation != null) {
            selectedFileOperation.cancelMulti();
        }
    }

    @Override
    public void toVersionFileShowActivity(FileFolderInfo file) {
        Intent versionIntent = new Intent(getContext(), VersionFileShowActivity.class);
        versionIntent.putExtra("data", file);
        startActivity(versionIntent);
    }

    @Override
    public void toShareActivity(FileFolderInfo fileFolderInfo) {
        Intent shareIntent = new Intent(getContext(), ShareWithActivity.class);
        shareIntent.putExtra("data", fileFolderInfo);
        startActivity(shareIntent);
    }

    @Override
    public void showRenameDialog(final FileFolderInfo fileFolderInfo) {
        // The checks run in order: a null or empty name, then a length over 246 characters, then
        // PublicTools.checkFileNameLegal. Only a name that passes all three reaches the presenter
        // and closes the dialog. A 247-character name, for example, shows name_too_long and leaves
        // the dialog open for editing.
        reNameDialog = new RenameFileDialog(getContext(), new RenameFileDialog.RenameFileListener() {
            @Override
            public void onCancelClick(View v) {
                reNameDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                String newFileName = reNameDialog.getNewFileName();
                if (newFileName == null || newFileName.equals("")) {
                    showToast(R.string.name_null);
                } else if (newFileName.length() > 246) {
                    showToast(R.string.name_too_long);
                } else if (PublicTools.checkFileNameLegal(newFileName)) {
                    presenter.renameFile(fileFolderInfo, newFileName);
                    reNameDialog.dismiss();
                } else {
                    showToast(R.string.file_name_illegal);
                }
            }
        });
        reNameDialog.show();
        reNameDialog.setNameEditText(fileFolderInfo.getName());
    }

    @Override
    public void toMoveFileActivity(ArrayList<FileFolderInfo> selectedFile, String fileOrTeam, String operationType) {
        Intent intent = new Intent(getContext(), MoveFileTargetActivity.class);
        intent.putExtra("data", selectedFile);
        intent.putExtra("FileOrTeam", fileOrTeam);
        intent.putExtra("operationType", operationType);
        // The request code must match the one checked in onActivityResult. The selection and both
        // strings travel as extras.
        startActivityForResult(intent, Constants.FILE_MOVE_REQUEST_CODE);
    }

    @Override
    public void showDeleteDialog(final List<FileFolderInfo> selectedFile) {
        // OK confirms deletion of the list captured when the dialog was built, not a fresh
        // selection from the host.
        warningDialog = new WarningDialog(getContext(), new WarningDialog.WarningDialogClickListener() {
            @Override
            public void okClick(View v, Warning warning) {
                presenter.confirmDeleteOperation(selectedFile);
                warningDialog.dismiss();
            }

            @Override
            public void cancelClick(View v) {
                warningDialog.dismiss();
            }
        });
        // The selection size is substituted into the batch_delete_file format. With three files,
        // "3" fills the placeholder.
        warningDialog.setWarningText(String.format(getResources().getString(R.string.batch_delete_file), String.valueOf(selectedFile.size())));
        warningDialog.show();
    }

    @Override
    public void showUseDataFlowDialog(final ArrayList<FileFolderInfo> selectedFiles) {
        // OK resumes the download for the files captured here. Cancel only closes the dialog.
        useDataFlowDialog = new UseDataFlowDialog(getActivity(), MyApplication.windowWidth, new UseDataFlowDialog.UseDataFlowListener() {
            @Override
            public void onCancelClick(View v) {
                useDataFlowDialog.dismiss();
            }

            @Override
            public void onOKClick(View v) {
                presenter.continueDataFlowDownload(selectedFiles);
                useDataFlowDialog.dismiss();
            }
        });
        useDataFlowDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a move request ending in MOVE_SUCCESS_RESULT_CODE is handled. For that case, the
        // ArrayList under "operationSuccessData" goes to the host. Any other request or result
        // code is ignored.
        switch (requestCode) {
            case Constants.FILE_MOVE_REQUEST_CODE:
                switch (resultCode) {
                    //移动或归档成功
                    case Constants.MOVE_SUCCESS_RESULT_CODE:
                        ArrayList<FileFolderInfo> operationSuccessData = (ArrayList<FileFolderInfo>)
                                data.getSerializableExtra("operationSuccessData");
                        if (selectedFileOperation != null) {
                            selectedFileOperation.multiMoveFileSuccess(operationSuccessData);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(getContext(), getString(sourceId), Toast.LENGTH_SHORT).show();
    }



    /**
     * Implemented by the host activity. It supplies the current selection and receives operation
     * results and the request to leave selection mode.
     */
    public interface SelectedFileData {
        //重命名成功
        void multiReNameFileSuccess(FileFolderInfo newFile);

        //移动或归档成功
        void multiMoveFileSuccess(ArrayList<FileFolderInfo> newFile);

        //删除成功
        void multiDeleteFileSuccess(FileFolderInfo newFile);

        //提供给子Fragment当前选中的文件列表
        ArrayList<FileFolderInfo> multiOnSelectedFile();

        //取消选择
        void cancelMulti();
    }
}
