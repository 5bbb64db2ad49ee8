/*
 * Lets the user browse device images and videos in a three-column grid grouped by folder, select
 * up to MAX_SELECTED_COUNT of them, and hand them back, or take a new photo and hand back its
 * path. onCreate builds the views, then initData starts two cursor loaders once
 * READ_EXTERNAL_STORAGE is available. onLoadFinished merges their rows into the shared images and
 * imageFolders lists and keeps a per-loader record in loadedImgs. The folder popup swaps the grid
 * to one folder, and the grid adapter calls back into imageOnClickListen and
 * checkBoxOnClickListen, which open the preview or camera or update selectedImgs and the upload
 * label.
 */
package com.welravio.csi_ecs.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Image;
import com.welravio.csi_ecs.bean.ImageFolder;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.adapter.ListImageFolderAdapter;
import com.welravio.csi_ecs.mvp.view.adapter.PhotoSelectAdapter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.RecyclerViewItemDecoration;
import com.welravio.csi_ecs.util.SortFactory;
import com.welravio.netModules.PermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoSelectActivity extends PermissionActivity implements LoaderManager.LoaderCallbacks<Cursor> ,AdapterView.OnItemClickListener,PhotoSelectAdapter.PhotoSelectListen {

    /**
     * Request code passed to mRequestPermission and matched again in permissionGranted to resume
     * loading.
     */
    private final int READ_EXTERNAL_PERMISSION_REQUEST_CODE = 10 ;

    /**
     * Request code matched in permissionGranted so a late camera grant still opens the camera.
     */
    private final int CAMEAR_PERMISSION_REQUEST_CODE = 11 ;

    /**
     * Matched in onActivityResult to recognise the camera's return.
     */
    private final int TAKE_PHOTO_REQUEST_CODE = 2 ;

    /**
     * Loader id, also used as the key into loadedImgs for this loader's rows.
     */
    private final int LOAD_ALL_IMG=0 ;

    private final int LOAD_ALL_VIDEO=1 ;

    private ListPopupWindow listPopupWindow ;

    private View bottomRl ;

    private TextView selectAlbum ;

    public static final String IS_TAKE_PHOTO = "isTakePhoto" ;

    private PhotoSelectAdapter photoSelectAdapter ;

    /**
     * The same list instance is handed to ListImageFolderAdapter, so changes made here by
     * onLoadFinished are what the popup shows. After the first non-empty load, index 0 holds the
     * "all" folder, whose path is empty.
     */
    private List<ImageFolder> imageFolders = new ArrayList<>() ;

    /**
     * Merged rows of both loaders. The same instance becomes the "all" folder's image list, so
     * removing from or sorting it changes that folder too.
     */
    private List<Image> images = new ArrayList<>() ;

    /**
     * Per loader id, the Image objects that loader added last time, so a repeated delivery can
     * remove exactly those.
     */
    private SparseArray<List<Image>> loadedImgs = new SparseArray<>() ;

    /**
     * Kept in tap order and sent back as the result. checkBoxOnClickListen only adds to it while
     * it holds fewer than MAX_SELECTED_COUNT.
     */
    private ArrayList<Image> selectedImgs = new ArrayList<>() ;

    private TextView upload ;

    private static final String TAG = "PhotoSelectActivity" ;

    /**
     * Set just before the camera is launched and checked in onActivityResult. It stays empty until
     * a photo has been requested.
     */
    private String imgFilePath = "" ;

    /**
     * Index into imageFolders of the folder shown in the grid. It starts at 0 and is changed only
     * by onItemClick.
     */
    private int currentSelectPosition ;

    private ListImageFolderAdapter folderAdapter ;

    //最多可以选择的照片数
    private static final int MAX_SELECTED_COUNT = 9 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_select);
        initView();
        // From API 23 storage access needs a runtime grant. If it is missing, loading waits until
        // permissionGranted receives READ_EXTERNAL_PERMISSION_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (mCheckSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                initData() ;
            }
            else {
                mRequestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_PERMISSION_REQUEST_CODE);
            }
        }
        else {
            initData() ;
        }
    }


    @Override
    protected void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        // Each request code resumes the action that asked for the permission.
        switch (requestCode){
            case READ_EXTERNAL_PERMISSION_REQUEST_CODE:
                initData() ;
                break;
            case CAMEAR_PERMISSION_REQUEST_CODE:
                toTakePhotoActivity();
                break;
        }
    }

    private void initData(){
        LoaderManager loaderManger = getSupportLoaderManager() ;
        // Both loaders report to the same onLoadFinished. Id 1 loads videos and id 0 loads images,
        // and each result replaces that loader's earlier rows in the shared images and imageFolders lists. Each finished
        // load then reloads the grid with everything gathered so far.
        loaderManger.initLoader(LOAD_ALL_VIDEO,null,this) ;
        loaderManger.initLoader(LOAD_ALL_IMG, null, this);
    }


    private void initView(){
        Toolbar toolBar = (Toolbar)findViewById(R.id.photo_select_toolbar) ;
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed() ;
            }
        });

        upload = (TextView)findViewById(R.id.photo_select_toolbar_upload) ;
        // Label shows the selected count against the maximum, for example 0 and 9 at start. The
        // same format is reapplied in checkBoxOnClickListen.
        upload.setText(String.format(getResources().getString(R.string.photo_select_upload),selectedImgs.size(),MAX_SELECTED_COUNT)) ;
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureOperationSelected(selectedImgs) ;
            }
        });

        RecyclerView photoSelectRv = (RecyclerView)findViewById(R.id.photo_select_recycler) ;
        photoSelectRv.setLayoutManager(new GridLayoutManager(this,3));
        photoSelectRv.addItemDecoration(new RecyclerViewItemDecoration()) ;


        // The grid starts empty. onLoadFinished fills it through loadData.
        photoSelectAdapter = new PhotoSelectAdapter(this,new ArrayList<Image>()) ;
        photoSelectAdapter.setPhotoSelectListen(this) ;
        photoSelectRv.setAdapter(photoSelectAdapter);

        bottomRl = findViewById(R.id.photo_select_bottom) ;
        selectAlbum = (TextView)findViewById(R.id.selectAlbum) ;


    }

    private void sureOperationSelected(ArrayList<Image> selectedImgs){
        setResult(Constants.PHOTO_SELECTED_RESULT_CODE,new Intent().putExtra("data",selectedImgs)) ;
        finish() ;
    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null ;
        if (id == LOAD_ALL_VIDEO){
            cursorLoader = new CursorLoader(this,MediaStore.Video.Media.EXTERNAL_CONTENT_URI,Image.PROJECTION,null,null,MediaStore.Video.Media.DATE_ADDED + " DESC") ;
        }
        if (id == LOAD_ALL_IMG){
            cursorLoader = new CursorLoader(this,MediaStore.Images.Media.EXTERNAL_CONTENT_URI,Image.PROJECTION,null,null,MediaStore.Images.Media.DATE_ADDED + " DESC") ;
        }
        return cursorLoader;
    }



    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Rows this loader delivered before are dropped first, so a fresh cursor replaces them.
        List<Image> previousImgs = loadedImgs.get(loader.getId()) ;
        // Walks the folders backwards so that remove(i) does not skip the next entry. The "all"
        // folder's list is images itself, which was already cleaned, so it is not cleared twice. A
        // folder left empty is dropped before any get(0), and the others get a new cover.
        if (previousImgs != null){
            images.removeAll(previousImgs) ;
            for (int i = imageFolders.size() - 1 ; i >= 0 ; i--){
                ImageFolder oldFolder = imageFolders.get(i) ;
                List<Image> folderImgs = oldFolder.getImages() ;
                if (folderImgs != images){
                    folderImgs.removeAll(previousImgs) ;
                }
                if (folderImgs.isEmpty()){
                    imageFolders.remove(i) ;
                }
                else {
                    oldFolder.setCover(folderImgs == images ? images.get(0) : folderImgs.get(folderImgs.size() - 1));
                }
            }
        }
        // A fresh list is recorded before any row is read, so an empty cursor also clears this
        // loader's earlier record.
        List<Image> currentImgs = new ArrayList<>() ;
        loadedImgs.put(loader.getId(), currentImgs) ;

        if (data.getCount() > 0){
            // The MediaStore.Images.Media column constants used below are shared media column
            // names, so they also resolve on the video cursor.
            while (data.moveToNext()){
                String id = data.getString(data.getColumnIndex(MediaStore.Images.Media._ID)) ;
                String filePath = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA)) ;
                String fileName = data.getString(data.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)) ;
                String mimeType = data.getString(data.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)) ;

                long date = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) ;
                long size = data.getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE)) ;
                Image image = new Image(id,filePath,fileName, size,date,mimeType) ;
                images.add(image) ;
                currentImgs.add(image) ;
                //取的文件夹名称
                String imageFolderPath = filePath.substring(0,filePath.lastIndexOf("/")) ;
                String imageFolderName = imageFolderPath.substring(imageFolderPath.lastIndexOf("/") + 1,imageFolderPath.length()) ;
                ImageFolder imageFolder = new ImageFolder(imageFolderName,imageFolderPath) ;
                // Matching an existing folder relies on ImageFolder.equals through indexOf.
                int index = imageFolders.indexOf(imageFolder) ;
                if (index < 0){
                    List<Image> imgs = new ArrayList<>() ;
                    imgs.add(image) ;
                    imageFolder.setImages(imgs);
                    imageFolder.setCover(image);
                    imageFolders.add(imageFolder) ;
                }
                else {
                    ImageFolder folder = imageFolders.get(index) ;
                    //为文件夹添加封面
                    folder.setCover(image);
                    folder.getImages().add(image) ;
                }

            }
            // The empty path marks this entry as the "all" folder, and onItemClick relies on that.
            ImageFolder allImageFolder = new ImageFolder(getResources().getString(R.string.all_image),"") ;
            // Sorts the merged rows of both loaders with SortFactory's comparator. The cover is
            // taken from the first element after sorting.
            Collections.sort(images,SortFactory.getImageFileComparator()) ;
            allImageFolder.setImages(images);
            int index = imageFolders.indexOf(allImageFolder) ;
            if (index < 0){
                allImageFolder.setCover(images.get(0));
                imageFolders.add(0,allImageFolder) ;
            }
            else {
                // The existing "all" entry already holds the same images instance, so only its
                // cover needs refreshing.
                ImageFolder allImageFolder_ = imageFolders.get(index) ;
                allImageFolder_.setCover(images.get(0));
            }
        }

        // This runs even when the cursor is empty. A missing IS_TAKE_PHOTO extra defaults to true
        // here and in onItemClick, so the camera cell stays after "all" is picked
        // again from the popup.
        photoSelectAdapter.loadData(images,getIntent().getBooleanExtra(IS_TAKE_PHOTO,true));

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    public void selectAlbum(View view) {
        // The popup is built on the first call only. Its height is fixed from the folder count at
        // that moment, capped at 60% of the screen: with a 2000px screen and 20 folders at 80px
        // each, 1600 exceeds 1200, so the height is 1200. Later calls only toggle it.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(this) ;
            listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
            listPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            folderAdapter = new ListImageFolderAdapter(this, imageFolders) ;
            listPopupWindow.setAdapter(folderAdapter);
            listPopupWindow.setModal(true);
            listPopupWindow.setAnchorView(bottomRl);
            int maxHeightPx = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f) ;
            int listHeight = (int)  (imageFolders.size() * getResources().getDimension(R.dimen.select_album_list_item_height)) ;
            if (listHeight > maxHeightPx) {
                listPopupWindow.setHeight(maxHeightPx);
            }
            else {
                listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            }
            listPopupWindow.setOnItemClickListener(this);
            listPopupWindow.show();
            listPopupWindow.setSelection(currentSelectPosition);
            folderAdapter.setSelectFolderPosition(currentSelectPosition);
        } else {
            if (listPopupWindow.isShowing()) {
                listPopupWindow.dismiss();
            } else {
                listPopupWindow.show();
                listPopupWindow.setSelection(currentSelectPosition);
                folderAdapter.setSelectFolderPosition(currentSelectPosition);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        photoSelectAdapter.clearData();
        ImageFolder folder = imageFolders.get(position) ;
        // Only the "all" folder, with its empty path, may show the camera cell. The extra defaults
        // to true when absent, and every other folder shows none.
        if (TextUtils.isEmpty(folder.getPath())){
            photoSelectAdapter.loadData(folder.getImages(),getIntent().getBooleanExtra(IS_TAKE_PHOTO,true));
        }
        else {
            photoSelectAdapter.loadData(folder.getImages(),false);
        }

        selectAlbum.setText(folder.getName());
        currentSelectPosition = position ;
        listPopupWindow.dismiss();
    }


    @Override
    public void imageOnClickListen(View view,int position) {
        // A camera cell starts the capture flow, asking for camera permission first where needed.
        // Any other cell opens PreviewImgActivity with its path and MIME type and leaves the
        // selection unchanged.
        Image image = photoSelectAdapter.getData(position) ;
        if (image.isTakePhotoImg(image)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (mCheckSelfPermission(Manifest.permission.CAMERA)){
                    toTakePhotoActivity();
                }
                else {
                    mRequestPermission(new String[]{Manifest.permission.CAMERA},CAMEAR_PERMISSION_REQUEST_CODE);
                }
            }
            else {
                toTakePhotoActivity();
            }
        }
        else {
            Intent intent = new Intent(this,PreviewImgActivity.class) ;
            intent.putExtra("data",image.getFilePath()) ;
            intent.putExtra("mimeType",image.getMimeType()) ;
            startActivity(intent);
        }
    }

    private void toTakePhotoActivity(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE) ;
        File parentFile = new File(Constants.TAKE_PHOTO_PATH) ;
        if (!parentFile.exists()){
            parentFile.mkdirs() ;
        }
        // Named by System.currentTimeMillis() so each capture gets a new file.
        File imgFile = new File(parentFile,System.currentTimeMillis() +".jpg") ;
        Uri uri = Uri.fromFile(imgFile) ;
        // Stored before launching, because onActivityResult only gets the request code back and
        // reads the path from here.
        imgFilePath = imgFile.getAbsolutePath() ;
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri) ;
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
    }


    @Override
    public void checkBoxOnClickListen(View v, int position,boolean isSelected) {
        // With 9 already selected, ticking a tenth shows the toast, resets its flag and has the
        // adapter redraw it. An image already in the list that reports selected again is left as
        // it is.
        Image selectImg = photoSelectAdapter.getData(position) ;
        //设置checkbox当前选择状态
        selectImg.setSelected(isSelected);
        if (isSelected){
            if (selectedImgs.size() >= MAX_SELECTED_COUNT){
                if (!selectedImgs.contains(selectImg)){
                    showToast(String.format(getResources().getString(R.string.max_selected_img),MAX_SELECTED_COUNT));
                    selectImg.setSelected(false);
                    photoSelectAdapter.changeImgSelectedStatus(position,selectImg);
                }
            }
            else {
                selectedImgs.add(selectImg) ;
                upload.setText(String.format(getResources().getString(R.string.photo_select_upload),selectedImgs.size(),MAX_SELECTED_COUNT)) ;
            }
        }
        else {
            // Removal matches by Image.equals, and the label is refreshed, for example from 3 of 9
            // to 2 of 9.
            selectedImgs.remove(selectImg) ;
            upload.setText(String.format(getResources().getString(R.string.photo_select_upload),selectedImgs.size(),MAX_SELECTED_COUNT)) ;
        }
    }

    private void showToast(String text){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TAKE_PHOTO_REQUEST_CODE:
                // The result code is not checked. The activity finishes only if the target file
                // now exists, so a capture that wrote nothing leaves the picker open.
                if (!TextUtils.isEmpty(imgFilePath) && new File(imgFilePath).exists()){
                    Intent intent = new Intent() ;
                    intent.putExtra("data",imgFilePath) ;
                    setResult(Constants.PHOTO_TAKE_RESULT_CODE,intent);
                    finish();
                }
                break;
        }
    }
}
