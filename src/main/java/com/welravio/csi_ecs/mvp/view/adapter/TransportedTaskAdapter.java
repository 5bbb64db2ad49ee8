/*
 * Renders the finished transfer tasks, one row per TaskSuccess, using the same row layout as the
 * in-progress list. onBindViewHolder chooses the icon from the folder/file type and file-type
 * string, fills in name, size, percentage and direction, and always hides the control button and
 * waiting label. The ViewHolder forwards only taps on the delete icon, through a ControlListen
 * that has just a delete method, read at click time so it can be set after the list is shown.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.task.TaskSuccess;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;

import java.io.File;
import java.util.List;

/**
 * 已完成任务
 */

public class TransportedTaskAdapter extends BaseRecycleViewAdapter<TaskSuccess,TransportedTaskAdapter.ViewHolder> {

    private static final String TAG = TransportIngTaskAdapter.class.getSimpleName();
    /**
     * Null until setControlListen is called; delete taps are ignored until then.
     */
    private ControlListen controlListen;
    public TransportedTaskAdapter(Context context, List<TaskSuccess> data) {
        super(context, data);
    }

    @Override
    public TransportedTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the in-progress row layout, so the control and waiting views exist here too and
        // must be hidden in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.transport_task_adapter, parent, false);
        TransportedTaskAdapter.ViewHolder viewHolder = new TransportedTaskAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TransportedTaskAdapter.ViewHolder holder, int position) {

        TaskSuccess taskObj = getData(position);
        String fileName = taskObj.getFileName();
        // Cancels any pending Glide load on this recycled ImageView before a new icon is set.
        Glide.clear(holder.fileIcon);
        if(taskObj.getType()==0){//文件夹
            holder.fileIcon.setImageResource(R.mipmap.ic_list_folder);
        }else {//文件
            // getFileMimeType must return non-null, since a switch on a null String throws
            // NullPointerException.
            String fileMimeType = PublicTools.getFileMimeType(fileName);
            switch (fileMimeType) {
                case "APK_TYPE":
                    holder.fileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                    break;
                case "PPT_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_ppt);
                    break;
                case "EXCEL_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_excel);
                    break;
                case "WORD_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_word);
                    break;
                case "PDF_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_pdf);
                    break;
                case "IMAGE_TYPE":
                    // Any value other than "download_task" is handled as an upload: downloads use
                    // the cached thumbnail, uploads load the local source file.
                    if(taskObj.getUpOrDown().equals("download_task")){//若是下载
                        File file = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(taskObj.getOwnerId(), taskObj.getFileId()));
                        if (file != null && file.exists()) {
                            holder.fileIcon.setImageURI(Uri.fromFile(file));
                        } else {
                            holder.fileIcon.setImageResource(R.mipmap.empty_pic);
                        }
                    }else {//若是上传
                        File localFile = new File(taskObj.getLocalFilePath());
                        if (localFile != null && localFile.exists()) {
                            // Glide shows a 10%-size preview first, then the full image, in this
                            // row's ImageView.
                            Glide
                                    .with(context)
                                    .load(localFile)
                                    .thumbnail(0.1f)
                                    .into(holder.fileIcon);
                        } else {
                            holder.fileIcon.setImageResource(R.mipmap.empty_pic);
                        }
                    }
                    break;
                case "VIDEO_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_video);
                    break;
                case "TXT_TYPE":

                    holder.fileIcon.setImageResource(R.mipmap.ic_list_txt);
                    break;
                case "MUSIC_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_music);
                    break;
                case "RAR_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                // ZIP archives reuse the RAR icon.
                case "ZIP_TYPE": holder.fileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                default:
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_defualt);
            }
        }
        holder.fileName.setText(fileName);
        // Localized human-readable size with units.
        holder.fileSize.setText(Formatter.formatFileSize(context,taskObj.getFileLength()));
        // A currentIndex of 100 shows as "100%".
        holder.currentIndex.setText(String.valueOf(taskObj.getCurrentIndex()+"%"));
        holder.fileIconExtra.setImageResource(taskObj.getUpOrDown().equals("download_task")?R.mipmap.ic_transfer_download:R.mipmap.ic_transfer_upload);

        // Both are hidden on every bind because a finished task has no pause, retry or waiting
        // state.
        holder.control.setVisibility(View.GONE);//不显示
        holder.waitIng.setVisibility(View.GONE);
    }

    /**
     * An inner class so onClick can read the adapter's controlListen.
     */
    class ViewHolder extends BaseRecycleViewAdapter.BaseViewHolder{

        private final ImageView fileIcon;
        private final TextView fileName;
        private final TextView fileSize;
        private final TextView currentIndex;
        private final ImageView fileIconExtra;
        private final ImageView delete;
        private final ImageView control;
        private final TextView waitIng;

        ViewHolder(View itemView) {
            super(itemView);
            fileIcon = itemView.findViewById(R.id.transfer_icon);
            fileName = itemView.findViewById(R.id.transfer_file_name);
            fileSize = itemView.findViewById(R.id.transfer_file_size);
            currentIndex = itemView.findViewById(R.id.transfer_current_index);
            fileIconExtra = itemView.findViewById(R.id.transfer_file_icon_extra);
            delete = itemView.findViewById(R.id.transfer_delete);
            delete.setOnClickListener(this);
            control = itemView.findViewById(R.id.transfer_pause);
            // control is hidden in every bind, so this listener is never reached from the visible
            // UI.
            control.setOnClickListener(this);
            waitIng = itemView.findViewById(R.id.transfer_waiting);
        }

        @Override
        public void onClick(View v) {
            // Only the delete id is handled; taps on other views do nothing here and are not
            // passed on to the base holder.
            switch (v.getId()){

                case R.id.transfer_delete:
                    // getAdapterPosition can be -1 while the row is being removed, so the listener
                    // should check pos.
                    if (controlListen!=null)controlListen.delete(v,getAdapterPosition());
                    break;
            }
        }
    }


    public interface ControlListen{
        void delete(View vew,int pos);
    }

    /**
     * Replaces any earlier listener; null disables delete callbacks.
     */
    public void setControlListen(ControlListen controlListen) {
        this.controlListen = controlListen;
    }
}
