/*
 * Lets the user browse local storage from the model's root paths, tick files and upload them. A
 * stack of opened directories tracks the position: itemClick pushes, backPressed pops and relists
 * the parent, and an empty stack means the root list is shown. Ticked files stay in uploadFiles
 * across folder changes, so each listing marks them again. uploadFile sends each one with the
 * owner and parent ids the view supplies.
 */
package com.welravio.csi_ecs.mvp.presenter;

import com.welravio.csi_ecs.bean.LocalFile;
import com.welravio.csi_ecs.callBack.UploadCallBack;
import com.welravio.csi_ecs.mvp.model.IModel.ILocalFileModel;
import com.welravio.csi_ecs.mvp.model.LocalFileModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ILocalFilePresenter;
import com.welravio.csi_ecs.mvp.view.activity.LocalFileActivity;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ILocalFileView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class LocalFilePresenter extends BasePresenter<ILocalFileView, ILocalFileModel> implements ILocalFilePresenter, FilenameFilter {

    private static final String TAG = "LocalFilePresenter";


    /**
     * Top is the directory currently shown; the stack is empty while the root path list is
     * displayed.
     */
    private Stack<File> fileStack = new Stack<>();

    /**
     * Files ticked for upload, kept while the user moves between folders.
     */
    private ArrayList<File> uploadFiles = new ArrayList<>();

    public LocalFilePresenter(ILocalFileView viewAction) {
        super(viewAction);
        modeAction = new LocalFileModel();
    }

    @Override
    public void getRootPath() {
        List<String> rootPath = modeAction.getRootPath();
        List<LocalFile> data = new ArrayList<>();
        for (String path : rootPath) {
            data.add(new LocalFile(path));
        }
        viewAction.loadData(data);
    }

    @Override
    public void itemClick(File file) {
        // Clicks on plain files change nothing.
        if (file.isDirectory()) {
            List<LocalFile> datas = new ArrayList<>();
            // listFiles returns null when the directory cannot be read, and that case is treated
            // as an empty folder. Entries are filtered through accept.
            File[] files = file.listFiles(this);
            for (File f : files != null ? files : new File[0]) {
                LocalFile lf = new LocalFile(f.getAbsolutePath());
                // Marks again the entries already chosen, matched by File equality, so a choice
                // survives leaving and reopening the folder.
                lf.setSelected(uploadFiles.contains(f));
                datas.add(lf);
            }
            viewAction.loadData(datas);
            viewAction.setLeftText(file.getName());
            fileStack.push(file);
        }

    }

    @Override
    public boolean backPressed() {
        // Example with stack [storage, Music]: Music is popped and storage is listed again. With
        // one entry left, the stack empties and the root list returns. With none, the method
        // returns true so the caller handles the back press itself.
        if (fileStack.size() > 1) {
            fileStack.pop();
            File f = fileStack.peek();
            List<LocalFile> datas = new ArrayList<>();
            File[] files = f.listFiles(this);
            for (File file : files != null ? files : new File[0]) {
                LocalFile lf = new LocalFile(file.getAbsolutePath());
                lf.setSelected(uploadFiles.contains(file));
                datas.add(lf);
            }
            viewAction.setLeftText(f.getName());
            viewAction.loadData(datas);
        } else if (fileStack.size() == 1) {
            fileStack.pop();
            getRootPath();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Hides names starting with a dot.
        return !name.startsWith(".");
    }

    @Override
    public void itemLongClick(File file) {
        viewAction.showToast("long :" + file.getName());
    }

    @Override
    public void uploadFile(LocalFileActivity localFileActivity) {
        if (uploadFiles.isEmpty()) {
            viewAction.showToast("没有要上传的文件");
        } else {
            for (File file : uploadFiles) {
                modeAction.uploadFile(file.getAbsolutePath(), viewAction.getUploadOwnerId(), viewAction.getUploadParentId(), new UploadCallBack());
            }
            // The screen closes and the selection is cleared once every upload has been started.
            localFileActivity.finish();
            uploadFiles.clear();
        }
    }

    @Override
    public void selected(LocalFile file, boolean checked) {
        file.setSelected(checked);
        if (checked) {
            uploadFiles.add(file);
        } else {
            uploadFiles.remove(file);
        }
    }
}
