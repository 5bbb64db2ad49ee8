/*
 * Shows the media in the folders marked as selected in the local database, grouped into a
 * three-column grid of folders, and lets the user open one folder's items and preview a single
 * file. initData reads the selected folders and starts two cursor loaders, one for images and one
 * for videos. onCreateLoader gives both loaders the same path filter built from those folders.
 * Each onLoadFinished merges its rows into the shared imageFolders list and hands that list to the
 * folder adapter. Tapping a folder swaps the RecyclerView to a photo adapter, and back swaps it to
 * the folder adapter before leaving the screen.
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
import com.welravio.csi_ecs.mvp.view.adapter.PhotoSelectAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.PreviewBackFolderAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.RecyclerViewItemDecoration;
import com.welravio.csi_ecs.util.SortFactory;
import com.welravio.greendao.gen.ImageFolderDao;
import com.welravio.greendao.gen.dao.DaoFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 所有备份文件夹页面
 */
public class PreviewBackFolderActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        PreviewBackFolderAdapter.OnItemClickListen, PhotoSelectAdapter.PhotoSelectListen {
    private RecyclerView backFolderRv;
    private PreviewBackFolderAdapter adapter;
    private CursorLoader cursorLoader;
    /**
     * Folders whose Selected column is true. It is set in initData and read by both onCreateLoader
     * and onLoadFinished, so no loader may start before it is filled.
     */
    private List<ImageFolder> selectedFolder;
    /**
     * One merged list for both loaders, so a reload from one loader must keep the rows the other
     * loader added.
     */
    private List<ImageFolder> imageFolders = new ArrayList<>();
    /**
     * Loader ids. onCreateLoader picks the content URI by these, and onLoadFinished uses them to
     * tell which loader's old rows to drop.
     */
    private int LOAD_IMG = 0;
    private int LOAD_VIDEO = 1;
    /**
     * Created on the first folder tap and reused for every later folder.
     */
    private PhotoSelectAdapter imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_back_folder);
        // initView runs first so that the adapter exists before any loader result reaches
        // onLoadFinished.
        initView();
        initData();
    }

    /**
     * 读取已选文件夹并加载图片和视频
     */

    private void initData() {
        selectedFolder = DaoFactory.getImageFolderDao().query(null
                , new WhereCondition[]{ImageFolderDao.Properties.Selected.eq(true)}, null, null, null
        );
        // With no selected folder no loader starts, so onCreateLoader never builds an empty
        // selection. The grid then stays empty.
        if (!selectedFolder.isEmpty()) {
            LoaderManager loaderManger = getSupportLoaderManager();
            // Both loaders report back to this activity. Their ids decide whether images or videos
            // are queried.
            loaderManger.initLoader(LOAD_IMG, null, this);
            loaderManger.initLoader(LOAD_VIDEO, null, this);
        }

    }

    private void initView() {
        backFolderRv = (RecyclerView) findViewById(R.id.back_folder_rv);
        backFolderRv.setLayoutManager(new GridLayoutManager(this, 3));
        backFolderRv.addItemDecoration(new RecyclerViewItemDecoration());
        adapter = new PreviewBackFolderAdapter(this, new ArrayList<ImageFolder>());
        adapter.setOnItemClickListen(this);
        backFolderRv.setAdapter(adapter);
    }

    /**
     * 后退
     */
    public void backFolderBack(View view) {
        onBackPressed();
    }

    /**
     * 按已选文件夹路径查询图片或视频
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds one "_data like?" clause per selected folder, joined with "or". For example,
        // folders /a and /b give "_data like? or _data like?" with the arguments {"/a%", "/b%"}.
        StringBuilder selection = new StringBuilder();
        int index = 0;
        int total = selectedFolder.size();
        String[] arg = new String[total];
        for (ImageFolder selectedImgFolder : selectedFolder) {
            // The trailing % turns each argument into a path-prefix match, so files in deeper
            // folders can also come back. onLoadFinished keeps only rows whose own parent folder
            // is found in selectedFolder.
            arg[index] = selectedImgFolder.getPath() + "%";
            // Only the last clause gets no trailing " or ", which keeps the SQL valid.
            if (index == total - 1) {
                selection.append("_data like?");
            } else {
                selection.append("_data like? or ");
            }
            index++;
        }
        // The video and image queries share the selection, the arguments and the newest-first
        // DATE_ADDED order. They differ only in the content URI.
        if (id == LOAD_VIDEO) {
            cursorLoader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    Image.PROJECTION, selection.toString(), arg, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        }
        if (id == LOAD_IMG) {
            cursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    Image.PROJECTION, selection.toString(), arg, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Drop what this loader added before, so a new cursor replaces its rows.
        boolean video = loader.getId() == LOAD_VIDEO;
        // The list is walked backwards so that removing an entry by index does not skip the next
        // one. The same applies to the inner loop.
        for (int i = imageFolders.size() - 1; i >= 0; i--) {
            ImageFolder oldFolder = imageFolders.get(i);
            List<Image> oldImgs = oldFolder.getImages();
            for (int j = oldImgs.size() - 1; j >= 0; j--) {
                String type = oldImgs.get(j).getMimeType();
                // An item counts as a video when its mime type starts with "video"; a null mime
                // type counts as an image. Only items of this loader's own kind are removed.
                if ((type != null && type.startsWith("video")) == video) {
                    oldImgs.remove(j);
                }
            }
            // A folder left with no items is dropped. Otherwise its cover is reset to its last
            // remaining item.
            if (oldImgs.isEmpty()) {
                imageFolders.remove(i);
            } else {
                oldFolder.setCover(oldImgs.get(oldImgs.size() - 1));
            }
        }
        // Rows come newest first. setCover keeps the item with the latest date, so a folder's
        // cover is its newest item.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            // These column constants are the common media columns, so the same lookups also serve
            // the video cursor.
            String id = data.getString(data.getColumnIndex(MediaStore.Images.Media._ID));
            String filePath = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
            String fileName = data.getString(data.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String mimeType = data.getString(data.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            long date = data.getLong(data
                    .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            long size = data.getLong(data
                    .getColumnIndex(MediaStore.MediaColumns.SIZE));
            Image image = new Image(id, filePath, fileName, size, date, mimeType);
            // Splits the path at its last "/". For /sdcard/DCIM/Camera/a.jpg this gives the folder
            // path /sdcard/DCIM/Camera and the name Camera.
            String imageFolderPath = filePath.substring(0, filePath.lastIndexOf("/"));
            String imageFolderName = imageFolderPath.substring(imageFolderPath.lastIndexOf("/") + 1, imageFolderPath.length());
            ImageFolder imageFolder = new ImageFolder(imageFolderName, imageFolderPath);
            // Matching against the selected folders uses ImageFolder equality.
            if (selectedFolder.contains(imageFolder)) {
                int index = imageFolders.indexOf(imageFolder);
                // The first item seen for a folder creates the entry, with a one-item list and
                // that item as its cover. Later items are appended to the existing entry.
                if (index < 0) {
                    ArrayList<Image> imgs = new ArrayList<>();
                    imgs.add(image);
                    imageFolder.setImages(imgs);
                    imageFolder.setCover(image);
                    imageFolders.add(imageFolder);
                } else {
                    ImageFolder folder = imageFolders.get(index);
                    folder.setCover(image);
                    folder.getImages().add(image);

                }
            }
        }
        // The adapter receives the same list instance after every load.
        adapter.loadData(imageFolders);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves the photo grid for the folder grid, and only closes the screen when
        // the folder grid is already shown.
        if (backFolderRv.getAdapter() instanceof PhotoSelectAdapter) {
            backFolderRv.setAdapter(adapter);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void itemClick(View v, int position) {
        ImageFolder imgFolder = adapter.getData(position);
        List<Image> imgs = imgFolder.getImages();
        if (imgAdapter == null) {
            imgAdapter = new PhotoSelectAdapter(this, new ArrayList<Image>());
            // Hides the checkbox; the grid here is used only for previewing.
            imgAdapter.setShowTakeCheckBox(false);
            imgAdapter.setPhotoSelectListen(this);
        }
        // Sorts the folder's own list in place, so the entry in imageFolders is reordered too.
        Collections.sort(imgs, SortFactory.getImageFileComparator());
        imgAdapter.loadData(imgs, false);
        backFolderRv.setAdapter(imgAdapter);

    }

    @Override
    public void checkBoxOnClickListen(View view, int position, boolean isSelected) {

    }

    @Override
    public void imageOnClickListen(View view, int position) {
        Image image = imgAdapter.getData(position);
        // Passes the "data" and "mimeType" extras that PreviewImgActivity reads. No "showUpload"
        // extra is sent, so its upload control stays hidden.
        Intent intent = new Intent(this, PreviewImgActivity.class);
        intent.putExtra("data", image.getFilePath());
        intent.putExtra("mimeType", image.getMimeType());
        startActivity(intent);
    }
}
