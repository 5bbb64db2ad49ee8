/*
 * Drives a cloud file-browser fragment: it tracks the folder being shown, a stack of opened
 * folders mirrored as breadcrumb views, the multi-select list and a paging offset. Each navigation
 * sets the folder id, shows cached rows from the local database at once, then asks the model for
 * the first 25 entries with a 96x96 thumbnail. listCallBack replaces the list and the cache, or
 * reloads the cache when the network fails. loadMore continues from offset, and deletes, uploads
 * and downloads adjust or re-fetch around it. fragmentShow and fragmentHide register and
 * unregister with the event bus.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.task.DownloadSuccess;
import com.welravio.csi_ecs.bean.task.StackExtra;
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.UploadSuccess;
import com.welravio.csi_ecs.bean.task.upload.UploadTask;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.FileFragmentModel;
import com.welravio.csi_ecs.mvp.model.IModel.IFileFragmentModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IFileFragmentPresenter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IFileFragmentView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.greendao.gen.FileFolderInfoDao;
import com.welravio.greendao.gen.TaskDao;
import com.welravio.greendao.gen.dao.DaoFactory;
import com.welravio.greendao.gen.dao.IDaoOperation;
import com.welravio.netModules.SDK.request.Thumbnail;
import com.welravio.netModules.SDK.response.CreateFolderResponse;
import com.welravio.netModules.SDK.response.DeleteFileResponse;
import com.welravio.netModules.SDK.response.DeleteFolderResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * viewAction (the fragment) and modeAction (the model) are inherited from BasePresenter; every
 * method here only coordinates the two and never touches widgets directly.
 */
public class FileFragmentPresenter extends BasePresenter<IFileFragmentView, IFileFragmentModel> implements IFileFragmentPresenter {


    private static final String TAG = "FileFragmentPresenter";

    public FileFragmentPresenter(IFileFragmentView viewAction) {
        super(viewAction);
        // The model is built in the constructor, so any presenter method may call modeAction right
        // after construction.
        modeAction = new FileFragmentModel();
    }

    //当前在那个目录下,默认下是根目录
    private long CURRENT_FOLDER_ID = 0;

    //文件目录Stack,用来存取目录的层次
    private StackExtra<FileFolderInfo> fileStack = new StackExtra<FileFolderInfo>() {

        private static final long serialVersionUID = -2855031476589074417L;

        //item入栈的额外行为
        @Override
        protected void pushStackDoThing(FileFolderInfo item) {
            // Each push adds one breadcrumb, so crumb positions match stack indices;
            // crumbsItemClick depends on that match.
            viewAction.addCrumbsView(item);
        }

        //item出栈的额外行为
        @Override
        protected void popStackDoThing() {
            // Each pop removes the last crumb, keeping the crumb row the same length as the stack.
            viewAction.removeCrumbsView();
        }

        //清空的额外行为
        @Override
        protected void clearStackDoThing() {
            // Clearing the stack also empties the crumb row, as crumbsPersonalSpace does before
            // going to the root.
            viewAction.clearCrumbsView();
        }
    };


    //已被选择的文件/文件夹
    private ArrayList<FileFolderInfo> selectedFile = new ArrayList<>();

    @Override
    public void toSearchActivity() {
        viewAction.toSearchActivity();
    }


