/*
 * Lets the user pick which media folders to back up. Two CursorLoaders query external images and
 * videos, and each delivery is cached in cursors by loader id. Both cached cursors are then walked
 * again to rebuild the folder list, grouping items by parent directory. Folders stored as selected
 * in the greenDAO ImageFolder table are passed to the adapter, and checkbox callbacks keep
 * selectedImgFolder up to date. On confirm, every stored folder is rewritten as unselected, the
 * chosen ones are marked selected, the image table is emptied, and the list goes to
 * ProgressAlbumsActivity as the "data" extra.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.ImageFolder;
import com.welravio.csi_ecs.mvp.view.adapter.PhotoFolderAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.RecyclerViewItemDecoration;
import com.welravio.greendao.gen.ImageFolderDao;
import com.welravio.greendao.gen.dao.DaoFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class SelectedAlbumsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, PhotoFolderAdapter.PhotoSelectListen {
    /**
     * Loader ids double as indexes into cursors, so they must stay within 0 and 1 while that array
     * has two slots.
     */
    private int LOAD_IMG = 1;
    private int LOAD_VIDEO = 0;

    private PhotoFolderAdapter adapter;
    /**
     * Cleared and refilled on every loader delivery, so it only holds folders from the current
     * cursors.
     */
    private List<ImageFolder> imageFolders = new ArrayList<>();
    private Cursor[] cursors = new Cursor[2];//每个Loader最新交付的Cursor，按Loader id存放
    /**
     * Outlives reloads; it is filled from stored selections and from checkbox clicks, then sent as
     * a Serializable extra, so its elements must be serializable.
     */
    private ArrayList<ImageFolder> selectedImgFolder = new ArrayList<>();//勾选的照片文件夹数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_albums);
        initView();
        initData();
    }

    private void initData() {
        // The start order does not change the result, because onLoadFinished merges whatever
        // cursors are cached at the time.
        getSupportLoaderManager().initLoader(LOAD_VIDEO, null, this);
        getSupportLoaderManager().initLoader(LOAD_IMG, null, this);
    }

    private void initView() {
        RecyclerView selectPhotoFolderRv = (RecyclerView) findViewById(R.id.photo_select_rv);
        selectPhotoFolderRv.setLayoutManager(new GridLayoutManager(this, 3));//一排三张，网格布局
        selectPhotoFolderRv.addItemDecoration(new RecyclerViewItemDecoration());//设置分隔线
        adapter = new PhotoFolderAdapter(this, new ArrayList());
        adapter.setPhotoFolderSelectListen(this);
        selectPhotoFolderRv.setAdapter(adapter);
    }


    /**
     * 点击后退
     *
     * @param view
     */
    public void photoBack(View view) {
        onBackPressed();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Both queries use Image.PROJECTION and sort newest first; the Images DATE_ADDED constant
        // also works for videos because both inherit the same MediaColumns name.
        if (id == LOAD_IMG) {
            cursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Image.PROJECTION,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        }
        if (id == LOAD_VIDEO) {
            cursorLoader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Image.PROJECTION,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        }
        // Any id other than the two loader ids yields null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The whole list is rebuilt from both cached cursors, so a fresh image delivery does not
        // drop folders that only hold videos, and the reverse.
        cursors[loader.getId()] = data;
        imageFolders.clear();
        for (Cursor c : cursors) {
            if (c == null) continue;
            data = c;
            // Rewinding is required because a cursor walked in an earlier call is left past its
            // last row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                // The Images column constants resolve to MediaColumns names, so the same lookups
                // read video rows too.
                String id = data.getString(data.getColumnIndex(MediaStore.Images.Media._ID));//图片ID
                String filePath = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));//图片文件路径
                String fileName = data.getString(data.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));//图片文件名
                String mimeType = data.getString(data.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));//图片格式
                long date = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));//添加时间
                long size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE));//文件大小
                Image image = new Image(id, filePath, fileName, size, date, mimeType);

                //将该照片放到对应的文件夹里
                String imageFolderPath = filePath.substring(0, filePath.lastIndexOf("/"));
                // Example: "/storage/emulated/0/DCIM/Camera/a.jpg" gives the path
                // "/storage/emulated/0/DCIM/Camera" and the name "Camera".
                String imageFolderName = imageFolderPath.substring(imageFolderPath.lastIndexOf("/") + 1, imageFolderPath.length());
                ImageFolder imageFolder = new ImageFolder(imageFolderName, imageFolderPath);
                // indexOf relies on ImageFolder.equals to match this new instance against a folder
                // already built in this pass.
                int index = imageFolders.indexOf(imageFolder);
                if (index < 0) {
                    //新建文件夹，并配置该文件夹的数据
                    ArrayList<Image> imgs = new ArrayList<>();
                    imgs.add(image);
                    imageFolder.setImages(imgs);
                    // Slot 0 (videos) is walked before slot 1 (images), and each cursor runs
                    // newest first, so a folder's first item is the newest video if it has any.
                    imageFolder.setCover(image);
                    imageFolders.add(imageFolder);
                } else {
                    //已经存在该文件夹了,直接添加
                    ImageFolder folder = imageFolders.get(index);
                    // setCover keeps the item with the latest date, so the cover ends as the folder's
                    // newest image or video.
                    folder.setCover(image);
                    // Within a folder the list holds its videos first, then its images, each group
                    // newest first.
                    folder.getImages().add(image);
                }
            }
        }
        // The list handed over is the field that the next delivery clears and refills.
        adapter.loadData(imageFolders);//装载数据

        //读取GreenDao保存的已勾选照片文件夹，用于勾选标记
        List<ImageFolder> syncImgFolder = DaoFactory.getImageFolderDao().//获取数据库中所有标记已勾选的照片文件夹
                query(null, new WhereCondition[]{ImageFolderDao.Properties.Selected.eq(true)}, null, null, null);
        adapter.setSelectedFolder(syncImgFolder);//将保存的已勾选照片文件夹实体类传递给Adapter，用于标记已勾选的照片文件夹
        // Folders ticked earlier count as chosen, so confirming without touching them keeps them.
        for (ImageFolder folder : imageFolders) {
            if (folder.isSelected() && !selectedImgFolder.contains(folder)) {
                selectedImgFolder.add(folder);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // With the slot empty, the other loader's next delivery simply skips this source.
        cursors[loader.getId()] = null;
    }

    @Override
    public void checkBoxOnClickListen(View view, int position, boolean isSelected) {
        // The position indexes the adapter's data, which was loaded from imageFolders.
        ImageFolder imgFolder = adapter.getData(position);
        imgFolder.setSelected(isSelected);
        // contains and remove depend on ImageFolder.equals, so each folder is listed once.
        if (isSelected) {//该照片文件夹被选中，做-添加-操作
            if (!selectedImgFolder.contains(imgFolder)) {
                selectedImgFolder.add(imgFolder);
            }
        } else {//该照片文件夹被反选中，做-删除-操作
            // remove deletes the first equal entry and does nothing if the folder was not listed.
            selectedImgFolder.remove(imgFolder);
        }
    }

    /**
     * 确定按钮点击，跳转同步进度页面,并传递勾选的照片文件夹列表
     *
     * @param view
     */
    public void surePhotoBack(View view) {
        //以下操作是还原数据库中未勾选的照片状态--------------------开始------------------------
        List<ImageFolder> daoImgFolder = DaoFactory.getImageFolderDao().query(null, null, null, null, null);
        // Every stored folder is first replaced by an unselected copy that keeps its name, path
        // and sync finish time. This has to happen before the loop below, or it would clear the
        // selections just written.
        for (ImageFolder notSelectImgFolder : daoImgFolder) {
            ImageFolder newImgFolder = new ImageFolder(notSelectImgFolder.getName(), notSelectImgFolder.getPath(), false, notSelectImgFolder.getSyncFinishTime());
            DaoFactory.getImageFolderDao().insertOrReplace(newImgFolder);//还原未勾选的照片文件夹
        }
        for (ImageFolder imgFolder : selectedImgFolder) {//已经勾选的照片文件夹
            updateBackImgFolder(imgFolder);//勾选的文件夹数据
        }
        // Stored image records are wiped, so earlier photo state is not carried into the new sync.
        DaoFactory.getImgDao().deleteAll();//删除照片数据库之前的状态
        //以上操作是还原数据库中未勾选的照片状态--------------------结束------------------------
        //传递勾选的照片文件夹数据
        Intent i = new Intent(this, ProgressAlbumsActivity.class);
        i.putExtra("data", selectedImgFolder);
        startActivity(i);
        // Finishing removes this picker from the back stack behind the progress screen.
        finish();
    }


    /**
     * 更新GreenDao数据库保存的文件夹数据
     *
     * @param imgFolder
     */
    private void updateBackImgFolder(ImageFolder imgFolder) {
        // A stored row is found by folder path only.
        ImageFolder daoImgFolder = DaoFactory.getImageFolderDao().uniqueQuery(null, new WhereCondition[]{ImageFolderDao.Properties.Path.eq(imgFolder.getPath())});//从数据库取文件夹数据
        if (daoImgFolder != null) {//不是初次操作，直接更新数据库
            imgFolder.setSelected(true);
            // The scanned folder does not carry the stored sync finish time, so it is copied over
            // before insertOrReplace; otherwise the save would overwrite it.
            imgFolder.setSyncFinishTime(daoImgFolder.getSyncFinishTime());
            DaoFactory.getImageFolderDao().insertOrReplace(imgFolder);
        } else {//初次操作
            imgFolder.setSelected(true);
            // No stored row exists, so the folder is saved with whatever sync finish time it
            // already holds.
            DaoFactory.getImageFolderDao().insertOrReplace(imgFolder);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
