/*
 * Binds LocalFile entries to rows that show the name, size, last-modified time, a checkbox and an
 * icon chosen from the file name's type category. Directory rows hide the size and the checkbox.
 * The data list and context come from BaseRecycleViewAdapter through getData and context. Checkbox
 * clicks go to the ItemSelectedListen set by setItemSelectedListen, with the row position and the
 * new checked state. Other views that report clicks to the holder fall through to the inherited
 * itemClickListen. Either listener may be null, and the click is then dropped.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.LocalFile;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;

import java.util.List;

/**
 * 本地文件列表适配器
 */

public class LocalFileAdapter extends BaseRecycleViewAdapter<LocalFile,LocalFileAdapter.LocalFileViewHolder>{

    private ItemSelectedListen itemSelected;

    public LocalFileAdapter(Context context, List<LocalFile> data) {
        super(context, data);
    }

    @Override
    public LocalFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params to the row,
        // while RecyclerView still attaches the view itself.
        LocalFileViewHolder vh =  new LocalFileViewHolder(LayoutInflater.from(context).inflate(R.layout.local_file_adapter,parent,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(LocalFileViewHolder holder, int position) {
        LocalFile item = getData(position);

        holder.fileName.setText(item.getName());
        holder.fileSize.setText( Formatter.formatFileSize(context,item.length()));
        // Combining the date, year and time flags keeps files from different years or from the
        // same day apart.
        holder.fileTime.setText(DateUtils.formatDateTime(context,item.lastModified(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
        holder.fileSelected.setChecked(item.isSelected());

        // A recycled holder's pending thumbnail load must not land on this row's icon.
        Glide.clear(holder.fileIcon);
        // INVISIBLE rather than GONE keeps the space of the size and checkbox, so folder rows line
        // up with file rows.
        if (item.isDirectory()){
            holder.fileIcon.setImageResource(R.mipmap.ic_list_folder);
            holder.fileSize.setVisibility(View.INVISIBLE);
            holder.fileSelected.setVisibility(View.INVISIBLE);
        }else {
            // These views must be shown again here because a recycled holder may last have shown a
            // directory row with them hidden.
            holder.fileSize.setVisibility(View.VISIBLE);
            holder.fileSelected.setVisibility(View.VISIBLE);
            holder.fileSelected.setChecked(item.isSelected());
            // The switch uses the category string from PublicTools, so each case label must match
            // that string exactly.
            switch (PublicTools.getFileMimeType(item.getName())) {
                case "IMAGE_TYPE":
                    // Glide loads the thumbnail from the LocalFile object itself, and the
                    // placeholder stays in place until decoding finishes or fails.
                    Glide.with(context).load(item).centerCrop()
                            .placeholder(R.mipmap.default_error)
                            .crossFade().into(holder.fileIcon);
                    break;
                case "VIDEO_TYPE":
                    Glide.with(context).load(item).centerCrop()
                            .placeholder(R.mipmap.default_error)
                            .crossFade().into(holder.fileIcon);
                    break;
                case "MUSIC_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_music);
                    break;
                case "PPT_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_ppt);
                    break;
                case "TXT_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_txt);
                    break;
                case "WORD_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_word);
                    break;
                case "PDF_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_pdf);
                    break;
                case "EXCEL_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_excel);
                    break;
                case "RAR_TYPE":
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "APK_TYPE":
                    // APK files use the platform's stock app icon rather than an app resource.
                    holder.fileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                    break;
                case "ZIP_TYPE":
                    // ZIP files share the archive icon used for RAR.
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                // Any category not listed above, including one the helper may add later, gets the
                // generic file icon.
                default:
                    holder.fileIcon.setImageResource(R.mipmap.ic_list_defualt);
            }
        }
    }

    public void setItemSelectedListen(ItemSelectedListen itemSelected) {
        this.itemSelected = itemSelected;
    }

    public class LocalFileViewHolder extends BaseViewHolder{

        private final TextView fileName;
        private final TextView fileTime;
        private final TextView fileSize;
        private final ImageView fileIcon;
        private final CheckBox fileSelected;

        public LocalFileViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.file_item_name);
            fileTime = (TextView) itemView.findViewById(R.id.file_item_time);
            fileSize = (TextView) itemView.findViewById(R.id.file_item_size);
            fileIcon = (ImageView) itemView.findViewById(R.id.file_item_icon);
            fileSelected = (CheckBox) itemView.findViewById(R.id.file_item_checkbox);
            // Only the checkbox is wired to this holder here, so every other click reaching
            // onClick comes from listeners registered elsewhere.
            fileSelected.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.file_item_checkbox:
                    if (itemSelected != null){
                        // isChecked is read after the click has toggled the box, so it is the new
                        // state. getAdapterPosition returns NO_POSITION (-1) if the row was
                        // removed before layout.
                        itemSelected.onItemSelectedListen(v,getAdapterPosition(),fileSelected.isChecked());
                    }
                    break;
                default:
                    if (itemClickListen != null){
                        itemClickListen.onItemClick(v,getAdapterPosition());
                    }
                    break;
            }
        }

    }

    public interface ItemSelectedListen{
        void onItemSelectedListen(View v,int position,boolean isCheck);
    }
}