    //listCallBack 普通网络请求的监听器
    private ICallBack2<List<FileFolderInfo>, Long> listCallBack = new ICallBack2<List<FileFolderInfo>, Long>() {

        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {
            // The first page replaces the list, so an earlier cached view from loadLocalData is
            // overwritten here.
            viewAction.dismissRefresh();
            // The first page replaces the shown list, the selection, the offset and the local
            // cache, also when it is empty.
            viewAction.loadData(data);
            viewAction.dismissRefresh();
            //将选择的数据集合也刷新,文件数目归零
            viewAction.setSelectedCount(0);
            selectedFile.clear();
            //文件分页的偏移,文件目录经过排序之后偏移量也会随之改变
            offset = data.size();
            // 先确保该对象所对应的表是空表
            IDaoOperation<FileFolderInfo> fileFolderInfoDao = DaoFactory.getFileFolderInfoDao();
            // The delete has to run before the insert, or the rows just received would be wiped
            // too; for example, 25 rows in gives offset 25, so the next loadMore asks from 25.
            fileFolderInfoDao.deleteAll();
            // 向本地数据库插入数据
            fileFolderInfoDao.insertOrReplaceList(data);
        }


        // When the listing fails, rows whose Parent is the current folder and whose OwnedBy is the
        // current user are read back, ordered ascending by Type and then by Name.
        @Override
        public void onNetFailure() {
            //刷新失败后从本地数据库重新装载数据
            List<FileFolderInfo> datas = DaoFactory.getFileFolderInfoDao().query("and",
                    new WhereCondition[]{FileFolderInfoDao.Properties.Parent.eq(CURRENT_FOLDER_ID),
                            FileFolderInfoDao.Properties.OwnedBy.eq(MyApplication.getCloudUserId())},
                    null, null, "ASC", FileFolderInfoDao.Properties.Type, FileFolderInfoDao.Properties.Name);
            // The selection and offset are reset the same way as on success, with offset taken
            // from the cached row count.
            viewAction.loadData(datas);
            viewAction.dismissRefresh();
            //将选择的数据集合也刷新,文件数目归零
            viewAction.setSelectedCount(0);
            selectedFile.clear();
            //文件分页的偏移,文件目录经过排序之后偏移量也会随之改变
            offset = datas.size();
        }
    };

    //listCallBackLoadMore 上拉加载更多数据的监听器
    private ICallBack2<List<FileFolderInfo>, Long> listCallBackLoadMore = new ICallBack2<List<FileFolderInfo>, Long>() {

        @Override
        public void onSuccess(List<FileFolderInfo> data, Long totalCount) {
            // Pages after the first are merged into the cache rather than replacing it.
            viewAction.dismissLoadMore();
            // An empty page only shows a toast and leaves offset alone, so the next pull asks from
            // the same place.
            if (data.size() == 0) {
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            } else {

                // 添加到本地数据库
                IDaoOperation<FileFolderInfo> fileFolderInfoDao = DaoFactory.getFileFolderInfoDao();
                // The page is written to the cache first so the query below returns the whole
                // folder, old and new rows, in one sorted order.
                fileFolderInfoDao.insertOrReplaceList(data);
                // 从本地数据库查询出最新的数据
                List<FileFolderInfo> datas = fileFolderInfoDao
                        .query("and",
                                new WhereCondition[]{
                                        FileFolderInfoDao.Properties.Parent
                                                .eq(CURRENT_FOLDER_ID),
                                        FileFolderInfoDao.Properties.OwnedBy
                                                .eq(MyApplication
                                                        .getCloudUserId())},
                                null, null, "ASC", FileFolderInfoDao.Properties.Type,
                                FileFolderInfoDao.Properties.Name);
                // The whole list is reloaded from the cache rather than appended; with 25 cached
                // rows and 25 new ones, 50 rows are shown and offset becomes 50.
                viewAction.loadData(datas);
                //重新清除选择列表
                selectedFile.clear();
                //文件分页的偏移,取本地数据库中当前目录的数据条数
                offset = datas.size();
            }
        }


        // A failed load-more only hides the footer; offset and the shown list stay as they were.
        @Override
        public void onNetFailure() {
            viewAction.dismissLoadMore();
        }
    };


    @Override
    public void showUploadDialogMenu() {
        viewAction.showUploadDialog(false);
    }

    @Override
    public void showPopupWindowMenu(View v) {
        viewAction.showPopWindow(v);
    }

