/*
 * Binds a list of folders and files to rows showing name, icon, size, modified time, a
 * local-download marker and an optional selection checkbox. Icons load through Glide: folders get
 * a plain or shared-folder icon, and files are mapped by the type string
 * PublicTools.getFileMimeType returns. Images use a cached thumbnail, or else start a
 * DownloadThumbnailTask kept on the holder. Selection lives in each item's selected flag:
 * multi-select mode shows the checkboxes, and the bulk helpers change the flags and rebind every
 * row. One onClick in the holder routes share, delete, checkbox and row taps to the matching
 * listener.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.DownloadThumbnailTask;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SortFactory;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class FileAdapter extends BaseRecycleViewAdapter<FileFolderInfo, FileAdapter.FileRecycleViewHolder> {

    private static final String TAG = "FileAdapter";
    /**
     * When true, rows show checkboxes and a row tap toggles selection instead of opening the item.
     */
    private boolean multiSelect;
    private ItemSelectedListen selectedListen;
    private ItemMenuListen itemMenuListen;


    public FileAdapter(Context context, List<FileFolderInfo> data) {
        super(context, data);
    }

    @Override
    public FileRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileRecycleViewHolder holder = new FileRecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.file_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(FileRecycleViewHolder holder, int position) {
        FileFolderInfo data = getData(position);
        String fileName = data.getName();
        holder.fileName.setText(fileName);         // 文件名
        // Resets to the default icon first so a recycled row never shows the previous item's icon
        // while the new one loads.
        loadImage(holder.fileIcon, R.mipmap.ic_list_defualt);
        // A holder reused from another row may still have a thumbnail task in flight; cancelling
        // it and dropping the reference unties that task from this row before a new one may start.
        if (holder.thumbnailTask != null) {
            holder.thumbnailTask.cancel(false);
            holder.thumbnailTask = null;
        }
        // Type 0 marks a folder; every other type is handled as a file.
        if (data.getType() == 0) {// folder
            holder.fileSize.setVisibility(View.INVISIBLE);
            holder.fileDownload.setVisibility(View.INVISIBLE);   // 文件夹不能下载
            loadImage(holder.fileIcon, data.isShare() ?
                    R.mipmap.ic_att_folder_share : R.mipmap.ic_list_folder);
        } else {
            // The download marker appears only when a local copy exists for this owner, id and
            // name.
            if (PublicTools.isLocalExist(data.getOwnedBy(), data.getId(), data.getName())) {
                holder.fileDownload.setVisibility(View.VISIBLE);
            } else {
                holder.fileDownload.setVisibility(View.INVISIBLE);
            }
            holder.fileSize.setVisibility(View.VISIBLE);
            // Shows the byte count as a short unit-scaled string rather than raw bytes.
            holder.fileSize.setText(Formatter.formatFileSize(context, data.getSize()));
            // 设置文件图标
            String fileMimeType = PublicTools.getFileMimeType(fileName);
            // Matches on the type string worked out from the file name. Any value not listed falls
            // to the default icon, and ZIP and RAR share one icon.
            switch (fileMimeType) {
                case "IMAGE_TYPE":
                    File thumbnailFile = new File(Constants.THUMBNAIL_PATH,
                            PublicTools.getThumbnailName(data.getOwnedBy(), data.getId()));
                    // Uses the cached thumbnail when its file is already on disk. Otherwise it
                    // starts a task that is given the icon view, and stores the task so a later
                    // rebind of this holder can cancel it.
                    if (thumbnailFile.exists()) {
                        loadImage(holder.fileIcon, Uri.fromFile(thumbnailFile));
                    } else {
                        holder.thumbnailTask = new DownloadThumbnailTask(holder.fileIcon);
                        holder.thumbnailTask.execute(data);
                    }
                    break;
                case "WORD_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_word);
                    break;
                case "PPT_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_ppt);
                    break;
                case "EXCEL_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_excel);
                    break;
                case "PDF_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_pdf);
                    break;
                case "TXT_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_txt);
                    break;
                case "ZIP_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_rar);
                    break;
                case "RAR_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_rar);
                    break;
                case "MUSIC_TYPE":
                    loadImage(holder.fileIcon, R.mipmap.ic_list_music);
                    break;
                case "APK_TYPE":
                    loadImage(holder.fileIcon, android.R.drawable.sym_def_app_icon);
                    break;
                case "VIDEO_TYPE":
                    // Points Glide at the local downloaded copy, cropped to fill the icon, with
                    // the video icon as placeholder.
                    Glide.with(context).load(new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(data.getOwnedBy(), data.getId(), fileName)))
                            .centerCrop().placeholder(R.mipmap.ic_list_video).crossFade().into(holder.fileIcon);
                    break;
                default:
                    loadImage(holder.fileIcon, R.mipmap.ic_list_defualt);
                    break;
            }
        }
        //设置时间
        holder.fileTime.setText(PublicTools.formatData(null, data.getModifiedAt()));
        // Both branches set the checkbox so a recycled row can't carry a stale tick; outside
        // multi-select the box is hidden and cleared, while the item's flag is left as it is.
        if (multiSelect) {
            holder.fileSelected.setVisibility(View.VISIBLE);
            holder.fileSelected.setChecked(data.isSelected());
        } else {
            holder.fileSelected.setVisibility(View.GONE);
            holder.fileSelected.setChecked(false);
        }
    }

    /**
     * Rebinds all rows, since every row's checkbox visibility depends on this flag.
     */
    public void setMultiSelect(boolean isMultiSelect) {
        this.multiSelect = isMultiSelect;
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every item, then rebinds so all checkboxes untick.
     */
    public void cleanSelected() {
        for (FileFolderInfo datum : data) {
            datum.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Counts the items' own flags by walking the whole list on each call.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        for (FileFolderInfo d : data) {
            if (d.isSelected())
                selectedCount++;
        }
        return selectedCount;
    }

    /**
     * Sets the flag on every item, folders included, then rebinds so all rows show ticked in
     * multi-select mode.
     */
    public void selectedAll() {
        for (FileFolderInfo datum : data) {
            datum.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void setSelectedListen(ItemSelectedListen selectedListen) {
        this.selectedListen = selectedListen;
    }

    public void setItemMenuListen(ItemMenuListen itemMenuListen) {
        this.itemMenuListen = itemMenuListen;
    }

    public interface ItemSelectedListen {
        void onItemSelectedListen(View view, int position, boolean isSelected);
    }

    public interface ItemMenuListen {
        void onItemMenuShareListen(View view, int position);

        void onItemMenuDeleteListen(View view, int position);
    }

    /**
     * 排序文件列表
     */
    @Override
    public void sortFile(@Nullable String sortField, @Nullable String sortDirection) {

        // Sorts the shared list in place with a comparator chosen from the field and direction,
        // either of which may be null, then rebinds every row because any position may have moved.
        Collections.sort(data, SortFactory.getFileFolderInfoComparator(sortField, sortDirection));
        notifyDataSetChanged();
    }

    protected class FileRecycleViewHolder extends BaseViewHolder {
        private final TextView fileName;
        private final TextView fileTime;
        private final TextView fileSize;
        private final ImageView fileIcon;
        private final CheckBox fileSelected;
        private final ImageView fileDownload;
        /**
         * The thumbnail download started for this holder's current item, or null; onBindViewHolder
         * cancels it before reuse.
         */
        private DownloadThumbnailTask thumbnailTask;

        public FileRecycleViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.file_item_name);
            fileTime = (TextView) itemView.findViewById(R.id.file_item_time);
            fileSize = (TextView) itemView.findViewById(R.id.file_item_size);
            fileIcon = (ImageView) itemView.findViewById(R.id.file_item_icon);
            fileDownload = (ImageView) itemView.findViewById(R.id.file_item_download);
            fileSelected = (CheckBox) itemView.findViewById(R.id.file_item_checkbox);
            // The checkbox and both menu items send their clicks to this holder's onClick, which
            // tells them apart by view id.
            fileSelected.setOnClickListener(this);
            itemView.findViewById(R.id.item_menu_share).setOnClickListener(this);
            itemView.findViewById(R.id.item_menu_delete).setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Any other view that has this holder as its click listener falls to the default
            // branch.
            switch (v.getId()) {
                case R.id.item_menu_share:
                    if (itemMenuListen != null) {
                        itemMenuListen.onItemMenuShareListen(v, getAdapterPosition());
                    }
                    break;
                case R.id.item_menu_delete:
                    if (itemMenuListen != null) {
                        itemMenuListen.onItemMenuDeleteListen(v, getAdapterPosition());
                    }
                    break;
                case R.id.file_item_checkbox:
                    if (selectedListen != null) {
                        // The checkbox has already toggled itself, so isChecked gives the new
                        // state passed to the listener.
                        selectedListen.onItemSelectedListen(v, getAdapterPosition(), fileSelected.isChecked());
                    }
                    break;
                default:
                    // The whole default branch does nothing unless an item-click listener is set,
                    // even in multi-select mode.
                    if (itemClickListen != null) {
                        // In multi-select a row tap flips the checkbox in code and reports the new
                        // state; e.g. an unticked row becomes ticked and the listener receives
                        // true.
                        if (multiSelect) {
                            if (fileSelected.isChecked()) {
                                fileSelected.setChecked(false);
                                if (selectedListen != null) {
                                    selectedListen.onItemSelectedListen(v, getAdapterPosition(), fileSelected.isChecked());
                                }
                            } else {
                                fileSelected.setChecked(true);
                                if (selectedListen != null) {
                                    selectedListen.onItemSelectedListen(v, getAdapterPosition(), fileSelected.isChecked());
                                }
                            }
                        } else {
                            itemClickListen.onItemClick(v, getAdapterPosition());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Both overloads show the result without Glide's fade and fall back to the default list icon
     * while loading and on error.
     */
    private void loadImage(ImageView iv, int resId) {
        Glide.with(context).load(resId).dontAnimate()
                .placeholder(R.mipmap.ic_list_defualt)
                .error(R.mipmap.ic_list_defualt)
                .into(iv);
    }

    private void loadImage(ImageView iv, Uri uri) {
        Glide.with(context).load(uri).dontAnimate()
                .placeholder(R.mipmap.ic_list_defualt)
                .error(R.mipmap.ic_list_defualt)
                .into(iv);
    }

}
