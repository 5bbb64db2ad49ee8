/*
 * Renders the list of transfer tasks that are still in progress, one row per Task, and passes the
 * row's pause/retry/start and delete taps to whoever registered a ControlListen. onBindViewHolder
 * picks the row icon from the folder/file type and the file-type string, fills in the name, size,
 * percentage and direction, then shows the control button or the waiting label according to the
 * task status. Rows are recycled, so each bind resets every view it touches. The ViewHolder reads
 * the adapter's listener at click time, so setControlListen may be called after the list is shown.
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
import com.welravio.csi_ecs.bean.task.Task;
import com.welravio.csi_ecs.bean.task.TaskStatus;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;

import java.io.File;
import java.util.List;

/**
 * 正在传输任务
 */

public class TransportIngTaskAdapter extends BaseRecycleViewAdapter<Task,TransportIngTaskAdapter.ViewHolder> {

    private static final String TAG = TransportIngTaskAdapter.class.getSimpleName();
    /**
     * Null until setControlListen is called; until then taps on control and delete are ignored.
     */
    private ControlListen controlListen;
    public TransportIngTaskAdapter(Context context, List<Task> data) {
        super(context, data);
    }

    @Override
    public TransportIngTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve. The same layout is used by TransportedTaskAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.transport_task_adapter, parent, false);
        TransportIngTaskAdapter.ViewHolder viewHolder = new TransportIngTaskAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TransportIngTaskAdapter.ViewHolder holder, int position) {

        Task taskObj = getData(position);
        String fileName = taskObj.getFileName();
        // Cancels any Glide load still pending for this recycled ImageView, so an older image
        // cannot land on top of the icon set below.
        Glide.clear(holder.fileIcon);
        // Type 0 gets the folder icon; every other type is treated as a file and chosen by name.
        if(taskObj.getType()==0){//文件夹
            holder.fileIcon.setImageResource(R.mipmap.ic_list_folder);
        }else {//文件
            String fileMimeType = PublicTools.getFileMimeType(fileName);
            // getFileMimeType must return non-null here, since a switch on a null String throws
            // NullPointerException.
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

                    // Any value other than "download_task" is handled as an upload.
                    if(taskObj.getUpOrDown().equals("download_task")){//若是下载
                        // A download uses a cached thumbnail named from owner and file id; if none
                        // exists yet a placeholder is shown.
                        File file = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(taskObj.getOwnerId(), taskObj.getFileId()));
                        if (file != null && file.exists()) {
                            holder.fileIcon.setImageURI(Uri.fromFile(file));
                        } else {
                            holder.fileIcon.setImageResource(R.mipmap.empty_pic);
                        }
                    }else {//若是上传
                        File localFile = new File(taskObj.getLocalFilePath());
                        if (localFile != null && localFile.exists()) {
                            // An upload still has the source file on the device, so Glide loads it
                            // with a 10%-size preview first.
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
                case "ZIP_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                default:
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_defualt);
            }
        }
        holder.fileName.setText(fileName);
        // Converts the byte count into a localized human-readable size with units.
        holder.fileSize.setText(Formatter.formatFileSize(context,taskObj.getFileLength()));
        // A currentIndex of 42 shows as "42%".
        holder.currentIndex.setText(String.valueOf(taskObj.getCurrentIndex()+"%"));
        // The small badge shows a download arrow for download tasks and an upload arrow otherwise.
        holder.fileIconExtra.setImageResource(taskObj.getUpOrDown().equals("download_task")?R.mipmap.ic_transfer_download:R.mipmap.ic_transfer_upload);

        // The stored status must exactly match a TaskStatus constant name; otherwise valueOf
        // throws.
        TaskStatus taskStatus = TaskStatus.valueOf(taskObj.getStringStatus());

        // Each branch sets both waitIng and control, because a recycled row may still show the
        // views of another status. A status not listed keeps whatever the recycled row had.
        switch (taskStatus){
            case FAILED://失败
                holder.waitIng.setVisibility(View.GONE);
                // The icon only reflects the state; every tap goes to ControlListen.control, so
                // the listener must read the task status to decide what to do.
                holder.control.setVisibility(View.VISIBLE);
                holder.control.setImageResource(R.mipmap.ic_transfer_retry_nor);
                break;
            case RUNNING://开始
                holder.waitIng.setVisibility(View.GONE);
                holder.control.setVisibility(View.VISIBLE);
                holder.control.setImageResource(R.mipmap.ic_transfer_pause_nor);
                break;
            case WAITING://等待
                holder.waitIng.setVisibility(View.VISIBLE);
                holder.control.setVisibility(View.GONE);
                break;
            case STOP://停止
                holder.waitIng.setVisibility(View.GONE);
                holder.control.setVisibility(View.VISIBLE);
                holder.control.setImageResource(R.mipmap.ic_transfer_start_nor);
                break;
            case FINISHED://完成的任务
                holder.control.setVisibility(View.GONE);
                holder.waitIng.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * An inner (non-static) class so that clicks can reach the adapter's controlListen field.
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
            // The holder itself handles taps on delete and control, dispatched in onClick by view
            // id.
            delete.setOnClickListener(this);
            control = itemView.findViewById(R.id.transfer_pause);
            control.setOnClickListener(this);
            waitIng = itemView.findViewById(R.id.transfer_waiting);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.transfer_pause:
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or laid out, so the listener should check pos before using it.
                    if(controlListen!=null) controlListen.control(v,getAdapterPosition());
                    break;
                case R.id.transfer_delete:
                    if (controlListen!=null)controlListen.delete(v,getAdapterPosition());
                    break;
                default:
                    // Clicks from any other view go to the base holder's handling.
                    super.onClick(v);
                    break;
            }
        }
    }


    /**
     * control receives taps on the pause/retry/start button, delete receives taps on the delete
     * icon; both get the tapped view and the row position.
     */
    public interface ControlListen{
        void control(View vew,int pos);
        void delete(View vew,int pos);
    }

    /**
     * Replaces any earlier listener; passing null disables both callbacks.
     */
    public void setControlListen(ControlListen controlListen) {
        this.controlListen = controlListen;
    }
}
