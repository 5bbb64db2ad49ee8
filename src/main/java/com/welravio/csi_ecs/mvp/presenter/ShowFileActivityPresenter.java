/*
 * Chooses how to present a local file. showFile maps the file name to a category string through
 * PublicTools.getFileMimeType and dispatches to one handler per category. Images are rendered in
 * the app in a zoomable PhotoView loaded by Glide. Every other category sets an icon in the view
 * and then fires an ACTION_VIEW intent with a fixed MIME type, so another installed app opens the
 * file.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.model.IModel.IShowFileActivityModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.IShowFileActivityView;
import com.welravio.csi_ecs.util.PublicTools;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ShowFileActivityPresenter extends BasePresenter<IShowFileActivityView, IShowFileActivityModel> {

    public ShowFileActivityPresenter(IShowFileActivityView viewAction) {
        super(viewAction);
    }

    /**
     * 按文件类型选择展示方式
     * @param showFile
     */
    public void showFile(File showFile) {
        // Only the file name is passed to getFileMimeType, so the category comes from the name
        // rather than from the file's bytes.
        String name = showFile.getName();
        String type = PublicTools.getFileMimeType(name);

        // A String switch compares with equals, so a null type throws NullPointerException. A
        // label that matches none of the cases falls through, and nothing is shown.
        switch (type) {
            case "IMAGE_TYPE":
                showImage(showFile);
                break;
            case "MUSIC_TYPE":
                showMusic(showFile);
                break;
            case "VIDEO_TYPE":
                showVideo(showFile);
                break;
            case "APK_TYPE":
                showApk(showFile);
                break;
            case "EXCEL_TYPE":
                showExcel(showFile);
                break;
            case "PDF_TYPE":
                showFilePdf(showFile);
                break;
            case "WORD_TYPE":
                showWord(showFile);
                break;
            case "PPT_TYPE":
                showPpt(showFile);
                break;
            case "RAR_TYPE":
                showRar(showFile);
                break;
            case "ZIP_TYPE":
                showZip(showFile);
                break;
            case "TXT_TYPE":
                showText(showFile);
                break;
            case "OTHER":
                showOther(showFile);
                break;
        }
    }

    private void showVideo(File showFile) {
        // This is the pattern every non-image handler follows: set an icon in the view, then build
        // an ACTION_VIEW intent with the file's Uri and a fixed MIME type.
        viewAction.showFile(R.mipmap.ic_list_txt);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "video/mp4");
        // If no installed app accepts this type, startActivity throws ActivityNotFoundException,
        // which propagates to the caller of showFile.
        viewAction.getContext().startActivity(i);
    }

    private void showMusic(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_txt);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "audio/x-mpeg");
        viewAction.getContext().startActivity(i);
    }

    private void showImage(File showFile) {
        // Images replace the activity's content with a new PhotoView built on the view's context,
        // instead of launching another app.
        PhotoView showPhoto = new PhotoView(viewAction.getContext());
        viewAction.setContentView(showPhoto);
        // Glide loads from the absolute path and scales with fitCenter. It shows default_error
        // while loading, then cross-fades the decoded image in.
        Glide.with(viewAction.getContext()).load(showFile.getAbsolutePath())
                .fitCenter().placeholder(R.mipmap.default_error).crossFade().into(showPhoto);
    }

    private void showOther(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_defualt);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "*/*");
        viewAction.getContext().startActivity(i);
    }

    private void showText(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_txt);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "text/plain");
        viewAction.getContext().startActivity(i);
    }

    private void showZip(File showFile) {
        // ZIP and RAR share the ic_list_rar icon and differ only in the MIME type they send.
        viewAction.showFile(R.mipmap.ic_list_rar);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "application/zip");
        viewAction.getContext().startActivity(i);
    }

    private void showRar(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_rar);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "application/x-rar-compressed");
        viewAction.getContext().startActivity(i);
    }

    private void showPpt(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_ppt);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "application/vnd.ms-powerpoint");
        viewAction.getContext().startActivity(i);
    }

    private void showWord(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_word);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "application/msword");
        viewAction.getContext().startActivity(i);
    }

    private void showFilePdf(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_pdf);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "application/pdf");
        viewAction.getContext().startActivity(i);
    }

    private void showExcel(File showFile) {
        viewAction.showFile(R.mipmap.ic_list_excel);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "application/vnd.ms-excel");
        viewAction.getContext().startActivity(i);

    }

    private void showApk(File showFile) {
        // APK files use the platform's default app icon rather than an app mipmap. The
        // package-archive MIME type routes the intent to the system package installer.
        viewAction.showFile(android.R.drawable.sym_def_app_icon);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(showFile), "application/vnd.android.package-archive");
        viewAction.getContext().startActivity(i);
    }
}