    @Override
    public void listRootFolder() {
        // Folder id 0 is the root; the stack is not touched here, so callers clear it first when
        // leaving nested folders.
        CURRENT_FOLDER_ID = 0;
        loadLocalData(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID);

        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));
        // Offset 0 and limit 25 request the first page; listCallBack then replaces the cached view
        // shown just above.
        modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, listCallBack);
    }


    //从本地数据库加载数据
    private void loadLocalData(long ownerId, long folderId) {

        // Cached rows for this owner and folder are shown straight away, before the network answer
        // arrives.
        List<FileFolderInfo> data = modeAction.loadLocalData(ownerId, folderId);
        viewAction.loadData(data);
    }

    @Override
    public void openFile(FileFolderInfo item) {
        // The local copy's name is built from the user id, file id and name, so the same file of
        // another user or another file with the same name gets a different path.
        File file = new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(MyApplication.getCloudUserId(), item.getId(), item.getName()));
        //判断本地文件是否存在
        if (!file.exists()) {
            //本地文件不存在,在网络可用的情况下下载
            String netType = PublicTools.getNetStatus();
            // An empty network status is taken as no connection, which only shows a toast.
            if (!TextUtils.isEmpty(netType)) {
                // On Wi-Fi the download opens directly; on any other network type, the saved Wi-Fi
                // prompt setting decides between asking first and downloading.
                if ("WIFI".equalsIgnoreCase(netType)) {
                    //wifi环境直接进入下载
                    viewAction.toDownloadActivity(item);
                } else {
                    //数据流量环境,判断用户首选项,
                    if (SharedPreferencesUtil.getWifiPrompt()) {
                        //首选项下载询问,显示是否继续的对话框
                        viewAction.showUseDataFlowDialog(item);
                    } else {
                        //首选项直接下载
                        viewAction.toDownloadActivity(item);
                    }
                }

            } else {
                viewAction.showToast(R.string.network_not_available);
            }

        } else {
            //本地文件已存在,打开文件
            viewAction.toShowFileActivity(file);
        }
    }

    /**
     * The folder id is set before any loading because both the cache read and the failure query in
     * listCallBack use CURRENT_FOLDER_ID.
     */
    @Override
    public void openFolder(FileFolderInfo item) {
        //文件夹默认是非选择模式,设置为非选择模式标题
        viewAction.setTopIsMenu(false);
        //进入文件夹,获取文件夹的ID
        CURRENT_FOLDER_ID = item.getId();
        //加载数据前先加载本地数据库数据
        loadLocalData(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID);
        //进入文件夹,该文件夹入栈
        fileStack.push(item);
        //加载进入后的文件夹数据
        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));
        // The push happens after the cached load, so the crumb for this folder appears before the
        // network page arrives.
        modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, listCallBack);

    }

    /**
     * 打开父级目录
     * true:还有父级目录-->加载父级目录数据
     * false:无父级目录-->不做任何处理
     */
    @Override
    public boolean openParentFolder() {
        //判断完之后已经处于根目录则不再进行任何操作
        boolean ret = true;
        //获取栈中内容,判断栈顶元素
        //文件夹至少为一级目录
        if (fileStack.size() > 1) {
            //栈内元素大于一个,至少还有一级父目录
            //弹出当前文件夹
            fileStack.pop();
            //加载父级文件夹
            FileFolderInfo f = fileStack.peek();
            // peek leaves the parent on the stack as the top crumb; for stack [A, B, C] this pops
            // C, shows B and leaves [A, B].
            CURRENT_FOLDER_ID = f.getId();
            //加载数据之前先加载本地数据库数据
            loadLocalData(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID);
            //读取文件目录,显示在界面上
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, listCallBack);


        } else if (fileStack.size() == 1) {
            //如果只有一级目录,弹出目录和展示根目录一起表现
            viewAction.setTopIsMenu(true);
            // Popping the only entry empties the stack and crumbs, and the root is listed; the
            // method still returns true.
            fileStack.pop();
            CURRENT_FOLDER_ID = 0;
            //加载数据之前先加载本地数据库数据
            loadLocalData(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID);
            //展示根目录列表
            List<Thumbnail> thumbnail = new ArrayList<>();
            thumbnail.add(new Thumbnail(96, 96));
            modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, listCallBack);

        } else {
            // An empty stack means the root is already shown, so nothing is loaded and false tells
            // the caller no folder was left.
            ret = false;
        }

        return ret;
    }

    /**
     * 用户选择继续流量是否下载,继续下载,进入下载界面
     *
     * @param item
     */
    @Override
    public void continueDataFlowDownload(FileFolderInfo item) {
        viewAction.toDownloadActivity(item);
    }

    /**
     * item上删除操作
     *
     * @param fileFolderInfo fileFolderInfo
     */
    @Override
    public void itemMenuDeleteFileFolder(FileFolderInfo fileFolderInfo) {
        // Only the dialog is shown here; the request is sent by confirmDeleteOperation once the
        // user confirms.
        viewAction.showDeleteDialog(fileFolderInfo);
    }


    @Override
    public void confirmDeleteOperation(final FileFolderInfo fileFolderInfo) {
        // Type 1 is sent to deleteFile and type 0 to deleteFolder; any other type sends no
        // request.
        if (fileFolderInfo.getType() == 1) {
            modeAction.deleteFile(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId(), new ICallBack<DeleteFileResponse>() {
                @Override
                public void success(DeleteFileResponse obj) {
                    //删除文件
                    viewAction.deleteFileSuccess(fileFolderInfo);
                    // The row also leaves the cache, and later pages start one row earlier.
                    DaoFactory.getFileFolderInfoDao().delete(fileFolderInfo);
                    offset--;
                }
            });
        } else if (fileFolderInfo.getType() == 0) {
            modeAction.deleteFolder(fileFolderInfo.getOwnedBy(), fileFolderInfo.getId(), new ICallBack<DeleteFolderResponse>() {
                @Override
                public void success(DeleteFolderResponse obj) {
                    //删除文件夹
                    viewAction.deleteFolderSuccess(fileFolderInfo);
                    DaoFactory.getFileFolderInfoDao().delete(fileFolderInfo);
                    // As for files, the folder row is dropped from the cache and offset shrinks by
                    // one; with 30 rows loaded, the next loadMore asks from 29.
                    offset--;
                }
            });

        }
    }

    @Override
    public void itemMenuShareFile(FileFolderInfo data) {
        viewAction.toShareFileActivity(data);
    }

    @Override
    public void showRenameFileDialog(FileFolderInfo fileFolderInfo) {
        viewAction.showRenameFileDialog(fileFolderInfo);
    }

    @Override
    public void renameFile(final FileFolderInfo olderFile, String newFileName) {
        // The old and new objects both go to the view so it can replace the one row in place
        // instead of reloading the list.
        modeAction.renameNode(olderFile, newFileName, new ICallBack<FileFolderInfo>() {
            @Override
            public void success(FileFolderInfo newFile) {
                //重命名成功,通知局部刷新
                viewAction.refreshReNameData(olderFile, newFile);
            }
        });
    }

    /**
     * 文件列表item的长按事件,通知展示多选状态
     *
     * @param view
     * @param data
     */
    @Override
    public void itemLongClick(View view, FileFolderInfo data) {
        //重置选定数目
        viewAction.setSelectedCount(0);
        //将全选按钮重置为全选
        viewAction.setMultiSelectText(R.string.selected_all);
        //设置是否多选
        viewAction.setMultiMode();
        //显示底部多选事件选择底部fragment
        viewAction.setBottomMultiFragment(true);
        //设置顶部多选的标题
        viewAction.setMultiTitle(true);


    }

    @Override
    public void fileFloatBt() {
        viewAction.startFloatAnimal();
    }

    //显示创建文件夹的对话框
    @Override
    public void showCreateFolderDialog() {
        viewAction.showCreateFolderDialog();
    }


    @Override
    public void createFolder(String createFolderName) {
        // The folder is created inside the folder being shown, and the response is turned into a
        // FileFolderInfo that the view inserts as a single row.
        modeAction.createFolder(createFolderName, MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, new ICallBack<CreateFolderResponse>() {
            @Override
            public void success(CreateFolderResponse createFolderResponse) {
                //创建文件夹成功,通知局部刷新
                viewAction.refreshCreateFolderData(new FileFolderInfo().fromFolderInfo(createFolderResponse));

            }
        });
    }

    //关闭对话框和弹出窗口
    @Override
    public void dismissDialogAndPopupWindow() {
        viewAction.dismissDialogAndPopupWindow();
    }

    /**
     * 从本地文件夹上传
     */
    @Override
    public void toLocalFileActivity() {
        // The current user and folder are passed on so that files picked locally are uploaded into
        // the folder now shown, and then the menu is closed.
        viewAction.toLocalFileActivity(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID);
        viewAction.dismissDialogAndPopupWindow();
    }

    /**
     * 进入自定义相册选择界面
     */
    @Override
    public void toPhotoSelectActivity() {
        viewAction.toPhotoSelectActivity();
        viewAction.dismissDialogAndPopupWindow();
    }

    /**
     * 上传单张图片~判断是否存在于本地上传列表中,有则继续,没有则新建上传
     *
     * @param imgPath
     */
    @Override
    public void uploadImageFile(String imgPath) {
        File uploadFile = new File(imgPath);
        // Missing or zero-length files are skipped without any message.
        if (uploadFile.exists() && uploadFile.length() > 0) {
            // Tasks are matched by local file path, so uploading the same image again reuses its
            // stored task.
            Task task = DaoFactory.getTaskDao().uniqueQuery(null,
                    TaskDao.Properties.LocalFilePath.eq(imgPath));
            UploadTask uploadTask;
            if (task == null) {
                uploadTask = new UploadTask(MyApplication.cloudUserId,
                        CURRENT_FOLDER_ID, (byte) 1, imgPath,
                        uploadFile.getName(), uploadFile.length());
            } else {
                // A stored task's id, file id, current index and pre-upload URL are copied onto
                // the new task so the upload continues from where it stopped instead of starting
                // over.
                uploadTask = new UploadTask(MyApplication.cloudUserId,
                        CURRENT_FOLDER_ID, (byte) 1, imgPath,
                        uploadFile.getName(), uploadFile.length());
                uploadTask.set_Id(task.get_Id());
                uploadTask.setFileId(task.getFileId());
                uploadTask.setCurrentIndex(task.getCurrentIndex());
                uploadTask.setPreUploadUrl(task.getPreUploadUrl());

            }
            // Each task gets its own UploadCallBack before start is called.
            uploadTask.setCallBack(new UploadCallBack());
            uploadTask.start();
        }

    }


    //文件上传成功,通知局部刷新
    @Override
    public void uploadSuccess(UploadSuccess result) {
        // Results for another user or another folder are ignored, so a finished upload only
        // refreshes the folder it landed in.
        if (result.getOwnerId() == MyApplication.getCloudUserId()) {
            if (CURRENT_FOLDER_ID == result.getParentId()) {
                refreshUpload();
            }
        }
    }


    @Override
    public void downloadSuccess(DownloadSuccess result) {
        // As with uploads, only a download whose owner and parent match the shown folder
        // re-fetches the list.
        if (result.getOwnerId() == MyApplication.getCloudUserId()) {
            if (CURRENT_FOLDER_ID == result.getParentId()) {
                refreshLoaded();
            }
        }
    }


    //上传多张图片,遍历上传
    @Override
    public void uploadImages(FragmentActivity activity, ArrayList<Image> uploadImgs) {

        // Each image goes through the same existence check and task reuse as uploadImageFile, one
        // task per image.
        for (Image imgs : uploadImgs) {
            File uploadFile = new File(imgs.getFilePath());
            if (uploadFile.exists() && uploadFile.length() > 0) {
                Task task = DaoFactory.getTaskDao().uniqueQuery(null,
                        TaskDao.Properties.LocalFilePath.eq(imgs.getFilePath()));
                UploadTask uploadTask;
                if (task == null) {
                    uploadTask = new UploadTask(MyApplication.cloudUserId,
                            CURRENT_FOLDER_ID, (byte) 1, imgs.getFilePath(),
                            uploadFile.getName(), uploadFile.length());
                } else {
                    uploadTask = new UploadTask(MyApplication.cloudUserId,
                            CURRENT_FOLDER_ID, (byte) 1, imgs.getFilePath(),
                            uploadFile.getName(), uploadFile.length());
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

    //选中或取消选中某一项
    @Override
    public void selected(FileFolderInfo data, boolean checked) {
        // The flag on the item and the list are updated together; remove relies on FileFolderInfo
        // equality to find the entry.
        data.setSelected(checked);
        if (checked) {
            selectedFile.add(data);
        } else {
            selectedFile.remove(data);
        }
        //全部选中时按钮显示为取消全选
        if (selectedFile.size() == viewAction.getAllData().size()) {
            viewAction.setMultiSelectText(R.string.cancel_selected_all);
        } else {
            viewAction.setMultiSelectText(R.string.selected_all);
        }
        viewAction.setSelectedCount(selectedFile.size());
    }


    //文件夹的分页偏移
    private int offset;

    @Override
    public void refresh() {
        // Refreshing restarts from offset 0 through listCallBack, which also resets the selection
        // and offset.
        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));
        modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, 0, 25, null, thumbnail, false, listCallBack);
    }

    @Override
    public void loadMore() {
        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));
        // loadMore continues from offset, so deletes must lower offset to avoid skipping rows.
        modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, offset, 25, null, thumbnail, false, listCallBackLoadMore);
    }

    /**
     * The live stack is returned, so a caller's push or pop also changes the crumbs.
     */
    public Stack<FileFolderInfo> getFileStack() {
        return fileStack;
    }


    //点击个人空间
    @Override
    public void crumbsPersonalSpace() {
        //个人空间入口,清空目录栈,直接返回根目录
        fileStack.clear();
        // Clearing first removes every crumb, then the root listing runs with folder id 0.
        listRootFolder();
    }

    //点击其他文件夹
    @Override
    public void crumbsItemClick(View view, FileFolderInfo data, int adapterPosition) {

        //crumbs
        int len = fileStack.size() - 1;
        //点击的不是栈顶元素
        if (len != adapterPosition) {
            //出栈,直到点击的元素
            for (int i = len; i > adapterPosition; i--) {
                // Entries are removed from the top down so lower indices stay valid; for stack [A,
                // B, C, D] and a click at 1, indices 3 and 2 go, then B is popped and reopened,
                // which pushes it again. Clicking the top crumb does nothing.
                fileStack.remove(i);
            }
            //展开点击的文件目录
            openFolder(fileStack.pop());
        }
    }

    //取消多选
    @Override
    public void CancelMultiSelected() {
        // The view's checks and the list are cleared together so selected() counts start from
        // zero.
        viewAction.cleanSelectedAll();
        selectedFile.clear();
    }

    public ArrayList<FileFolderInfo> getSelectedFile() {
        return selectedFile;
    }

    //多选流程中的全选事件
    public void multiSelectAll() {
        // The toggle depends on the count matching the view's data size, the same test used by
        // selected().
        if (selectedFile.size() == viewAction.getAllData().size()) {
            //表明已经被全选了
            viewAction.cleanSelectedAll();
            selectedFile.clear();
            viewAction.setSelectedCount(selectedFile.size());
            viewAction.setMultiSelectText(R.string.selected_all);
        } else {

            viewAction.selectedAll();
            // The list is cleared before addAll so items picked one by one earlier are not added
            // twice.
            selectedFile.clear();
            selectedFile.addAll(viewAction.getAllData());
            viewAction.setSelectedCount(selectedFile.size());
            viewAction.setMultiSelectText(R.string.cancel_selected_all);
        }
    }


    //排序
    public void sortByName(String sortFiledName) {
        String sortDirection;
        //切换排序的升降序
        if ("ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection())) {
            sortDirection = "DESC";
        } else {
            sortDirection = "ASC";
        }
        //通知视图排序
        viewAction.sortFile(sortFiledName, sortDirection);
        //重新保存排序信息
        modeAction.saveCurrentSort(sortFiledName, sortDirection);
    }

    public void sortByTime(String sortFiledTime) {
        String sortDirection;
        //切换排序的升降序
        if ("ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection())) {
            sortDirection = "DESC";
        } else {
            sortDirection = "ASC";
        }
        //通知视图排序
        viewAction.sortFile(sortFiledTime, sortDirection);
        //重新保存排序信息
        modeAction.saveCurrentSort(sortFiledTime, sortDirection);
    }

    public void sortBySize(String sortFiledSize) {
        String sortDirection;
        //切换排序的升降序
        if ("ASC".equalsIgnoreCase(modeAction.getCurrentSortDirection())) {
            sortDirection = "DESC";
        } else {
            sortDirection = "ASC";
        }
        //通知视图排序
        viewAction.sortFile(sortFiledSize, sortDirection);
        //重新保存排序信息
        modeAction.saveCurrentSort(sortFiledSize, sortDirection);
    }


    public void fragmentShow() {
        // Event bus registration follows fragment visibility, so each show should be paired with a
        // hide.
        registerEventBus();
    }

    public void fragmentHide() {
        unregisterEventBus();
    }

    public void refreshLoaded() {
        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));

        // The limit is the current offset, so as many rows as are loaded are fetched again; with
        // 40 rows, 40 come back from offset 0.
        modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, 0,
                offset, null, thumbnail, false, listCallBack);
    }

    private void refreshUpload() {
        List<Thumbnail> thumbnail = new ArrayList<>();
        thumbnail.add(new Thumbnail(96, 96));

        // One extra row is requested to make room for the new file; with offset 25 the limit
        // becomes 26.
        modeAction.listFolder(MyApplication.getCloudUserId(), CURRENT_FOLDER_ID, 0,
                offset + 1, null, thumbnail, false, listCallBack);
    }


}
